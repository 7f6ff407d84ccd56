/*
 * Renders each category row with its name and a nested three-column grid of its child entries.
 * Tapping a child opens the search screen and passes that child's name under the key "keyword".
 */
package com.dorromex.beebuild.ui.shop.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.shop.bean.ClassicType
import com.dorromex.beebuild.ui.shop.search.AllSearchActivity
import org.jetbrains.anko.startActivity

class ClassicNameAdapter(data: List<ClassicType>) : BaseQuickAdapter<ClassicType, BaseViewHolder>(R.layout.item_product_type_layout, data) {
    /**
     * Reassigned on every bind, so it only holds the nested adapter of the row bound most
     * recently.
     */
    var classicAdapter: ShopClassicAdapter? = null
    override fun convert(helper: BaseViewHolder?, item: ClassicType?) {
        val recyclerView = helper?.getView<RecyclerView>(R.id.classic_recycle)
        recyclerView?.layoutManager = GridLayoutManager(mContext, 3)
        // A new adapter is built per bind from item.child. If the item has no child list this is
        // null, and no adapter is bound to the grid below.
        classicAdapter = item?.child?.let { ShopClassicAdapter(it) }
        classicAdapter?.bindToRecyclerView(recyclerView)
        helper?.setText(R.id.tv_classic_name, item?.name)
        // The click listener reads position against the same item's child list, so the tapped cell
        // maps to the child with that index.
        classicAdapter?.setOnItemClickListener { adapter, view, position ->
            mContext.startActivity<AllSearchActivity>("keyword" to item?.child?.get(position)?.name)
        }
    }
}
