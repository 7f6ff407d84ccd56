/*
 * Final step of sign-up or phone binding, where the user enters a password twice. A uid extra in
 * the launching intent selects a bind request; without one the screen registers a new account.
 * initView reads mobile and sms_code from the intent. Each submit checks both fields, shows a
 * progress dialog and calls the presenter. The presenter answers through onRegisterSuccess, which
 * saves the returned user and opens the main screen, or through onFail, which hides the dialog and
 * shows the error.
 */
package com.dorromex.beebuild.ui.perfect

import android.text.TextUtils
import android.view.View
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.ui.mine.UserInfoBean
import com.dorromex.beebuild.util.UserInfoUtils
import kotlinx.android.synthetic.main.activity_perfect.*
import org.jetbrains.anko.startActivity

class PerfectActivity : BaseKActivity(), PerfectContract.View {
    /**
     * Filled from the intent extras in initView and reused by every submit tap.
     */
    var mobile: String = ""
    var sms_code: String = ""
    var uid: String = ""
    override fun onFail(msg: String) {
        hideDialog()
        showToast(msg)
    }

    override fun initData() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_perfect
    }

    val mPresenter: PerfectPresenter by lazy { PerfectPresenter(this) }
    override fun initView() {
        mPresenter.attachView(this)
        mobile = intent.getStringExtra("mobile")
        sms_code = intent.getStringExtra("sms_code")
        image_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        tv_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The checks run in order and stop at the first failure: first field empty, then
                // second field empty, then a mismatch. Both values are trimmed first, so "abc "
                // and "abc" count as equal.
                if(TextUtils.isEmpty(ed_user.text.toString().trim())){
                    showToast("请输入密码")
                    return
                }
                if(TextUtils.isEmpty(ed_password.text.toString().trim())){
                    showToast("请再次输入密码")
                    return
                }
                if(ed_user.text.toString().trim()!=ed_password.text.toString().trim()){
                    showToast("两次输入的密码不一致")
                    return
                }
                showDialog()
                // Binding sends the password once, taken from the second field. Registering sends
                // both fields as password and repassword.
                if (intent.hasExtra("uid")) {
                    uid = intent.getStringExtra("uid")
                    mPresenter.bindPhone(uid, mobile, ed_password.text.toString().trim(), sms_code)
                } else {
                    mPresenter.register(mobile, sms_code, ed_user.text.toString().trim(), ed_password.text.toString().trim())
                }
            }
        })
    }

    /**
     * Stores the returned user info, then replaces this screen with the main screen.
     */
    override fun onRegisterSuccess(bean: UserInfoBean) {
        UserInfoUtils.saveUserInfoData(bean)
        hideDialog()
        startActivity<MainActivity>()
        finish()
    }
}
