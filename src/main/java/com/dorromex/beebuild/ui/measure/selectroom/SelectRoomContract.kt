/*
 * View and presenter interfaces for room selection, adding no members to their bases.
 */
package com.dorromex.beebuild.ui.measure.selectroom

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface SelectRoomContract {
    interface View : IBaseView
    interface Presenter : IPresenter<View>
}
