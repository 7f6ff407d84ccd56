/*
 * Presenter for the feedback screen, built on BaseKPresenter with the activity's context and typed
 * to the feedback view.
 */
package com.dorromex.beebuild.ui.mine.feedback

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter

class FeedBackPresenter(context: Context) : BaseKPresenter<FeedBackContract.View>(context), FeedBackContract.Presenter {
    override fun feedback(content: String) {
    }

}
