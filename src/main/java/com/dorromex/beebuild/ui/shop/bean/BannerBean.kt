/*
 * Banner record; only id is mutable, and the other read-only properties start null.
 */
package com.dorromex.beebuild.ui.shop.bean

class BannerBean {
    var id: String? = null
    val title: String? = null
    val image: String? = null
    val type: String? = null
    val link: String? = null
    val link_id: String? = null
    val url_type: String? = null
}
