/*
 * Publishes a user post by sending every caller-given field, plus the signed-in user's token, in
 * one form POST. On success it passes the server's info text to the view. It implements
 * PicturedynContract from the dynamics package, while reusing the same base presenter and
 * JsonCallback as the limited-buy presenter. Apart from the token, every value goes to the server
 * exactly as the caller passed it.
 */
package com.dorromex.beebuild.ui.home.limitedbuy

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.dynamics.PicturedynContract
import com.dorromex.beebuild.util.UserInfoUtils
import com.lzy.okgo.OkGo

class PicturedynPresenter(context: Context) :BaseKPresenter<PicturedynContract.View>(context),
        PicturedynContract.Presenter {
    override fun addDynamic(images: String, video: String, cid_1: String, topic_1: String, topic_2: String, lat: String, lng: String, address: String, item_ids: String, title: String, content: String, type: String, city_name: String) {

        OkGo.post<BaseResponse<Void>>("https://app.mall.example/Front/Dynamic/addDynamic")
                .tag(mRootView)
                .params("token", UserInfoUtils.getUserInfoData().token)
                .params("images",images)
                .params("video",video)
                .params("cid_1",cid_1)
                .params("topic_1",topic_1)
                .params("topic_2",topic_2)
                .params("lat",lat)
                .params("lng",lng)
                .params("address",address)
                .params("item_ids",item_ids)
                .params("title",title)
                .params("content",content)
                .params("type",type)
                .params("city_name",city_name)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true){
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // The body type is Void, so info is the only result the view receives, and
                        // success!! throws on a null response instead of skipping it.
                        mRootView?.onAddDynamicSuccess(success!!.info)
                    }
                })
    }



}
