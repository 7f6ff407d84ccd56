/*
 * Adapter for HomeContentBean rows whose item layout resource id is chosen by the caller when it
 * builds the adapter.
 */
package com.dorromex.beebuild.ui.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ContentAdapter(layoutResId: Int) : BaseQuickAdapter<HomeContentBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder?, item: HomeContentBean?) {
    }
}
