package com.dorromex.beebuild.ui.dynamics

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R

/**
 * Dynamic category row of the category picker; a tap on lin_lable picks it.
 */
class CustomSortAdapter : BaseQuickAdapter<CustomSortBean, BaseViewHolder>(R.layout.item_custom) {
    override fun convert(helper: BaseViewHolder, item: CustomSortBean) {
        helper.setText(R.id.tv_lable, item.cat_name)
        helper.addOnClickListener(R.id.lin_lable)
    }
}
