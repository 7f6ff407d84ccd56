/*
 * Defines the register screen's contract: the Presenter sends requests such as getCode, and the
 * results come back through View callbacks, with failures arriving through onFail inherited from
 * IBaseView.
 */
package com.dorromex.beebuild.ui.regiter

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.mine.UserInfoBean

interface RegisterContract {

    interface View : IBaseView {
        fun onGetCodeSuccess(info: String)
        fun onRegisterSuccess(bean: UserInfoBean)
        fun onOverWriteSuccess()
        fun onCancelOverWriteSuccess()
    }
    interface Presenter : IPresenter<View> {
        /**
         * RegisterActivity passes type "1", or "6" when it has a uid.
         */
        fun getCode(mobile: String, type: String)
        fun register(mobile: String, code: String, password: String)
        fun threeLogin(open_id:String,three_party:String,user_name:String,head_pic:String)
        fun overWriteData()
        fun cancelOverWrite()
    }
}
