/*
 * Posts the user's token to a read-status endpoint and passes the parsed ReadStatusBean on to the
 * attached view through onReadStatusSuccess.
 */
package com.dorromex.beebuild.ui.home

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.home.msg.ReadStatusBean
import com.lzy.okgo.OkGo

class EntryPresenter(context: Context) : BaseKPresenter<EntryContract.View>(context), EntryContract.Presenter {
    override fun readStatus(token: String) {
        // Tagging the request with the view lets OkGo cancel every request carrying that tag
        // together.
        OkGo.post<BaseResponse<ReadStatusBean>>("https://api.example/Front/User/is_read")
                .params("token", token)
                .tag(mRootView)
                .execute(object : JsonCallback<BaseResponse<ReadStatusBean>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<ReadStatusBean>?) {
                        if (null != success) {
                            // Calls the view only when both the response and its data are
                            // non-null; if mRootView is null, nothing happens.
                            success.data?.let { mRootView?.onReadStatusSuccess(it) }
                        }
                    }
                })
    }
}
