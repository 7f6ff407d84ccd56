/*
 * Pairs a view that adds nothing to IBaseView with a presenter that fetches data by integer
 * type_id.
 */
package com.dorromex.beebuild.ui.mine.mangerdetail.comedit

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface ComEditContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {
        fun getData(type_id: Int)
    }
}
