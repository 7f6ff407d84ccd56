package com.dorromex.beebuild.ui.checklist

class ProductBean{
    /**
     * id          记录id
     * store_id    商铺id
     * item_id     商品id
     * item_thumb  商品图片
     * item_name   商品名称
     * item_price  单价
     */
    var id:String? = null
    var store_id : String? = null
    var item_id : String? = null
    var item_thumb:String? = null
    var item_name:String? = null
    var item_price:String? = null
    var check_status:Boolean = false
}
