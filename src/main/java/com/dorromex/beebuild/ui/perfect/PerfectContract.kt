/*
 * Declares the password step: register and bindPhone both report success as a UserInfoBean through
 * onRegisterSuccess and report failure through onFail, which comes from IBaseView.
 */
package com.dorromex.beebuild.ui.perfect

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.mine.UserInfoBean

interface PerfectContract {
    interface View : IBaseView {
        fun onRegisterSuccess(bean: UserInfoBean)
    }

    interface Presenter : IPresenter<View> {
        fun register(mobile: String, sms_code: String, password: String, repassword: String)
        fun bindPhone(uid: String, mobile: String, password: String, sms_code: String)

    }
}
