/*
 * Shows a store's products as item_related rows, each with a thumbnail loaded through ImageLoader,
 * the product name and a reference-price label built from the price; rows have no click listeners.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.product

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.ImageLoader

class ProductAdapter: BaseQuickAdapter<ProductBean, BaseViewHolder>(R.layout.item_related){
    override fun convert(helper: BaseViewHolder, item: ProductBean) {
        val imProduct = helper.getView<ImageView>(R.id.img)
        ImageLoader.loadImage(mContext,imProduct,item.thumb)
        helper.setText(R.id.tv_name,item.name)
        helper.setText(R.id.tv_price,"参考价:¥${item.price}")

    }

}
