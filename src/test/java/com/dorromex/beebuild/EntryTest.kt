/*
 * Covers what a user meets before and around the main screen: the splash with its permission
 * request and location fix, the three-page welcome guide, the skip button, the ad countdown, and
 * the agreement, about and contact pages. A location is simulated through LocationManager, and the
 * main looper is pushed on with later to run the delayed fades and countdowns. Each step then
 * checks the activities started, how many there were and whether the old screen finished. The page
 * helper opens a document screen and returns its title and the address its web view loaded.
 */
package com.dorromex.beebuild

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.support.v4.view.ViewPager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.baidu.location.BDLocation
import com.dorromex.beebuild.ui.ad.AdActivity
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class EntryTest : AppTest() {
    /** Opens the page [click] starts from [from]: its title and the address its web view loads. */
    private fun page(from: android.app.Activity, click: () -> Unit): Pair<String, String?> {
        click()
        val page = next<android.app.Activity>(from)
        // lastLoadedUrl is the address the WebView shadow records from the page's last load call.
        return page.findViewById<TextView>(R.id.tv_title).text.toString() to shadowOf(page.findViewById<WebView>(R.id.web)).lastLoadedUrl
    }

    @Test
    fun j1_firstLaunch() {
        val app = RuntimeEnvironment.getApplication()
        // A GPS fix is in place before the splash starts, so the location lookup has something to
        // report.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.57; longitude = 104.07; time = 1 })
        val splash = launch(SplashActivity::class.java)
        click(splash.findViewById(R.id.tv_know))
        val asked = shadowOf(splash).lastRequestedPermission
        // Every permission the splash asked for is granted, and the result is reported as all
        // granted (0 is PERMISSION_GRANTED).
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        // Earlier starts are cleared, so the wait below only sees the start that follows the
        // location.
        shadowOf(splash).clearNextStartedActivities()
        // Each poll advances the main looper by 300 ms so that the delayed fade can run.
        waitFor("the fade after the location") { later(300); shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(1, ShadowLog.getLogsForTag(">>>>city").size)  // one location client for the five grants
        val welcome = next<WelcomeActivity>(splash)
        assertTrue(splash.isFinishing)
        splash.MyLocationListener().onReceiveLocation(BDLocation())  // a later fix fades again
        later(2000)
        val vp = welcome.findViewById<ViewPager>(R.id.vp)
        waitFor("the guide pages") { vp.adapter?.count == 3 }
        assertNull(shadowOf(welcome).peekNextStartedActivity())
        // Reaching the last page, going back and reaching it again within two seconds must start
        // MainActivity only once, which the two peeks below check.
        vp.currentItem = 2
        vp.currentItem = 1
        vp.currentItem = 2  // back and to the last page again within the two seconds
        later(2000)
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        assertNull(shadowOf(welcome).peekNextStartedActivity())
        assertTrue(welcome.isFinishing)
        // Finishing the guide clears the first-login flag, while the stored city is still 定位中.
        assertFalse(UserInfoUtils.isFirstLogin())
        assertEquals("定位中", PreferencesUtils.getString(app, "city"))
    }

    @Test
    fun j1_splashGoesOnWhenDeniedOrSkipped() {
        val splash = launch(SplashActivity::class.java)
        click(splash.findViewById(R.id.tv_know))
        val asked = shadowOf(splash).lastRequestedPermission
        // Every permission is denied (-1 is PERMISSION_DENIED); the splash still fades on to the
        // welcome guide.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { -1 })
        shadowOf(splash).clearNextStartedActivities()
        waitFor("the fade after the denial") { later(300); shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(WelcomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        val again = launch(SplashActivity::class.java)
        shadowOf(again).clearNextStartedActivities()
        // On a second launch, tv_back_num goes straight to MainActivity without waiting.
        click(again.findViewById(R.id.tv_back_num))
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun j1_adLeftDuringTheCountdown() {
        val ad = Robolectric.buildActivity(AdActivity::class.java).setup()
        // The ad screen is left before its countdown ends; after four more seconds nothing may
        // have been started from it.
        ad.pause().stop().destroy()
        later(4000)
        assertNull(shadowOf(ad.get()).peekNextStartedActivity())
    }

    @Test
    fun j2_readAgreementAboutAndContact() {
        val splash = launch(SplashActivity::class.java)
        val text = splash.findViewById<TextView>(R.id.tv_num3)
        val doc = "http://app.materials.example/Front/PublicApi/doc?id="
        // The agreement link in tv_num3 is a ClickableSpan; its onClick is called directly, as a
        // tap on the link would call it.
        assertEquals("用户协议和隐私条款" to doc + "2", page(splash) { (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java)[0].onClick(text) })
        val login = launch(LoginActivity::class.java)
        assertEquals("用户协议和隐私条款" to doc + "2", page(login) { click(login.findViewById(R.id.tv_xieyi2)) })
        loginAs("13800000001")
        val set = launch(SetActivity::class.java)
        waitFor("the certification state") { set.apply_status == "1" }  // no answer is left for the next test
        // About, agreement and contact are the same doc page with ids 1, 2 and 3, each under its
        // own host.
        assertEquals("关于我们" to "https://app.demo-store.example/Front/PublicApi/doc?id=1", page(set) { click(set.findViewById(R.id.lin_about)) })
        assertEquals("联系我们" to "http://app.store.example/Front/PublicApi/doc?id=3", page(set) { click(set.findViewById(R.id.lin_contact)) })
    }
}
