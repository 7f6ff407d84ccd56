/*
 * Shows one reply to a comment as a single line: the nickname in one color, a colon, then the
 * reply text in grey.
 */
package com.dorromex.beebuild.ui.home.dyndel.video

import android.text.Html
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R

class VideoComChildAdapter : BaseQuickAdapter<CommentListBean.ReplyBean, BaseViewHolder>(R.layout.item_comment_child) {
    override fun convert(helper: BaseViewHolder, item: CommentListBean.ReplyBean) {
        // Both values are HTML-escaped before the markup is built, so any tags inside a nickname
        // or reply show up as literal text. A null value is shown as the word "null".
        helper.getView<TextView>(R.id.tv_content).text = Html.fromHtml("<font color=\"#50C8C7\">" + encode(item.nickname) + "</font>: " + "<font color=\"#666666\">" + encode(item.content))
    }

    private fun encode(value: Any?): String = TextUtils.htmlEncode(value.toString())
}
