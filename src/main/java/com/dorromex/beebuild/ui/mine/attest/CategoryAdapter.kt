/*
 * Draws each parent category row with a look that depends on its isSelect flag, which the activity
 * sets. After changing flags, the activity calls notifyDataSetChanged so convert runs again.
 */
package com.dorromex.beebuild.ui.mine.attest

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.home.improvement.ImproveBean

class CategoryAdapter : BaseQuickAdapter<ImproveBean, BaseViewHolder>(R.layout.item_topic) {



    override fun convert(helper: BaseViewHolder?, item: ImproveBean?) {
        val row = helper!!.getView<LinearLayout>(R.id.lin_all)
        val tv_title = helper.getView<TextView>(R.id.tv_lable)
        val view = helper.getView<View>(R.id.view_line)
        helper.setText(R.id.tv_lable, item!!.name)
        // Registers lin_all for child clicks. The activity's setOnItemChildClickListener fires
        // only for views added here.
        helper.addOnClickListener(R.id.lin_all)
        // Both branches set the background, line visibility, text color and size. Rows are
        // recycled, so a row that once held a selected item would otherwise keep its highlight.
        if (item.isSelect) {
            row.setBackgroundResource(R.color.white)
            view.visibility = View.VISIBLE
            tv_title.setTextColor(mContext.resources.getColor(R.color.color_50c))
            tv_title.textSize = 14f
        } else {
            row.setBackgroundResource(R.color.cF6F6F6)
            view.visibility = View.GONE
            tv_title.textSize = 12f
            tv_title.setTextColor(mContext.resources.getColor(R.color.color_33))
        }

    }
}
