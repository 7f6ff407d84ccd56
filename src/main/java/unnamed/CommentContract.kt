/*
 * Declares the comment-message screen's requests and the matching view callbacks.
 * MsgCommentPresenter answers each Presenter method through the View method of similar name.
 */
package unnamed

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.msg.tem.TemBean
import com.dorromex.beebuild.ui.mine.JudgmentBean

interface CommentContract {

    interface Presenter : IPresenter<View> {
        /**
         * Here p is an Int, while videoList takes its p as a String.
         */
        fun getMsg(token: String, type: String, p: Int)
        fun videoList(p: String, uid: String, dynamic_id: String)
        fun reply(token: String, comment_id: String, content: String)
        fun read(token: String, message_id: String)
        fun judgmentUserInfo(uid: String)
    }

    interface View : IBaseView {
        fun onMsgSuccess(list: List<TemBean>)
        fun onVideoListSuccess(list: TiktokBean)
        fun onReplySuccess(info: String)
        fun onReadSuccess(info: String)
        fun onJudgmentSuccess(bean: JudgmentBean)
    }

}
