/*
 * Ad screen presenter binding AdContract.View through BaseKPresenter with the given context.
 */
package com.dorromex.beebuild.ui.ad

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter

class AdPresent(context: Context) : BaseKPresenter<AdContract.View>(context), AdContract.Presenter {


    override fun getData() {
    }


}
