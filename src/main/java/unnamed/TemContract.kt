/*
 * Pairs a presenter for message lists, video lists, marking a message as read and the store check
 * with a view that has one success callback for each request.
 */
package unnamed

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.msg.tem.TemBean
import com.dorromex.beebuild.ui.mine.JudgmentBean

interface TemContract {
    interface Presenter : IPresenter<View> {
        fun getMsg(token: String, type: String, p : Int)

        /**
         * Unlike getMsg, the page here is passed as a String.
         */
        fun videoList(p: String, uid: String, dynamic_id: String)
        fun read(token: String,message_id:String)
        /**
         * 判断是否是店铺
         */
        fun judgmentUserInfo(uid : String)
    }

    interface View : IBaseView {
        /**
         * 成功获取消息列表
         */
        fun onMsgSuccess(data: List<TemBean>)
        fun onVideoListSuccess(bean: TiktokBean)
        fun onReadSuccess(info:String)
        fun onJudgmentSuccess(bean: JudgmentBean)
    }
}
