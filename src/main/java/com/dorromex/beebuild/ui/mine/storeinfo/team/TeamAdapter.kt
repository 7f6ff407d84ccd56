/*
 * Binds each team member entry to one list row by loading the avatar image and filling in the
 * name, position and experience text.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.team

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.ImageLoader

class TeamAdapter : BaseQuickAdapter<StarTeamBean, BaseViewHolder>(R.layout.item_team) {

    override fun convert(helper: BaseViewHolder, item: StarTeamBean) {
        // The avatar view is fetched by id so the image loader can draw into it.
        val iv_img: ImageView = helper.getView(R.id.iv_img)
        ImageLoader.loadImage(mContext, iv_img, item.avatar)
        helper.setText(R.id.tv_name, item.nickname)
        helper.setText(R.id.tv_position, item.position)
        helper.setText(R.id.tv_experience, item.experience)

    }
}
