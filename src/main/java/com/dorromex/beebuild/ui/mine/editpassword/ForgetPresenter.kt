/*
 * Sends the two password-reset requests through OkGo. getCode posts the mobile and code type, and
 * forGetPass posts the mobile, SMS code and both passwords. Each request is tagged with the
 * attached view. On success the response's info text is passed to that view; only onSuccess is
 * overridden here.
 */
package com.dorromex.beebuild.ui.mine.editpassword

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.lzy.okgo.OkGo

class ForgetPresenter(context: Context) : BaseKPresenter<ForgetContract.View>(context) , ForgetContract.Presenter{
    override fun getCode(mobile: String, type: String) {
        OkGo.post<BaseResponse<Void>>("https://api.example/Front/PublicApi/smsCode")
                .tag(mRootView)
                .params("mobile", mobile)
                .params("type", type)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // success!! assumes a non-null response, and mRootView?. skips delivery
                        // when no view is set.
                        mRootView?.onCodeSuccess(success!!.info)
                    }
                })
    }

    override fun forGetPass(mobile: String, sms_code: String, password: String, repassword: String) {
        // Both passwords go to the server even though the screen has already checked that they
        // match.
        OkGo.post<BaseResponse<Void>>("https://api.example/Front/PublicApi/forgetPwd")
                .tag(mRootView)
                .params("mobile", mobile)
                .params("sms_code", sms_code)
                .params("password", password)
                .params("repassword", repassword)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.onForGetPassSuccess(success!!.info)
                    }
                })
    }
}
