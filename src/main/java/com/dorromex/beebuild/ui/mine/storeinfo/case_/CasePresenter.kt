/*
 * Sends the two contract requests as OkGo form POSTs and forwards each decoded result to the
 * attached view. Each request is tagged with the view, sends its arguments as form parameters, and
 * parses the reply as a BaseResponse through JsonCallback. On success only the data payload is
 * passed on, to onStoreCaseSuccess or onVideoListSuccess.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.case_

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.home.DynListBean
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.lzy.okgo.OkGo

class CasePresenter(context: Context) : BaseKPresenter<CaseContract.View>(context),
        CaseContract.Presenter {

    override fun storeCase(token: String, member_id: String,p:String, type: String) {
        // Every parameter is sent as a string, so the page number arrives here already converted,
        // for example "2".
        OkGo.post<BaseResponse<List<DynListBean>>>("https://app.shop.example/Front/Item/storeCase")
                .tag(mRootView)
                .params("token", token)
                .params("member_id", member_id)
                .params("type", type)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<List<DynListBean>>>(mContext) {
                    override fun onSuccess(response: BaseResponse<List<DynListBean>>?) {
                        // A null response or null data produces no callback, and none is made once
                        // mRootView is null.
                        response?.data?.let {
                            mRootView?.onStoreCaseSuccess(it)
                        }
                    }
                })

    }

    override fun videoList(p: String, uid: String, dynamic_id: String) {
        // Tagging with the view lets OkGo cancel this request, like the case request, by that tag.
        OkGo.post<BaseResponse<TiktokBean>>("https://app.shop.example/Front/IndexApi/videoList")
                .tag(mRootView)
                .params("p", p)
                .params("uid", uid)
                .params("dynamic_id", dynamic_id)
                .execute(object : JsonCallback<BaseResponse<TiktokBean>>(mContext) {
                    override fun onSuccess(response: BaseResponse<TiktokBean>?) {
                        response?.data?.let {
                            mRootView?.onVideoListSuccess(it)
                        }
                    }
                })
    }

}
