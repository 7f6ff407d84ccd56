package com.dorromex.beebuild

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import com.dorromex.beebuild.ui.checklist.AddCommentActivity
import com.dorromex.beebuild.ui.checklist.ChecklistFragment
import com.dorromex.beebuild.ui.checklist.OrderDetailActivity
import com.dorromex.beebuild.ui.checklist.ReservationChildFragment
import com.dorromex.beebuild.ui.checklist.ReservationFragment
import com.dorromex.beebuild.ui.checklist.WishListFragment
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.ui.shop.ProductDetailActivity
import com.dorromex.beebuild.ui.shop.ShopDetailActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.State

class ChecklistTest : AppTest() {
    /**
     * Taps the positive button of the dialog shown last, so a confirmation AlertDialog must have
     * just opened; any other kind of dialog fails the cast.
     */
    private fun confirm() = click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))

    /**
     * Seeds an appointment for uid on item 101 at store 1 with the given status and returns its
     * new id; order_sn is "SN" plus that id, which the detail test later finds in tv_order_num.
     */
    private fun appoint(uid: String, status: String): String = server.state.newId().also {
        server.state.applies.add(State.Rec().set("id", it, "uid", uid, "item_id", "101", "store_id", "1", "name", "张三", "sex", "1",
            "mobile", "13800000002", "apply_time", "2030-01-01", "status", status, "order_sn", "SN$it", "create_time", State.now()))
    }

    /**
     * The checklist screen is reached as a user reaches it: MainActivity's btn_conversation tab,
     * after which the first ChecklistFragment in the fragment manager is the one returned.
     */
    private fun checklist(): ChecklistFragment {
        val main = launch(MainActivity::class.java)
        click(main.findViewById(R.id.btn_conversation))
        return main.supportFragmentManager.fragments.filterIsInstance<ChecklistFragment>().first()
    }

    @Test
    fun j44_wishList() {
        val me = loginAs("13800000002").id!!
        // Two wishes, so that one row is still left after the deletion below.
        listOf("101", "102").forEach { server.state.wishes.add(State.Rec().set("id", server.state.newId(), "uid", me, "item_id", it, "store_id", "1")) }
        val check = checklist()
        val wish = check.childFragmentManager.fragments.filterIsInstance<WishListFragment>().first()
        waitFor("the wish list") { wish.wishOrderList.size >= 2 }
        val list = wish.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        // Outside selection mode, tapping a row opens the product.
        click(row(list, 0, R.id.product_info))
        assertEquals(ProductDetailActivity::class.java.name, shadowOf(check.activity).nextStartedActivity.component!!.className)
        // After tv_complete, a row tap selects the row instead of opening it, and deleting with
        // nothing selected only shows a toast.
        click(check.view!!.findViewById(R.id.tv_complete))
        click(wish.view!!.findViewById(R.id.btn_del))
        assertEquals("请选择删除的心愿单", toast())
        // The id is read before the deletion because the list reloads from the server afterwards.
        val gone = wish.wishOrderList[0].id!!
        click(row(list, 0, R.id.product_info))
        click(wish.view!!.findViewById(R.id.btn_del))
        confirm()
        waitFor("the list reloaded") { server.state.wishes.none { it.s("id") == gone } && wish.wishOrderList.none { it.id == gone } }
        assertTrue(wish.wishOrderList.isNotEmpty())
    }

    @Test
    fun j44_wishListFailedLoadsFinish() {
        val me = loginAs("13800000002").id!!
        // Twelve wishes: the first page holds ten, so a second page exists.
        repeat(12) { server.state.wishes.add(State.Rec().set("id", server.state.newId(), "uid", me, "item_id", "101", "store_id", "1")) }
        val wish = checklist().childFragmentManager.fragments.filterIsInstance<WishListFragment>().first()
        waitFor("the first page") { wish.wishOrderList.size == 10 }
        val refresh = wish.view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // A load-more that fails offline must give the page counter back (page 1 again), so the
        // next load-more asks for the same page.
        offline { wish.onLoadMore(refresh); waitFor("the failed page given back") { wish.page == 1 } }
        wish.onLoadMore(refresh)
        waitFor("the second page") { wish.wishOrderList.size > 10 }
        // autoRefresh returns true when the layout starts a refresh; the offline one must end in a
        // failure toast.
        failOffline { assertTrue(refresh.autoRefresh()) }
        // autoRefresh only returns true again once the failed refresh is over, and that new,
        // online refresh reloads just the first page of ten.
        waitFor("the failed refresh ended") { refresh.autoRefresh() }
        waitFor("the first page again") { wish.wishOrderList.size == 10 }
    }

    @Test
    fun j45_appointmentsByStatus() {
        val me = loginAs("13800000002").id!!
        // Four appointments with statuses 1, 2, 3 and 1; the last is then given an apply_time in
        // the past.
        val booked = appoint(me, "1"); val due = appoint(me, "2"); val done = appoint(me, "3"); val past = appoint(me, "1")
        State.find(server.state.applies, "id", past).put("apply_time", "2020-01-01")
        val check = checklist()
        // Page 1 of the checklist pager holds the ReservationFragment; within it, mFragments[0]
        // lists every status and mFragments[2] is the 待评价 tab.
        check.view!!.findViewById<ViewPager>(R.id.vp_Content).currentItem = 1
        val res = check.childFragmentManager.fragments.filterIsInstance<ReservationFragment>().first()
        val all = res.mFragments[0] as ReservationChildFragment
        val toReview = res.mFragments[2] as ReservationChildFragment
        waitFor("all appointments") { all.orderList.map { it.id }.containsAll(listOf(booked, due, done, past)) }
        val list = all.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows are looked up by id because the row order comes from the server's answer.
        val at = { id: String, view: Int -> row(list, all.orderList.indexOfFirst { it.id == id }, view) }
        assertEquals("已预约", (at(booked, R.id.tv_order_status) as TextView).text)
        assertEquals("取消订单", (at(booked, R.id.btn_function) as TextView).text)
        // Although its status is still 1, an appointment whose apply_time has passed offers 立即评价
        // instead of 取消订单.
        assertEquals("立即评价", (at(past, R.id.btn_function) as TextView).text)
        waitFor("the 待评价 tab") { toReview.orderList.isNotEmpty() }
        assertTrue(toReview.orderList.all { it.status == "2" })
        click(at(due, R.id.btn_shop))
        assertEquals(ShopDetailActivity::class.java.name, shadowOf(check.activity).nextStartedActivity.component!!.className)
        click(at(booked, R.id.ll_product))
        assertEquals(booked, shadowOf(check.activity).nextStartedActivity.getStringExtra("order_id"))
        // On the status-3 appointment, btn_function followed by the confirmation removes the
        // record from the server, and the list reloads without it.
        click(at(done, R.id.btn_function))
        confirm()
        waitFor("the list reloaded") { all.orderList.none { it.id == done } && all.orderList.isNotEmpty() }
        assertTrue(server.state.applies.none { it.s("id") == done })
        val refresh = all.view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        failOffline { assertTrue(refresh.autoRefresh()) }
        waitFor("the failed refresh ended") { refresh.autoRefresh() }
    }

    @Test
    fun j46_cancelAppointment() {
        val id = appoint(loginAs("13800000002").id!!, "1")
        val detail = launch(OrderDetailActivity::class.java, Intent().putExtra("order_id", id))
        waitFor("the detail") { detail.text(R.id.operate_btn) == "取消订单" }
        // With plain http blocked, the cancel request and the reload after it have to succeed over
        // https alone.
        httpsOnly {
            click(detail.findViewById(R.id.operate_btn))
            confirm()
            waitFor("the reloaded detail") { detail.text(R.id.tv_status) == "已取消" }
        }
        assertEquals("取消成功", toast())
        // Cancelling stores status "4" on the server.
        assertEquals("4", State.find(server.state.applies, "id", id).s("status"))
    }

    @Test
    fun j47_deleteAppointment() {
        // A status-4 appointment offers 删除订单; deleting it closes the detail screen and removes the
        // record.
        val id = appoint(loginAs("13800000002").id!!, "4")
        val detail = launch(OrderDetailActivity::class.java, Intent().putExtra("order_id", id))
        waitFor("the detail") { detail.text(R.id.operate_btn) == "删除订单" }
        click(detail.findViewById(R.id.operate_btn))
        confirm()
        waitFor("the screen to close") { detail.isFinishing }
        assertEquals("删除成功", toast())
        assertTrue(server.state.applies.none { it.s("id") == id })
    }

    @Test
    fun j48_appointmentDetails() {
        val id = appoint(loginAs("13800000002").id!!, "1")
        val detail = launch(OrderDetailActivity::class.java, Intent().putExtra("order_id", id))
        waitFor("the detail") { detail.text(R.id.tv_order_num) == "SN$id" }
        // The name and the sex "1" seeded by appoint are shown joined as 张三/男士.
        assertEquals("张三/男士", detail.text(R.id.tv_user_nickname))
        assertEquals("2030-01-01", detail.text(R.id.tv_appoint_time))
        assertEquals("已预约", detail.text(R.id.tv_status))
        assertEquals("参考价:¥89", detail.text(R.id.tv_price))
        // The copy button puts the order number, "SN" plus the id, on the clipboard.
        click(detail.findViewById(R.id.btn_copy))
        assertEquals("复制成功", toast())
        val clip = detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("SN$id", clip.primaryClip!!.getItemAt(0).text)
        // The shop row passes the appointment's store_id as the shop_id extra.
        click(detail.findViewById(R.id.lin_shop))
        assertEquals("1", shadowOf(detail).nextStartedActivity.getStringExtra("shop_id"))
    }

    @Test
    fun j49_reviewAppointment() {
        val id = appoint(loginAs("13800000002").id!!, "2")
        val detail = launch(OrderDetailActivity::class.java, Intent().putExtra("order_id", id))
        waitFor("the detail") { detail.text(R.id.operate_btn) == "立即评价" }
        click(detail.findViewById(R.id.operate_btn))
        val review = next<AddCommentActivity>(detail)
        waitFor("the product header") { review.text(R.id.pro_title).isNotEmpty() }
        // Submitting with no text is refused locally with 请输入评论内容.
        click(review.findViewById(R.id.btn_submit))
        assertEquals("请输入评论内容", toast())
        click(review.findViewById(R.id.im_add_photo))
        // One picked image, so the submit first has an upload to do.
        pickImages(review, "review.jpg")
        review.findViewById<RatingBar>(R.id.comment_bar).rating = 4f
        type(review.findViewById<EditText>(R.id.comment_content), "安装很专业")
        // Offline, the failure is reported at the upload step with 上传失败.
        offline { click(review.findViewById(R.id.btn_submit)); waitFor("the failed upload shown") { toast() == "上传失败" } }
        State.find(server.state.applies, "id", id).put("status", "1")  // not due yet: the upload goes through, the review is refused
        click(review.findViewById(R.id.btn_submit))
        waitFor("the refused review") { toast() == "该预约不能评价" }
        // Back to status 2, so the same submit now passes both steps.
        State.find(server.state.applies, "id", id).put("status", "2")
        click(review.findViewById(R.id.btn_submit))
        waitFor("the review sent") { review.isFinishing }
        assertEquals("评价成功", toast())
        val saved = server.state.reviews.first { it.s("apply_id") == id }
        assertEquals("4", saved.s("star_amount"))
        assertTrue(saved.list("images").single().toString().startsWith("http://oss.example/"))
        // A successful review moves the appointment from status "2" to "3".
        assertEquals("3", State.find(server.state.applies, "id", id).s("status"))
    }
}
