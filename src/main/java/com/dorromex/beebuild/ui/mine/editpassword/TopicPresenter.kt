/*
 * Fetches topic lists, dynamic feed pages and video pages for a TopicContract view. Each method
 * posts form parameters with OkGo, tags the request with the attached view and passes the
 * response's data to the matching view callback. A response whose data is null is dropped with no
 * view call. Only getTopic depends on login state, sending the stored token when logged in.
 */
package com.dorromex.beebuild.ui.mine.editpassword

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.home.DynListBean
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.mine.sendinfo.topic.TopicBean
import com.dorromex.beebuild.ui.mine.sendinfo.topic.TopicContract
import com.dorromex.beebuild.util.UserInfoUtils
import com.lzy.okgo.OkGo

class TopicPresenter(context: Context) : BaseKPresenter<TopicContract.View>(context), TopicContract.Presenter {

    override fun getTopic() {
        // Users who are not logged in send an empty token instead of leaving the parameter out.
        var token = ""
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getUserInfoData().token!!
        }
        OkGo.post<BaseResponse<List<TopicBean>>>("https://api.example/Front/Dynamic/dynamic_topic")
                .tag(mRootView)
                .params("token", token)
                .execute(object : JsonCallback<BaseResponse<List<TopicBean>>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<List<TopicBean>>?) {
                        val data = success?.data
                        // A null response or null data ends the call here, and the view gets
                        // neither a success nor a failure from this code.
                        if (data != null)
                            mRootView?.onGetTopicSuccess(data)
                    }

                })

    }

    /**
     * Every filter is sent as given, including empty strings; p is sent as an Int here but as a
     * String in videoList.
     */
    override fun getDynList(
        type: String,
        cid_1: String,
        uid: String,
        p: Int,
        city_name: String,
        topic_2: String,
        cid_2: String
    ) {
        OkGo.post<BaseResponse<List<DynListBean>>>("https://api.example/Front/IndexApi/dynamic_list")
                .tag(mRootView)
                .params("type", type)
                .params("cid_1", cid_1)
                .params("uid", uid)
                .params("p", p)
                .params("city_name", city_name)
                .params("topic_2", topic_2)
                .params("cid_2", cid_2)
                .execute(object : JsonCallback<BaseResponse<List<DynListBean>>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<List<DynListBean>>?) {
                        val data = success?.data
                        // The list may be empty; only a null list is skipped.
                        if (data != null)
                            mRootView?.onDynListSuccess(data)
                    }

                })

    }

    /**
     * Unlike the two list calls, this returns a single TiktokBean instead of a list.
     */
    override fun videoList(p: String, uid: String, dynamic_id: String) {
        OkGo.post<BaseResponse<TiktokBean>>("https://api.example/Front/IndexApi/videoList")
                .tag(mRootView)
                .params("p", p)
                .params("uid", uid)
                .params("dynamic_id", dynamic_id)
                .execute(object : JsonCallback<BaseResponse<TiktokBean>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<TiktokBean>?) {
                        val data = success?.data
                        if (data != null)
                            mRootView?.onVideoListSuccess(data)
                    }

                })

    }

}
