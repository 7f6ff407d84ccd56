/*
 * Binds the product cells inside a shop row's nested grid, each showing a thumbnail loaded through
 * ImageLoader and a price.
 */
package com.dorromex.beebuild.ui.shop.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.shop.bean.ProductBean
import com.dorromex.beebuild.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class ShopProductAdapter(data: List<ProductBean>) : BaseQuickAdapter<ProductBean, BaseViewHolder>(R.layout.item_child_com, data) {
    override fun convert(helper: BaseViewHolder, item: ProductBean) {
        val riv_icon = helper.getView<RoundedImageView>(R.id.iv_head)
        ImageLoader.loadImage(mContext, riv_icon, item.thumb)
        // The price is shown with a ¥ prefix, e.g. price 99 renders as "¥99".
        helper.setText(R.id.tv_price, "¥" + item.price)
    }
}
