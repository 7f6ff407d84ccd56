/*
 * Renders one reply line per DynDelBean reply, built as HTML so the nickname and the content get
 * different font colors.
 */
package com.dorromex.beebuild.ui.home.dyndel

import android.text.Html
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R

class ComChildAdapter : BaseQuickAdapter<DynDelBean.CommentBean.ReplyBean, BaseViewHolder>(R.layout.item_comment_child) {

    override fun convert(helper: BaseViewHolder, item: DynDelBean.CommentBean.ReplyBean) {
        val textView = helper.getView<TextView>(R.id.tv_content)
        // For nickname A and content hi the text reads "A: hi", with the colon and space sitting
        // between the two colored spans.
        textView.text = Html.fromHtml("<font color=\"#50C8C7\">" + item.nickname + "</font>" + ": " + "<font color=\"#666666\">" + item.content)
    }
}
