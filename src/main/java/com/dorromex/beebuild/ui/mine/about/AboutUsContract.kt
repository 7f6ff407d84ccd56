/*
 * Contract pairing the about screen's view, which receives a message through onLoginAginSuccess,
 * with a presenter exposing getData.
 */
package com.dorromex.beebuild.ui.mine.about

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface AboutUsContract {

    interface View : IBaseView{
        fun onLoginAginSuccess(msg: String)
    }


    interface Presenter : IPresenter<View> {
        fun getData()
    }
}
