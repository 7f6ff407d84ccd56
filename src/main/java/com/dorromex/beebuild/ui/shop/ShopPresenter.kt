/*
 * Each public method sends one form-encoded POST to a shop API endpoint and hands the result to
 * the attached view. OkGo runs the request; the callback unwraps the BaseResponse and passes its
 * data to the matching ShopContract.View method. Most calls first refresh the shared token field
 * from UserInfoUtils, but only when the user is logged in, so it can still hold an older value.
 * Every request is tagged with mRootView, and most methods send exceptions to onFail. Calls are
 * independent and may run in any order; results arrive asynchronously in whatever order the server
 * answers.
 */
package com.dorromex.beebuild.ui.shop

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.msg.ReadStatusBean
import com.dorromex.beebuild.ui.mine.StoreInfoBean
import com.dorromex.beebuild.ui.shop.bean.AllClassic
import com.dorromex.beebuild.ui.shop.bean.BannerBean
import com.dorromex.beebuild.ui.shop.bean.ClassicBean
import com.dorromex.beebuild.ui.shop.bean.FilterProvinceBean
import com.dorromex.beebuild.ui.shop.bean.FilterTypeBean
import com.dorromex.beebuild.ui.shop.bean.ProductFilterBean
import com.dorromex.beebuild.ui.shop.bean.ShopBean
import com.dorromex.beebuild.util.PreferencesUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

/**
 * Implements ShopContract.Presenter on top of BaseKPresenter, which provides mContext and the view
 * reference mRootView that every callback checks for null before use.
 */
class ShopPresenter(context: Context) : BaseKPresenter<ShopContract.View>(context), ShopContract.Presenter {
    /**
     * Shared by every authenticated call. It is assigned only while logged in and never cleared
     * here, so after a logout it keeps the last token it was given.
     */
    var token = ""
    /**
     * Loads one store's details for the store page; uid, store_id and my_user_id are passed
     * through as given, alongside the token.
     */
    override fun getStoreInfo(uid: String, store_id: String, my_user_id: String) {
        // The login check and refresh come before the request is built, so the params call below
        // reads the token as it is now.
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        // Tagging with the view groups this request under it, so OkGo can cancel everything for
        // that view by the same tag.
        OkGo.post<BaseResponse<StoreInfoBean>>("https://app.shop-api.example/Front/Item/storeInfo")
                .tag(mRootView)
                .params("token", token)
                .params("store_id", store_id)
                .params("uid", uid)
                .params("my_user_id", my_user_id)
                .execute(object : JsonCallback<BaseResponse<StoreInfoBean>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<StoreInfoBean>?) {
                        // A null response or null data skips the view callback, so the view hears
                        // nothing when the server returns no payload.
                        success?.data?.run {
                            mRootView?.onStoreInfoSuccess(this)
                        }
                    }
                })
    }

    /**
     * Fetches the brand list that the view shows as a filter; only the token is sent.
     */
    override fun getBandList() {
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        OkGo.post<BaseResponse<List<ProductFilterBean>>>("https://app.shop-api.example/Front/Item/brandList")
                .tag(mRootView)
                .params("token", token)
                .execute(object : JsonCallback<BaseResponse<List<ProductFilterBean>>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<List<ProductFilterBean>>?) {
                        success?.data?.run {
                            mRootView?.showBandList(this)
                        }
                    }

                    // Forwards the failure text to the view so it can report or recover.
                    override fun onError(response: Response<BaseResponse<List<ProductFilterBean>>>?) {
                        // If the exception or its message is null, Kotlin's toString on a nullable
                        // value yields the literal text "null", so onFail always gets a non-null
                        // string.
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

    /**
     * Keyword search over stores, with paging (p) and three sort switches passed straight through.
     * The filter fields are city_name and brand_id, unlike getShopList, which uses other parameter
     * names.
     */
    override fun getSearchShopList(p: Int, comment_sort: Int, collect_sort: Int, distance_sort: Int, city_name: String, keywords: String, brand_id: String) {
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        // Longitude and latitude are read from preferences each time the request is built. If
        // nothing has been saved, the server gets whatever PreferencesUtils.getString returns for
        // a missing key.
        OkGo.post<BaseResponse<List<ShopBean>>>("https://app.shop-api.example/Front/Item/searchStoreList")
                .tag(mRootView)
                .params("token", token)
                .params("p", p)
                .params("longitude", PreferencesUtils.getString(mContext, "longitude"))
                .params("latitude", PreferencesUtils.getString(mContext, "latitude"))
                .params("comment_sort", comment_sort)
                .params("collect_sort", collect_sort)
                .params("distance_sort", distance_sort)
                .params("city_name", city_name)
                .params("keywords", keywords)
                .params("brand_id", brand_id)
                .execute(object : JsonCallback<BaseResponse<List<ShopBean>>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<List<ShopBean>>?) {
                        success?.data?.run {
                            // Goes to the same showShopList as getShopList, so the view cannot
                            // tell from the callback which of the two requests produced the list.
                            mRootView?.showShopList(this)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<List<ShopBean>>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

    /**
     * Requests the store category list for the type filter. Error handling matches the other list
     * calls.
     */
    override fun getFilterTypes() {
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        OkGo.post<BaseResponse<List<FilterTypeBean>>>("https://app.shop-api.example/Front/PublicApi/storeCategory")
                .tag(mRootView)
                .params("token", token)
                .execute(object : JsonCallback<BaseResponse<List<FilterTypeBean>>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<List<FilterTypeBean>>?) {
                        success?.data?.run {
                            // An empty list still counts as non-null data and reaches
                            // showFilterTypeList.
                            mRootView?.showFilterTypeList(this)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<List<FilterTypeBean>>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

    /**
     * Requests the province and city tree (FilterProvinceBean list) used for the location filter.
     */
    override fun getFilterCities() {
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        OkGo.post<BaseResponse<List<FilterProvinceBean>>>("https://app.shop-api.example/Front/PublicApi/getArea")
                .tag(mRootView)
                .params("token", token)
                .execute(object : JsonCallback<BaseResponse<List<FilterProvinceBean>>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<List<FilterProvinceBean>>?) {
                        success?.data?.run {
                            // The full list is passed on as received; any narrowing to provinces
                            // or cities is left to the view.
                            mRootView?.showFilterCityList(this)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<List<FilterProvinceBean>>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

    /**
     * Fetches banner entries for the shop page header.
     */
    override fun getBannerList() {
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        OkGo.post<BaseResponse<List<BannerBean>>>("https://app.shop-api.example/Front/Item/bannerList")
                .tag(mRootView)
                .params("token", token)
                .execute(object : JsonCallback<BaseResponse<List<BannerBean>>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<List<BannerBean>>?) {
                        success?.data?.run {
                            mRootView?.showBannerList(this)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<List<BannerBean>>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

    /**
     * Loads the categories shown on the index page. getAllClassicList fetches the full set from a
     * separate endpoint.
     */
    override fun getShopClassices() {
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        OkGo.post<BaseResponse<List<ClassicBean>>>("https://app.shop-api.example/Front/Item/indexItemCategory")
                .tag(mRootView)
                .params("token", token)
                .execute(object : JsonCallback<BaseResponse<List<ClassicBean>>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<List<ClassicBean>>?) {
                        success?.data?.run {
                            mRootView?.showClassicList(this)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<List<ClassicBean>>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

    /**
     * Loads the complete item category list for the category screen and sends it to
     * showAllClassicList.
     */
    override fun getAllClassicList() {
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        OkGo.post<BaseResponse<List<AllClassic>>>("https://app.shop-api.example/Front/Item/itemCategory")
                .tag(mRootView)
                .params("token", token)
                .execute(object : JsonCallback<BaseResponse<List<AllClassic>>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<List<AllClassic>>?) {
                        success?.data?.run {
                            mRootView?.showAllClassicList(this)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<List<AllClassic>>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

    /**
     * Follows or unfollows a store. The type value is passed through unchanged to pick the action
     * on the server side.
     */
    override fun addOrCancelFocus(store_id: String, type: Int) {
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        // Typed as Void because no payload is read; the success callback is chosen by the HTTP
        // outcome, not by any data.
        OkGo.post<BaseResponse<Void>>("https://app.shop-api.example/Front/Item/collectStore")
                .tag(mRootView)
                .params("token", token)
                .params("store_id", store_id)
                .params("type", type)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // Unlike the other handlers, this one does not check success or its data,
                        // so the view is told it worked whenever onSuccess fires.
                        mRootView?.addOrFocusSuccess()
                    }

                    override fun onError(response: Response<BaseResponse<Void>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

    /**
     * Paged store listing with sort switches plus city, store_class_id, district_id and my_user_id
     * filters, sending the device's saved coordinates for distance sorting.
     */
    override fun getShopList(p: Int, comment_sort: Int, collect_sort: Int, distance_sort: Int, city: String, keywords: String, store_class_id: String, my_user_id: String, district_id: String) {
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        // The coordinates are read into locals first, so both values come from the same moment
        // before the request is built.
        val longitude = PreferencesUtils.getString(mContext, "longitude")
        val latitude = PreferencesUtils.getString(mContext, "latitude")
        OkGo.post<BaseResponse<List<ShopBean>>>("https://app.shop-api.example/Front/Item/storeList")
                .tag(mRootView)
                .params("token", token)
                .params("p", p)
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("comment_sort", comment_sort)
                .params("collect_sort", collect_sort)
                .params("distance_sort", distance_sort)
                .params("city", city)
                .params("keywords", keywords)
                .params("store_class_id", store_class_id)
                .params("my_user_id", my_user_id)
                .params("district_id", district_id)
                .execute(object : JsonCallback<BaseResponse<List<ShopBean>>>(mContext, false) {
                    // Results are not merged with earlier pages here; paging by p and appending
                    // are up to the view.
                    override fun onSuccess(success: BaseResponse<List<ShopBean>>?) {
                        success?.data?.run {
                            mRootView?.showShopList(this)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<List<ShopBean>>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })

    }

    /**
     * Uses the token argument, which shadows the field; the shared token is neither read nor
     * refreshed by this call.
     */
    override fun readStatus(token: String) {
        OkGo.post<BaseResponse<ReadStatusBean>>("https://app.shop-api.example/Front/User/is_read")
                .tag(mRootView)
                .params("token", token)
                .execute(object : JsonCallback<BaseResponse<ReadStatusBean>>(mContext, false) {
                    // Only a non-null ReadStatusBean reaches the view; failures get no view
                    // callback from this method.
                    override fun onSuccess(success: BaseResponse<ReadStatusBean>?) {
                        success?.data?.run {
                            mRootView?.onReadStatusSuccess(this)
                        }
                    }
                })
    }

    /**
     * Sends no token at all, only the paging value, uid and dynamic_id, all as strings.
     */
    override fun videoList(p: String, uid: String, dynamic_id: String) {
        OkGo.post<BaseResponse<TiktokBean>>("https://app.shop-api.example/Front/IndexApi/videoList")
                .tag(mRootView)
                .params("p", p)
                .params("uid", uid)
                .params("dynamic_id", dynamic_id)
                .execute(object : JsonCallback<BaseResponse<TiktokBean>>(mContext, false) {
                    // The TiktokBean payload goes to onVideoListSuccess as received.
                    override fun onSuccess(success: BaseResponse<TiktokBean>?) {
                        success?.data?.run {
                            mRootView?.onVideoListSuccess(this)
                        }
                    }

                })
    }

    /**
     * Looks up districts by city name without a token; the result feeds the district filter used
     * by getShopList's district_id.
     */
    override fun countiesList(city_name: String) {
        OkGo.post<BaseResponse<List<CountiesListBean>>>("https://app.shop-api.example/Front/IndexApi/getDistrict")
                .tag(mRootView)
                .params("city_name", city_name)
                .execute(object : JsonCallback<BaseResponse<List<CountiesListBean>>>(mContext, false) {
                    // As elsewhere, null data means no callback, and errors are not forwarded to
                    // onFail here.
                    override fun onSuccess(success: BaseResponse<List<CountiesListBean>>?) {
                        success?.data?.run {
                            mRootView?.onCountiesListSuccess(this)
                        }
                    }
                })

    }

}
