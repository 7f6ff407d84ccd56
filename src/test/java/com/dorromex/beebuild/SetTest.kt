/*
 * Robolectric tests of the settings screen reached after logging in: clearing the cache, the help
 * centre list and detail, and sending an advertising request. set() logs in and waits for the
 * certification state, so each test starts on a loaded screen. Each test then taps one settings
 * row, follows the next activity, and checks views, toasts and server.state.
 */
package com.dorromex.beebuild

import android.support.v7.widget.RecyclerView
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.dorromex.beebuild.ui.mine.advertising.AdvertisingActivity
import com.dorromex.beebuild.ui.mine.help.HelpActivity
import com.dorromex.beebuild.ui.mine.help.HelpDelActivity
import com.dorromex.beebuild.ui.mine.set.SetActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** G. Settings: clearing the cache, the help centre and the advertising request. */
class SetTest : AppTest() {
    private fun set(): SetActivity {
        loginAs("13800000002")
        // A non-empty apply_status marks the end of the screen's first load, and every test clicks
        // only after it.
        return launch(SetActivity::class.java).also { waitFor("the certification state") { it.apply_status.isNotEmpty() } }
    }

    @Test
    fun j66_clearCache() {
        // A 4096-byte file in the app cache makes the shown cache size greater than zero before
        // the screen opens.
        val junk = File(RuntimeEnvironment.getApplication().cacheDir, "junk.bin").apply { writeBytes(ByteArray(4096)) }
        val set = set()
        val size = set.findViewById<TextView>(R.id.tv_cacheSize)
        // The size text ends in a unit, so trailing letters are stripped before parsing; "0.000B"
        // becomes 0.000.
        assertTrue(size.text.toString().trimEnd { it.isLetter() }.toDouble() > 0)
        click(set.findViewById(R.id.lin_clear_cache))
        assertEquals("清除成功!", toast())
        assertFalse(junk.exists())
        // Clearing must empty the whole cache directory, not only the junk file.
        assertEquals(0, set.cacheDir.list()!!.size)
        assertEquals("0.000B", size.text.toString())
    }

    @Test
    fun j67_helpCentre() {
        val set = set()
        click(set.findViewById(R.id.lin_help))
        val help = next<HelpActivity>(set)
        val rv = help.findViewById<RecyclerView>(R.id.recycler_view)
        // The help list must show one row per help record in the server's seed data.
        waitFor("the help titles") { rv.adapter!!.itemCount == server.state.seedList("help").size() }
        val row = row(rv, 0)
        val title = row.findViewById<TextView>(R.id.bt).text.toString()
        click(row)
        val del = next<HelpDelActivity>(help)
        assertEquals(title, del.findViewById<TextView>(R.id.tv_title).text.toString())
        // The row's id is found by matching its title in the seed list; the first record with that
        // title is used.
        val id = server.state.seedList("help").map { it.asJsonObject }.first { it["title"].asString == title }["id"].asString
        // The detail's WebView must load the article URL for that id.
        assertTrue(shadowOf(del.findViewById<WebView>(R.id.web)).lastLoadedUrl.endsWith("/Front/PublicApi/article?id=$id"))
    }

    @Test
    fun j68_advertisingRequest() {
        val set = set()
        click(set.findViewById(R.id.lin_ad))
        val ad = next<AdvertisingActivity>(set)
        click(ad.findViewById(R.id.tv_submit))
        // The promotion-type field is checked first, so an empty form is refused with its message.
        assertEquals("请输入推广方式", toast())
        ad.findViewById<EditText>(R.id.et_ad_type).setText("首页横幅")
        ad.findViewById<EditText>(R.id.et_name).setText("王先生")
        ad.findViewById<EditText>(R.id.et_phone).setText("13700000068")
        click(ad.findViewById(R.id.tv_submit))
        // The screen finishes itself once the request succeeds, and the toast is read after that.
        waitFor("the request") { ad.isFinishing }
        assertEquals("提交成功，我们会尽快联系您", toast())
        // The stored request must carry uid "2", the uid expected for the account set() logs in
        // as, plus the typed type and phone.
        assertTrue(server.state.ads.any { it.s("uid") == "2" && it.s("ad_type") == "首页横幅" && it.s("mobile") == "13700000068" })
    }
}
