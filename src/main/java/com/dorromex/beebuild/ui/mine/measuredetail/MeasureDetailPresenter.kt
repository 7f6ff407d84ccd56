/*
 * Builds an empty MeasureDetailBean for any id and passes it synchronously to the attached view,
 * if one is set.
 */
package com.dorromex.beebuild.ui.mine.measuredetail

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter

class MeasureDetailPresenter (context: Context) : BaseKPresenter<MeasureDetailContract.View>(context), MeasureDetailContract.Presenter{
    override fun getData(id: String) {
        var bean = MeasureDetailBean()

        mRootView?.onDataSuccess(bean)

    }


}
