/*
 * Robolectric tests of the home content: the 推荐 and 关注 feeds in MainActivity, the image-text,
 * diary, strategy and video detail screens, and the like, collect, comment, follow, delete and
 * share actions on them. A test either taps a post in the feed or opens a detail screen directly
 * with the dynamic_id extra, then waits on views and checks records in server.state. Several tests
 * add their own posts to server.state.posts and remove them at the end. The loop tests run the
 * same steps on each screen in details, which holds one post for each detail screen that has a
 * list of posts under it.
 */
package com.dorromex.beebuild.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import cn.sharesdk.wechat.friends.Wechat
import com.dorromex.beebuild.AppTest
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.EventCustom
import com.dorromex.beebuild.ui.home.HomeContentAdapter
import com.dorromex.beebuild.ui.home.HomeFragment
import com.dorromex.beebuild.ui.home.HomeItemFragment
import com.dorromex.beebuild.ui.home.dyndel.diary.DiaryDelActivity
import com.dorromex.beebuild.ui.home.dyndel.raiders.RaidersDelActivity
import com.dorromex.beebuild.ui.home.dyndel.textpicdel.TextDynDelActivity
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokAdapter
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.dyndel.video.VideoDelActivity
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.ui.mine.HomePageActivity
import com.dorromex.beebuild.ui.shop.ShowWebImageActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.simple.eventbus.EventBus
import server.State

class ContentTest : AppTest() {

    /**
     * Finds the only HomeFragment among MainActivity's fragments and returns one of its tab
     * fragments; single() throws unless there is exactly one. Tab 1 is the 推荐 feed and tab 0 the
     * 关注 feed in these tests.
     */
    private fun home(main: MainActivity, tab: Int): HomeItemFragment =
        main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().mFragments[tab] as HomeItemFragment

    /** Opens MainActivity, waits for the 推荐 feed and taps its first post of [type]. */
    private fun tapInFeed(type: String): Pair<MainActivity, String> {
        val main = launch(MainActivity::class.java)
        val page = home(main, 1)
        val grid = page.view!!.findViewById<RecyclerView>(R.id.recyclerView_bottom)
        waitFor("the 推荐 feed") { (grid.adapter?.itemCount ?: 0) > 0 }
        // The loaded feed must hold a post of this type; the row is scrolled to because
        // RecyclerView only has view holders for rows that are laid out.
        val at = page.contentList.indexOfFirst { it.type == type }
        grid.scrollToPosition(at)
        waitFor("the row laid out") { grid.findViewHolderForAdapterPosition(at) != null }
        click(grid.findViewHolderForAdapterPosition(at)!!.itemView)
        // Returns the tapped post's id so the caller can match it on the next screen.
        return main to page.contentList[at].id
    }

    private fun <T : android.app.Activity> open(cls: Class<T>, id: String): T =
        launch(cls, android.content.Intent().putExtra("dynamic_id", id))

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * A list without an adapter counts as zero rows.
     */
    private fun rows(a: android.app.Activity, id: Int) = a.findViewById<RecyclerView>(id).adapter?.itemCount ?: 0

    /** One post of each detail screen that has a list of other posts under it. */
    private val details: List<Pair<Class<out Activity>, String>> = listOf(TextDynDelActivity::class.java to "202", DiaryDelActivity::class.java to "207",
        RaidersDelActivity::class.java to "212")

    /** The ids in the list under a post. */
    private fun bottomIds(a: Activity) =
        (a.findViewById<RecyclerView>(R.id.recyclerView_bottom).adapter as HomeContentAdapter?)?.data?.map { it.id }.orEmpty()

    /** The load-more that pulling [a]'s list up past its end starts. */
    private fun loadMore(a: Activity) = loadMore(a.findViewById<View>(R.id.refresh_layout))

    /** The page the video pager shows. */
    private fun current(video: VideoDelActivity): TiktokAdapter.ViewHolder {
        val pager = video.findViewById<ViewPager>(R.id.mViewPager)
        // The pager also keeps neighbouring pages as children, so the shown page is picked by
        // matching its holder's mPosition to currentItem; each page view carries its holder as its
        // tag.
        return (0 until pager.childCount).map { pager.getChildAt(it).tag as TiktokAdapter.ViewHolder }
            .first { it.mPosition == pager.currentItem }
    }

    @Test
    fun j11_browseHomeFeedAndOpenPost() {
        val (main, id) = tapInFeed("1")
        // The detail screen must have been started for the tapped post.
        assertEquals(id, next<TextDynDelActivity>(main).dynamic_id)
    }

    @Test // 推荐 feed: a failed load-more ends and gives its page back; a follow elsewhere reloads the feed from page 1
    fun j11_homeFeedLoadMoreAndReload() {
        val main = launch(MainActivity::class.java)
        val page = home(main, 1)
        // The first page of the feed holds ten posts.
        waitFor("the 推荐 feed") { page.contentList.size == 10 }
        val refresh = page.view!!.findViewById<SmartRefreshLayout>(R.id.refreshlayout)
        // A load-more that fails offline must end and set the page counter back to 1, so the next
        // load-more asks for page 2 again.
        offline { loadMore(refresh); waitFor("the failed page given back") { page.p == 1 } }
        loadMore(refresh)
        waitFor("page 2") { page.contentList.size > 10 }
        val both = page.contentList.size
        // An ATTEN event on the EventBus, as a follow elsewhere sends, makes the feed reload.
        EventBus.getDefault().post(EventCustom().apply { tag = "ATTEN" })
        waitFor("the feed reloaded") { page.contentList.size != both }
        // Ten rows with ten distinct ids show the reload replaced both pages with page 1 instead
        // of adding to them.
        assertEquals(10, page.contentList.map { it.id }.distinct().size)
        assertEquals(10, page.contentList.size)
    }

    @Test
    fun j12_readImageTextPost() {
        loginAs("13800000001")
        val a = open(TextDynDelActivity::class.java, "201")
        waitFor("the post") { text(a.window.decorView, R.id.tv_dyn_title) == "北欧风客厅终于完工" }
        // Post 201 has two comments in the seed data.
        assertEquals(2, rows(a, R.id.rev_comment))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tv_attend).visibility)
        // The banner's first image is reached as its first child's first child, and tapping it
        // must start ShowWebImageActivity.
        click((a.findViewById<ViewGroup>(R.id.xbanner).getChildAt(0) as ViewGroup).getChildAt(0))
        assertEquals(ShowWebImageActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test // a post without pictures is shared without one
    fun j12_sharePostWithoutImages() {
        // The post has an empty images field, and the share must still go through without a
        // picture.
        val post = State.Rec().set("id", "9012", "uid", "2", "type", "1", "title", "无图帖", "content", "只有文字", "images", "", "add_time", State.now())
        server.state.posts.add(post)
        val a = open(TextDynDelActivity::class.java, "9012")
        waitFor("the post") { text(a.window.decorView, R.id.tv_dyn_title) == "无图帖" }
        click(a.findViewById(R.id.im_share))
        share(a, R.id.lin_wexin, Wechat.NAME)
        server.state.posts.remove(post)
    }

    @Test
    fun j13_readDiaryPost() {
        val a = open(DiaryDelActivity::class.java, "206")
        // Diary 206 has three body blocks in recy_content.
        waitFor("the diary body") { rows(a, R.id.recy_content) == 3 }
        assertEquals("装修日记：水电阶段", text(a.window.decorView, R.id.tv_dyn_title))
    }

    @Test // a diary block without a type gets the picture slot, and tapping it opens nothing
    fun j13_diaryBlockWithoutType() {
        // The single content1 block has a content value but no type key.
        val post = State.Rec().set("id", "9013", "uid", "2", "type", "3", "title", "日记", "content", "x",
            "content1", listOf(mapOf("content" to "http://img.example/x.png")), "add_time", State.now())
        server.state.posts.add(post)
        val a = open(DiaryDelActivity::class.java, "9013")
        waitFor("the diary body") { rows(a, R.id.recy_content) == 1 }
        click(row(a.findViewById(R.id.recy_content), 0, R.id.im_photo))
        // A tap on such a block must start no activity.
        assertNull(shadowOf(a).nextStartedActivity)
        server.state.posts.remove(post)
    }

    @Test
    fun j14_readStrategyPost() {
        val a = open(RaidersDelActivity::class.java, "211")
        waitFor("the counts") { text(a.window.decorView, R.id.tv_dyn_title) == "装修避坑指南：十个常见问题" }
        // The strategy body is a web page loaded for the post's dynamic_id.
        assertTrue(shadowOf(a.findViewById<android.webkit.WebView>(R.id.web)).lastLoadedUrl.endsWith("web_recommend?dynamic_id=211"))
        assertEquals("2", text(a.window.decorView, R.id.tv_tem_num))
        click(a.findViewById(R.id.lin_home))
        // The author's page is started only after a wait, so the test polls before taking the
        // intent.
        waitFor("the author's page") { shadowOf(a).peekNextStartedActivity() != null }
        val page = shadowOf(a).nextStartedActivity
        // The author of post 211 has uid "1", which is passed as the uid extra.
        assertEquals(HomePageActivity::class.java.name to "1", page.component!!.className to page.getStringExtra("uid"))
    }

    @Test // the author taps on a post that could not load do nothing
    fun j14_authorTapsBeforeThePostLoads() {
        // Each detail screen is opened offline so that its load fails.
        for ((cls, id) in details) offline {
            // Toasts are counted rather than read, so a failure toast is noticed even when it
            // repeats the text of an earlier one.
            val shown = ShadowToast.shownToastCount()
            val a = open(cls, id)
            waitFor("the failure") { ShadowToast.shownToastCount() > shown }
            click(a.findViewById(R.id.lin_home))
            click(a.findViewById(R.id.lin_title))
            // While the post is not loaded, neither the author row nor the title row may start an
            // activity.
            assertNull(shadowOf(a).nextStartedActivity)
        }
    }

    @Test
    fun j15_watchShortVideos() {
        val (main, id) = tapInFeed("2")
        // The video screen is started only after a wait, so the test polls before calling next.
        waitFor("the video list") { shadowOf(main).peekNextStartedActivity() != null }
        val video = next<VideoDelActivity>(main)
        waitFor("the pager") { video.findViewById<ViewPager>(R.id.mViewPager).childCount > 0 }
        val post = server.state.posts.first { it.s("id") == id }
        // The current pager page must show the tapped post's title.
        assertEquals(post.s("title"), current(video).tv_title.text.toString())
    }

    @Test // a video in the list under a post opens the player, and the post's own actions keep the post
    fun j15_videoUnderAPost() {
        val me = loginAs("13800000003").id
        for ((cls, id) in details) {
            val a = open(cls, id)
            waitFor("the post and its list") { text(a.window.decorView, R.id.tv_dyn_title).isNotEmpty() && bottomIds(a).isNotEmpty() }
            val rv = a.findViewById<RecyclerView>(R.id.recyclerView_bottom)
            // The list under each post must hold a video, of type "2"; its index is looked up in
            // the adapter's data.
            val at = (rv.adapter as HomeContentAdapter).data.indexOfFirst { it.type == "2" }
            click(row(rv, at))
            waitFor("the player") { shadowOf(a).peekNextStartedActivity() != null }
            // The player must be started with the tapped row's id.
            assertEquals(bottomIds(a)[at], shadowOf(a).nextStartedActivity.getStringExtra("dynamic_id"))
            // Collecting here acts on the post itself, not on the video row.
            click(a.findViewById(R.id.im_collect))
            waitFor("the collect") { text(a.window.decorView, R.id.tv_collect_num) == "1" }
            // The collect is stored under the post's id for this user.
            assertTrue(server.state.has("collect:d:$id", me))
        }
    }

    @Test // with two video screens open, a tap acts on the screen it is made on
    fun j15_twoVideoScreens() {
        val me = loginAs("13800000003").id
        val (main, _) = tapInFeed("2")
        waitFor("the video list") { shadowOf(main).peekNextStartedActivity() != null }
        // The feed's intent is reused for two launches, so both screens start from the same data.
        val intent = shadowOf(main).nextStartedActivity
        val first = launch(VideoDelActivity::class.java, intent)
        // Intent(intent) copies the extras, and the copy gets the same list reversed, so one pager
        // position names a different video on each screen.
        launch(VideoDelActivity::class.java, Intent(intent).putExtra("mVideoList", ArrayList(first.mVideoList.reversed())))
        waitFor("the pager") { first.findViewById<ViewPager>(R.id.mViewPager).childCount > 0 }
        val page = current(first)
        val before = page.tv_collect_num.text.toString()
        click(page.im_collect)
        waitFor("the collect") { page.tv_collect_num.text.toString() != before }
        // The collect must be stored for the video at the tapped page's position in the first
        // screen's list.
        assertTrue(server.state.has("collect:d:" + first.mVideoList[page.mPosition].id, me))
    }

    @Test // the user's own video shows no follow button, also on a page view another video used before
    fun j15_ownVideoHasNoFollowButton() {
        val me = loginAs("13800000001").id
        // Only the bean at index 9 has the user's own uid; the others belong to uid "2".
        val list = ArrayList((0..9).map { i ->
            TiktokBean.ListBean().apply { id = "v$i"; uid = if (i == 9) me else "2"; video = "http://img.example/v$i.mp4"; title = "v$i" }
        })
        val video = launch(VideoDelActivity::class.java, Intent().putExtra("mVideoList", list)
            .putExtra("page", "1").putExtra("num", "0").putExtra("dynamic_id", "v0"))
        val pager = video.findViewById<ViewPager>(R.id.mViewPager)
        // Pages 0-8 are kept around page 4; moving on to 5 frees page 0's view, and page 9 is built in it.
        pager.setCurrentItem(4, false)
        pager.setCurrentItem(5, false)
        // Idling the main looper lets queued main-thread work finish before the pager's children
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        val own = (0 until pager.childCount).map { pager.getChildAt(it).tag as TiktokAdapter.ViewHolder }.first { it.mPosition == 9 }
        // The follow button of the user's own video must be hidden.
        assertEquals(View.GONE, own.im_attent.visibility)
    }

    @Test
    fun j16_likeAndCollectPost() {
        loginAs("13800000001")
        val a = open(TextDynDelActivity::class.java, "203")
        // Post 203 starts with zero likes.
        waitFor("the post") { a.findViewById<TextView>(R.id.tv_tem_num).text == "0" }
        click(a.findViewById(R.id.im_tem))
        waitFor("the like") { text(a.window.decorView, R.id.tv_tem_num) == "1" }
        assertEquals("点赞成功", toast())
        click(a.findViewById(R.id.im_collect))
        waitFor("the collect") { toast() == "收藏成功" }
        assertEquals("1", text(a.window.decorView, R.id.tv_collect_num))
        // Both the like and the collect are stored for user id "1".
        assertTrue(server.state.has("like:d:203", "1") && server.state.has("collect:d:203", "1"))
    }

    @Test // the list under a post: a failed load-more can be tried again, and a like keeps its paging
    fun j16_likeKeepsTheListUnderThePost() {
        loginAs("13800000001")
        // Fifteen extra image posts, with ids "9101" to "9115", give the list under each post more
        // than two pages of ten.
        val extra = (1..15).map {
            State.Rec().set("id", "${9100 + it}", "uid", "2", "type", "1", "title", "帖$it", "content", "x", "images", "http://img.example/x.png", "add_time", State.now())
        }
        server.state.posts.addAll(extra)
        try {
            for ((cls, id) in details) {
                val a = open(cls, id)
                waitFor("page 1") { bottomIds(a).size == 10 && text(a.window.decorView, R.id.tv_dyn_title).isNotEmpty() }
                // A load-more that fails offline must leave the list able to load the same page
                // again.
                failOffline { loadMore(a) }
                loadMore(a)
                waitFor("page 2") { bottomIds(a).size == 20 }
                val shown = ShadowToast.shownToastCount()
                click(a.findViewById(R.id.im_tem))
                // The like is detected by a new toast, since its text is not checked here.
                waitFor("the like") { ShadowToast.shownToastCount() > shown }
                loadMore(a)
                waitFor("page 3") { bottomIds(a).size > 20 }
                // No id appears twice, so the like did not reset paging and page 3 follows page 2.
                assertEquals(bottomIds(a).size, bottomIds(a).toSet().size)
            }
        } finally {
            // The extra posts are removed even when a check fails.
            server.state.posts.removeAll(extra)
        }
    }

    @Test
    fun j17_commentBrowseAndLikeComment() {
        loginAs("13800000004")
        val a = open(TextDynDelActivity::class.java, "202")
        // Post 202 must start with no comments and a loaded title.
        waitFor("the post") { a.commentData.isEmpty() && text(a.window.decorView, R.id.tv_dyn_title).isNotEmpty() }
        val et = a.findViewById<EditText>(R.id.et_content).apply { shadowOf(a).setCurrentFocus(this); setText("收纳做得好") }
        // IME_ACTION_SEND on the comment field posts the comment.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitFor("the comment") { rows(a, R.id.rev_comment) == 1 }
        // iv_effion is the like button on the comment's row in the page.
        click(a.findViewById<RecyclerView>(R.id.rev_comment).findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iv_effion))
        waitFor("the comment like") { toast() == "点赞成功" }
        val c = server.state.comments.first { it.s("content") == "收纳做得好" }
        assertTrue(server.state.has("like:c:" + c.s("id"), "4"))
        click(a.findViewById(R.id.im_comment))
        // The comment popup lists the same comment with its own like button, and a tap there must
        // undo the like made from the page.
        val list = a.commentPopup!!.findViewById<RecyclerView>(R.id.rev_comment)
        waitFor("the comment popup") { (list.adapter?.itemCount ?: 0) == 1 }
        click(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.img_tem))
        waitFor("the like undone") { toast() == "已取消点赞" }
        assertFalse(server.state.has("like:c:" + c.s("id"), "4"))
    }

    @Test
    fun j18_followAndUnfollowAuthor() {
        loginAs("13800000005")
        val main = launch(MainActivity::class.java)
        // Tab 0 is the 关注 feed; it is read after the follow to see it reload.
        val followed = home(main, 0)
        val a = open(TextDynDelActivity::class.java, "201")
        waitFor("the post") { text(a.window.decorView, R.id.tv_dyn_title).isNotEmpty() && text(a.window.decorView, R.id.tv_attend) == "关注" }
        click(a.findViewById(R.id.tv_attend))
        waitFor("the follow") { text(a.window.decorView, R.id.tv_attend) == "已关注" }
        // The follow record is keyed by the author's uid and holds the follower's id.
        assertTrue(server.state.has("follow:2", "5"))
        // The 关注 feed fills only once the follow has reached it.
        waitFor("the 关注 feed reloaded") { followed.contentList.isNotEmpty() }
        click(a.findViewById(R.id.tv_attend))
        waitFor("the unfollow") { text(a.window.decorView, R.id.tv_attend) == "关注" }
        assertFalse(server.state.has("follow:2", "5"))
    }

    @Test
    fun j19_deleteOwnPost() {
        loginAs("13800000002")
        // The post is owned by uid "2"; the wait below expects its delete button to become
        // visible.
        server.state.posts.add(State.Rec().set("id", "9019", "uid", "2", "type", "1", "title", "旧帖", "content", "删掉",
            "images", "http://img.example/x.png", "collect_num", "0", "add_time", State.now()))
        val a = open(TextDynDelActivity::class.java, "9019")
        waitFor("the post") { a.findViewById<View>(R.id.im_delete).visibility == View.VISIBLE }
        click(a.findViewById(R.id.im_delete))
        // Deleting needs the confirm button of the dialog that im_delete opens.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm))
        waitFor("the delete") { a.isFinishing }
        assertEquals("删除成功", toast())
        assertTrue(server.state.posts.none { it.s("id") == "9019" })
    }

    @Test
    fun j20_shareVideoToQQ() {
        val (main, id) = tapInFeed("2")
        val url = server.state.posts.first { it.s("id") == id }.s("video")
        // Bytes are stored at the video URL's path in server.state.objects so the download has
        // content to save.
        server.state.objects[URI(url).path] = ByteArray(64)
        waitFor("the video list") { shadowOf(main).peekNextStartedActivity() != null }
        val video = next<VideoDelActivity>(main)
        waitFor("the pager") { video.findViewById<ViewPager>(R.id.mViewPager).childCount > 0 }
        click(current(video).im_share)
        // lin_qq is looked up in the window's view tree, where the share panel is shown.
        click(video.window.decorView.findViewById(R.id.lin_qq))
        waitFor("the download") { toast() == "视频保存成功" }
        // After the video is saved, the share must hand off to the asserted app package.
        assertEquals("com.tencent.mobileqq", shadowOf(video).nextStartedActivity.component!!.packageName)
    }
}
