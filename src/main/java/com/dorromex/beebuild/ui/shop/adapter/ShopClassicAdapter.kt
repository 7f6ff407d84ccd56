/*
 * Binds category entries into item_shop cells showing a name and a rounded icon, taken either from
 * a bundled drawable or from a remote image.
 */
package com.dorromex.beebuild.ui.shop.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.shop.bean.ClassicBean
import com.dorromex.beebuild.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class ShopClassicAdapter(data: List<ClassicBean>) : BaseQuickAdapter<ClassicBean, BaseViewHolder>(R.layout.item_shop, data) {

    override fun convert(helper: BaseViewHolder, item: ClassicBean) {
        helper.setText(R.id.tv_name,item.name)
        val riv_icon = helper.getView<RoundedImageView>(R.id.classic_icon)
        // A local icon resource takes precedence over the remote icon
        if (item.local_icon ==0){
            ImageLoader.loadImage(mContext, riv_icon, item.icon)
        }else{
            ImageLoader.loadImageResource(mContext, riv_icon, item.local_icon)
        }
    }
}
