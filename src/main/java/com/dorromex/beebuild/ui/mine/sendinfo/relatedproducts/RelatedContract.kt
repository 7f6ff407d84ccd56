/*
 * Presenter and view contract for related items: the presenter fetches a DynamicBean list and the
 * view receives it.
 */
package com.dorromex.beebuild.ui.mine.sendinfo.relatedproducts

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.dynamics.DynamicBean

interface RelatedContract {
    interface Presenter : IPresenter<View>{
        fun getDynamicItem(p: String, keywords: String)
    }
    interface View : IBaseView{
        fun onDynamicItemSuccess(list: List<DynamicBean>)
    }
}
