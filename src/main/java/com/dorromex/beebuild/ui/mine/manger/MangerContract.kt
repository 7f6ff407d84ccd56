/*
 * Pairs the list screen's view and presenter; the view receives one page of beans per getData
 * call.
 */
package com.dorromex.beebuild.ui.mine.manger

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface MangerContract {
    interface View : IBaseView {
        /**
         * 返回结果
         */
        fun onDataSuccess(list: List<MangerBean>)
    }

    interface Presenter : IPresenter<MangerContract.View> {
        /**
         * 获取数据
         */
        fun getData(p: Int)
    }
}
