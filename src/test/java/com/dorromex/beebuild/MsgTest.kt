/*
 * Drives the message centre and its lists (chats, likes, fans, comments), plus the system push
 * list and an opened push notification; tests seed messages and chats for user 1 in server.state.
 * message builds a message record in the shape the lists read and adds it; rows hands a list back
 * only once it has a row. againFromPageOne runs the same paging cycle on each list screen: a first
 * page of 10, a failed offline load-more, a successful one, then a pause and resume that must
 * bring the list back to its first page.
 */
package com.dorromex.beebuild

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.dorromex.beebuild.ui.home.dyndel.textpicdel.TextDynDelActivity
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.dyndel.video.VideoDelActivity
import com.dorromex.beebuild.ui.home.msg.MsgActivity
import com.dorromex.beebuild.ui.home.msg.comment.CommentActivity
import com.dorromex.beebuild.ui.home.msg.fans.FansActivity
import com.dorromex.beebuild.ui.home.msg.push.PushActivity
import com.dorromex.beebuild.ui.home.msg.push.PushDelActivity
import com.dorromex.beebuild.ui.home.msg.tem.TemActivity
import com.dorromex.beebuild.ui.mine.chat.ChatActivity
import com.lzy.okgo.OkGo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.State

/** F. Messages: the message centre, its four lists and an opened push notification. */
class MsgTest : AppTest() {
    /** A message to user 1 from [from], as the server files it when someone acts on user 1's things. */
    private fun message(cat: String, type: String, from: String, post: String, dynType: String, comment: String, content: String) =
        State.Rec().set("id", server.state.newId(), "to_uid", "1", "uid", from, "cat", cat, "type", type, "link_id", post,
            "dynamic_type", dynType, "dynamic_image", "", "comment_id", comment, "content", content, "title", "", "image", "",
            "create_time", State.now()).also { server.state.messages.add(it) }

    /**
     * The list is returned only after its adapter reports at least one row.
     */
    private fun rows(a: android.app.Activity): RecyclerView = a.findViewById<RecyclerView>(R.id.recycler_view).also { rv ->
        waitFor("the list") { rv.adapter!!.itemCount > 0 }
    }

    @Test
    fun j54_messageCentreChatListAndDots() {
        loginAs("13800000001")
        // A like from user 2 on post 202 plus a chat line from user 2, both addressed to user 1.
        message("2", "1", "2", "202", "1", "", "赞了你的动态")
        server.state.chats.add(State.Rec().set("id", server.state.newId(), "uid", "2", "to_uid", "1", "type", "1", "content", "在吗", "add_time", State.now()))
        val msg = launch(MsgActivity::class.java)
        val row = row(rows(msg), 0)
        // The v_tem dot is expected to appear for the like message added above.
        waitFor("the dot") { msg.findViewById<View>(R.id.v_tem).visibility == View.VISIBLE }
        assertEquals("住进北欧风", row.findViewById<TextView>(R.id.tv_name).text.toString())
        click(row)
        val chat = shadowOf(msg).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals("2", chat.getStringExtra("to_uid"))
        click(msg.findViewById(R.id.rel_tem))
        assertTrue(next<android.app.Activity>(msg) is TemActivity)
    }

    /**
     * Opens [screen], fails to load its second page, loads it, leaves it for another screen and comes back: the failed
     * load ends and gives its page back, and on return page 1 shows again, each row once.
     */
    private fun <T : android.app.Activity> againFromPageOne(screen: Class<T>, refresh: Int) {
        // A controller rather than launch, so the screen can be paused and resumed below.
        val c = Robolectric.buildActivity(screen).setup()
        val rv = rows(c.get())
        waitFor("page 1 of $screen") { rv.adapter!!.itemCount == 10 }
        offline {
            loadMore(c.get().findViewById<View>(refresh))
            // The failed load-more counts as done once OkGo's OkHttp dispatcher has no running
            // calls.
            waitFor("the failed page of $screen") { OkGo.getInstance().okHttpClient.dispatcher().runningCallsCount() == 0 }
            later(1)
        }
        loadMore(c.get().findViewById<View>(refresh))
        // With 11 records the second page adds one row, so more than 10 means it loaded.
        waitFor("page 2 of $screen") { rv.adapter!!.itemCount > 10 }
        c.pause().resume()
        // Pausing and resuming must bring the list back to exactly page 1, 10 rows, not 11 or more
        // with rows shown twice.
        waitFor("page 1 again of $screen") { rv.adapter!!.itemCount == 10 }
    }

    @Test
    fun j54_listsAgainFromPageOneOnReturn() {
        loginAs("13800000001")
        // Eleven of each kind, one more than a page of 10; the chats come from eleven distinct
        // uids, 101 to 111.
        for (i in 1..11) {
            server.state.chats.add(State.Rec().set("id", server.state.newId(), "uid", "${100 + i}", "to_uid", "1", "type", "1", "content", "你好", "add_time", State.now()))
            message("2", "1", "2", "202", "1", "", "赞了你的动态")
            message("4", "4", "3", "", "", "", "关注了你")
            message("3", "5", "2", "204", "2", "303", "学到了")
        }
        againFromPageOne(MsgActivity::class.java, R.id.refresh_layout)
        // The message centre's refresh layout is refresh_layout; the other three lists use
        // refreshlayout.
        againFromPageOne(TemActivity::class.java, R.id.refreshlayout)
        againFromPageOne(FansActivity::class.java, R.id.refreshlayout)
        againFromPageOne(CommentActivity::class.java, R.id.refreshlayout)
    }

    @Test
    fun j55_likeNotificationOpensThePost() {
        loginAs("13800000001")
        val m = message("2", "1", "2", "202", "1", "", "赞了你的动态")
        val tem = launch(TemActivity::class.java)
        val row = row(rows(tem), 0)
        // Rows name the sender by the server's nickname for user 2.
        assertEquals("住进北欧风", row.findViewById<TextView>(R.id.tv_nameCont).text.toString())
        click(row.findViewById(R.id.image_thumb))
        val post = shadowOf(tem).nextStartedActivity
        assertEquals(TextDynDelActivity::class.java.name, post.component!!.className)
        // The like's link_id 202 becomes the dynamic_id extra, and this dynamic_type 1 is expected
        // to open TextDynDelActivity.
        assertEquals("202", post.getStringExtra("dynamic_id"))
        // Opening the post is also expected to mark the message read for user 1 under read:<id>.
        waitFor("the message marked read") { server.state.has("read:" + m.s("id"), "1") }
    }

    @Test
    fun j56_newFollowerFollowedBack() {
        loginAs("13800000001")
        // User 1 starts not following user 3, so the row's button reads 关注.
        server.state.mark("follow:3", "1", false)
        val m = message("4", "4", "3", "", "", "", "关注了你")
        val fans = launch(FansActivity::class.java)
        val follow = row(rows(fans), 0).findViewById<TextView>(R.id.tv_follow)
        assertEquals("关注", follow.text.toString())
        click(follow)
        waitFor("the follow") { toast() == "关注成功" }
        assertEquals("已关注", row(rows(fans), 0).findViewById<TextView>(R.id.tv_follow).text.toString())
        assertTrue(server.state.has("follow:3", "1"))
        waitFor("the message marked read") { server.state.has("read:" + m.s("id"), "1") }
    }

    @Test
    fun j57_commentNotificationReplied() {
        loginAs("13800000001")
        message("3", "5", "2", "204", "2", "303", "学到了，周末就动手。")
        val comments = launch(CommentActivity::class.java)
        // Tapping layout_isread on the comment row opens the reply box checked below.
        click(row(rows(comments), 0).findViewById(R.id.layout_isread))
        val box = comments.window.decorView.findViewById<EditText>(R.id.et_content)
        // The search action serves as send; with the box still empty it only shows a toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("请输入评论内容", toast())
        box.setText("谢谢支持")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("the reply") { toast() == "回复成功" }
        // The reply is filed against comment 303, the comment_id the message carried.
        assertTrue(server.state.replies.any { it.s("comment_id") == "303" && it.s("content") == "谢谢支持" && it.s("uid") == "1" })
    }

    @Test
    fun j58_systemPushListAndDetail() {
        loginAs("13800000001")
        val push = launch(PushActivity::class.java)
        val row = row(rows(push), 0)
        val title = row.findViewById<TextView>(R.id.tv_push_title).text.toString()
        // Push rows show system messages, cat 1, from the server's list.
        assertTrue(server.state.messages.any { it.s("cat") == "1" && it.s("title") == title })
        click(row)
        val del = next<PushDelActivity>(push)
        assertEquals(title, del.findViewById<TextView>(R.id.tv_push_title).text.toString())
        assertEquals(row.findViewById<TextView>(R.id.tv_content).text, del.findViewById<TextView>(R.id.tv_content).text)
        val refresh = push.findViewById<SmartRefreshLayout>(R.id.refreshlayout)
        // An offline refresh must end so that the later autoRefresh can start, which it reports by
        // returning true; no running calls on OkGo's dispatcher marks the failed one as done.
        offline {
            assertTrue(refresh.autoRefresh())
            waitFor("the failed refresh") { OkGo.getInstance().okHttpClient.dispatcher().runningCallsCount() == 0 }
            later(1)
        }
        assertTrue(refresh.autoRefresh())
    }

    @Test
    fun j59_openedNotificationOfAVideo() {
        loginAs("13800000001")
        val app = RuntimeEnvironment.getApplication()
        // The broadcast carries the push EXTRA as JSON: type 3, with data naming post 204 of
        // dynamic_type 2 by user 2.
        app.sendBroadcast(Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.packageName)
            .putExtra("cn.jpush.android.EXTRA", """{"type":3,"data":{"dynamic_type":"2","dynamic_id":"204","uid":"2"}}"""))
        var opened: Intent? = null
        // The started intent is taken as soon as one appears.
        waitFor("the video screen") { opened = shadowOf(app).nextStartedActivity; opened != null }
        assertEquals(VideoDelActivity::class.java.name, opened!!.component!!.className)
        // The video list passed to the screen must include post 204.
        assertTrue((opened!!.getSerializableExtra("mVideoList") as List<*>).any { (it as TiktokBean.ListBean).id == "204" })
        // Launching with that intent checks the screen can start from it.
        launch(VideoDelActivity::class.java, opened)
    }
}
