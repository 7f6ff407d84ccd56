/*
 * Declares the view and presenter contract for the store info screen, both without members of
 * their own.
 */
package com.dorromex.beebuild.ui.mine.storeinfo

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface StoreInfoContract {
    interface View: IBaseView {

    }
    interface Presenter: IPresenter<View> {

    }
}
