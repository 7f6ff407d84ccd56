/*
 * Pairs the chat screen's requests with the view callbacks that answer them: toChat answers
 * through onToChatSuccess, chatDel through onChatDelSuccess, and judgmentUserInfo through
 * onJudgmentSuccess.
 */
package unnamed

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.mine.JudgmentBean
import com.dorromex.beebuild.ui.mine.chat.ChatDelBean

/**
 * Presenter and View are nested here, so each screen's pair is referred to as
 * ChatContract.Presenter and ChatContract.View.
 */
interface ChatContract {

    interface Presenter : IPresenter<View> {
        fun toChat(token : String, to_uid : String, content : String, type : String)
        fun chatDel(token: String, to_uid: String,  p : String)
        fun judgmentUserInfo(uid : String)

    }

    interface View : IBaseView {
        fun onToChatSuccess(info : String)
        fun onChatDelSuccess(bean : ChatDelBean)
        fun onJudgmentSuccess(bean: JudgmentBean)
    }

}
