/*
 * Presenter for the about screen, built on BaseKPresenter; getData has an empty body.
 */
package com.dorromex.beebuild.ui.mine.about

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter

class AboutUsPresenter(context: Context) : BaseKPresenter<AboutUsContract.View>(context), AboutUsContract.Presenter {
    override fun getData() {

    }

}
