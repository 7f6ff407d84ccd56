/*
 * Loads the data shown on the "mine" screen from a remote server. Each method builds one
 * asynchronous OkGo form POST with the arguments it is given. On success it unwraps the parsed
 * BaseResponse and passes the payload to exactly one matching callback on mRootView. The class
 * keeps no state of its own beyond mRootView and mContext from BaseKPresenter, and the requests do
 * not depend on each other, so they may be fired in any order. Only storeCase and getDynList
 * override onError to send failures to the view.
 */
package com.dorromex.beebuild.ui.mine

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.home.DynListBean
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.msg.ReadStatusBean
import com.dorromex.beebuild.ui.mine.editinfo.PersonalBean
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

/**
 * Each callback reads mRootView when the response arrives, not when the request starts, so a view
 * cleared in the meantime silently receives nothing.
 */
class MinePresenter(context: Context) : BaseKPresenter<MineContract.View>(context), MineContract.Presenter {

    override fun judgmentUserInfo(uid: String) {
        // Every request is tagged with the view object, which lets OkGo cancel all of one view's
        // pending requests together by that tag. Only uid is sent, and a non-null JudgmentBean
        // goes to onJudgmentSuccess.
        OkGo.post<BaseResponse<JudgmentBean>>("https://app.mall.example/Front/IndexApi/is_store")
                .tag(mRootView)
                .params("uid", uid)
                .execute(object : JsonCallback<BaseResponse<JudgmentBean>>(mContext,false){
                    override fun onSuccess(success: BaseResponse<JudgmentBean>?) {
                      // If the response or its data is null, no view method runs, so the screen
                      // gets no signal either way.
                      success?.data?.let {
                          mRootView?.onJudgmentSuccess(it)

                      }
                    }

                })
    }

    override fun getUserInfo(uid: String, token: String, my_user_id: String) {
        // The uid, token and my_user_id values are posted exactly as given, and a non-null
        // PersonalBean goes to onUserInfoSuccess.
        OkGo.post<BaseResponse<PersonalBean>>("https://app.mall.example/Front/Item/memberInfo")
                .tag(mRootView)
                .params("uid", uid)
                .params("token", token)
                .params("my_user_id", my_user_id)
                .execute(object : JsonCallback<BaseResponse<PersonalBean>>(mContext,false){
                    override fun onSuccess(success: BaseResponse<PersonalBean>?) {
                        success?.data?.let {
                            mRootView?.onUserInfoSuccess(it)

                        }
                    }
                })
    }

    /**
     * The signature takes token before uid, but the parameters are added in another order. Callers
     * must match this signature, because both are plain strings and a swap would still compile.
     */
    override fun getStoreInfo(token: String, uid: String, store_id: String, my_user_id: String) {
        OkGo.post<BaseResponse<StoreInfoBean>>("https://app.mall.example/Front/Item/storeInfo")
                .tag(mRootView)
                .params("uid", uid)
                .params("token", token)
                .params("store_id", store_id)
                .params("my_user_id", my_user_id)
                .execute(object : JsonCallback<BaseResponse<StoreInfoBean>>(mContext,false){
                    override fun onSuccess(success: BaseResponse<StoreInfoBean>?) {
                        success?.data?.let {
                            mRootView?.onStoreInfoSuccess(it)

                        }
                    }

                })
    }

    override fun getDynamicList(token: String, dynamic_type: String, type: String, p: String, uid: String) {
        // Posts to the User dynamic_list endpoint with p as a string. The whole list goes to
        // onDynamicListSuccess, so an empty list is still delivered.
        OkGo.post<BaseResponse<List<DynListBean>>>("https://app.mall.example/Front/User/dynamic_list")
                .tag(mRootView)
                .params("token", token)
                .params("dynamic_type", dynamic_type)
                .params("type", type)
                .params("p", p)
                .params("uid", uid)
                .execute(object : JsonCallback<BaseResponse<List<DynListBean>>>(mContext,false){
                    override fun onSuccess(success: BaseResponse<List<DynListBean>>?) {
                        success?.data?.let {
                            mRootView?.onDynamicListSuccess(it)

                        }
                    }

                })
    }

    override fun videoList(p: String, uid: String, dynamic_id: String) {
        // The parsed TiktokBean is forwarded whole to onVideoListSuccess when it is non-null.
        OkGo.post<BaseResponse<TiktokBean>>("https://app.mall.example/Front/IndexApi/videoList")
                .tag(mRootView)
                .params("p", p)
                .params("uid", uid)
                .params("dynamic_id", dynamic_id)
                .execute(object : JsonCallback<BaseResponse<TiktokBean>>(mContext,false){
                    override fun onSuccess(success: BaseResponse<TiktokBean>?) {
                        success?.data?.let {
                            mRootView?.onVideoListSuccess(it)

                        }
                    }

                })
    }

    /**
     * In the signature p comes before type, which is the reverse of how getDynamicList orders
     * them.
     */
    override fun storeCase(token: String, member_id: String, p: String, type: String ) {
        OkGo.post<BaseResponse<List<DynListBean>>>("https://app.mall.example/Front/Item/storeCase")
                .tag(mRootView)
                .params("token", token)
                .params("member_id", member_id)
                .params("type", type)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<List<DynListBean>>>(mContext,false){
                    override fun onSuccess(success: BaseResponse<List<DynListBean>>?) {
                        success?.data?.let {
                            mRootView?.onStoreCaseSuccess(it)

                        }
                    }
                    // The message is built from nullable values, so when the exception or its
                    // message is null, toString() yields the text "null" and onFail still fires.
                    override fun onError(response: Response<BaseResponse<List<DynListBean>>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }

                })
    }

    /**
     * This is the only request built with mContext!!, which throws at call time if the context is
     * null. It is also the only one that passes true as the callback's second argument.
     */
    override fun attend(token: String, store_id: String, type: String,att_uid:String) {
        OkGo.post<BaseResponse<Void>>("https://app.mall.example/Front/Item/collectStore")
                .tag(mRootView)
                .params("token", token)
                .params("store_id", store_id)
                .params("type", type)
                .params("att_uid", att_uid)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true){
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // The body type is Void, so the view receives the response's info field
                        // rather than any data.
                        mRootView?.onAttendSuccess(success!!.info)

                    }

                })
    }

    override fun readStatus(token: String ) {
        // Only the token is sent, and a non-null ReadStatusBean goes to onReadStatusSuccess.
        OkGo.post<BaseResponse<ReadStatusBean>>("https://app.mall.example/Front/User/is_read")
                .tag(mRootView)
                .params("token", token)
                .execute(object : JsonCallback<BaseResponse<ReadStatusBean>>(mContext,false){
                 override fun onSuccess(success: BaseResponse<ReadStatusBean>?) {
                     success?.data?.let {
                         mRootView?.onReadStatusSuccess(it)

                     }
                 }

                })
    }

    /**
     * Unlike the other methods, p is an Int here and goes through the numeric params overload.
     * This posts to the IndexApi dynamic_list, not the User one used by getDynamicList. Its
     * results go to a separate callback, onDynListSuccess.
     */
    override fun getDynList(type: String, cid_1: String, uid: String, p: Int,city_name:String,topic_2:String,keywords:String) {
        OkGo.post<BaseResponse<List<DynListBean>>>("https://app.mall.example/Front/IndexApi/dynamic_list")
                .tag(mRootView)
                .params("type", type)
                .params("cid_1", cid_1)
                .params("uid", uid)
                .params("p", p)
                .params("city_name", city_name)
                .params("topic_2", topic_2)
                .params("keywords", keywords)
                .execute(object : JsonCallback<BaseResponse<List<DynListBean>>>(mContext,false){
                    override fun onSuccess(success: BaseResponse<List<DynListBean>>?) {
                        success?.data?.let {
                            mRootView?.onDynListSuccess(it)

                        }
                    }
                    // This handles errors the same way as storeCase, so a missing exception or
                    // message reaches onFail as the text "null".
                    override fun onError(response: Response<BaseResponse<List<DynListBean>>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }
}
