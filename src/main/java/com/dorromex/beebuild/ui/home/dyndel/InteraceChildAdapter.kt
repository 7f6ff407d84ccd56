/*
 * Renders question rows from QuestBean with an optional picture, the title and an answer count
 * label.
 */
package com.dorromex.beebuild.ui.home.dyndel

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.home.interaction.QuestBean
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.StringUtils

class InteraceChildAdapter : BaseQuickAdapter<QuestBean, BaseViewHolder>(R.layout.item_inter) {

    override fun convert(helper: BaseViewHolder, item: QuestBean) {
        val photo = helper.getView<ImageView>(R.id.iv_pic)
        // The picture view is hidden when there is no image URL and shown again otherwise, since
        // recycled rows may carry either state.
        if (StringUtils.isEmpty(item.image)) {
            photo.visibility = View.GONE
        } else {
            photo.visibility = View.VISIBLE
            ImageLoader.loadImage(mContext, photo, item.image)
        }

        helper?.setText(R.id.tv_title, item.title)
        // An answer_num of 3 produces the label "3回答".
        helper?.setText(R.id.tv_comment_num, item.answer_num.toString() + "回答")

    }


}
