/*
 * Binds each limited-sale item into one list row: it loads the product thumbnail and the store
 * logo through ImageLoader, fills in the name, a reference-price label and the store name, and
 * marks four views as child-clickable.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.product

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.home.limitedbuy.SaleListBean
import com.dorromex.beebuild.util.ImageLoader

class ChildLimbuyAdapter :BaseQuickAdapter<SaleListBean.ItemListBean,BaseViewHolder>(R.layout.item_child_lim){
    override fun convert(helper: BaseViewHolder, item: SaleListBean.ItemListBean) {
        val imProduct = helper.getView<ImageView>(R.id.im_pro)
        val im_store_photo = helper.getView<ImageView>(R.id.im_store_photo)
        ImageLoader.loadImage(mContext, imProduct, item.thumb)
        ImageLoader.loadImage(mContext, im_store_photo, item.logo)
        helper.setText(R.id.tv_info,item.name)
        helper.setText(R.id.tv_price,"参考价:¥${item.price}")
        helper.setText(R.id.tv_store_name,item.store_name)
        // A registered child click goes to the adapter's item-child-click listener, which gets the
        // tapped view's id and so can tell a product tap from a store tap.
        helper.addOnClickListener(R.id.im_pro)
        helper.addOnClickListener(R.id.tv_info)
        helper.addOnClickListener(R.id.tv_price)
        helper.addOnClickListener(R.id.lin_store)
    }
}
