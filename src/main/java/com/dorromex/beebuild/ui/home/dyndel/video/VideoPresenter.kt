/*
 * Sends each contract request as an OkGo form POST and passes the parsed result to the attached
 * view. Every request is tagged with mRootView, so OkGo can cancel a view's pending calls by that
 * tag. The delete, comment, like, collect and attend calls pass true to JsonCallback, require
 * mContext to be non-null, and forward only the response's info text. The three lookups pass false
 * and forward data only when it is non-null. No failure result reaches the view from this class.
 */
package com.dorromex.beebuild.ui.home.dyndel.video

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.mine.JudgmentBean
import com.dorromex.beebuild.util.UserInfoUtils
import com.lzy.okgo.OkGo

class VideoPresenter(context: Context) : BaseKPresenter<VideoContract.View>(context), VideoContract.Presenter {

    /**
     * Unlike the other write calls, this one reads the token from UserInfoUtils instead of taking
     * it as a parameter.
     */
    override fun deleteDyn(dynamic_id: String) {
        OkGo.post<BaseResponse<Void>>("https://app.server.example/Front/Dynamic/dynamic_del")
                .tag(mRootView)
                .params("token", UserInfoUtils.getToken())
                .params("dynamic_id", dynamic_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // success!! throws if the body arrives null, so this path depends on the
                        // server always sending a body with info.
                        mRootView?.onDeleteDynSuccess(success!!.info)
                    }
                })
    }

    /**
     * Sends the stored token together with the given uid. If the response or its data is null,
     * onJudgmentSuccess is never called.
     */
    override fun judgmentUserInfo(uid: String) {
        OkGo.post<BaseResponse<JudgmentBean>>("https://app.server.example/Front/IndexApi/is_store")
                .tag(mRootView)
                .params("uid", uid)
                .params("token", UserInfoUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<JudgmentBean>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<JudgmentBean>?) {
                        success?.data?.let { mRootView?.onJudgmentSuccess(it) }
                    }
                })
    }

    /**
     * Asks for the comments with p, uid and dynamic_id, and sends no token. A missing data list
     * gives no callback, so the view's current comments stay as they are.
     */
    override fun commentList(p: String, uid: String, dynamic_id: String) {
        OkGo.post<BaseResponse<List<CommentListBean>>>("https://app.server.example/Front/IndexApi/commentList")
                .tag(mRootView)
                .params("p", p)
                .params("uid", uid)
                .params("dynamic_id", dynamic_id)
                .execute(object : JsonCallback<BaseResponse<List<CommentListBean>>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<List<CommentListBean>>?) {
                        success?.data?.let { mRootView?.oncommentListSuccess(it) }
                    }
                })
    }

    /**
     * Sends a like for one comment. The view receives only the server's info message, not an
     * updated count or state.
     */
    override fun comment_like(token: String, comment_id: String) {
        OkGo.post<BaseResponse<Void>>("https://app.server.example/Front/Dynamic/dynamic_comment_like")
                .tag(mRootView)
                .params("token", token)
                .params("comment_id", comment_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.onCommentLikeSuccess(success!!.info)
                    }
                })
    }

    /**
     * Same flow as comment_like, but keyed by dynamic_id, so the like applies to the post itself.
     */
    override fun dynamic_like(token: String, dynamic_id: String) {
        OkGo.post<BaseResponse<Void>>("https://app.server.example/Front/Dynamic/dynamic_like")
                .tag(mRootView)
                .params("token", token)
                .params("dynamic_id", dynamic_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.onDynamicLikeSuccess(success!!.info)
                    }
                })
    }

    /**
     * Collects the post identified by dynamic_id, and reports only the info message back through
     * oncollectSuccess.
     */
    override fun collect(token: String, dynamic_id: String) {
        OkGo.post<BaseResponse<Void>>("https://app.server.example/Front/Dynamic/dynamicCollect")
                .tag(mRootView)
                .params("token", token)
                .params("dynamic_id", dynamic_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.oncollectSuccess(success!!.info)
                    }
                })
    }

    /**
     * Sends store_id, type and att_uid unchanged; nothing here reads or validates type.
     */
    override fun attend(token: String, store_id: String, type: String, att_uid: String) {
        OkGo.post<BaseResponse<Void>>("https://app.server.example/Front/Item/collectStore")
                .tag(mRootView)
                .params("token", token)
                .params("store_id", store_id)
                .params("type", type)
                .params("att_uid", att_uid)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.onAttendSuccess(success!!.info)

                    }
                })
    }

    /**
     * Posts content exactly as given, with no empty-text check here. The view must refresh the
     * comment list itself, for example by calling commentList again.
     */
    override fun comment(token: String, dynamic_id: String, content: String) {
        OkGo.post<BaseResponse<Void>>("https://app.server.example/Front/Dynamic/dynamic_comment")
                .tag(mRootView)
                .params("token", token)
                .params("dynamic_id", dynamic_id)
                .params("content", content)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.onCommentSuccess(success!!.info)
                    }
                })
    }

    /**
     * Uses the same p, uid and dynamic_id parameters as commentList, and like it sends no token. A
     * null data field means onVideoListSuccess is skipped.
     */
    override fun videoList(p: String, uid: String, dynamic_id: String) {
        OkGo.post<BaseResponse<TiktokBean>>("https://app.server.example/Front/IndexApi/videoList")
                .tag(mRootView)
                .params("p", p)
                .params("uid", uid)
                .params("dynamic_id", dynamic_id)
                .execute(object : JsonCallback<BaseResponse<TiktokBean>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<TiktokBean>?) {
                        success?.data?.let { mRootView?.onVideoListSuccess(it) }
                    }
                })

    }

}
