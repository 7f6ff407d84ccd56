/*
 * Posts a message-list request through OkGo and passes the parsed result to the attached view. A
 * response with null data calls nothing, and a failed request goes to the view's onFail.
 */
package unnamed

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.home.msg.tem.TemBean
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class PushPresenter(context: Context) : BaseKPresenter<PushContract.View>(context),
    PushContract.Presenter {

    override fun getMsg(token: String, type: String, p: Int) {
        // Tags the request with the view, so it can be cancelled by that tag with OkGo.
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
                    // Kotlin's toString on a null message gives the text "null", so onFail always
                    // receives a non-null string.
                    mRootView?.onFail(response?.exception?.message.toString())
                }
            })
    }
}
