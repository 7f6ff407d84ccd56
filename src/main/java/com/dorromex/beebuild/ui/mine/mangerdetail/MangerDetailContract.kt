/*
 * Pairs the detail screen's view and presenter; getData takes a record id, and the view receives
 * one bean in reply.
 */
package com.dorromex.beebuild.ui.mine.mangerdetail

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface MangerDetailContract {
    interface View : IBaseView {
        /**
         * 返回结果
         */
        fun onDataSuccess(bean: MangerDetailBean)
    }

    interface Presenter : IPresenter<MangerDetailContract.View> {
        /**
         * 获取数据
         */
        fun getData(id: String)
    }
}
