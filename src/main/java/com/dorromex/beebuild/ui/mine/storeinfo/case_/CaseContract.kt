/*
 * Pairs a view and a presenter: storeCase fetches one page of case items, videoList fetches the
 * videos for one item, and each result reaches the view's matching success callback.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.case_

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.home.DynListBean
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean

interface CaseContract {

    interface View : IBaseView {

        fun onStoreCaseSuccess(list: List<DynListBean>)

        fun onVideoListSuccess(list: TiktokBean )
    }

    interface Presenter : IPresenter<View> {

        fun storeCase(token: String, member_id: String, p:String,type: String)
        fun videoList(p:String,uid: String, dynamic_id: String)

    }


}
