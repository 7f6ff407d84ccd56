/*
 * Declares the view callback that receives one page of store comments and the presenter call that
 * requests a page.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.comment

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface CommentContract {
    interface View : IBaseView {
        fun onStoreCommentSuccess(list: List<CommodityEvaluateBean>)
    }


    interface Presenter : IPresenter<View> {
        fun Comment(token: String, store_id: String, p: String)

    }
}
