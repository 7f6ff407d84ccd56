/*
 * Binds RoomBean items to rows inflated from item_style; BaseQuickAdapter calls convert once per
 * bound row.
 */
package com.dorromex.beebuild.ui.measure.selectroom

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R

class SelectRoomAdapter : BaseQuickAdapter<RoomBean, BaseViewHolder>(R.layout.item_style) {

    override fun convert(helper: BaseViewHolder, item: RoomBean) {
    }


}
