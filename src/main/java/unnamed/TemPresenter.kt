/*
 * Each method posts one OkGo request tagged with the view and hands the parsed payload to the
 * matching view callback. Null data is dropped without a callback, and only getMsg reports errors
 * to onFail.
 */
package unnamed

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.msg.tem.TemBean
import com.dorromex.beebuild.ui.mine.JudgmentBean
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class TemPresenter(context: Context) : BaseKPresenter<TemContract.View>(context),
    TemContract.Presenter {

    /**
     * Same request and handling as PushPresenter.getMsg: the list goes to onMsgSuccess, and errors
     * go to onFail as a string that may read "null".
     */
    override fun getMsg(token: String, type: String, p: Int) {
        OkGo.post<BaseResponse<List<TemBean>>>("https://api.store.example/Front/User/getMessageList")
            .tag(mRootView)
            .params("token", token)
            .params("type", type)
            .params("p", p)
            .execute(object : JsonCallback<BaseResponse<List<TemBean>>>(mContext,false) {
                override fun onSuccess(response: BaseResponse<List<TemBean>>?) {
                    response?.data?.let {
                        mRootView?.onMsgSuccess(it)
                    }
                }
                override fun onError(response: Response<BaseResponse<List<TemBean>>>?) {
                    mRootView?.onFail(response?.exception?.message.toString())
                }
            })
    }

    /**
     * Sends page, uid and dynamic_id. A non-null TiktokBean goes to onVideoListSuccess, and
     * nothing happens on a null payload or on error.
     */
    override fun videoList(p: String, uid: String, dynamic_id: String) {
        OkGo.post<BaseResponse<TiktokBean>>("https://api.store.example/Front/IndexApi/videoList")
            .tag(mRootView)
            .params("p", p)
            .params("uid", uid)
            .params("dynamic_id", dynamic_id)
            .execute(object : JsonCallback<BaseResponse<TiktokBean>>(mContext,false) {
                override fun onSuccess(response: BaseResponse<TiktokBean>?) {

                    response?.data?.let {
                        mRootView?.onVideoListSuccess(it)
                    }
                }
            })
    }

    /**
     * The body is typed Void, so the view receives only the response's info text.
     */
    override fun read(token: String, message_id: String) {
        OkGo.post<BaseResponse<Void>>("https://api.store.example/Front/User/readMessage")
            .tag(mRootView)
            .params("token", token)
            .params("message_id", message_id)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true) {
                override fun onSuccess(response: BaseResponse<Void>?) {
                    // response!! throws if the callback gets a null response.
                    mRootView?.onReadSuccess(response!!.info)
                }
            })
    }
    /**
     * 判断是否是店铺
     */
    override fun judgmentUserInfo(uid: String) {
        // Posts the uid to is_store and gives a non-null JudgmentBean to onJudgmentSuccess.
        OkGo.post<BaseResponse<JudgmentBean>>("https://api.store.example/Front/IndexApi/is_store")
            .tag(mRootView)
            .params("uid", uid)
            .execute(object : JsonCallback<BaseResponse<JudgmentBean>>(mContext,false) {
                override fun onSuccess(response: BaseResponse<JudgmentBean>?) {
                    response?.data?.let {
                        mRootView?.onJudgmentSuccess(it)
                    }
                }
            })

    }

}
