/*
 * Serves list pages to the attached view. Whatever the page number, it answers at once with ten
 * fresh beans, so the activity's fewer-than-ten check never marks the end.
 */
package com.dorromex.beebuild.ui.mine.manger

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter

class MangerPresenter(context: Context) : BaseKPresenter<MangerContract.View>(context), MangerContract.Presenter {
    override fun getData(p: Int) {
        val list = arrayListOf<MangerBean>()
        for (i in 0 until 10) {
            list.add(MangerBean())
        }
        mRootView?.onDataSuccess(list)
    }
}
