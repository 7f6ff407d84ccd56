/*
 * Binds each category to one row of item_custom: the name goes into tv_lable, and lin_lable is
 * registered so its taps reach the activity's item child click listener.
 */
package com.dorromex.beebuild.ui.mine.attest

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.dynamics.CustomSortBean

class BrandListAdapter : BaseQuickAdapter<CustomSortBean, BaseViewHolder>(R.layout.item_custom) {
    override fun convert(helper: BaseViewHolder, item: CustomSortBean) {
        helper.setText(R.id.tv_lable,item.name)
        helper.addOnClickListener(R.id.lin_lable)
    }
}
