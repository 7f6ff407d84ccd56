/*
 * Binds UnitBean items to the item_style row layout, but convert leaves each row's views as
 * inflated.
 */
package com.dorromex.beebuild.ui.measure.selectunit

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R

class SelectUnitAdapter : BaseQuickAdapter<UnitBean ,BaseViewHolder>(R.layout.item_style) {
    override fun convert(helper: BaseViewHolder?, item: UnitBean?) {

    }
}
