/*
 * Shows picked photo paths in a grid. Each cell loads its image from the path string and reports
 * taps on its delete icon as child clicks.
 */
package com.dorromex.beebuild.ui.checklist

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.ImageLoader

class AddAlbumAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_add_album_layout) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        ImageLoader.loadImage(mContext,helper?.getView(R.id.iv_album),item)
        helper?.addOnClickListener(R.id.del_album)
    }
}
