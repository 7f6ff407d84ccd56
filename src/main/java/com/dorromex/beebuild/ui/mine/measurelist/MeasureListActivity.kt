/*
 * Paged list of measurement records. A SmartRefresh pull-to-refresh resets page to 1 and load-more
 * increments it; both then call getData, which asks MeasureListPresenter for that page.
 * onDataSuccess merges each page into dataList, pushes it to MeasureListAdapter, shows or hides
 * the empty view, and ends the refresh states. Tapping a row opens MeasureDetailActivity.
 */
package com.dorromex.beebuild.ui.mine.measurelist

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.mine.measuredetail.MeasureDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_measurelist.*

import org.jetbrains.anko.startActivity

/*
    量衣记录
 */
class MeasureListActivity : BaseKActivity(), MeasureListContract.View {
    override fun onDataSuccess(list: MutableList<MeasureItemBean>) {

        // A short page ends paging. For example, 7 items is under the 10-item page size, so
        // further load-more is disabled. The shown presenter always returns 10 items.
        if (list.size < 10) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        // Page 1 means a refresh or the first load, so old rows are dropped before the new ones
        // are added.
        if (page == 1) {
            dataList.clear()
            refreshlayout.finishRefresh()
        }
        dataList.addAll(list)
        // The same dataList instance is handed to the adapter each time.
        adapter?.setNewData(dataList)
        refreshlayout.finishLoadMore()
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

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener {
            finish()
        }
        tv_title.text = "量衣列表"
    }


    @SuppressLint("WrongConstant")
    override fun initData() {

        refreshlayout
                .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                        page++
                        getData()
                    }
                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        page = 1
                        getData()
                    }
                })



        adapter = MeasureListAdapter()
        recyclerView.layoutManager = object : LinearLayoutManager(this, LinearLayout.VERTICAL, false){
            // Vertical layout that never scrolls by itself.
            override fun canScrollVertically() = false

        }
        recyclerView.adapter = adapter
        adapter?.setOnItemClickListener { adapter, view, position ->

            startActivity<MeasureDetailActivity>()

        }



        // Runs after the adapter is set, because the presenter answers synchronously and
        // onDataSuccess needs the adapter in order to show rows.
        getData()
    }

    override fun layoutId(): Int {
        return R.layout.activity_measurelist
    }

    val mPresenter: MeasureListPresenter by lazy { MeasureListPresenter(this) }
    var adapter: MeasureListAdapter? = null
    var page = 1
    var dataList = ArrayList<MeasureItemBean>()

    fun getData() {
        mPresenter.getData(page)

    }
}
