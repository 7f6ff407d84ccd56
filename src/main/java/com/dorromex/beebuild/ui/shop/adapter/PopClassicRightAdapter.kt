/*
 * Renders one FilterTypeChildBean row by its name, coloring the text color_50c when checkStatus is
 * true and color_text when it is false.
 */
package com.dorromex.beebuild.ui.shop.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.shop.bean.FilterTypeChildBean
import org.jetbrains.anko.textColorResource

class PopClassicRightAdapter(data: List<FilterTypeChildBean>) : BaseQuickAdapter<FilterTypeChildBean, BaseViewHolder>(R.layout.item_text_layout, data) {
    override fun convert(helper: BaseViewHolder?, item: FilterTypeChildBean?) {
        val tvName = helper?.getView<TextView>(R.id.tv_classic_name)
        // A null item or checkStatus throws here. Both paths set a color, so rows reused from
        // other positions show only this entry's state.
        if (item?.checkStatus!!) {
            tvName?.textColorResource = R.color.color_50c
        } else {
            tvName?.textColorResource = R.color.color_text
        }
        tvName?.text = item?.name
    }
}
