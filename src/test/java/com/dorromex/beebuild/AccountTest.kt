/*
 * Runs whole account flows through the app's screens against the test server, then checks both
 * sides: the user records the server holds and the logged-in user that UserInfoUtils keeps. j9
 * logs out a seeded user, while the other tests start from fresh numbers.
 */
package com.dorromex.beebuild

import android.app.Activity
import android.widget.SeekBar
import android.widget.TextView
import com.dorromex.beebuild.ui.login.LoginActivity
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.ui.mine.editpassword.ForgetPasswordActivity
import com.dorromex.beebuild.ui.mine.set.SetActivity
import com.dorromex.beebuild.ui.mine.zhuxiao.ZhuXiaoAActivity
import com.dorromex.beebuild.ui.perfect.PerfectActivity
import com.dorromex.beebuild.ui.regiter.RegisterActivity
import com.dorromex.beebuild.util.UserInfoUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.State

class AccountTest : AppTest() {
    /**
     * Waits until cls is the next activity started from from; it only peeks, so the started intent
     * stays queued.
     */
    private fun opens(from: Activity, cls: Class<*>) =
        waitFor(cls.simpleName) { shadowOf(from).peekNextStartedActivity()?.component?.className == cls.name }

    /** A user of the stand-in made for one test, so that changing or deleting it leaves the seeded ones alone. */
    private fun newUser(phone: String) = server.state.users.add(State.Rec().set("id", server.state.newId(), "mobile", phone, "password", "123456"))

    @Test
    fun j7_register() {
        val login = launch(LoginActivity::class.java)
        click(login.v(R.id.tv_regist))
        val reg = next<RegisterActivity>(login)
        assertEquals("注册", reg.v<TextView>(R.id.textView).text.toString())
        type(reg.v(R.id.ed_code), getCode(reg, "13900000007"))
        val bar = reg.v<SeekBar>(R.id.sb_progress)
        // Dragging the slider to max and releasing it passes the slider check before submit.
        bar.progress = bar.max
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        click(reg.v(R.id.tv_submit))
        val perfect = next<PerfectActivity>(reg)
        type(perfect.v(R.id.ed_user), "pass77")
        type(perfect.v(R.id.ed_password), "pass77")
        httpsOnly {
            click(perfect.v(R.id.tv_submit))
            opens(perfect, MainActivity::class.java)
        }
        // The server stored the password chosen on PerfectActivity, and the app saved the new user
        // locally.
        assertEquals("pass77", server.state.users.first { it.s("mobile") == "13900000007" }.s("password"))
        assertEquals("13900000007", UserInfoUtils.getUserInfoData().mobile)
    }

    @Test
    fun j8_resetForgottenPassword() {
        newUser("13900000008")
        val login = launch(LoginActivity::class.java)
        // Switches to the password form, where the forgotten-password link is tapped next.
        click(login.v(R.id.tv_use_psw))
        click(login.v(R.id.tv_forget_psw))
        val forget = next<ForgetPasswordActivity>(login)
        assertEquals("忘记密码", forget.v<TextView>(R.id.textView).text.toString())
        type(forget.v(R.id.ed_code), getCode(forget, "13900000008"))
        type(forget.v(R.id.ed_password), "new888")
        type(forget.v(R.id.ed_password_re), "new888")
        click(forget.v(R.id.tv_submit))
        // Waiting for the screen to finish gives the reset request time to complete before the
        // toast and the server are checked.
        waitFor("the reset") { forget.isFinishing }
        assertEquals("密码修改成功", toast())
        assertEquals("new888", server.state.users.first { it.s("mobile") == "13900000008" }.s("password"))
        // Robolectric does not deliver activity results by itself, so the forget screen's result
        // is handed to login before it submits.
        shadowOf(login).receiveResult(forget.intent, Activity.RESULT_OK, shadowOf(forget).resultIntent)
        // The agreement box must be ticked, the last check before login goes ahead.
        click(login.v(R.id.xieyi_tongyi))
        click(login.v(R.id.tv_submit))
        opens(login, MainActivity::class.java)
        assertEquals("13900000008", UserInfoUtils.getUserInfoData().mobile)
    }

    @Test
    fun j9_logOut() {
        loginAs("13800000001")
        val set = launch(SetActivity::class.java)
        // Waits for SetActivity to load this user's certification state, 1 for the seeded user,
        // before quitting.
        waitFor("the certification state") { set.apply_status == "1" }
        click(set.v(R.id.tv_quit))
        // Logging out goes through a confirmation dialog, and its confirm button does the work.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm))
        assertFalse(UserInfoUtils.isLogin())
        assertEquals(MainActivity::class.java.name, shadowOf(set).nextStartedActivity.component!!.className)
        assertTrue(set.isFinishing)
    }

    @Test
    fun j10_deleteAccount() {
        newUser("13900000010")
        loginAs("13900000010")
        val set = launch(SetActivity::class.java)
        // A freshly created user reports state 2 here.
        waitFor("the certification state") { set.apply_status == "2" }
        click(set.v(R.id.lin_zhuxiao))
        val cancel = next<ZhuXiaoAActivity>(set)
        click(cancel.v(R.id.tv_zhuxiao))
        val dialog = ShadowDialog.getLatestDialog()
        // The confirm dialog layout is reused here, with this question in tv_content.
        assertEquals("确定注销账号吗?", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
        httpsOnly {
            click(dialog.findViewById(R.id.tv_confirm))
            opens(cancel, MainActivity::class.java)
        }
        assertEquals("账号已注销", toast())
        assertFalse(UserInfoUtils.isLogin())
        // The account is gone from the server, not just logged out locally.
        assertNull(server.state.users.firstOrNull { it.s("mobile") == "13900000010" })
    }
}
