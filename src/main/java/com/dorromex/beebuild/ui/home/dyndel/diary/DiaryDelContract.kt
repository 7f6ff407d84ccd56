/*
 * Pairs an empty view and presenter interface; neither adds members to IBaseView or IPresenter.
 */
package com.dorromex.beebuild.ui.home.dyndel.diary

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface DiaryDelContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {

    }
}
