/*
 * Renders InteraceSortBean entries as selectable chips: the name is shown, isSelect picks the text
 * color and background drawable, and taps on the row container are reported through the adapter's
 * child-click callback.
 */
package com.dorromex.beebuild.ui.home.dyndel

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.home.interaction.InteraceSortBean

class AskAdapter : BaseQuickAdapter<InteraceSortBean, BaseViewHolder>(R.layout.item_ask) {

    override fun convert(helper: BaseViewHolder, item: InteraceSortBean) {
        val title = helper.getView<TextView>(R.id.tv_title)
        title.text = item?.name

        // Each branch sets both color and background so a recycled view never keeps the previous
        // item's selection look.
        if (item.isSelect) {
            title.setTextColor(mContext.resources.getColor(R.color.color_50c))
            title.setBackgroundResource(R.drawable.shape_ask_true)
        } else {
            title.setTextColor(mContext.resources.getColor(R.color.color_33))
            title.setBackgroundResource(R.drawable.shape_ask_false)
        }

        helper.addOnClickListener(R.id.lin_item)
    }
}
