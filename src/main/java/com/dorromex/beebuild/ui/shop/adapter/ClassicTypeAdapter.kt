/*
 * Draws one entry of a category list whose look follows the item's status flag. A selected entry
 * gets a white background, a visible left marker and color_50c text at 14sp. Any other entry gets
 * a color_f9f9 background, a hidden marker and black text at 12sp.
 */
package com.dorromex.beebuild.ui.shop.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.shop.bean.AllClassic
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColorResource

class ClassicTypeAdapter(data: List<AllClassic>) : BaseQuickAdapter<AllClassic, BaseViewHolder>(R.layout.item_type_layout, data) {
    override fun convert(helper: BaseViewHolder?, item: AllClassic?) {
        val llItem = helper?.getView<LinearLayout>(R.id.ll_item)
        val leftView = helper?.getView<View>(R.id.left_view)
        val tvName = helper?.getView<TextView>(R.id.tv_classic_name)
        // A null item throws here. Both branches set every styled property, so a recycled holder
        // never keeps the previous item's look.
        if (item!!.status) {
            //选中的Item
            llItem?.backgroundResource = R.color.white
            leftView?.visibility = View.VISIBLE
            tvName?.textColorResource = R.color.color_50c
            tvName?.textSize = 14f
        } else {
            llItem?.backgroundResource = R.color.color_f9f9
            // INVISIBLE rather than GONE keeps the marker's space, so the text does not shift when
            // the status changes.
            leftView?.visibility = View.INVISIBLE
            tvName?.textColorResource = R.color.text_black
            tvName?.textSize = 12f
        }
        tvName?.text = item.name
    }
}
