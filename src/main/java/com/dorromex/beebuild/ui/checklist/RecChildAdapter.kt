/*
 * Binds each UnitBean to an item_rec_child row: shop logo, product image, shop name, product name
 * and a price prefixed as a reference price. The item's status code picks both a status label and
 * the text of the action button. Taps on the action button, shop button and product area are
 * passed on as child clicks to the adapter's listener.
 */
package com.dorromex.beebuild.ui.checklist

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.measure.selectunit.UnitBean
import com.dorromex.beebuild.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class RecChildAdapter(data: List<UnitBean>) : BaseQuickAdapter<UnitBean, BaseViewHolder>(R.layout.item_rec_child, data) {

    override fun convert(helper: BaseViewHolder, item: UnitBean) {
        val imgShopIcon = helper.getView<RoundedImageView>(R.id.img_shop_logo)
        val imgProductIcon = helper.getView<RoundedImageView>(R.id.img_product)
        val tvStatus = helper.getView<TextView>(R.id.tv_order_status)
        val btnFunction = helper.getView<TextView>(R.id.btn_function)
        // If store is null, a null logo path goes to ImageLoader and the shop name text is set to
        // null.
        ImageLoader.loadImage(mContext, imgShopIcon, item.store?.logo)
        ImageLoader.loadImage(mContext, imgProductIcon, item.item_thumb)
        helper.setText(R.id.tv_shop_name, item.store?.store_name)
                ?.setText(R.id.tv_product_name, item.item_name)
                ?.setText(R.id.tv_product_price, "参考价:¥" + item.item_price)
        //status 状态： 1已预约 2已完成、待评价 3已完成、删除订单  4已取消
        when (item.status) {
            "1" -> {
                // Status "1" labels the row as booked and turns the button into cancel order.
                tvStatus.text = "已预约"
                btnFunction.text = "取消订单"
                btnFunction.visibility = View.VISIBLE
            }
            "2" -> {
                // Status "2" means finished but not yet reviewed, so the button invites a review.
                tvStatus.text = "待评价"
                btnFunction.text = "立即评价"
                btnFunction.visibility = View.VISIBLE
            }
            "3" -> {
                tvStatus.text = "已完成"
                btnFunction.text = "删除订单"
                btnFunction.visibility = View.VISIBLE
            }
            "4" -> {
                // Cancelled orders share the delete-order button with status "3"; only the label
                // differs. A status outside "1" to "4" matches no branch, so the views keep
                // whatever a reused holder last showed.
                tvStatus.text = "已取消"
                btnFunction.text = "删除订单"
                btnFunction.visibility = View.VISIBLE
            }
        }

        // The listener must tell these three taps apart by view id. What btn_function does depends
        // on the status text set above.
        helper?.addOnClickListener(R.id.btn_function)?.addOnClickListener(R.id.btn_shop)?.addOnClickListener(R.id.ll_product)
    }
}
