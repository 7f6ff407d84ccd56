/*
 * Sends the store and creator application forms and loads their lookup lists (store categories,
 * brands, areas and districts) through OkGo POST requests, handing each result to the attached
 * view. Every request is tagged with mRootView, so requests can be grouped by view through that
 * tag. Each method has its own success callback that forwards the parsed data to a matching view
 * method, and the presenter keeps no state of its own. The two submit calls create their
 * JsonCallback with a non-null mContext and true. The four lookup calls pass mContext as it is and
 * false.
 */
package com.dorromex.beebuild.ui.mine.attest

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.dynamics.CustomSortBean
import com.dorromex.beebuild.ui.home.improvement.ImproveBean
import com.dorromex.beebuild.ui.mine.editinfo.AreaBean
import com.dorromex.beebuild.ui.shop.CountiesListBean
import com.lzy.okgo.OkGo

class attestPresenter(context: Context):BaseKPresenter<attestContract.View>(context),
    attestContract.Presenter {
    /**
     * Submits the creator application. Every argument goes out as a form field of the same name,
     * with no checks here, so empty strings are sent as they are.
     */
    override fun darenApply(
        token: String,
        daren_type: String,
        daren_name: String,
        daren_mobile: String,
        daren_wx: String,
        platform: String,
        platform_name: String,
        id: String
    ) {
        OkGo.post<BaseResponse<Void>>("https://app.example/Front/Store/darenApply")
            .tag(mRootView)
            .params("token", token)
            .params("daren_type", daren_type)
            .params("daren_name", daren_name)
            .params("daren_mobile", daren_mobile)
            .params("daren_wx", daren_wx)
            .params("platform", platform)
            .params("platform_name", platform_name)
            .params("id", id)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
                override fun onSuccess(bean: BaseResponse<Void>?) {
                    // Only the response's info text is passed on to the view; the Void body
                    // carries no data.
                    mRootView?.onDarenApplySuccess(bean!!.info)
                }
            })
    }

    /**
     * Loads the store category list with no parameters and no token.
     */
    override fun getCategory() {
        OkGo.post<BaseResponse<List<ImproveBean>>>("https://app.example/Front/PublicApi/storeCategory")
            .tag(mRootView)
            .execute(object : JsonCallback<BaseResponse<List<ImproveBean>>>(mContext,false){
                override fun onSuccess(bean: BaseResponse<List<ImproveBean>>?) {
                    // If the response or its data is null, the view is not called at all, so no
                    // success callback reaches the screen.
                    bean?.data?.let { mRootView?.onGetCategorySuccess(it) }
                }
            })
    }

    /**
     * Loads the brand list for the signed-in user; the token is the only field sent.
     */
    override fun getBrandCategory(token: String) {
        OkGo.post<BaseResponse<List<CustomSortBean>>>("https://app.example/Front/Item/brandList")
            .tag(mRootView)
            .params("token",token)
            .execute(object : JsonCallback<BaseResponse<List<CustomSortBean>>>(mContext,false){
                override fun onSuccess(bean: BaseResponse<List<CustomSortBean>>?) {
                    bean?.data?.let { mRootView?.onBrandCategorySuccess(it) }
                }
            })
    }

    /**
     * Loads the area list used when choosing a region; no fields are sent.
     */
    override fun getRegionList() {
        OkGo.post<BaseResponse<List<AreaBean>>>("https://app.example/Front/PublicApi/getArea")
            .tag(mRootView)
            .execute(object : JsonCallback<BaseResponse<List<AreaBean>>>(mContext,false){
                override fun onSuccess(bean: BaseResponse<List<AreaBean>>?) {
                    bean?.data?.let { mRootView?.getRegionListSuccess(it) }
                }
            })
    }

    /**
     * Submits the store application. Its twenty arguments map one to one onto form fields of the
     * same names; ids and names such as store_class_ids and store_class_names arrive already
     * joined by the caller.
     */
    override fun storeApply(
        token: String,
        store_type: String,
        store_name: String,
        store_class_ids: String,
        store_class_names: String,
        company_address: String,
        store_time: String,
        store_address: String,
        latlng: String,
        contacts_name: String,
        company_phone: String,
        store_wx: String,
        company_name: String,
        organization_code: String,
        organization_code_electronic: String,
        store_images: String,
        city_name: String,
        brand_id: String,
        id: String,
        district_id: String
    ) {
        OkGo.post<BaseResponse<Void>>("https://app.example/Front/Store/storeApply")
            .tag(mRootView)
            .params("token",token)
            .params("store_type",store_type)
            .params("store_name",store_name)
            .params("store_class_ids",store_class_ids)
            .params("store_class_names",store_class_names)
            .params("company_address",company_address)
            .params("store_time",store_time)
            .params("store_address",store_address)
            .params("latlng",latlng)
            .params("contacts_name",contacts_name)
            .params("company_phone",company_phone)
            .params("store_wx",store_wx)
            .params("company_name",company_name)
            .params("organization_code",organization_code)
            .params("organization_code_electronic",organization_code_electronic)
            .params("store_images",store_images)
            .params("city_name",city_name)
            .params("brand_id",brand_id)
            .params("id",id)
            .params("district_id","$district_id")
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
                override fun onSuccess(bean: BaseResponse<Void>?) {
                    // As with darenApply, only the info message reaches the view.
                    mRootView?.onStoreApplySuccess(bean!!.info)
                }
            })
    }

    /**
     * Fetches the districts of the given city by name, so it has to be called after a city_name is
     * known.
     */
    override fun countiesList(city_name: String) {
        OkGo.post<BaseResponse<List<CountiesListBean>>>("https://app.example/Front/IndexApi/getDistrict")
            .tag(mRootView)
            .params("city_name",city_name)
            .execute(object : JsonCallback<BaseResponse<List<CountiesListBean>>>(mContext,false){
                override fun onSuccess(bean: BaseResponse<List<CountiesListBean>>?) {
                    bean?.data?.let { mRootView?.onCountiesListSuccess(it) }
                }
            })
    }


}
