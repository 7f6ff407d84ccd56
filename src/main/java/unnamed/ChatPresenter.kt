/*
 * Sends each chat action as an OkGo form POST and hands the parsed BaseResponse back to the
 * attached view. Every request is tagged with the view, which lets OkGo cancel them together by
 * that tag. Each callback goes through mRootView?., so a result that arrives with no view attached
 * is dropped. Only onSuccess is overridden, so failures are handled by JsonCallback's default
 * behaviour.
 */
package unnamed

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.mine.JudgmentBean
import com.dorromex.beebuild.ui.mine.chat.ChatDelBean
import com.dorromex.beebuild.util.UserInfoUtils
import com.lzy.okgo.OkGo

class ChatPresenter(context: Context) : BaseKPresenter<ChatContract.View>(context), ChatContract.Presenter {

    override fun toChat(token : String, to_uid : String, content : String, type : String) {
        // The body type is Void, so only the response's info text reaches the view. success!!
        // requires a non-null body, and mContext!! requires a context when the request is built.
        OkGo.post<BaseResponse<Void>>("https://api.app.example/Front/User/addChat")
                .tag(getMRootView())
                .params("token",token)
                .params("to_uid",to_uid)
                .params("content",content)
                .params("type",type)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.onToChatSuccess(success!!.info)
                    }
                })
    }

    override fun chatDel(token: String, to_uid: String, p : String) {
        OkGo.post<BaseResponse<ChatDelBean>>("https://api.app.example/Front/User/chatInfo")
                .tag(getMRootView())
                .params("token",token)
                .params("to_uid",to_uid)
                .params("p",p)
                .execute(object : JsonCallback<BaseResponse<ChatDelBean>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<ChatDelBean>?) {
                        // A null response or null data returns here without calling the view, so
                        // the screen gets no callback at all in that case.
                        val data = success?.data ?: return
                        mRootView?.onChatDelSuccess(data)
                    }
                })
    }

    override fun judgmentUserInfo(uid: String) {
        // Besides the uid, this call adds the token from UserInfoUtils instead of taking one from
        // the caller.
        OkGo.post<BaseResponse<JudgmentBean>>("https://api.app.example/Front/IndexApi/is_store")
                .tag(getMRootView())
                .params("uid", uid)
                .params("token", UserInfoUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<JudgmentBean>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<JudgmentBean>?) {
                        val data = success?.data ?: return
                        mRootView?.onJudgmentSuccess(data)
                    }
                })
    }
}
