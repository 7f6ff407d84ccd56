/*
 * Shows a paged list of comment messages (message type "3") for the logged-in user and handles
 * taps on each entry. The presenter fetches pages, and its results come back through the
 * CommentContract.View callbacks, which merge them into contentList and refresh the adapter. The
 * shared page counter p is reset to 1 by onResume and by pull-to-refresh, raised by load-more and
 * lowered again by onFail. A tap either requests a read mark and opens a detail screen chosen by
 * dynamic_type, or opens a reply popup. Small videos and avatars need a second request, and its
 * callback does the navigation using dynamic_id or pos, which are saved before that request is
 * sent.
 */
package com.dorromex.beebuild.ui.home.msg.comment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.home.dyndel.diary.DiaryDelActivity
import com.dorromex.beebuild.ui.home.dyndel.textpicdel.TextDynDelActivity
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.dyndel.video.VideoDelActivity
import com.dorromex.beebuild.ui.home.msg.MsgCommentAdapter
import com.dorromex.beebuild.ui.home.msg.tem.TemBean
import com.dorromex.beebuild.ui.mine.HomePageActivity
import com.dorromex.beebuild.ui.mine.JudgmentBean
import com.dorromex.beebuild.ui.shop.ShopDetailActivity
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_comment.*

import java.util.ArrayList

import unnamed.CommentContract
import unnamed.MsgCommentPresenter
import unnamed.XMsgCommentPopup

/**
 * 消息评论列表
 */
class CommentActivity : BaseKActivity(),CommentContract.View{

    /**
     * Created on first use with this activity as its view; initView also calls attachView before
     * any request is made.
     */
    val mPresenter: MsgCommentPresenter by lazy { MsgCommentPresenter(this) }

    var adapter: MsgCommentAdapter? = null

    /**
     * Index of the last tapped avatar, saved so that onJudgmentSuccess can read that item's uid
     * once the judgment response arrives.
     */
    var pos: Int = 0
    /**
     * token and uid are filled only in initView, and only when the user is logged in; otherwise
     * they keep their initial values.
     */
    var token: String = ""
    var uid: String = ""
    /**
     * Current page number, starting at 1; onMsgSuccess uses it to decide between replacing and
     * appending.
     */
    var p: Int = 1
    /**
     * Backing list owned by this activity; item-click positions index straight into it because the
     * adapter is handed this same list.
     */
    var contentList: ArrayList<TemBean> = ArrayList()
    var type: String = ""

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen and reloads from page 1, so the result replaces
        // the list.
        p = 1
        mPresenter.getMsg(token, "3", p)
    }

    override fun initView() {
        mPresenter.attachView(this)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "评论"

        if (UserInfoUtils.isLogin()) {
            // The !! operators throw if the login data has no token or id.
            token = UserInfoUtils.getToken()!!
            uid = UserInfoUtils.getUserInfoData().id!!
        }

        findViewById<ImageView>(R.id.image_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }

        })

        adapter = MsgCommentAdapter()
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter

        recycler_view.clearFocus()
        recycler_view.isFocusable = false
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Requests the next page; onMsgSuccess appends it, and onFail gives the page
                // number back if the request fails.
                p += 1
                mPresenter.getMsg(token, "3", p)
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                p = 1
                mPresenter.getMsg(token, "3", p)
            }

        })

        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.layout_like    //文本帖
                , R.id.small_video_iv   //小视频
                , R.id.item_pic //随手拍
                , R.id.layout_pic ->{
                // Content taps send the read request but leave the local is_read flag and the row
                // unchanged, unlike the avatar and reply branches.
                if (contentList[position].is_read.equals("0")) {
                    mPresenter.read(token, contentList[position].id!!)
                }
                when (contentList[position].dynamic_type) {
                    "1"-> {//文本帖
                        val intent = Intent(mContext, TextDynDelActivity::class.java)
                        intent.putExtra("dynamic_id", contentList[position].link_id)
                        startActivity(intent)
                    }
                    "2"-> {//小视频
                        // Saved because navigation waits for the video list response, and
                        // onVideoListSuccess forwards this id to VideoDelActivity.
                        dynamic_id = contentList[position].link_id!!
                        // 查看动态
                        mPresenter.videoList("", "" + uid, contentList[position].link_id!!)
                    }
                    "3"-> {//随手拍
                        val intent = Intent(mContext, DiaryDelActivity::class.java)
                        intent.putExtra("dynamic_id", contentList[position].link_id)
                        startActivity(intent)
                    }
                    "4"-> {//随手记
                        val intent = Intent(mContext, DiaryDelActivity::class.java)
                        intent.putExtra("dynamic_id", contentList[position].link_id)
                        startActivity(intent)
                    }
                    "5"-> {
                    }
                }
            }
                R.id.user_icon//头像
                ->{
                    // Remembered for onJudgmentSuccess, which decides between the user home page
                    // and the shop page.
                    pos = position
                    contentList[position].uid?.let { mPresenter.judgmentUserInfo(it) }
                    // Flips the flag locally and redraws the row at once, then tells the server.
                    if (contentList[position].is_read.equals("0")) {
                        contentList[position].is_read = "1"
                        adapter.notifyItemChanged(position)
                        mPresenter.read(token, contentList[position].id!!)
                    }
                }
                R.id.layout_isread//回复
                ->{
                    if (contentList[position].is_read.equals("0")) {
                        contentList[position].is_read = "1"
                        adapter.notifyItemChanged(position)
                        mPresenter.read(token, contentList[position].id!!)
                    }
                    // Items whose type is "6" get the read handling only, with no reply popup.
                    if (!"6".equals(contentList[position].type)) {
                        var dialog =
                            XPopup.Builder(mContext)
                                .enableDrag(true)
                                .asCustom(XMsgCommentPopup(mContext, object : XMsgCommentPopup.DialogDelegate {
                                    override fun onCallContent(content: String) {
                                        // Sends the text typed in the popup as a reply to this
                                        // item's comment_id; onReplySuccess shows the result as a
                                        // toast.
                                        mPresenter.reply(token, contentList[position].comment_id!!,content)
                                    }
                                }))
                        dialog.show()
                    }
                }
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_comment
    }


    override fun onMsgSuccess(list: List<TemBean>) {
        // Page 1, whether from onResume or from refresh, replaces the list instead of appending to
        // it.
        if (p == 1) {
            contentList.clear()
            refreshlayout.finishRefresh()
        }

        // A page with fewer than 10 items is taken as the last one; for example, if page 3 returns
        // 4 items, load-more is turned off.
        if (list.size < 10) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }

        contentList.addAll(list)
        // The same contentList is passed every time, so the adapter always shows the accumulated
        // pages.
        adapter!!.setNewData(contentList)
        refreshlayout.finishLoadMore()

        // Switches between the list and the empty-state layout based on the merged list, not on
        // the last page alone.
        if (contentList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }else{
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onReadSuccess(info: String) {
    }

    override fun onReplySuccess(info: String) {
        showToast(info)
    }

    var dynamic_id = ""
    var mVideoList: ArrayList<TiktokBean.ListBean> = ArrayList()
    override fun onVideoListSuccess(bean: TiktokBean) {
        // Opens the player only when the response has videos; otherwise the tap has no visible
        // effect.
        if (!StringUtils.isEmpty(bean.list)) {
            mVideoList.clear()
            mVideoList.addAll(bean.list)
            val intent = Intent(mContext, VideoDelActivity::class.java)
            intent.putExtra("page", bean.page)
            intent.putExtra("num", "" + bean.num)
            intent.putExtra("mVideoList", mVideoList)
            intent.putExtra("dynamic_id", dynamic_id)
            startActivity(intent)
        }
    }

    override fun onJudgmentSuccess(bean: JudgmentBean) {
        // is_store 0 opens the user's home page using the uid of the item at pos; any other value
        // opens the shop detail page for store_id.
        if (bean.is_store == 0) {
            val intent = Intent(mContext, HomePageActivity::class.java)
            intent.putExtra("uid", contentList[pos].uid)
            startActivity(intent)
        } else {
            val intent = Intent(mContext, ShopDetailActivity::class.java)
            intent.putExtra("shop_id", "" + bean.store_id)
            startActivity(intent)
        }
    }

    override fun onFail(msg: String) {
        // A failed load-more gives its page back, so the next one asks for it again.
        if (p > 1) p--
        refreshlayout.finishRefresh()
        // Both are finished because the failed request may have come from either a refresh or a
        // load-more.
        refreshlayout.finishLoadMore()
    }
}
