/*
 * Runs the message home screen's three requests as OkGo form POSTs tagged with the attached view.
 * chatList and readStatus forward parsed data only when the response and its data are non-null,
 * while read forwards only the info text. Only chatList overrides onError and reports through
 * onFail; other failures go to JsonCallback's default.
 */
package unnamed

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.home.msg.ChatListBean
import com.dorromex.beebuild.ui.home.msg.ReadStatusBean
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class MsgPresenter(context: Context) : BaseKPresenter<MsgContract.View>(context), MsgContract.Presenter {


    override fun chatList(p : String,token : String) {

        OkGo.post<BaseResponse<List<ChatListBean>>>("https://api.app.example/Front/User/chatList")
                .tag(getMRootView())
                .params("token",token)
                .params("p",p)
                .execute(object : JsonCallback<BaseResponse<List<ChatListBean>>>(mContext,false){
                    override fun onSuccess(success: BaseResponse<List<ChatListBean>>?) {
                        val data = success?.data ?: return
                        mRootView?.onChatListSuccess(data)
                    }
                    override fun onError(response: Response<BaseResponse<List<ChatListBean>>>?) {
                        // When the response has no exception, the view receives the text "null"
                        // rather than an empty string.
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

    override fun readStatus(token: String) {
        // Only the token is sent. A null response or null data means onReadStatusSuccess is never
        // called for this request.
        OkGo.post<BaseResponse<ReadStatusBean>>("https://api.app.example/Front/User/is_read")
                .tag(getMRootView())
                .params("token", token)
                .execute(object : JsonCallback<BaseResponse<ReadStatusBean>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<ReadStatusBean>?) {
                        val data = success?.data ?: return
                        mRootView?.onReadStatusSuccess(data)
                    }
                })
    }

    override fun read(token: String, message_id: String) {
        OkGo.post<BaseResponse<Void>>("https://api.app.example/Front/User/readMessage")
                .tag(getMRootView())
                .params("token",token)
                .params("message_id",message_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // success!! requires a non-null body. The same readMessage call also
                        // appears in FansPresenter and MsgCommentPresenter.
                        mRootView?.onReadSuccess(success!!.info)
                    }
                })
    }

}
