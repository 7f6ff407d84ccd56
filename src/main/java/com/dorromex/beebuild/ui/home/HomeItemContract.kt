/*
 * Declares both sides of one home feed page: the presenter requests the banner, dynamic-list pages
 * and video lists, and the view receives each parsed result.
 */
package com.dorromex.beebuild.ui.home

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean

interface HomeItemContract {

    interface Presenter : IPresenter<View> {
        fun getBanner()
        fun getDynList(type: String, cid_1: String, uid: String, p: Int,city_name:String,topic_2:String)
        fun videoList(p: String, uid: String, dynamic_id: String)
    }

    interface View : IBaseView {
        fun onBannerSuccess(bean: BannerBean)
        fun onDynListSuccess(list: List<DynListBean>)
        fun onVideoListSuccess(bean: TiktokBean)
    }
}
