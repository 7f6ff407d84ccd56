/*
 * Shows a paged list of new-follower messages and lets the user open a follower's profile or
 * follow and unfollow them. Pages are requested through the presenter with type "4" and the page
 * counter p. onMsgSuccess clears the list for page 1 and appends for later pages. Taps store the
 * row index in pos, and the later callbacks read contentList[pos], so pos must still point at the
 * tapped row when they arrive. Unread rows are marked "1" locally before the read request is sent.
 */
package com.dorromex.beebuild.ui.home.msg.fans

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.home.msg.tem.TemBean
import com.dorromex.beebuild.ui.mine.HomePageActivity
import com.dorromex.beebuild.ui.mine.JudgmentBean
import com.dorromex.beebuild.ui.shop.ShopDetailActivity
import com.dorromex.beebuild.util.UserInfoUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_fans.*
import unnamed.FansContract
import unnamed.FansPresenter

/**
 * 新增粉丝
 */
class FansActivity : BaseKActivity(), FansContract.View {
    /**
     * is_store 0 opens the user's home page, and any other value opens the shop detail screen
     * keyed by store_id. The uid comes from the row saved in pos, not from bean.
     */
    override fun onJudgmentSuccess(bean: JudgmentBean) {
        if (bean.is_store == 0) {
            val intent = Intent(mContext, HomePageActivity::class.java)
            intent.putExtra("uid", contentList[pos].uid)
            startActivity(intent)
        } else {
            val intent = Intent(mContext, ShopDetailActivity::class.java)
            intent.putExtra("shop_id", bean.store_id.toString() + "")
            startActivity(intent)
        }
    }

    override fun onReadSuccess(info: String) {

    }

    /**
     * Flips is_follow on the row in pos (0 becomes 1, anything else becomes 0), then redraws the
     * whole list. If the row was unread, it is also marked read and reported to the server.
     */
    override fun onAttendSuccess(info: String) {
        showToast(info)
        if (contentList[pos].is_follow == 0) {
            contentList[pos].is_follow = 1
        } else {
            contentList[pos].is_follow = 0
        }
        adapter!!.notifyDataSetChanged()
        if ("0" == contentList[pos].is_read) {
            contentList[pos].is_read = "1"
            adapter!!.notifyItemChanged(pos)
            mPresenter.read(token, contentList[pos].id)
        }

    }

    override fun onMsgSuccess(list: List<TemBean>) {
        if (p == 1) {
            contentList.clear()
            refreshlayout.finishRefresh()
        }
        // A page with fewer than 10 items is taken as the last one. For example, 7 items on page 3
        // stop any further load-more.
        if (list.size < 10) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        contentList.addAll(list)
        adapter!!.setNewData(contentList)
        refreshlayout.finishLoadMore()
        // The empty layout replaces the list whenever no rows remain, including after a refresh
        // that returned nothing.
        if (contentList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onFail(msg: String) {
        // A failed load-more gives its page back, so the next one asks for it again.
        if (p > 1) p--
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }

    override fun layoutId(): Int {
        return R.layout.activity_fans
    }

    override fun initView() {
        mPresenter.attachView(this@FansActivity)
        tv_title.text = "新增粉丝"
        // When not logged in, the token stays empty and requests are still sent with it.
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        image_back.setOnClickListener { finish() }
        adapter = FansAdapter()
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.setFocusable(false)
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.getMsg(token, "4", p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.getMsg(token, "4", p)
            }
        })
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // The profile lookup is skipped for a null uid, but the row is still marked read.
                R.id.img_head, R.id.rela_user_info -> {
                    pos = position
                    if (contentList[pos].uid != null) {
                        mPresenter.judgmentUserInfo(contentList[pos].uid)
                    }
                    if ("0" == contentList[pos].is_read) {
                        contentList[pos].is_read = "1"
                        adapter.notifyItemChanged(position)
                        mPresenter.read(token, contentList[pos].id)
                    }
                }
                R.id.tv_follow -> {

                    pos = position
                    // The request type is "1" (follow) for an unfollowed row and "2" for a
                    // followed one. The row itself changes only when onAttendSuccess runs.
                    if (contentList[position].is_follow == 0) {
                        type = "1"
                    } else {
                        type = "2"
                    }
                    mPresenter.attend(token, "", type, contentList[position].uid)
                }
            }
        }
    }

    val mPresenter by lazy {
        FansPresenter(this)
    }
    /**
     * Index of the last tapped row, read later by onJudgmentSuccess and onAttendSuccess.
     */
    var pos = 0
    var token = ""
    /**
     * Current page number, starting at 1. Load-more raises it, and refresh or resume resets it.
     */
    var p = 1
    var contentList = arrayListOf<TemBean>()
    var adapter: FansAdapter? = null
    var type = ""
    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 on each resume, which replaces the list.
        p = 1
        mPresenter.getMsg(token, "4", p)
    }
}
