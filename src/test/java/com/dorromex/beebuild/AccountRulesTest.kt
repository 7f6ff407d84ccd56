/*
 * Checks, under Robolectric, how JsonCallback handles server replies and the order of input checks
 * on the login, register and password screens. Each test drives real activities by typing and
 * tapping, and reads the outcome from the toast shown or the activity started.
 */
package com.dorromex.beebuild

import android.content.Intent
import android.view.View
import android.widget.SeekBar
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.login.LoginActivity
import com.dorromex.beebuild.ui.mine.UserInfoBean
import com.dorromex.beebuild.ui.perfect.PerfectActivity
import com.dorromex.beebuild.ui.regiter.RegisterActivity
import com.dorromex.beebuild.ui.splash.GuideBean
import com.dorromex.beebuild.ui.splash.WebActivity
import com.lzy.okgo.OkGo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class AccountRulesTest : AppTest() {
    /**
     * Created on first use as the Activity that each JsonCallback is built on; the not-logged-in
     * case reads the screen it started.
     */
    private val page by lazy { launch(WebActivity::class.java) }

    /** Posts [params] to the stand-in's /Front/[path] through a JsonCallback<T>; what its onSuccess got, or null. */
    private inline fun <reified T> post(path: String, vararg params: Pair<String, String>): T? {
        var got: T? = null
        // Set in onFinish, which OkGo runs after success and after error alike, so waiting on it
        // also ends on an error reply; got stays null when onSuccess was skipped.
        var done = false
        val request = OkGo.post<T>("http://app.example/Front/$path")
        params.forEach { request.params(it.first, it.second) }
        request.execute(object : JsonCallback<T>(page) {
            override fun onSuccess(success: T?) { got = success }
            override fun onFinish() { done = true }
        })
        waitFor(path) { done }
        return got
    }

    /** Taps [view] and returns the toast it shows. */
    private fun tap(view: View): String? {
        // Cleared first so that toast returns what this tap showed, not an older toast.
        ShadowToast.reset()
        click(view)
        return toast()
    }

    @Test
    fun jsonCallbackEnvelope() {
        val config = post<BaseResponse<GuideBean>>("PublicApi/getConfig")!!
        assertEquals(1 to "http://img.example/seed/guide1.png", config.status to config.data!!.guide_one)
        LoginActivity.loginInstance = null
        // This cancel request, with an empty token, must end in a toast and LoginActivity started
        // from page, without reaching onSuccess.
        assertNull(post<BaseResponse<Void>>("User/cancelUser", "token" to ""))
        assertEquals("请先登录", toast())
        assertEquals(LoginActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertNull(post<BaseResponse<UserInfoBean>>("PublicApi/login", "mobile" to "13800000001", "password" to "wrong"))
        assertEquals("手机号或密码错误", toast())
        // The doc reply cannot be read as a UserInfoBean envelope, so the parse-error toast
        // appears instead of onSuccess.
        assertNull(post<BaseResponse<UserInfoBean>>("PublicApi/doc", "id" to "1"))
        assertEquals("Json解析数据异常", toast())
    }

    @Test
    fun loginInputChecks() {
        val login = launch(LoginActivity::class.java)
        // With both fields empty, the code button and submit each ask for the number first.
        assertEquals("请输入手机号码", tap(login.v(R.id.tv_code)))
        assertEquals("请输入手机号", tap(login.v(R.id.tv_submit)))
        type(login.v(R.id.ed_user), "13800000001")
        assertEquals("请输入验证码", tap(login.v(R.id.tv_submit)))
        // Switches the form to password login; after this, submit asks for a password instead of a
        // code.
        click(login.v(R.id.tv_use_psw))
        assertEquals("请输入密码", tap(login.v(R.id.tv_submit)))
        type(login.v(R.id.ed_password), "123456")
        assertEquals("请阅读并同意蜂窝《用户协议》和隐私协议", tap(login.v(R.id.tv_submit)))
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun registerInputChecks() {
        val reg = launch(RegisterActivity::class.java)
        assertEquals("请输入手机号码", tap(reg.v(R.id.tv_code)))
        assertEquals("请输入手机号码", tap(reg.v(R.id.tv_submit)))
        type(reg.v(R.id.ed_user), "12800000001")
        // An eleven-digit number can still be refused; the next one passes the format check.
        assertEquals("手机号码不正确", tap(reg.v(R.id.tv_submit)))
        type(reg.v(R.id.ed_user), "13900000011")
        assertEquals("请输入验证码", tap(reg.v(R.id.tv_submit)))
        type(reg.v(R.id.ed_code), "12345")
        assertEquals("验证码不正确", tap(reg.v(R.id.tv_submit)))
        type(reg.v(R.id.ed_code), "1234")
        val bar = reg.v<SeekBar>(R.id.sb_progress)
        // Releasing one short of max does not count: the slider snaps back to 0 and submit still
        // asks for the drag.
        bar.progress = bar.max - 1
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        assertEquals(0 to "请拖动滑块验证", bar.progress to tap(reg.v(R.id.tv_submit)))
        bar.progress = bar.max
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        assertEquals("验证成功", toast())
        click(reg.v(R.id.tv_submit))
        val perfect = shadowOf(reg).nextStartedActivity
        assertEquals("13900000011" to "1234", perfect.getStringExtra("mobile") to perfect.getStringExtra("sms_code"))
    }

    @Test
    fun passwordInputChecks() {
        // Opened directly with the extras that register would pass, so these checks run without
        // the steps before them.
        val perfect = launch(PerfectActivity::class.java, Intent().putExtra("mobile", "13900000012").putExtra("sms_code", "1234"))
        assertEquals("请输入密码", tap(perfect.v(R.id.tv_submit)))
        type(perfect.v(R.id.ed_user), "abc123")
        assertEquals("请再次输入密码", tap(perfect.v(R.id.tv_submit)))
        type(perfect.v(R.id.ed_password), "abc124")
        assertEquals("两次输入的密码不一致", tap(perfect.v(R.id.tv_submit)))
    }
}
