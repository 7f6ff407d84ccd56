/*
 * Binds address rows from the item_address_detail layout, writing each bean's name and address
 * into two text views; when the helper is null nothing is set.
 */
package com.dorromex.beebuild.ui.mine.sendinfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.dynamics.AddressBean

class DetailAddressAdapter : BaseQuickAdapter<AddressBean.ResultsBean,
        BaseViewHolder>(R.layout.item_address_detail){
    override fun convert(helper: BaseViewHolder?, item: AddressBean.ResultsBean) {
        helper?.setText(R.id.tv_name,item.name)
                ?.setText(R.id.tv_address,item.address)
    }
}
