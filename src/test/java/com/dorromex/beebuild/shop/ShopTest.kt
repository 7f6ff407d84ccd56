/*
 * Exercises the mall tab, the shop page with its products, comments and share panel, following a
 * shop, and chatting with a shop from a product. shop() opens a shop page and waits until its
 * title text has arrived. The city picker's result is copied back by hand through Robolectric
 * shadows. Server effects are read back from server.state.
 */
package com.dorromex.beebuild.shop

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import cn.sharesdk.tencent.qq.QQ
import com.dorromex.beebuild.AppTest
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.ui.mine.chat.ChatActivity
import com.dorromex.beebuild.ui.shop.ProductDetailActivity
import com.dorromex.beebuild.ui.shop.SelectCityActivity
import com.dorromex.beebuild.ui.shop.ShopCommentFragment
import com.dorromex.beebuild.ui.shop.ShopDetailActivity
import com.dorromex.beebuild.ui.shop.ShopFragment
import com.dorromex.beebuild.ui.shop.ShopProductFragment
import com.dorromex.beebuild.util.PreferencesUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ShopTest : AppTest() {

    private fun shop(id: String): ShopDetailActivity {
        val a = launch(ShopDetailActivity::class.java, Intent().putExtra("shop_id", id))
        waitFor("the shop") { a.findViewById<TextView>(R.id.tv_shop_title).text.isNotEmpty() }
        return a
    }

    @Test
    fun j36_mallTab() {
        // The saved city is set before launch, so the mall first lists 北京's shops.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "city", "北京")
        val main = launch(MainActivity::class.java)
        click(main.findViewById(R.id.btn_find))
        val mall = main.supportFragmentManager.fragments.filterIsInstance<ShopFragment>().single()
        // Three banner pages, some categories and exactly one 北京 shop show that every first load
        // has arrived.
        waitFor("banner, categories and shops") {
            ((mall.requireView().findViewById<ViewGroup>(R.id.banner).getChildAt(0) as ViewPager).adapter?.count ?: 0) == 3 &&
                mall.classicList.isNotEmpty() && mall.shopList.map { it.store_name } == listOf("优居建材旗舰店")
        }
        click(mall.requireView().findViewById(R.id.tv_city))
        // The request intent is kept so that the city screen's result can be delivered against it
        // below.
        val request = shadowOf(main).peekNextStartedActivityForResult().intent
        val select = next<SelectCityActivity>(main)
        val rows = select.findViewById<ViewGroup>(R.id.indexableLayout).getChildAt(0) as RecyclerView
        waitFor("the cities") { (rows.adapter?.itemCount ?: 0) > 0 }
        // Rows without a tv_name give null and are passed over while looking for 广州.
        click((0 until rows.adapter!!.itemCount).map { row(rows, it) }.first { it.findViewById<TextView>(R.id.tv_name)?.text?.toString() == "广州" })
        // Robolectric does not return the result by itself, so the city screen's result code and
        // intent are handed to the main screen.
        shadowOf(main).receiveResult(request, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        waitFor("the shops of 广州") { mall.shopList.map { it.store_name } == listOf("净享卫浴") }
        assertEquals("广州", mall.requireView().findViewById<TextView>(R.id.tv_city).text.toString())
    }

    @Test
    fun j41_viewShopPage() {
        loginAs("13800000001")
        val s = shop("1")
        assertEquals("优居建材旗舰店", s.findViewById<TextView>(R.id.tv_shop_title).text.toString())
        s.findViewById<ViewPager>(R.id.vp).currentItem = 1
        val products = s.supportFragmentManager.fragments.filterIsInstance<ShopProductFragment>().single()
        waitFor("the shop's products") { products.dataList.size == 4 }
        click(row(products.requireView().findViewById(R.id.list_recycle), 0))
        assertEquals(ProductDetailActivity::class.java.name to products.dataList[0].id, started(s, "product_id"))
        click(s.findViewById(R.id.btn_to_share))
        share(s, R.id.lin_qq, QQ.NAME)
    }

    @Test
    fun j41_visitorSeesShopTabs() {
        val s = shop("1")
        val vp = s.findViewById<ViewPager>(R.id.vp)
        vp.currentItem = 1
        waitFor("the shop's products") { s.supportFragmentManager.fragments.filterIsInstance<ShopProductFragment>().single().dataList.size == 4 }
        vp.currentItem = 2
        // The comments are on tab 4, and tab 2 is shown on the way.
        vp.currentItem = 4
        val comments = s.supportFragmentManager.fragments.filterIsInstance<ShopCommentFragment>().single()
        waitFor("the shop's comments") { comments.dataList.size == 2 }
        val refresh = s.findViewById<SmartRefreshLayout>(R.id.shop_smart_refresh)
        for (tab in listOf(1, 2, 4)) {
            vp.currentItem = tab
            // autoRefresh returns false while a refresh is still running, so each wait ends only
            // once the previous refresh has finished, including a refresh that failed offline.
            failOffline { waitFor("the refresh before ended") { refresh.autoRefresh() } }
        }
        // The last refresh, started offline on tab 4, must also have ended before a new one can
        // start.
        waitFor("the failed refresh ended") { refresh.autoRefresh() }
    }

    @Test
    fun j42_followAndUnfollowShop() {
        val me = loginAs("13800000001")
        val s = shop("3")
        val focus = s.findViewById<TextView>(R.id.btn_focus)
        assertEquals(View.VISIBLE to "关注", s.findViewById<View>(R.id.lin_attend).visibility to focus.text.toString())
        click(focus)
        waitFor("followed") { focus.text.toString() == "已关注" }
        // Following shop 3 is recorded on the server under follow:5, and unfollowing removes it.
        assertTrue(server.state.has("follow:5", me.id))
        click(focus)
        waitFor("unfollowed") { focus.text.toString() == "关注" }
        assertTrue(!server.state.has("follow:5", me.id))
    }

    @Test
    fun j43_chatWithShop() {
        val me = loginAs("13800000002")
        val p = launch(ProductDetailActivity::class.java, Intent().putExtra("product_id", "106"))
        // The chat button appears only after the product detail has loaded.
        waitFor("the chat button") { p.findViewById<View>(R.id.btn_line_connect).visibility == View.VISIBLE }
        click(p.findViewById(R.id.btn_line_connect))
        val chat = next<ChatActivity>(p)
        assertEquals("净享卫浴", chat.findViewById<TextView>(R.id.tv_title).text.toString())
        val et = chat.findViewById<EditText>(R.id.et_content)
        et.requestFocus()
        shadowOf(chat).setCurrentFocus(et)
        // Action 4 is EditorInfo's send action, and with the field empty it only shows a prompt.
        et.onEditorAction(4)
        assertEquals("请输入聊天内容", toast())
        et.setText("想约个时间量房")
        et.onEditorAction(4)
        // The message is appended to the chat's list and stored on the server with to_uid 5.
        waitFor("the message shown") { chat.dataList.lastOrNull()?.content == "想约个时间量房" }
        assertTrue(server.state.chats.any { it.s("uid") == me.id && it.s("to_uid") == "5" && it.s("content") == "想约个时间量房" })
    }
}
