/*
 * Declares the help list's presenter and view pair: the presenter fetches entries and the view
 * receives them as a list of HelpBean.
 */
package com.dorromex.beebuild.ui.mine.help

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface HelpContract {

    interface Presenter : IPresenter<View> {
        fun helpList()
    }

    interface View : IBaseView {
        fun onHelpListSuccess(list: List<HelpBean>)
    }
}
