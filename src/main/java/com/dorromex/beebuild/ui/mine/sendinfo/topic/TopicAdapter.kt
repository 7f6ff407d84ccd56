/*
 * Renders one parent-topic row, and its look depends entirely on the isSelect flag that
 * TopicActivity changes on the shared list. The row registers lin_all as a clickable child, which
 * routes taps to the item-child click listener the activity attaches. A selected row gets a white
 * background, a visible indicator line and larger 14sp accent text. An unselected row gets a grey
 * background, no line and 12sp text.
 */
package com.dorromex.beebuild.ui.mine.sendinfo.topic

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R

class TopicAdapter : BaseQuickAdapter<TopicBean, BaseViewHolder>(R.layout.item_topic) {
    override fun convert(helper: BaseViewHolder, item: TopicBean) {
        val lin_all = helper.getView<LinearLayout>(R.id.lin_all)
        val textView = helper.getView<TextView>(R.id.tv_lable)
        val view = helper.getView<View>(R.id.view_line)
        helper.setText(R.id.tv_lable,item.topic_name)
        helper.addOnClickListener(R.id.lin_all)
        // Both branches set the background, the line visibility, the text size and the text color.
        // This keeps a recycled row from keeping the previous item's styling.
        if (item.isSelect){
            lin_all.setBackgroundResource(R.color.white)
            view.visibility=View.VISIBLE
            textView.setTextColor(mContext.resources.getColor(R.color.color_50c))
            textView.textSize=14f
        }else{
            lin_all.setBackgroundResource(R.color.cF6F6F6)
            view.visibility=View.GONE
            textView.textSize=12f
            textView.setTextColor(mContext.resources.getColor(R.color.color_33))
        }
    }


}
