package com.dorromex.beebuild

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.support.v4.view.ViewPager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.dorromex.beebuild.ui.login.LoginActivity
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.ui.mine.set.SetActivity
import com.dorromex.beebuild.ui.splash.SplashActivity
import com.dorromex.beebuild.ui.welcom.WelcomeActivity
import com.dorromex.beebuild.util.PreferencesUtils
import com.dorromex.beebuild.util.UserInfoUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class EntryTest : AppTest() {
    /** Opens the page [click] starts from [from]: its title and the address its web view loads. */
    private fun page(from: android.app.Activity, click: () -> Unit): Pair<String, String?> {
        click()
        val page = next<android.app.Activity>(from)
        return page.findViewById<TextView>(R.id.tv_title).text.toString() to shadowOf(page.findViewById<WebView>(R.id.web)).lastLoadedUrl
    }

    @Test
    fun j1_firstLaunch() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.57; longitude = 104.07; time = 1 })
        val splash = launch(SplashActivity::class.java)
        click(splash.findViewById(R.id.tv_know))
        val asked = shadowOf(splash).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        shadowOf(splash).clearNextStartedActivities()
        waitFor("the fade after the location") { later(300); shadowOf(splash).peekNextStartedActivity() != null }
        val welcome = next<WelcomeActivity>(splash)
        val vp = welcome.findViewById<ViewPager>(R.id.vp)
        waitFor("the guide pages") { vp.adapter?.count == 3 }
        assertNull(shadowOf(welcome).peekNextStartedActivity())
        vp.currentItem = 2
        later(2000)
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        assertFalse(UserInfoUtils.isFirstLogin())
        assertEquals("定位中", PreferencesUtils.getString(app, "city"))
    }

    @Test
    fun j2_readAgreementAboutAndContact() {
        val splash = launch(SplashActivity::class.java)
        val text = splash.findViewById<TextView>(R.id.tv_num3)
        val doc = "http://app.materials.example/Front/PublicApi/doc?id="
        assertEquals("用户协议和隐私条款" to doc + "2", page(splash) { (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java)[0].onClick(text) })
        val login = launch(LoginActivity::class.java)
        assertEquals("用户协议和隐私条款" to doc + "2", page(login) { click(login.findViewById(R.id.tv_xieyi2)) })
        loginAs("13800000001")
        val set = launch(SetActivity::class.java)
        assertEquals("关于我们" to "https://app.demo-store.example/Front/PublicApi/doc?id=1", page(set) { click(set.findViewById(R.id.lin_about)) })
        assertEquals("联系我们" to "http://app.store.example/Front/PublicApi/doc?id=3", page(set) { click(set.findViewById(R.id.lin_contact)) })
    }
}
