/*
 * Posts the store-comment request with token, store id and page number, tagged with the view, and
 * returns the outcome to the view. Only a response with non-null data reaches
 * onStoreCommentSuccess. When the response or its data is null, no callback runs at all. On error,
 * onFail receives the exception message, or the text "null" when there is none.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.comment

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class CommentPresenter(context: Context) : BaseKPresenter<CommentContract.View>(context), CommentContract.Presenter {
    override fun Comment(token: String, store_id: String, p: String) {
        OkGo.post<BaseResponse<MutableList<CommodityEvaluateBean>>>("https://api.store.example/Front/Item/storeComment")
                .tag(mRootView)
                .params("token", token)
                .params("store_id", store_id)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<MutableList<CommodityEvaluateBean>>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<MutableList<CommodityEvaluateBean>>?) {
                        success?.let {
                            it.data?.let {
                                mRootView?.onStoreCommentSuccess(it)
                            }
                        }
                    }
                    override fun onError(response: Response<BaseResponse<MutableList<CommodityEvaluateBean>>>?) {
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }
}
