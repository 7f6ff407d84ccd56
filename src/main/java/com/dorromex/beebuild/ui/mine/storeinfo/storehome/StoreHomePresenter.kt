/*
 * Presenter for the store home screen, which uses only the behaviour of its base class.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.storehome

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter

class StoreHomePresenter(context: Context) : BaseKPresenter<StoreHomeContract.View>(context), StoreHomeContract.Presenter {

}
