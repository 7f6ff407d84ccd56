/*
 * Sends the limited-buy requests as OkGo form POSTs and passes each decoded result to the attached
 * view. Each request is tagged with the view, which lets OkGo cancel it by that tag. JsonCallback
 * decodes the body into a BaseResponse before onSuccess runs.
 */
package com.dorromex.beebuild.ui.home.limitedbuy

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class LimitedbuyPresenter(context: Context) :BaseKPresenter<LimitedbuyContract.View>(context),
        LimitedbuyContract.Presenter {
    override fun saleList(p: Int) {

        OkGo.post<BaseResponse<SaleListBean>>("https://app.mall.example/Front/IndexApi/saleList")
                .tag(mRootView)
                .params("p",p)
                .execute(object : JsonCallback<BaseResponse<SaleListBean>>(mContext, false){
                    override fun onSuccess(success: BaseResponse<SaleListBean>?) {
                        // The view gets no callback when either the response or its data is null.
                        success?.let { success.data?.let { mRootView?.onSaleListSuccess(it) } }
                    }

                    override fun onError(response: Response<BaseResponse<SaleListBean>>?) {
                        // A null message becomes the text "null" through toString, so onFail
                        // always receives a non-null string.
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

    override fun videoList(p: String, uid: String, dynamic_id: String) {

        OkGo.post<BaseResponse<TiktokBean>>("https://app.mall.example/Front/IndexApi/videoList")
                .tag(mRootView)
                .params("p",p)
                .params("uid",uid)
                .params("dynamic_id",dynamic_id)
                .execute(object :JsonCallback<BaseResponse<TiktokBean>>(mContext, false){
                    override fun onSuccess(success: BaseResponse<TiktokBean>?) {
                        // Only non-null data reaches the view, and it goes to onVideoListSuccess.
                        success?.data?.let { mRootView?.onVideoListSuccess(it) }
                    }
                })
    }

}
