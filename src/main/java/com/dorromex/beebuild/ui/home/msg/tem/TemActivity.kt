/*
 * Shows a paged list of messages of type "2" loaded through TemPresenter. Refresh, load-more and
 * onResume set the page counter p and request that page, and onMsgSuccess either replaces the list
 * (page 1) or appends to it. Tapping an avatar asks the presenter whether that user is a store,
 * and onJudgmentSuccess then opens the matching screen for the saved index pos. Tapping a cover
 * marks the item read and opens a detail screen chosen by dynamic_type. For videos, it first
 * fetches a video list, which onVideoListSuccess hands to the player along with the saved
 * dynamic_id.
 */
package com.dorromex.beebuild.ui.home.msg.tem

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.home.dyndel.diary.DiaryDelActivity
import com.dorromex.beebuild.ui.home.dyndel.textpicdel.TextDynDelActivity
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.dyndel.video.VideoDelActivity
import com.dorromex.beebuild.ui.mine.HomePageActivity
import com.dorromex.beebuild.ui.mine.JudgmentBean
import com.dorromex.beebuild.ui.shop.ShopDetailActivity
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_tem.*

import unnamed.TemContract
import unnamed.TemPresenter

class TemActivity : BaseKActivity(), TemContract.View {

    /**
     * Created on first access with this activity as its view, and initView also attaches the view
     * explicitly.
     */
    val mPresenter: TemPresenter by lazy {
        TemPresenter(this)
    }
    var token: String = ""
    var uid: String = ""
    var adapter: TemAdapter? = null
    /**
     * 1-based page number of the last request, raised before each load-more and lowered again by
     * onFail.
     */
    var p = 1
    /**
     * link_id of the last tapped video item, kept until onVideoListSuccess puts it into the player
     * intent.
     */
    var dynamic_id: String = ""
    /**
     * Index of the last tapped avatar, because onJudgmentSuccess does not receive a position. It
     * is read against contentList as it stands when the callback arrives.
     */
    var pos: Int = 0
    var contentList = arrayListOf<TemBean>()
    var mVideoList = arrayListOf<TiktokBean.ListBean>()

    override fun onResume() {
        super.onResume()

        // Runs on every return to this screen and reloads type "2" from page 1, which replaces
        // the list.
        p = 1
        mPresenter.getMsg(token, "2", p)

    }


    override fun onMsgSuccess(list: List<TemBean>) {

        // Page 1 drops the old items first, so a refresh replaces the list instead of appending to
        // it.
        if (p == 1) {
            contentList.clear()
            refreshlayout.finishRefresh()
        }
        // A page with fewer than 10 items is treated as the last one, so a load-more returning 7
        // items turns off further loading.
        if (list.size < 10) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }

        contentList.addAll(list)
        adapter!!.setNewData(contentList)
        refreshlayout.finishLoadMore()


        // The empty layout depends on the whole list, so it shows only when page 1 returns 0
        // items.
        if (contentList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }


    }

    override fun initData() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_tem
    }

    override fun onFail(msg: String) {
        // A failed load-more gives its page back, so the next one asks for it again.
        if (p > 1) p--
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }

    //判断是否是商店 0 不是，!=0 是
    override fun onJudgmentSuccess(bean: JudgmentBean) {
        // The uid comes from contentList[pos], the row tapped before the judgment request.
        if (bean.is_store == 0) {
            var intent = Intent(mContext, HomePageActivity::class.java)
            intent.putExtra("uid", contentList[pos].uid)
            startActivity(intent)
        } else {
            var intent = Intent(mContext, ShopDetailActivity::class.java)
            intent.putExtra("shop_id", "" + bean.store_id)
            startActivity(intent)
        }


    }

    override fun onVideoListSuccess(bean: TiktokBean) {
        // Nothing opens when the returned list is empty by StringUtils.isEmpty.
        if (!StringUtils.isEmpty(bean.list)) {

            // Cleared first so the intent carries only this response's videos.
            mVideoList.clear()
            mVideoList.addAll(bean.list)
            var intent = Intent(mContext, VideoDelActivity::class.java)
            intent.putExtra("page", bean.page)
            intent.putExtra("num", "" + bean.num)
            intent.putExtra("mVideoList", mVideoList)
            intent.putExtra("dynamic_id", dynamic_id)
            startActivity(intent)
        }
    }

    override fun onReadSuccess(info: String) {


    }

    override fun initView() {
        mPresenter.attachView(this)
        tv_title.text = "赞与收藏"
        image_back.setOnClickListener {
            finish()
        }
        // When logged out, token and uid stay "" and are sent as such in every request.
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.token!!
            uid = UserInfoUtils.getUserInfoData().id!!
        }

        adapter = TemAdapter()
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter

        recycler_view.clearFocus()
        recycler_view.isFocusable = false


        // Fires only for child views that TemAdapter.convert registers, and tv_nameCont is
        // registered but has no branch here, so tapping it does nothing.
        adapter!!.setOnItemChildClickListener { adapter, view, position ->


            when (view.id) {
                R.id.image_tx -> {

                    pos = position
                    contentList[position].uid?.let { mPresenter.judgmentUserInfo(it) }

                    // The avatar path marks an item read only when it is "0". The local flag
                    // changes first so the row updates at once, and then the server is told.
                    if ("0" == contentList[position].is_read) {
                        contentList[position].is_read = "1"
                        adapter.notifyItemChanged(position)

                        mPresenter.read(token, contentList[position].id)
                    }

                }
                R.id.image_thumb, R.id.sv_view -> {
                    // Unlike the avatar path, this marks the item read and calls read on every
                    // tap, even if it is already read.
                    contentList[position].is_read = "1"
                    adapter.notifyItemChanged(position)

                    mPresenter.read(token, contentList[position].id)

                    // "3" and "4" open the same screen, while "5" and any unlisted value only mark
                    // the item read.
                    when (contentList[position].dynamic_type) {
                        "1" -> {
                            var intent = Intent(mContext, TextDynDelActivity::class.java)
                            intent.putExtra("dynamic_id", contentList[position].link_id)
                            startActivity(intent)
                        }
                        "3" -> {
                            var intent = Intent(mContext, DiaryDelActivity::class.java)
                            intent.putExtra("dynamic_id", contentList[position].link_id)
                            startActivity(intent)
                        }
                        "4" -> {
                            var intent = Intent(mContext, DiaryDelActivity::class.java)
                            intent.putExtra("dynamic_id", contentList[position].link_id)
                            startActivity(intent)
                        }
                        "5" -> {

                        }
                        "2" -> {
                            dynamic_id = contentList[position].link_id
                            // The video screen is not opened here but from onVideoListSuccess once
                            // the list arrives.
                            mPresenter.videoList("", "" + uid, contentList[position].link_id)
                        }
                    }
                }
            }
        }
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page advances before the request, and onFail steps it back if the request
                // fails.
                p++
                mPresenter.getMsg(token, "2", p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes onMsgSuccess clear the old items.
                p = 1
                mPresenter.getMsg(token, "2", p)
            }

        })
    }
}
