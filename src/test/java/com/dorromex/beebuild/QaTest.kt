/*
 * Robolectric tests of the question-and-answer screens: the category tabs and keyword search of
 * InteraceActivity, asking through AskActivity, the answer list of QuesDelActivity and replying
 * through ReplyActivity. Each test drives the real activities against the test server, then checks
 * both what the views show and what was stored in server.state. Results from child screens are
 * handed back with receiveResult, so the parent's result handling and reload run. The helpers qa
 * and question return only once the first list has rows, so later assertions read loaded data.
 */
package com.dorromex.beebuild

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.dorromex.beebuild.ui.home.interaction.AskActivity
import com.dorromex.beebuild.ui.home.interaction.InteraceActivity
import com.dorromex.beebuild.ui.home.interaction.InteraceChildFragment
import com.dorromex.beebuild.ui.home.interaction.QuesDelActivity
import com.dorromex.beebuild.ui.home.interaction.ReplyActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.State
import java.io.File

class QaTest : AppTest() {

    /**
     * The fragment's view is force-unwrapped, so i must name a tab whose view has already been
     * created.
     */
    private fun page(a: InteraceActivity, i: Int): RecyclerView = a.mFragments[i].view!!.findViewById(R.id.recyclerView)

    private fun qa(): InteraceActivity {
        val a = launch(InteraceActivity::class.java)
        // All three conditions are needed: five tab fragments, a view for tab 0, and at least one
        // row in its list, because the callers read page(a, 0) straight away.
        waitFor("the first page") { a.mFragments.size == 5 && a.mFragments[0].view != null && page(a, 0).adapter!!.itemCount > 0 }
        return a
    }

    /**
     * Opens the question's detail through the question_id extra and returns the activity with its
     * answer list once that list has a row.
     */
    private fun question(id: String): Pair<QuesDelActivity, RecyclerView> {
        val a = launch(QuesDelActivity::class.java, Intent().putExtra("question_id", id))
        val rv = a.findViewById<RecyclerView>(R.id.rev_comment)
        waitFor("the answers") { rv.adapter!!.itemCount > 0 }
        return a to rv
    }

    @Test // tabs by category, a keyword search on the open tab, a row opens the question
    fun j25_questionsByCategoryAndKeyword() {
        val a = qa()
        // Tab 0 is expected to show all three seed questions, while tab 2 below must list only the
        // flooring one.
        assertTrue(titles(page(a, 0)).containsAll(listOf("小户型适合什么风格？", "闭水试验要做多久？", "客厅地砖选亮光还是哑光？")))
        waitFor("the 材料选购 tab") { page(a, 2).adapter!!.itemCount > 0 }
        assertEquals(listOf("客厅地砖选亮光还是哑光？"), titles(page(a, 2)))
        val et = a.findViewById<EditText>(R.id.et_content).apply { setText("闭水") }
        // Focus is set on the search field before the editor action, as it would be when a user
        // types in it.
        shadowOf(a).setCurrentFocus(et)
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The result is read from tab 0, the tab that was open when the search ran.
        waitFor("the search result") { titles(page(a, 0)) == listOf("闭水试验要做多久？") }
        click(row(page(a, 0), 0))
        // After the search only the 闭水 question is left, so tapping row 0 must start the detail
        // with question_id "402".
        assertEquals("402", shadowOf(a).nextStartedActivity.getStringExtra("question_id"))
    }

    @Test // ask under another category chip; the list reloads with the question
    fun j26_askQuestion() {
        // me.id is compared later with the uid the server stored on the new question.
        val me = loginAs("13800000002")
        val a = qa()
        click(a.findViewById(R.id.tv_ask))
        val ask = next<AskActivity>(a)
        // Chip 2 is picked; the assertion below expects it to be saved as cat_id "3".
        click(row(ask.findViewById(R.id.recyclerView), 2))
        click(ask.findViewById(R.id.im_photo))
        // A three-byte temp file is returned as the picked image through the select_result extra,
        // answering the activity that im_photo started for a result.
        val photo = File.createTempFile("ask", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val picked = Intent().putStringArrayListExtra("select_result", arrayListOf(photo.path))
        shadowOf(ask).receiveResult(shadowOf(ask).nextStartedActivityForResult.intent, Activity.RESULT_OK, picked)
        // ask.image is filled only once the upload finishes, and that value must later equal the
        // question's image field.
        waitFor("the photo upload") { ask.image.isNotEmpty() }
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)  // the upload's loading dialog has gone
        click(ask.findViewById(R.id.tv_send))
        // Sending with an empty title is refused with this toast.
        assertEquals("请填写问题标题", toast())
        ask.findViewById<EditText>(R.id.et_title).setText("厨房吊顶用什么板？")
        ask.findViewById<EditText>(R.id.et_content).setText("铝扣板还是石膏板")
        click(ask.findViewById(R.id.tv_send))
        waitFor("the question to be sent") { toast() == "提问成功" }
        // The new question is taken as the last record, so nothing else may add questions during
        // the test.
        val q = server.state.questions.last()
        assertEquals(listOf("厨房吊顶用什么板？", "3", me.id, ask.image), listOf(q.s("title"), q.s("cat_id"), q.s("uid"), q.s("image")))
        // The upload is proven by a stored object whose key ends with the temp file's name.
        assertTrue(server.state.objects.keys.any { it.endsWith(photo.name) })
        assertEquals(Activity.RESULT_OK, shadowOf(ask).resultCode)
        // AskActivity only sets its result; the parent's result handling is driven here with the
        // intent that started the ask screen.
        shadowOf(a).receiveResult(ask.intent, Activity.RESULT_OK, null)
        // The reloaded tab 0 must show the new question at the top.
        waitFor("the list to show it") { titles(page(a, 0)).first() == "厨房吊顶用什么板？" }
    }

    @Test // with no categories loaded, a search or a return from the ask screen changes nothing
    fun j25_searchAndAskBeforeCategories() {
        lateinit var a: InteraceActivity
        // Launched offline, the category request fails and shows a toast, so no tab fragments are
        // made.
        offline { a = launch(InteraceActivity::class.java); waitFor("the failed categories") { toast() != null } }
        val et = a.findViewById<EditText>(R.id.et_content).apply { setText("闭水") }
        shadowOf(a).setCurrentFocus(et)
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        click(a.findViewById(R.id.tv_ask))
        // A cancelled return from the ask screen must not build tabs either.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivity, Activity.RESULT_CANCELED, null)
        // The test passes only if the tabs are still empty and neither the search nor the return
        // threw.
        assertTrue(a.mFragments.isEmpty())
    }

    @Test // a second page, then back from the ask screen: the list starts again at page 1, each question once
    fun j25_questionsAgainFromPageOneOnReturn() {
        // Ten extra category-1 questions make the first tab long enough for a second page; each
        // takes an id from newId.
        val added = (1..10).map { State.Rec().set("id", server.state.newId(), "uid", "2", "cat_id", "1", "title", "提问$it",
            "content", "", "image", "", "add_time", State.now()) }
        server.state.questions.addAll(added)
        try {
            val a = qa()
            val list = a.mFragments[0] as InteraceChildFragment
            // Pages hold ten questions here: page 1 fills dataList to exactly 10 and page 2 pushes
            // it past 10.
            waitFor("page 1") { list.dataList.size == 10 }
            loadMore(list.view!!.findViewById(R.id.refresh_layout))
            waitFor("page 2") { list.dataList.size > 10 }
            click(a.findViewById(R.id.tv_ask))
            // Even a cancelled return from the ask screen makes the list reload.
            shadowOf(a).receiveResult(shadowOf(a).nextStartedActivity, Activity.RESULT_CANCELED, null)
            waitFor("page 1 again") { list.dataList.size == 10 }
            // Ten distinct ids show the reload replaced the rows of both pages with page 1,
            // without repeats.
            assertEquals(10, list.dataList.map { it.id }.distinct().size)
        } finally {
            // The added questions are removed even when an assertion fails, so later tests see the
            // seed list.
            server.state.questions.removeAll(added)
        }
    }

    @Test // the detail lists the answers; tapping an answer's like marks it liked
    fun j27_viewQuestionAndLikeAnswer() {
        val me = loginAs("13800000005")
        val (a, rv) = question("401")
        assertEquals("客厅地砖选亮光还是哑光？", a.findViewById<TextView>(R.id.tv_del_title).text.toString())
        assertEquals("住进北欧风", a.findViewById<TextView>(R.id.tv_name).text.toString())
        click(row(rv, 0, R.id.img_like))
        // The like is stored in the like:a:502 set under this user's id; 502 is the first answer
        // of question 401.
        waitFor("the like") { server.state.has("like:a:502", me.id) }
        // Icons are compared by constantState, which drawables loaded from the same resource
        // share, because each getDrawable call returns a new object.
        val liked = ContextCompat.getDrawable(a, R.mipmap.im_tem_true)!!.constantState
        waitFor("the liked icon") { row(rv, 0, R.id.img_like).background.constantState == liked }
        val refresh = a.findViewById<SmartRefreshLayout>(R.id.refreshlayout)
        // With requests failing, autoRefresh must still start a refresh and return true.
        failOffline { assertTrue(refresh.autoRefresh()) }
        // The test relies on autoRefresh returning false while a refresh is running, so a true
        // result here means the failed refresh has ended.
        waitFor("the failed refresh ended") { refresh.autoRefresh() }
    }

    @Test // answer with at least 10 characters; the detail then lists it
    fun j28_answerQuestion() {
        val me = loginAs("13800000003")
        val (a, rv) = question("402")
        click(a.findViewById(R.id.tv_reply))
        val reply = next<ReplyActivity>(a)
        // Five characters, fewer than the ten the reply screen requires.
        val et = reply.findViewById<EditText>(R.id.et_content).apply { setText("四十八小时") }
        click(reply.findViewById(R.id.tv_send))
        assertEquals("回答内容，不少于10个字~", toast())
        et.setText("建议蓄水48小时以上，再请楼下看看天花。")
        click(reply.findViewById(R.id.tv_send))
        waitFor("the answer to be sent") { toast() == "回答成功" }
        assertEquals(listOf("402", me.id), server.state.answers.last().let { listOf(it.s("question_id"), it.s("uid")) })
        // The reply screen's own result code is passed to the detail, which then reloads its
        // answers.
        shadowOf(a).receiveResult(reply.intent, shadowOf(reply).resultCode, null)
        // The new answer is expected at row 0, ahead of the earlier answers.
        waitFor("the new answer") { (row(rv, 0, R.id.txt_content) as TextView).text == "建议蓄水48小时以上，再请楼下看看天花。" }
    }
}
