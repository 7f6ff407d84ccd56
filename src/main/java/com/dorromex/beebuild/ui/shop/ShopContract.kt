/*
 * Declares the contract between the shop screens' presenter and view as two nested interfaces.
 * Every Presenter method returns Unit, so any result it gets can only come back through the View's
 * callbacks. Presenter is typed on View through IPresenter, which binds a presenter implementation
 * to this callback set. Most requests have a matching View callback that takes a bean or a list of
 * beans, while addOrFocusSuccess carries no data.
 */
package com.dorromex.beebuild.ui.shop

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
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

/**
 * Works only as a namespace, so screens refer to ShopContract.Presenter and ShopContract.View.
 */
interface ShopContract {

    interface Presenter : IPresenter<View> {

        /**
         * 开店行业
         **/
        fun getShopClassices()

        /**
         * Takes no arguments; an all-class list has to reach the view through showAllClassicList.
         */
        fun getAllClassicList()

        /**
         * 获取商家列表
         * @param keywords 商家/品牌
         **/
        fun getShopList(
            p: Int,
            comment_sort: Int,
            collect_sort: Int,
            distance_sort: Int,
            city: String,
            keywords: String,
            store_class_id: String,
            my_user_id: String,
            district_id: String
        )

        /**
         * 首页轮播
         **/
        fun getBannerList()

        /**
         * 品牌
         **/
        fun getBandList()

        /**
         * 搜索列表
         * @param keywords 商家/品牌
         **/
        fun getSearchShopList(
            p: Int,
            comment_sort: Int,
            collect_sort: Int,
            distance_sort: Int,
            city_name: String,
            keywords: String,
            brand_id: String
        )

        /**
         * 筛选类型
         **/
        fun getFilterTypes()

        /**
         * 筛选城市
         **/
        fun getFilterCities()

        /**
         * 县/区列表
         **/
        fun countiesList(city_name: String)

        fun readStatus(token: String)
        /**
         * The page here is a String, unlike the Int page in getShopList and getSearchShopList, so
         * callers must convert it.
         */
        fun videoList(p: String, uid: String, dynamic_id: String)

        /**
         * All three ids are plain Strings, and nothing here checks that they are non-empty.
         */
        fun getStoreInfo(uid: String, store_id: String, my_user_id: String)
        /**
         * The meaning of each value of type is left to the implementation; success is reported
         * only through addOrFocusSuccess.
         */
        fun addOrCancelFocus(store_id: String, type: Int)
    }

    /**
     * Each callback returns Unit and receives already-parsed beans.
     */
    interface View : IBaseView {
        fun showBannerList(banners: List<BannerBean>)
        fun showShopList(shopList: List<ShopBean>)
        fun showClassicList(classicList: List<ClassicBean>)
        fun showAllClassicList(allClassices: List<AllClassic>)
        fun showBandList(bandsFilters: List<ProductFilterBean>)

        /**
         * The two filter callbacks are separate, so type filters and city filters can arrive in
         * either order.
         */
        fun showFilterTypeList(filterTypes: List<FilterTypeBean>)
        fun showFilterCityList(filterCities: List<FilterProvinceBean>)


        /**
         * CountiesListBean is not imported, so it resolves from this package,
         * com.dorromex.beebuild.ui.shop.
         */
        fun onCountiesListSuccess(list: List<CountiesListBean>)

        fun onVideoListSuccess(bean: TiktokBean)
        fun onReadStatusSuccess(bean: ReadStatusBean)

        fun onStoreInfoSuccess(bean: StoreInfoBean)
        /**
         * Takes no argument, so a view that needs to know which store or state changed must
         * remember what it asked for.
         */
        fun addOrFocusSuccess()

    }
}
