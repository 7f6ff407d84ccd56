/*
 * Declares the login screen's presenter requests and their view callbacks: getCode answers through
 * onCodeSuccess, login and loginSms through onLoginSuccess with a UserInfoBean, and
 * tripartiteLogin through onQQBeanSuccess with a QQBean.
 */
package com.dorromex.beebuild.ui.login

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.mine.UserInfoBean

interface LoginContract {

    interface View : IBaseView{
        fun onCodeSuccess(info: String)
        fun onLoginSuccess(bean: UserInfoBean)
        fun onQQBeanSuccess(bean: QQBean)
    }

    interface Presenter : IPresenter<LoginContract.View>{
        fun getCode(mobile:String)
        fun login(mobile:String,password:String)
        fun tripartiteLogin(openid:String,type:String,sex:String,nickname:String,avatar:String)
        fun loginSms(mobile: String, sms_code: String, type: String)
    }
}
