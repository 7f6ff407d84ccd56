/*
 * Posts the advertising request as form parameters and passes the response's info text to the
 * attached view.
 */
package com.dorromex.beebuild.ui.mine.advertising

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.lzy.okgo.OkGo

class AdvertisePresenter(context: Context) : BaseKPresenter<AdvertiseContract.View>(context), AdvertiseContract.Presenter {
    override fun adSend(token: String, ad_type: String, name: String, mobile: String) {
        // The request is tagged with the view, so OkGo can find or cancel it by that tag.
        OkGo.post<BaseResponse<Void>>("https://app.demo-store.example/Front/User/ad_send")

                .tag(mRootView)
                .params("token", token)
                .params("ad_type", ad_type)
                .params("name", name)
                .params("mobile", mobile)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // The view call is skipped when no view is attached; the response must be
                        // non-null, or the !! throws.
                        mRootView?.onAdSendSuccess(success!!.info)
                    }

                })
    }
}
