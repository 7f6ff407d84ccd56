/*
 * Declares the MVP contract for the topic screen. The View receives topic, dynamic-list and video
 * results, and the Presenter issues the matching requests. TopicActivity uses a TopicPresenter
 * with this View, and so far it calls only getTopic.
 */
package com.dorromex.beebuild.ui.mine.sendinfo.topic

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.home.DynListBean
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean

interface TopicContract {
    interface View : IBaseView {
        fun onGetTopicSuccess(list: List<TopicBean>)
        fun onDynListSuccess(list: List<DynListBean>)
        fun onVideoListSuccess(bean: TiktokBean)
    }

    interface Presenter : IPresenter<View> {
        fun getTopic()
        fun getDynList(type: String, cid_1: String, uid: String, p: Int, city_name: String, topic_2: String, cid_2: String)
        fun videoList(p: String, uid: String, dynamic_id: String)
    }
}
