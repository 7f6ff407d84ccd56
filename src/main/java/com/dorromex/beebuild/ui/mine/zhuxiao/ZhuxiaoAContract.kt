/*
 * Pairs the deletion view and presenter: the presenter takes a token and the view gets the
 * server's reply text.
 */
package com.dorromex.beebuild.ui.mine.zhuxiao

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface ZhuxiaoAContract {
    interface View : IBaseView {
        fun zhuxiaoAccountSuccess(info:String)
    }
    interface Presenter : IPresenter<View> {
        fun zhuxiaoAccount(token:String)
    }
}
