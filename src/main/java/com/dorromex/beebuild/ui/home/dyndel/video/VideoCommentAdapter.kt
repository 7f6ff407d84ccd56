/*
 * Lists the comments on a video. Each row shows the avatar, name, date, text, like count and a
 * like icon. When the comment has replies, the row also fills a nested list using a new
 * VideoComChildAdapter. Taps on the like icon are passed to the adapter's child-click listener, so
 * the screen that owns this adapter decides what a like tap does.
 */
package com.dorromex.beebuild.ui.home.dyndel.video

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

class VideoCommentAdapter : BaseQuickAdapter<CommentListBean, BaseViewHolder>(R.layout.item_comment) {
    /**
     * Reassigned each time a row with replies is bound, so it only refers to the child adapter of
     * the most recently bound row.
     */
    lateinit var adapter: VideoComChildAdapter
    override fun convert(helper: BaseViewHolder, item: CommentListBean) {
        val img_head = helper.getView<ImageView>(R.id.img_head)
        val rev_reply = helper.getView<RecyclerView>(R.id.rev_reply)
        val lin_reply = helper.getView<LinearLayout>(R.id.lin_reply)
        val img_tem = helper.getView<ImageView>(R.id.img_tem)

        ImageLoader.loadHead(mContext, img_head, item.avatar)

        helper.setText(R.id.tv_name, item.nickname)
                .setText(R.id.tv_date, item.add_time)
                .setText(R.id.tv_content, item.content)
                .setText(R.id.tv_num, item.like_count)
        // Rows are recycled, so both branches must set the reply block's visibility; otherwise a
        // row without replies could still show an older row's replies.
        if (!StringUtils.isEmpty(item.reply)) {
            lin_reply.visibility = View.VISIBLE
            // A fresh child adapter per bind keeps recycled rows from sharing one reply list.
            adapter = VideoComChildAdapter()
            adapter.setNewData(item.reply)
            rev_reply.layoutManager = LinearLayoutManager(mContext)
            rev_reply.adapter = adapter
            // Takes focus away from the nested list and keeps it from regaining focus while the
            // outer list holds it.
            rev_reply.clearFocus()
            rev_reply.isFocusable = false
        } else {
            lin_reply.visibility = View.GONE
        }
        // Only 0 shows the un-liked icon; any other value shows the liked one.
        if (item.is_like == 0) {
            img_tem.setBackgroundResource(R.mipmap.im_tem)
        } else {
            img_tem.setBackgroundResource(R.mipmap.im_tem_true)
        }
        helper.addOnClickListener(R.id.img_tem)
    }
}
