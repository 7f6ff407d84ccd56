/*
 * Declares the View and Presenter pair for the "mine" screens. A View implementation receives
 * results through success callbacks, and a Presenter issues the matching requests.
 * MineChildFragment calls getDynamicList and receives onDynamicListSuccess, and calls videoList
 * and receives onVideoListSuccess.
 */
package com.dorromex.beebuild.ui.mine

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.home.DynListBean
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.msg.ReadStatusBean
import com.dorromex.beebuild.ui.mine.editinfo.PersonalBean

interface MineContract {

    /**
     * Each callback gets parsed result objects rather than raw responses.
     */
    interface View : IBaseView {
        /**
         * 动态列表回调
         */
        fun onDynamicListSuccess(list: List<DynListBean>)

        /**
         * 搜索动态列表回调
         */
        fun onDynListSuccess(list: List<DynListBean>)

        /**
         * 获取视频列表回调
         */
        fun onVideoListSuccess(bean: TiktokBean)

        /**
         * 获取店铺案列列表回调
         */
        fun onStoreCaseSuccess(list: List<DynListBean>)

        /**
         * 关注回调
         */
        fun onAttendSuccess(info: String)

        /**
         * 获取已读状态回调
         */
        fun onReadStatusSuccess(bean: ReadStatusBean)

        /**
         * Receives a PersonalBean.
         */
        fun onUserInfoSuccess(bean: PersonalBean)

        fun onJudgmentSuccess(bean: JudgmentBean)

        fun onStoreInfoSuccess(bean: StoreInfoBean)

    }

    /**
     * Takes most arguments, including page numbers, as strings; getDynList is the exception and
     * takes p as an Int.
     */
    interface Presenter : IPresenter<View> {
        /**
         * 获取动态列表
         */
        fun getDynamicList(token: String, dynamic_type: String, type: String, p: String, uid: String)

        /**
         * 获取搜索动态列表
         */
        fun getDynList(type: String, cid_1: String, uid: String, p: Int,city_name:String,topic_2:String,keywords:String)

        /**
         * 获取视频列表
         */
        fun videoList(p: String, uid: String, dynamic_id: String)

        /**
         * 获取店铺案列列表
         */
        fun storeCase(token: String, member_id: String, p: String, type: String)

        /**
         * 关注
         */
        fun attend(token: String, store_id: String, type: String, att_uid: String)

        /**
         * 获取已读状态
         */
        fun readStatus(token: String)

        /**
         * Takes the viewed uid, the token and the caller's own my_user_id.
         */
        fun  getUserInfo(uid: String, token: String, my_user_id: String)

        fun judgmentUserInfo(uid: String)

        /**
         * Identifies the store both by uid and by store_id, alongside my_user_id.
         */
        fun getStoreInfo(token: String,uid: String,store_id: String, my_user_id: String)
    }


}
