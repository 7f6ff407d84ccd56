/*
 * Shows each image URL string in a rounded image view inside an item_dyn_photo cell, with a delete
 * icon per cell.
 */
package com.dorromex.beebuild.ui.dynamics

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class TextPhotoAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dyn_photo) {


    override fun convert(helper: BaseViewHolder, item: String) {
        val mPhoto = helper.getView<RoundedImageView>(R.id.img)

        ImageLoader.loadImage(mContext, mPhoto, item)

        // Registers the delete icon as a child view, so the adapter's item-child-click listener
        // gets the tap along with this cell's position.
        helper.addOnClickListener(R.id.img_dyn_item_delete)
    }

}
