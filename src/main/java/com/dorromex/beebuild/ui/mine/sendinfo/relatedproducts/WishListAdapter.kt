/*
 * Binds MeasureItemBean items to the item_wish_list row layout; convert sets nothing, so each row
 * shows that layout unchanged.
 */
package com.dorromex.beebuild.ui.mine.sendinfo.relatedproducts

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.mine.measurelist.MeasureItemBean

class WishListAdapter :
    BaseQuickAdapter<MeasureItemBean, BaseViewHolder>(R.layout.item_wish_list) {
    override fun convert(helper: BaseViewHolder?, item: MeasureItemBean?) {

    }
}
