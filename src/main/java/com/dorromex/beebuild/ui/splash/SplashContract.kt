/*
 * Declares the splash MVP contract: the presenter fetches configuration and sends a serial number,
 * and the view receives the configuration or a user-info bean.
 */
package com.dorromex.beebuild.ui.splash

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.mine.UserInfoBean

interface SplashContract {
    interface Presenter : IPresenter<View> {
        /**
         * 获取配置
         */
        fun getGuide()
        fun sendSNnum(snNum: String)

    }

    interface View : IBaseView {
        /**
         * 获取配置成功
         */
        fun onGetGuideSuccess(bean: GuideBean)

        fun onSendSnSuccess(bean: UserInfoBean)

    }
}
