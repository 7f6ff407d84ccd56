/*
 * Shows push messages as a paged list with pull-to-refresh and load-more. Each load asks
 * PushPresenter for page p with the stored token, and the result comes back through onMsgSuccess
 * or onFail. The page counter p is shared state: refresh sets it to 1, load-more raises it, and
 * onFail lowers it again. contentList collects every loaded page, and item clicks index into it to
 * open PushDelActivity with the chosen message.
 */
package com.dorromex.beebuild.ui.home.msg.push

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.home.msg.tem.TemBean
import com.dorromex.beebuild.util.UserInfoUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_push.*

import unnamed.PushContract
import unnamed.PushPresenter

/**
 * 推送
 */
class PushActivity : BaseKActivity(), PushContract.View {
    /**
     * Created lazily on first use, which is the attachView call in initView.
     */
    val mPresenter: PushPresenter by lazy { PushPresenter(this) }

    lateinit var adapter: PushAdapter
    var token = ""
    /**
     * Page number for the next or current request, starting at 1.
     */
    var p = 1
    /**
     * Every loaded page collected in order; the adapter is given this same list, so click
     * positions match its indices.
     */
    var contentList = ArrayList<TemBean>()
    override fun layoutId(): Int = R.layout.activity_push

    override fun onFail(msg: String) {
        // A failed load-more gives its page back, so the next one asks for it again.
        if (p > 1) p--
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }

    override fun onMsgSuccess(list: List<TemBean>) {
        // Page 1 means a first load or a refresh, so old items are dropped before the new page is
        // appended.
        if (p == 1) {
            contentList.clear()
            refreshlayout.finishRefresh()
        }
        // A page with fewer than 10 items counts as the last one: 7 items stops load-more, while
        // 10 leaves it open.
        if (list.size < 10) refreshlayout.finishLoadMoreWithNoMoreData()
        contentList.addAll(list)
        adapter.setNewData(contentList)
        refreshlayout.finishLoadMore()
        // Switches between the list and the empty layout, so a refresh that returns nothing shows
        // the empty view.
        if (contentList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }

    }

    override fun initView() {
        mPresenter.attachView(this)
        tv_title.text = "推送消息"
        image_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        if (UserInfoUtils.isLogin()) {
            // If the user is not logged in, token stays empty and the request is still sent with
            // it.
            token = UserInfoUtils.token!!
        }
        adapter = PushAdapter()
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
        // The first page is requested here, before the refresh listener is set.
        mPresenter.getMsg(token, "1", p)
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request; onFail lowers it again if the load fails.
                p++
                mPresenter.getMsg(token, "1", p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.getMsg(token, "1", p)
            }
        })

        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent(mContext, PushDelActivity::class.java)
                // The message's fields are passed as string extras, which PushDelActivity reads
                // under the same keys.
                intent.putExtra("title", contentList[position].title)
                intent.putExtra("time", contentList[position].create_time)
                intent.putExtra("photo", contentList[position].image)
                intent.putExtra("content", contentList[position].content)
                startActivity(intent)
            }
        })
    }

    override fun initData() {

    }
}
