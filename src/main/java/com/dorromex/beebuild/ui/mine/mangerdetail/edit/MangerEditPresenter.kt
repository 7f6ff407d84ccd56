/*
 * Presenter for the manager edit contract, built on BaseKPresenter with a Context; getData takes a
 * type_id.
 */
package com.dorromex.beebuild.ui.mine.mangerdetail.edit

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter

class MangerEditPresenter (context: Context) : BaseKPresenter<MangerEditContract.View>(context),MangerEditContract.Presenter{
    override fun getData(type_id: Int) {

    }

}
