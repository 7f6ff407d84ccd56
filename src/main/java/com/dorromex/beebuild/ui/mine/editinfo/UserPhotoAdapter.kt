/*
 * Shows each string item as an image in a rounded view and registers the delete icon for child
 * clicks.
 */
package com.dorromex.beebuild.ui.mine.editinfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class UserPhotoAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_user_photo) {
    override fun convert(helper: BaseViewHolder, item: String) {
        val view = helper.getView<RoundedImageView>(R.id.riv)
        ImageLoader.loadImage(mContext, view, item)
        // Taps on iv_del reach the adapter's item-child-click listener along with the item
        // position.
        helper.addOnClickListener(R.id.iv_del)
    }
}
