/*
 * MVP contract for the paged measurement list: the presenter loads a page number and the view
 * receives that page's items.
 */
package com.dorromex.beebuild.ui.mine.measurelist

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface MeasureListContract {
    interface View : IBaseView {

        fun onDataSuccess(list: MutableList<MeasureItemBean>)


    }

    interface Presenter : IPresenter<View> {
        fun getData(p: Int)

    }
}
