/*
 * Publishes picture, video and diary posts through their screens, checks what the test server
 * stores, and tests the related-products picker and its wish list. publish opens a screen through
 * Main's + button and the chosen dialog option; send fills title and content, taps 发布, checks the
 * screen finished and Main was started again, and returns the newest stored post with that title.
 * DeviceGeocoder is a Robolectric shadow that answers reverse lookups with one fixed place, so the
 * address picker has a result to offer. Uploads are checked through server.state.objects, whose
 * keys end the URLs saved in posts.
 */
package com.dorromex.beebuild

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.dorromex.beebuild.ui.dynamics.PictureDynActivity
import com.dorromex.beebuild.ui.dynamics.VideoDynActivity
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.ui.mine.sendinfo.SelectAdreessActivity
import com.dorromex.beebuild.ui.mine.sendinfo.SendInfoActivity
import com.dorromex.beebuild.ui.mine.sendinfo.relatedproducts.RelatedFragment
import com.dorromex.beebuild.ui.mine.sendinfo.relatedproducts.RelatedProductsActivity
import com.dorromex.beebuild.ui.mine.sendinfo.relatedproducts.WishFragment
import com.dorromex.beebuild.util.PreferencesUtils
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import java.io.File
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import server.State

class PublishTest : AppTest() {
    /** Main's + button, then one option of the publish dialog: the screen it opens. */
    private fun <T : Activity> publish(option: Int): T {
        val main = launch(MainActivity::class.java)
        click(main.findViewById(R.id.btn_container_release))
        click(main.findViewById(option))
        return next(main)
    }

    /** Title, content and "发布", then the post the server holds under that title. */
    private fun send(a: Activity, title: String): State.Rec {
        type(a.findViewById<EditText>(R.id.et_title), title)
        // The content field is looked up as nullable because not every publish screen has one;
        // when absent only the title is typed.
        a.findViewById<EditText?>(R.id.et_content)?.let { type(it, "正文：$title") }
        click(a.findViewById(R.id.tv_right))
        waitFor("the post") { a.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // After publishing, the preference 关注 is expected to hold its own key as its value.
        assertEquals("关注", PreferencesUtils.getString(a, "关注", ""))
        // last returns the newest match and throws when the server stored none.
        return server.state.posts.last { it.s("title") == title }
    }

    /** The device's geocoder: the places it knows around any point. */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, max: Int): List<Address> =
            listOf(Address(Locale.CHINA).apply { setAddressLine(0, "天府广场"); this.latitude = 30.66; this.longitude = 104.07 }).take(max)
    }

    @Test
    @Config(shadows = [DeviceGeocoder::class])
    fun j50_imageTextPost() {
        loginAs("13800000001")
        val post = publish<PictureDynActivity>(R.id.ll_dynamic)
        pickImages(post, "a.jpg", "b.jpg")
        val photos = post.findViewById<RecyclerView>(R.id.recycler_view)
        // Deleting the second of the two picked photos leaves one.
        click(row(photos, 1, R.id.img_dyn_item_delete))
        assertEquals(1, photos.adapter!!.itemCount)
        click(post.findViewById(R.id.rel_adress))
        // The device's place is written before the picker is obtained below.
        PreferencesUtils.putString(post, "latitude", "30.657")  // as Splash stores the device's place
        PreferencesUtils.putString(post, "longitude", "104.066")
        val picker = next<SelectAdreessActivity>(post)
        click(row(picker.findViewById(R.id.recyclerView), 0))
        // The picker's result is delivered by hand to the post screen.
        shadowOf(post).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("天府广场", post.text(R.id.tv_address))
        val saved = send(post, "图文发布J50")
        assertEquals("1", saved.s("type"))
        assertTrue(saved.s("images").matches(Regex("http://oss\\.example/\\S+")))
        // The saved place is the geocoder's 30.66, 104.07, not the stored 30.657, 104.066.
        assertEquals("104.07" to "30.66", saved.s("lng") to saved.s("lat"))
    }

    @Test
    fun j50_failedPostRetried() {
        val me = loginAs("13800000001")
        val post = launch(PictureDynActivity::class.java)
        pickImages(post, "a.jpg")
        type(post.findViewById<EditText>(R.id.et_title), "重发J50")
        type(post.findViewById<EditText>(R.id.et_content), "正文：重发J50")
        offline { click(post.findViewById(R.id.tv_right)); waitFor("the failed upload shown") { toast() == "上传失败" } }
        val uid = server.state.tokens.remove(me.token)!!  // the session ends: the upload goes through, the post is refused
        click(post.findViewById(R.id.tv_right))
        waitFor("the refused post") { toast() == "请先登录" }
        // The token is put back for the same uid, so the retried send succeeds.
        server.state.tokens[me.token!!] = uid
        val saved = send(post, "重发J50")
        // After three sends, images holds a single |-separated entry, the one photo picked.
        assertEquals(1, saved.s("images").split("|").size)
    }

    @Test
    fun j50_secondTapSendsItsOwnUpload() {
        loginAs("13800000001")
        val post = launch(PictureDynActivity::class.java)
        pickImages(post, "a.jpg")
        type(post.findViewById<EditText>(R.id.et_title), "双击J50")
        type(post.findViewById<EditText>(R.id.et_content), "正文：双击J50")
        val before = server.state.objects.keys.toSet()
        post.findViewById<View>(R.id.tv_right).performClick()  // the main looper stays still: the first upload's answer waits
        // Polls up to 1500 times, sleeping 10 ms whenever the handler has no message 0 queued: at
        // most 15 s for the first upload's answer to arrive there.
        repeat(1500) { if (!post.handler.hasMessages(0)) Thread.sleep(10) }
        val first = server.state.objects.keys - before
        click(post.findViewById(R.id.tv_right))
        waitFor("the post") { post.isFinishing }
        val saved = server.state.posts.filter { it.s("title") == "双击J50" }
        assertEquals(1, saved.size)
        // One post is saved, and its images point at none of the first tap's objects: the second
        // tap's own upload is what gets used.
        assertTrue(first.isNotEmpty() && first.none { saved[0].s("images").endsWith(it) })
    }

    @Test
    fun j51_videoPost() {
        loginAs("13800000001")
        val video = publish<VideoDynActivity>(R.id.ll_video)
        click(video.findViewById(R.id.tv_right))
        // Publishing before a video is chosen only shows 请上传视频.
        assertEquals("请上传视频", toast())
        click(video.findViewById(R.id.tv_video))
        // A 256-byte clip holding byte values 0 to 255 in turn, returned to the screen as a file
        // URI.
        val clip = File(video.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(256) { it.toByte() }) }
        shadowOf(video).receiveResult(shadowOf(video).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(clip)))
        waitFor("the video upload") { video.text(R.id.tv_video) == "视频已上传" }
        click(video.findViewById(R.id.im_cover))
        pickImages(video, "cover.jpg")
        waitFor("the cover upload") { video.images.isNotEmpty() }
        val saved = send(video, "视频发布J51")
        assertEquals("2", saved.s("type"))
        // The stored object behind the saved video URL must hold all 256 bytes.
        assertEquals(256, server.state.objects.entries.first { saved.s("video").endsWith(it.key) }.value.size)
    }

    @Test
    fun j52_richDiary() {
        loginAs("13800000001")
        val diary = publish<SendInfoActivity>(R.id.ll_task)
        pickImages(diary, "cover.jpg")
        waitFor("the cover upload") { diary.images.isNotEmpty() }
        // One text block then one photo block: index 0 is text, index 1 is the photo.
        click(diary.findViewById(R.id.tv_add_text))
        click(diary.findViewById(R.id.tv_photo))
        val blocks = diary.findViewById<RecyclerView>(R.id.recy_content)
        type(row(blocks, 0, R.id.et_text) as EditText, "先铺地砖")
        type(diary.findViewById<EditText>(R.id.et_title), "日记J52")
        click(diary.findViewById(R.id.tv_right))
        // Sending while the photo block is still empty is refused with 请填写内容.
        assertEquals("请填写内容", toast())
        click(row(blocks, 1, R.id.im_photo))
        pickImages(diary, "step.jpg")
        waitFor("the block's upload") { !diary.addData[1].content.isNullOrEmpty() }
        val saved = send(diary, "日记J52")
        assertEquals("3", saved.s("type"))
        // content1 lists the blocks in order, type 1 for text and 2 for photo, and content takes
        // the first text block's words.
        assertEquals(listOf("1", "2"), saved.list("content1").map { (it as Map<*, *>)["type"] })
        assertEquals("先铺地砖", saved.s("content"))
    }

    @Test
    fun j52_richDiaryBlocksKeepTheirOwnContent() {
        loginAs("13800000001")
        val diary = launch(SendInfoActivity::class.java)
        // The screen starts a cover picker on create; this call takes that intent off the queue.
        shadowOf(diary).nextStartedActivity  // the cover picker it opens first
        // Three text blocks then two photo blocks: indices 0 to 2 are text, 3 and 4 photos.
        for (b in listOf(R.id.tv_add_text, R.id.tv_add_text, R.id.tv_add_text, R.id.tv_photo, R.id.tv_photo)) click(diary.findViewById(b))
        val blocks = diary.findViewById<RecyclerView>(R.id.recy_content)
        listOf("A", "B", "C").forEachIndexed { i, t -> type(row(blocks, i, R.id.et_text) as EditText, t) }
        // Holding the block objects lets the test follow them after the list shifts.
        val (photo, empty) = diary.addData[3] to diary.addData[4]
        click(row(blocks, 3, R.id.im_photo))
        // The delete view of text A is taken now, before the list changes.
        val delete = row(blocks, 0, R.id.tv_text_delete)
        val step = File(diary.cacheDir, "step.jpg").apply { writeBytes("step".toByteArray()) }
        shadowOf(diary).receiveResult(shadowOf(diary).nextStartedActivity, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("select_result", arrayListOf(step.path)))
        // Deleting A moves the photo block from index 3 to 2; its upload must still land in that
        // same object.
        delete.performClick()  // the first text goes while the photo uploads
        waitFor("the block's upload") { !photo.content.isNullOrEmpty() }
        row(blocks, 3)
        // B and C are now the first two blocks, each with its own text.
        assertEquals(listOf("B", "C"), diary.addData.take(2).map { it.content })
        click(row(blocks, 2, R.id.tv_phone_delete))
        // Deleting the uploaded photo at index 2 leaves only the empty photo block after the two
        // texts.
        assertEquals(listOf(empty), diary.addData.drop(2))
        // The remaining block shows the upload placeholder, compared by constant state because the
        // drawable instances differ.
        assertEquals(ContextCompat.getDrawable(diary, R.mipmap.im_upload_photo)!!.constantState,
            (row(blocks, 2, R.id.im_photo) as ImageView).drawable.constantState)
    }

    @Test
    fun j53_relatedProducts() {
        val me = loginAs("13800000001").id!!
        // A wish for product 103 by the logged-in user, so the wish list has that item.
        server.state.wishes.add(State.Rec().set("id", server.state.newId(), "uid", me, "item_id", "103", "store_id", "1"))
        val post = launch(PictureDynActivity::class.java)
        // Clears the intent the post screen starts on create, so next below yields the
        // related-products screen.
        shadowOf(post).nextStartedActivity
        click(post.findViewById(R.id.rel_related))
        val pick = httpsOnly {
            next<RelatedProductsActivity>(post).also { pick ->
                pick.findViewById<ViewPager>(R.id.vp_Content).currentItem = 1
                waitFor("my wish list") { (pick.mFragments[1] as WishFragment).data.any { it.item_id == "103" } }
            }
        }
        val pager = pick.findViewById<ViewPager>(R.id.vp_Content)
        val wish = pick.mFragments[1] as WishFragment
        val list = wish.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        click(row(list, wish.data.indexOfFirst { it.item_id == "103" }, R.id.layout_item))
        // Picking a wish adds it to the related page's data_cache and switches back to page 0.
        assertEquals(0, pager.currentItem)
        assertEquals(1, (pick.mFragments[0] as RelatedFragment).data_cache.size)
        click(row(list, wish.data.indexOfFirst { it.item_id == "103" }, R.id.layout_item))
        // Picking the same product again is refused with 该商品已关联.
        assertEquals("该商品已关联", toast())
        click(pick.findViewById(R.id.tv_add))
        shadowOf(post).receiveResult(pick.intent, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
        // The post screen now reports one linked product and keeps item_id 103.
        assertEquals("已关联1件商品", post.text(R.id.tv_related))
        assertEquals("103", post.item_id)
        click(post.findViewById(R.id.rel_related))
        val again = next<RelatedProductsActivity>(post)
        // as 取消关联 on the one linked product leaves the stored list
        again.getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE).edit().putString("KEY_NewUserModel_LIST_DATA", "[]").commit()
        // With the stored list emptied, confirming must clear the link: the label returns to
        // 选择关联商品 and item_id to empty.
        click(again.findViewById(R.id.tv_add))
        shadowOf(post).receiveResult(again.intent, shadowOf(again).resultCode, shadowOf(again).resultIntent)
        assertEquals("选择关联商品", post.text(R.id.tv_related))
        assertEquals("", post.item_id)
    }

    @Test
    fun j53_wishListEmptyPagesEndTheSpinner() {
        val me = server.state.newId()
        // A new user id, so only the wishes added below belong to it.
        server.state.users.add(State.Rec().set("id", me, "mobile", "13900000053", "nickname", "用户0053"))
        loginAs("13900000053")
        // Exactly 10 wishes make a full first page, so load-more asks for a second one that comes
        // back empty.
        repeat(10) { server.state.wishes.add(State.Rec().set("id", server.state.newId(), "uid", me, "item_id", "103", "store_id", "1")) }
        val wish = launch(RelatedProductsActivity::class.java).mFragments[1] as WishFragment
        waitFor("a full first page") { wish.data.size == 10 }
        val refresh = wish.view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        val parts = (0 until refresh.childCount).map { refresh.getChildAt(it) }
        // The header and footer are found among the layout's children by their classes.
        val (header, footer) = parts.first { it is MaterialHeader } to parts.first { it is ClassicsFooter }
        loadMore(refresh)
        waitFor("the empty second page") { footer.visibility == View.GONE }
        // An empty second page must end the load-more while the list stays visible.
        assertEquals(View.VISIBLE, wish.view!!.findViewById<View>(R.id.recyclerView).visibility)
        server.state.wishes.removeIf { it.s("uid") == me }
        assertTrue(refresh.autoRefresh())
        waitFor("the empty refresh") { header.visibility == View.GONE }
        // An empty refresh must end too, and show layout_empty instead.
        assertEquals(View.VISIBLE, wish.view!!.findViewById<View>(R.id.layout_empty).visibility)
    }
}
