/*
 * Binds ProductBean entries into product rows, loading the thumbnail and shop logo through
 * ImageLoader and setting the name, shop name and reference price.
 */
package com.dorromex.beebuild.ui.shop.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.shop.bean.ProductBean
import com.dorromex.beebuild.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class ProductListAdapter(data: List<ProductBean>) : BaseQuickAdapter<ProductBean, BaseViewHolder>(R.layout.item_product_layout, data) {
    /**
     * Both helper and item are nullable, so every step uses safe calls and a null helper binds
     * nothing.
     */
    override fun convert(helper: BaseViewHolder?, item: ProductBean?) {
        val iv_thumb = helper?.getView<RoundedImageView>(R.id.product_thumb)
        val iv_shop_logo = helper?.getView<RoundedImageView>(R.id.shop_logo)
        ImageLoader.loadImage(mContext, iv_thumb, item?.thumb)
        ImageLoader.loadImage(mContext, iv_shop_logo, item?.store_logo)
        helper?.setText(R.id.product_info_name,item?.name)
                ?.setText(R.id.product_shop_name,item?.store_name)
                ?.setText(R.id.product_price,"参考价：¥"+item?.price)
        // Taps on ll_shop reach the host through setOnItemChildClickListener, not through the item
        // click listener.
        helper?.addOnClickListener(R.id.ll_shop)
    }
}
