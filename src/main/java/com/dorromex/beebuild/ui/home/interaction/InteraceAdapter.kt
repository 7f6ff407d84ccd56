/*
 * Binds rows of item_child_interace to LoggingMXBean items through BaseQuickAdapter; convert
 * leaves each row's views unchanged.
 */
package com.dorromex.beebuild.ui.home.interaction

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R

import java.util.logging.LoggingMXBean

class InteraceAdapter : BaseQuickAdapter<LoggingMXBean, BaseViewHolder>(R.layout.item_child_interace) {

    override fun convert(helper: BaseViewHolder, item: LoggingMXBean) {

    }

}
