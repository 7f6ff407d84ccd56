/*
 * Binds one category row, and its look depends on the bean's isSelect flag, which the activity
 * sets. Each row also registers lin_all so that taps reach the activity's item-child listener.
 */
package com.dorromex.beebuild.ui.home.improvement

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R

class ImproAdapter : BaseQuickAdapter<ImproveBean, BaseViewHolder>(R.layout.item_topic) {


    override fun convert(helper: BaseViewHolder, item: ImproveBean) {

        val layout=helper.getView<LinearLayout>(R.id.lin_all)
        val tvLable=helper.getView<TextView>(R.id.tv_lable)
        val viewLine=helper.getView<View>(R.id.view_line)

        helper.setText(R.id.tv_lable,item.name)
        // Registers the row for the activity's item-child click listener on R.id.lin_all.
        helper.addOnClickListener(R.id.lin_all)

        // Both branches set the background, underline, size and colour, because a recycled holder
        // would otherwise keep the previous row's style. A selected row is white with an underline
        // and 14sp text; an unselected row is grey with 12sp text.
        if (item.isSelect){
            layout.setBackgroundResource(R.color.white)
            viewLine.visibility=View.VISIBLE
            tvLable.setTextColor(mContext.resources.getColor(R.color.color_50c))
            tvLable.textSize=14f

        }else{
            layout.setBackgroundResource(R.color.cF6F6F6)
            viewLine.visibility=View.GONE
            tvLable.textSize=12f
            tvLable.setTextColor(mContext.resources.getColor(R.color.color_33))

        }

    }
}
