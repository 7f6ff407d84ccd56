/*
 * Binds DynamicBean items into the same item_related layout used for SelectBean rows, showing the
 * thumb, the name and the labelled price.
 */
package com.dorromex.beebuild.ui.dynamics

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.ImageLoader

class WishAdapter : BaseQuickAdapter<DynamicBean, BaseViewHolder>(R.layout.item_related) {


    override fun convert(helper: BaseViewHolder, item: DynamicBean) {
        val imageView = helper.getView<ImageView>(R.id.img)

        ImageLoader.loadImage(mContext, imageView, item.thumb)
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_price, "参考价:￥${item.price}")

        // Registering layout_item routes taps on the whole row through the item-child-click
        // listener, not the plain item-click listener.
        helper.addOnClickListener(R.id.layout_item)
    }


}
