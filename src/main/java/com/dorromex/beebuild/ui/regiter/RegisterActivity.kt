/*
 * Lets the user enter a phone number and SMS code, pass a slider check, and then opens
 * PerfectActivity with those values. RegisterPresenter sends the code request, and its callbacks
 * either start a 60-second countdown on the code button or show the failure message. Whether the
 * intent carries a "uid" extra decides three things: the title, the code type sent, and whether
 * uid is passed on. The static registerInstance points to the live activity from initView until
 * onDestroy.
 */
package com.dorromex.beebuild.ui.regiter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.mine.UserInfoBean
import com.dorromex.beebuild.ui.perfect.PerfectActivity
import com.dorromex.beebuild.util.SendCodeTextTimerHelper
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_register.*
import java.util.regex.Pattern

class RegisterActivity: BaseKActivity(),RegisterContract.View{

    val mPresenter: RegisterPresenter by lazy { RegisterPresenter(this) }
    /**
     * Stays empty unless the launching intent has a "uid" extra.
     */
    var uid:String=""

    /**
     * The presenter calls this when the response status is 1; it starts a 60-second countdown on
     * tv_code under the key "Register".
     */
    override fun onGetCodeSuccess(info: String) {
        showToast(info)
        SendCodeTextTimerHelper.with(this).startTimer("Register", tv_code, 60)
    }

    override fun onRegisterSuccess(bean: UserInfoBean) {
        this.userBean=bean
    }

    override fun onOverWriteSuccess() {
        finish()
    }

    override fun onCancelOverWriteSuccess() {
        finish()
    }

    /**
     * Hides any open dialog first, then shows the message; reached on a non-1 status or a network
     * error.
     */
    override fun onFail(msg: String) {
        hideDialog()
        showToast(msg)
    }

    override fun layoutId(): Int {
        return R.layout.activity_register
    }

    /**滑块是否验证通过 */
    var isVerification = false
    var userBean: UserInfoBean? = null
    companion object {
        /**
         * Set in initView and cleared in onDestroy, so it is null whenever this activity is not
         * between those two calls.
         */
        var registerInstance : RegisterActivity? = null
    }
    override fun initData() {

    }

    override fun initView() {
        mPresenter.attachView(this)
        registerInstance=this
        // A "uid" extra puts the screen in binding mode: a different title, code type "6" instead
        // of "1", and uid forwarded to PerfectActivity.
        if(intent.hasExtra("uid")){
            uid=intent.getStringExtra("uid")
            textView.text="绑定手机号"
        }else{
            textView.text="注册"
        }
        image_back.setOnClickListener {
            finish()
        }
        sb_progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The hint hides as soon as the thumb leaves 0 and comes back when progress
                // returns to 0, including the reset below.
                if (progress > 0) {
                    tv_ver_hint.setVisibility(View.GONE)
                } else {
                    tv_ver_hint.setVisibility(View.VISIBLE)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Only a release at max passes; for example, with max 100, letting go at 99 snaps
                // the thumb back to 0 and clears the flag.
                if (seekBar.progress != seekBar.max) {
                    seekBar.progress = 0
                    isVerification = false
                } else {
                    isVerification = true
                    showToast("验证成功")
                }
            }

        })
        tv_code.setOnClickListener {
            var mobile=ed_user.text.toString().trim()
            // Only checks for an empty number here; the number's format is checked only on submit.
            if(StringUtils.isEmpty(mobile)){
                ToastUtils.showShort("请输入手机号码")
                return@setOnClickListener
            }
            if(intent.hasExtra("uid")){
                mPresenter.getCode(mobile,"6")
            }else{
                mPresenter.getCode(mobile,"1")
            }

        }
        tv_submit.setOnClickListener {
            // The checks run in order, and the first one that fails shows its toast and stops the
            // submit.
            if (TextUtils.isEmpty(ed_user.text.toString().trim())) {
                showToast("请输入手机号码")
                return@setOnClickListener
            }
            if (!isChinaPhoneLegal(ed_user.text.toString().trim()) ) {
                showToast("手机号码不正确")
               return@setOnClickListener
            }

            if (TextUtils.isEmpty(ed_code.text.toString().trim())) {
                showToast("请输入验证码")
                return@setOnClickListener
            }
            // Passes only when the code is exactly 4 characters: "1234" passes, while "123" and
            // "12345" fail.
            if (!(ed_code.text.toString().trim().length <=4 &&ed_code.text.toString().trim().length >=4)){
                showToast("验证码不正确")
                return@setOnClickListener
            }
            if (!isVerification) {
                showToast("请拖动滑块验证")
                return@setOnClickListener
            }

            // Submit makes no network call; the phone number and code are handed to
            // PerfectActivity instead.
            var perfectIntent= Intent(this,PerfectActivity::class.java)
            if(this.intent.hasExtra("uid")){
                perfectIntent.putExtra("uid",uid)
            }
            perfectIntent.putExtra("mobile",ed_user.text.toString().trim())
            perfectIntent.putExtra("sms_code",ed_code.text.toString().trim())
            startActivity(perfectIntent)

        }
    }

    /**
     * 验证手机格式
     */
     fun isChinaPhoneLegal(phone: String): Boolean {
        // Matches 11 characters: a 1, a second character from the bracket class, then nine digits,
        // so "13812345678" matches and "12812345678" fails.
        val regex = "^1[3|4|5|6|7|8|9]\\d{9}$"
        val p = Pattern.compile(regex)
        val m = p.matcher(phone)
        return m.matches()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the static reference so it does not keep pointing at the destroyed activity.
        registerInstance =null
    }
}
