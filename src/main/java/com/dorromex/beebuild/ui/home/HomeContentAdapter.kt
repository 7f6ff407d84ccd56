/*
 * Binds DynListBean items into item_home_push cards: cover image, avatar or default head, title,
 * nickname, like count, a video marker, and a cover height that alternates by position for a
 * staggered grid.
 */
package com.dorromex.beebuild.ui.home

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.StringUtils

class HomeContentAdapter() : BaseQuickAdapter<DynListBean, BaseViewHolder>(R.layout.item_home_push) {

    override fun convert(helper: BaseViewHolder, item: DynListBean) {

        val image = helper.getView<ImageView>(R.id.iv_image)
        val avatar = helper.getView<ImageView>(R.id.im_avatar)
        val video = helper.getView<ImageView>(R.id.im_video)

        ImageLoader.loadImage(mContext, image, item.images)
        // An empty avatar falls back to a default head drawable, set as the view's background
        // rather than loaded into its image.
        if (!StringUtils.isEmpty(item.avatar)) {
            ImageLoader.loadHead(mContext, avatar, item.avatar)
        } else {
            avatar.setBackgroundResource(R.mipmap.me_default_head)
        }
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_name, item.nickname)
        helper.setText(R.id.tv_like_num, item.like_num)

        // Type "2" shows the video icon; any other value, including null, hides it. Both branches
        // are set because recycled views would otherwise keep an earlier row's visibility.
        if ("2" == item.type) {
            video.visibility = View.VISIBLE
        } else {
            video.visibility = View.GONE
        }

        // Alternate image heights for a staggered layout
        if (helper.adapterPosition % 2 == 0) {
            // Even positions get 120dp and odd positions get 240dp, so positions 0 and 1 give 120
            // and 240. A position of -1 gives -1 % 2 = -1, which takes the 240dp branch. New
            // LayoutParams are set on every bind, so a recycled view takes its new position's
            // height.
            image.setLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StringUtils.dp2px(mContext, 120f)))
        } else {
            image.setLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StringUtils.dp2px(mContext, 240f)))
        }
    }

}
