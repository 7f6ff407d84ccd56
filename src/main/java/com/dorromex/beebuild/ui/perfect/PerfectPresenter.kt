/*
 * Sends the password-step requests for PerfectActivity. register posts the mobile, the SMS code
 * and both passwords. bindPhone posts the uid, the mobile, one password and the SMS code to a
 * separate endpoint. Both tag the request with the view and parse the reply as a BaseResponse
 * carrying a UserInfoBean. Both report back the same way, so the activity handles registration and
 * binding alike.
 */
package com.dorromex.beebuild.ui.perfect

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.mine.UserInfoBean
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class PerfectPresenter(context: Context) : BaseKPresenter<PerfectContract.View>(context), PerfectContract.Presenter {
    override fun register(mobile: String, sms_code: String, password: String, repassword: String) {
        OkGo.post<BaseResponse<UserInfoBean>>("https://app.materials.example/Front/PublicApi/register")
                .tag(mRootView)
                .params("mobile", mobile)
                .params("sms_code", sms_code)
                .params("password", password)
                .params("repassword", repassword)
                .execute(object : JsonCallback<BaseResponse<UserInfoBean>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<UserInfoBean>?) {
                        // Only a reply with non-null data reaches the view; a null body or null
                        // data produces no callback at all.
                        success?.data?.let { mRootView?.onRegisterSuccess(it) }
                    }

                    override fun onError(response: Response<BaseResponse<UserInfoBean>>?) {
                        // Passes on the exception message as text. If the response or its
                        // exception is null, toString on the null message yields the string
                        // "null".
                        mRootView?.onFail(response?.exception?.message.toString())

                    }

                })
    }

    override fun bindPhone(uid: String, mobile: String, password: String, sms_code: String) {
        OkGo.post<BaseResponse<UserInfoBean>>("https://app.materials.example/Front/PublicApi/bindMobile")
                .tag(mRootView)
                .params("uid", uid)
                .params("mobile", mobile)
                .params("password", password)
                .params("sms_code", sms_code)
                .execute(object : JsonCallback<BaseResponse<UserInfoBean>>(mContext, false) {
                    // Same handling as register: non-null data is delivered through
                    // onRegisterSuccess.
                    override fun onSuccess(success: BaseResponse<UserInfoBean>?) {
                        success?.data?.let { mRootView?.onRegisterSuccess(it) }
                    }

                    override fun onError(response: Response<BaseResponse<UserInfoBean>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())

                    }

                })
    }
}
