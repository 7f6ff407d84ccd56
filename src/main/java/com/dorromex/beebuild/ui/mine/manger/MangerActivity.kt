/*
 * Shows a paged list screen: the activity asks the presenter for a page, and the presenter answers
 * through onDataSuccess or onFail. Each answer is merged into dataList, and the result is handed
 * to the adapter. The page number and dataList are shared state: refresh and load-more change page
 * before each fetch, and onDataSuccess reads page to decide whether to clear the list. The
 * activity attaches itself to the presenter in initView, and the first fetch happens at the end of
 * initData.
 */
package com.dorromex.beebuild.ui.mine.manger

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.mine.mangerdetail.MangerDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_manger.*
import org.jetbrains.anko.startActivity

class MangerActivity : BaseKActivity(), MangerContract.View {
    override fun layoutId(): Int {
        return R.layout.activity_manger
    }

    /**
     * Created on first access, so the presenter is built when initView calls attachView.
     */
    val mPresenter by lazy { MangerPresenter(this) }

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener { finish() }
        tv_title.text = "录入管理"
    }

    override fun initData() {
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before fetching, so the presenter receives the next page
                // number.
                page++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes onDataSuccess clear the old rows and end the refresh
                // animation.
                page = 1
                getData()
            }
        })
        adapter = MangerAdapter()
        // This layout manager reports that the list itself can never scroll vertically.
        recyclerView.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.adapter = adapter
        // Every row opens the same detail screen and passes no extras, so the detail screen is not
        // told which item was tapped.
        adapter?.setOnItemClickListener { _, _, _ ->
            startActivity<MangerDetailActivity>()
        }
        // The first load uses page 1, the initial value of page.
        getData()
    }


    var adapter: MangerAdapter? = null
    var page = 1
    /**
     * Holds all loaded pages in order; the same instance is given to the adapter each time.
     */
    var dataList: ArrayList<MangerBean> = arrayListOf()
    override fun onDataSuccess(list: List<MangerBean>) {
        // A short page is treated as the last one; for example, 7 items turns off load-more, while
        // exactly 10 leaves it enabled.
        if (list.size < 10) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        if (page == 1) {
            dataList.clear()
            refreshlayout.finishRefresh()
        }
        dataList.addAll(list)
        adapter?.setNewData(dataList)
        // Called on every success, including refreshes, so any pending load-more indicator stops.
        refreshlayout.finishLoadMore()
        // The empty view depends on the accumulated list, not on this page, so an empty page 3
        // keeps earlier rows visible.
        if (dataList.isEmpty()) {
            layout_empty.visibility = View.VISIBLE
        } else {
            layout_empty.visibility = View.GONE
        }
    }

    override fun onFail(msg: String) {
        hideDialog()
        showToast(msg)
    }

    fun getData() {
        mPresenter.getData(page)
    }
}
