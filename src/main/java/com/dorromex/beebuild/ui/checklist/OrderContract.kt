/*
 * Pairs a presenter for order actions with view callbacks named for their outcomes. The actions
 * are adding a comment, deleting or cancelling an appointment, and loading order or product
 * details. All images for a comment go as one String.
 */
package com.dorromex.beebuild.ui.checklist

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface OrderContract {
    interface View : IBaseView {

        fun addSuccess()

        fun cancelSuccess()

        fun delSuccess()

        fun showOrderDetail(detail: OrderDetailBean)

        fun commentProduct(product: ProductBean)

    }

    interface Presenter : IPresenter<View> {
        fun addComment(item_id:String,apply_id:String,store_id:String,star_amount:Int,content:String,images:String)

        fun delAppoint(id: String)

        fun cancelAppoint(id: String)

        fun getOrderDetail(id: String)

        fun getCommentProductDetail(id: String)
    }

}
