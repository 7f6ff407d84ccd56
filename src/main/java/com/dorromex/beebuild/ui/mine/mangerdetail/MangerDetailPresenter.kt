/*
 * Answers a detail request at once by giving the attached view a new bean, whatever the id.
 */
package com.dorromex.beebuild.ui.mine.mangerdetail

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter

class MangerDetailPresenter(context: Context) : BaseKPresenter<MangerDetailContract.View>(context), MangerDetailContract.Presenter {
    override fun getData(id: String) {
        val bean = MangerDetailBean()
        mRootView?.onDataSuccess(bean)
    }
}
