/*
 * Lists a store's products page by page with pull-to-refresh and load-more. initView attaches the
 * view to a ProductPresenter and asks for page 1. Refresh resets the page counter and load-more
 * advances it. Each reply reaches onStoreProductSuccess or onFail, and both read p to decide how
 * to update dataList and the refresh layout.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.product

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.util.UserInfoUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.layout_product.*

class ProductFragment : BaseKFragment(), ProductContract.View {
    var adapter: ProductAdapter? = null
    // This is the page last requested, starting at 1. It must be changed before each request
    // because the reply handlers read it.
    var p: Int = 1
    var dataList: ArrayList<ProductBean> = ArrayList()
    private val mPresenter by lazy { ProductPresenter(activity!!) }
    var token: String = ""
    override fun onFail(msg: String) {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        // A failed load-more asks for the same page again next time.
        if (p > 1) p--
        showToast(msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_product
    }


    override fun initView() {
        // The view is attached before the first request so that replies can call back into it.
        mPresenter?.attachView(this)
        val storeId = arguments!!.getString("store_id")
        if (UserInfoUtils.isLogin()) {
            // When no user is logged in, the first request is sent with an empty token.
            token = UserInfoUtils.getToken()!!

        }
        mPresenter.storeProduct(token, storeId, p.toString())
        adapter = ProductAdapter()
        recycler_view.layoutManager = (LinearLayoutManager(mContext))
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter!!.storeProduct(UserInfoUtils.getToken() ?: "", storeId, p.toString())

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter!!.storeProduct(UserInfoUtils.getToken() ?: "", storeId, p.toString())
            }
        })
    }

    override fun onStoreProductSuccess(list: List<ProductBean>) {
        // Page 1 replaces the list, so a refresh drops the pages loaded before it.
        if(p==1){
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        // A page with fewer than 10 items is treated as the last one. For example, 7 items on page
        // 3 stop further load-more, while exactly 10 items keep it on.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(list)
        adapter!!.setNewData(dataList)
        refresh_layout.finishLoadMore()
        if (dataList.size > 0) {

            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE

        }
    }

    override fun lazyLoad() {

    }
}
