/*
 * Turns each presenter call into one OkGo POST and hands the parsed reply back to the bound view.
 * Every method tags its request with mRootView, adds its form parameters in order and executes it
 * through a JsonCallback typed to the reply body. Methods whose reply carries data pass false to
 * JsonCallback and forward success.data only when it is present. Methods whose reply is
 * BaseResponse<Void> pass true and forward the reply's info text. Results always reach the view
 * through mRootView?., so a reply that arrives while no view is bound is dropped; the class has no
 * fields of its own, so no call depends on another having run.
 */
package com.dorromex.beebuild.ui.home.dyndel.textpicdel

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.home.DynListBean
import com.dorromex.beebuild.ui.home.dyndel.DynDelBean
import com.dorromex.beebuild.ui.home.dyndel.video.CommentListBean
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.mine.JudgmentBean
import com.dorromex.beebuild.ui.mine.editinfo.PersonalBean
import com.dorromex.beebuild.util.UserInfoUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

/**
 * BaseKPresenter supplies mContext and mRootView, which every request below reads.
 */
class DynDelPresenter(context: Context) : BaseKPresenter<TextDynDelContract.View>(context), TextDynDelContract.Presenter {
    /**
     * 图文动态详情
     */
    override fun getDynDel(dynamic_id: String,uid:String,p:Int) {
        // Tagging with mRootView lets OkGo cancel all of this view's pending requests by that
        // single tag; every method here uses the same tag.
        OkGo.post<BaseResponse<DynDelBean>>("https://app.example/Front/IndexApi/dynamic_info")
                .tag(this.mRootView)
                .params("dynamic_id",dynamic_id)
                .params("uid",uid)
                .params("p",p)
                .execute(object :JsonCallback<BaseResponse<DynDelBean>>(mContext,false){
                    override fun onSuccess(success: BaseResponse<DynDelBean>?) {
                        // A null reply or a reply whose data is null produces no view callback at
                        // all, so the screen is left as it was.
                        success?.data?.let {
                            mRootView?.onGetDynDelSuccess(it)
                        }
                    }
                })
    }

    /**
     * 评论
     */
    override fun comment(token: String, dynamic_id: String, content: String) {
        // The token comes from the caller here, as in attend, collect, dynamic_like and
        // comment_like; only the info text of the Void reply is used.
        OkGo.post<BaseResponse<Void>>("https://app.example/Front/Dynamic/dynamic_comment")
                .tag(this.mRootView)
                .params("token",token)
                .params("dynamic_id",dynamic_id)
                .params("content",content)
                .execute(object :JsonCallback<BaseResponse<Void>>(mContext!!,true){
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // The server's info message is passed through unchanged; the view decides
                        // what to show with it.
                        mRootView?.onCommentSuccess(success!!.info)
                    }
                })
    }

    /**
     * 关注
     */
    override fun attend(token: String,store_id:String,type:String,att_uid:String) {
        // All four arguments are sent verbatim; no check on type or att_uid is made before the
        // request goes out.
        OkGo.post<BaseResponse<Void>>("https://app.example/Front/Item/collectStore")
                .tag(this.mRootView)
                .params("token",token)
                .params("store_id",store_id)
                .params("type",type)
                .params("att_uid",att_uid)
                .execute(object :JsonCallback<BaseResponse<Void>>(mContext!!,true){
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.onAttendSuccess(success!!.info)
                    }
                })
    }

    /**
     * 收藏
     */
    override fun collect(token: String, dynamic_id: String) {
        OkGo.post<BaseResponse<Void>>("https://app.example/Front/Dynamic/dynamicCollect")
                .tag(this.mRootView)
                .params("token",token)
                .params("dynamic_id",dynamic_id)
                .execute(object :JsonCallback<BaseResponse<Void>>(mContext!!,true){
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.oncollectSuccess(success!!.info)
                    }
                })
    }

    /**
     * 点赞
     */
    override fun dynamic_like(token: String, dynamic_id: String) {
        // Same shape as comment_like below; the two differ only in endpoint and in sending
        // dynamic_id rather than comment_id.
        OkGo.post<BaseResponse<Void>>("https://app.example/Front/Dynamic/dynamic_like")
                .tag(this.mRootView)
                .params("token",token)
                .params("dynamic_id",dynamic_id)
                .execute(object :JsonCallback<BaseResponse<Void>>(mContext!!,true){
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.onDynamicLikeSuccess(success!!.info)
                    }
                })
    }

    /**
     * 评论点赞
     */
    override fun comment_like(token: String, comment_id: String) {
        OkGo.post<BaseResponse<Void>>("https://app.example/Front/Dynamic/dynamic_comment_like")
                .tag(this.mRootView)
                .params("token",token)
                .params("comment_id",comment_id)
                .execute(object :JsonCallback<BaseResponse<Void>>(mContext!!,true){
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.onCommentLikeSuccess(success!!.info)
                    }
                })
    }

    /**
     * 评论列表
     */
    override fun commentList(p: String, uid: String, dynamic_id: String) {
        // Here p is a String and is sent as given, whereas getDynDel and getDynList send p as an
        // Int.
        OkGo.post<BaseResponse<List<CommentListBean>>>("https://app.example/Front/IndexApi/commentList")
                .tag(this.mRootView)
                .params("p",p)
                .params("uid",uid)
                .params("dynamic_id",dynamic_id)
                .execute(object :JsonCallback<BaseResponse<List<CommentListBean>>>(mContext,false){
                    override fun onSuccess(success: BaseResponse<List<CommentListBean>>?) {
                        success?.data?.let {
                            mRootView?.oncommentListSuccess(it)
                        }
                    }
                })
    }

    /**
     * 判断用户商家信息
     */
    override fun judgmentUserInfo(uid: String) {
        // The token is read from UserInfoUtils instead of being passed in: when isLogin() is true
        // the stored token is sent, otherwise an empty string, so the request is made for
        // logged-out users too.
        var mToken = if (UserInfoUtils.isLogin()) UserInfoUtils.getToken()!!
        else ""
        OkGo.post<BaseResponse<JudgmentBean>>("https://app.example/Front/IndexApi/is_store")
                .tag(this.mRootView)
                .params("uid",uid)
                .params("token",mToken)
                .execute(object :JsonCallback<BaseResponse<JudgmentBean>>(mContext,false){
                    override fun onSuccess(success: BaseResponse<JudgmentBean>?) {
                        success?.data?.let {
                            mRootView?.onJudgmentSuccess(it)
                        }
                    }
                })
    }

    /**
     * 获取用户信息
     */
    override fun getUserInfo(uid: String) {
        // Chooses the token exactly as judgmentUserInfo does, from the current login state.
        var mToken = if (UserInfoUtils.isLogin()) UserInfoUtils.getToken()!!
        else ""
        OkGo.post<BaseResponse<PersonalBean>>("https://app.example/Front/Item/memberInfo")
                .tag(this.mRootView)
                .params("uid",uid)
                .params("token",mToken)
                .execute(object :JsonCallback<BaseResponse<PersonalBean>>(mContext,false){
                    override fun onSuccess(success: BaseResponse<PersonalBean>?) {
                        success?.data?.let{
                            mRootView?.onUserInfoSuccess(it)
                        }
                    }
                })
    }

    /**
     * 获取动态列表
     */
    override fun getDynList(type: String, cid_1: String, uid: String, p: Int, city_name: String, topic_2: String) {
        // All six arguments are sent unchanged as form fields; the whole data list goes to
        // onDynListSuccess in one call, and no merging with earlier results happens here.
        OkGo.post<BaseResponse<List<DynListBean>>>("https://app.example/Front/IndexApi/dynamic_list")
                .tag(this.mRootView)
                .params("type",type)
                .params("cid_1",cid_1)
                .params("uid",uid)
                .params("p",p)
                .params("city_name",city_name)
                .params("topic_2",topic_2)
                .execute(object :JsonCallback<BaseResponse<List<DynListBean>>>(mContext,false){
                    override fun onSuccess(success: BaseResponse<List<DynListBean>>?) {
                        success?.data?.let {
                            mRootView?.onDynListSuccess(it)
                        }
                    }

                    // Only this list reports a failure to the view, whose onFail ends its refresh
                    // or load-more.
                    override fun onError(response: Response<BaseResponse<List<DynListBean>>>?) {
                        // Calling super first lets JsonCallback's own error handling run before
                        // the view is told.
                        super.onError(response)
                        // If the response, its exception or the message is null, the safe-call
                        // chain yields null and toString() turns it into the text "null", so
                        // onFail always receives a non-null String.
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

    /**
     * 短视频列表
     */
    override fun videoList(p: String, uid: String, dynamic_id: String) {
        // The reply is a single TiktokBean rather than a list, and it is passed on whole when
        // present.
        OkGo.post<BaseResponse<TiktokBean>>("https://app.example/Front/IndexApi/videoList")
                .tag(this.mRootView)
                .params("p",p)
                .params("uid",uid)
                .params("dynamic_id",dynamic_id)
                .execute(object :JsonCallback<BaseResponse<TiktokBean>>(mContext,false){
                    override fun onSuccess(success: BaseResponse<TiktokBean>?) {
                        success?.data?.let {
                            mRootView?.onVideoListSuccess(it)
                        }
                    }
                })
    }

    /**
     * 删除动态
     */
    override fun deleteDyn(dynamic_id: String) {
        // Unlike the other Void-reply calls, delete does not take a token argument and picks it
        // from the login state the same way judgmentUserInfo does.
        var mToken = if (UserInfoUtils.isLogin()) UserInfoUtils.getToken()!!
        else ""
        OkGo.post<BaseResponse<Void>>("https://app.example/Front/Dynamic/dynamic_del")
                .tag(this.mRootView)
                .params("token",mToken)
                .params("dynamic_id",dynamic_id)
                .execute(object :JsonCallback<BaseResponse<Void>>(mContext!!,true){
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.onDeleteDynSuccess(success!!.info)
                    }
                })
    }
}
