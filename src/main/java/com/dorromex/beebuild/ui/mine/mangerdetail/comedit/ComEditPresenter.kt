/*
 * Presenter built from a Context that implements the contract, with getData(type_id) left as an
 * empty body.
 */
package com.dorromex.beebuild.ui.mine.mangerdetail.comedit

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter

class ComEditPresenter(context: Context) : BaseKPresenter<ComEditContract.View>(context),ComEditContract.Presenter{
    override fun getData(type_id: Int) {

    }
}
