/*
 * Binds each DynDelBean.ItemIdsBean to one item_related_com row. Its thumb is loaded into
 * iv_rlc_mer through ImageLoader, its name goes to tv_rlc_mer, and its price is shown after a
 * fixed reference-price label.
 */
package com.dorromex.beebuild.ui.home.dyndel.textpicdel

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.home.dyndel.DynDelBean
import com.dorromex.beebuild.util.ImageLoader

class RelatedComAdapter : BaseQuickAdapter<DynDelBean.ItemIdsBean, BaseViewHolder>(R.layout.item_related_com) {
    override fun convert(helper: BaseViewHolder, item: DynDelBean.ItemIdsBean) {
        val comThumb = helper.getView<ImageView>(R.id.iv_rlc_mer)
        ImageLoader.loadImage(mContext, comThumb, item.thumb)
        helper.setText(R.id.tv_rlc_mer, item.name)
        helper.setText(R.id.tv_rlc_price, "参考价：¥ ${item.price}")
    }
}
