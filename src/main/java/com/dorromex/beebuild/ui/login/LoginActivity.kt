/*
 * Drives the login screen. It toggles between SMS-code and password login, and it sends a request
 * only when the phone field is filled, the second field is filled and the agreement box is ticked.
 * Requests go to the lazily created LoginPresenter, whose results come back through the
 * LoginContract.View callbacks. QQ and WeChat login run through ShareSDK: the completion listener
 * copies profile values into the openid, type, sex, nickname and avatar fields, then posts to
 * handler, which calls tripartiteLogin with them. One-tap login reads the device line number and
 * offers it in an OneKeyLoginPopup.
 */
package com.dorromex.beebuild.ui.login

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Message
import android.support.v4.app.ActivityCompat
import android.telephony.TelephonyManager
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.View

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.ui.mine.UserInfoBean
import com.dorromex.beebuild.ui.mine.editpassword.ForgetPasswordActivity
import com.dorromex.beebuild.ui.regiter.RegisterActivity
import com.dorromex.beebuild.util.SendCodeTextTimerHelper
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_login.*

import org.jetbrains.anko.startActivity

import unnamed.OneKeyLoginPopup

import com.lxj.xpopup.XPopup

class LoginActivity : BaseKActivity(), LoginContract.View {

    companion object {
        /**
         * Set in initView and cleared in onDestroy, so it is null whenever no login screen is
         * alive.
         */
        var loginInstance: LoginActivity? = null
    }

    /**
     * Mirrors the checkbox image; only the tv_submit path checks it, not one-tap or third-party
     * login.
     */
    var agreed = false

    /**
     * True means the second field takes a numeric code, false means a password; the initial hint
     * and input type set in initView match true.
     */
    var useCodeLogin = true
    override fun layoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        // This is the first access to mPresenter, so the lazy delegate builds the presenter here.
        mPresenter.attachView(this)
        loginInstance = this
        // Registers tv_code under the key "Login"; onCodeSuccess starts the countdown with the
        // same key, so both must stay equal.
        SendCodeTextTimerHelper.with(this).load("Login", tv_code)
        ed_password.hint = "输入验证码"
        ed_password.inputType = InputType.TYPE_CLASS_NUMBER
        // Each branch clears ed_password so a typed code is never sent as a password or the
        // reverse, and it swaps the input type to match.
        tv_use_psw.setOnClickListener {
            if (useCodeLogin) {
                useCodeLogin = false
                tv_code.visibility = View.GONE
                tv_forget_psw.visibility = View.VISIBLE
                tv_use_psw.text = "使用验证码登录"
                ed_password.hint ="请输入密码"
                ed_password.setText("")
                ed_password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }else{
                useCodeLogin = true
                tv_code.visibility = View.VISIBLE
                tv_forget_psw.visibility = View.GONE
                tv_use_psw.text = "使用密码登录"
                ed_password.hint ="输入验证码"
                ed_password.setText("")
                ed_password.inputType = InputType.TYPE_CLASS_NUMBER
            }
        }
        xieyi_tongyi.setOnClickListener {
            if (agreed) {
                agreed = false
                xieyi_tongyi.setImageResource(R.mipmap.im_check_false)
            } else {
                agreed = true
                xieyi_tongyi.setImageResource(R.mipmap.im_check_true)
            }
        }

        tv_forget_psw.setOnClickListener {
            val intent = Intent(this, ForgetPasswordActivity::class.java)
            intent.putExtra("type", "2")
            // Request code 200 is the one onActivityResult matches.
            startActivityForResult(intent, 200)
        }
        tv_code.setOnClickListener {
            // Only emptiness is checked here; the phone format is left to the presenter.
            val phone = ed_user.text.toString().trim()
            if (StringUtils.isEmpty(phone)) {
                showToast("请输入手机号码")
                return@setOnClickListener
            }
            mPresenter.getCode(phone)
        }

        tv_regist.setOnClickListener {
            startActivity<RegisterActivity>()
        }
        image_wechat.setOnClickListener {
            wxLogin()//微信登录
        }
        image_qq.setOnClickListener {
            qqLogin()//QQ登录
        }
        //点击用户协议跳转
        tv_xieyi1.setOnClickListener {
            val intent = Intent(this, ProtocolActivity::class.java)
            intent.putExtra("title", "用户协议")
            startActivity(intent)
        }
        //点击隐私协议跳转
        tv_xieyi2.setOnClickListener {
            val intent = Intent(this, ProtocolActivity::class.java)
            intent.putExtra("title", "隐私协议")
            startActivity(intent)
        }
        //提交
        tv_submit.setOnClickListener {
            // Trimming with it <= ' ' strips spaces and control characters at both ends.
            val phone = ed_user.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号")
                return@setOnClickListener
            }
            val password = ed_password.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(password)) {
                if (useCodeLogin) {
                    showToast("请输入验证码")
                }else{
                    showToast("请输入密码")
                }
                return@setOnClickListener
            }
            if (!agreed) {
                showToast("请阅读并同意蜂窝《用户协议》和隐私协议")
                return@setOnClickListener
            }
            // The dialog shown here is hidden again in onLoginSuccess or onFail.
            showDialog();
            if (useCodeLogin){
                // The third argument "1" marks code login; one-tap login sends "2" with an empty
                // code.
                mPresenter.loginSms(phone, password,"1")
            }else{
                mPresenter.login(phone,password)    //登录
            }


        }

        //快速登录
        tv_one_login.setOnClickListener {
            // The popup is built only when getPhoneNumber returns non-null; it shows the full
            // number, while confirming sends oneKeyPhone from onResume.
            XPopup.Builder(this)
                    .enableDrag(true)
                    .asCustom(
                            getPhoneNumber()?.let { OneKeyLoginPopup(this, it,object : OneKeyLoginPopup.DialogDelegate {
                                override fun onCallContent(type: String){
                                    // "1" confirms login, "2" opens the user agreement and "3" the
                                    // privacy policy; any other value does nothing.
                                    if ("1".equals(type)){
                                        //快速登录

                                        mPresenter.loginSms(oneKeyPhone,"","2")
                                    }else if ("2".equals(type)){
                                        //用户协议
                                        val intent = Intent(mContext, ProtocolActivity::class.java)
                                        intent.putExtra("title", "用户协议")
                                        startActivity(intent)
                                    }else if ("3".equals(type)) {
                                        //隐私协议
                                        val intent = Intent(mContext, ProtocolActivity::class.java)
                                        intent.putExtra("title", "隐私协议")
                                        startActivity(intent)
                                    }
                                }
                            }) }
                    ).show()
        }



        // Behaves the same as onBackPressed: go to MainActivity and close this screen.
        image_back.setOnClickListener {
            startActivity<MainActivity>()
            finish()
        }

    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Fills both fields from the "mobile" and "pass" extras but leaves the code/password mode
        // unchanged.
        if (200 == requestCode && data != null) {
            ed_user.setText(data.getStringExtra("mobile"))
            ed_password.setText(data.getStringExtra("pass"))
        }
    }




    override fun onCodeSuccess(info: String) {
        showToast(info)
        // Starts a 60-second countdown on tv_code under the "Login" key that initView registered.
        SendCodeTextTimerHelper.with(this).startTimer("Login", tv_code, 60)
    }

    val mPresenter: LoginPresenter by lazy {
        LoginPresenter(this)
    }

    /**
     * Written by the ShareSDK listeners and read by handler; type is "1" for WeChat and "2" for
     * QQ.
     */
    var openid = ""
    var sex = ""
    var type = ""
    var nickname = ""
    var avatar = ""
    var oneKeyPhone = ""
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a phone permission granted while away reveals the button on
        // return. The button is never hidden here.
        if(!StringUtils.isEmpty(getPhoneNumber())){
            // oneKeyPhone is the line number without its first three characters, e.g. a
            // 14-character number leaves 11.
            oneKeyPhone = getPhoneNumber()!!.substring(3,getPhoneNumber()!!.length)
            tv_one_login.visibility = View.VISIBLE

        }

    }

    fun qqLogin() {
        var qq: Platform = ShareSDK.getPlatform(QQ.NAME)
        // Clearing the stored account forces a fresh authorization on every tap instead of reusing
        // a cached one.
        qq.removeAccount(true)
        qq.SSOSetting(false);
        qq.platformActionListener = object : PlatformActionListener {
            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                this@LoginActivity.type = "2"  //QQ登录
                this@LoginActivity.openid = platform.db.userId
                this@LoginActivity.nickname = platform.db.userName
                this@LoginActivity.avatar = platform.db.userIcon
                // Only "m" maps to "1"; any other gender value, including an empty one, maps to
                // "2".
                this@LoginActivity.sex =
                        if (platform.db.userGender == "m") {
                            "1"
                        } else {
                            "2"
                        }
                Log.i(">>>>sex", "性别是" + platform.db.userGender)
                Log.i(">>>参数", platform.db.userId + "和" + platform.db.userName + "和" + platform.db.userIcon)
                // Hands off to handler so tripartiteLogin runs on the looper handler was created
                // on. That is the main thread, because the field is initialized when the activity
                // is constructed.
                handler.sendEmptyMessage(0)
            }

            // Failures are only printed; no toast is shown and no dialog is hidden.
            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                throwable.printStackTrace();
            }

            override fun onCancel(platform: Platform, i: Int) {
            }
        }
        ShareSDK.setActivity(this)
        qq.showUser(null)//执行登录，登录后在回调里面获取用户资料
    }

    //    微信登录
    fun wxLogin() {
        var wx: Platform = ShareSDK.getPlatform(Wechat.NAME)
        wx.removeAccount(true)
        wx.SSOSetting(false);
        wx.platformActionListener = object : PlatformActionListener {
            override fun onComplete(p0: Platform, p1: Int, hashMap: HashMap<String, Any>) {
                this@LoginActivity.type = "1"  //wx登录
                // hashMap.get returns a nullable value, so a missing key becomes the literal
                // string "null" rather than an empty string.
                this@LoginActivity.openid = hashMap.get("openid").toString()
                this@LoginActivity.nickname = hashMap.get("nickname").toString()
                this@LoginActivity.sex = hashMap.get("sex").toString()
                this@LoginActivity.avatar = hashMap.get("headimgurl").toString()
                handler.sendEmptyMessage(0)
            }

            override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
                p2?.printStackTrace();
            }

            override fun onCancel(p0: Platform?, p1: Int) {
            }
        }
        ShareSDK.setActivity(this)
        wx.showUser(null)//执行登录，登录后在回调里面获取用户资料
    }

    /**
     * The message content is ignored; any message triggers tripartiteLogin with whatever the
     * fields hold at that moment.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            mPresenter.tripartiteLogin(openid, type, sex, nickname, avatar)
        }

    }

    override fun onLoginSuccess(bean: UserInfoBean) {
        // User data is saved before MainActivity starts, so the next screen can read it.
        UserInfoUtils.saveUserInfoData(bean)
        hideDialog()
        startActivity<MainActivity>()
        finish()
    }


    override fun onQQBeanSuccess(bean: QQBean) {
        // Status 0 sends the user to RegisterActivity with the returned id and keeps this screen
        // open. Any other status builds a UserInfoBean from bean.info, mapping username to
        // nickname, saves it and goes to MainActivity.
        if (bean.status == 0){
            val intent = Intent(mContext, RegisterActivity::class.java)
            intent.putExtra("uid", bean.info.id)
            startActivity(intent)
        }else{
            var userInfoBean = UserInfoBean()
            userInfoBean.id = bean.info.id
            userInfoBean.token = bean.info.token
            userInfoBean.avatar = bean.info.avatar
            userInfoBean.mobile = bean.info.mobile
            userInfoBean.nickname = bean.info.username
            UserInfoUtils.saveUserInfoData(userInfoBean)
            startActivity<MainActivity>()
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        startActivity<MainActivity>()
        finish()
    }

    override fun onFail(msg: String) {
        startActivity<LoginActivity>()
        // Hides the dialog shown on submit and shows the presenter's message.
        hideDialog()
        showToast(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        loginInstance = null
    }

    fun getPhoneNumber(): String? {
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Returns an empty string only when all three permissions are denied. If any one is
        // granted, it reads line1Number, which may still be null or empty. onResume checks for
        // empty, and the popup checks for null.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return ""
        }
        return telephonyManager.line1Number
    }
}
