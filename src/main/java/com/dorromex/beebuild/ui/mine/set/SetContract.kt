/*
 * Pairs presenter requests with view callbacks: judgmentUserInfo answers through
 * onJudgmentSuccess, getUserInfo through onUserInfoSuccess and getStoreInfo through
 * onStoreInfoSuccess.
 */
package com.dorromex.beebuild.ui.mine.set

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.mine.JudgmentBean
import com.dorromex.beebuild.ui.mine.StoreInfoBean
import com.dorromex.beebuild.ui.mine.editinfo.PersonalBean

interface SetContract {


    interface Presenter : IPresenter<View> {
        //判断商家和达人信息的接口 is_store   接受参数  uid  ：整型   会员id
        fun judgmentUserInfo(uid:String)
        fun getUserInfo(uid: String, token: String, my_user_id: String)
        /**
         * The token comes first here but second in getUserInfo, so positional arguments must
         * follow each signature.
         */
        fun getStoreInfo(token: String, uid: String, store_id: String, my_user_id: String)
    }

    interface View : IBaseView {
        //判断商家和达人信息的接口 is_store   接受参数  uid  ：整型   会员id
        fun onJudgmentSuccess(bean: JudgmentBean)
        fun onUserInfoSuccess(bean: PersonalBean)
        fun onStoreInfoSuccess(bean: StoreInfoBean)
    }

}
