/*
 * Shows one store's products as a paged list inside ShopDetailActivity, with pages fetched through
 * ProductPresenter. newInstance puts the store id in the arguments, and lazyLoad reads it back and
 * calls onRefresh, which restarts at page 1. onLoadMore asks for the next page only while every
 * page so far came back full. The presenter answers through onStoreProductSuccess or onFail, and
 * both stop the host's refresh indicator. The fields p, currentCount and dataList keep the paging
 * state between these calls.
 */
package com.dorromex.beebuild.ui.shop

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.ui.mine.storeinfo.product.ProductAdapter
import com.dorromex.beebuild.ui.mine.storeinfo.product.ProductBean
import com.dorromex.beebuild.ui.mine.storeinfo.product.ProductContract
import com.dorromex.beebuild.ui.mine.storeinfo.product.ProductPresenter
import com.dorromex.beebuild.util.UserInfoUtils
import kotlinx.android.synthetic.main.activity_list_layout.*
import org.jetbrains.anko.startActivity

private const val STORE_ID = "STORE_ID"

class ShopProductFragment : BaseKFragment(), ProductContract.View {

    /**
     * Stays empty until lazyLoad copies the id from the arguments, and every request sends it.
     */
    var store_id: String = ""

    companion object {
        @JvmStatic
        fun newInstance(id: String): ShopProductFragment = ShopProductFragment().apply {
            arguments = Bundle().apply {
                putString(STORE_ID, id)
            }
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_list_layout
    /**
     * Holds every page loaded since the last refresh, and the adapter is handed this same
     * instance.
     */
    var dataList: ArrayList<ProductBean> = arrayListOf()
    var adapter: ProductAdapter? = null
    var p: Int = 1
    var currentCount: Int = 0
    override fun onFail(msg: String) {
        showToast(msg)
        (activity as ShopDetailActivity).finishRefresh()
        // A failed load-more gives its page back, so the next one asks for it again.
        if (p > 1) p--
    }

    private val mPresenter: ProductPresenter by lazy {
        // Built on first use in initView, so the fragment must already be attached to an activity.
        ProductPresenter(activity!!)
    }

    override fun initView() {

        mPresenter.attachView(this)

        adapter = ProductAdapter()
        list_recycle.layoutManager = LinearLayoutManager(mContext)
        adapter?.bindToRecyclerView(list_recycle)
        list_recycle.clearFocus()
        list_recycle.isFocusable = false

        // The position indexes dataList, which is the same list handed to the adapter, so rows and
        // entries line up.
        adapter?.setOnItemClickListener { adapter, view, position ->

            activity!!.startActivity<ProductDetailActivity>("product_id" to dataList[position].id)
        }
    }

    /**
     * The arguments!! call needs the fragment to have been made through newInstance.
     */
    override fun lazyLoad() {
        arguments!!.apply {
            store_id = this.getString(STORE_ID)
        }

        onRefresh()
    }


    fun onRefresh() {
        p = 1
        val token = UserInfoUtils.getToken() ?: ""
        mPresenter.storeProduct(token, store_id, p.toString())
    }

    fun onLoadMore() {
        // This treats ten rows as a full page. With p = 1 and 10 rows loaded, 10 < 10 is false, so
        // page 2 is requested. With 7 rows the list is complete, and only the indicator is
        // stopped.
        if (currentCount < p * 10) {
            (activity as ShopDetailActivity).finishRefresh()
            return
        }
        p += 1
        val token = UserInfoUtils.getToken() ?: ""
        mPresenter.storeProduct(token, store_id, p.toString())
    }


    override fun onStoreProductSuccess(list: List<ProductBean>) {
        (activity as ShopDetailActivity).finishRefresh()
        // Page 1 replaces the whole list and later pages append to it, so a refresh drops rows
        // from earlier pages.
        if (p == 1) {
            dataList.clear()
        }
        dataList.addAll(list)
        adapter!!.setNewData(dataList)
        if (dataList.size == 0) {
            adapter?.notifyDataSetChanged()
            adapter?.setEmptyView(R.layout.layout_empty)
        }
        // This count is what the next onLoadMore compares against p * 10.
        currentCount = dataList.size
    }

}
