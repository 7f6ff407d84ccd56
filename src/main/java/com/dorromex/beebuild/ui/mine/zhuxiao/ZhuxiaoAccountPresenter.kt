/*
 * Sends the account-deletion request for ZhuXiaoAActivity and hands the server's info text back to
 * the attached view.
 */
package com.dorromex.beebuild.ui.mine.zhuxiao

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.lzy.okgo.OkGo

class ZhuxiaoAccountPresenter(context: Context) : BaseKPresenter<ZhuxiaoAContract.View>(context), ZhuxiaoAContract.Presenter {
    override fun zhuxiaoAccount(token: String) {
        // Posts the token as a form parameter and tags the request with the view so OkGo can find
        // or cancel it by that tag. On success the info field goes to zhuxiaoAccountSuccess, and
        // the call is skipped when no view is attached.
        OkGo.post<BaseResponse<Void?>>("https://app.materials.example/Front/User/cancelUser")
                .tag(mRootView)
                .params("token",token)
                .execute(object : JsonCallback<BaseResponse<Void?>>(mContext!!,true) {
                    override fun onSuccess(response: BaseResponse<Void?>?) {
                        mRootView?.zhuxiaoAccountSuccess(response!!.info)
                    }

                })
    }
}
