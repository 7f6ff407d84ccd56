/*
 * Binds each WishOrderBean to an item_wish_order row: shop logo, product thumbnail, name, price
 * with a prefix, store name and a check icon. The fragment sets isEdit through setEditStatus, and
 * that flag decides whether the check icon is visible, while the icon's image follows the item's
 * check_status. Taps on three of the row's views are passed back to the fragment's child-click
 * listener.
 */
package com.dorromex.beebuild.ui.checklist

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView
import org.jetbrains.anko.imageResource

class WishOrderAdapter(data: List<WishOrderBean>)
    : BaseQuickAdapter<WishOrderBean, BaseViewHolder>(R.layout.item_wish_order, data) {

    /**
     * Read only when a row is bound, so after changing it the caller must call
     * notifyDataSetChanged, as the fragment does.
     */
    var isEdit = false;

    fun setEditStatus(isEdit: Boolean){
        this.isEdit = isEdit
    }

    override fun convert(helper: BaseViewHolder, item: WishOrderBean) {

        val shopLogo = helper.getView<RoundedImageView>(R.id.shop_logo)
        // A missing store passes a null logo to the loader.
        ImageLoader.loadHead(mContext, shopLogo, item.store?.logo)
        val productImage = helper.getView<RoundedImageView>(R.id.product_img)
        ImageLoader.loadImage(mContext, productImage, item.item_thumb)
        helper.setText(R.id.product_name, item.item_name)
                ?.setText(R.id.price, "参考价：" + item.item_price)
                ?.setText(R.id.shop_name, item.store?.store_name)

        val iv_status = helper.getView<ImageView>(R.id.iv_check_status)
        // The icon is hidden outside edit mode, but its image is still set, so the right state
        // shows when edit mode is turned on.
        if (isEdit){
            iv_status.visibility = View.VISIBLE
        }else{
            iv_status.visibility = View.GONE
        }

        if (item.check_status){
            iv_status.imageResource = R.mipmap.im_check_true
        }else{
            iv_status.imageResource = R.mipmap.im_check_false
        }

        // These three ids are the only ones the fragment's child-click handler reacts to.
        helper.addOnClickListener(R.id.iv1)?.addOnClickListener(R.id.product_info)
                ?.addOnClickListener(R.id.iv_check_status)
    }
}
