/*
 * Sets the contract for the posting flow: the presenter loads post categories and submits a post
 * made of media, category, topics, location, text, type and city, and reports back to the view
 * through the two success callbacks.
 */
package com.dorromex.beebuild.ui.mine.sendinfo

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.dynamics.CustomSortBean

interface SendInfoContract {
    interface View : IBaseView {
        fun onSortSuccess(list: MutableList<CustomSortBean>)

        fun onAddDynamicSuccess(info: String)
    }

    interface Presenter : IPresenter<SendInfoContract.View> {
        fun getSort()

        fun addDynamic(images: String, video: String, cid_1: String, topic_1: String, topic_2: String,
                       lat: String, lng: String, address: String, item_ids: String, title: String,
                       content: String, type: String,city_name: String)


    }
}
