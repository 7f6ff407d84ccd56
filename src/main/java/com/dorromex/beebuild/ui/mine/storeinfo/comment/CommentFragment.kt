/*
 * Shows a store's comments as a paged list. initView reads store_id from the arguments, asks the
 * presenter for page 1, and wires pull-to-refresh and load-more to request page 1 or the next
 * page. Each returned page arrives in onStoreCommentSuccess. That method appends the page to
 * dataList, first clearing it when p is 1, then hands the whole list to the adapter and switches
 * between the list and the empty layout. The page counter p is shared by the listeners and the
 * callback, so it has to be set before each request is sent.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.comment

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.util.UserInfoUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.layout_comment.*

class CommentFragment : BaseKFragment(), CommentContract.View {
    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun initView() {
        mPresenter.attachView(this)
        val store_id = arguments!!.getString("store_id")
        mPresenter.Comment(UserInfoUtils.token!!, store_id, "" + p)
        adapter = CommodityEvaluateAdapter()
        recycler_view.setLayoutManager(LinearLayoutManager(mContext))
        recycler_view.setAdapter(adapter)
        recycler_view.clearFocus()
        recycler_view.setFocusable(false)

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is advanced before the request, so when the response arrives p is above 1 and
                // the page is appended rather than replacing the list.
                p++;
                mPresenter.Comment(UserInfoUtils.token!!, store_id, "" + p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting p to 1 makes the callback clear dataList and finish the refresh
                // animation.
                p = 1
                mPresenter.Comment(UserInfoUtils.token!!, store_id, "" + p)
            }

        })
    }

    override fun lazyLoad() {
    }

    private val mPresenter: CommentPresenter by lazy { CommentPresenter(activity!!) }
    var adapter: CommodityEvaluateAdapter? = null
    var p = 1
    var dataList: ArrayList<CommodityEvaluateBean> = ArrayList()
    override fun onStoreCommentSuccess(list: List<CommodityEvaluateBean>) {
        // For example, after a refresh p is 1, so the old rows are dropped before the fresh page
        // is added.
        if (p == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        // 每页 10 条，不足一页说明没有更多数据
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(list)
        // The full accumulated list is passed each time, not just the new page, so the adapter
        // always shows every page loaded so far.
        adapter!!.setNewData(dataList)
        refresh_layout.finishLoadMore()


        // The empty layout is decided from the accumulated list, so a short later page never hides
        // rows that are already loaded.
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_comment
    }
}
