/*
 * Declares the two sides of the limited-buy screen: the presenter sends sale-list and video-list
 * requests, and the view receives each result through its matching success callback.
 */
package com.dorromex.beebuild.ui.home.limitedbuy

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean

interface LimitedbuyContract {
    interface View: IBaseView {
        fun onSaleListSuccess(bean: SaleListBean)
        fun onVideoListSuccess(bean: TiktokBean)
    }
    interface Presenter :IPresenter<View> {
        /**
         * p is the page number, sent as an Int here but as a String in videoList.
         */
        fun saleList(p:Int)
        fun videoList(p:String ,uid:String,dynamic_id:String)
    }
}
