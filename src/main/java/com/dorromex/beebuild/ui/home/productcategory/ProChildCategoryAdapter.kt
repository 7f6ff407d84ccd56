/*
 * List adapter that inflates item_child_sort for each LoggingMXBean item and also holds a
 * ProChildLableAdapter.
 */
package com.dorromex.beebuild.ui.home.productcategory

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import java.util.logging.LoggingMXBean

class ProChildCategoryAdapter : BaseQuickAdapter<LoggingMXBean, BaseViewHolder>(R.layout.item_child_sort) {
    override fun convert(helper: BaseViewHolder, item: LoggingMXBean) {
    }

    /**
     * Declared lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: ProChildLableAdapter
}
