package com.dorromex.beebuild.ui.home.interaction

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.ui.home.dyndel.InteraceChildAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.layout_child_inter.*

class InteraceChildFragment : BaseKFragment(), InteraceContract.View {
    override fun onSortSuccess(list: List<InteraceSortBean>) {
    }

    override fun onAddQuestionSuccess(info: String) {
        TODO("Not yet implemented")
    }

    override fun onQuestionInfoSuccess(bean: QuesDelBean) {
        TODO("Not yet implemented")
    }

    override fun onAnswerLikeSuccess(info: String) {
        TODO("Not yet implemented")
    }

    override fun onAnswerQuestionSuccess(info: String) {
        TODO("Not yet implemented")
    }

    override fun onFail(msg: String) {
        showToast(msg)
        // A failed load-more gives its page back, so the next one asks for it again.
        if (p > 1) p--
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_child_inter
    }

    override fun lazyLoad() {
    }

    // Created on first use, so the fragment must already be attached to an activity by then, or
    // activity!! throws.
    private val mPresenter: InteracePresenter by lazy {
        InteracePresenter(activity!!)
    }
    var adapter: InteraceChildAdapter?= null
    var dataList = ArrayList<QuestBean>()
    var p =1
    var keywords = ""
    override fun onResume() {
        super.onResume()
        // cat_id and keywords are read from the arguments on each resume, and the listeners below
        // capture these values, so refresh and load-more keep the same filter. Each resume reloads
        // from page 1, which replaces the list.
        val cat_id: String = arguments!!.getString("cat_id");
        val keywords: String = arguments!!.getString("keywords");
        Log.i(">>>cat_id",cat_id)
        p = 1
        mPresenter.getQuesList(p,cat_id,keywords)

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more asks for the next page, and the result is appended in
                // onQuesListSuccess because p is no longer 1.
                p++
                mPresenter.getQuesList(p,cat_id,keywords)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Going back to page 1 makes the next result clear dataList before adding.
                p=1
                mPresenter.getQuesList(p,cat_id,keywords)
            }

        })
    }

    override fun initView() {
        mPresenter.attachView(this)
        adapter = InteraceChildAdapter()
        recyclerView.layoutManager =  LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.clearFocus()
        recyclerView.isFocusable = false

        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val intent = Intent(getMContext(), QuesDelActivity::class.java)
                // The position indexes dataList, the same list handed to the adapter, so the clicked
                // row and the question id match.
                intent.putExtra("question_id", dataList[position].id)
                startActivity(intent)
            }
        })

    }

    // Handles one page. Page 1 replaces the list and later pages append. A page shorter than 10
    // items is taken as the last one, so paging stops. For example, if page 3 returns 4 items, the
    // list shows 24 rows.
    override fun onQuesListSuccess(list: List<QuestBean>) {
        if (p == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        if ( list.size<10){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(list)

        adapter!!.setNewData(dataList)
        refresh_layout.finishLoadMore()

        // If nothing is loaded, the empty layout shows instead of the list.
        if (dataList.size > 0) {
            recyclerView.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recyclerView.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }
}
