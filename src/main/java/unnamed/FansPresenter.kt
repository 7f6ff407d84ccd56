/*
 * Implements the fans screen's requests as OkGo form POSTs, each tagged with the attached view.
 * Results come back through mRootView?., so nothing is delivered when no view is attached. Only
 * getMsg overrides onError and turns the failure into onFail; the other calls leave failures to
 * JsonCallback. attend and read expect only a message back. getMsg and judgmentUserInfo forward
 * parsed data and skip the view when that data is null.
 */
package unnamed

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.home.msg.tem.TemBean
import com.dorromex.beebuild.ui.mine.JudgmentBean
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class FansPresenter(context: Context) : BaseKPresenter<FansContract.View>(context), FansContract.Presenter {
    /**
     * Uses the same endpoint and fields as MsgCommentPresenter.getMsg; p is posted as a number.
     */
    override fun getMsg(token: String, type: String, p: Int) {
        OkGo.post<BaseResponse<List<TemBean>>>("https://api.app.example/Front/User/getMessageList")
                .tag(mRootView)
                .params("token", token)
                .params("type", type)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<List<TemBean>>>(mContext, false) {

                    override fun onSuccess(success: BaseResponse<List<TemBean>>?) {
                        val data = success?.data ?: return
                        mRootView?.onMsgSuccess(data)
                    }

                    // If the response carries no exception, toString() on the null message yields
                    // the text "null", so the view receives "null" rather than an empty string.
                    override fun onError(response: Response<BaseResponse<List<TemBean>>>?) {

                        mRootView?.onFail(response?.exception?.message.toString())

                    }
                })
    }

    override fun attend(token: String, store_id: String, type: String, att_uid: String) {
        OkGo.post<BaseResponse<Void>>("https://api.app.example/Front/Item/collectStore")
                .tag(mRootView)
                .params("token", token)
                .params("store_id", store_id)
                .params("type", type)
                .params("att_uid", att_uid)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    // Only info is read from the Void response, and success!! requires the body to
                    // be non-null.
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.onAttendSuccess(success!!.info)
                    }
                })
    }

    override fun read(token: String, message_id: String) {
        OkGo.post<BaseResponse<Void>>("https://api.app.example/Front/User/readMessage")
                .tag(mRootView)
                .params("token", token)
                .params("message_id", message_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.onReadSuccess(success!!.info)
                    }
                })
    }

    override fun judgmentUserInfo(uid: String) {
        // Unlike ChatPresenter's version, this call sends only the uid and no token.
        OkGo.post<BaseResponse<JudgmentBean>>("https://api.app.example/Front/IndexApi/is_store")
                .tag(getMRootView())
                .params("uid", uid)
                .execute(object : JsonCallback<BaseResponse<JudgmentBean>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<JudgmentBean>?) {
                        val data = success?.data ?: return
                        mRootView?.onJudgmentSuccess(data)
                    }
                })
    }
}
