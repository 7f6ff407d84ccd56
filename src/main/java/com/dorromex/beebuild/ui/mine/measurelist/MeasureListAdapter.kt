/*
 * Binds MeasureItemBean rows into item_measure_list views through BaseQuickAdapter; convert sets
 * no fields on the holder.
 */
package com.dorromex.beebuild.ui.mine.measurelist

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R

class MeasureListAdapter :
        BaseQuickAdapter<MeasureItemBean, BaseViewHolder>(R.layout.item_measure_list) {

    override fun convert(helper: BaseViewHolder, item: MeasureItemBean) {


    }


}
