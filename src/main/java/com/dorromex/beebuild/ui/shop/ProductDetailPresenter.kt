/*
 * Loads shop data from the server with OkGo POST requests and passes the results to the bound
 * view. Each call first copies the login token from UserInfoUtils into the shared token field when
 * the user is logged in, then posts form parameters and tags the request with mRootView. The
 * callback sends parsed data to the matching show method, or an error message to onFail. The
 * filter lookups (scene, use count, texture, colour, style, brand) fill the filter options, and
 * getProductList sends the chosen filters with a page number. The detail, wish and appointment
 * calls act on a single item. Requests are asynchronous and need no particular call order.
 */
package com.dorromex.beebuild.ui.shop

import android.content.Context
import android.text.TextUtils

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.shop.bean.ProductBean
import com.dorromex.beebuild.ui.shop.bean.ProductDetailBean
import com.dorromex.beebuild.ui.shop.bean.ProductFilterBean
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.beebuild.util.utilcode.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class ProductDetailPresenter(context: Context) : BaseKPresenter<ProductDetailContract.View>(context), ProductDetailContract.Presenter {


    /**
     * Shared by every request method and only overwritten while logged in, so when logged out it
     * keeps whatever value it last held.
     */
    var token: String = ""

    /**
     * Fetches the scene filter options; the other filter lookups below follow the same pattern
     * with a different endpoint and show method.
     */
    override fun getUseScene() {
        if (UserInfoUtils.isLogin())
            token = UserInfoUtils.token!!
        OkGo.post<BaseResponse<List<ProductFilterBean>>>("https://app.shop.example/Front/Item/ItemScene")
                .tag(mRootView)
                .params("token", token)
                .execute(object : JsonCallback<BaseResponse<List<ProductFilterBean>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<List<ProductFilterBean>>?) {
                        // If the body or its data is null, the view is not called at all, so no
                        // filter list is shown.
                        success?.data?.let { mRootView?.showSceneFilters(it.toMutableList()) }
                    }

                    override fun onError(response: Response<BaseResponse<List<ProductFilterBean>>>?) {
                        // message.toString() on a null receiver yields the text "null", so a
                        // failure without an exception message still reaches onFail.
                        mRootView?.onFail(response?.exception?.message.toString())
                    }

                })
    }


    /**
     * Loads the use-count filter options and hands them to showUseCountFilters.
     */
    override fun getFilterUseCountList() {
        if (UserInfoUtils.isLogin())
            token = UserInfoUtils.token!!
        OkGo.post<BaseResponse<List<ProductFilterBean>>>("https://app.shop.example/Front/Item/ItemNumber")
                .tag(mRootView)
                .params("token", token)
                .execute(object : JsonCallback<BaseResponse<List<ProductFilterBean>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<List<ProductFilterBean>>?) {
                        success?.data?.let { mRootView?.showUseCountFilters(it.toMutableList()) }
                    }

                    override fun onError(response: Response<BaseResponse<List<ProductFilterBean>>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }

                })
    }


    /**
     * Loads the texture filter options for showTextureFilters.
     */
    override fun getFilterTextureList() {
        if (UserInfoUtils.isLogin())
            token = UserInfoUtils.token!!
        OkGo.post<BaseResponse<List<ProductFilterBean>>>("https://app.shop.example/Front/Item/itemTextureList")
                .tag(mRootView)
                .params("token", token)
                .execute(object : JsonCallback<BaseResponse<List<ProductFilterBean>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<List<ProductFilterBean>>?) {
                        success?.data?.let { mRootView?.showTextureFilters(it.toMutableList()) }
                    }

                    override fun onError(response: Response<BaseResponse<List<ProductFilterBean>>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }

                })
    }


    /**
     * Loads the colour filter options for showColorFilters.
     */
    override fun getFilterColorList() {
        if (UserInfoUtils.isLogin())
            token = UserInfoUtils.token!!
        OkGo.post<BaseResponse<List<ProductFilterBean>>>("https://app.shop.example/Front/Item/ItemColor")
                .tag(mRootView)
                .params("token", token)
                .execute(object : JsonCallback<BaseResponse<List<ProductFilterBean>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<List<ProductFilterBean>>?) {
                        success?.data?.let { mRootView?.showColorFilters(it.toMutableList()) }
                    }

                    override fun onError(response: Response<BaseResponse<List<ProductFilterBean>>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }

                })
    }

    /**
     * Loads the style filter options for showStyleFilters.
     */
    override fun getFilterStyleList() {

        if (UserInfoUtils.isLogin())
            token = UserInfoUtils.token!!
        OkGo.post<BaseResponse<List<ProductFilterBean>>>("https://app.shop.example/Front/Item/itemStyleList")
                .tag(mRootView)
                .params("token", token)
                .execute(object : JsonCallback<BaseResponse<List<ProductFilterBean>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<List<ProductFilterBean>>?) {
                        success?.data?.let { mRootView?.showStyleFilters(it.toMutableList()) }
                    }

                    override fun onError(response: Response<BaseResponse<List<ProductFilterBean>>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }

                })
    }

    /**
     * Loads the brand list, typed as ProductFilterBean like the other filters, for
     * showProductBandList.
     */
    override fun getProductBandList() {
        if (UserInfoUtils.isLogin())
            token = UserInfoUtils.token!!
        OkGo.post<BaseResponse<List<ProductFilterBean>>>("https://app.shop.example/Front/Item/brandList")
                .tag(mRootView)
                .params("token", token)
                .execute(object : JsonCallback<BaseResponse<List<ProductFilterBean>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<List<ProductFilterBean>>?) {
                        success?.data?.let { mRootView?.showProductBandList(it.toMutableList()) }
                    }

                    override fun onError(response: Response<BaseResponse<List<ProductFilterBean>>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }

                })
    }


    /**
     * Requests one page of products matching the given filters. Every argument is sent as a form
     * field of the same name, so the caller's values, empty strings included, pass to the server
     * unchanged.
     */
    override fun getProductList(
            p: Int,
            category_id: String,
            brand_id: String,
            apply_sort: Int,
            comment_sort: Int,
            keywords: String,
            item_style: String,
            texture: String,
            price_range: String,
            color_id: String,
            scene_id: String,
            number_id: String,
            price_order: Int) {


        if (UserInfoUtils.isLogin())
            token = UserInfoUtils.token!!
        OkGo.post<BaseResponse<List<ProductBean>>>("https://app.shop.example/Front/Item/categoryItem")
                .tag(mRootView)
                .params("token", token)
                .params("p", p)
                .params("category_id", category_id)
                .params("brand_id", brand_id)
                .params("apply_sort", apply_sort)
                .params("comment_sort", comment_sort)
                .params("keywords", keywords)
                .params("item_style", item_style)
                .params("texture", texture)
                .params("price_range", price_range)
                .params("color_id", color_id)
                .params("scene_id", scene_id)
                .params("number_id", number_id)
                .params("price_order", price_order)
                .execute(object : JsonCallback<BaseResponse<List<ProductBean>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<List<ProductBean>>?) {
                        // A successful response with null data leaves the current product list
                        // untouched, because the view is not called.
                        success?.data?.let { mRootView?.showProductList(it.toMutableList()) }
                    }

                    override fun onError(response: Response<BaseResponse<List<ProductBean>>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }

                })
    }


    /**
     * Fetches a single item's detail by id, with a page number sent as p.
     */
    override fun getProductDetail(id: String, p: Int) {
        if (UserInfoUtils.isLogin())
            token = UserInfoUtils.token!!
        OkGo.post<BaseResponse<ProductDetailBean>>("https://app.shop.example/Front/Item/itemInfo")
                .tag(mRootView)
                .params("token", token)
                .params("id", id)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<ProductDetailBean>>(mContext) {
                    override fun onSuccess(success: BaseResponse<ProductDetailBean>?) {
                        if (success!= null) {
                            // Unlike the list methods, a response whose data is null still reaches
                            // the view, as showProductDetail(null).
                            if (success.data == null) {
                                mRootView!!.showProductDetail(null)

                            } else {
                                success.data?.let { mRootView?.showProductDetail(it) }
                            }
                        } else {
                            throw NullPointerException()
                        }
                    }

                    override fun onError(response: Response<BaseResponse<ProductDetailBean>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }

                })
    }


    /**
     * Adds the item at the given store to the wish list. There is no client-side check, so the
     * server decides whether the call succeeds.
     */
    override fun addToHeartOrder(item_id: String, store_id: String) {
        if (UserInfoUtils.isLogin())
            token = UserInfoUtils.token!!
        OkGo.post<BaseResponse<Void>>("https://app.shop.example/Front/ItemApply/itemWish")
                .tag(mRootView)
                .params("token", token)
                .params("item_id", item_id)
                .params("store_id", store_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // The view is notified before the toast, and the toast shows the server's
                        // info text from the response.
                        mRootView?.addHeartOrderSuccess()
                        ToastUtils.showShort(success?.info)
                    }

                    override fun onError(response: Response<BaseResponse<Void>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }

                })
    }

    /**
     * Books an appointment for an item. name, sex, mobile and apply_time are checked in that
     * order, and the first failing field shows a toast and returns without sending a request. For
     * example, an empty name and sex 0 produce only the name prompt.
     */
    override fun addToAppointOrder(item_id: String, store_id: String, name: String, sex: Int, mobile: String, apply_time: String) {
        if (UserInfoUtils.isLogin())
            token = UserInfoUtils.token!!
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请填写您的称呼")
            return
        }
        // A sex value of 0 counts as not chosen; any other number passes the check.
        if (sex==0) {
            ToastUtils.showShort("请选择性别")
            return
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请填写联系方式")
            return
        }
        if (TextUtils.isEmpty(apply_time)) {
            ToastUtils.showShort("请选择预约时间")
            return
        }

        // This runs only after all four checks pass; the token was already refreshed before
        // validation.
        OkGo.post<BaseResponse<Void>>("https://app.shop.example/Front/ItemApply/itemApply")
                .tag(mRootView)
                .params("token", token)
                .params("item_id", item_id)
                .params("store_id", store_id)
                .params("name", name)
                .params("sex", sex)
                .params("mobile", mobile)
                .params("apply_time", apply_time)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // Success tells the view first, then toasts the server's info message.
                        mRootView?.addAppointOrderSuccess()
                        ToastUtils.showShort(success?.info)
                    }

                    override fun onError(response: Response<BaseResponse<Void>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }

                })
    }

}
