package com.dorromex.beebuild.home

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.dorromex.beebuild.AppTest
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.home.HomeFragment
import com.dorromex.beebuild.ui.home.HomeItemFragment
import com.dorromex.beebuild.ui.home.dyndel.diary.DiaryDelActivity
import com.dorromex.beebuild.ui.home.dyndel.raiders.RaidersDelActivity
import com.dorromex.beebuild.ui.home.dyndel.textpicdel.TextDynDelActivity
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokAdapter
import com.dorromex.beebuild.ui.home.dyndel.video.VideoDelActivity
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.ui.mine.HomePageActivity
import com.dorromex.beebuild.ui.shop.ShowWebImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.State
import java.net.URI

class ContentTest : AppTest() {

    private fun home(main: MainActivity, tab: Int): HomeItemFragment =
        main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().mFragments[tab] as HomeItemFragment

    /** Opens MainActivity, waits for the 推荐 feed and taps its first post of [type]. */
    private fun tapInFeed(type: String): Pair<MainActivity, String> {
        val main = launch(MainActivity::class.java)
        val page = home(main, 1)
        val grid = page.view!!.findViewById<RecyclerView>(R.id.recyclerView_bottom)
        waitFor("the 推荐 feed") { (grid.adapter?.itemCount ?: 0) > 0 }
        val at = page.contentList.indexOfFirst { it.type == type }
        grid.scrollToPosition(at)
        waitFor("the row laid out") { grid.findViewHolderForAdapterPosition(at) != null }
        click(grid.findViewHolderForAdapterPosition(at)!!.itemView)
        return main to page.contentList[at].id
    }

    private fun <T : android.app.Activity> open(cls: Class<T>, id: String): T =
        launch(cls, android.content.Intent().putExtra("dynamic_id", id))

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun rows(a: android.app.Activity, id: Int) = a.findViewById<RecyclerView>(id).adapter?.itemCount ?: 0

    /** The page the video pager shows. */
    private fun current(video: VideoDelActivity): TiktokAdapter.ViewHolder {
        val pager = video.findViewById<ViewPager>(R.id.mViewPager)
        return (0 until pager.childCount).map { pager.getChildAt(it).tag as TiktokAdapter.ViewHolder }
            .first { it.mPosition == pager.currentItem }
    }

    @Test
    fun j11_browseHomeFeedAndOpenPost() {
        val (main, id) = tapInFeed("1")
        assertEquals(id, next<TextDynDelActivity>(main).dynamic_id)
    }

    @Test
    fun j12_readImageTextPost() {
        loginAs("13800000001")
        val a = open(TextDynDelActivity::class.java, "201")
        waitFor("the post") { text(a.window.decorView, R.id.tv_dyn_title) == "北欧风客厅终于完工" }
        assertEquals(2, rows(a, R.id.rev_comment))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tv_attend).visibility)
        click((a.findViewById<ViewGroup>(R.id.xbanner).getChildAt(0) as ViewGroup).getChildAt(0))
        assertEquals(ShowWebImageActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun j13_readDiaryPost() {
        val a = open(DiaryDelActivity::class.java, "206")
        waitFor("the diary body") { rows(a, R.id.recy_content) == 3 }
        assertEquals("装修日记：水电阶段", text(a.window.decorView, R.id.tv_dyn_title))
    }

    @Test
    fun j14_readStrategyPost() {
        val a = open(RaidersDelActivity::class.java, "211")
        waitFor("the counts") { text(a.window.decorView, R.id.tv_dyn_title) == "装修避坑指南：十个常见问题" }
        assertTrue(shadowOf(a.findViewById<android.webkit.WebView>(R.id.web)).lastLoadedUrl.endsWith("web_recommend?dynamic_id=211"))
        assertEquals("2", text(a.window.decorView, R.id.tv_tem_num))
        click(a.findViewById(R.id.lin_home))
        waitFor("the author's page") { shadowOf(a).peekNextStartedActivity() != null }
        val page = shadowOf(a).nextStartedActivity
        assertEquals(HomePageActivity::class.java.name to "1", page.component!!.className to page.getStringExtra("uid"))
    }

    @Test
    fun j15_watchShortVideos() {
        val (main, id) = tapInFeed("2")
        waitFor("the video list") { shadowOf(main).peekNextStartedActivity() != null }
        val video = next<VideoDelActivity>(main)
        waitFor("the pager") { video.findViewById<ViewPager>(R.id.mViewPager).childCount > 0 }
        val post = server.state.posts.first { it.s("id") == id }
        assertEquals(post.s("title"), current(video).tv_title.text.toString())
    }

    @Test
    fun j16_likeAndCollectPost() {
        loginAs("13800000001")
        val a = open(TextDynDelActivity::class.java, "203")
        waitFor("the post") { a.findViewById<TextView>(R.id.tv_tem_num).text == "0" }
        click(a.findViewById(R.id.im_tem))
        waitFor("the like") { text(a.window.decorView, R.id.tv_tem_num) == "1" }
        assertEquals("点赞成功", toast())
        click(a.findViewById(R.id.im_collect))
        waitFor("the collect") { toast() == "收藏成功" }
        assertEquals("1", text(a.window.decorView, R.id.tv_collect_num))
        assertTrue(server.state.has("like:d:203", "1") && server.state.has("collect:d:203", "1"))
    }

    @Test
    fun j17_commentBrowseAndLikeComment() {
        loginAs("13800000004")
        val a = open(TextDynDelActivity::class.java, "202")
        waitFor("the post") { a.commentdData.isEmpty() && text(a.window.decorView, R.id.tv_dyn_title).isNotEmpty() }
        val et = a.findViewById<EditText>(R.id.et_content).apply { shadowOf(a).setCurrentFocus(this); setText("收纳做得好") }
        et.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitFor("the comment") { rows(a, R.id.rev_comment) == 1 }
        click(a.findViewById<RecyclerView>(R.id.rev_comment).findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iv_effion))
        waitFor("the comment like") { toast() == "点赞成功" }
        val c = server.state.comments.first { it.s("content") == "收纳做得好" }
        assertTrue(server.state.has("like:c:" + c.s("id"), "4"))
        click(a.findViewById(R.id.im_comment))
        val list = a.xCouponPopup!!.findViewById<RecyclerView>(R.id.rev_comment)
        waitFor("the comment popup") { (list.adapter?.itemCount ?: 0) == 1 }
        click(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.img_tem))
        waitFor("the like undone") { toast() == "已取消点赞" }
        assertFalse(server.state.has("like:c:" + c.s("id"), "4"))
    }

    @Test
    fun j18_followAndUnfollowAuthor() {
        loginAs("13800000005")
        val main = launch(MainActivity::class.java)
        val followed = home(main, 0)
        val a = open(TextDynDelActivity::class.java, "201")
        waitFor("the post") { text(a.window.decorView, R.id.tv_dyn_title).isNotEmpty() && text(a.window.decorView, R.id.tv_attend) == "关注" }
        click(a.findViewById(R.id.tv_attend))
        waitFor("the follow") { text(a.window.decorView, R.id.tv_attend) == "已关注" }
        assertTrue(server.state.has("follow:2", "5"))
        waitFor("the 关注 feed reloaded") { followed.contentList.isNotEmpty() }
        click(a.findViewById(R.id.tv_attend))
        waitFor("the unfollow") { text(a.window.decorView, R.id.tv_attend) == "关注" }
        assertFalse(server.state.has("follow:2", "5"))
    }

    @Test
    fun j19_deleteOwnPost() {
        loginAs("13800000002")
        server.state.posts.add(State.Rec().set("id", "9019", "uid", "2", "type", "1", "title", "旧帖", "content", "删掉",
            "images", "http://img.example/x.png", "collect_num", "0", "add_time", State.now()))
        val a = open(TextDynDelActivity::class.java, "9019")
        waitFor("the post") { a.findViewById<View>(R.id.im_delete).visibility == View.VISIBLE }
        click(a.findViewById(R.id.im_delete))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm))
        waitFor("the delete") { a.isFinishing }
        assertEquals("删除成功", toast())
        assertTrue(server.state.posts.none { it.s("id") == "9019" })
    }

    @Test
    fun j20_shareVideoToQQ() {
        val (main, id) = tapInFeed("2")
        val url = server.state.posts.first { it.s("id") == id }.s("video")
        server.state.objects[URI(url).path] = ByteArray(64)
        waitFor("the video list") { shadowOf(main).peekNextStartedActivity() != null }
        val video = next<VideoDelActivity>(main)
        waitFor("the pager") { video.findViewById<ViewPager>(R.id.mViewPager).childCount > 0 }
        click(current(video).im_share)
        click(video.window.decorView.findViewById(R.id.lin_qq))
        waitFor("the download") { toast() == "视频保存成功" }
        assertEquals("com.tencent.mobileqq", shadowOf(video).nextStartedActivity.component!!.packageName)
    }
}
