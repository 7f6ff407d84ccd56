/*
 * Shows one picture-and-text post, loaded by the dynamic_id extra, and lets the user follow its
 * author, collect it, like it, comment on it, share it, delete it and browse more posts below it.
 * initView wires every view to a DynDelPresenter call, and the presenter answers through the
 * TextDynDelContract.View callbacks, each of which updates the views or fields here. The callbacks
 * share state in mutable fields: delBean and the toggle codes come from onGetDynDelSuccess,
 * commentPage and popupComments track the comment popup, and p and contentList track the paged
 * bottom list. Several actions refresh by asking for the detail again instead of editing the
 * views, and onGetDynDelSuccess rebuilds most of the screen each time.
 */
package com.dorromex.beebuild.ui.home.dyndel.textpicdel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.base.EventCustom
import com.dorromex.beebuild.ui.home.DynListBean
import com.dorromex.beebuild.ui.home.HomeContentAdapter
import com.dorromex.beebuild.ui.home.dyndel.CommentAdapter
import com.dorromex.beebuild.ui.home.dyndel.DynDelBean
import com.dorromex.beebuild.ui.home.dyndel.RelatedListActivity
import com.dorromex.beebuild.ui.home.dyndel.diary.DiaryDelActivity
import com.dorromex.beebuild.ui.home.dyndel.raiders.RaidersDelActivity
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
import kotlinx.android.synthetic.main.activity_dyn_del.*
import org.jetbrains.anko.startActivity
import org.simple.eventbus.EventBus
import unnamed.SharePopup

/**图文动态详情*/
class TextDynDelActivity : BaseKActivity(), TextDynDelContract.View {


    /**
     * Built lazily in onDynListSuccess on the first page that arrives, together with the staggered
     * grid it feeds.
     */
    var contentAdapter: HomeContentAdapter? = null
    /**
     * Holds the last detail from onGetDynDelSuccess; handlers that read it first check
     * isInitialized, except the topic and product taps.
     */
    lateinit var delBean: DynDelBean
    var relatedComAdapter: RelatedComAdapter? = null

    var comAdapter: CommentAdapter? = null
    /**
     * Set just before a comment avatar tap asks for judgmentUserInfo, so that onJudgmentSuccess
     * opens commentUserUid rather than the post author, and cleared there after use.
     */
    var isCommentUser = false
    /**
     * Stays empty when no user is logged in, and it is then passed as it is to every presenter
     * call that takes a uid.
     */
    var uid = ""
    var dynamic_id = ""
    /**
     * Page of the bottom post list: onRefresh resets it to 1, onLoadMore increments it, and onFail
     * undoes a failed increment.
     */
    var p = 1
    var token = ""


    /**
     * Author uid copied from the detail; it is the target of the follow call and is compared with
     * the logged-in id to choose between the follow and delete buttons.
     */
    var att_uid = ""
    /**
     * Holds the code sent to the follow call rather than the follow state: 1 while the author is
     * not followed, 2 while followed. onAttendSuccess swaps the two values.
     */
    var is_follow = 0
    /**
     * 0 or 1, toggled locally by oncollectSuccess alongside collect_num without asking for the
     * detail again.
     */
    var is_collect = 0
    var collect_num = 0 //收藏数个数
    var like_num = 0 //点赞个数
    var is_like = 0
    var topic = ""
    var topic2 = ""
    /**
     * Backs the horizontal product row; the item click reads the product id from it by position.
     */
    var relatedData = ArrayList<DynDelBean.ItemIdsBean>()
    /**
     * The same list instance is kept for the adapter; onGetDynDelSuccess clears and refills it on
     * every load.
     */
    var commentData = ArrayList<DynDelBean.CommentBean>()

    var city_name = ""
    /**
     * Created on first use; initView calls attachView before any request so the presenter has this
     * view when answers arrive.
     */
    val mPresenter by lazy { DynDelPresenter(this) }

    override fun initView() {

        mPresenter.attachView(this)

        image_back.setOnClickListener { finish() }

        // Token and uid are read only when logged in; getUserInfo then fills the current user's
        // avatar through onUserInfoSuccess.
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
            uid = UserInfoUtils.getUserInfoData().id!!
            mPresenter.getUserInfo(uid)
        }
        // The launching Intent must carry dynamic_id; every detail, comment, share and delete call
        // is keyed by it.
        dynamic_id = intent.getStringExtra("dynamic_id")
        city_name = PreferencesUtils.getString(mContext, "city", "")
        Log.i(">>>>dynamic_id", dynamic_id)

        relatedComAdapter = RelatedComAdapter()
        // Related products scroll sideways in a single row.
        rev_related.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rev_related.adapter = relatedComAdapter
        // Opens the tapped product, using the id of the entry at the same position in relatedData.
        relatedComAdapter!!.setOnItemClickListener { _, _, position ->

            startActivity<ProductDetailActivity>("product_id" to relatedData.get(position).id)
        }

        comAdapter = CommentAdapter()
        rev_comment.layoutManager = LinearLayoutManager(mContext)
        rev_comment.adapter = comAdapter
        // Clearing focus and making the comment list unfocusable keeps it from taking focus from
        // the enclosing scroll view.
        rev_comment.clearFocus()
        rev_comment.isFocusable = false
        // Child taps inside an inline comment: the avatar opens that commenter's page, and the
        // like icon likes the comment.
        comAdapter!!.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_head) {
                // The flag is set before the request, because onJudgmentSuccess reads it to choose
                // which uid to open.
                isCommentUser = true
                commentUserUid = commentData.get(position).uid
                mPresenter.judgmentUserInfo(commentData.get(position).uid)
            } else if (view.id == R.id.iv_effion) {
                // pos is also written by taps on the bottom list, and onVideoListSuccess reads it
                // as an index into contentList.
                pos = position
                mPresenter.comment_like(token, commentData.get(position).id)
            }
        }


        // p is still 1 here, so the first detail load asks for comment page 1.
        mPresenter.getDynDel(dynamic_id, uid, p)

        //关注
        tv_attend.setOnClickListener {
            Log.i(">>>is_follow", "" + is_follow + "和" + att_uid)
            // Sends the current is_follow code, 1 or 2, with the author uid; the button state
            // changes only after onAttendSuccess.
            mPresenter.attend(token, "", "" + is_follow, att_uid)
        }

        //发表评论
        et_content.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {//键盘发送按钮
                // Input is trimmed before both the empty check and the send, so text of only
                // spaces shows the prompt instead of posting.
                val input = et_content.text.toString()
                if (!StringUtils.isEmpty(input.trim())) {
                    /**隐藏键盘*/
                    val imm = et_content.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Uses the window token of the view that has focus, which is the input box
                    // while the send key is pressed.
                    imm.hideSoftInputFromWindow(currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    mPresenter.comment(token, dynamic_id, input.trim())

                } else {
                    showToast("请输入评论内容")
                }
                // Returning true consumes the send action; other editor actions return false and
                // keep their default handling.
                true
            } else false

        }

        //收藏
        im_collect.setOnClickListener { mPresenter.collect(token, dynamic_id) }

        //点赞
        im_tem.setOnClickListener { mPresenter.dynamic_like(token, dynamic_id) }


        // Hides the title bar at the very top and shows it once the user scrolls down; scrolling
        // back up does not hide it until scrollY reaches 0 again.
        scroll_view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, oldScrollY ->
            if (scrollY == 0) {
                lin_title.isGone = true
            } else {
                // A positive difference means the content moved down, for example oldScrollY 120
                // to scrollY 180.
                if (scrollY - oldScrollY > 0) {
                    if (lin_title.isGone) lin_title.isVisible = true
                }
            }
        })

        //个人详情
        lin_title.setOnClickListener {
            // delBean is set only by onGetDynDelSuccess. Until the detail has loaded, these taps do
            // nothing.
            if (!::delBean.isInitialized) return@setOnClickListener
            // The answer arrives in onJudgmentSuccess with isCommentUser false, so the author's
            // page or shop opens.
            mPresenter.judgmentUserInfo(delBean.uid)
        }
        lin_home.setOnClickListener {
            if (!::delBean.isInitialized) return@setOnClickListener
            mPresenter.judgmentUserInfo(delBean.uid)
        }


        //分享
        im_share.setOnClickListener {
            if (!::delBean.isInitialized) return@setOnClickListener

            // Share sheet: type "1" shares a web page to WeChat, "2" to WeChat Moments, and "3"
            // opens OnekeyShare set to QQ; any other type does nothing.
            XPopup.Builder(mContext)
                    .enableDrag(true)
                    .asCustom(mContext?.let {
                            SharePopup(it, object : SharePopup.DialogDelegate {
                                override fun onCallContent(type: String) {

                                    if ("1" == type) {
                                        val params = Platform.ShareParams()
                                        params.title = delBean.title
                                        params.text = "我在示例商城发现了一种不错的设计风格，建材搭配很时尚，快来帮我看一下吧～"
                                        params.shareType = Platform.SHARE_WEBPAGE
                                        // The first banner image becomes the thumbnail; getOrNull
                                        // gives null when the post has no images, so the share
                                        // carries no picture.
                                        params.imageUrl = data_banner.getOrNull(0)
                                        params.url = "http://app.example/Front/PublicApi/dynamic?dynamic_id=" + dynamic_id
                                        val wechat = ShareSDK.getPlatform(Wechat.NAME)
                                        wechat.share(params)

                                    } else if ("2" == type) { //朋友圈
                                        val params = Platform.ShareParams()
                                        params.title = delBean.title
                                        params.text = "我在示例商城发现了一种不错的设计风格，建材搭配很时尚，快来帮我看一下吧～"
                                        params.shareType = Platform.SHARE_WEBPAGE
                                        params.imageUrl = data_banner.getOrNull(0)
                                        params.url = "http://app.example/Front/PublicApi/dynamic?dynamic_id=" + dynamic_id
                                        val wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME)
                                        wechatMoments.share(params)
                                    } else if ("3" == type) { //QQ
                                        // QQ goes through OnekeyShare, and the customize callback
                                        // writes the same title, link, image and text into the
                                        // platform params, adding titleUrl and quote.
                                        val oks = OnekeyShare()
                                        val pic = data_banner.getOrNull(0)  //分享网络图片，无图时不带图
                                        val url = "http://app.example/Front/PublicApi/dynamic?dynamic_id=" + dynamic_id //分享的网址
                                        val title = delBean.title //分享标题
                                        oks.imageUrl = pic
                                        oks.url = url
                                        oks.text = "我在示例商城发现了一种不错的设计风格，建材搭配很时尚，快来帮我看一下吧～"
                                        oks.title = title
                                        oks.setPlatform(QQ.NAME)
                                        oks.disappearShareToast = true
                                        oks.setShareContentCustomizeCallback { platform, params ->

                                            params.title = title
                                            params.url = url
                                            params.titleUrl = url
                                            params.quote = title
                                            params.imageUrl = pic
                                            params.text = "我在示例商城发现了一种不错的设计风格，建材搭配很时尚，快来帮我看一下吧～"
                                        }

                                        // Completion, cancel and error are all ignored, so the
                                        // screen shows no share result.
                                        oks.callback = object : PlatformActionListener {
                                            override fun onComplete(p0: Platform, p1: Int, p2: HashMap<String, Any>) {

                                            }

                                            override fun onCancel(p0: Platform, p1: Int) {}

                                            override fun onError(p0: Platform, p1: Int, p2: Throwable) {}

                                        }
                                        oks.show(mContext)
                                    }

                                }
                            })
                    }).show()
        }

        //评论
        im_comment.setOnClickListener { comment() }

        //话题
        tv_topic.setOnClickListener {
            // Both topic fields stay empty unless the loaded detail had a topic_name.
            val intent = Intent(mContext, TopicListActivity::class.java)
            intent.putExtra("话题讨论", "话题讨论")
            intent.putExtra("topic", topic)
            intent.putExtra("topic2", topic2)
            startActivity(intent)
        }

        //本文提到
        tv_commodity.setOnClickListener {
            val intent = Intent(mContext, RelatedListActivity::class.java)
            // Passes the whole loaded detail, so the product list screen needs no further request
            // for these items.
            intent.putExtra("TextDynBean", delBean)
            startActivity(intent)
        }

        //其他动态
        mPresenter.getDynList("2", "0", uid, p, city_name, "")
        // Pull-to-refresh restarts the bottom list at page 1, and load-more asks for the next
        // page; onDynListSuccess merges or replaces the results by checking p.
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.getDynList("2", "0", uid, p, city_name, "")
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.getDynList("2", "0", uid, p, city_name, "")
            }

        })

        //删除
        im_delete.setOnClickListener {
            // The dialog is built once and reused; the click listener is set again on every tap.
            if (xDialog == null) {
                xDialog = XDialog(mContext, R.layout.layout_delete_dyn, intArrayOf(R.id.tv_cancel, R.id.tv_confirm),
                        0, false, true, Gravity.CENTER)
            }
            xDialog!!.apply {
                show()
                setCanceledOnTouchOutside(false)
                setOnDialogItemClickListener(object : XDialog.OnCustomDialogItemClickListener {
                    override fun OnCustomDialogItemClick(dialog: XDialog, view: View) {
                        when (view.id) {
                            R.id.tv_cancel -> {
                                xDialog!!.dismiss()
                            }
                            R.id.tv_confirm -> {
                                xDialog!!.dismiss()
                                // The dialog is dismissed before the delete request, and the
                                // result arrives in onDeleteDynSuccess.
                                mPresenter.deleteDyn(dynamic_id)
                            }
                        }
                    }
                })
            }
        }

    }

    var xDialog: XDialog? = null
    /**
     * Kept so that oncommentListSuccess can push each fetched page into the open popup.
     */
    var commentPopup: XCommentPopup? = null
    /**
     * Opens the comment popup and loads comment page 1 into it. The popup asks for further pages
     * through onGetList, posts through onCallContent and likes through onToLike, and all three go
     * through the presenter.
     */
    fun comment() {
        val popup = XPopup.Builder(this).enableDrag(true)
                .asCustom(XCommentPopup(this, object : XCommentPopup.DialogDelegate {
                    //评论
                    override fun onCallContent(content: String) {
                        mPresenter.comment(token, dynamic_id, content)
                    }

                    // Records the requested page so that onCommentSuccess reloads the same page
                    // after a new comment.
                    override fun onGetList(page: Int) {
                        commentPage = page
                        mPresenter.commentList("" + commentPage, uid, dynamic_id)
                    }

                    //点赞
                    override fun onToLike(position: Int) {
                        // onToLike's argument is used as a position in popupComments, not as a page
                        // number.
                        val id = popupComments.get(position).id
                        mPresenter.comment_like(token, id)
                    }

                })) as XCommentPopup
        // Stored before show and before the first request, so the first list result already finds
        // the popup.
        commentPopup = popup
        popup.show()
        commentPage = 1
        mPresenter.commentList("" + commentPage, uid, dynamic_id)

    }


    var info = ""
    /**
     * Image URLs of the current post, shared by the banner, the counter, the full-screen viewer
     * and the share thumbnail.
     */
    var data_banner = ArrayList<String>()
    /**
     * Fills every part of the screen from one detail response and records the toggle states and
     * counts that later taps rely on. Like, comment and result handlers call getDynDel again and
     * land here, so the method must work on repeated calls.
     */
    override fun onGetDynDelSuccess(bean: DynDelBean) {
        delBean = bean
        //多图轮播
        if (!StringUtils.isEmpty(bean.images)) {
            data_banner.clear()
            // Spaces are removed and the string is split on "|", so "a.jpg | b.jpg" gives
            // ["a.jpg", "b.jpg"] and the counter reads "1/2".
            var list = bean.images!!.replace(" ", "").split("|")
            for (image in list)
                data_banner.add(image)

            img_count.text = "1/" + data_banner.size

            xbanner.setImages(data_banner)
                    .setImageLoader(object : com.youth.banner.loader.ImageLoader() {
                        override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
                            // Lets each banner image keep its aspect ratio inside its view.
                            imageView!!.adjustViewBounds = true
                            ImageLoader.loadImage(context, imageView, path as String)
                        }
                    })
                    .setOnBannerListener { position ->
                        val intent = Intent()
                        val bundle = Bundle()
                        // The viewer gets the full list and the tapped index, so it opens on the
                        // same image.
                        bundle.putStringArrayList("list_image", data_banner)
                        bundle.putInt("index", position)
                        intent.putExtra("bundle", bundle)
                        intent.setClass(mContext, ShowWebImageActivity::class.java)
                        startActivity(intent)
                    }.start()

            xbanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Positions start at 0, so the second page shows "2/N".
                    img_count.text = (position + 1).toString().plus("/").plus(data_banner.size.toString())
                }
            })
        }

        //是否已关注1是关注过
        if (0 == bean.is_follow) {
            // Not followed: the next follow call is sent with code 1.
            tv_attend.setText("关注")
            tv_attend.setTextColor(mContext.resources.getColor(R.color.white))
            tv_attend.setBackgroundResource(R.drawable.shape_line)
            is_follow = 1
        } else {
            // Already followed: the next call is sent with code 2, which onAttendSuccess then
            // flips back to 1.
            tv_attend.setText("已关注")
            tv_attend.setTextColor(mContext.resources.getColor(R.color.color_50c))
            tv_attend.setBackgroundResource(R.drawable.shape_attend_yes)
            is_follow = 2
        }
        //收藏
        is_collect = bean.is_collect
        // collect_num comes from the text count with toInt, so a non-numeric string throws here.
        collect_num = bean.collect_num.toInt()

        if (0 == bean.is_collect) {
            im_collect.setBackgroundResource(R.mipmap.im_attend_no) //未收藏
            is_collect = 0
        } else {
            im_collect.setBackgroundResource(R.mipmap.im_attend) //收藏
            is_collect = 1
        }
        //点赞
        is_like = bean.like_num.toInt()
        like_num = bean.like_num.toInt()

        if (0 == bean.is_like) {
            is_like = 0
            im_tem.setBackgroundResource(R.mipmap.im_tem) //未点赞
        } else {
            is_like = 1
            im_tem.setBackgroundResource(R.mipmap.im_tem_true) //点赞

        }
        att_uid = bean.uid
        if (UserInfoUtils.isLogin()) {
            val id = UserInfoUtils.getUserInfoData().id!!
            // The author viewing their own post sees the delete icon in place of the follow
            // button.
            if (id.equals(att_uid)) {
                tv_attend.isVisible = false
                im_delete.isVisible = true
            } else {
                tv_attend.isVisible = true
                im_delete.isVisible = false
            }
        } else {
            // Logged-out users keep the follow button; im_delete keeps its layout state.
            tv_attend.isVisible = true
        }

        tv_dyn_title.text = bean.title
        //userInfo
        bean.memberinfo?.apply {
            tv_title.text = nickname
            ImageLoader.loadHead(mContext, im_head, avatar)
            ImageLoader.loadHead(mContext, im_title_head, avatar)
            tv_author.text = nickname
        }
        // The topic and address rows are shown only when their fields are non-empty and are not
        // hidden again on a later load.
        if (!StringUtils.isEmpty(bean.topic_name)) {
            tv_topic.isVisible = true
            topic = bean.topic_name
            topic2 = bean.topic_2
            tv_topic.text = bean.topic_name
        }
        if (!StringUtils.isEmpty(bean.address)) {
            im.isVisible = true
            tv_address.text = bean.address
        }

        tv_send_time.setText("发布于 " + bean.add_time)
        tv_content.setText(bean.content)
        tv_im_comment_num.setText(bean.comment_num)
        tv_collect_num.setText(bean.collect_num)
        tv_tem_num.setText(bean.like_num)

        //相关商品
        if (!StringUtils.isEmpty(bean.item_ids)) {
            tv_commodity.isVisible = true
            // Label reads "商品" followed by the count, for example three items give "商品3".
            tv_commodity.text = "商品" + bean.item_ids.size
            relatedData.clear()
            rev_related.isVisible = true
            // relatedData now refers to the bean's own list, which the row click reads.
            relatedData = bean.item_ids as ArrayList<DynDelBean.ItemIdsBean>
            relatedComAdapter!!.setNewData(relatedData)
        } else {
            rev_related.isGone = true
        }


        //评论
        commentData.clear()
        // The adapter keeps the same commentData instance, so it is cleared and refilled rather
        // than replaced.
        commentData.addAll(bean.comment)
        comAdapter!!.setNewData(commentData)
        // The inline comment block is hidden when the post has no comments.
        if (commentData.size > 0) {
            lin_comment.isVisible = true
        } else {
            lin_comment.isGone = true
        }

        // Broadcasts the fresh like count under the tag "LIKE" so that other screens listening on
        // EventBus can update.
        val custom = EventCustom()
        custom.tag = "LIKE"
        custom.content1 = "" + like_num
        EventBus.getDefault().post(custom)
    }

    /**
     * After a comment posts, the input is cleared, the detail is reloaded so that the inline
     * comments and count refresh, and the popup's current page is fetched again.
     */
    override fun onCommentSuccess(info: String) {
        showToast(info)
        // The detail reloads at comment page 1. p belongs to the bottom list and keeps its page.
        et_content.setText("")
        mPresenter.getDynDel(dynamic_id, uid, 1)
        mPresenter.commentList("" + commentPage, uid, dynamic_id)

    }

    /**
     * Swaps the button look and the is_follow code between 1 and 2 to match the call that just
     * succeeded, then posts an "ATTEN" event.
     */
    override fun onAttendSuccess(info: String) {
        showToast(info)
        if (1 == is_follow) {
            tv_attend.setText("已关注")
            tv_attend.setBackgroundResource(R.drawable.shape_attend_yes)
            tv_attend.setTextColor(mContext.resources.getColor(R.color.color_50c))
            is_follow = 2
        } else {
            tv_attend.setText("关注")
            tv_attend.setTextColor(mContext.resources.getColor(R.color.white))
            tv_attend.setBackgroundResource(R.drawable.shape_line)
            is_follow = 1
        }
        // Follows change the 关注 feed, which reloads on ATTEN.
        val atten = EventCustom()
        atten.tag = "ATTEN"
        EventBus.getDefault().post(atten)
    }

    //收藏
    override fun oncollectSuccess(info: String) {
        showToast(info)
        // Updates the count locally: with collect_num 5 and is_collect 0, a tap gives is_collect 1
        // and shows 6, and the next tap goes back to 0 and 5.
        if (0 == is_collect) {
            is_collect = 1
            im_collect.setBackgroundResource(R.mipmap.im_attend) //收藏
            collect_num = collect_num + 1
        } else {
            is_collect = 0
            im_collect.setBackgroundResource(R.mipmap.im_attend_no) //未收藏
            collect_num = collect_num - 1
        }
        tv_collect_num.setText("" + collect_num)

    }

    /**
     * Likes are not toggled locally; reloading the detail resets is_like, like_num and the icon,
     * and posts the LIKE event again.
     */
    override fun onDynamicLikeSuccess(info: String) {
        showToast(info)
        mPresenter.getDynDel(dynamic_id, uid, 1)
    }

    /**
     * A comment like from either the inline list or the popup refreshes both, and the popup
     * returns to page 1.
     */
    override fun onCommentLikeSuccess(info: String) {
        showToast(info)
        mPresenter.getDynDel(dynamic_id, uid, 1)
        commentPage = 1
        mPresenter.commentList("" + commentPage, uid, dynamic_id)
    }

    /**
     * Uid of the commenter whose avatar was last tapped; it is read only while isCommentUser is
     * true.
     */
    var commentUserUid = ""
    /**
     * Page shown in the comment popup; comment() and onCommentLikeSuccess set it to 1, and
     * onGetList sets it to the page asked for.
     */
    var commentPage = 1
    var popupComments = ArrayList<CommentListBean>()
    /**
     * popupComments holds only the most recently fetched comment page, because each result replaces
     * it. onToLike indexes into this list.
     */
    override fun oncommentListSuccess(list: List<CommentListBean>) {
        popupComments.clear()
        popupComments.addAll(list)
        commentPopup?.onGetDataSuccess(popupComments)

    }

    /**
     * Opens the target's personal page when is_store is 0, or their shop by store_id otherwise.
     * The target is the commenter when isCommentUser is set and the post author otherwise. Each
     * screen is opened for result 200, so returning with data reloads this detail.
     */
    override fun onJudgmentSuccess(bean: JudgmentBean) {
        if (isCommentUser) {
            if (0 == bean.is_store) {
                val intent = Intent(mContext, HomePageActivity::class.java)
                intent.putExtra("uid", commentUserUid)
                startActivityForResult(intent, 200)
            } else {
                val intent = Intent(mContext, ShopDetailActivity::class.java)
                intent.putExtra("shop_id", "" + bean.store_id)
                startActivityForResult(intent, 200)
            }
        } else {
            if (0 == bean.is_store) {
                val intent = Intent(mContext, HomePageActivity::class.java)
                intent.putExtra("uid", delBean.uid)
                startActivityForResult(intent, 200)
            } else {
                val intent = Intent(mContext, ShopDetailActivity::class.java)
                intent.putExtra("shop_id", "" + bean.store_id)
                startActivityForResult(intent, 200)
            }

        }
        // Reset after every answer, so the next header or author tap opens the post author.
        isCommentUser = false
    }

    /**
     * Shows the logged-in user's avatar; only getUserInfo in initView asks for it.
     */
    override fun onUserInfoSuccess(bean: PersonalBean) {
        ImageLoader.loadHead(mContext, im_user, bean.avatar)
    }

    var contentList = ArrayList<DynListBean>()
    /**
     * Page 1 replaces the list and ends the refresh; later pages are appended. A page with fewer
     * than 10 items marks load-more as finished, so 7 items stop paging while 10 allow another
     * request.
     */
    override fun onDynListSuccess(list: List<DynListBean>) {
        if (p == 1) {
            contentList.clear()
            refresh_layout.finishRefresh();
        }
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        contentList.addAll(list)
        // The first response sets up a two-column staggered grid with spacing 20 and makes it
        // unfocusable like the comment list; later responses only hand over the grown list.
        if (null == contentAdapter) {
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

        // Ends any load-more on every response, including the page-1 response.
        refresh_layout.finishLoadMore()

        // The click listener is installed again on each page; it opens the detail screen that
        // matches the tapped item's type.
        contentAdapter!!.setOnItemClickListener { _, _, position ->
            pos = position

            when (contentList[position].type) {

                //按动态类型打开对应的详情页
                "1" -> {
                    // Type "1" opens another instance of this same screen for the tapped post.
                    val intent = Intent(mContext, TextDynDelActivity::class.java)
                    intent.putExtra("dynamic_id", contentList[position].id)
                    startActivity(intent)
                }
                "2" -> {
                    // onVideoListSuccess forwards the clicked item's id, contentList[pos], to
                    // VideoDelActivity. This screen's dynamic_id is left as it is.
                    mPresenter.videoList("", "" + uid, contentList[position].id)

                }
                "3" -> {
                    // Types "3" and "4" both open the diary screen; type "5" opens the raiders
                    // screen; any other type does nothing.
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

        // An empty result on page 1 swaps the grid for the empty-state layout.
        if (contentList.size > 0) {
            recyclerView_bottom.isVisible = true
            layout_dyn_empty.isGone = true
        } else {
            recyclerView_bottom.isGone = true
            layout_dyn_empty.isVisible = true
        }

    }

    /**
     * Index into contentList of the last tapped bottom item, though the inline comment like tap
     * also writes it.
     */
    var pos = 0
    var mVideoList = ArrayList<TiktokBean.ListBean>()
    /**
     * Opens the video screen only when the returned list is non-empty, passing the list with its
     * page and num so the player can continue from there.
     */
    override fun onVideoListSuccess(bean: TiktokBean) {
        if (!StringUtils.isEmpty(bean.list)) {
            mVideoList.clear()
            mVideoList.addAll(bean.list)

            val intent = Intent(mContext, VideoDelActivity::class.java)
            intent.putExtra("page", bean.page)
            intent.putExtra("num", "" + bean.num)
            intent.putExtra("mVideoList", mVideoList)
            // Uses contentList[pos], so pos must still hold the tapped bottom item when the answer
            // arrives.
            intent.putExtra("dynamic_id", contentList[pos].id)
            startActivity(intent)
        }
    }

    /**
     * Posts "DELETE_DYN" for listening screens and then closes, because the shown post no longer
     * exists.
     */
    override fun onDeleteDynSuccess(info: String) {

        showToast(info)

        val custom = EventCustom()
        custom.tag = "DELETE_DYN"
        EventBus.getDefault().post(custom)
        finish()

    }

    /**
     * Only request 200, used by onJudgmentSuccess, is handled; the detail is reloaded only when
     * the opened screen returned a data Intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (200 == requestCode) {
            if (null == data) return
            mPresenter.getDynDel(dynamic_id, uid, 1)
        }
    }

    override fun layoutId(): Int = R.layout.activity_dyn_del

    override fun onFail(msg: String) {
        // Only the bottom list reports failures: its refresh or load-more ends, and a failed
        // load-more asks for the same page next time.
        if (p == 1) refresh_layout.finishRefresh() else p--
        refresh_layout.finishLoadMore()
    }
    /**
     * All loading starts in initView, so this stays empty.
     */
    override fun initData() {}

}
