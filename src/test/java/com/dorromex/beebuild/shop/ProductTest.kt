/*
 * Drives the product detail screen and its booking form against the test server, and checks both
 * what the screens show and what server.state records. Each test seeds or edits server.state
 * first, then opens the screen through product(), which waits until the detail has loaded or the
 * screen has closed. Tests then act through clicks and synthetic touch gestures. Paging checks
 * poll a row count from the lambda that tabRows returns, while pullUp and settled push the
 * load-more gesture and its replies through the main looper.
 */
package com.dorromex.beebuild.shop

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorromex.beebuild.AppTest
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.shop.AddAppointActivity
import com.dorromex.beebuild.ui.shop.ProductCommentsFragment
import com.dorromex.beebuild.ui.shop.ProductDetailActivity
import com.dorromex.beebuild.ui.shop.ProductDynamicFragment
import com.dorromex.beebuild.ui.shop.ShopDetailActivity
import com.lzy.okgo.OkGo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.State
import java.text.SimpleDateFormat
import java.util.Date

class ProductTest : AppTest() {

    private fun product(id: String): ProductDetailActivity {
        val a = launch(ProductDetailActivity::class.java, Intent().putExtra("product_id", id))
        // The wait ends either way, because a missing product finishes the screen and a loaded one
        // enables the wish button, so callers must check which case happened.
        waitFor("the product") { a.isFinishing || a.findViewById<View>(R.id.btn_add_heart).isEnabled }
        return a
    }

    /**
     * Pressing the positive button keeps the dialog's default choice, which the booking test
     * expects to be 男士 and today's date.
     */
    private fun pick() = click((ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))

    /** Scrolls the product screen's content to its end and pulls it up, as a user asks for the next page. */
    private fun pullUp(p: Activity) {
        val layout = p.findViewById<ViewGroup>(R.id.shop_smart_refresh)
        // The offset is far beyond any page of rows here, so the content sits at its end and the
        // drag below reads as a load-more pull.
        layout.getChildAt(0).scrollTo(0, 100000)
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 900f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f)) {
            // The drag goes down at y 900 and up at 300, an upward pull of 600 pixels.
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, -1f, y, 0))
        }
        // Runs the queued main-thread work, so the gesture's callbacks have happened before the
        // caller starts waiting.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Shows the product screen's tab [tab] and counts the rows of its list, held by fragment [F]. */
    private inline fun <reified F : Fragment> tabRows(p: ProductDetailActivity, tab: Int): () -> Int {
        p.findViewById<ViewPager>(R.id.vp).currentItem = tab
        // single() fails the test if the pager holds no fragment of type F, or more than one.
        val list = p.supportFragmentManager.fragments.filterIsInstance<F>().single().view!!.findViewById<RecyclerView>(R.id.comment_recycle)
        // A lambda is returned so that each call rereads the adapter's current count while a wait
        // polls it.
        return { list.adapter!!.itemCount }
    }

    /** Waits until no request runs and what the last one answered has been handled. */
    private fun settled() {
        waitFor("the requests") { OkGo.getInstance().okHttpClient.dispatcher().runningCallsCount() == 0 }
        // The dispatcher count can drop before the reply's callback has run on the main thread, so
        // a short extra wait follows.
        later(100)
    }

    @Test
    fun j37_viewProductDetails() {
        loginAs("13800000001")
        val p = product("101")
        assertEquals(listOf("防滑哑光地砖 600x600", "¥89", "优居建材旗舰店"), listOf(p.text(R.id.product_name), p.text(R.id.product_price), p.text(R.id.shop_name)))
        click(p.findViewById(R.id.tv_see_shop))
        assertEquals(ShopDetailActivity::class.java.name to "1", started(p, "shop_id"))
        val gone = product("999")
        assertEquals("商品已下架", toast())
        assertTrue(gone.isFinishing)
    }

    @Test
    fun j37_productCasesPage() {
        loginAs("13800000001")
        // Twenty cases tagged with item 104 make two pages of 10.
        repeat(20) { server.state.posts.add(State.Rec().set("id", server.state.newId(), "uid", "2", "type", "4", "title", "案例$it", "item_ids", "104")) }
        val p = product("104")
        val cases = tabRows<ProductDynamicFragment>(p, 2)
        val count = { n: Int -> waitFor("$n cases") { cases() == n } }
        count(10)
        pullUp(p); count(20)
        click(p.findViewById(R.id.btn_add_appoint))
        // The booking result is delivered by hand as RESULT_OK, and the tab then reloads from its
        // first page, so the count falls back to 10 rather than staying at 20.
        shadowOf(p).receiveResult(shadowOf(p).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, Intent())
        count(10)
        pullUp(p); count(20)
        // A pull-down refresh also restarts at page one.
        p.findViewById<SmartRefreshLayout>(R.id.shop_smart_refresh).autoRefresh()
        count(10)
    }

    @Test
    fun j37_productCommentsPage() {
        // The 12 rows expected below are these 11 plus one review of product 103 that the server
        // already holds.
        repeat(11) { server.state.reviews.add(State.Rec().set("id", server.state.newId(), "uid", "2", "item_id", "103", "store_id", "1", "star_amount", "5", "content", "好评$it")) }
        val p = product("103")
        val comments = tabRows<ProductCommentsFragment>(p, 1)
        waitFor("a page of comments") { comments() == 10 }
        // A load-more that fails offline must not advance the page, or the next pull would ask
        // past the remaining two reviews and 12 would never be reached.
        offline { pullUp(p); settled() }
        pullUp(p)
        waitFor("the last comments") { comments() == 12 }
        // A pull after the last page must add nothing.
        pullUp(p); settled()
        assertEquals(12, comments())
    }

    @Test
    fun j37_shareBeforeTheDetailArrives() {
        // Offline, the detail never arrives, so sharing runs with no product data and the screen
        // must stay open.
        offline {
            val p = launch(ProductDetailActivity::class.java, Intent().putExtra("product_id", "101"))
            click(p.findViewById(R.id.iv_share))
            click(p.window.decorView.findViewById(R.id.lin_qq))
            assertTrue(!p.isFinishing)
        }
    }

    @Test
    fun j38_addToWishList() {
        val me = loginAs("13800000001")
        // Any earlier wish for 103 is removed, so the click below adds a new wish rather than
        // meeting a duplicate.
        server.state.wishes.removeIf { it.s("uid") == me.id && it.s("item_id") == "103" }
        click(product("103").findViewById(R.id.btn_add_heart))
        waitFor("the wish saved") { toast() == "已加入心愿单" }
        assertTrue(server.state.wishes.any { it.s("uid") == me.id && it.s("item_id") == "103" })
    }

    @Test
    fun j39_bookAppointment() {
        val me = loginAs("13800000002")
        val p = product("105")
        click(p.findViewById(R.id.btn_add_appoint))
        val a = next<AddAppointActivity>(p)
        click(a.findViewById(R.id.btn_submit))
        assertEquals("请填写您的称呼", toast())
        a.findViewById<TextView>(R.id.et_real_name).text = "王先生"
        a.findViewById<TextView>(R.id.et_phone).text = "13900001111"
        click(a.findViewById(R.id.user_sex)); pick()
        click(a.findViewById(R.id.appoint_time)); pick()
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        assertEquals(listOf("男士", today), listOf(a.text(R.id.user_sex), a.text(R.id.appoint_time)))
        click(a.findViewById(R.id.btn_submit))
        waitFor("the booking") { a.isFinishing }
        assertEquals("预约成功", toast())
        // The form shows 男士 but sends sex as "1", and it stores the date in the same format that
        // the form shows.
        assertTrue(server.state.applies.any { it.s("uid") == me.id && it.s("item_id") == "105" && it.s("sex") == "1" && it.s("apply_time") == today })
    }

    @Test
    fun j39_bookProductWithoutImages() {
        loginAs("13800000002")
        // With an empty images list, the booking screen must still open and show the product name.
        server.state.products.first { it.s("id") == "107" }["images"] = ArrayList<Any>()
        val p = product("107")
        click(p.findViewById(R.id.btn_add_appoint))
        assertEquals("不锈钢厨房水槽", next<AddAppointActivity>(p).text(R.id.product_name))
    }

    @Test
    fun j40_phoneTheShop() {
        click(product("101").findViewById(R.id.btn_phone_connect))
        val call = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The shop's phone is dialled with ACTION_CALL, taken from the application's started
        // activities.
        assertEquals(Intent.ACTION_CALL to "tel:4008000001", call.action to call.dataString)
    }
}
