/*
 * Renders one child-topic row: an image, a name, and a line of three counts. Taps on lin_all reach
 * the listener that getChildLabel in TopicActivity sets.
 */
package com.dorromex.beebuild.ui.mine.sendinfo.topic

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class TopicLableAdapter : BaseQuickAdapter<TopicBean.ChildBean, BaseViewHolder>(R.layout.item_topic_lable) {
    override fun convert(helper: BaseViewHolder, item: TopicBean.ChildBean) {
        val imageView = helper.getView<RoundedImageView>(R.id.rev_image)
        // When topic_image is null the image load is skipped entirely.
        if (item.topic_image!=null)
        ImageLoader.loadImage(mContext,imageView,item.topic_image)
        helper.setText(R.id.tv_name,item.topic_name)
        // Joins three labels with their counts, separated by two spaces. For example, anli 3,
        // dongtai 5 and riji 0 give label3  label5  label0.
        helper.setText(R.id.tv_desc,"案例"+item.anli+"  "+"动态"+item.dongtai+"  "+"日记"+item.riji)
        helper.addOnClickListener(R.id.lin_all)
    }
}
