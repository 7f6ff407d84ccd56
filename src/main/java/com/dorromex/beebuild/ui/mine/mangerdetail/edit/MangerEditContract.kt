/*
 * MVP contract for editing a manager: a view with no callbacks of its own, and a presenter that
 * loads by type_id.
 */
package com.dorromex.beebuild.ui.mine.mangerdetail.edit

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface MangerEditContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<MangerEditContract.View> {
        fun getData(type_id: Int)
    }
}
