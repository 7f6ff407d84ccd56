/*
 * Fetches the help centre entries with an OkGo POST request and forwards the decoded list to the
 * attached view.
 */
package com.dorromex.beebuild.ui.mine.help

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.lzy.okgo.OkGo

class HelpPresenter(context: Context) : BaseKPresenter<HelpContract.View>(context), HelpContract.Presenter {

    override fun helpList() {
        // The request is tagged with the view, so OkGo can cancel it by that same tag.
        OkGo.post<BaseResponse<List<HelpBean>>>("https://app.store.example/Front/PublicApi/help_center")
                .tag(mRootView)
                .execute(object : JsonCallback<BaseResponse<List<HelpBean>>>(this@HelpPresenter.mContext, false) {

                    override fun onSuccess(success: BaseResponse<List<HelpBean>>?) {
                        // A null response, null data or null mRootView stops here without a
                        // callback, so the view is only ever called with a non-null list.
                        success?.run {
                            this.data?.let {
                                mRootView?.onHelpListSuccess(it)
                            }
                        }
                    }

                })
    }
}
