/*
 * Binds each AreaBean to an item_adress row, showing its sub_name and styling the row by its
 * isSelect flag. Selected rows show the v_line marker with 14sp text in color_50c; other rows hide
 * the marker and use 12sp text in color_33.
 */
package com.dorromex.beebuild.ui.mine.editinfo

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R

class AdressAdapter : BaseQuickAdapter<AreaBean, BaseViewHolder>(R.layout.item_adress) {

    override fun convert(helper: BaseViewHolder?, item: AreaBean?) {
        val textview = helper!!.getView<TextView>(R.id.tv_lable)
        val v_line = helper.getView<View>(R.id.v_line)
        helper.setText(R.id.tv_lable, item!!.sub_name)
        // Both branches set visibility, color and size, so a recycled row never keeps the look of
        // the item it showed before.
        if (item.isSelect) {
            v_line.visibility = View.VISIBLE
            textview.setTextColor(mContext.resources.getColor(R.color.color_50c))
            textview.textSize = 14f
        } else {
            v_line.visibility = View.GONE
            textview.textSize = 12f
            textview.setTextColor(mContext.resources.getColor(R.color.color_33))
        }
    }
}
