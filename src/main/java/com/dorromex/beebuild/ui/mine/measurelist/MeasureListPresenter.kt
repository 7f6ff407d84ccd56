/*
 * Sends ten new MeasureItemBean objects for any page p, synchronously, to the attached view if one
 * is set. Ten items never trigger the list's fewer-than-10 end state.
 */
package com.dorromex.beebuild.ui.mine.measurelist

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter

class MeasureListPresenter (context: Context) : BaseKPresenter<MeasureListContract.View>(context), MeasureListContract.Presenter{
    override fun getData(p: Int) {
        var list = ArrayList<MeasureItemBean>()
        var i = 0
        while (i < 10) {
            list.add(MeasureItemBean())
            i++
        }
        mRootView?.onDataSuccess(list)
    }


}
