/*
 * Pairs the ad screen presenter, which fetches data, with a view that receives an image URL.
 */
package com.dorromex.beebuild.ui.ad

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

class AdContract {

    interface Presenter : IPresenter<View> {
        fun getData()
    }

    interface View : IBaseView {
        fun onDataSuccess(url:String)
    }

}
