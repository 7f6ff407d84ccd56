/*
 * Shows a keyword search's results as a two-column staggered list, loaded page by page through
 * MinePresenter.getDynList and opened into detail screens on tap. The page counter p is shared
 * state: load-more raises it before asking, refresh resets it to 1, and onDynListSuccess uses p ==
 * 1 to decide whether to replace or append to dataList. A tap records its row in pos so a later
 * LIKE event can patch that row's like count. Video rows take an extra round trip, storing
 * dynamic_id first and launching the player only when onVideoListSuccess returns.
 */
package com.dorromex.beebuild.ui.shop.search

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.base.EventCustom
import com.dorromex.beebuild.ui.home.DynListBean
import com.dorromex.beebuild.ui.home.dyndel.diary.DiaryDelActivity
import com.dorromex.beebuild.ui.home.dyndel.raiders.RaidersDelActivity
import com.dorromex.beebuild.ui.home.dyndel.textpicdel.TextDynDelActivity
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.dyndel.video.VideoDelActivity
import com.dorromex.beebuild.ui.home.msg.ReadStatusBean
import com.dorromex.beebuild.ui.mine.JudgmentBean
import com.dorromex.beebuild.ui.mine.MineChildAdapter
import com.dorromex.beebuild.ui.mine.MineContract
import com.dorromex.beebuild.ui.mine.MinePresenter
import com.dorromex.beebuild.ui.mine.StoreInfoBean
import com.dorromex.beebuild.ui.mine.editinfo.PersonalBean
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.yali.util.SpacesItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.layout_child_mine.*
import org.simple.eventbus.Subscriber
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager

/**
 * 攻略
 */
class StrategyListFragment : BaseKFragment(), MineContract.View {
    /**
     * Set up in initView; the click handler, the event handler and onDynListSuccess all assume it
     * exists from then on.
     */
    var adapter: MineChildAdapter? = null
    /**
     * Row last tapped; -1 until a tap, so the LIKE handler's bounds check ignores events before
     * any tap.
     */
    var pos = -1
    var dataList = ArrayList<DynListBean>()

    /**
     * Next page to request, starting at 1; a page of 10 or more rows leaves load-more open.
     */
    var p = 1
    /**
     * Held between the videoList request and its reply, so onVideoListSuccess can pass the tapped
     * entry's id on.
     */
    var dynamic_id = ""
    var token = ""
    /**
     * Left empty when no user is logged in, and sent as the user field of every list request.
     */
    var uid = ""
    /**
     * Lazy because activity!! needs the fragment to be attached; the first access happens in
     * initView.
     */
    private val mPresenter: MinePresenter by lazy {
        MinePresenter(
            activity!!
        )
    }

    override fun onUserInfoSuccess(bean: PersonalBean) {
        TODO("Not yet implemented")
    }

    override fun onStoreInfoSuccess(bean: StoreInfoBean) {
        TODO("Not yet implemented")
    }

    override fun onDynamicListSuccess(list: List<DynListBean>) {
        TODO("Not yet implemented")
    }

    override fun onFail(msg: String) {
        showToast(msg)
        if (refresh_layout != null) {
            refresh_layout.finishRefresh()
            refresh_layout.finishLoadMore()
        }
        // A failed load-more gives its page back, so the next one asks for it again.
        if (p > 1) p--
    }

    var keywords: String = ""

    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        if ("LIKE" == eventCustom.tag) {//动态点赞
            // Skips empty counts and any pos outside the current list, for example after a refresh
            // shrank it.
            if (!StringUtils.isEmpty(eventCustom.content1) && pos in dataList.indices) {
                dataList[pos].like_num = eventCustom.content1
                adapter!!.notifyItemChanged(pos)
            }
        }
    }

    /**
     * autoRefresh goes through onRefresh, so the new keyword is always searched starting from page
     * 1.
     */
    fun toSearch(key: String) {
        keywords = key
        refresh_layout.autoRefresh()
    }

    override fun initView() {
        mPresenter.attachView(this)

        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
            uid = UserInfoUtils.getUserInfoData().id!!
        }


        // A missing argument turns into the text "null" through toString, and that text is then
        // searched for.
        keywords = arguments?.getString("keyword").toString()

        Log.i(">>>>>keywords", keywords)
        // The first page is requested here instead of in lazyLoad, which does nothing.
        mPresenter.getDynList("8", "", uid, p, "", "", keywords)

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before the request, so the reply sees the new page number; onFail lowers
                // it again.
                p++
                mPresenter.getDynList("8", "", uid, p, "", "", keywords)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.getDynList("8", "", uid, p, "", "", keywords)
            }
        })

        adapter = MineChildAdapter()
        recyclerView_bottom.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        recyclerView_bottom.addItemDecoration(SpacesItemDecoration(20))

        recyclerView_bottom.adapter = adapter
        recyclerView_bottom.clearFocus()
        recyclerView_bottom.isFocusable = false


        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<out Any, out BaseViewHolder>,
                view: View,
                position: Int
            ) {
                pos = position
                // Types 3 and 4 both open the diary screen, and any type not listed does nothing
                // on tap.
                when (dataList[position].type) {
                    "1" -> {
                        var intent = Intent(getMContext(), TextDynDelActivity::class.java)
                        intent.putExtra("dynamic_id", dataList[position].id)
                        startActivity(intent)
                    }
                    "2" -> {//视频
                        dynamic_id = dataList[position].id
                        // Only starts a request; navigation waits for onVideoListSuccess.
                        mPresenter.videoList("", "" + UserInfoUtils.getUserInfoData().id, dataList[position].id)
                    }
                    "3" -> {
                        var intent = Intent(getMContext(), DiaryDelActivity::class.java)
                        intent.putExtra("dynamic_id", dataList[position].id)
                        startActivity(intent)
                    }
                    "4" -> {
                        var intent = Intent(getMContext(), DiaryDelActivity::class.java)
                        intent.putExtra("dynamic_id", dataList[position].id)
                        startActivity(intent)
                    }
                    "5" -> {
                        var intent = Intent(getMContext(), RaidersDelActivity::class.java)
                        intent.putExtra("dynamic_id", dataList[position].id)
                        startActivity(intent)
                    }
                }
            }

        })
    }

    override fun onReadStatusSuccess(bean: ReadStatusBean) {
        TODO("Not yet implemented")
    }

    override fun onJudgmentSuccess(bean: JudgmentBean) {
        TODO("Not yet implemented")
    }

    override fun onAttendSuccess(info: String) {
        TODO("Not yet implemented")
    }

    override fun onDynListSuccess(list: List<DynListBean>) {
        // Page 1 means a fresh search or refresh, so earlier results are dropped before the new
        // ones are added.
        if (p == 1) {
            dataList.clear()
            if (refresh_layout != null) {
                refresh_layout.finishRefresh()
            }
        }
        // A short page marks the end of the results, for example 7 rows closes load-more with no
        // more data.
        if (list.size < 10) {
            if (refresh_layout != null) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
        }

        dataList.addAll(list)

        // Hands over the same dataList instance that the click and like handlers index into, so
        // row positions match.
        adapter!!.setNewData(dataList)
        // The null checks cover replies that arrive after the view is gone, when the synthetic
        // view lookup gives null.
        if (refresh_layout != null) {
            refresh_layout.finishLoadMore()
        }

        // Switches to the empty layout whenever no rows remain, including a first page that came
        // back empty.
        if(dataList.size > 0){
            recyclerView_bottom.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }else {
            recyclerView_bottom.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    var mVideoList = ArrayList<TiktokBean.ListBean>()
    override fun onVideoListSuccess(bean: TiktokBean) {
        // An empty video list leaves the user on this screen with no feedback.
        if (!StringUtils.isEmpty(bean.list)) {
            // Cleared on each reply so an earlier tap's videos don't carry over into the next
            // launch.
            mVideoList.clear()
            mVideoList.addAll(bean.list);
            val intent = Intent(getMContext(), VideoDelActivity::class.java)
            intent.putExtra("page", bean.page);
            intent.putExtra("num", "" + bean.num);
            intent.putExtra("mVideoList",mVideoList)
            intent.putExtra("dynamic_id",dynamic_id)
            startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_child_mine
    }

    override fun lazyLoad() {
    }

    override fun onStoreCaseSuccess(list: List<DynListBean>) {
    }

    companion object {
        /**
         * Stores the keyword under "keyword", the same key initView reads back.
         */
        fun newInstance(keyword: String): StrategyListFragment {
            val fragment = StrategyListFragment()
            val bundle = Bundle()
            bundle.putString("keyword", keyword)
            fragment.arguments = bundle
            return fragment
        }
    }

}
