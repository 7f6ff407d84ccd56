/*
 * Holds a store's application and profile record as plain mutable properties. They cover seller
 * and store identity, status and times, company and licence details, bank and settlement accounts,
 * tax data, address, location and images. Every property starts as null, so any reader must handle
 * missing values. The class implements Serializable, so an instance can be put into an Intent
 * extra or a Bundle as one object.
 */
package com.dorromex.beebuild.ui.mine.editinfo

import java.io.Serializable

/**
 * The no-argument constructor and var properties let an instance be created empty and then filled
 * field by field.
 */
class AttesStoreInfoBean: Serializable {

    /**
     * 品牌id
     */
    var brand_id: String? = null
    var seller_name: String? = null
    /**
     * 店铺id
     */
    var store_id: String? = null
    var status: String? = null
    var joinin_message: String? = null
    var brand_name: String? = null
    var store_time: String? = null
    var atime: String? = null
    var grade_id: String? = null
    var ctime: String? = null
    var member_id: String? = null
    var member_name: String? = null
    var store_name: String? = null
    var id: String? = null
    var store_type: String? = null
    var store_class_names: String? = null
    var company_name: String? = null
    var contacts_name: String? = null
    var contacts_phone: String? = null
    /**
     * contacts_email is typed Any? rather than String?, so code reading it must check its runtime
     * type before treating it as text.
     */
    var contacts_email: Any? = null
    var organization_code: String? = null
    var organization_code_electronic: String? = null
    var business_licence_number: String? = null
    var business_licence_address: String? = null
    var business_licence_start: String? = null
    var business_licence_end: String? = null
    var business_sphere: String? = null
    var business_licence_number_electronic: String? = null
    var company_address: String? = null
    var company_address_detail: String? = null
    /**
     * company_registered_capital is also Any?, so it is not known to be a number or a string until
     * checked at runtime.
     */
    var company_registered_capital: Any? = null
    var company_phone: String? = null
    /**
     * company_employee_count is Any? as well, and the same runtime type check applies before use.
     */
    var company_employee_count: Any? = null
    var tax_registration_certificate: String? = null
    var taxpayer_id: String? = null
    var bank_name: String? = null
    var bank_account_number: String? = null
    var bank_account_name: String? = null
    var is_settlement_account: String? = null
    var settlement_bank_account_name: String? = null
    var paying_money_certificate: String? = null
    var settlement_bank_account_number: String? = null
    var settlement_bank_name: String? = null
    var settlement_bank_code: String? = null
    var settlement_bank_address: String? = null
    var paying_money_certificate_explain: String? = null
    var general_taxpayer: String? = null
    var bank_licence_electronic: String? = null
    var tax_registration_certificate_electronic: String? = null
    var store_address: String? = null
    var store_wx: String? = null
    /**
     * 分类
     */
    var store_class_ids: String? = null
    var latlng: String? = null
    var bank_code: String? = null
    var bank_address: String? = null
    var city_name: String? = null
    var district_id: String? = null
    var store_images: String? = null
}
