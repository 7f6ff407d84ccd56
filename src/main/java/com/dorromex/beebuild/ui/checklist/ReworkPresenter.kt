/*
 * Sends appointment-order requests with OkGo and reports the results to the attached
 * ReworkContract.View. Each method first refreshes the shared token field from UserInfoUtils when
 * the user is logged in. It then posts form parameters, passes success to the matching view
 * callback and passes errors to onFail. Every request is tagged with the current view.
 */
package com.dorromex.beebuild.ui.checklist

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.measure.selectunit.UnitBean
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.beebuild.util.utilcode.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class ReworkPresenter(context: Context) : BaseKPresenter<ReworkContract.View>(context), ReworkContract.Presenter {


    /**
     * Shared by all three requests. It starts empty and is updated only while the user is logged
     * in, so a call made after logout still sends the last stored token.
     */
    var token = ""
    override fun getAppointOrders(status: Int, p: Int) {
        if (UserInfoUtils.isLogin()) {
            // Throws if the user counts as logged in but no token is stored.
            token = UserInfoUtils.getToken()!!
        }
        OkGo.post<BaseResponse<List<UnitBean>>>("https://app.shop.example/Front/ItemApply/userItemApply")
                .tag(mRootView)
                .params("token", token)
                .params("status", status)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<List<UnitBean>>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<List<UnitBean>>?) {
                        // A response without data triggers no view callback at all.
                        if(success?.data!=null){
                            mRootView?.showAppointOrders(success?.data!!)
                        }

                    }

                    override fun onError(response: Response<BaseResponse<List<UnitBean>>>?) {
                        // If the error carries no exception message, toString turns the null into
                        // the text "null", which is what the view receives.
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })

    }

    override fun delAppoint(id: String) {
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        OkGo.post<BaseResponse<Void>>("https://app.shop.example/Front/ItemApply/deleteItemApply")
                .tag(mRootView)
                .params("token", token)
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext, false) {
                    // The view is notified first, then the server's info text is shown as a toast.
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.delSuccess()
                        ToastUtils.showShort(success?.info)
                    }

                    override fun onError(response: Response<BaseResponse<Void>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

    override fun cancelAppoint(id: String) {
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        OkGo.post<BaseResponse<Void>>("https://app.shop.example/Front/ItemApply/cancelItemApply")
                .tag(mRootView)
                .params("token", token)
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.cancelSuccess()
                        ToastUtils.showShort(success?.info)
                    }

                    override fun onError(response: Response<BaseResponse<Void>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }


}
