/*
 * Shows one filter option as text whose background drawable follows its checkStatus flag: the
 * checked drawable when true, the unchecked one otherwise.
 */
package com.dorromex.beebuild.ui.shop.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.shop.bean.ProductFilterBean
import org.jetbrains.anko.backgroundResource

class CommonFilterAdapter(data: List<ProductFilterBean>) : BaseQuickAdapter<ProductFilterBean, BaseViewHolder>(R.layout.item_filter_text_layout, data) {
    override fun convert(helper: BaseViewHolder?, item: ProductFilterBean?) {
        val content = helper?.getView<TextView>(R.id.filter_content)
        // A null item or null checkStatus throws here. Both branches set a background, so a reused
        // view cannot keep the previous option's state.
        if (item?.checkStatus!!) {
            content?.backgroundResource = R.drawable.bg_filter_check
        } else {
            content?.backgroundResource = R.drawable.bg_filter_uncheck
        }
        content?.text = item?.name
    }
}
