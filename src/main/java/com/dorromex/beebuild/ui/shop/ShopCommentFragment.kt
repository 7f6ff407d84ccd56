/*
 * Lists a store's comments in a vertical list and pages them the same way ShopCaseFragment pages
 * cases. lazyLoad reads the store id, onRefresh asks for page 1, onLoadMore asks for the next
 * page, and onStoreCommentSuccess replaces or extends dataList. The page number p is shared with
 * onFail, which steps it back after a failed later page. Each reply calls finishRefresh on the
 * host, so the fragment must sit in ShopDetailActivity. The token is read again for every request
 * rather than stored.
 */
package com.dorromex.beebuild.ui.shop

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.ui.mine.storeinfo.comment.CommentContract
import com.dorromex.beebuild.ui.mine.storeinfo.comment.CommentPresenter
import com.dorromex.beebuild.ui.mine.storeinfo.comment.CommodityEvaluateAdapter
import com.dorromex.beebuild.ui.mine.storeinfo.comment.CommodityEvaluateBean
import com.dorromex.beebuild.util.UserInfoUtils

/**
 * Separate private key with the same text as the one in ShopCaseFragment; newInstance writes it
 * and lazyLoad reads it.
 */
private const val STORE_ID = "STORE_ID"

class ShopCommentFragment : BaseKFragment(), CommentContract.View {

    override fun onFail(msg: String) {
        showToast(msg)
        (activity as ShopDetailActivity).finishRefresh()
        // A failed load-more gives its page back, so the next one asks for it again.
        if (p > 1) p--
    }

    var adapter: CommodityEvaluateAdapter? = null
    /**
     * Total loaded comments, compared with p * 10 in onLoadMore.
     */
    var currentCount: Int = 0
    var p = 1
    var dataList: ArrayList<CommodityEvaluateBean> = ArrayList()

    /**
     * Lazy so activity is read after attachment; initView attaches this view before any request.
     */
    private val mPresenter by lazy { CommentPresenter(activity!!) }
    var store_id: String = ""


    override fun initView() {
        mPresenter.attachView(this)

        adapter = CommodityEvaluateAdapter()
        view!!.findViewById<RecyclerView>(R.id.list_recycle).layoutManager =
            LinearLayoutManager(mContext)
        adapter?.bindToRecyclerView(view!!.findViewById(R.id.list_recycle))
        view!!.findViewById<RecyclerView>(R.id.list_recycle).clearFocus()
        view!!.findViewById<RecyclerView>(R.id.list_recycle).isFocusable = false

    }

    override fun lazyLoad() {
        // Throws if newInstance was not used to create the fragment.
        store_id = arguments!!.getString(STORE_ID)

        onRefresh()
    }

    fun onRefresh() {
        p = 1
        // A visitor who is not logged in sends an empty token, as ShopCaseFragment does.
        val token = UserInfoUtils.getToken() ?: ""
        mPresenter.Comment(token, store_id, p.toString())
    }

    /**
     * Example: page 1 returned 7 comments, 7 < 10, so no page 2 is requested.
     */
    fun onLoadMore() {
        // fewer items than a full set of pages means there is nothing more to load
        if (currentCount < p * 10) {
            (activity as ShopDetailActivity).finishRefresh()

            return
        }
        p++
        val token = UserInfoUtils.getToken() ?: ""
        mPresenter.Comment(token, store_id, p.toString())
    }

    /**
     * Page 1 clears earlier comments; later pages append to them.
     */
    override fun onStoreCommentSuccess(list: List<CommodityEvaluateBean>) {
        (activity as ShopDetailActivity).finishRefresh()

        if (p == 1) {
            dataList.clear()
        }
        dataList.addAll(list)
        adapter!!.setNewData(dataList)
        // Shows the empty layout only when no comment is loaded at all.
        if (dataList.size == 0) {

            adapter?.notifyDataSetChanged()
            adapter?.setEmptyView(R.layout.layout_empty)
        }
        // Counts all loaded comments, not just this page.
        currentCount = dataList.size

    }

    override fun getLayoutId(): Int = R.layout.activity_list_layout

    companion object {

        @JvmStatic
        fun newInstance(id: String) = ShopCommentFragment().apply {
            arguments = Bundle().apply {
                putString(STORE_ID, id)

            }
        }
    }

}
