/*
 * Binds a child entry's name and its image, which ImageLoader loads into a rounded image view; the
 * activity attaches the click handling.
 */
package com.dorromex.beebuild.ui.home.improvement

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class ImproChildAdapter : BaseQuickAdapter<ImproveBean.ChildBean, BaseViewHolder>(R.layout.item_impro_child) {

    override fun convert(helper: BaseViewHolder, item: ImproveBean.ChildBean) {

        val ivPic = helper.getView<RoundedImageView>(R.id.imgAvtar)

        helper.setText(R.id.tv_childname,item.name)
        ImageLoader.loadImage(mContext,ivPic,item.image)
    }
}
