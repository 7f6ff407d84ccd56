/*
 * Backs the register screen; getCode posts the mobile number and code type as form parameters
 * through OkGo. A JsonCallback receives the parsed BaseResponse and forwards the outcome to
 * mRootView, the attached view. The view is reached through safe calls, so no callback happens
 * when no view is attached.
 */
package com.dorromex.beebuild.ui.regiter

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class RegisterPresenter(context: Context):BaseKPresenter<RegisterContract.View>(context),RegisterContract.Presenter{

    override fun threeLogin(open_id: String, three_party: String, user_name:String,head_pic:String) {
        TODO("not implemented")
    }

    override fun register(mobile: String, code: String, password: String) {
    }


    override fun overWriteData() {
        TODO("not implemented")
    }

    override fun cancelOverWrite() {
        TODO("not implemented")
    }

    override fun getCode(mobile: String, type: String) {

        // The request is tagged with mRootView so OkGo can identify it by that view object.
        OkGo.post<BaseResponse<Void>>("https://app.example/Front/PublicApi/smsCode")
            .tag(mRootView)
            .params("mobile",mobile)
            .params("type",type)
            .execute(object: JsonCallback<BaseResponse<Void>>(mContext,
                false
            ){
                override fun onSuccess(result: BaseResponse<Void>?) {
                    // A null result is ignored, so the view gets no callback at all; status 1
                    // means success, and any other status goes to onFail.
                    if (result != null) {
                        if (result .status== 1) {
                            // If info is null, neither onGetCodeSuccess nor onFail is called.
                            result .info?.let { mRootView?.onGetCodeSuccess(it) }
                        } else {
                            result.info?.let { mRootView?.onFail(it) }
                        }
                    }
                }

                override fun onError(response: Response<BaseResponse<Void>>?) {
                    // When response or exception is null, toString on the null message gives the
                    // text "null", which is then shown.
                    mRootView?.onFail(response?.exception?.message.toString())
                }
            })
    }
}
