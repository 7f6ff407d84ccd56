/*
 * Shows the detail screen for one dynamic, given by the dynamic_id extra. Its body loads in a web
 * view, and around it sit like, collect, comment and share controls, an inline comment list, a
 * popup comment list and a two-column feed of other dynamics at the bottom. initView wires the
 * listeners and fires the first DynDelPresenter requests. The presenter answers through the
 * TextDynDelContract.View callbacks below, which fill delBean and the lists. Shared counters tie
 * the parts together: p pages the feed, commentPage pages the popup, and pos remembers the last
 * clicked item.
 */
package com.dorromex.beebuild.ui.home.dyndel.raiders

import android.content.Context
import android.content.Intent
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.base.EventCustom
import com.dorromex.beebuild.ui.home.DynListBean
import com.dorromex.beebuild.ui.home.HomeContentAdapter
import com.dorromex.beebuild.ui.home.dyndel.CommentAdapter
import com.dorromex.beebuild.ui.home.dyndel.DynDelBean
import com.dorromex.beebuild.ui.home.dyndel.diary.DiaryContentAdapter
import com.dorromex.beebuild.ui.home.dyndel.diary.DiaryDelActivity
import com.dorromex.beebuild.ui.home.dyndel.textpicdel.DynDelPresenter
import com.dorromex.beebuild.ui.home.dyndel.textpicdel.RelatedComAdapter
import com.dorromex.beebuild.ui.home.dyndel.textpicdel.TextDynDelActivity
import com.dorromex.beebuild.ui.home.dyndel.textpicdel.TextDynDelContract
import com.dorromex.beebuild.ui.home.dyndel.video.CommentListBean
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.dyndel.video.VideoDelActivity
import com.dorromex.beebuild.ui.home.dyndel.video.XCommentPopup
import com.dorromex.beebuild.ui.mine.HomePageActivity
import com.dorromex.beebuild.ui.mine.JudgmentBean
import com.dorromex.beebuild.ui.mine.editinfo.PersonalBean
import com.dorromex.beebuild.ui.shop.ShopDetailActivity
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.PreferencesUtils
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.yali.util.SpacesItemDecoration
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import kotlinx.android.synthetic.main.activity_raiders_del.*

import org.simple.eventbus.EventBus

import unnamed.SharePopup

/**
 * Acts as the presenter's view. initView attaches it first, so every later presenter call can
 * deliver its result to the callbacks here.
 */
class RaidersDelActivity : BaseKActivity(), TextDynDelContract.View {

    /**
     * Stays empty when the user is not logged in, and is then sent as-is in every request that
     * takes a uid.
     */
    var uid= ""//用户id
    var dynamic_id = ""//动态id
    var like_num = 0//点赞量
    var p = 1
    var token = ""
    var is_follow = 0
    /**
     * Set from the detail response and drives which like icon is shown.
     */
    var is_like = 0//0是未点赞，1是点赞
    var att_uid = ""
    /**
     * Flipped locally by oncollectSuccess, so it must match the server state last loaded by
     * onGetDynDelSuccess.
     */
    var is_collect = 0//0是未收藏，1是已收藏
    /**
     * Counted locally after each collect toggle instead of being reloaded.
     */
    var collect_num = 0
    var topic = ""
    var topic2 = ""
    var relatedComAdapter: RelatedComAdapter? = null
    var relatedData: ArrayList<DynDelBean.ItemIdsBean> = arrayListOf()
    var commentData: ArrayList<DynDelBean.CommentBean> = arrayListOf()
    var contentData: ArrayList<DynDelBean.ContentBean> = arrayListOf()
    lateinit var delBean: DynDelBean
    var city_name = ""
    var contentAdapter: HomeContentAdapter? = null
    var diaryAdapter: DiaryContentAdapter? = null

    /**
     * 评论对象 用户参数
     */
    var isCommentUser = false

    /**
     * The presenter is created on first access, which is the attachView call at the top of
     * initView.
     */
    val mPresenter by lazy { DynDelPresenter(this) }

    override fun layoutId(): Int {
        return R.layout.activity_raiders_del
    }

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener { finish() }
        // token and uid are filled only for a logged-in user. The !! operators throw if the login
        // check passes but either value is null.
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.token!!
            uid = UserInfoUtils.getUserInfoData().id!!
            mPresenter.getUserInfo(uid)
        }
        // The feed query uses the saved city, or an empty string if none is stored.
        city_name =
            PreferencesUtils.getString(mContext, "city", "")

        // The screen needs the launching intent to carry a dynamic_id extra. Every request, share
        // link and the web body are keyed by it.
        dynamic_id = intent.getStringExtra("dynamic_id")
        Log.i(">>>>dynamic_id", dynamic_id)
        // The body is rendered server-side. The dynamic_id is appended to the query string as a
        // raw value.
        web.loadUrl("http://api.example/Front/IndexApi/web_recommend?dynamic_id=" + dynamic_id)

        comAdapter = CommentAdapter()
        rev_comment.layoutManager = LinearLayoutManager(mContext)
        rev_comment.adapter = comAdapter
        // Clearing focus and making the list non-focusable stops it from taking focus away from
        // the surrounding scroll view.
        rev_comment.clearFocus()
        rev_comment.isFocusable = false
        // position indexes commentData, which always holds the list last set on comAdapter in
        // onGetDynDelSuccess.
        comAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // isCommentUser makes onJudgmentSuccess open this commenter's page instead of the
                // author's. That callback resets the flag afterwards.
                R.id.iv_head -> {
                    isCommentUser = true
                    commentUserUid = commentData[position].uid
                    mPresenter.judgmentUserInfo(commentData[position].uid)
                }
                // pos is overwritten here. onCommentLikeSuccess then reloads the detail, so the
                // new like state comes from the server and is not patched locally.
                R.id.iv_effion -> {
                    pos = position
                    mPresenter.comment_like(
                        token,
                        commentData[position].id
                    )
                }
            }
        }

        // delBean is assigned only in onGetDynDelSuccess. Until that first success, the title,
        // home and share handlers that read it do nothing.
        mPresenter.getDynDel(dynamic_id, uid, p)

        et_content.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME "send" action is handled. Returning true consumes it, so the keyboard does not
                // perform its default action.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    val text = et_content.text.toString()
                    // Whitespace-only input is rejected. The text that is sent is trimmed, so "
                    // hi " is posted as "hi".
                    if (!StringUtils.isEmpty(text.trim())) {//发布评论
                        val imm =
                            et_content.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        // The keyboard is hidden using the window token of whichever view
                        // currently has focus.
                        imm.hideSoftInputFromWindow(
                            currentFocus!!.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                        // On success, onCommentSuccess clears the field and reloads both the
                        // detail and the popup's current comment page.
                        mPresenter.comment(
                            token,
                            dynamic_id,
                            et_content.text.toString().trim()
                        )
                    } else {
                        showToast("请输入评论内容")
                    }
                    return true // 消费掉事件
                }
                return false

            }
        })

        // Only the request is sent here. The icon and count change in oncollectSuccess, after the
        // server answers.
        im_collect.setOnClickListener {
            //收藏
            mPresenter.collect(token, dynamic_id)
        }

        // The response triggers a full detail reload in onDynamicLikeSuccess, which redraws the
        // like icon and count.
        im_tem.setOnClickListener {//点赞
            mPresenter.dynamic_like(token, dynamic_id)
        }

        scroll_view.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // The header bar hides only at the very top and appears on any downward scroll
                // step. Scrolling back up without reaching 0 leaves it as it is. Example: scrollY
                // 0→40 shows it, 40→10 keeps it, and 10→0 hides it.
                if (scrollY == 0) {
                    lin_title.visibility = View.GONE
                } else if (scrollY - oldScrollY > 0) {
                    if (lin_title.visibility == View.GONE) {
                        lin_title.visibility = View.VISIBLE
                    }
                }
            }

        })
        //头像点击
        lin_title.setOnClickListener {
            if (!::delBean.isInitialized) return@setOnClickListener
            Log.i(">>>ID", delBean.uid)
            mPresenter.judgmentUserInfo(delBean.uid)
        }
        // Does the same as the header tap: it looks up the author and lets onJudgmentSuccess
        // choose a user page or a shop page.
        lin_home.setOnClickListener {
            if (!::delBean.isInitialized) return@setOnClickListener
            Log.i(">>>>测试", "111111")
            mPresenter.judgmentUserInfo(delBean.uid)
        }
        //分享
        im_share.setOnClickListener {
            if (!::delBean.isInitialized) return@setOnClickListener
            // Opens a draggable share sheet. Its callback reads delBean when a choice is made, so
            // the values come from the detail loaded last.
            XPopup.Builder(mContext)
                .enableDrag(true)
                .asCustom(
                    mContext?.let {
                        SharePopup(it, object : SharePopup.DialogDelegate {
                            // Types 1 and 2 share a webpage directly through the WeChat or Moments
                            // platform. Both use the same title, image and dynamic_id link.
                            override fun onCallContent(type: String) {//分享类型：1微信，2朋友圈，3QQ
                                if ("1" == type) {
                                    val shareParams = Platform.ShareParams()
                                    shareParams.title = delBean.title//标题
                                    shareParams.text = "我在示例App发现了一种不错的设计风格，建材搭配很时尚，快来帮我看一下吧～"//描述
                                    shareParams.shareType = Platform.SHARE_WEBPAGE//选择分享类型
                                    shareParams.imageUrl = delBean.images//网络地址
                                    shareParams.url =
                                        "http://api.example/Front/PublicApi/dynamic?dynamic_id=" + dynamic_id
                                    val plat = ShareSDK.getPlatform(
                                        Wechat.NAME
                                    )//选择平台
                                    plat.share(shareParams)//代码中实现分享
                                } else if ("2" == type) {
                                    val shareParams = Platform.ShareParams()
                                    shareParams.title = delBean.title//标题
                                    shareParams.text = "我在示例App发现了一种不错的设计风格，建材搭配很时尚，快来帮我看一下吧～"//描述
                                    shareParams.shareType = Platform.SHARE_WEBPAGE
                                    shareParams.imageUrl = delBean.images//网络地址
                                    shareParams.url =
                                        "http://api.example/Front/PublicApi/dynamic?dynamic_id=" + dynamic_id
                                    val plat = ShareSDK.getPlatform(WechatMoments.NAME)
                                    plat.share(shareParams)
                                } else if ("3" == type) {
                                    // Title, image and link are captured once, then written again
                                    // onto the platform's own params in the customize callback
                                    // below.
                                    val title = delBean.title
                                    val images = delBean.images
                                    val url =
                                        "http://api.example/Front/PublicApi/dynamic?dynamic_id=" + dynamic_id
                                    val oks = OnekeyShare()
                                    oks.setImageUrl(images)
                                    oks.setUrl(url)
                                    oks.setText("我在示例App发现了一种不错的设计风格，建材搭配很时尚，快来帮我看一下吧～")
                                    oks.setTitle(title)
                                    oks.setPlatform(
                                        QQ.NAME
                                    )
                                    oks.setDisappearShareToast(true)
                                    oks.setShareContentCustomizeCallback(object :
                                        ShareContentCustomizeCallback {
                                        override fun onShare(
                                            platform: Platform?,
                                            paramsToShare: Platform.ShareParams
                                        ) {
                                            paramsToShare.title = title
                                            paramsToShare.url = url
                                            paramsToShare.titleUrl = url
                                            paramsToShare.setQuote(title)
                                            paramsToShare.imageUrl = images
                                            paramsToShare.text =
                                                "我在示例App发现了一种不错的设计风格，建材搭配很时尚，快来帮我看一下吧～"
                                        }
                                    })
                                    // The result callbacks are empty, so completion, error and
                                    // cancel produce no message on this screen.
                                    oks.setCallback(object : PlatformActionListener {
                                        override fun onComplete(
                                            platform: Platform, i: Int,
                                            hashMap: HashMap<String, Any?>
                                        ) {

                                        }

                                        override fun onError(platform: Platform, i: Int, throwable: Throwable) {

                                        }

                                        override fun onCancel(platform: Platform, i: Int) {

                                        }
                                    })
                                    // Unlike types 1 and 2, the QQ path goes through the
                                    // OnekeyShare UI, which is shown with this context.
                                    oks.show(mContext)
                                }

                            }
                        })
                    }
                )
                .show()


        }
        //弹出评论窗口
        im_comment.setOnClickListener {
            comment()
        }
        // p pages only this list. The like and comment callbacks reload the detail at comment
        // page 1 without touching it.
        mPresenter.getDynList("2","0",uid,p,city_name,"")
        // A refresh restarts at page 1, which makes onDynListSuccess clear the list. Load-more
        // asks for the next page, and onFail rolls p back if it fails.
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.getDynList("2","0",uid,p,city_name,"")
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.getDynList("2","0",uid,p,city_name,"")
            }

        })
    }

    override fun initData() {

    }


    /**
     * This is the only place delBean is assigned, and assigning it enables the header, home and
     * share handlers. The count fields are parsed with toInt, which throws on a non-numeric
     * string.
     */
    override fun onGetDynDelSuccess(bean: DynDelBean) {
        delBean = bean
        is_collect = bean.is_collect
        collect_num = bean.collect_num.toInt()
        // The collect icon and flag are taken from the server value. Any non-zero value counts as
        // collected.
        if (bean.is_collect == 0) {
            im_collect.setBackgroundResource(R.mipmap.im_attend_no)
            is_collect = 0
        } else {
            im_collect.setBackgroundResource(R.mipmap.im_attend)
            is_collect = 1
        }
        is_like = bean.like_num.toInt()
        like_num = bean.like_num.toInt()
        if (bean.is_like == 0) {
            is_like = 0
            im_tem.setBackgroundResource(R.mipmap.im_tem)
        } else {
            is_like = 1
            im_tem.setBackgroundResource(R.mipmap.im_tem_true)
        }
        att_uid = bean.uid
        tv_dyn_title.text = bean.title
        // When memberinfo is null, the nickname and avatar views keep whatever they showed before.
        if (bean.memberinfo != null) {
            tv_title.text = bean.memberinfo.nickname
            ImageLoader.loadHead(mContext, im_head, bean.memberinfo.avatar)
            ImageLoader.loadHead(mContext, im_title_head, bean.memberinfo.avatar)
            tv_author.text = bean.memberinfo.nickname
        }
        // The text views show the server's strings unchanged, while the int copies above are used
        // for local counting.
        tv_im_comment_num.text = bean.comment_num
        tv_collect_num.text = bean.collect_num//收藏量
        tv_tem_num.text = bean.like_num//点赞量

        //评论列表
        commentData.clear()
        // commentData is refilled in place, so the positions used by the inline list's click
        // listener line up with what the adapter was given.
        commentData.addAll(bean.comment)
        comAdapter!!.setNewData(commentData)

        if (commentData.size > 0) {
            rev_comment.visibility = View.VISIBLE
        } else {
            rev_comment.visibility = View.GONE
        }

        // Posts the current like count under the tag "LIKE" on the default EventBus for any
        // subscriber elsewhere.
        val custom = EventCustom()
        custom.tag = "LIKE"
        custom.content1 = "" + like_num
        EventBus.getDefault().post(custom)
    }

    override fun onAttendSuccess(info: String) {
    }

    /**
     * Toggles the local state without reloading. Example: with is_collect 0 and collect_num 5, the
     * result is 1 and 6; a second success gives 0 and 5.
     */
    override fun oncollectSuccess(info: String) {
        showToast(info)
        // 收藏或者取消
        if (is_collect == 0) {
            is_collect = 1
            im_collect.setBackgroundResource(R.mipmap.im_attend)
            collect_num += 1
        } else {
            is_collect = 0
            im_collect.setBackgroundResource(R.mipmap.im_attend_no)
            collect_num -= 1
        }
        tv_collect_num.text = "" + collect_num
    }

    override fun onDynamicLikeSuccess(info: String) {
        showToast(info)
        // Reloads the detail with comment page 1, which refreshes the like icon, the count and the
        // inline comments.
        mPresenter.getDynDel(dynamic_id, uid, 1)
    }

    override fun onCommentLikeSuccess(info: String) {
        showToast(info)
        mPresenter.getDynDel(dynamic_id, uid, 1)
        // Resets the popup to page 1 too, since the liked comment may have come from either list.
        commentPage = 1
        mPresenter.commentList("" + commentPage, uid, dynamic_id)
    }

    override fun onDeleteDynSuccess(info: String) {
        TODO("Not yet implemented")
    }

    override fun onCommentSuccess(info: String) {
        showToast(info)
        et_content.setText("")
        mPresenter.getDynDel(dynamic_id, uid, 1)
        // Reloads the popup at its current page rather than page 1, so an open popup stays on the
        // page it shows.
        mPresenter.commentList("" + commentPage, uid, dynamic_id)
    }


    /**
     * Example: if load-more for page 3 fails, p returns to 2, and the next load-more asks for page
     * 3 again.
     */
    override fun onFail(msg: String) {
        // Only the bottom list reports failures: its refresh or load-more ends, and a failed
        // load-more asks for the same page next time.
        if (p == 1) refresh_layout.finishRefresh() else p--
        refresh_layout.finishLoadMore()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 200 is the request code used by onJudgmentSuccess. Coming back from that page reloads
        // the detail only when it returned a result intent.
        if (200 == requestCode && data != null) {
            mPresenter.getDynDel(dynamic_id, uid, 1)
        }
    }


    /**
     * Stays null until comment() opens the popup. oncommentListSuccess skips the update while it
     * is null.
     */
    var commentPopup: XCommentPopup? = null
    var popupComments: ArrayList<CommentListBean> = arrayListOf()
    /**
     * Shared by the popup's page requests and the reloads after liking or posting a comment. It is
     * not reset when the popup reopens.
     */
    var commentPage = 1

    var comAdapter: CommentAdapter? = null
    var pos = 0

    var commentUserUid = ""

    var info = ""

    var imgList: ArrayList<String> = arrayListOf()

    var contentList: ArrayList<DynListBean> = arrayListOf()

    //添加评论
    fun comment() {
        // onToLike indexes popupComments. It holds only the page last delivered to the popup, so position
        // must be a position within that page.
        commentPopup = XPopup.Builder(this)
            .enableDrag(true)
            .asCustom(XCommentPopup(this, object : XCommentPopup.DialogDelegate {
                // Comments posted from the popup follow the same success path as the inline
                // editor.
                override fun onCallContent(content: String) {
                    mPresenter.comment(token, dynamic_id, content)
                }

                // The popup chooses the page. The reply arrives in oncommentListSuccess, which
                // replaces popupComments.
                override fun onGetList(page: Int) {
                    commentPage = page
                    mPresenter.commentList("" + commentPage, uid, dynamic_id)
                }

                override fun onToLike(position: Int) {
                    mPresenter.comment_like(token, popupComments[position].id)
                }

            })) as XCommentPopup
        commentPopup!!.show()
        // The popup is shown first and filled when the commentList reply arrives.
        mPresenter.commentList("" + commentPage, uid, dynamic_id)
    }

    /**
     * Replaces the list instead of appending, so the popup receives only the page just loaded.
     */
    override fun oncommentListSuccess(list: List<CommentListBean>) {
        popupComments.clear()
        popupComments.addAll(list)
        commentPopup?.onGetDataSuccess(popupComments)
    }

    override fun onJudgmentSuccess(bean: JudgmentBean) {
        // is_store 0 opens the person's page with the uid chosen by isCommentUser. Any other value
        // opens the shop page with store_id.
        if (0 == bean.is_store) {
            val intent = Intent(mContext, HomePageActivity::class.java)
            intent.putExtra("uid", if (isCommentUser) commentUserUid else delBean.uid)
            startActivityForResult(intent, 200)
        } else {
            val intent = Intent(mContext, ShopDetailActivity::class.java)
            intent.putExtra("shop_id", "" + bean.store_id)
            startActivityForResult(intent, 200)
        }
        // Reset here so a later tap on the header or home area looks up the author again.
        isCommentUser = false
    }


    /**
     * Loads the logged-in user's avatar. It is requested in initView only when a user is logged
     * in.
     */
    override fun onUserInfoSuccess(bean: PersonalBean) {
        //用户中心请求成功
        ImageLoader.loadHead(mContext, im_user, bean.avatar)

    }

    /**
     * Example: page 1 returning 10 items clears the list and then adds them. Page 2 returning 4
     * items adds them and marks no more data, because the count is below 10.
     */
    override fun onDynListSuccess(list: List<DynListBean>) {
        if (p == 1) {
            this.contentList.clear()
            refresh_layout.finishRefresh()
        }
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        this.contentList.addAll(list)
        // The layout manager, the spacing decoration and the adapter are set up only on the first
        // delivery, so decorations do not stack on later pages.
        if (contentAdapter == null) {
            contentAdapter =
                HomeContentAdapter()
            recyclerView_bottom.layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            recyclerView_bottom.addItemDecoration(SpacesItemDecoration(20))
            recyclerView_bottom.adapter = contentAdapter
            recyclerView_bottom.clearFocus()
            recyclerView_bottom.isFocusable = false
            contentAdapter!!.setNewData(this.contentList)
        } else {
            contentAdapter!!.setNewData(this.contentList)
            contentAdapter!!.notifyDataSetChanged()
        }
        refresh_layout.finishLoadMore()
        // The click listener is set again on every delivery, each time replacing the previous one.
        contentAdapter!!.setOnItemClickListener { adapter, view, position ->
            pos = position
            // Type "1" opens the text detail, "3" and "4" both open DiaryDelActivity, and "5"
            // opens another instance of this screen. Any other type does nothing.
            when (this.contentList[position].type) {
                "1" -> {//普通
                    val intent = Intent(mContext, TextDynDelActivity::class.java)
                    intent.putExtra("dynamic_id", this.contentList[position].id)
                    startActivity(intent)
                }
                "2" -> {//视频
                    // onVideoListSuccess forwards the clicked id, contentList[pos]. The screen's
                    // own dynamic_id stays for its like, collect, comment and share actions.
                    mPresenter.videoList("", "" + uid, this.contentList[position].id)
                }
                "3" -> {//全景图
                    val intent = Intent(mContext, DiaryDelActivity::class.java)
                    intent.putExtra("dynamic_id", this.contentList[position].id)
                    startActivity(intent)
                }
                "4" -> {//方案
                    val intent = Intent(mContext, DiaryDelActivity::class.java)//跳转日记
                    intent.putExtra("dynamic_id", this.contentList[position].id)
                    startActivity(intent)
                }
                "5" -> {//筑梦动态
                    val intent = Intent(mContext, RaidersDelActivity::class.java)
                    intent.putExtra("dynamic_id", this.contentList[position].id)
                    startActivity(intent)
                }
            }
        }

        // Switches between the feed and its empty view based on the whole accumulated list, not
        // just the last page.
        if (this.contentList.size > 0) {
            recyclerView_bottom.visibility = View.VISIBLE
            layout_dyn_empty.visibility = View.GONE
        } else {
            recyclerView_bottom.visibility = View.GONE
            layout_dyn_empty.visibility = View.VISIBLE
        }
    }

    /**
     * Filled from the video response and passed on whole to the video screen.
     */
    var mVideoList: ArrayList<TiktokBean.ListBean> = arrayListOf()
    override fun onVideoListSuccess(bean: TiktokBean) {
        // Opens the player only when StringUtils reports a non-empty list. Otherwise the click
        // produces nothing.
        if (!StringUtils.isEmpty(bean.getList())) {
            mVideoList.clear()
            mVideoList.addAll(bean.list)
            val intent = Intent(mContext, VideoDelActivity::class.java)
            intent.putExtra("page", bean.getPage())
            intent.putExtra("num", "" + bean.getNum())
            intent.putExtra("mVideoList", mVideoList)
            // The id comes from contentList[pos], whatever pos held when this response arrived,
            // not from this screen's own dynamic_id.
            intent.putExtra("dynamic_id", this.contentList[pos].id)
            startActivity(intent)
        }
    }
}
