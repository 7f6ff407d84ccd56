/*
 * Binds each answer of a question detail into an item_ques_comment row, showing the author's
 * avatar and name, the time, the text and a like icon. A click on the like icon is reported to the
 * adapter's child-click listener.
 */
package com.dorromex.beebuild.ui.home.interaction

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.ImageLoader

class QuesCommentAdapter : BaseQuickAdapter<QuesDelBean.AnswerBean, BaseViewHolder>(R.layout.item_ques_comment) {
    override fun convert(helper: BaseViewHolder, item: QuesDelBean.AnswerBean) {
        val headImg = helper.getView<ImageView>(R.id.img_head)
        val likeImg = helper.getView<ImageView>(R.id.img_like)
        if (item.memberinfo != null) {
            ImageLoader.loadHead(mContext, headImg, item.memberinfo!!.avatar)
            helper.setText(R.id.txt_name, item.memberinfo!!.nickname)
        }
        helper.setText(R.id.txt_time, item.add_time)
        helper.setText(R.id.txt_content, item.content)

        // An is_like of 0 shows the unliked icon, and any other value shows the liked one.
        if (item.is_like == 0) {
            likeImg.setBackgroundResource(R.mipmap.im_tem)
        } else {
            likeImg.setBackgroundResource(R.mipmap.im_tem_true)
        }
        helper.addOnClickListener(R.id.img_like)
    }
}
