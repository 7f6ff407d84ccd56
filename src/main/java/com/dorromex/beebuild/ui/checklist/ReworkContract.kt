/*
 * Defines the contract between a presenter that loads, deletes and cancels appointment orders and
 * a view that shows the orders and is told when a deletion or cancellation succeeds.
 */
package com.dorromex.beebuild.ui.checklist

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.measure.selectunit.UnitBean

interface ReworkContract {


    interface Presenter : IPresenter<View> {
        /**
         * 我的预约表
         * @status
         * @p
         */
        fun getAppointOrders(status: Int, p: Int)

        fun delAppoint(id: String)

        fun cancelAppoint(id: String)
    }

    interface View : IBaseView {
        /**
         * 显示我的预约表
         * @orders
         */
        fun showAppointOrders(orders: List<UnitBean>)

        /**
         * 删除 成功
         */
        fun delSuccess()

        /**
         * 取消 成功
         */
        fun cancelSuccess()
    }
}
