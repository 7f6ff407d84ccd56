/*
 * Shows a paged list of sale items. lazyLoad asks the presenter for page p, pull-to-refresh resets
 * p to 1, and load-more raises it. Results come back through onSaleListSuccess or onFail. dataList
 * is the single list that is handed to the adapter and indexed by the click handler, so a tapped
 * position maps to the rows last shown. The presenter is built on first use, and initView attaches
 * this fragment to it as its view.
 */
package com.dorromex.beebuild.ui.home.limitedbuy

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.mine.storeinfo.product.ChildLimbuyAdapter
import com.dorromex.beebuild.ui.shop.ProductDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.layout_child_lim_buy.*

class ChildLimbuyFragment : BaseKFragment(), LimitedbuyContract.View {


    var dataList = ArrayList<SaleListBean.ItemListBean>()
    // Current page number, starting at 1. onRefresh sets it back to 1, onLoadMore raises it before
    // asking, and onFail lowers it again after a failed load-more.
    var p = 1

    /**
     * Page 1 replaces the rows and later pages append; a page shorter than 10 is the last.
     */
    override fun onSaleListSuccess(bean: SaleListBean) {
        if (p == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.item_list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(bean.item_list)
        // The adapter always gets the whole accumulated list, so a page 2 of 10 rows after a page
        // 1 of 10 shows 20 rows.
        adapter!!.setNewData(dataList)
        refresh_layout.finishLoadMore()
    }

    override fun onVideoListSuccess(bean: TiktokBean) {
        TODO("Not yet implemented")
    }

    // Created in initView; the !! uses in this class need initView to have run before any response
    // or click arrives.
    var adapter:ChildLimbuyAdapter?=null

    override fun getLayoutId(): Int {
        return R.layout.layout_child_lim_buy
    }

    override fun onFail(msg: String) {
        showToast(msg)
        // A failed load-more gives its page back, so the next one asks for it again.
        if (p > 1) p--
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    // Built on first use with the host activity; activity!! throws if the fragment has no activity
    // at that moment.
    private val mPresenter:LimitedbuyPresenter by lazy { LimitedbuyPresenter(activity!!) }
    override fun initView() {
        mPresenter.attachView(this)
        adapter = ChildLimbuyAdapter()
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        // The product's picture, name and price open its detail.
        adapter!!.setOnItemChildClickListener { _, view, i ->
            when (view.id) {
                R.id.im_pro, R.id.tv_info, R.id.tv_price -> {
                    val intent = Intent(mContext, ProductDetailActivity::class.java)
                    intent.putExtra("product_id", dataList[i].id)
                    startActivity(intent)
                }
            }
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.saleList(p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.saleList(p)
            }
        })
    }

    // The first request uses whatever p holds, which is 1 unless a refresh or load-more has
    // already changed it.
    override fun lazyLoad() {
        mPresenter.saleList(p)
    }
}
