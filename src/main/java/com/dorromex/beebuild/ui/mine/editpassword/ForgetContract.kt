/*
 * Pairs a presenter that requests an SMS code and submits a password reset with a view that gets
 * the server's message after each succeeds.
 */
package com.dorromex.beebuild.ui.mine.editpassword

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface ForgetContract {
    interface Presenter : IPresenter<ForgetContract.View> {
        fun getCode(mobile: String, type: String)

        fun forGetPass(mobile: String, sms_code: String, password: String, repassword: String)

    }

    interface View : IBaseView {
        fun onCodeSuccess(info: String)

        fun onForGetPassSuccess(info: String)

    }
}
