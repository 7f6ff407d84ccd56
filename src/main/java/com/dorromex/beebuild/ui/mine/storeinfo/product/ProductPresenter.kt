/*
 * Fetches one page of a store's products with an OkGo form POST. It passes the parsed list to the
 * attached view, or sends the error message to the view's onFail.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.product

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class ProductPresenter(context: Context): BaseKPresenter<ProductContract.View>(context), ProductContract.Presenter {

    // 获取店铺第{$p}页商品列表
    override fun storeProduct(token: String, store_id: String, p: String) {
        // Tagging the request with the view lets OkGo find or cancel it by that tag.
        OkGo.post<BaseResponse<List<ProductBean>>>("https://app.example/Front/Item/storeItem")
            .tag(mRootView)
            .params("token",token)
            .params("store_id",store_id)
            .params("p",p)
            .execute(object : JsonCallback<BaseResponse<List<ProductBean>>>(mContext,false){
                // A null response never reaches the view; a reply without data is an empty page,
                // so the refresh or load-more ends.
                override fun onSuccess(success: BaseResponse<List<ProductBean>>?) {
                    success?.let {
                        mRootView?.onStoreProductSuccess(it.data ?: listOf())
                    }
                }

                // When there is no exception message, toString turns the null into the text
                // "null", and the view then shows that text.
                override fun onError(response: Response<BaseResponse<List<ProductBean>>>?) {
                    mRootView?.onFail(response?.exception?.message.toString())
                }
            })
    }

}
