/*
 * Pairs a presenter that requests read status by token with a view that receives the parsed
 * ReadStatusBean.
 */
package com.dorromex.beebuild.ui.home

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.home.msg.ReadStatusBean

interface EntryContract {

    interface Presenter : IPresenter<View> {
        fun readStatus(token:String)
    }

    interface View : IBaseView {
        fun onReadStatusSuccess(bean: ReadStatusBean)
    }

}
