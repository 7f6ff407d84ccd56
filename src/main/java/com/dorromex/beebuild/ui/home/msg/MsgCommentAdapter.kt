package com.dorromex.beebuild.ui.home.msg

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.home.msg.tem.TemBean
import com.dorromex.beebuild.util.ImageLoader

/**
 * Comment message row: who commented, the comment, the post's picture and a reply button.
 */
class MsgCommentAdapter : BaseQuickAdapter<TemBean, BaseViewHolder>(R.layout.item_msg_comment) {

    override fun convert(helper: BaseViewHolder, item: TemBean) {
        ImageLoader.loadHead(mContext, helper.getView<ImageView>(R.id.user_icon), item.avatar)
        ImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.layout_pic), item.dynamic_image)
        helper.setText(R.id.tv_name, item.nickname)
        helper.setText(R.id.tv_content, item.content)
        helper.setText(R.id.tv_time, item.create_time)
        // "0" is unread; INVISIBLE keeps the row from shifting once it is read.
        helper.getView<View>(R.id.v_read).visibility = if ("0" == item.is_read) View.VISIBLE else View.INVISIBLE
        // The screen tells these apart by id: avatar opens the user, picture the post, the
        // reply button the reply box.
        helper.addOnClickListener(R.id.user_icon)
        helper.addOnClickListener(R.id.layout_pic)
        helper.addOnClickListener(R.id.layout_isread)
    }
}
