/*
 * Binds category title rows from BannerBean.CatListBean, showing the name and styling each row by
 * its selected flag.
 */
package com.dorromex.beebuild.ui.home

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R

class ItemTitleAdapter : BaseQuickAdapter<BannerBean.CatListBean, BaseViewHolder>(R.layout.item_home_title) {

    override fun convert(helper: BaseViewHolder, item: BannerBean.CatListBean) {
        val title = helper.getView<TextView>(R.id.tv_type_title)
        val vLine = helper.getView<View>(R.id.v_line)
        title.text = item.cat_name
        // Both branches set the color, the boldness and the line visibility because row views are
        // recycled and would otherwise keep another item's style.
        if (item.selected) {
            title.setTextColor(mContext.resources.getColor(R.color.color_33))
            title.paint.isFakeBoldText = true
            vLine.visibility = View.VISIBLE
        } else {
            title.setTextColor(mContext.resources.getColor(R.color.color_66))
            title.paint.isFakeBoldText = false
            vLine.visibility = View.GONE

        }

    }
}
