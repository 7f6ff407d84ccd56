/*
 * Holds one wish-list row, plus a check_status flag the list screens use to mark rows for
 * deletion.
 */
package com.dorromex.beebuild.ui.checklist

class WishOrderBean {
    var id: String? = null
    var item_thumb: String? = null
    var item_name: String? = null
    var item_price: String? = null
    var item_id: String? = null
    var store_id: String? = null

    var check_status = false

    var store: WishStoreBean? = null

}
