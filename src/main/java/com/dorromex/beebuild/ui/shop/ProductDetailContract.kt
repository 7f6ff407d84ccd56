/*
 * Declares the contract between a product screen and its presenter. The Presenter side starts
 * loads of filter options, product details and product lists, and submits appointment and intent
 * orders. The View side receives each result through a matching show or success callback. Each of
 * the five filter requests and the brand list has its own View callback, so a view can fill each
 * filter list separately.
 */
package com.dorromex.beebuild.ui.shop

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.shop.bean.ProductBean
import com.dorromex.beebuild.ui.shop.bean.ProductDetailBean
import com.dorromex.beebuild.ui.shop.bean.ProductFilterBean

interface ProductDetailContract {

    interface View : IBaseView {
        fun showSceneFilters(sceneFilters: MutableList<ProductFilterBean>)//筛选使用场景
        fun showUseCountFilters(useCountFilters: MutableList<ProductFilterBean>)
        fun showStyleFilters(styleFilters: MutableList<ProductFilterBean>)
        fun showTextureFilters(textureFilters: MutableList<ProductFilterBean>)
        fun showColorFilters(colorFilters: MutableList<ProductFilterBean>)
        fun showProductDetail(productDetail: ProductDetailBean?)//商品详情
        fun showProductList(products: MutableList<ProductBean>)//商品列表
        fun showProductBandList(bandsFilters: MutableList<ProductFilterBean>)//获取品牌列表
        fun addAppointOrderSuccess()//提交预约订单成功
        fun addHeartOrderSuccess()//提交意向订单成功
    }

    interface Presenter : IPresenter<View> {
        fun getUseScene()
        fun getFilterUseCountList()
        fun getFilterStyleList()
        fun getFilterTextureList()
        fun getFilterColorList()
        fun getProductDetail(id: String,p:Int)
        fun addToAppointOrder(item_id: String, store_id: String, name: String, sex: Int, mobile: String, apply_time: String)
        fun addToHeartOrder(item_id: String, store_id: String)
        /**
         * Every filter choice is its own argument, p is the page number, and the sort and order
         * choices are passed as Int.
         */
        fun getProductList(p: Int, category_id: String, brand_id: String,
                           apply_sort: Int, comment_sort: Int, keywords: String,
                           item_style: String, texture: String, price_range: String,
                           color_id: String, scene_id: String, number_id: String,
                           price_order: Int)

        fun getProductBandList()
    }
}
