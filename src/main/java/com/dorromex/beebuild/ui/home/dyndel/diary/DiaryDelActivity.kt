/*
 * Shows one diary post in full: its content blocks, author, follow, collect and like state,
 * related products and comments, with a paged two-column feed of other posts below. initView sends
 * every request through DynDelPresenter. Results come back through the TextDynDelContract.View
 * callbacks, which fill the views and set state fields (delBean, is_follow, is_collect,
 * collect_num, commentData) that later taps read. Likes, comments and returns from a profile
 * reload the whole detail with getDynDel, while follows and collects flip local state. EventBus
 * events LIKE, ATTEN and DELETE_DYN tell other screens about changes.
 */
package com.dorromex.beebuild.ui.home.dyndel.diary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.Log
import android.view.Gravity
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
import com.dorromex.beebuild.ui.home.dyndel.RelatedListActivity
import com.dorromex.beebuild.ui.home.dyndel.raiders.RaidersDelActivity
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
import com.dorromex.beebuild.ui.mine.sendinfo.topic.TopicListActivity
import com.dorromex.beebuild.ui.shop.ProductDetailActivity
import com.dorromex.beebuild.ui.shop.ShopDetailActivity
import com.dorromex.beebuild.ui.shop.ShowWebImageActivity
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.PreferencesUtils
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.beebuild.wedget.XDialog
import com.dorromex.yali.util.SpacesItemDecoration
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import kotlinx.android.synthetic.main.activity_diary.*
import org.jetbrains.anko.startActivity
import org.simple.eventbus.EventBus

import unnamed.SharePopup

//日记动态详情
class DiaryDelActivity : BaseKActivity(), TextDynDelContract.View {
    /**
     * Stays empty unless the user is logged in when initView runs. It is passed to the attend,
     * comment, collect and like calls.
     */
    var token: String = ""  //用户凭证
    /**
     * Set from bean.uid on each detail load. It is sent as the follow target and compared with the
     * logged-in id to choose between the follow button and the delete button.
     */
    var att_uid: String = ""  //发帖人id
    var dynamic_id: String = ""
    /**
     * Stays empty when logged out. It is still sent with the detail, feed, comment-list and video
     * requests.
     */
    var uid: String = ""  //当前登录用户id

    /**
     * Filled from topic_name and topic_2 only when topic_name is non-empty, then handed to
     * TopicListActivity when tv_topic is tapped.
     */
    var topic: String = ""
    var topic2: String = ""
    /**
     * Page of the bottom feed only; it starts at 1.
     */
    var p: Int = 1
    override fun layoutId(): Int = R.layout.activity_diary
    var relatedComAdapter: RelatedComAdapter? = null
    var relatedData: ArrayList<DynDelBean.ItemIdsBean> = arrayListOf()
    var comAdapter: CommentAdapter? = null
    /**
     * Holds the value sent as the follow action. A detail load maps server 0 to 1 and any other
     * value to 2, and onAttendSuccess flips it.
     */
    var is_follow: Int = 0  //是否关注  1未关注 2已关注
    var is_collect: Int = 0 //是否收藏  0未收藏  1已收藏
    /**
     * Reset from the server on every detail load; it is never sent, since dynamic_like toggles on
     * the server and a reload follows.
     */
    var is_like: Int = 0 //是否点赞  0未点赞  1已点赞
    /**
     * Sent out in the LIKE event after every detail load.
     */
    var like_num: Int = 0
    /**
     * Page asked of commentList. The popup sets it through onGetList, a comment like resets it to
     * 1, and onCommentSuccess reuses whatever value it holds.
     */
    var commentPage: Int = 1
    /**
     * Holds only the last page delivered to the popup, so popup positions index this list.
     */
    var popupComments = arrayListOf<CommentListBean>()
    var commentUserUid: String = "" //点击评论人的uid
    /**
     * Read from the "city" preference, empty by default, and passed to every feed request.
     */
    var city_name: String = ""
    var info: String = ""
    /**
     * Latest detail response. Share, title bar, author row, related list and author navigation all
     * read it.
     */
    lateinit var delBean: DynDelBean
    override fun initData() {

    }

    /**
     * Built lazily with this screen as its view; initView attaches the view before the first
     * request.
     */
    val mPresenter by lazy { DynDelPresenter(this) }
    /**
     * Runs in this order: attach the presenter, ask for the user's avatar if logged in, read
     * dynamic_id, set up the two lists, request the detail, wire the taps, then request feed page
     * 1.
     */
    override fun initView() {
        mPresenter.attachView(this)
        hideSoftKeyboard(et_content)

        image_back.setOnClickListener {
            finish()
        }
        // Only logged-in users get a token, a uid and the avatar request.
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
            uid = UserInfoUtils.getUserInfoData().id!!
            mPresenter.getUserInfo(uid)
        }
        // The caller must supply a "dynamic_id" extra; every detail, comment and delete request on
        // this screen is keyed by it.
        dynamic_id = intent.getStringExtra("dynamic_id")
        city_name = PreferencesUtils.getString(mContext, "city", "")
        Log.i(">>>>dynamic_id", dynamic_id)
        relatedComAdapter = RelatedComAdapter()
        // Horizontal product strip. A tap opens the product whose id sits at the same position in
        // relatedData, which each detail load replaces with the adapter's list.
        rev_related.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rev_related.adapter = relatedComAdapter
        relatedComAdapter!!.setOnItemClickListener { adapter, view, position ->
            startActivity<ProductDetailActivity>("product_id" to relatedData[position].id)
        }

        comAdapter = CommentAdapter()
        rev_comment.layoutManager = LinearLayoutManager(mContext)
        rev_comment.adapter = comAdapter
        // Keeps the nested comment list from taking focus inside the scroll view.
        rev_comment.clearFocus()
        rev_comment.isFocusable = false
        comAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // The avatar path sets isCommentUser, so onJudgmentSuccess opens the commenter's
                // page with commentUserUid rather than the author's.
                R.id.iv_head -> {
                    isCommentUser = true
                    commentUserUid = commentData[position].uid
                    mPresenter.judgmentUserInfo(commentData[position].uid)
                }
                // A comment like leads to onCommentLikeSuccess, which reloads the detail and popup
                // page 1.
                R.id.iv_effion -> {
                    pos = position
                    var comment_id = commentData[position].id
                    mPresenter.comment_like(token, comment_id)
                }
            }

        }
        // p is still 1 here.
        mPresenter.getDynDel(dynamic_id, uid, p)


        // Sends is_follow as the action with an empty second argument; onAttendSuccess swaps the
        // button when the call succeeds.
        tv_attend.setOnClickListener {
            mPresenter.attend(token, "", is_follow.toString() + "", att_uid)
        }
        // Only the IME send action is handled. Trimmed non-blank text is posted as a comment and a
        // blank entry shows a toast. Returning true consumes the send; any other action returns
        // false so the default handling runs.
        et_content.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (!StringUtils.isEmpty(et_content.text.toString().trim())) {
                    val imm =
                        et_content.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        this@DiaryDelActivity.currentFocus!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                    mPresenter.comment(token, dynamic_id, et_content.text.toString().trim())
                } else {
                    showToast("请输入评论内容")
                }
                return@OnEditorActionListener true
            }
            false
        })
        // Collect and like both toggle on the server. Collect success flips the icon locally,
        // while like success reloads the detail.
        im_collect.setOnClickListener {
            mPresenter.collect(token, dynamic_id)
        }
        im_tem.setOnClickListener {
            mPresenter.dynamic_like(token, dynamic_id)
        }
        // The header bar hides at the very top and appears when scrolling down; scrolling up
        // leaves it as it is. For example, 120 to 150 shows it, 150 to 100 keeps it shown, and
        // reaching 0 hides it.
        scroll_view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY == 0) {
                lin_title.visibility = View.GONE
            } else if (scrollY - oldScrollY > 0) {
                if (lin_title.visibility == View.GONE) {
                    lin_title.visibility = View.VISIBLE
                }
            }

        })
        lin_title.setOnClickListener {
            // delBean is lateinit: until the first detail response arrives, these taps do nothing.
            if (!::delBean.isInitialized) return@setOnClickListener
            Log.i(">>>ID", delBean.uid)
            mPresenter.judgmentUserInfo(delBean.uid)

        }
        // Opens the author's page through the same judgment call as the title bar.
        lin_home.setOnClickListener {
            if (!::delBean.isInitialized) return@setOnClickListener
            mPresenter.judgmentUserInfo(delBean.uid)
        }
        // The popup reports a type: "1" shares to WeChat, "2" to Moments, both directly as a
        // webpage, and "3" goes to QQ through OnekeyShare. Any other value does nothing.
        im_share.setOnClickListener {
            if (!::delBean.isInitialized) return@setOnClickListener
            XPopup.Builder(mContext)
                .enableDrag(true)
                .asCustom(mContext?.let {
                    SharePopup(it, object : SharePopup.DialogDelegate {
                        override fun onCallContent(type: String) {
                            when (type) {
                                "1" -> {

                                    val sp = Platform.ShareParams()
                                    sp.setTitle(delBean.title)
                                    sp.text = "我在家装优选发现了一种不错的设计风格，建材搭配很时尚，快来帮我看一下吧～"
                                    sp.setShareType(Platform.SHARE_WEBPAGE)
                                    sp.setImageUrl(delBean.images)
                                    sp.setUrl("http://app.share-host.example/Front/PublicApi/dynamic?dynamic_id=" + dynamic_id)
                                    var plat = ShareSDK.getPlatform(Wechat.NAME)
                                    plat.share(sp)
                                }
                                "2" -> {
                                    val sp = Platform.ShareParams()
                                    sp.setTitle(delBean.title)
                                    sp.text = "我在家装优选发现了一种不错的设计风格，建材搭配很时尚，快来帮我看一下吧～"
                                    sp.setShareType(Platform.SHARE_WEBPAGE)
                                    sp.setImageUrl(delBean.images)
                                    sp.setUrl("http://app.share-host.example/Front/PublicApi/dynamic?dynamic_id=" + dynamic_id)
                                    var plat = ShareSDK.getPlatform(WechatMoments.NAME)
                                    plat.share(sp)
                                }
                                "3" -> {
                                    // 分享到QQ
                                    val imageUrl = delBean.images
                                    val url = "http://app.share-host.example/Front/PublicApi/dynamic?dynamic_id=" + dynamic_id
                                    val title = delBean.title
                                    // The QQ path sets title, url, text and image on OnekeyShare,
                                    // then sets them again in the customize callback along with
                                    // title url and quote, right before sending.
                                    val oks = OnekeyShare()
                                    oks.setImageUrl(imageUrl)
                                    oks.setUrl(url)
                                    oks.setText("我在家装优选发现了一种不错的设计风格，建材搭配很时尚，快来帮我看一下吧～")

                                    oks.setTitle(title)

                                    oks.setPlatform(QQ.NAME)
                                    oks.setDisappearShareToast(true)
                                    oks.setShareContentCustomizeCallback { platform, paramsToShare ->
                                        paramsToShare.setTitle(title)
                                        paramsToShare.setUrl(url)
                                        paramsToShare.setTitleUrl(url)
                                        paramsToShare.setQuote(title)
                                        paramsToShare.setImageUrl(imageUrl)
                                        paramsToShare.setText("我在家装优选发现了一种不错的设计风格，建材搭配很时尚，快来帮我看一下吧～")
                                    }
                                    // Share results are not acted on.
                                    oks.callback = object : PlatformActionListener {
                                        override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any?>) {

                                        }

                                        override fun onCancel(platform: Platform, i: Int) {}

                                        override fun onError(platform: Platform, i: Int, throwable: Throwable) {}
                                    }
                                    oks.show(mContext)
                                }
                            }
                        }
                    })
                })
                .show()
        }
        // Opens the paged comment popup.
        im_comment.setOnClickListener {
            comment()

        }
        // The topic extras stay empty until a detail with a topic has loaded.
        tv_topic.setOnClickListener {
            val intent = Intent(mContext, TopicListActivity::class.java)
            intent.putExtra("话题讨论", "话题讨论")
            intent.putExtra("topic", topic).putExtra("topic2", topic2)
            startActivity(intent)
        }
        // Passes the whole loaded detail to the related list.
        tv_commodity.setOnClickListener {
            val intent = Intent(mContext, RelatedListActivity::class.java)
            intent.putExtra("TextDynBean", delBean)
            startActivity(intent)
        }
        // First feed page; its results arrive in onDynListSuccess.
        mPresenter.getDynList("2", "0", uid, p, city_name, "")

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // p pages only this list. The detail reloads ask for comment page 1 without
                // touching it.
                p++
                mPresenter.getDynList("2", "0", uid, p, city_name, "")
            }

            // Resetting p to 1 makes onDynListSuccess clear the old items and end the refresh.
            override fun onRefresh(refreshlayout: RefreshLayout) {
                p = 1
                mPresenter.getDynList("2", "0", uid, p, city_name, "")
            }
        })
        // The confirm dialog is built once and reused, and its listener is set again on each tap.
        // Confirm dismisses it, then asks for the delete; success posts DELETE_DYN and closes the
        // screen.
        im_delete.setOnClickListener {
            if (xDialog == null) {
                xDialog = XDialog(mContext,
                    R.layout.layout_delete_dyn,
                    intArrayOf(R.id.tv_cancel, R.id.tv_confirm),
                    0,
                    false,
                    true,
                    Gravity.CENTER)
            }
            xDialog!!.show()
            xDialog!!.setCanceledOnTouchOutside(false)
            xDialog!!.setOnDialogItemClickListener(object : XDialog.OnCustomDialogItemClickListener {
                override fun OnCustomDialogItemClick(dialog: XDialog, view: View) {
                    when (view.id) {
                        R.id.tv_cancel -> {
                            xDialog!!.dismiss()
                        }
                        R.id.tv_confirm -> {
                            xDialog!!.dismiss()
                            mPresenter.deleteDyn(dynamic_id)
                        }
                    }
                }
            })
        }

    }

    var xDialog: XDialog? = null
    override fun onFail(msg: String) {
        // Only the bottom list reports failures: its refresh or load-more ends, and a failed
        // load-more asks for the same page next time.
        if (p == 1) refresh_layout.finishRefresh() else p--
        refresh_layout.finishLoadMore()
    }

    /**
     * Rebuilt on each image tap from the current content blocks.
     */
    var imgList: ArrayList<String> = arrayListOf()
    var imgPos = 0
    var diaryAdapter: DiaryContentAdapter? = null
    var commentData: ArrayList<DynDelBean.CommentBean> = arrayListOf()
    var contentData: ArrayList<DynDelBean.ContentBean> = arrayListOf()

    /**
     * Called on the first load and on every reload. It replaces the content adapter, refreshes
     * every flag and count, and posts LIKE at the end.
     */
    override fun onGetDynDelSuccess(bean: DynDelBean) {
        delBean = bean
        // A new content adapter and layout manager are made on each load, and the image-tap
        // callback is attached to the new adapter.
        if (!StringUtils.isEmpty(bean.content1)) {
            contentData.clear()
            contentData.addAll(bean.content1)
            diaryAdapter = DiaryContentAdapter(contentData, mContext)
            val linearLayoutManager = LinearLayoutManager(mContext)
            recy_content.layoutManager = linearLayoutManager
            recy_content.adapter = diaryAdapter
            diaryAdapter!!.setCallInterface(object : DiaryContentAdapter.UploadCall {//图片点击
                // Collects the content of type "2" blocks, in order, as the gallery, then finds
                // the first entry equal to the tapped image. For blocks [text, imgA, text, imgB],
                // a tap on imgB gives imgList [imgA, imgB] and imgPos 1. If nothing matches,
                // imgPos keeps its previous value.
                override fun callInterface(img: String) {
                    imgList.clear()
                    for (block in contentData) {
                        if ("2" == block.type) {
                            imgList.add(block.content)
                        }
                    }
                    for (i in 0 until imgList.size) {
                        if (img == imgList[i]) {
                            imgPos = i
                            break
                        }
                    }
                    Log.i(">>>>img", img + "和" + imgPos)
                    // The list and start index travel inside a Bundle put under the extra
                    // "bundle".
                    val intent = Intent()
                    val bundle = Bundle()
                    bundle.putStringArrayList("list_image", imgList)
                    bundle.putInt("index", imgPos)
                    intent.putExtra("bundle", bundle)
                    intent.setClass(mContext, ShowWebImageActivity::class.java)
                    startActivity(intent)

                }
            })
        }
        // Server 0 shows the 关注 style and stores 1, the next action to send. Any other value shows
        // 已关注 and stores 2.
        if (bean.is_follow == 0) {
            tv_attend.text = "关注"
            tv_attend.setTextColor(mContext.resources.getColor(R.color.white))
            tv_attend.setBackgroundResource(R.drawable.shape_line)
            is_follow = 1
        } else {
            tv_attend.text = "已关注"
            tv_attend.setTextColor(mContext.resources.getColor(R.color.color_50c))
            tv_attend.setBackgroundResource(R.drawable.shape_attend_yes)
            is_follow = 2
        }
        is_collect = bean.is_collect
        // collect_num is kept as an int so oncollectSuccess can count locally without a reload.
        collect_num = bean.collect_num.toInt()
        if (bean.is_collect == 0) {
            im_collect.setBackgroundResource(R.mipmap.im_attend_no)
            is_collect = 0
        } else {
            im_collect.setBackgroundResource(R.mipmap.im_attend)
            is_collect = 1
        }
        is_like = bean.like_num.toInt()
        like_num = bean.like_num.toInt()
        // The like icon and is_like follow bean.is_like: 0 stays 0 and any other value becomes 1.
        if (bean.is_like == 0) {
            is_like = 0
            im_tem.setBackgroundResource(R.mipmap.im_tem)
        } else {
            is_like = 1
            im_tem.setBackgroundResource(R.mipmap.im_tem_true)
        }
        att_uid = bean.uid
        // The author sees delete instead of follow. Other logged-in users see follow and no
        // delete. Logged-out users get follow shown, and im_delete keeps its layout visibility.
        if (UserInfoUtils.isLogin()) {
            if (UserInfoUtils.getUserInfoData().id!! == att_uid) {
                tv_attend.visibility = View.GONE
                im_delete.visibility = View.VISIBLE
            } else {
                tv_attend.visibility = View.VISIBLE
                im_delete.visibility = View.GONE
            }
        } else {
            tv_attend.visibility = View.VISIBLE
        }

        tv_dyn_title.setText(bean.title)
        // When memberinfo is null, the name and avatars keep whatever they showed before.
        if (bean.memberinfo != null) {
            tv_title.setText(bean.memberinfo.nickname)
            ImageLoader.loadHead(mContext, im_head, bean.memberinfo.avatar)
            ImageLoader.loadHead(mContext, im_title_head, bean.memberinfo.avatar)
            tv_author.setText(bean.memberinfo.nickname)
        }
        // Topic and address are only ever shown here, never hidden, so a reload without them
        // leaves the earlier views visible.
        if (!StringUtils.isEmpty(bean.topic_name)) {
            tv_topic.visibility = View.VISIBLE
            topic = bean.topic_name
            topic2 = bean.topic_2
            tv_topic.setText(bean.topic_name)
        }
        if (!StringUtils.isEmpty(bean.address)) {
            im_location.visibility = View.VISIBLE
            tv_address.setText(bean.address)
        }
        tv_send_time.setText("发布于 " + bean.add_time)
        tv_im_comment_num.setText(bean.comment_num)
        tv_collect_num.setText(bean.collect_num)
        tv_tem_num.setText(bean.like_num)
        // With items, the label shows the count, so three items read "商品3", and relatedData
        // becomes the bean's own list so product taps index what the adapter shows. Without items
        // only the strip is hidden.
        if (!StringUtils.isEmpty(bean.item_ids)) {
            tv_commodity.visibility = View.VISIBLE
            tv_commodity.setText("商品" + bean.item_ids.size)
            relatedData.clear()
            rev_related.visibility = View.VISIBLE
            relatedData = bean.item_ids as ArrayList<DynDelBean.ItemIdsBean>
            relatedComAdapter!!.setNewData(relatedData)
        } else {
            rev_related.visibility = View.GONE
        }
        // commentData is the list the adapter shows and the tap handlers index, so it is refilled
        // in place rather than replaced.
        commentData.clear()
        commentData.addAll(bean.comment)
        comAdapter!!.setNewData(commentData)
        if (commentData.size > 0) {
            rev_comment.visibility = View.VISIBLE
        } else {
            rev_comment.visibility = View.GONE
        }
        // Posted after every detail load, even when the count did not change.
        var custom = EventCustom()
        custom.tag = "LIKE"
        custom.content1 = like_num.toString() + ""
        EventBus.getDefault().post(custom)

    }

    /**
     * Serves both the inline box and the popup. It clears the input, reloads the detail for the
     * inline comments, and asks for the popup's current page again.
     */
    override fun onCommentSuccess(info: String) {
        showToast(info)
        et_content.setText("")
        mPresenter.getDynDel(dynamic_id, uid, 1)
        mPresenter.commentList(commentPage.toString() + "", uid, dynamic_id)

    }

    /**
     * is_follow still holds the action just sent: 1 means the user now follows, so the stored
     * value becomes 2, and the reverse.
     */
    override fun onAttendSuccess(info: String) {
        showToast(info)
        if (1 == is_follow) {
            tv_attend.text = "已关注"
            tv_attend.setBackgroundResource(R.drawable.shape_attend_yes)
            tv_attend.setTextColor(mContext.resources.getColor(R.color.color_50c))
            is_follow = 2
        } else {
            tv_attend.text = "关注"
            tv_attend.setTextColor(mContext.resources.getColor(R.color.white))
            tv_attend.setBackgroundResource(R.drawable.shape_line)
            is_follow = 1
        }
        // Follows change the 关注 feed, which reloads on ATTEN.
        val atten = EventCustom()
        atten.tag = "ATTEN"
        EventBus.getDefault().post(atten)
    }

    var collect_num = 0
    /**
     * Toggles locally without a reload. With collect_num 5 and is_collect 0, a success sets
     * is_collect to 1 and shows 6.
     */
    override fun oncollectSuccess(info: String) {
        showToast(info)
        if (is_collect == 0) {
            is_collect = 1
            im_collect.setBackgroundResource(R.mipmap.im_attend)
            collect_num++
        } else {
            is_collect = 0
            im_collect.setBackgroundResource(R.mipmap.im_attend_no)
            collect_num--
        }
        tv_collect_num.text = "$collect_num"

    }

    /**
     * The reload brings the new is_like and like_num, redraws the icon and posts LIKE.
     */
    override fun onDynamicLikeSuccess(info: String) {
        showToast(info)
        mPresenter.getDynDel(dynamic_id, uid, 1)

    }

    /**
     * Reached from the inline list or the popup. It refreshes both the detail and popup page 1.
     */
    override fun onCommentLikeSuccess(info: String) {
        showToast(info)
        mPresenter.getDynDel(dynamic_id, uid, 1)
        commentPage = 1
        mPresenter.commentList(commentPage.toString() + "", uid, dynamic_id)

    }

    /**
     * Set by the inline comment-like tap and by feed clicks; onVideoListSuccess reads it as a feed
     * index.
     */
    var pos: Int = 0
    var commentPopup: XCommentPopup? = null
    /**
     * Builds a new popup on every call and replaces commentPopup, then requests commentPage, which
     * may be past 1 from an earlier popup.
     */
    fun comment() {
        commentPopup = XPopup.Builder(this)
            .enableDrag(true)
            .asCustom(
                XCommentPopup(this, object : XCommentPopup.DialogDelegate {
                    override fun onToLike(position: Int) {
                        // position is used as an index into popupComments, the most recently delivered
                        // page.
                        val comment_id = popupComments.get(position).id
                        mPresenter.comment_like(token, comment_id)
                    }

                    // Popup text is sent as given; the blank check only applies to the inline box.
                    override fun onCallContent(content: String) {
                        mPresenter.comment(token, dynamic_id, content)
                    }

                    override fun onGetList(page: Int) {
                        commentPage = page
                        mPresenter.commentList(commentPage.toString() + "", uid, dynamic_id)
                    }
                })
            ) as XCommentPopup
        commentPopup!!.show()
        mPresenter.commentList(commentPage.toString() + "", uid, dynamic_id)

    }

    /**
     * Each response replaces popupComments rather than appending. The popup receives it only while
     * one has been opened.
     */
    override fun oncommentListSuccess(list: List<CommentListBean>) {
        popupComments.clear()
        popupComments.addAll(list)
        if (commentPopup != null) {
            commentPopup!!.onGetDataSuccess(popupComments)
        }
    }

    /**
     * Marks that the pending judgment came from a comment avatar; it is cleared after every
     * judgment result.
     */
    var isCommentUser: Boolean = false
    /**
     * A store flag of 0 opens the user's home page, and any other value opens the shop with
     * store_id as a string. Both use request code 200 so onActivityResult can reload the detail.
     */
    override fun onJudgmentSuccess(bean: JudgmentBean) {
        if (isCommentUser) {
            if (bean.is_store == 0) {
                val intent = Intent(mContext, HomePageActivity::class.java)
                intent.putExtra("uid", commentUserUid)
                startActivityForResult(intent, 200)
            } else {
                val intent = Intent(mContext, ShopDetailActivity::class.java)
                intent.putExtra("shop_id", bean.store_id.toString() + "")
                startActivityForResult(intent, 200)
            }
        } else {
            if (bean.is_store == 0) {
                val intent = Intent(mContext, HomePageActivity::class.java)
                intent.putExtra("uid", delBean.uid)
                startActivityForResult(intent, 200)
            } else {
                val intent = Intent(mContext, ShopDetailActivity::class.java)
                intent.putExtra("shop_id", bean.store_id.toString() + "")
                startActivityForResult(intent, 200)
            }
        }
        isCommentUser = false

    }

    /**
     * Fills the current user's avatar in the comment bar.
     */
    override fun onUserInfoSuccess(bean: PersonalBean) {
        ImageLoader.loadHead(mContext, im_user, bean.avatar)

    }

    var contentList = arrayListOf<DynListBean>()
    var contentAdapter: HomeContentAdapter? = null
    /**
     * Page 1 clears the list and ends the refresh. Later pages append. The item-click handler is
     * set again on each response, and the empty layout is shown when no items remain.
     */
    override fun onDynListSuccess(list: List<DynListBean>) {
        if (p == 1) {
            contentList.clear()
            refresh_layout.finishRefresh()
        }
        // Fewer than 10 items marks the end, so a page 2 of 7 items stops further load-more.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        contentList.addAll(list)
        // The adapter, grid and spacing decoration are created only on the first response; adding
        // the decoration again would stack the spacing.
        if (contentAdapter == null) {
            contentAdapter = HomeContentAdapter()
            recyclerView_bottom.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            recyclerView_bottom.addItemDecoration(SpacesItemDecoration(20))
            recyclerView_bottom.adapter = contentAdapter
            recyclerView_bottom.clearFocus()
            recyclerView_bottom.isFocusable = false
            contentAdapter!!.setNewData(contentList)
        } else {
            contentAdapter!!.setNewData(contentList)
            contentAdapter!!.notifyDataSetChanged()
        }
        refresh_layout.finishLoadMore()
        contentAdapter!!.setOnItemClickListener { adapter, view, position ->
            pos = position
            // Type "1" opens the text detail, "2" fetches a video list first, "3" and "4" push
            // another instance of this screen, and "5" opens the guide detail. Other types do
            // nothing.
            when (contentList[position].type) {
                "1" -> {
                    val intent = Intent(mContext, TextDynDelActivity::class.java)
                    intent.putExtra("dynamic_id", contentList[position].id)
                    startActivity(intent)
                }
                "2" -> {
                    // The clicked video's id stays in contentList[pos]. onVideoListSuccess forwards
                    // it, and this screen's dynamic_id is left as it is.
                    mPresenter.videoList("", uid.toString() + "", contentList[pos].id)
                }
                "3" -> {
                    val intent = Intent(mContext, DiaryDelActivity::class.java)
                    intent.putExtra("dynamic_id", contentList[position].id)
                    startActivity(intent)
                }
                "4" -> {
                    val intent = Intent(mContext, DiaryDelActivity::class.java)
                    intent.putExtra("dynamic_id", contentList[position].id)
                    startActivity(intent)
                }
                "5" -> {
                    val intent = Intent(mContext, RaidersDelActivity::class.java)
                    intent.putExtra("dynamic_id", contentList[position].id)
                    startActivity(intent)
                }
            }
        }
        if (contentList.size > 0) {
            recyclerView_bottom.visibility = View.VISIBLE
            layout_dyn_empty.visibility = View.GONE
        } else {
            recyclerView_bottom.visibility = View.GONE
            layout_dyn_empty.visibility = View.VISIBLE
        }
    }

    var mVideoList = arrayListOf<TiktokBean.ListBean>()
    /**
     * Navigates only when the list is non-empty. It passes the page, num as a string, the copied
     * list and the id of the feed item at pos.
     */
    override fun onVideoListSuccess(bean: TiktokBean) {
        if (!StringUtils.isEmpty(bean.list)) {
            mVideoList.clear()
            mVideoList.addAll(bean.list)//视频数组
            val intent = Intent(mContext, VideoDelActivity::class.java)
            intent.putExtra("page", bean.page)
            intent.putExtra("num", bean.num.toString() + "")
            intent.putExtra("mVideoList", mVideoList)
            intent.putExtra("dynamic_id", contentList[pos].id)
            startActivity(intent)
        }
    }

    /**
     * DELETE_DYN lets other screens drop the post before this screen closes.
     */
    override fun onDeleteDynSuccess(info: String) {
        showToast(info)
        val custom = EventCustom()
        custom.tag = "DELETE_DYN"
        EventBus.getDefault().post(custom)
        finish()
    }

    /**
     * Code 200 comes from the profile or shop screens. Only a result that carries data triggers a
     * detail reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (200 == requestCode) {
            if (data != null) {
                mPresenter.getDynDel(dynamic_id, uid, 1)
            }
        }

    }

}
