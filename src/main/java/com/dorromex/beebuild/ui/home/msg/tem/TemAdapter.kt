/*
 * Binds each TemBean to an item_ten row, showing the avatar and cover images, nickname, content,
 * time and an unread marker. It registers four child views for clicks so that TemActivity's
 * child-click listener receives taps on them.
 */
package com.dorromex.beebuild.ui.home.msg.tem

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.ImageLoader

class TemAdapter : BaseQuickAdapter<TemBean, BaseViewHolder>(R.layout.item_ten) {

    override fun convert(helper: BaseViewHolder, item: TemBean) {

        val avatar = helper.getView<ImageView>(R.id.image_tx)
        val cover = helper.getView<ImageView>(R.id.image_thumb)
        val unreadMark = helper.getView<View>(R.id.tv_read)
        ImageLoader.loadHead(mContext, avatar, item.avatar)
        ImageLoader.loadImage(mContext, cover, item.dynamic_image)
        helper.setText(R.id.tv_nameCont, item.nickname)
        helper.setText(R.id.tv_title, item.content)
        helper.setText(R.id.tv_time, item.create_time)
        // Registered on every bind, since only registered views reach the activity's child-click
        // listener.
        helper.addOnClickListener(R.id.image_tx)
        helper.addOnClickListener(R.id.tv_nameCont)
        helper.addOnClickListener(R.id.image_thumb)
        helper.addOnClickListener(R.id.sv_view)

        // Only "0" shows the marker. Any other value, null included, hides it with INVISIBLE,
        // which keeps its space in the row.
        if ("0" == item.is_read) {
            unreadMark.visibility = View.VISIBLE
        } else {
            unreadMark.visibility = View.INVISIBLE
        }
    }
}
