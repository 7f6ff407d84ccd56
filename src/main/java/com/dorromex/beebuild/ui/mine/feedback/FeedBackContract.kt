/*
 * Declares the feedback screen's presenter and view pair: the presenter accepts feedback content
 * and the view receives a success message.
 */
package com.dorromex.beebuild.ui.mine.feedback

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface FeedBackContract {

    interface Presenter : IPresenter<View> {
        fun feedback(content: String)
    }

    interface View : IBaseView {
        fun onFeedBackSuccess(msg: String)
    }
}
