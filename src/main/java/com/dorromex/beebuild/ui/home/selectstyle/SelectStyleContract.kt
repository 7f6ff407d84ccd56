/*
 * Pairs the select-style view and presenter types; neither adds members to its base interface.
 */
package com.dorromex.beebuild.ui.home.selectstyle

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface SelectStyleContract {

    interface View : IBaseView{ }

    interface Presenter : IPresenter<SelectStyleContract.View>{ }
}
