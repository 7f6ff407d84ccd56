/*
 * Binds StyleBean items to the item_style row layout; convert leaves each row as the layout
 * defines it.
 */
package com.dorromex.beebuild.ui.home.selectstyle

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R

class SelectStyleAdapter : BaseQuickAdapter<StyleBean, BaseViewHolder>(R.layout.item_style) {

    override fun convert(helper: BaseViewHolder?, item: StyleBean?) {

    }
}
