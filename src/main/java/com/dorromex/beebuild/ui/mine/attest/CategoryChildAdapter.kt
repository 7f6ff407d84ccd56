package com.dorromex.beebuild.ui.mine.attest


import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.home.improvement.ImproveBean

class CategoryChildAdapter : BaseQuickAdapter<ImproveBean.ChildBean, BaseViewHolder>(R.layout.item_category_child) {


    /**
     * Binds only the name. Row clicks go to the listener the activity sets in getChildLabel.
     */
    override fun convert(helper: BaseViewHolder?, item: ImproveBean.ChildBean?) {
        helper!!.setText(R.id.text_title, item!!.name)
    }

}
