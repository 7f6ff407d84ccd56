/*
 * Declares the view callbacks and presenter requests shared by DynDelPresenter and its screen.
 * Each presenter request has one matching view callback, which the presenter calls when that
 * request succeeds. Requests whose reply carries data hand the parsed bean or list to the view.
 * The comment, attend, collect, like and delete requests hand over only the server's info string.
 */
package com.dorromex.beebuild.ui.home.dyndel.textpicdel

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.home.DynListBean
import com.dorromex.beebuild.ui.home.dyndel.DynDelBean
import com.dorromex.beebuild.ui.home.dyndel.video.CommentListBean
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.mine.JudgmentBean
import com.dorromex.beebuild.ui.mine.editinfo.PersonalBean

interface TextDynDelContract {
    /**
     * The view receives only success callbacks from this contract; failure reporting beyond
     * IBaseView is left to whatever IBaseView declares.
     */
    interface View : IBaseView {
        //获取动态详情成功
        fun onGetDynDelSuccess(dynDel:DynDelBean)
        //评论成功
        fun onCommentSuccess(info: String)
        //关注成功
        fun onAttendSuccess(info: String)
        //收藏成功
        fun oncollectSuccess(info: String)
        //点赞
        fun onDynamicLikeSuccess(info: String)
        //评论点赞
        fun onCommentLikeSuccess(info: String)
        //评论列表
        fun oncommentListSuccess(comment: List<CommentListBean>)

        //判断用户商家信息
        fun onJudgmentSuccess(bean:JudgmentBean)

        //个人信息
        fun onUserInfoSuccess(bean:PersonalBean)

        //动态列表
        fun onDynListSuccess(diary: List<DynListBean>)

        //短视频列表
        fun onVideoListSuccess(video:TiktokBean)

        //删除动态
        fun onDeleteDynSuccess(info:String)
    }

    /**
     * Comment, attend, collect and both like requests take the token from the caller, while
     * judgmentUserInfo, getUserInfo and deleteDyn take none; p is an Int in getDynDel and
     * getDynList but a String in commentList and videoList.
     */
    interface Presenter : IPresenter<View> {
        //获取图文动态详情
        fun getDynDel(dynamic_id: String,uid:String,p: Int)
        //评论
        fun comment(token: String, dynamic_id: String, content: String)
        //关注
        fun attend(token: String,store_id:String,type:String,att_uid:String)
        //收藏
        fun collect(token: String,dynamic_id: String)
        //点赞
        fun dynamic_like(token: String, dynamic_id: String)
        //评论点赞
        fun comment_like(token: String, comment_id: String)
        //获取评论列表
        fun commentList(p:String,uid: String, dynamic_id: String)

        //判断用户商家信息
        fun judgmentUserInfo(uid:String)

        //获取个人信息
        fun getUserInfo(uid:String)

        //获取动态列表
        fun getDynList( type:String,
                 cid_1:String, uid:String, p:Int,
                 city_name:String, topic_2:String)

        //短视频列表
        fun videoList(p:String,uid:String,dynamic_id:String)

        //删除动态
        fun deleteDyn(dynamic_id:String)
    }
}
