/*
 * Defines the wish list contract: the presenter lists, adds and deletes wishes, and the view shows
 * the list and is told of successful adds and deletions.
 */
package com.dorromex.beebuild.ui.checklist

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface WishContract {
    interface Presenter : IPresenter<View> {
        fun getMyWishList(p:Int)

        fun addToWish(item_id:String,store_id:String)

        fun delWish(ids:String)
    }

    interface View : IBaseView {


        fun showWishList(wishOrders:List<WishOrderBean>)
        fun delSuccess()
        fun addSuccess()

    }

}
