/*
 * Binds each TemBean to an item_push row: its image is loaded through ImageLoader, and its title,
 * content and creation time are set as text.
 */
package com.dorromex.beebuild.ui.home.msg.push

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.home.msg.tem.TemBean
import com.dorromex.beebuild.util.ImageLoader

class PushAdapter : BaseQuickAdapter<TemBean, BaseViewHolder>(R.layout.item_push) {
    override fun convert(helper: BaseViewHolder, item: TemBean) {

        // The item's image value is passed to ImageLoader as is for the im_photo view.
        ImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.im_photo), item.image)
        helper.setText(R.id.tv_push_title, item.title)
        helper.setText(R.id.tv_content, item.content)
        helper.setText(R.id.tv_time, item.create_time)
    }
}
