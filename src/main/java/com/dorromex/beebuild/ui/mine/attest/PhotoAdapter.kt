/*
 * Binds each SelectBean in a BaseQuickAdapter list to an item_photo row, loading its imUrl into
 * the rounded image through ImageLoader.
 */
package com.dorromex.beebuild.ui.mine.attest

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.wedget.SelectBean
import com.makeramen.roundedimageview.RoundedImageView

class PhotoAdapter : BaseQuickAdapter<SelectBean, BaseViewHolder>(R.layout.item_photo){
    override fun convert(helper: BaseViewHolder, item: SelectBean) {

        ImageLoader.loadImage(mContext, helper.getView<RoundedImageView>(R.id.image_photo), item.imUrl)

        // Registers the delete icon as a child view, so its taps reach the owning screen's
        // item-child click listener instead of being handled here.
        helper.addOnClickListener(R.id.image_delete)
    }
}
