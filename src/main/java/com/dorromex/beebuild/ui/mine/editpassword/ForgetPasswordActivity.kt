/*
 * Screen that resets or changes a password using an SMS code. initView attaches the lazily built
 * ForgetPresenter and sets the title from the "type" extra. It also wires the code and submit
 * buttons, which check input locally before calling the presenter. The presenter answers through
 * onCodeSuccess, which starts the resend countdown, or onFail, which shows a toast.
 * onForGetPassSuccess hands the mobile and new password back to the calling screen and closes it.
 */
package com.dorromex.beebuild.ui.mine.editpassword

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.util.SendCodeTextTimerHelper
import com.dorromex.beebuild.util.UserInfoUtils
import kotlinx.android.synthetic.main.activity_forget_password.*

/**
 * 修改密码
 */
class ForgetPasswordActivity : BaseKActivity(), ForgetContract.View {
    // Stays empty when no "type" extra is passed, which gives the change-password title.
    var type = ""
    override fun onFail(msg: String) {
        showToast(msg)
    }
    // Built on first use in initView, where attachView runs before any button can start a request.
    private val mPresenter: ForgetPresenter by lazy { ForgetPresenter(this) }

    override fun layoutId(): Int {
        return R.layout.activity_forget_password
    }

    override fun initView() {
        mPresenter.attachView(this)
        //2是忘记密码，其它是修改密码
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type")
        }
        // A logged-in user's mobile is prefilled from stored user data and locked, so only that
        // number can be used.
        if (UserInfoUtils.isLogin()) {
            ed_user.isEnabled = false
            ed_user.setText(UserInfoUtils.getUserInfoData().mobile)
        } else {
            ed_user.isEnabled = true
        }
        if ("2" == type) {
            textView.text = "忘记密码"
        } else {
            textView.text = "修改密码"
        }
        image_back.setOnClickListener { finish() }
        tv_code.setOnClickListener {
            val user = ed_user.text.toString().trim()
            if (TextUtils.isEmpty(user)) {
                showToast("请输入手机号码")
                return@setOnClickListener
            }
            // The code type sent is always "2", whatever this screen's type is.
            mPresenter?.getCode(ed_user.text.toString().trim(), "2")
        }
        tv_submit.setOnClickListener {

            val user = ed_user.text.toString().trim()
            if (TextUtils.isEmpty(user)) {
                showToast("请输入手机号码")
                return@setOnClickListener
            }
            // The checks run in field order and stop at the first empty one, so only one toast
            // shows per tap.
            val user_code = ed_code.text.toString().trim()
            if (TextUtils.isEmpty(user_code)) {
                showToast("请输入验证码")
                return@setOnClickListener
            }
            val password = ed_password.text.toString().trim()
            if (TextUtils.isEmpty(password)) {
                showToast("密码不能为空")
                return@setOnClickListener
            }
            val confirmPassword = ed_password_re.text.toString().trim()
            if (TextUtils.isEmpty(confirmPassword)) {
                showToast("确认密码不能为空")
                return@setOnClickListener
            }
            // Both values are trimmed first, so " abc" and "abc" count as equal and are sent
            // trimmed.
            if (password != confirmPassword) {
                showToast("密码输入不一致")
                return@setOnClickListener
            }
            mPresenter?.forGetPass(ed_user.text.toString().trim(), ed_code.text.toString().trim(), password, confirmPassword)
        }


    }

    override fun initData() {
    }

    override fun onCodeSuccess(info: String) {
        showToast(info)
        // The countdown on tv_code starts only after the server confirms the code was sent, not
        // when the button is tapped.
        SendCodeTextTimerHelper.with(this).startTimer("Login", tv_code, 60)
    }

    override fun onForGetPassSuccess(info: String) {
        showToast(info)
        // The caller gets the mobile and the confirmed password as extras with RESULT_OK; nothing
        // is returned if the user backs out.
        val intent = Intent()
        intent.putExtra("mobile", ed_user.text.toString().trim())
        intent.putExtra("pass",ed_password_re.text.toString().trim())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
