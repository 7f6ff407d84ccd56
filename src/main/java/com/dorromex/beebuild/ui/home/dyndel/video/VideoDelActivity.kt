/*
 * Plays a list of video posts handed over in the intent, one page at a time in a vertical
 * ViewPager, using one shared VideoView that startPlay moves into the selected page's container.
 * Taps on a page come back through the adapter callbacks, which save the item position (and often
 * the views to update) in fields before asking VideoPresenter to do the work. The presenter's
 * success callbacks then read those saved positions to change mVideoList and redraw the tapped
 * views. initView must build the pager, the player and mPreloadManager before the first startPlay,
 * which it posts to run after layout. Reaching the last page turns on load-more, which appends the
 * next page of posts to mVideoList.
 */
package com.dorromex.beebuild.ui.home.dyndel.video

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.util.L
import com.dorromex.beebuild.App
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseVideoActivity
import com.dorromex.beebuild.base.EventCustom
import com.dorromex.beebuild.ui.home.dyndel.RelatedListActivity
import com.dorromex.beebuild.ui.mine.HomePageActivity
import com.dorromex.beebuild.ui.mine.JudgmentBean
import com.dorromex.beebuild.ui.mine.sendinfo.topic.TopicListActivity
import com.dorromex.beebuild.ui.shop.ShopDetailActivity
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.beebuild.util.utilcode.ToastUtils
import com.dorromex.beebuild.wedget.XDialog
import com.dorromex.beebuild.wedget.qqshare.ShareHelper
import com.dorromex.beebuild.wedget.video.controller.TikTokController
import com.dorromex.beebuild.wedget.video.render.TikTokRenderViewFactory
import com.dorromex.beebuild.wedget.video.videoview.Utils
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.utils.Log
import kotlinx.android.synthetic.main.activity_video_del.*
import org.simple.eventbus.EventBus
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import unnamed.SharePopup

/**
 * Acts as the contract view for VideoPresenter and as every callback the pages of TiktokAdapter
 * report taps through.
 */
class VideoDelActivity : BaseVideoActivity<VideoView<AbstractPlayer>>(), TiktokAdapter.TiktokCallaBack,
    TiktokAdapter.TiktokCollectCallaBack, TiktokAdapter.TiktokTemCallaBack, TiktokAdapter.TiktokAttendCallaBack, TiktokAdapter.TiktokCommentCallaBack,VideoContract.View {


    var tappedPos: Int = 0
    /**
     * The comment, attend and tem positions say which item a pending request is for; a second tap
     * before the response arrives replaces them, so the response is applied to the later item.
     */
    var commentPos: Int = 0
    var attendPos: Int = 0
    var temPos: Int = 0

    /**
     * Built on first use, which is the attachView call at the start of initView.
     */
    val mPresenter by lazy { VideoPresenter(this) }

    lateinit var commentPopup: XCommentPopup

    /**
     * uid and token keep their initial values unless the user is logged in when initView runs, and
     * every presenter request sends them as they are.
     */
    var uid: String = "";
    var token: String = "";
    /**
     * page is the last list page requested and starts from the intent; onLoadMore adds one before
     * each request. num is the starting item index from the intent.
     */
    var page: Int = 1;
    var num: Int = 1;
    var commentPage: Int = 1;
    var dynamic_id: String = "";

    /**
     * These views are set by the adapter callbacks just before the matching request, and the
     * success callbacks read them; a success callback reached without that tap would find them
     * uninitialized.
     */
    lateinit var tvCommentNum: TextView
    lateinit var tvCollectNum: TextView
    lateinit var imCollect: ImageView
    var collectPos: Int = 0

    override fun getLayoutResId() = R.layout.activity_video_del

    override fun getTitleResId() = R.string.str_tiktok_2

    lateinit var tvTemNum: TextView

    /**
     * Replaced in initView by the list from the intent before the adapter is built;
     * onVideoListSuccess appends to it and positions from the adapter index into it.
     */
    var mVideoList = ArrayList<TiktokBean.ListBean>()

    /**
     * Position now playing; only startPlay changes it, and onPageSelected compares against it to
     * skip a page that is already playing.
     */
    var mCurPos: Int = 0
    lateinit var imViewAttend: ImageView
    lateinit var imViewTem: ImageView

    var KEY_INDEX: String = "index"

    /**
     * "1" asks to follow and "2" to unfollow, chosen in attendCallInterface from the item's
     * is_follow.
     */
    var is_follow: String = ""

    override fun initView() {
        mPresenter.attachView(this)
        shareHelper = ShareHelper(this)
        // The intent must carry the list as a serializable extra and "page" and "num" as strings
        // of digits; toInt throws NumberFormatException otherwise.
        mVideoList = intent.getSerializableExtra("mVideoList") as ArrayList<TiktokBean.ListBean>
        dynamic_id = intent.getStringExtra("dynamic_id")
        page = intent.getStringExtra("page").toInt()
        num = intent.getStringExtra("num").toInt()
        if (UserInfoUtils.isLogin()) {
            uid = UserInfoUtils.getUserInfoData().id!!
            token = UserInfoUtils.getToken()!!
        }
        setStatusBarTransparent()
        initViewPager()
        initVideoView()
        // mPreloadManager has to exist before startPlay and the page listener use it with !!,
        // which the posted startPlay below relies on.
        mPreloadManager = PreloadManager.getInstance(this)
        addData(null)
        var index = intent.getIntExtra(KEY_INDEX, 0)
        index = num
        mViewPager!!.setCurrentItem(index)
        // Load-more stays off until onPageSelected finds the last item selected.
        refresh_layout.isEnabled = false
        refresh_layout.isFocusable = false
        refresh_layout.setEnableRefresh(false)
        // startPlay must wait until the ViewPager has laid out its child items
        mViewPager!!.post {
            startPlay(index)
        }
    }

    var mController: TikTokController? = null
    var mPreloadManager: PreloadManager? = null

    /**
     * One VideoView is shared by all pages; startPlay detaches it from the old page and adds it to
     * the new one instead of giving each page its own player.
     */
    fun initVideoView() {
        mVideoView = VideoView(this)
        mVideoView.setLooping(true)

        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create())

        mController = TikTokController(this)
        mVideoView.setVideoController(mController)
    }

    var mTiktokAdapter: TiktokAdapter? = null

    private fun initViewPager() {
        // Keeps up to four pages on each side of the current one built, so startPlay can find the
        // target page among the pager's children.
        mViewPager!!.setOffscreenPageLimit(4)
        mTiktokAdapter = TiktokAdapter(mVideoList, this, this, this, this, this)
        mViewPager!!.setAdapter(mTiktokAdapter)

        mViewPager!!.setOverScrollMode(View.OVER_SCROLL_NEVER)
        // mCurItem and mIsReverseScroll track the page under the finger and the swipe direction so
        // preloading can be paused and resumed toward the right side.
        mViewPager!!.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            private var mCurItem: Int = 0
            private var mIsReverseScroll: Boolean = false

            /**
             * @param position 当前的item
             * @param positionOffset 偏移百分比
             * @param positionOffsetPixels 偏移的像素
             */
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (position == mCurItem) {
                    return
                }
                //往上滑为true 往下滑为false
                mIsReverseScroll = position < mCurItem
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // startPlay sets mCurPos to the new position before the check below, so the check
                // is made against the newly selected item; with 10 items, selecting position 9
                // turns load-more on.
                if (position == mCurPos) return
                startPlay(position)
                if (mCurPos == mVideoList.size-1){
                    refresh_layout.isEnabled = true
                    refresh_layout.isFocusable = true
                    // The listener is set again each time the last item is reached; onLoadMore
                    // asks for the next page, and onVideoListSuccess appends it.
                    refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                        override fun onRefresh(refreshLayout: RefreshLayout) {
                        }
                        override fun onLoadMore(refreshLayout: RefreshLayout) {
                            page += 1
                            mPresenter.videoList(page.toString(), uid, dynamic_id)
                        }
                    })
                    return
                }else{
                    // Any page other than the last turns load-more off again.
                    refresh_layout.isEnabled = false
                    refresh_layout.isFocusable = false
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                //在不确定是否能滑动到下一个的时候：拖动中->设置为当前的Item，
                //在不能滑动到下一个的时候：设置滑动状态为true->拖动中->设置滑动状态为false
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager!!.getCurrentItem()
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Idle resumes preloading around mCurPos in the swipe direction; dragging or
                    // settling pauses it so the current page's load is not competing.
                    mPreloadManager!!.resumePreload(
                        mCurPos,
                        mIsReverseScroll
                    ) //恢复当前的预加载，--> 触发加载当前页逻辑
                } else {
                    mPreloadManager!!.pausePreload(
                        mCurPos,
                        mIsReverseScroll
                    ) //暂停当前的预加载，--> 中断当前页的预加载
                }
            }
        })


    }

    /**
     * Searches the built pages for the one whose holder shows position; if none is among the
     * children, nothing changes and mCurPos keeps its old value. Each child's tag must be a
     * TiktokAdapter.ViewHolder or the cast throws.
     */
    fun startPlay(position: Int) {
        for (i in 0 until mViewPager!!.getChildCount()) {
            val itemView: View = mViewPager!!.getChildAt(i)
            val viewHolder: TiktokAdapter.ViewHolder = itemView.tag as TiktokAdapter.ViewHolder
            if (viewHolder.mPosition == position) {
                // Releasing before moving stops the previous page's stream, since the same player
                // is reused.
                mVideoView.release()
                Utils.removeViewFromParent(mVideoView)
                // The play URL comes from the preload manager given the item's video address, not
                // straight from the item.
                val playUrl = mPreloadManager!!.getPlayUrl(mVideoList[position].video)
                L.i("startPlay: position: $position  url: $playUrl")
                mVideoView.setUrl(playUrl)
                mController!!.addControlComponent(viewHolder.mTikTokView, true)
                // Index 0 puts the player beneath the page's other child views in the container.
                viewHolder.mPlayerContainer.addView(mVideoView, 0)
                mVideoView.start()
                mCurPos = position

                // Set each time this page starts playing; the lambda captures position, so
                // confirming deletes the item at that position.
                viewHolder.im_delete.setOnClickListener {

                    // The dialog is created once and reused, and its click listener is replaced on
                    // each tap so it refers to the latest captured position.
                    if (xDialog == null) {
                        xDialog = XDialog(this,R.layout.layout_delete_dyn, intArrayOf(R.id.tv_cancel, R.id.tv_confirm), 0, false, true, Gravity.CENTER)
                    }
                    xDialog!!.show()
                    xDialog!!.setCanceledOnTouchOutside(false)
                    xDialog!!.setOnDialogItemClickListener(object : XDialog.OnCustomDialogItemClickListener{
                        override fun OnCustomDialogItemClick(dialog: XDialog, itemId: View) {
                            when (itemId.id) {
                                R.id.tv_confirm -> {
                                    xDialog!!.dismiss()
                                    mPresenter.deleteDyn(mVideoList[position].id)
                                }
                                R.id.tv_cancel->{
                                    xDialog!!.dismiss()

                                }
                            }
                        }

                    })
                }
                break
            }
        }
    }

    /**
     * Tells other screens through the DELETE_DYN event that a post was removed, then closes.
     */
    override fun onDeleteDynSuccess(info: String) {
        var eventBusObject =  EventCustom()
        eventBusObject.setTag("DELETE_DYN")
        EventBus.getDefault().post(eventBusObject)
        finish()
    }

    private var shareHelper: ShareHelper? = null
    var xDialog: XDialog? = null

    override fun onFail(msg: String) {
        TODO("Not yet implemented")
    }

    fun addData(view: View?) {
        // Redraws every page from the current mVideoList.
        mTiktokAdapter!!.notifyDataSetChanged()
    }

    override fun onVideoListSuccess(bean: TiktokBean) {
        refresh_layout.finishRefresh()
        // A page shorter than 10 items is treated as the last; for example 7 items calls
        // finishLoadMoreWithNoMoreData, which keeps load-more from firing again.
        if (bean.list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        // Appending keeps the positions of the items already shown, so mCurPos and the saved
        // positions stay valid.
        mVideoList.addAll(bean.list)
        mTiktokAdapter!!.notifyDataSetChanged()
        refresh_layout.finishLoadMore()
    }

    /**
     * Type codes: "1" closes the screen, "5" opens the share popup, "6" opens the topic list, "7"
     * the related list, "8" shows a toast, "9" looks up the item's user. tappedPos is kept for
     * onJudgmentSuccess.
     */
    override fun callInterface(type: String?, pos: Int) {
        // Saved before the switch so onJudgmentSuccess can find the item after judgmentUserInfo
        // answers.
        tappedPos = pos
        Log.i(">>>>pos", "" + pos)

        when (type) {
            "1" -> {
                if (type == "1") {
                    finish()
                }
            }
            "2" -> {
                if (type == "2") {
                }
            }
            "3" -> {
                if (type == "3") {
                }
            }
            "4" -> {
                if (type == "4") {
                }
            }
            "5" -> {
                if (type == "5") {
                    // The share popup's own codes: "1" and "2" send the cover and link to WeChat
                    // through shareToWechat, to a chat and to the timeline, and "3" uses
                    // shareHelper.
                    XPopup.Builder(this).enableDrag(true)
                        .asCustom(SharePopup(this, object : SharePopup.DialogDelegate {
                            override fun onCallContent(type: String) {
                                if ("1".equals(type)) {
                                    // Glide loads the item's cover as a bitmap; onResourceReady
                                    // runs on the main thread, so the compressing and sending are
                                    // moved to a new thread.
                                    Glide.with(this@VideoDelActivity)
                                        .asBitmap()
                                        .load(mVideoList[pos].images)
                                        .into(object : CustomTarget<Bitmap?>() {
                                            override fun onResourceReady(
                                                resource: Bitmap,
                                                transition: com.bumptech.glide.request.transition.Transition<in Bitmap?>?
                                            ) {
                                                Thread(Runnable {
                                                    val url = mVideoList[pos].video
                                                    val abstracts = mVideoList[pos].title
                                                    shareToWechat(url, abstracts, resource, false)
                                                }).start()
                                            }

                                            override fun onLoadCleared(placeholder: Drawable?) {}
                                        })
                                } else if ("2".equals(type)) {
                                    Glide.with(this@VideoDelActivity)
                                        .asBitmap()
                                        .load(mVideoList[pos].images)
                                        .into(object : CustomTarget<Bitmap?>() {
                                            override fun onResourceReady(
                                                resource: Bitmap,
                                                transition: com.bumptech.glide.request.transition.Transition<in Bitmap?>?
                                            ) {
                                                Thread(Runnable {
                                                    val url = mVideoList[pos].video
                                                    val abstracts = mVideoList[pos].title
                                                    // true here makes shareToWechat pick
                                                    // WXSceneTimeline.
                                                    shareToWechat(url, abstracts, resource, true)
                                                }).start()
                                            }

                                            override fun onLoadCleared(placeholder: Drawable?) {}
                                        })
                                } else if ("3".equals(type)) {
                                    // shareHelper is set in initView, so this holds once the
                                    // screen is set up.
                                    if (shareHelper != null) {
                                        val url = mVideoList[pos].video
                                        shareHelper!!.shareWeChatVideoWithNetWork(
                                            this@VideoDelActivity,
                                            url
                                        )
                                    }
                                }
                            }
                        }))
                        .show()
                }
            }
            "6" -> {
                if (type == "6") {
                    val intent = Intent(this, TopicListActivity::class.java)
                    intent.putExtra("话题讨论", "话题讨论")
                    intent.putExtra("topic", mVideoList[pos].topic_name)
                    intent.putExtra("topic2", mVideoList[pos].topic_2)
                    startActivity(intent)
                }
            }
            "7" -> {
                if (type == "7") {
                    // The whole item is passed on; it came from a serializable list extra, so it
                    // can travel in the intent.
                    val dynamic = mVideoList[pos]
                    val intent = Intent(this, RelatedListActivity::class.java)
                    intent.putExtra("VideoDynBean", dynamic)
                    startActivity(intent)
                }
            }
            "8" -> {
                if (type == "8") {
                    ToastUtils.showShort("删除商品")
                }
            }
            "9" -> {
                if (type == "9") {
                    // Asks whether the item's user has a store; onJudgmentSuccess opens the screen
                    // for the item at tappedPos.
                    mPresenter.judgmentUserInfo(mVideoList[pos].uid)
                }
            }
            "10" -> {
                if (type == "10") {
                }
            }
        }
    }


    /**
     * Builds a WeChat video message with the link, the title, a fixed description and a thumbnail
     * from compressScale. isSceneSession true sends to WXSceneTimeline and false to
     * WXSceneSession. The request goes through the app-wide IWXAPI held by App.instance.
     */
    fun shareToWechat(videoUrl: String, title: String, bitmap: Bitmap, isSceneSession: Boolean) {
        val mediaVideo = WXVideoObject()
        mediaVideo.videoUrl = videoUrl //视频链接

        val msg = WXMediaMessage()
        msg.mediaObject = mediaVideo
        msg.title = title
        msg.description = "我在示例平台发现了一种不错的设计风格，建材搭配很时尚，快来帮我看一下吧～"
        msg.thumbData = compressScale(bitmap)

        val req = SendMessageToWX.Req()
        req.message = msg
        req.transaction = "video"

        if (isSceneSession) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession
        }
        App.instance.iwxapi.sendReq(req)
    }

    // 压缩Scale
    fun compressScale(image: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()

        image.compress(Bitmap.CompressFormat.JPEG, 50, baos)
        //判断压缩后图片是否大于100kb,大于则再压缩一次
        if (baos.toByteArray().size / 1024 > 100) {
            baos.reset()
            //这里压缩50%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos)
        }

        val isBm = ByteArrayInputStream(baos.toByteArray())
        val newOpts = BitmapFactory.Options()
        //设置为true,表示解析Bitmap对象，该对象不占内存
        newOpts.inJustDecodeBounds = true
        // With inJustDecodeBounds true this pass only fills outWidth and outHeight without
        // building a bitmap.
        BitmapFactory.decodeStream(isBm, null, newOpts)
        //重新设置为fasle
        newOpts.inJustDecodeBounds = false
        //宽高
        val w = newOpts.outWidth
        val h = newOpts.outHeight
        val hh = 512f
        val ww = 512f
        //缩放比
        var be = 1
        if (w > h && w > ww) {
            //如果宽度大的话根据宽度固定大小缩放
            be = (newOpts.outWidth / ww).toInt()
        } else if (w < h && h > hh) {
            //如果高度高的话根据高度固定大小缩放
            be = (newOpts.outHeight / hh).toInt()
        }
        // Guards against a sample size of 0 from the integer division.
        if (be <= 0) be = 1
        //缩放比,表示新的图片大小是原来大小的1/be
        newOpts.inSampleSize = be
        //开始压缩图片。需要的内存大小减小了很多。
        var scaledBitmap = BitmapFactory.decodeStream(ByteArrayInputStream(baos.toByteArray()), null, newOpts)
        return bmpToByteArray(scaledBitmap, 30)
    }

    //质量压缩方法
    fun bmpToByteArray(bitmap: Bitmap, maxkb: Int): ByteArray {
        var output: ByteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, output);
        var options = 90;
        var input = output.toByteArray();
        var bmp = BitmapFactory.decodeByteArray(input, 0, input.size);
        var i = input.size

        while (i / 1024 > maxkb) {
            output = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
            input = output.toByteArray();
            i = input.size
            bmp = BitmapFactory.decodeByteArray(input, 0, input.size);
            options -= 10;
            if (options <= 0) break   // quality 10 was the last try

            android.util.Log.e("tenda", "size:" + i / 1024 + " options:" + options)
        }
        return input;
    }

    /**
     * Saves which item and count view the comment popup is for, then opens it.
     */
    override fun callInterface(pos: Int, tv_comment_num: TextView) {
        this.commentPos = pos
        tvCommentNum = tv_comment_num
        comment()
    }

    override fun attendCallInterface(pos: Int, imageView: ImageView) {
        attendPos = pos
        imViewAttend = imageView

        // is_follow 0 means not following yet, so the request asks to follow.
        if (mVideoList[pos].is_follow == 0) {
            is_follow = "1"
        } else {
            is_follow = "2"
        }
        Log.i(">>>>is_follow", "" + is_follow)
        mPresenter.attend(token, "", is_follow, mVideoList[pos].uid)
    }


    override fun temCallInterface(pos: Int, imView: ImageView, tv_tem_num: TextView) {
        temPos = pos
        imViewTem = imView
        tvTemNum = tv_tem_num
        // The server call toggles the like; onDynamicLikeSuccess flips the local state to match.
        mPresenter.dynamic_like(token, mVideoList[pos].id)
    }

    override fun callInterface(pos: Int, im_Collect: ImageView, tv_collect_num: TextView) {
        imCollect = im_Collect
        tvCollectNum = tv_collect_num
        collectPos = pos
        // Toggled the same way as likes; oncollectSuccess flips the local state.
        mPresenter.collect(token, mVideoList[pos].id)
    }

    //回调方法
    override fun onAttendSuccess(info: String) {
        // The local is_follow is flipped only after the server confirms, and setAttend gets the
        // new state.
        var isAttend = 0
        val isFollow = mVideoList[attendPos].is_follow
        if (isFollow == 0) {
            isAttend = 1
            mVideoList[attendPos].is_follow = 1
        } else {
            isAttend = 0
            mVideoList[attendPos].is_follow = 0
        }
        Log.i(">>>>isAttend", "" + isAttend)
        mTiktokAdapter!!.setAttend(imViewAttend, isAttend)
        mTiktokAdapter!!.notifyDataSetChanged()
        // Follows change the 关注 feed, which reloads on ATTEN.
        var atten = EventCustom()
        atten.setTag("ATTEN")
        EventBus.getDefault().post(atten)
    }


    override fun onCommentLikeSuccess(info: String) {
        // After liking a comment the list is reloaded from page 1 so the new like count shows.
        commentPage = 1;
        mPresenter.commentList(commentPage.toString(), uid, mVideoList[commentPos].id)
    }

    var popupComments = ArrayList<CommentListBean>()
    /**
     * Each page received replaces popupComments rather than adding to it, and onToLike indexes
     * into this list. commentPopup must already exist, which comment() ensures.
     */
    override fun oncommentListSuccess(list: List<CommentListBean>) {

        popupComments.clear()
        popupComments.addAll(list)
        commentPopup.onGetDataSuccess(popupComments)
    }

    /**
     * Uses the item at tappedPos saved by callInterface. Users without a store open their home
     * page; otherwise the shop detail opens with store_id.
     */
    override fun onJudgmentSuccess(bean: JudgmentBean) {
        if (bean.is_store == 0) {
            val intent = Intent(this, HomePageActivity::class.java)
            intent.putExtra("uid", mVideoList[tappedPos].uid)
            startActivityForResult(intent, 200)
        } else {
            val intent = Intent(this, ShopDetailActivity::class.java)
            intent.putExtra("shop_id", "" + bean.store_id)
            startActivityForResult(intent, 200)
        }
    }

    fun comment() {
        // Each call builds a new popup and replaces commentPopup, so list responses go to the most
        // recent one.
        commentPopup = XPopup.Builder(this).enableDrag(true)
            .asCustom(
                XCommentPopup(
                    this, object : XCommentPopup.DialogDelegate {
                        override fun onGetList(page: Int) {
                            // Saved so onCommentSuccess reloads the same page the popup is
                            // showing.
                            commentPage = page
                            mPresenter.commentList(
                                commentPage.toString(),
                                uid,
                                mVideoList[commentPos].id
                            )
                        }

                        // The argument is used as an index into popupComments, not as a page number.
                        override fun onToLike(position: Int) {
                            mPresenter.comment_like(
                                token,
                                popupComments[position].id
                            )
                        }

                        override fun onCallContent(content: String) {
                            mPresenter.comment(
                                token,
                                mVideoList[commentPos].id,
                                content
                            )
                        }
                    }
                )
            ) as XCommentPopup
        commentPopup.show()
        // The first list is requested after show, starting from page 1.
        commentPage = 1
        mPresenter.commentList(commentPage.toString(), uid, mVideoList[commentPos].id)
    }

    override fun onCommentSuccess(info: String) {
        // Reloads the page the popup last asked for so the new comment appears.
        mPresenter.commentList(commentPage.toString(), uid, mVideoList[commentPos].id)

        // comment_num is kept as a string and must hold digits; "12" becomes 13 and is stored back
        // as "13".
        var num: Int = mVideoList[commentPos].comment_num.toInt()+1
        mVideoList[commentPos].comment_num = num.toString()
        mTiktokAdapter!!.setComment(tvCommentNum,num.toString())
        mTiktokAdapter!!.notifyDataSetChanged()
    }

    //回调方法
    override fun onDynamicLikeSuccess(info: String) {
        // Flips is_like and moves like_num by one: is_like 0 with like_num "5" becomes 1 and "6";
        // is_like 1 with "5" becomes 0 and "4".
        var num: Int = mVideoList[temPos].like_num.toInt()
        var isLike: Int = 0

        if (mVideoList[temPos].is_like == 0) {
            isLike = 1
            mVideoList[temPos].is_like = 1
            num += 1
            mVideoList[temPos].like_num = num.toString()
        } else {
            isLike = 0
            mVideoList[temPos].is_like = 0
            num -= 1
            mVideoList[temPos].like_num = num.toString()
        }

        Log.i(">>>>>num", "" + mVideoList[temPos].is_like)
        mTiktokAdapter!!.setTem(imViewTem, tvTemNum, num.toString(), isLike)
        mTiktokAdapter!!.notifyDataSetChanged()
        // Posts the LIKE event with the new count as content1 so other screens can show the same
        // number.
        var eventBusObject =  EventCustom()
        eventBusObject.setTag("LIKE")
        eventBusObject.setContent1(num.toString())
        EventBus.getDefault().post(eventBusObject)
    }

    override fun oncollectSuccess(info: String) {
        // Same toggle as likes: is_collect 0 adds one to collect_num and sets 1, otherwise
        // subtracts one and sets 0.
        var num: Int = mVideoList[collectPos].collect_num.toInt()
        var iscollect: Int = 0

        if (mVideoList[collectPos].is_collect == 0) {
            iscollect = 1
            mVideoList[collectPos].is_collect = 1
            num += 1
            mVideoList[collectPos].collect_num = num.toString()
        } else {
            iscollect = 0
            mVideoList[collectPos].is_collect = 0
            num -= 1
            mVideoList[collectPos].collect_num = num.toString()
        }

        mTiktokAdapter!!.setCollect(imCollect,tvCollectNum,num.toString(),iscollect)
        mTiktokAdapter!!.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Needs mPreloadManager from initView; cancels pending preloads and clears the video cache
        // when the screen goes away.
        mPreloadManager!!.removeAllPreloadTask()
        ProxyVideoCacheManager.clearAllCache(this)
    }
}
