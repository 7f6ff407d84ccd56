/*
 * Runs the message screen: a paged chat list plus four entries that each open another screen,
 * three of which carry an unread marker. initView reads the token once, and only if the user is
 * logged in. Every resume then sends that token with readStatus and chatList. Refresh, load-more
 * and onFail move p the same way as in the limited-buy list. onChatListSuccess rebuilds
 * contentList, which the item-click handler indexes to open a chat.
 */
package com.dorromex.beebuild.ui.home.msg

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.home.msg.comment.CommentActivity
import com.dorromex.beebuild.ui.home.msg.fans.FansActivity
import com.dorromex.beebuild.ui.home.msg.push.PushActivity
import com.dorromex.beebuild.ui.home.msg.tem.TemActivity
import com.dorromex.beebuild.ui.mine.chat.ChatActivity
import com.dorromex.beebuild.util.UserInfoUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_msg.*
import unnamed.MsgContract
import unnamed.MsgPresenter

class MsgActivity : BaseKActivity(), MsgContract.View {
    var adapter: MsgAdapter? = null

    val mPresenter: MsgPresenter by lazy { MsgPresenter(this) }

    override fun layoutId(): Int {
        return R.layout.activity_msg
    }

    /**
     * Set only in initView and only after a login check; getToken()!! throws if a login is
     * reported but no token is stored.
     */
    var token = ""
    var p = 1
    /**
     * Runs on every resume, so the markers and the list reload from page 1 after returning from
     * any screen opened here.
     */
    override fun onResume() {
        super.onResume()
        // The markers and the list are both re-requested, and their responses are handled
        // independently.
        mPresenter.readStatus(token)
        p = 1
        // chatList takes the page as text, hence the string template.
        mPresenter.chatList("$p", token)
    }

    override fun initView() {
        // Attaches this activity so that presenter responses can reach its callbacks.
        mPresenter.attachView(this);
        tv_title.setText("我的消息")
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }

        image_back.setOnClickListener {
            finish()
        }

        adapter = MsgAdapter()
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false

        adapter!!.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext, ChatActivity::class.java)
            // The clicked position is read against contentList, the list last handed to the
            // adapter.
            intent.putExtra("name",contentList[position].memberinfo.nickname)
            intent.putExtra("to_uid",contentList[position].uid)
            startActivity(intent)
        }

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.chatList("$p", token)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is raised before the request; onFail lowers it again if this page fails.
                p++
                mPresenter.chatList("$p", token)
            }
        })

        rel_tem.setOnClickListener {
            val intent = Intent(mContext, TemActivity::class.java)
            startActivity(intent)
        }

        rel_fans.setOnClickListener {
            val intent = Intent(mContext, FansActivity::class.java)
            startActivity(intent)
        }

        rel_comment.setOnClickListener {
            val intent = Intent(mContext, CommentActivity::class.java)
            startActivity(intent)
        }

        rel_push.setOnClickListener {
            val intent = Intent(mContext, PushActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onFail(msg: String) {
        // A failed load-more gives its page back, so the next one asks for it again.
        if (p > 1) p--
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    override fun onReadSuccess(info: String) {
    }

    override fun onReadStatusSuccess(bean: ReadStatusBean) {
            // A flag of 0 shows that entry's marker and any other value hides it; for example,
            // is_like 0 shows v_tem and is_like 1 hides it. The push entry has no marker here.
            if (bean.is_like == 0) {
                v_tem.visibility = View.VISIBLE
            } else {
                v_tem.visibility = View.GONE
            }
            if (bean.is_follow == 0) {
                v_fans.visibility = View.VISIBLE
            } else {
                v_fans.visibility = View.GONE
            }
            if (bean.is_comment == 0) {
                v_comment.visibility = View.VISIBLE
            } else {
                v_comment.visibility = View.GONE
            }
    }

    var contentList = ArrayList<ChatListBean>()
    /**
     * Paging matches the sale list: page 1 clears the rows and ends the refresh, and fewer than 10
     * rows ends load-more for good.
     */
    override fun onChatListSuccess(list: List<ChatListBean>) {
        if (p == 1) {
            contentList.clear()
            refresh_layout.finishRefresh()
        }
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        contentList.addAll(list)
        adapter!!.setNewData(contentList)
        refresh_layout.finishLoadMore()

        // Checked after every page, so a page 1 with 0 rows swaps the list for the empty layout.
        if (contentList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun initData() {
    }
}
