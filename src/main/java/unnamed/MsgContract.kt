/*
 * Declares the message home screen's requests. chatList fills onChatListSuccess, readStatus fills
 * onReadStatusSuccess, and read answers with onReadSuccess, which carries the server's info text.
 */
package unnamed

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.home.msg.ChatListBean
import com.dorromex.beebuild.ui.home.msg.ReadStatusBean

interface MsgContract {

    interface Presenter : IPresenter<View> {
        /**
         * Here p comes before token, the reverse of the order in the other methods.
         */
        fun chatList(p : String,token : String)
        fun readStatus(token: String)
        fun read(token: String, message_id: String)
    }

    interface View : IBaseView {
        fun onChatListSuccess(list : List<ChatListBean>)
        fun onReadStatusSuccess(bean : ReadStatusBean)
        fun onReadSuccess(info : String)
    }
}
