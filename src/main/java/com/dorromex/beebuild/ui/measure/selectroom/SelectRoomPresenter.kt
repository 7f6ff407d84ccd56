/*
 * Presenter for room selection; SelectRoomActivity attaches itself as the view through attachView.
 */
package com.dorromex.beebuild.ui.measure.selectroom

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter

class SelectRoomPresenter(context: Context) : BaseKPresenter<SelectRoomContract.View>(context), SelectRoomContract.Presenter {


}
