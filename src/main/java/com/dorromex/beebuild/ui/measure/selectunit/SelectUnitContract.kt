/*
 * Pairs the select-unit view and presenter types; neither adds members to its IBaseView or
 * IPresenter base.
 */
package com.dorromex.beebuild.ui.measure.selectunit

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface SelectUnitContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {

    }
}
