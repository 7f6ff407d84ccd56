/*
 * Contract for the advertising request: the presenter sends the token, ad type, name and mobile,
 * and the view gets the server's info text on success.
 */
package com.dorromex.beebuild.ui.mine.advertising

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface AdvertiseContract {

    interface View : IBaseView{
        fun onAdSendSuccess(info: String)
    }


    interface Presenter : IPresenter<View> {
        fun adSend(token: String,ad_type:String,name:String,mobile:String)
    }
}
