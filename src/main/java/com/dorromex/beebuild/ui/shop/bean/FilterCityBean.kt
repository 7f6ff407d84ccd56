/*
 * City filter option holding an id, a display name and a mutable checked flag.
 */
package com.dorromex.beebuild.ui.shop.bean

class FilterCityBean {
    var id: String? = null
    var sub_name: String? = null
    var checkStatus: Boolean = false
}
