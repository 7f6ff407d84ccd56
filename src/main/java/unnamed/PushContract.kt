/*
 * Pairs a presenter that asks for a page of messages by token, type and page number with a view
 * that receives the TemBean list.
 */
package unnamed

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.home.msg.tem.TemBean

interface PushContract {
    interface Presenter : IPresenter<View> {
        fun getMsg(token: String, type: String, p : Int)
    }

    interface View : IBaseView {
        fun onMsgSuccess(data: List<TemBean>)
    }
}
