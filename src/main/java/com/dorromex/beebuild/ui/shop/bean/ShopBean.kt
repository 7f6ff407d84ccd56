/*
 * Store record with contact, rating, favourite and comment counters, addresses, location, logo,
 * distance, service tags and a nested product list; implementing Serializable lets it be put in an
 * Intent or Bundle.
 */
package com.dorromex.beebuild.ui.shop.bean

import java.io.Serializable

class ShopBean : Serializable {
    var store_id: String? = null
    var store_name: String? = null
    var tel: String? = null
    var star_amount: String? = null
    var collect: Int = 0
    var comment: Int = 0
    var is_collect: Int = 0
    var collect_count: Int = 0
    var company_address: String? = null
    var store_address: String? = null
    var latlng: String? = null
    var logo: String? = null
    var distance: String? = null
    var service: List<String>? = null
    var item: List<ProductBean>? = null
}
