/*
 * Declares the fans-message screen's requests and callbacks. FansPresenter posts each request and
 * reports the result through the matching on...Success method, or through onFail when the message
 * list request fails.
 */
package unnamed

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.home.msg.tem.TemBean
import com.dorromex.beebuild.ui.mine.JudgmentBean

interface FansContract {

    interface Presenter : IPresenter<View> {
        fun getMsg(token: String, type: String, p: Int)
        fun attend(token: String, store_id: String, type: String, att_uid: String)
        fun read(token: String, message_id: String)
        fun judgmentUserInfo(uid : String)
    }

    interface View : IBaseView {
        fun onMsgSuccess(list: List<TemBean>)
        fun onAttendSuccess(info: String)
        fun onReadSuccess(info: String)
        fun onJudgmentSuccess(bean: JudgmentBean)
    }
}
