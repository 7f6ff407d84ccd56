/*
 * Binds each AreaBean.CityBean to an item_address row, writing its sub_name into tv_address and
 * coloring the text by its isSelect flag.
 */
package com.dorromex.beebuild.ui.mine.editinfo

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R

class AdressChildAdapter : BaseQuickAdapter<AreaBean.CityBean, BaseViewHolder>(R.layout.item_address) {

    override fun convert(helper: BaseViewHolder?, item: AreaBean.CityBean?) {
        val textview = helper!!.getView<TextView>(R.id.tv_address)
        helper.setText(R.id.tv_address, item!!.sub_name)
        // Both branches set the color, so a recycled row drops an earlier item's highlight; text
        // size is never changed here.
        if (item.isSelect) {
            textview.setTextColor(mContext.resources.getColor(R.color.color_50c))
        } else {
            textview.setTextColor(mContext.resources.getColor(R.color.cff333333))
        }
    }
}
