/*
 * Sends POST requests with form parameters to the user, store and area endpoints, and hands the
 * parsed results to the attached view. Each method builds an OkGo request and tags it with the
 * view, so all of them can be cancelled together by that tag. It then runs the request with a
 * JsonCallback that parses the JSON into a BaseResponse. Callbacks reach the view through a
 * null-safe call, so a result that arrives after the view is gone is dropped. The two edit calls
 * read mContext with !!, so the context must be set when they are called.
 */
package com.dorromex.beebuild.ui.mine.editinfo

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.shop.CountiesListBean
import com.dorromex.beebuild.util.UserInfoUtils
import com.lzy.okgo.OkGo

class EditInfoPresenter(context: Context) : BaseKPresenter<EditInfoContract.View>(context), EditInfoContract.Presenter {

    /**
     * Posts every profile field together with the token. The response body type is Void, so only
     * the response's info message is passed on to the view.
     */
    override fun editInfo(token: String, avatar: String, nickname: String, address: String, signature: String, background: String, district_id: String) {
        OkGo.post<BaseResponse<Void>>("https://app.buildmart.example/Front/User/edituserInfo")
                .tag(mRootView)
                .params("token", token)
                .params("avatar", avatar)
                .params("nickname", nickname)
                .params("address", address)
                .params("signature", signature)
                .params("background", background)
                .params("district_id", district_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.onEditInfoSuccess(success!!.info)
                    }

                })
    }

    /**
     * Follows the same flow as editInfo, with an extra mobile field and nullable values. It
     * reports through the same onEditInfoSuccess callback, so the view cannot tell which edit
     * finished.
     */
    override fun editShopInfo(token: String, avatar: String?, nickname: String?, address: String?, signature: String?, background: String?, mobile: String?, district_id: String?) {
        OkGo.post<BaseResponse<Void>>("https://app.buildmart.example/Front/User/editstoreInfo")
                .tag(mRootView)
                .params("token", token)
                .params("avatar", avatar)
                .params("nickname", nickname)
                .params("address", address)
                .params("signature", signature)
                .params("background", background)
                .params("mobile", mobile)
                .params("district_id", district_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.onEditInfoSuccess(success!!.info)
                    }

                })
    }

    /**
     * The token comes from UserInfoUtils rather than from a parameter. When the response has no
     * data, the view is not called.
     */
    override fun getUserInfo(uid: String) {
        OkGo.post<BaseResponse<PersonalBean>>("https://app.buildmart.example/Front/Item/memberInfo")
                .tag(mRootView)
                .params("uid", uid)
                .params("token", UserInfoUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<PersonalBean>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<PersonalBean>?) {
                        success?.data?.let { mRootView?.onUserInfoSuccess(it) }
                    }

                })
    }

    /**
     * Takes no parameters and forwards the whole area list when data is present.
     */
    override fun getRegionList() {
        OkGo.post<BaseResponse<List<AreaBean>>>("https://app.buildmart.example/Front/PublicApi/getArea")
                .tag(mRootView)
                .execute(object : JsonCallback<BaseResponse<List<AreaBean>>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<List<AreaBean>>?) {

                        success?.data?.let { mRootView?.getRegionListSuccess(it) }
                    }
                })
    }

    /**
     * Districts are looked up by city name, not by an id.
     */
    override fun countiesList(city_name: String) {
        OkGo.post<BaseResponse<List<CountiesListBean>>>("https://app.buildmart.example/Front/IndexApi/getDistrict")
                .tag(mRootView)
                .params("city_name", city_name)
                .execute(object : JsonCallback<BaseResponse<List<CountiesListBean>>>(mContext, false){
                    override fun onSuccess(success: BaseResponse<List<CountiesListBean>>?) {
                        success?.data?.let { mRootView?.onCountiesListSuccess(it) }
                    }

                })
    }

}
