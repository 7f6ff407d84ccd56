/*
 * Checks two entries of the home area: the 限时抢购 sale list and the QR scanner. The sale test reads
 * the product names out of the ChildLimbuyFragment's list, opens a product and then forces a
 * failed refresh. The scan helper fills in the scanner screen's text field, submits it and hands
 * the scanner's result back to MainActivity as the system would. The scan test then checks that a
 * user's code opens that user's profile and that an empty or foreign code shows a failure toast.
 */
package com.dorromex.beebuild

import android.Manifest
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.dorromex.beebuild.ui.home.limitedbuy.ChildLimbuyFragment
import com.dorromex.beebuild.ui.home.limitedbuy.LimitedbuyActivity
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.ui.mine.HomePageActivity
import com.dorromex.beebuild.ui.shop.ProductDetailActivity
import com.dorromex.beebuild.wedget.scanner.CaptureActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Base64

class HomeEntriesTest : AppTest() {

    @Test // 限时抢购 lists the products on sale; a product opens its detail
    fun j29_limitedTimeSale() {
        val a = launch(LimitedbuyActivity::class.java)
        val page = a.supportFragmentManager.fragments.first { it is ChildLimbuyFragment }
        // The fragment loads its list asynchronously, so this waits until it has at least one row.
        waitFor("the sale list") { page.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0 > 0 }
        val rv = page.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        val names = (0 until rv.adapter!!.itemCount).map { (row(rv, it, R.id.tv_info) as TextView).text.toString() }
        // Only the last four names are checked, and the last of them is product 101.
        assertEquals(listOf("厨卫局部翻新套餐", "恒温淋浴花洒套装", "橡木实木复合地板", "防滑哑光地砖 600x600"), names.takeLast(4))
        click(row(rv, names.size - 1, R.id.tv_info))
        val product = shadowOf(a).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, product.component!!.className)
        assertEquals("101", product.getStringExtra("product_id"))
        val refresh = page.view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // As in the other list tests, the offline refresh must end in a toast, and the next
        // autoRefresh returns true only once that refresh is over.
        failOffline { assertTrue(refresh.autoRefresh()) }
        waitFor("the failed refresh ended") { refresh.autoRefresh() }
    }

    private fun scan(main: MainActivity, text: String) {
        click(main.findViewById(R.id.image_scan))
        val scanner = next<CaptureActivity>(main)
        // The scanner's content view holds a form whose first child is the text field and whose
        // second is the button that submits it as the scan result.
        val form = scanner.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (form.getChildAt(0) as EditText).setText(text)
        click(form.getChildAt(1))
        // The scanner's result code and intent are delivered back to MainActivity, as they would
        // be when the scanner closes.
        shadowOf(main).receiveResult(scanner.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
    }

    @Test // scan: a user's code opens the profile, an unreadable one says so
    fun j30_scanQrCode() {
        // The camera permission is granted up front so that the scan button opens the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val main = launch(MainActivity::class.java)
        // A user code is Base64 over JSON with type 1 and the user id in data, here user 2.
        scan(main, Base64.getEncoder().encodeToString("{\"type\":1,\"data\":\"2\"}".toByteArray()))
        val home = next<HomePageActivity>(main)
        waitFor("the user's profile") { home.findViewById<TextView>(R.id.tv_name).text == "住进北欧风" }
        scan(main, "")
        waitFor("the failure toast") { toast() == "解析二维码失败" }
        // The toast is reset so that the next wait can only pass on a toast shown after it.
        ShadowToast.reset()
        scan(main, "https://www.example.com")  // another app's code: neither base64 nor JSON
        waitFor("the failure toast for it") { toast() == "解析二维码失败" }
    }
}
