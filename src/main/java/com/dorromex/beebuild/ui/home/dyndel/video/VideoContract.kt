/*
 * Defines the video screen's contract. Each of the nine Presenter requests has its own success
 * callback on View: for example, comment leads to onCommentSuccess and commentList to
 * oncommentListSuccess. Neither side declares an error callback.
 */
package com.dorromex.beebuild.ui.home.dyndel.video

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.mine.JudgmentBean

interface VideoContract {
    /**
     * Write actions report back the server's info string, while lookups report parsed beans or a
     * list.
     */
    interface View : IBaseView {
        fun onVideoListSuccess(bean: TiktokBean)
        fun onCommentSuccess(info: String)
        fun onAttendSuccess(info: String)
        fun oncollectSuccess(info: String)
        fun onDynamicLikeSuccess(info: String)
        fun onCommentLikeSuccess(info: String)
        fun oncommentListSuccess(list: List<CommentListBean>)
        fun onJudgmentSuccess(bean: JudgmentBean)
        fun onDeleteDynSuccess(info: String)
    }

    /**
     * Parameters are passed through as strings.
     */
    interface Presenter : IPresenter<View> {
        fun videoList(p: String, uid: String, dynamic_id: String)
        fun comment(token: String, dynamic_id: String, content: String)
        fun attend(token: String, store_id: String, type: String, att_uid: String)
        fun collect(token: String, dynamic_id: String)
        fun dynamic_like(token: String, dynamic_id: String)
        fun comment_like(token: String, comment_id: String)
        fun commentList(p: String, uid: String, dynamic_id: String)
        fun judgmentUserInfo(uid: String)
        fun deleteDyn(dynamic_id: String)
    }
}
