/*
 * Fetches the splash configuration with an OkGo POST and passes the decoded GuideBean to the
 * attached view. Responses with no data are dropped silently. Errors reach onFail as the exception
 * message, which is "null" when the exception or its message is missing.
 */
package com.dorromex.beebuild.ui.splash

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class SplashPresenter(context: Context) : BaseKPresenter<SplashContract.View>(context),
    SplashContract.Presenter {
    override fun getGuide() {
        // Tagging with the view lets pending requests for this view be cancelled by that tag.
        OkGo.post<BaseResponse<GuideBean>>("https://app.materials.example/Front/PublicApi/getConfig")
            .tag(mRootView)
            .execute(object : JsonCallback<BaseResponse<GuideBean>>(mContext, false) {
                override fun onSuccess(success: BaseResponse<GuideBean>?) {
                    if (success?.data != null) {
                        mRootView?.onGetGuideSuccess(success.data!!)

                    }
                }

                override fun onError(response: Response<BaseResponse<GuideBean>>?) {
                    mRootView?.onFail(response?.exception?.message.toString())
                }
            })
    }

    /**
     * Empty body, so calling this has no effect.
     */
    override fun sendSNnum(snNum: String) {
    }
}
