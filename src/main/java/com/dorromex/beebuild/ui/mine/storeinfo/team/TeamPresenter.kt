/*
 * Posts the team request for one page of a store and routes the outcome back to the attached view.
 * Parsed data goes to onStarTeamSuccess, and errors go to onFail.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.team

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class TeamPresenter(context: Context) : BaseKPresenter<TeamContract.View>(context), TeamContract.Presenter {

    override fun starTeam(token: String, store_id: String, p: String) {
        // The request is tagged with the current view and sends the token, store_id and page
        // number as form parameters.
        OkGo.post<BaseResponse<List<StarTeamBean>>>("https://app.shop.example/Front/Item/storeManage")
                .tag(mRootView)
                .params("token", token)
                .params("store_id", store_id)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<List<StarTeamBean>>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<List<StarTeamBean>>?) {
                        // A response without data calls neither view method.
                        success?.data?.let {
                            mRootView?.onStarTeamSuccess(it)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<List<StarTeamBean>>>?) {
                        // A missing exception or message reaches the view as the text null.
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }
}
