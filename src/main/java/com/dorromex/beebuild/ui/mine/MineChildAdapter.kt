package com.dorromex.beebuild.ui.mine

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.home.DynListBean
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.StringUtils

/**
 * Binds each DynListBean to an item_home_push row: a cover image taken from images, the avatar,
 * title, nickname and like count, a video badge, and a cover height chosen by row position.
 * BaseQuickAdapter recycles rows and calls convert for each bound position. Each branch below
 * therefore sets its value in both cases, so no state is left over from a previous item.
 */
class MineChildAdapter : BaseQuickAdapter<DynListBean, BaseViewHolder>(R.layout.item_home_push) {
    override fun convert(helper: BaseViewHolder, item: DynListBean) {
       val iv_image=helper.getView<ImageView>(R.id.iv_image)
        val im_avatar=helper.getView<ImageView>(R.id.im_avatar)
        val im_video=helper.getView<ImageView>(R.id.im_video)
        // When countOccurrences returns 1, images is loaded whole; otherwise it is read as a '|'-separated
        // list.
        var urlCount = StringUtils.countOccurrences(item.images, "http")
        if (1 == urlCount) {
            ImageLoader.loadImage(mContext,iv_image,item.images)
        } else {
            // Two URLs joined by " | " count as 2; after the spaces are removed and the string is
            // split on '|', only element 0, the first URL, is loaded.
            val image=item.images!!.replace(" ","")
            val first = image.split("|")
            ImageLoader.loadImage(mContext,iv_image,first[0])
        }

        ImageLoader.loadHead(mContext,im_avatar,item.avatar)
        helper.setText(R.id.tv_title,item.title)
        helper.setText(R.id.tv_name,item.nickname)
        helper.setText(R.id.tv_like_num,item.like_num)
        // Only type "2" shows the video badge; any other value, including null, hides it.
        if ("2".equals(item.type)){
            im_video!!.visibility=View.VISIBLE
        }else{
            im_video!!.visibility=View.GONE
        }
        // Even adapter positions get a 120f cover height and odd ones 240f, so positions 0, 1 and
        // 2 get 120f, 240f and 120f.
        if (helper.adapterPosition.rem(2)==0){
            iv_image.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StringUtils.dp2px(mContext,120f))
        }else{
            iv_image.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StringUtils.dp2px(mContext,240f))
        }
    }
}
