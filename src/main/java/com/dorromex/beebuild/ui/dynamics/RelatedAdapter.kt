/*
 * Binds SelectBean items into item_related rows. It loads imUrl into the image, shows the title,
 * and shows the price after a fixed reference-price label and yuan sign.
 */
package com.dorromex.beebuild.ui.dynamics

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.wedget.SelectBean

class RelatedAdapter : BaseQuickAdapter<SelectBean, BaseViewHolder>(R.layout.item_related) {


    override fun convert(helper: BaseViewHolder, item: SelectBean) {
        val imageView = helper.getView<ImageView>(R.id.img)

        ImageLoader.loadImage(mContext, imageView, item.imUrl)
        helper.setText(R.id.tv_name, item.title)
        helper.setText(R.id.tv_price, "参考价:￥${item.price}")
    }
}
