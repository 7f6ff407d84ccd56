/*
 * Binds the top-level comments of a dynamic: avatar, nickname, time, text and like count, a nested
 * reply list filled by ComChildAdapter, and a like icon chosen from is_like. Taps on the like icon
 * and the avatar are registered as child clicks for the host to handle.
 */
package com.dorromex.beebuild.ui.home.dyndel

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.StringUtils

class CommentAdapter : BaseQuickAdapter<DynDelBean.CommentBean, BaseViewHolder>(R.layout.item_comment) {

    override fun convert(helper: BaseViewHolder, item: DynDelBean.CommentBean) {
        val head = helper?.getView<ImageView>(R.id.iv_head)
        val recyChild = helper?.getView<RecyclerView>(R.id.rev_reply)
        val linReply = helper?.getView<LinearLayout>(R.id.lin_reply)
        val ivEffion = helper?.getView<ImageView>(R.id.iv_effion)
        ImageLoader.loadHead(mContext, head, item.avatar)
        helper?.setText(R.id.tv_type_title, item.nickname)
        helper?.setText(R.id.tv_time, item.add_time)
        helper?.setText(R.id.tv_content, item.content)
        helper?.setText(R.id.tv_comment_num, item.like_count)
        // When StringUtils.isEmpty reports no replies, the whole reply block is hidden; otherwise
        // a fresh child adapter and layout manager are attached to this row's list.
        if (StringUtils.isEmpty(item.reply)) {
            linReply?.visibility = View.GONE
        } else {
            linReply?.visibility = View.VISIBLE
            // The adapter field is reassigned on every bind that has replies, so it refers only to
            // the most recently bound row's replies.
            adapter = ComChildAdapter()
            adapter.setNewData(item.reply)
            recyChild?.setLayoutManager(LinearLayoutManager(mContext))
            recyChild?.setAdapter(adapter)
            recyChild?.clearFocus()
            recyChild?.isFocusable = false
        }
        // An is_like of 0 shows the plain icon; any other value shows the liked icon.
        if (item.is_like == 0) {
            ivEffion?.setBackgroundResource(R.mipmap.im_tem)
        } else {
            ivEffion?.setBackgroundResource(R.mipmap.im_tem_true)
        }
        helper?.addOnClickListener(R.id.iv_effion)
        helper?.addOnClickListener(R.id.iv_head)
    }


    lateinit var adapter: ComChildAdapter
}
