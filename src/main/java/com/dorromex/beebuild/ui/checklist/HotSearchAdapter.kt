/*
 * Binds each HotBean's text to tv_history in an item_hot_search row through BaseQuickAdapter.
 */
package com.dorromex.beebuild.ui.checklist

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.wedget.HotBean

class HotSearchAdapter : BaseQuickAdapter<HotBean, BaseViewHolder>(R.layout.item_hot_search) {

    override fun convert(helper: BaseViewHolder, item: HotBean) {
       helper.setText(R.id.tv_history,item.text)
    }

}
