/*
 * Binds one comment: avatar, nickname, creation time and text, plus a three-column grid of the
 * comment's images. Tapping an image opens a full-screen preview of that image list, starting at
 * the tapped image, with the download button hidden.
 */
package com.dorromex.beebuild.ui.shop.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import cc.shinichi.library.ImagePreview
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.home.ImageContentAdapter
import com.dorromex.beebuild.ui.shop.bean.CommentBean
import com.dorromex.beebuild.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class CommentAdapter(data: List<CommentBean>) : BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_comment_layout, data) {
    /**
     * Overwritten on each bind, so it refers only to the image adapter of the comment bound last.
     */
    var adapter: ImageContentAdapter? = null
    override fun convert(helper: BaseViewHolder?, item: CommentBean?) {
        val userAvatar = helper?.getView<RoundedImageView>(R.id.user_avatar)
        val img_recycle = helper?.getView<RecyclerView>(R.id.img_recycle)
        ImageLoader.loadHead(mContext, userAvatar, item?.avatar)
        helper?.setText(R.id.user_nickname, item?.nickname)?.setText(R.id.add_time, item?.create_time)?.setText(R.id.comment_tv, item?.content)
        img_recycle?.layoutManager = GridLayoutManager(mContext, 3)
        // A fresh adapter is made from item.image on every bind, replacing whatever the recycled
        // grid showed before.
        adapter = ImageContentAdapter(item?.image)
        adapter?.bindToRecyclerView(img_recycle)
        // The lambda's adapter parameter shadows the field. position is the tapped image's index
        // and becomes the preview's start index; for example, tapping the third cell opens the
        // preview at index 2.
        adapter?.setOnItemClickListener { adapter, view, position ->
            mContext?.let {
                ImagePreview.getInstance()
                        .setContext(it)
                        .setIndex(position)
                        .setShowDownButton(false)
                        .setImageList(item?.image!!)
                        .start()
            }
        }
    }
}
