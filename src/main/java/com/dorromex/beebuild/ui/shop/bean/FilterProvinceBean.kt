/*
 * Province filter option with its own checked flag and a nested list of city options.
 */
package com.dorromex.beebuild.ui.shop.bean

class FilterProvinceBean {
    var id: String? = null
    var sub_name: String? = null
    var checkStatus: Boolean = false

    var city: List<FilterCityBean>? = null

}
