/*
 * Binds each ChatListBean to an item_msg_chat row by loading the avatar into im_head and setting
 * tv_name.
 */
package com.dorromex.beebuild.ui.home.msg

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.ImageLoader

/**
 * Conversation row of the message centre: the other user's avatar and name.
 */
class MsgAdapter : BaseQuickAdapter<ChatListBean, BaseViewHolder>(R.layout.item_msg_chat) {

    override fun convert(helper: BaseViewHolder, item: ChatListBean) {
        // memberinfo?. turns a missing memberinfo into null for both avatar and nickname instead
        // of throwing, so loadHead and setText then receive null.
        ImageLoader.loadHead(mContext, helper.getView<ImageView>(R.id.im_head), item.memberinfo?.avatar)
        helper.setText(R.id.tv_name, item.memberinfo?.nickname)
    }
}
