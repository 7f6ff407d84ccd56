/*
 * Posts p, keywords and the stored user's token as form parameters, tags the request with the
 * attached view, and passes the returned DynamicBean list to that view's onDynamicItemSuccess.
 */
package com.dorromex.beebuild.ui.mine.sendinfo.relatedproducts

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.dynamics.DynamicBean
import com.dorromex.beebuild.util.UserInfoUtils
import com.lzy.okgo.OkGo

class RelatedPresenter(context: Context) : BaseKPresenter<RelatedContract.View>(context), RelatedContract.Presenter {

    override fun getDynamicItem(p: String, keywords: String) {
        OkGo.post<BaseResponse<MutableList<DynamicBean>>>("https://api.example/Front/Dynamic/dynamic_item")
                .tag(mRootView)
                .params("p", p)
                .params("keywords", keywords)
                .params("token", UserInfoUtils.getUserInfoData().token)
                .execute(object : JsonCallback<BaseResponse<MutableList<DynamicBean>>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<MutableList<DynamicBean>>?) {
                        // Nothing is delivered when the response or its data is null, or when no
                        // view is attached.
                        success?.let { it.data?.let { data -> mRootView?.onDynamicItemSuccess(data) } }
                    }
                })
    }

}
