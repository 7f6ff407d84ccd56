/*
 * Pairs the view callbacks with the presenter requests for editing profile and shop info. The
 * Presenter side declares requests to save user or shop info, load user info by uid, load the
 * region list and load counties for a city name. The View side declares success callbacks for
 * edited info, user info, the region list and the counties list.
 */
package com.dorromex.beebuild.ui.mine.editinfo

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.shop.CountiesListBean

interface EditInfoContract {

    interface View :IBaseView{
        fun onEditInfoSuccess(info: String)

        fun onUserInfoSuccess(bean: PersonalBean)

        fun getRegionListSuccess(list: List<AreaBean>)

        fun onCountiesListSuccess(list: List<CountiesListBean>)
    }

    interface Presenter : IPresenter<View> {

        fun editInfo(token: String, avatar: String, nickname: String, address: String, signature: String, background: String,district_id: String)

        /**
         * Unlike editInfo, every argument except token is nullable, and a mobile value is added.
         */
        fun editShopInfo(token: String, avatar: String?, nickname: String?, address: String?, signature: String?, background: String?, mobile: String?,district_id: String?)

        fun getUserInfo(uid : String)

        fun getRegionList()

        fun countiesList(city_name: String)
    }
}
