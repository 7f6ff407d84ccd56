/*
 * Sends the three wish-list calls in one pattern. Each call takes the token when logged in and
 * posts the form with the view as tag, so detachView can cancel it. It answers through the view
 * only while the view is still attached. Only the list call reports errors to the view; adding and
 * deleting tell it only of success.
 */
package com.dorromex.beebuild.ui.checklist

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.util.UserInfoUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

/**
 * Wish list: one page of it, adding a product to it and deleting entries from it.
 */
class WishPresenter(context: Context) : BaseKPresenter<WishContract.View>(context), WishContract.Presenter {

    /**
     * Stays "" until a logged-in call, so a guest is answered with 401 and sent to log in.
     */
    var token = ""

    override fun getMyWishList(p: Int) {
        if (UserInfoUtils.isLogin()) {
            // Each call reads the token afresh while logged in, so a new login is picked up by the
            // next call.
            token = UserInfoUtils.getToken()!!
        }
        OkGo.post<BaseResponse<List<WishOrderBean>>>("https://app.shop.example/Front/ItemApply/itemWishList")
                .tag(mRootView)
                .params("token", token)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<List<WishOrderBean>>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<List<WishOrderBean>>?) {
                        // A reply whose data is null reaches no view method, so the list on screen
                        // is left as it was.
                        success?.data?.let { mRootView?.showWishList(it) }
                    }

                    override fun onError(response: Response<BaseResponse<List<WishOrderBean>>>?) {
                        // A missing exception or message turns into the text "null" through
                        // toString.
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

    override fun addToWish(item_id: String, store_id: String) {
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        OkGo.post<BaseResponse<Void>>("https://app.shop.example/Front/ItemApply/itemWish")
                .tag(mRootView)
                .params("token", token)
                .params("item_id", item_id)
                .params("store_id", store_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext, false) {
                    // BaseResponse<Void> carries no data; reaching onSuccess is the whole answer.
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.addSuccess()
                    }
                })
    }

    /**
     * ids is the comma-joined list of wish entry ids.
     */
    override fun delWish(ids: String) {
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        OkGo.post<BaseResponse<Void>>("https://app.shop.example/Front/ItemApply/deleteItemWish")
                .tag(mRootView)
                .params("token", token)
                .params("ids", ids)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.delSuccess()
                    }
                })
    }
}
