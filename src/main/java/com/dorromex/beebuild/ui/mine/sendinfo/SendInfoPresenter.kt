/*
 * Sends the two posting requests through OkGo, each carrying the current user's token, and passes
 * the decoded results to the attached view. Each request is tagged with the view, so OkGo can
 * cancel it by that tag. Results are delivered only while mRootView is non-null, because every
 * call on it is null-safe.
 */
package com.dorromex.beebuild.ui.mine.sendinfo

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.dynamics.CustomSortBean
import com.dorromex.beebuild.util.UserInfoUtils
import com.lzy.okgo.OkGo

class SendInfoPresenter constructor(context: Context) : BaseKPresenter<SendInfoContract.View>(context), SendInfoContract.Presenter {

    override fun getSort() {
        OkGo.post<BaseResponse<MutableList<CustomSortBean>>>("https://api.sample-host.example/Front/Dynamic/dynamic_cat")
                .tag(mRootView)
                .params("token", UserInfoUtils.getUserInfoData().token)
                .execute(object : JsonCallback<BaseResponse<MutableList<CustomSortBean>>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<MutableList<CustomSortBean>>?) {
                        // A null response or null data ends the callback here, so the view gets no
                        // call at all.
                        val data=success?.data?:return
                        mRootView?.onSortSuccess(data)

                    }
                })
    }

    override fun addDynamic(images: String, video: String, cid_1: String, topic_1: String, topic_2: String, lat: String, lng: String,
                            address: String, item_ids: String, title: String, content: String, type: String,city_name: String) {
        // Each argument goes out as a request parameter under its own name, with the token added
        // first; the response is typed with Void, so only its info text is used.
        OkGo.post<BaseResponse<Void>>("https://api.sample-host.example/Front/Dynamic/addDynamic")
                .tag(mRootView)
                .params("token", UserInfoUtils.getUserInfoData().token)
                .params("images", images)
                .params("video", video)
                .params("cid_1", cid_1)
                .params("topic_1", topic_1)
                .params("topic_2", topic_2)
                .params("lat", lat)
                .params("lng", lng)
                .params("address", address)
                .params("item_ids", item_ids)
                .params("title", title)
                .params("content", content)
                .params("type", type)
                .params("city_name",city_name)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {

                        // The server's info message is passed to the view as the success text.
                        mRootView?.onAddDynamicSuccess(success!!.info)

                    }
                })
    }

}
