/*
 * Defines the comment-list contract: the presenter fetches comments for an item by id, type and
 * page number p and hands them to the view's showCommentList.
 */
package com.dorromex.beebuild.ui.shop

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.shop.bean.CommentBean

interface ProductCommentContract {
    interface View : IBaseView {
        fun showCommentList(comments: MutableList<CommentBean>)
    }

    interface Presenter : IPresenter<ProductCommentContract.View> {
        fun getCommentList(id: String, type: Int, p: Int)
    }
}
