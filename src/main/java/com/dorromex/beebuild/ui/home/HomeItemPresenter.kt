/*
 * Sends the home feed's three form POST requests through OkGo and hands each parsed BaseResponse
 * payload to the attached HomeItemContract.View. Each request is tagged with the current root
 * view. A success result is forwarded only when the response and its data are both non-null and
 * getMRootView() still returns a view. Only getDynList reports failures to the view; the other two
 * leave failures to JsonCallback's own handling.
 */
package com.dorromex.beebuild.ui.home

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class HomeItemPresenter(context: Context) : BaseKPresenter<HomeItemContract.View>(context), HomeItemContract.Presenter {

    /**
     * Posts with no parameters; a null data field produces no callback.
     */
    override fun getBanner() {
        OkGo.post<BaseResponse<BannerBean>>("https://app.shop.example/Front/IndexApi/index_recommend")
                .tag(getMRootView())
                .execute(object : JsonCallback<BaseResponse<BannerBean>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<BannerBean>?) {
                        if (success != null) {
                            success.data?.let {
                                getMRootView()?.onBannerSuccess(it)
                            }
                        }
                    }

                })
    }

    override fun getDynList(type: String, cid_1: String, uid: String, p: Int,city_name:String,topic_2:String) {
        // All six arguments go out as form fields under the same names as the parameters.
        OkGo.post<BaseResponse<List<DynListBean>>>("https://app.shop.example/Front/IndexApi/dynamic_list")
                .tag(getMRootView())
                .params("type", type)
                .params("cid_1", cid_1)
                .params("uid", uid)
                .params("p", p)
                .params("city_name", city_name)
                .params("topic_2", topic_2)
                .execute(object : JsonCallback<BaseResponse<List<DynListBean>>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<List<DynListBean>>?) {
                        if (success != null) {
                            success.data?.let {
                                getMRootView()?.onDynListSuccess(it)
                            }
                        }
                    }

                    override fun onError(response: Response<BaseResponse<List<DynListBean>>>?) {
                        // When the response or its exception is null, onFail receives the text
                        // "null", because toString is called on a nullable value.
                        getMRootView()?.onFail(response?.exception?.message.toString())
                    }

                })
    }

    override fun videoList(p: String, uid: String, dynamic_id: String) {
        // Unlike getDynList, p is sent here as a String.
        OkGo.post<BaseResponse<TiktokBean>>("https://app.shop.example/Front/IndexApi/videoList")
                .tag(getMRootView())
                .params("p", p)
                .params("uid", uid)
                .params("dynamic_id", dynamic_id)
                .execute(object : JsonCallback<BaseResponse<TiktokBean>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<TiktokBean>?) {
                        if (success != null) {
                            success.data?.let {
                                getMRootView()?.onVideoListSuccess(it)
                            }
                        }
                    }

                })

    }
}
