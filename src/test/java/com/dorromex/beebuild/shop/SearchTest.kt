/*
 * Covers the search entry screen with its hot words and history, the combined result screen with
 * its product, shop, case and strategy tabs, and the category browser. search() types into a field
 * and fires the keyboard's search action, while allSearch() opens the result screen with a preset
 * keyword, where an empty keyword lists everything. Most checks wait on adapter data or fragment
 * fields. Two tests also wait for OkGo's dispatcher to report no running calls, so that a pending
 * reply cannot satisfy or spoil the next check. Both tests that add server rows remove them in
 * finally blocks.
 */
package com.dorromex.beebuild.shop

import android.app.Activity
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.dorromex.beebuild.AppTest
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.home.dyndel.raiders.RaidersDelActivity
import com.dorromex.beebuild.ui.home.search.SearchActivity
import com.dorromex.beebuild.ui.shop.MoreClassicActivity
import com.dorromex.beebuild.ui.shop.ProductDetailActivity
import com.dorromex.beebuild.ui.shop.ShopDetailActivity
import com.dorromex.beebuild.ui.shop.adapter.ProductListAdapter
import com.dorromex.beebuild.ui.shop.search.AllSearchActivity
import com.dorromex.beebuild.ui.shop.search.DynamicFragment
import com.dorromex.beebuild.ui.shop.search.ProductListFragment
import com.dorromex.beebuild.ui.shop.search.ShopListFragment
import com.dorromex.beebuild.ui.shop.search.StrategyListFragment
import com.lzy.okgo.OkGo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zhy.view.flowlayout.TagFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.State

class SearchTest : AppTest() {

    private fun search(a: Activity, id: Int, text: String) {
        val et = a.findViewById<EditText>(id)
        et.requestFocus()
        // Focus is set both on the view and on the activity's shadow, so code that reads the
        // activity's current focus finds this field.
        shadowOf(a).setCurrentFocus(et)
        et.setText(text)
        // The search goes through the editor-action listener, as from the keyboard's search key.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun allSearch(keyword: String) = launch(AllSearchActivity::class.java, Intent().putExtra("keyword", keyword))

    @Test
    fun j31_searchFromHotWordsAndHistory() {
        val s = launch(SearchActivity::class.java)
        // A lone space counts as empty input.
        search(s, R.id.et_content, " ")
        assertEquals("请输入搜索内容", toast())
        search(s, R.id.et_content, "地砖")
        assertEquals(AllSearchActivity::class.java.name to "地砖", started(s, "keyword"))
        click(row(s.findViewById(R.id.recycler_view), 0))
        assertEquals(AllSearchActivity::class.java.name to "瓷砖", started(s, "keyword"))
        val again = launch(SearchActivity::class.java)
        val tags = again.findViewById<TagFlowLayout>(R.id.flowLayout_activity)
        // History lists the newest search first, and 瓷砖 was searched after 地砖.
        assertEquals(listOf("瓷砖", "地砖"), (0 until tags.childCount).map { (tags.getChildAt(it) as TextView).text.toString() })
        click(tags.getChildAt(1))
        assertEquals(AllSearchActivity::class.java.name to "地砖", started(again, "keyword"))
        val third = launch(SearchActivity::class.java)
        search(third, R.id.et_content, "木门")
        val shown = launch(SearchActivity::class.java).findViewById<TagFlowLayout>(R.id.flowLayout_activity)
        // 木门 is newest, and 地砖 now comes before 瓷砖 because of the tag tap above, so a repeated
        // word moves to the front instead of appearing twice.
        assertEquals(listOf("木门", "地砖", "瓷砖"), (0 until shown.childCount).map { (shown.getChildAt(it) as TextView).text.toString() })
        click(again.findViewById(R.id.im_delete))
        // Clearing the history needs a confirm in a dialog, and only after that is the history
        // block hidden.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure))
        assertEquals(View.GONE, again.findViewById<View>(R.id.lin_cache).visibility)
    }

    @Test
    fun j32_searchFilterSortProducts() {
        val all = allSearch("瓷砖")
        val list = all.findViewById<RecyclerView>(R.id.product_recycle)
        waitFor("the products") { (list.adapter as ProductListAdapter).data.size == 2 }
        click(all.findViewById(R.id.lin_sequence))
        val choice = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<TextView>(R.id.tv_sort_4)
        assertEquals("价格高到低", choice.text.toString())
        click(choice)
        // Product 102 is the higher priced of the two, so it leads once the descending price sort
        // applies.
        waitFor("highest price first") { (list.adapter as ProductListAdapter).data.firstOrNull()?.id == "102" }
        assertEquals("价格高到低", all.findViewById<TextView>(R.id.tv_sequence).text.toString())
        // The shop area inside a row opens the shop, not the product.
        click(row(list, 0).findViewById(R.id.ll_shop))
        assertEquals(ShopDetailActivity::class.java.name to "1", started(all, "shop_id"))
        click(row(list, 0))
        assertEquals(ProductDetailActivity::class.java.name to "102", started(all, "product_id"))
    }

    @Test
    fun j32_filterSendsTheCheckedColorUntilReset() {
        val all = allSearch("瓷砖")
        val list = all.findViewById<RecyclerView>(R.id.product_recycle)
        val shown = { (list.adapter as ProductListAdapter).data.map { it.id }.sorted() }
        // Waiting for no running call before opening the filter also lets the filter's colour
        // options arrive.
        val idle = { OkGo.getInstance().okHttpClient.dispatcher().runningCallsCount() == 0 }
        val filter = { click(all.findViewById(R.id.lin_goods_filter)); shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView }
        waitFor("the products and filters") { shown().size == 2 && idle() }
        var pop = filter()
        click(row(pop.findViewById(R.id.colors_recycle), 0))  // 白色
        click(pop.findViewById(R.id.btn_confirm))
        waitFor("the white one") { shown() == listOf("102") }
        // Confirming again with no change must resend the colour that is still checked.
        click(filter().findViewById(R.id.btn_confirm))  // 白色 is still shown checked
        // The list already shows only 102, so the wait for the request to finish keeps the next
        // check from passing before the reply comes.
        waitFor("the list again") { idle() }
        waitFor("still the white one") { shown() == listOf("102") }
        pop = filter()
        // The colour is touched again before the reset, and the reset must still clear it so that
        // both products return.
        click(row(pop.findViewById(R.id.colors_recycle), 0))
        click(pop.findViewById(R.id.btn_reset))
        click(pop.findViewById(R.id.btn_confirm))
        waitFor("both after the reset") { shown() == listOf("101", "102") }
    }

    @Test
    fun j32_productsPageOnAfterAFailedPage() {
        // Two more products push the empty-keyword total to 11, one more than a page of 10.
        val added = (1..2).map { State.Rec().set("id", server.state.newId(), "store_id", "1", "name", "吸顶灯$it", "price", "99") }
        server.state.products.addAll(added)
        try {
            val all = allSearch("")
            val products = all.supportFragmentManager.fragments.filterIsInstance<ProductListFragment>().single()
            val rows = { (all.findViewById<RecyclerView>(R.id.product_recycle).adapter as ProductListAdapter).data.size }
            waitFor("a page of products") { rows() == 10 }
            val refresh = all.findViewById<SmartRefreshLayout>(R.id.product_refresh)
            // onLoadMore is called directly and fails offline, and the retry must still ask for
            // page two, whose single row brings the count to 11.
            failOffline { products.onLoadMore(refresh) }
            products.onLoadMore(refresh)
            waitFor("the next page") { rows() == 11 }
        } finally {
            server.state.products.removeAll(added)
        }
    }

    @Test
    fun j33_shopsPageOnAfterAFailedPage() {
        val added = (1..8).map { State.Rec().set("id", server.state.newId(), "member_id", "9$it", "status", "6", "store_name", "分店$it") }
        server.state.stores.addAll(added)
        // The seeded areas are taken out for this test and put back in finally.
        val areas = server.state.seed.remove("areas")
        try {
            val all = allSearch("")
            all.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
            val shops = all.supportFragmentManager.fragments.filterIsInstance<ShopListFragment>().single()
            waitFor("a page of shops") { shops.mshopList.size == 10 }
            val refresh = shops.requireView().findViewById<SmartRefreshLayout>(R.id.shop_refresh)
            // After a failed load-more, the fragment must set its page back to 1 so that the retry
            // asks for page two again.
            offline { shops.onLoadMore(refresh); waitFor("the failed page given back") { shops.page == 1 } }
            shops.onLoadMore(refresh)
            waitFor("the next page") { shops.mshopList.size == 11 }
        } finally {
            server.state.stores.removeAll(added)
            server.state.seed.add("areas", areas)
        }
    }

    @Test
    fun j33_searchShopsAndFollowFromList() {
        val me = loginAs("13800000001")
        val all = allSearch("")
        all.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        val shops = all.supportFragmentManager.fragments.filterIsInstance<ShopListFragment>().single()
        waitFor("all shops") { shops.mshopList.size == 3 }
        search(all, R.id.et_search_content, "匠心")
        // Searching on the shop tab filters shops by name, down to one here.
        waitFor("the one shop") { shops.mshopList.map { it.store_name } == listOf("匠心装饰") }
        val list = shops.requireView().findViewById<RecyclerView>(R.id.shop_recycle)
        click(row(list, 0).findViewById(R.id.tv_collect))
        // Following is checked both on the server, under follow:4, and in the row's data, where
        // is_collect becomes 1.
        waitFor("followed") { server.state.has("follow:4", me.id) && shops.mshopList[0].is_collect == 1 }
        assertEquals("已关注", row(list, 0).findViewById<TextView>(R.id.tv_collect).text.toString())
    }

    @Test
    fun j34_searchCasesAndStrategies() {
        val all = allSearch("小户型")
        val cases = all.supportFragmentManager.fragments.filterIsInstance<DynamicFragment>().single()
        waitFor("the cases") { cases.dataList.map { it?.id } == listOf("209") }
        all.findViewById<ViewPager>(R.id.view_pager).currentItem = 3
        // The strategies tab starts its own load when shown, and waiting for it keeps that reply
        // from overwriting the search below.
        waitFor("the first strategies") { OkGo.getInstance().okHttpClient.dispatcher().runningCallsCount() == 0 }
        search(all, R.id.et_search_content, "")
        // This screen rejects an empty keyword with a different message from the entry screen.
        assertEquals("请输入关键词", toast())
        search(all, R.id.et_search_content, "装修")
        val guides = all.supportFragmentManager.fragments.filterIsInstance<StrategyListFragment>().single()
        waitFor("the strategies") { guides.dataList.map { it.id }.sorted() == listOf("211", "212") }
        click(row(guides.requireView().findViewById(R.id.recyclerView_bottom), 0))
        // The detail opened carries the first row's id, whatever that id is.
        assertEquals(RaidersDelActivity::class.java.name to guides.dataList[0].id, started(all, "dynamic_id"))
    }

    @Test
    fun j35_browseProductCategories() {
        val cat = launch(MoreClassicActivity::class.java)
        val groups = cat.findViewById<RecyclerView>(R.id.name_recycle)
        // In the first group, item 1 is 木地板, and tapping it searches that word.
        click(row(row(groups, 0).findViewById(R.id.classic_recycle), 1))
        assertEquals(AllSearchActivity::class.java.name to "木地板", started(cat, "keyword"))
        // Choosing another top-level type refills the groups, so the first group's title becomes
        // 卫浴洁具.
        click(row(cat.findViewById(R.id.type_recycle), 1))
        assertEquals("卫浴洁具", row(groups, 0).findViewById<TextView>(R.id.tv_classic_name).text.toString())
    }
}
