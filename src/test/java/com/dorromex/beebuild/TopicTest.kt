/*
 * Robolectric tests of two topic browsers that both lead to TopicListActivity: the topic screen
 * with parent and child topics, and the makeover screen with categories and their children. Each
 * test waits for the child list, taps a child, checks that the list screen shows that child's name
 * as its title, and reads the last three post titles from the list's bottom RecyclerView.
 */
package com.dorromex.beebuild

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.dorromex.beebuild.ui.home.dyndel.textpicdel.TextDynDelActivity
import com.dorromex.beebuild.ui.home.improvement.ImprovementActivity
import com.dorromex.beebuild.ui.mine.sendinfo.topic.TopicActivity
import com.dorromex.beebuild.ui.mine.sendinfo.topic.TopicListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class TopicTest : AppTest() {

    /**
     * Waits until the bottom list has rows; a missing adapter counts as zero rows.
     */
    private fun postsOf(list: TopicListActivity): RecyclerView {
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView_bottom)
        waitFor("the topic's posts") { rv.adapter?.itemCount ?: 0 > 0 }
        return rv
    }

    @Test // 话题秀: pick a parent, then a child topic, and see its posts
    fun j23_postsByTopic() {
        // The screen is opened with the "home" extra, and the next line expects its search and
        // message buttons to be shown.
        val a = launch(TopicActivity::class.java, Intent().putExtra("home", "home"))
        assertTrue(a.findViewById<View>(R.id.tv_search).isShown && a.findViewById<View>(R.id.im_msg).isShown)
        val children = a.findViewById<RecyclerView>(R.id.rev_child)
        waitFor("the topics") { children.adapter?.itemCount ?: 0 > 0 }
        // Tapping parent row 1 fills the child list, whose first child must be 收纳神器.
        click(row(a.findViewById(R.id.recyclerView), 1, R.id.lin_all))
        assertEquals("收纳神器", (row(children, 0, R.id.tv_name) as TextView).text.toString())
        click(row(children, 0, R.id.lin_all))
        val list = next<TopicListActivity>(a)
        assertEquals("收纳神器", list.findViewById<TextView>(R.id.tv_title).text.toString())
        val rv = postsOf(list)
        // Only the last three rows are compared, so the rows before them may vary.
        assertEquals(listOf("卫浴干湿分离怎么做", "新到一批防滑地砖", "小卧室的收纳思路"), titles(rv).takeLast(3))
        // The last row must open TextDynDelActivity.
        click(row(rv, rv.adapter!!.itemCount - 1))
        assertEquals(TextDynDelActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test // 改造秀: a category's child lists the posts of that category
    fun j24_makeoverCategories() {
        val a = launch(ImprovementActivity::class.java)
        val children = a.findViewById<RecyclerView>(R.id.rev_child)
        waitFor("the categories") { children.adapter?.itemCount ?: 0 > 0 }
        assertEquals("客厅", (row(children, 0, R.id.tv_childname) as TextView).text.toString())
        click(row(children, 0))
        val list = next<TopicListActivity>(a)
        assertEquals("客厅", list.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(listOf("89平三居室 现代简约整装案例", "老房翻新全过程", "北欧风客厅终于完工"), titles(postsOf(list)).takeLast(3))
    }
}
