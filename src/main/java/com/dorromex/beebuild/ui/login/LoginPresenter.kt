/*
 * Sends the login screen's four form POST requests with OkGo and hands the parsed BaseResponse
 * results back to the attached view. Each request is tagged with the view and parsed by a
 * JsonCallback built on the presenter's context. Every callback reaches the view through a safe
 * call on mRootView, so nothing is delivered while it is null. Password and SMS logins both yield
 * a UserInfoBean, the third-party login yields a QQBean, and the code request yields only the
 * response's info text.
 */
package com.dorromex.beebuild.ui.login

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.mine.UserInfoBean
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class LoginPresenter(context: Context):BaseKPresenter<LoginContract.View>(context), LoginContract.Presenter {

    //获取验证码
    override fun getCode(mobile: String) {
        val url = "https://app.shop.example/Front/PublicApi/smsCode"
        // The message type sent is the fixed value "4". This is the only request that passes true
        // as the second JsonCallback argument. It has no onError override, so failures are left to
        // JsonCallback.
        OkGo.post<BaseResponse<Void>>(url)
                .tag(mRootView)
                .params("mobile", mobile)
                .params("type", "4")
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext,true){
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.onCodeSuccess(success!!.info)
                    }
                })
    }

    //登录
    override fun login(mobile: String, password: String) {
        val url = "https://app.shop.example/Front/PublicApi/login"
        OkGo.post<BaseResponse<UserInfoBean>>(url)
                .tag(mRootView)
                .params("mobile", mobile)
                .params("password",password)
                .execute(object : JsonCallback<BaseResponse<UserInfoBean>>(mContext,false){
                    override fun onSuccess(success: BaseResponse<UserInfoBean>?) {
                        if (success != null) {
                            // Nothing reaches the view when the body or its data is null.
                            success.data?.let { mRootView?.onLoginSuccess(it) }
                        }
                    }
                    override fun onError(response: Response<BaseResponse<UserInfoBean>>?) {
                        // When the response, its exception or the message is null, the view
                        // receives the text "null", because toString on a null value gives that
                        // string.
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

    //第三方登录
    override fun tripartiteLogin(openid: String, type: String, sex: String, nickname: String, avatar: String) {
        val url = "https://app.shop.example/Front/PublicApi/wxlogin_2"
        OkGo.post<BaseResponse<QQBean>>(url)
                .tag(mRootView)
                .params("openid", openid)
                .params("type",type)
                .params("sex",sex)
                .params("nickname",nickname)
                .params("avatar",avatar)
                .execute(object : JsonCallback<BaseResponse<QQBean>>(mContext,false){
                    override fun onSuccess(success: BaseResponse<QQBean>?) {
                        if (success != null) {
                            // The same null handling as login applies: a missing body or missing
                            // data sends no callback.
                            success.data?.let { mRootView?.onQQBeanSuccess(it) }
                        }
                    }
                    override fun onError(response: Response<BaseResponse<QQBean>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

    //手机验证码登录
    override fun loginSms(mobile: String, sms_code: String, type: String) {
        // This request uses the same response type, callbacks and null handling as login, and the
        // caller chooses the type value.
        val url = "https://app.shop.example/Front/PublicApi/mobileCodeLogin"
        OkGo.post<BaseResponse<UserInfoBean>>(url)
                .tag(mRootView)
                .params("mobile", mobile)
                .params("sms_code", sms_code)
                .params("type", type)
                .execute(object : JsonCallback<BaseResponse<UserInfoBean>>(mContext,false){
                    override fun onSuccess(success: BaseResponse<UserInfoBean>?) {
                        if (success != null) {
                            success.data?.let { mRootView?.onLoginSuccess(it) }
                        }
                    }
                    override fun onError(response: Response<BaseResponse<UserInfoBean>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }
}
