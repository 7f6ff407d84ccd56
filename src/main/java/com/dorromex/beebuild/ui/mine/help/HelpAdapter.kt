/*
 * Binds each HelpBean to an item_help row by putting its title into the bt text view.
 */
package com.dorromex.beebuild.ui.mine.help

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R

class HelpAdapter : BaseQuickAdapter<HelpBean, BaseViewHolder>(R.layout.item_help) {
    override fun convert(helper: BaseViewHolder, item: HelpBean) {
        helper!!.setText(R.id.bt, item.getTitle())

    }
}
