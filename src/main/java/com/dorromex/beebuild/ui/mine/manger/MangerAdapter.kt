/*
 * Binds MangerBean items to rows inflated from item_manger; convert currently sets nothing on the
 * row.
 */
package com.dorromex.beebuild.ui.mine.manger

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R

class MangerAdapter : BaseQuickAdapter<MangerBean, BaseViewHolder>(R.layout.item_manger) {
    override fun convert(helper: BaseViewHolder?, item: MangerBean?) {

    }
}
