/*
 * Pairs the callback for a finished post with the call that sends one. All thirteen addDynamic
 * arguments are strings. VideoDynActivity makes the same call on SendInfoPresenter and passes ""
 * for each choice left unpicked.
 */
package com.dorromex.beebuild.ui.dynamics

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

/**
 * Posting an image-text dynamic: the part of SendInfoContract that PicturedynPresenter serves.
 */
interface PicturedynContract {

    interface View : IBaseView {
        fun onAddDynamicSuccess(info: String)
    }

    interface Presenter : IPresenter<PicturedynContract.View> {
        fun addDynamic(images: String, video: String, cid_1: String, topic_1: String, topic_2: String,
                       lat: String, lng: String, address: String, item_ids: String, title: String,
                       content: String, type: String, city_name: String)
    }
}
