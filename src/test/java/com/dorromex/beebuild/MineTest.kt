/*
 * Exercises the Mine tab and the screens it opens (profile editing, another user's page, the shop
 * map and comment lists, certification) against the in-process test server, reading server.state
 * both to seed data and to check what a screen saved. Tests that change a profile or store seed
 * their own records through newUser, newStore and posts, so seeded users stay as other tests
 * expect; mine logs a number in, launches Main and switches to the Mine tab. Results from child
 * screens are delivered by hand with receiveResult, and list paging is checked by a first page of
 * 10 followed by the remainder.
 */
package com.dorromex.beebuild

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.sharesdk.wechat.friends.Wechat
import com.dorromex.beebuild.ui.home.dyndel.diary.DiaryDelActivity
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.ui.measure.selectroom.SelectRoomActivity
import com.dorromex.beebuild.ui.mine.AdressDelActivity
import com.dorromex.beebuild.ui.mine.HomePageActivity
import com.dorromex.beebuild.ui.mine.MineChildFragment
import com.dorromex.beebuild.ui.mine.MineFragment
import com.dorromex.beebuild.ui.mine.MineShopChildFragment
import com.dorromex.beebuild.ui.mine.attest.AttestActivity
import com.dorromex.beebuild.ui.mine.attest.HaveAttestActivity
import com.dorromex.beebuild.ui.mine.chat.ChatActivity
import com.dorromex.beebuild.ui.mine.editinfo.ChangeInfoActivity
import com.dorromex.beebuild.ui.mine.editinfo.EditInfoActivity
import com.dorromex.beebuild.ui.mine.mangerdetail.edit.MangerEditActivity
import com.dorromex.beebuild.ui.mine.set.SetActivity
import com.dorromex.beebuild.ui.mine.storeinfo.case_.CaseFragment
import com.dorromex.beebuild.ui.mine.storeinfo.product.ProductFragment
import com.dorromex.beebuild.util.PreferencesUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.State

/** G. Mine: my profile, editing it, another user's profile, my place on the map, certification. */
class MineTest : AppTest() {
    /** A user of its own for a test that changes what the server holds about them. */
    private fun newUser(phone: String): State.Rec = State.Rec().set("id", server.state.newId(), "mobile", phone, "nickname", "用户$phone",
        "avatar", "http://img.example/t/a$phone.png", "signature", "签名$phone", "address", "四川 成都 武侯区",
        "background", "http://img.example/t/b$phone.png", "district_id", "", "see_num", "0").also { server.state.users.add(it) }

    /** A user of its own with an approved store, a copy of the first seeded one. */
    private fun newStore(phone: String): State.Rec = State.Rec().apply { putAll(server.state.stores[0]) }
        .set("id", server.state.newId(), "member_id", newUser(phone).s("id")).also { server.state.stores.add(it) }

    /** [n] posts of [type] by [uid], copies of a seeded one. */
    private fun posts(uid: String, type: String, n: Int) = repeat(n) {
        // Each copy takes every field of the first seeded post of that type and overrides only id
        // and uid; first throws if no seeded post has the type.
        server.state.posts.add(State.Rec().apply { putAll(server.state.posts.first { it.s("type") == type }) }.set("id", server.state.newId(), "uid", uid))
    }

    /** The pull-up at the end of [f]'s list that starts its load-more. */
    private fun loadMore(f: Fragment) = loadMore(f.view!!.findViewById<View>(R.id.refresh_layout))

    private fun mine(phone: String): Pair<MainActivity, MineFragment> {
        // loginAs comes first so the session exists when Main starts.
        loginAs(phone)
        val main = launch(MainActivity::class.java)
        click(main.findViewById(R.id.btn_mine))
        return main to main.mineFragment
    }

    /**
     * The !! fails fast when the fragment has no view yet.
     */
    private fun text(v: View?, id: Int) = v!!.findViewById<TextView>(id).text.toString()

    /** The image Glide was last asked to show in [v]. */
    private fun shown(v: ImageView): Any? = v.tag?.let { r -> r.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(r) }

    @Test
    fun j60_myProfileAndMyPosts() {
        httpsOnly {
            val (_, mine) = mine("13800000001")
            waitFor("my profile") { text(mine.view, R.id.tv_name) == "设计师阿杰" }
            assertEquals("设计师-已认证>", text(mine.view, R.id.tv_cert_status))
            waitFor("my posts") {
                // The grid is expected to hold every post with uid 1, compared live against the
                // server's count.
                mine.mFragments[0].view?.findViewById<RecyclerView>(R.id.recyclerView_bottom)?.adapter?.itemCount ==
                    server.state.posts.count { it.s("uid") == "1" }
            }
        }
    }

    @Test
    fun j60_myPostsReloadFromTheFirstPage() {
        // Twelve posts give a full first page of 10 and a second page of 2.
        posts(newUser("13900000060").s("id"), "1", 12)
        val (_, mine) = mine("13900000060")
        waitFor("my pages") { mine.mFragments.isNotEmpty() }
        val grid = mine.mFragments[0] as MineChildFragment
        waitFor("my first page") { grid.dataList.size == 10 }
        loadMore(grid)
        waitFor("my second page") { grid.dataList.size == 12 }
        click(mine.view!!.findViewById(R.id.tv_all))
        // Waiting for any size other than 12 catches the reload; the assert then requires exactly
        // a full first page.
        waitFor("the first page again") { grid.dataList.size != 12 }
        assertEquals(10, grid.dataList.size)
    }

    @Test
    fun j61_editNicknameKeepsTheRestAndMineShowsIt() {
        val u = newUser("13900000061")
        loginAs("13900000061")
        // Offline the profile never loads, and tapping lin_name is expected to start nothing.
        offline { launch(EditInfoActivity::class.java).let { click(it.v(R.id.lin_name)); assertNull(shadowOf(it).nextStartedActivity) } }
        val (main, mine) = mine("13900000061")
        click(mine.view!!.findViewById(R.id.tv_edit_info))
        val openEdit = shadowOf(main).nextStartedActivity
        // Launching EditInfoActivity with the intent Mine started keeps whatever extras Mine put
        // in it.
        val edit = launch(EditInfoActivity::class.java, openEdit)
        waitFor("the profile") { text(edit.window.decorView, R.id.tv_name) == "用户13900000061" }
        click(edit.findViewById(R.id.lin_name))
        val openChange = shadowOf(edit).nextStartedActivity
        val change = launch(ChangeInfoActivity::class.java, openChange)
        change.findViewById<EditText>(R.id.et_info).setText("阿六")
        click(change.findViewById(R.id.tv_right))
        // Robolectric does not pass results between activities built separately, so the change
        // screen's result intent is handed to edit by hand.
        shadowOf(edit).receiveResult(openChange, Activity.RESULT_OK, shadowOf(change).resultIntent)
        waitFor("the saved nickname") { text(edit.window.decorView, R.id.tv_name) == "阿六" }
        // Only the nickname may change: avatar, signature and address must still be the values
        // newUser seeded.
        assertEquals(listOf("阿六", "http://img.example/t/a13900000061.png", "签名13900000061", "四川 成都 武侯区"),
            listOf(u.s("nickname"), u.s("avatar"), u.s("signature"), u.s("address")))
        click(edit.findViewById(R.id.image_back))
        shadowOf(main).receiveResult(openEdit, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        assertEquals("阿六", text(mine.view, R.id.tv_name))
        // The background must still be the seeded image after the result reaches Main.
        assertEquals(u.s("background"), shown(mine.view!!.findViewById(R.id.im_bc)))
    }

    @Test
    fun j61_addressPopupReportsTheShownChoice() {
        newUser("13900000066")
        loginAs("13900000066")
        val edit = launch(EditInfoActivity::class.java)
        waitFor("the profile") { text(edit.window.decorView, R.id.tv_name) == "用户13900000066" }
        click(edit.findViewById(R.id.lin_adress))
        waitFor("the address popup") { edit.xAddressPopup != null }
        val pop = edit.xAddressPopup!!
        val provinces = pop.findViewById<RecyclerView>(R.id.rev_address)
        val cities = pop.findViewById<RecyclerView>(R.id.rev_child)
        click(row(cities, 0))  // 北京 in the first province, shown selected; no province tapped
        // The reported address joins province and city with a space.
        assertEquals("北京 北京", edit.address)
        click(row(provinces, 2)); click(row(cities, 1))  // 广东, 深圳
        click(row(provinces, 0)); click(row(provinces, 2))  // 北京, then 广东 again
        // After the round trip through 北京 back to 广东, its two cities are expected with only the
        // first selected: the earlier 深圳 choice is not kept.
        assertEquals(listOf(true, false), pop.city.map { it.isSelect })
    }

    @Test
    fun j61_storeEditKeepsItsDistrict() {
        val store = newStore("13900000161").set("district_id", "110103")
        loginAs("13900000161")
        // The info extra 商家 is what this test passes to edit the store rather than the user.
        val edit = launch(EditInfoActivity::class.java, Intent().putExtra("info", "商家"))
        waitFor("the profile") { text(edit.window.decorView, R.id.tv_name) == "用户13900000161" }
        click(edit.findViewById(R.id.lin_name))
        // The change screen is skipped: its result, carrying the new name in info, is delivered
        // straight to edit.
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("info", "阿店"))
        waitFor("the saved name") { store.s("store_name") == "阿店" }
        // Renaming must send the store's district_id back unchanged.
        assertEquals("110103", store.s("district_id"))
    }

    @Test
    fun j62_anotherUsersProfileFollowAndChat() {
        loginAs("13800000001")
        // Marks follow:2 for user 1 as false, so the button below starts in its not-followed
        // state.
        server.state.mark("follow:2", "1", false)
        offline {
            launch(HomePageActivity::class.java, Intent().putExtra("uid", "2")).let {
                click(it.v(R.id.tv_dyn))
                click(it.v(R.id.lin_chat))
                // Without a loaded profile neither tap is expected to start a screen.
                assertNull(shadowOf(it).nextStartedActivity)
            }
        }
        val page = launch(HomePageActivity::class.java, Intent().putExtra("uid", "2"))
        waitFor("the profile") { text(page.window.decorView, R.id.tv_name) == "住进北欧风" }
        assertEquals(server.state.user("2")!!.s("background"), shown(page.findViewById(R.id.im_bc)))
        click(page.findViewById(R.id.im_share))
        share(page, R.id.lin_wexin, Wechat.NAME)
        click(page.findViewById(R.id.tv_attend))
        waitFor("the follow") { toast() == "关注成功" }
        assertEquals("已关注", text(page.window.decorView, R.id.tv_attend))
        // The follow is recorded under the same key that mark set above.
        assertTrue(server.state.has("follow:2", "1"))
        click(page.findViewById(R.id.lin_chat))
        val chat = shadowOf(page).nextStartedActivity
        assertEquals(ChatActivity::class.java.name to "2", chat.component!!.className to chat.getStringExtra("to_uid"))
        click(page.findViewById(R.id.image_back))
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun j63_myShopOnTheMapAndNavigation() {
        val app = RuntimeEnvironment.getApplication()
        PreferencesUtils.putString(app, "latitude", "39.914466")  // as Splash stores the device's place
        PreferencesUtils.putString(app, "longitude", "116.404763")
        val (main, mine) = mine("13800000003")
        waitFor("my shop") { text(mine.view, R.id.tv_address) == "北京" }
        click(mine.view!!.findViewById(R.id.tv_address))
        val map = next<AdressDelActivity>(main)
        click(map.findViewById(R.id.tv_navigation))
        // No map app is installed yet, so navigation only shows this toast.
        assertEquals("请安装百度地图或高德地图", toast())
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.baidu.BaiduMap" })
        click(map.findViewById(R.id.tv_navigation))
        // Once the package is installed, the expected URI carries the shop's latlng 39.958,116.310
        // and its city, with driving as the mode.
        assertEquals("baidumap://map/direction?destination=latlng:39.958,116.310|name:北京&mode=driving",
            shadowOf(map).nextStartedActivity.dataString)
        val comments = mine.mFragments[4].view!!.findViewById<RecyclerView>(R.id.recycler_view)
        // The reviewer's nickname is expected with only its first and last characters kept around
        // two stars.
        assertEquals("设**杰", text(row(comments, 0), R.id.tv_name))
        // A copy of review 602 with a fresh id, so the refreshed list has one more row.
        server.state.reviews.add(State.Rec().apply { putAll(server.state.reviews.first { it.s("id") == "602" }) }.set("id", server.state.newId()))
        assertTrue(mine.mFragments[4].view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh())
        // Three rows are expected once the added review is fetched.
        waitFor("the new review") { comments.adapter!!.itemCount == 3 }
        // Row 1's image grid must have no children.
        assertEquals(0, (row(comments, 1, R.id.nine_gridview) as ViewGroup).childCount)
    }

    @Test
    fun j63_myShopPagesAfterLoadMoreALikeAndReturning() {
        posts(newStore("13900000063").s("member_id"), "4", 12)
        loginAs("13900000063")
        // A controller built here lets the test pause, stop and restart Main later on.
        val app = Robolectric.buildActivity(MainActivity::class.java, Intent()).setup()
        click(app.get().findViewById(R.id.btn_mine))
        val mine = app.get().mineFragment
        // A store owner gets five pages: shop posts at 0, products at 1, team at 2, cases at 3 and
        // comments at 4.
        waitFor("my shop's pages") { mine.mFragments.size == 5 }
        val shop = mine.mFragments[0] as MineShopChildFragment
        val case = mine.mFragments[3] as CaseFragment
        waitFor("the first pages") { shop.dataList.size == 10 && case.dataList.size == 10 }
        loadMore(shop)
        loadMore(case)
        // Twelve posts of type 4 fill each list's first page of 10 and a second page of 2.
        waitFor("the second pages") { shop.dataList.size == 12 && case.dataList.size == 12 }
        for (f in mine.mFragments.subList(1, 3)) {  // products and team: a failed refresh ends
            val refresh = f.view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            // autoRefresh returns true only when it can start a refresh, so one starting here
            // offline, and polling it until true afterwards, shows the failed one ended.
            failOffline { assertTrue(refresh.autoRefresh()) }
            waitFor("the failed refresh ended") { refresh.autoRefresh() }
        }
        click(row(shop.view!!.findViewById(R.id.recyclerView_bottom), 1))
        val diary = next<DiaryDelActivity>(app.get())
        waitFor("the diary") { diary.text(R.id.tv_dyn_title).isNotEmpty() }
        click(diary.findViewById(R.id.im_tem))
        // Liking in the diary screen is expected to update row 1 of the shop list in place.
        waitFor("the like shown in my shop") { shop.dataList[1].like_num == "1" }
        // Taking Main through stop and restart makes both lists reload from their first page, 10
        // rows each.
        app.pause().stop().restart().start().resume()
        waitFor("the first pages again") { shop.dataList.size != 12 && case.dataList.size != 12 }
        assertEquals(10 to 10, shop.dataList.size to case.dataList.size)
    }

    @Test
    fun j63_myShopProductsAfterALoadMoreWithoutDataOrFailed() {
        val store = newStore("13900000163")
        // Twelve copies of the first seeded product, all tied to the new store.
        repeat(12) { server.state.products.add(State.Rec().apply { putAll(server.state.products[0]) }.set("id", server.state.newId(), "store_id", store.s("id"))) }
        val mine = mine("13900000163").second
        waitFor("my shop's pages") { mine.mFragments.size == 5 }
        val products = mine.mFragments[1] as ProductFragment
        waitFor("the first page") { products.dataList.size == 10 }
        val refresh = products.view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // The header and footer are picked out of the layout's children by the interfaces they
        // implement.
        val (header, footer) = (0 until refresh.childCount).map(refresh::getChildAt).let { v -> v.first { it is RefreshHeader } to v.first { it is RefreshFooter } }
        // A load-more answered with no data must end, with the footer hidden again.
        noData("Item/storeItem") { loadMore(refresh); waitFor("the load-more without data ended") { footer.visibility == View.GONE } }
        assertTrue(refresh.autoRefresh())
        waitFor("the refresh") { header.visibility == View.GONE }
        failOffline { loadMore(refresh) }
        // After a no-data load-more and a failed one, the next load-more must still fetch the
        // second page: 12 products in total.
        loadMore(refresh)
        waitFor("the second page") { products.dataList.size == 12 }
    }

    @Test
    fun j64_rejectedStoreAppliesAgain() {
        val u = newUser("13900000064")
        // A store with status 5, for a user of its own.
        val store = State.Rec().apply { putAll(server.state.stores[0]) }.set("id", server.state.newId(), "member_id", u.s("id"), "status", "5")
        server.state.stores.add(store)
        loginAs("13900000064")
        val set = launch(SetActivity::class.java)
        // Server status 5 is expected to show as apply_status 4 in the settings screen.
        waitFor("the certification state") { set.apply_status == "4" }
        click(set.findViewById(R.id.lin_attest))
        val attest = next<AttestActivity>(set)
        // The application form is prefilled from the store record, copied from the first seeded
        // store.
        assertEquals("优居建材旗舰店", attest.findViewById<EditText>(R.id.et_shop_name).text.toString())
        click(attest.findViewById(R.id.tv_submit))
        waitFor("the application") { toast() == "提交成功，请等待审核" }
        assertTrue(attest.isFinishing)
        // Resubmitting sets the stored status to 4 and saves city and latlng.
        assertEquals(listOf("4", "北京", "39.958,116.310"), listOf(store.s("status"), store.s("city_name"), store.s("latlng")))
    }

    @Test
    fun j65_myCertificationDetails() {
        loginAs("13800000001")
        // The settings screen is built inside httpsOnly, and the certification state is read there
        // before the details screen opens.
        val set = httpsOnly { launch(SetActivity::class.java).also { waitFor("the certification state") { it.apply_status == "1" } } }
        click(set.findViewById(R.id.lin_attest))
        val have = next<HaveAttestActivity>(set)
        assertEquals("昵称：李杰", text(have.window.decorView, R.id.tv_name))
        assertEquals("认证信息：设计师", text(have.window.decorView, R.id.tv_attest_info))
    }

    @Test
    fun mangerEditRoomRowOpensTheRoomPicker() {
        loginAs("13800000001")
        val edit = launch(MangerEditActivity::class.java)
        click(edit.findViewById(R.id.ll_keshi))
        assertEquals(SelectRoomActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
    }
}
