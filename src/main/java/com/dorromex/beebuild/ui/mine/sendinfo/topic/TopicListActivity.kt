/*
 * Shows one topic's posts in a paged two-column staggered grid, loaded through TopicPresenter and
 * driven by a pull-to-refresh layout. The page counter p ties the flow together: onRefresh resets
 * it to 1, onLoadMore increments it, and onDynListSuccess clears contentList only when p is 1
 * before appending the new page. Tapping an item stores its position in pos and opens a detail
 * screen by post type; video posts first request a video list, and that result opens the player. A
 * LIKE event later updates the like count of the item at pos in place.
 */
package com.dorromex.beebuild.ui.mine.sendinfo.topic

import android.content.Intent
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.base.EventCustom
import com.dorromex.beebuild.ui.home.DynListBean
import com.dorromex.beebuild.ui.home.HomeContentAdapter
import com.dorromex.beebuild.ui.home.dyndel.diary.DiaryDelActivity
import com.dorromex.beebuild.ui.home.dyndel.raiders.RaidersDelActivity
import com.dorromex.beebuild.ui.home.dyndel.textpicdel.TextDynDelActivity
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.dyndel.video.VideoDelActivity
import com.dorromex.beebuild.ui.mine.editpassword.TopicPresenter
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.yali.util.SpacesItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_topic_list.*

import org.simple.eventbus.Subscriber

class TopicListActivity : BaseKActivity(), TopicContract.View {
    override fun onGetTopicSuccess(list: List<TopicBean>) {

    }

    var contentAdapter: HomeContentAdapter? = null

    override fun onFail(msg: String) {
        showToast(msg)
    }

    /**
     * -1 means no item tapped yet; since it is outside contentList.indices, LIKE events are
     * ignored until a tap sets it.
     */
    var pos = -1

    val mPresenter: TopicPresenter by lazy {
        TopicPresenter(this)
    }

    var mVideoList = ArrayList<TiktokBean.ListBean>()
    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        // The range check also covers the list shrinking after a refresh, so a stale pos cannot
        // index past the end.
        if (("LIKE" == eventCustom.tag) && !StringUtils.isEmpty(eventCustom.content1) && pos in contentList.indices) {//点赞
            contentList[pos].like_num = eventCustom.content1;
            contentAdapter!!.notifyItemChanged(pos)
        }
    }
    override fun initView() {
        mPresenter.attachView(this)
        // topic is only the visible title, while topic2 is the value sent to the server as the
        // filter.
        val topic: String = intent.getStringExtra("topic")
        topic2 = intent.getStringExtra("topic2")
        if (UserInfoUtils.isLogin()) {
            // When logged out, uid stays an empty string and is still passed to every request.
            uid = UserInfoUtils.getUserInfoData().id!!
        }
        tv_title.text = topic
        image_back.setOnClickListener { finish() }
        contentAdapter = HomeContentAdapter()
        recyclerView_bottom.layoutManager = StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL)

        recyclerView_bottom.addItemDecoration(SpacesItemDecoration(20))
        recyclerView_bottom.adapter = contentAdapter
        recyclerView_bottom.clearFocus()
        recyclerView_bottom.isFocusable = false

        // The extra keyed 话题讨论 decides which trailing argument slot carries topic2: the sixth when
        // present, the seventh otherwise. The same choice is repeated for load-more and refresh,
        // so all three calls must stay in step.
        if (intent.hasExtra("话题讨论")){
            mPresenter.getDynList("", "", uid, p, "", topic2, "");
        }else{
            mPresenter.getDynList("", "", uid, p, "", "", topic2);
        }
        contentAdapter!!.setOnItemClickListener { adapter, view, position ->

            pos = position
            when (contentList[position].type) {
                "1" -> {//文字动态
                    val intent = Intent(mContext, TextDynDelActivity::class.java);
                    intent.putExtra("dynamic_id", contentList[position].id);
                    startActivity(intent)
                }
                "2" -> {//视频
                    // Kept in a field because the video result arrives later in
                    // onVideoListSuccess, which passes it on to the player.
                    dynamic_id = contentList[position].id!!
                    mPresenter.videoList("",uid+"",contentList[position].id)
                }
                "3" -> {//私房
                    val intent = Intent(mContext, DiaryDelActivity::class.java);
                    intent.putExtra("dynamic_id", contentList[position].id);
                    startActivity(intent)
                }
                "4" -> {//居家日记
                    val intent = Intent(mContext, DiaryDelActivity::class.java);
                    intent.putExtra("dynamic_id", contentList[position].id);
                    startActivity(intent)
                }
                "5" -> {//攻略
                    val intent = Intent(mContext, RaidersDelActivity::class.java);
                    intent.putExtra("dynamic_id", contentList[position].id);
                    startActivity(intent)
                }

            }
        }
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++;
                if (intent.hasExtra("话题讨论")){
                    mPresenter.getDynList("", "", uid, p, "", topic2, "");
                }else{
                    mPresenter.getDynList("", "", uid, p, "", "", topic2);
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1;
                if (intent.hasExtra("话题讨论")){
                    mPresenter.getDynList("", "", uid, p, "", topic2, "");
                }else{
                    mPresenter.getDynList("", "", uid, p, "", "", topic2);
                }
            }

        })
    }

    override fun onVideoListSuccess(bean: TiktokBean) {
        // An empty or missing list opens nothing, so the tap has no visible effect.
        if (!StringUtils.isEmpty(bean.list)){
            mVideoList.clear();
            mVideoList.addAll(bean.list!!);
            val intent = Intent(mContext,VideoDelActivity::class.java)
            intent.putExtra("page",bean.page);
            intent.putExtra("num",bean.num.toString());
            // The copied list is sent as an extra together with the server's page and num, so the
            // player can continue from the same place.
            intent.putExtra("mVideoList",mVideoList);
            intent.putExtra("dynamic_id",dynamic_id);
            startActivity(intent);
        }
    }

    override fun onDynListSuccess(list: List<DynListBean>) {
        // Page 1 means a fresh load or refresh, so old items are dropped before appending.
        if (p ==1){
            contentList.clear()
            refreshlayout.finishRefresh()
        }
        // A page with fewer than 10 items is treated as the last one; for example, 7 items on page
        // 3 turn off further load-more.
        if (list.size<10){
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        contentList.addAll(list)
        contentAdapter!!.setNewData(contentList)
        refreshlayout.finishLoadMore()
        // The empty view is shown only when the combined list has no items, not when a single page
        // comes back empty.
        if (contentList.size > 0) {
            recyclerView_bottom.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recyclerView_bottom.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    /**
     * Shared by the adapter, the click handler and the LIKE handler; item positions index directly
     * into this list.
     */
    var contentList = ArrayList<DynListBean>()
    /**
     * Starts at 1, so the first request in initView is handled like a refresh.
     */
    var p = 1
    var uid = ""
    var dynamic_id = ""
    var topic2 = ""
    override fun initData() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_topic_list
    }
}
