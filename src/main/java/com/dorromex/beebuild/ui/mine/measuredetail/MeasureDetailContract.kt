/*
 * MVP contract for the measurement detail: the presenter loads by id and hands the result to
 * onDataSuccess.
 */
package com.dorromex.beebuild.ui.mine.measuredetail

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface MeasureDetailContract {
    interface View : IBaseView {

        fun onDataSuccess(bean: MeasureDetailBean)


    }

    interface Presenter : IPresenter<View> {
        fun getData(id: String)

    }
}
