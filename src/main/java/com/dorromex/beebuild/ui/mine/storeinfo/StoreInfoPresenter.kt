/*
 * Presenter for the store info screen, adding nothing beyond what its base class and contract
 * provide.
 */
package com.dorromex.beebuild.ui.mine.storeinfo

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter

class StoreInfoPresenter(context: Context): BaseKPresenter<StoreInfoContract.View>(context),
        StoreInfoContract.Presenter{
}
