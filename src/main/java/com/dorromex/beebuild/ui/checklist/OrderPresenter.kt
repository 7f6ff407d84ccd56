/*
 * Sends the order-screen requests to the ItemApply endpoints and passes the results back to the
 * OrderContract view. Each of the five methods follows the same path: refresh the shared token if
 * a user is logged in, POST it with the ids, then call the matching view method on success, or
 * pass the exception message to onFail on error. Delete, cancel and comment also toast the
 * server's info text on success. Every request is tagged with mRootView.
 */
package com.dorromex.beebuild.ui.checklist

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.beebuild.util.utilcode.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class OrderPresenter(context: Context) : BaseKPresenter<OrderContract.View>(context), OrderContract.Presenter {

    /**
     * Shared by all five methods. It is reassigned only while a user is logged in; otherwise it
     * keeps the value from an earlier call, which starts empty.
     */
    var token: String = ""

    override fun delAppoint(id: String) {
        if (UserInfoUtils.isLogin()) {
            // The !! requires getToken() to be non-null whenever isLogin() is true; a null there
            // throws before any request is sent.
            token = UserInfoUtils.getToken()!!
        }
        // Tagging with mRootView groups this request under the view, which is the key OkGo uses to
        // cancel requests by tag.
        OkGo.post<BaseResponse<Void>>("https://api.example/Front/ItemApply/deleteItemApply").tag(mRootView)
                .params("token", token)
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext, false) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        mRootView?.delSuccess()
                        // info is the server's message text. It is toasted after delSuccess, so
                        // the view reacts first.
                        ToastUtils.showShort(response?.info)
                    }

                    override fun onError(response: Response<BaseResponse<Void>>?) {
                        // Kotlin's toString on a null message gives the text "null", so onFail
                        // always receives a non-null string.
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

    override fun cancelAppoint(id: String) {
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        // This has the same shape as delAppoint; only the endpoint and the success callback,
        // cancelSuccess, differ.
        OkGo.post<BaseResponse<Void>>("https://api.example/Front/ItemApply/cancelItemApply").tag(mRootView)
                .params("token", token)
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext, false) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        mRootView?.cancelSuccess()
                        ToastUtils.showShort(response?.info)
                    }

                    override fun onError(response: Response<BaseResponse<Void>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

    override fun getOrderDetail(id: String) {
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        OkGo.post<BaseResponse<OrderDetailBean>>("https://api.example/Front/ItemApply/itemApplyInfo").tag(mRootView)
                .params("token", token)
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<OrderDetailBean>>(mContext, false) {
                    override fun onSuccess(response: BaseResponse<OrderDetailBean>?) {
                        // A success with no data is dropped. Neither showOrderDetail nor onFail
                        // runs, so the view gets no signal at all.
                        if (response?.data != null) {
                            mRootView?.showOrderDetail(response.data!!)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<OrderDetailBean>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }


    override fun getCommentProductDetail(id: String) {
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        OkGo.post<BaseResponse<ProductBean>>("https://api.example/Front/ItemApply/commentItem").tag(mRootView)
                .params("token", token)
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<ProductBean>>(mContext, false) {
                    override fun onSuccess(response: BaseResponse<ProductBean>?) {
                        // This follows the same rule as the order detail: commentProduct runs only
                        // when data is present, and nothing happens otherwise.
                        if (response?.data != null) {
                            mRootView?.commentProduct(response.data!!)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<ProductBean>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

    override fun addComment(item_id: String, apply_id: String, store_id: String, star_amount: Int, content: String, images: String) {
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        // Builds one HttpParams bundle because seven fields go out. star_amount is put as an Int
        // and the rest as strings, with images passed as the single string it arrives as.
        val params = HttpParams()
        params.put("token", token)
        params.put("item_id", item_id)
        params.put("apply_id", apply_id)
        params.put("store_id", store_id)
        params.put("content", content)
        params.put("star_amount", star_amount)
        params.put("images", images)
        OkGo.post<BaseResponse<Void>>("https://api.example/Front/ItemApply/comment").tag(mRootView)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext, false) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        mRootView?.addSuccess()
                        ToastUtils.showShort(response?.info)
                    }

                    override fun onError(response: Response<BaseResponse<Void>>?) {
                        // Unlike the other error paths, this one toasts the message as well as
                        // handing it to onFail.
                        ToastUtils.showShort(response?.exception?.message.toString())
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }
};
