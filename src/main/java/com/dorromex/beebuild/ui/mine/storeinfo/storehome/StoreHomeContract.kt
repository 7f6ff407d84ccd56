/*
 * Pairs the store home view and presenter types, and neither adds members to its base.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.storehome

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface StoreHomeContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {

    }
}
