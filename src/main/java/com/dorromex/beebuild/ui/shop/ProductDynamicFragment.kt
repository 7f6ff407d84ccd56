/*
 * Shows product dynamic entries in a two-column staggered grid and opens DiaryDelActivity for a
 * tapped entry. The host pushes data in through setData, because lazyLoad does nothing. The
 * adapter wraps dynamicList itself, so setData changes that list in place and then tells the
 * adapter to redraw.
 */
package com.dorromex.beebuild.ui.shop

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.ui.home.dyndel.diary.DiaryDelActivity
import com.dorromex.beebuild.ui.shop.adapter.ProductDynamicAdapter
import com.dorromex.beebuild.ui.shop.bean.ProductDynamicBean
import com.dorromex.yali.util.SpacesItemDecoration

class ProductDynamicFragment : BaseKFragment() {

    private var adapter: ProductDynamicAdapter? = null
    /**
     * This same list instance is given to the adapter, so it must be changed in place and never
     * replaced.
     */
    private var dynamicList = ArrayList<ProductDynamicBean>()

    override fun initView() {


        // A vertical staggered layout with two spans lets items of different heights pack into two
        // columns.
        view!!.findViewById<RecyclerView>(R.id.comment_recycle).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        view!!.findViewById<RecyclerView>(R.id.comment_recycle).addItemDecoration(SpacesItemDecoration(20))

        // Clearing focus and making the list non-focusable keeps the RecyclerView from taking
        // focus.
        view!!.findViewById<RecyclerView>(R.id.comment_recycle).clearFocus()
        view!!.findViewById<RecyclerView>(R.id.comment_recycle).isFocusable = false
        adapter = ProductDynamicAdapter(dynamicList)
        adapter?.bindToRecyclerView(view!!.findViewById<RecyclerView>(R.id.comment_recycle))

        // Here position indexes dynamicList directly, which matches the adapter's rows because
        // both use the same list.
        adapter!!.setOnItemClickListener { adapter, view, position ->

            val intent = Intent(mContext, DiaryDelActivity::class.java)
            intent.putExtra("dynamic_id",dynamicList.get(position).id)
            startActivity(intent)
        }

    }

    /**
     * Page 1 replaces the contents and any other page appends. For example, page 1 with 10 items
     * and then page 2 with 10 items leaves 20.
     */
    fun setData(page: Int, list: List<ProductDynamicBean>) {
        if (page == 1) {
            dynamicList.clear()
        }
        dynamicList.addAll(list)
        adapter?.notifyDataSetChanged()
        // The empty layout is set only when the total list is empty after the update, such as page
        // 1 arriving with no items.
        if (dynamicList.size == 0) {
            adapter?.setEmptyView(R.layout.layout_empty)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_product_dynamic
    }

    override fun lazyLoad() {
    }

}
