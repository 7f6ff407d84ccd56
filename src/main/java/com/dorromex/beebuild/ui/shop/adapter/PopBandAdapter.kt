/*
 * Lists a ProductFilterBean by name, marking the checked one with color_50c text instead of the
 * background drawable CommonFilterAdapter uses for the same bean.
 */
package com.dorromex.beebuild.ui.shop.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.shop.bean.ProductFilterBean
import org.jetbrains.anko.textColorResource

class PopBandAdapter(data: List<ProductFilterBean>) : BaseQuickAdapter<ProductFilterBean, BaseViewHolder>(R.layout.item_text_layout, data) {
    override fun convert(helper: BaseViewHolder?, item: ProductFilterBean?) {
        val tvName = helper?.getView<TextView>(R.id.tv_classic_name)
        // A null item or flag throws. Both branches assign a color, so recycled rows never keep an
        // old highlight.
        if (item?.checkStatus!!) {
            tvName?.textColorResource = R.color.color_50c
        } else {
            tvName?.textColorResource = R.color.color_text
        }
        tvName?.text = item?.name
    }
}
