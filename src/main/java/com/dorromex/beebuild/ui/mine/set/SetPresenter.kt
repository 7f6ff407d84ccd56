/*
 * Sends the settings screen's three form POST requests with OkGo and passes each reply's data to
 * the attached view. Each request is tagged with mRootView, so OkGo can cancel them together by
 * that tag. Each reply is parsed by JsonCallback into a BaseResponse. A callback fires only when
 * the response, its data and mRootView are all non-null, and this class never calls the view's
 * onFail.
 */
package com.dorromex.beebuild.ui.mine.set

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.mine.JudgmentBean
import com.dorromex.beebuild.ui.mine.StoreInfoBean
import com.dorromex.beebuild.ui.mine.editinfo.PersonalBean
import com.lzy.okgo.OkGo

class SetPresenter(context: Context) : BaseKPresenter<SetContract.View>(context), SetContract.Presenter {
    override fun judgmentUserInfo(uid: String) {
        OkGo.post<BaseResponse<JudgmentBean>>("https://app.store.example/Front/IndexApi/is_store")
            .tag(mRootView)
            .params("uid", uid)
            .execute(object : JsonCallback<BaseResponse<JudgmentBean>>(mContext, false) {
                // A reply without data produces no callback, so the screen's status fields keep
                // their earlier values.
                override fun onSuccess(success: BaseResponse<JudgmentBean>?) {
                    success?.data?.also {
                        mRootView?.onJudgmentSuccess(it)
                    }
                }
            })
    }

    override fun getUserInfo(uid: String, token: String, my_user_id: String) {
        OkGo.post<BaseResponse<PersonalBean>>("https://app.store.example/Front/Item/memberInfo")
            .tag(mRootView)
            .params("uid", uid)
            .params("token", token)
            .params("my_user_id", my_user_id)
            .execute(object : JsonCallback<BaseResponse<PersonalBean>>(mContext, false) {
                override fun onSuccess(success: BaseResponse<PersonalBean>?) {
                    success?.data?.also {
                        mRootView?.onUserInfoSuccess(it)
                    }
                }
            })
    }

    /**
     * The caller passes store_id as the string form of the judgment reply's store_id.
     */
    override fun getStoreInfo(token: String, uid: String, store_id: String, my_user_id: String) {
        OkGo.post<BaseResponse<StoreInfoBean>>("https://app.store.example/Front/Item/storeInfo")
            .tag(mRootView)
            .params("uid", uid)
            .params("token", token)
            .params("store_id", store_id)
            .params("my_user_id", my_user_id)
            .execute(object : JsonCallback<BaseResponse<StoreInfoBean>>(mContext, false) {
                override fun onSuccess(success: BaseResponse<StoreInfoBean>?) {
                    success?.data?.also {
                        mRootView?.onStoreInfoSuccess(it)
                    }
                }
            })
    }

}
