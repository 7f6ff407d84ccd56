/*
 * Signs in through the login screen four ways under Robolectric: an SMS code with its resend
 * countdown, a password, one tap using the number the telephony service reports, and a wechat
 * sign-in that first binds a phone on RegisterActivity and sets a password on PerfectActivity.
 * Every test checks its outcome with openedMainAs, which waits for Main to be started and then
 * follows the app's stored token through the test server's token map to a user whose mobile must
 * be the number used.
 */
package com.dorromex.beebuild

import android.Manifest
import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.dorromex.beebuild.ui.login.LoginActivity
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.ui.perfect.PerfectActivity
import com.dorromex.beebuild.ui.regiter.RegisterActivity
import com.dorromex.beebuild.util.UserInfoUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {
    /** Waits until [from] opens Main and checks that the app now holds a token the server knows for [phone]. */
    private fun openedMainAs(from: Activity, phone: String) {
        waitFor("the main screen") { shadowOf(from).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        assertTrue(UserInfoUtils.isLogin())
        // The token maps to a user id in server.state.tokens and that id to a user record; the !!
        // fails the test when the server does not know the token.
        assertEquals(phone, server.state.user(server.state.tokens[UserInfoUtils.getToken()]!!).s("mobile"))
    }

    private fun submit(login: LoginActivity, phone: String, secret: String) {
        type(login.v(R.id.ed_user), phone)
        type(login.v(R.id.ed_password), secret)
        click(login.v(R.id.xieyi_tongyi))
        click(login.v(R.id.tv_submit))
    }

    @Test
    fun j3_loginWithSmsCode() {
        val login = launch(LoginActivity::class.java)
        type(login.v(R.id.ed_user), "13800000001")
        click(login.v(R.id.tv_code))
        waitFor("the code") { toast() == "验证码已发送" }
        val countdown = login.v<TextView>(R.id.tv_code)
        // The assertions expect 40s left after the first later(20_000), and the button enabled
        // with its normal label once later(40_000) brings the total to 60 000.
        later(20_000)
        assertEquals(false to "40s", countdown.isEnabled to countdown.text.toString())
        later(40_000)
        assertEquals(true to "获取验证码", countdown.isEnabled to countdown.text.toString())
        // The code is read from the server for this number; the !! fails the test if none was
        // sent.
        submit(login, "13800000001", server.smsCode("13800000001")!!)
        openedMainAs(login, "13800000001")
        assertTrue(login.isFinishing)
    }

    @Test
    fun j4_loginWithPassword() {
        val login = launch(LoginActivity::class.java)
        click(login.v(R.id.tv_use_psw))
        submit(login, "13800000002", "123456")
        openedMainAs(login, "13800000002")
    }

    @Test
    fun j5_oneTapLogin() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        // The SIM number carries +86; the masked phone checked below is the 11 digits after it,
        // 13800000004, keeping the first five and last two: 13800****04.
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setLine1Number("+8613800000004")
        val login = launch(LoginActivity::class.java)
        assertEquals(View.VISIBLE, login.v<View>(R.id.tv_one_login).visibility)
        click(login.v(R.id.tv_one_login))
        assertEquals("13800****04", login.v<TextView>(R.id.tv_phone).text.toString())
        click(login.findViewById(R.id.tv_login))
        openedMainAs(login, "13800000004")
    }

    @Test
    fun j6_wechatLoginThenBindPhone() {
        val login = launch(LoginActivity::class.java)
        click(login.v(R.id.image_wechat))
        waitFor("the bind screen") { shadowOf(login).peekNextStartedActivity() != null }
        val bind = next<RegisterActivity>(login)
        assertEquals("绑定手机号", bind.v<TextView>(R.id.textView).text.toString())
        type(bind.v(R.id.ed_code), getCode(bind, "13900000006"))
        val bar = bind.findViewById<SeekBar>(R.id.sb_progress)
        bar.progress = 100
        // Setting progress from code does not call onStopTrackingTouch, so the test calls the
        // registered listener itself, as a finished drag would.
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        click(bind.v(R.id.tv_submit))
        val perfect = next<PerfectActivity>(bind)
        type(perfect.v(R.id.ed_user), "abc123")
        type(perfect.v(R.id.ed_password), "abc123")
        click(perfect.v(R.id.tv_submit))
        openedMainAs(perfect, "13900000006")
        val user = server.state.users.first { it.s("mobile") == "13900000006" }
        assertEquals("1" to "abc123", user.s("open_type") to user.s("password"))
        // With the bound account now on the server, a second wechat tap is expected to reach Main
        // directly.
        click(login.v(R.id.image_wechat))
        openedMainAs(login, "13900000006")
    }
}
