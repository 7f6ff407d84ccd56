/*
 * Binds product dynamic entries into item_home_push cards for a staggered list. Each bind loads
 * the cover and avatar through ImageLoader and fills in the title, nickname and like count. It
 * then hides the video badge and resizes the cover by row position, so neighbouring cards differ
 * in height.
 */
package com.dorromex.beebuild.ui.shop.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.shop.bean.ProductDynamicBean
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.StringUtils

class ProductDynamicAdapter(data: List<ProductDynamicBean>) : BaseQuickAdapter<ProductDynamicBean, BaseViewHolder>(R.layout.item_home_push, data) {
    override fun convert(helper: BaseViewHolder, item: ProductDynamicBean) {
        val iv_image = helper.getView<ImageView>(R.id.iv_image)
        val iv_head = helper.getView<ImageView>(R.id.im_avatar)
        val iv_play = helper.getView<ImageView>(R.id.im_video)
        ImageLoader.loadImage(mContext, iv_image, item.images)
        ImageLoader.loadImage(mContext, iv_head, item.avatar)
        helper.setText(R.id.tv_title,item.title)
        helper.setText(R.id.tv_name,item.nickname)
        helper.setText(R.id.tv_like_num,item.like_num)
        // The video badge is hidden for every item, whatever the entry holds.
        iv_play.visibility=View.GONE

        // Alternate image heights for a staggered look
        if (  helper.adapterPosition % 2 == 0){
            // Even positions get a 120dp cover and odd positions 240dp, e.g. position 0 gives
            // 120dp and position 3 gives 240dp; params are set on every bind so a recycled view
            // never keeps the other height.
            iv_image.layoutParams=RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    StringUtils.dp2px(mContext,120f))
        }else{
            iv_image.layoutParams=RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    StringUtils.dp2px(mContext,240f))

        }
    }

}
