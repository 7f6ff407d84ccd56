/*
 * Shows a paged, two-column grid of dynamic posts matching a search keyword, loading each page
 * through MinePresenter.getDynList and merging the results in onDynListSuccess. The page counter
 * p, the accumulated dataList and the tapped index pos are shared between the refresh and
 * load-more listeners, the presenter callbacks and the event handler. Tapping a post opens a
 * detail screen chosen by its type. Video posts first request a video list and open the player
 * from onVideoListSuccess. initView must run before toSearch, because the refresh listener that
 * toSearch relies on is installed there.
 */
package com.dorromex.beebuild.ui.shop.search

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.base.EventCustom
import com.dorromex.beebuild.ui.home.DynListBean
import com.dorromex.beebuild.ui.home.dyndel.diary.DiaryDelActivity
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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.layout_child_mine.*
import org.simple.eventbus.Subscriber

class DynamicFragment : BaseKFragment(), MineContract.View {
    var adapter: MineChildAdapter? = null
    /**
     * Index of the last tapped item, or -1 before any tap. The LIKE event handler updates the item
     * at this index.
     */
    var pos = -1
    /**
     * Holds every page loaded so far and is cleared only when page 1 arrives.
     */
    var dataList: ArrayList<DynListBean?> = ArrayList()
    /**
     * Current page number. It starts at 1, goes up on load-more, is reset by refresh and goes back
     * down on failure.
     */
    var p = 1

    /**
     * Holds the tapped video post's id between the videoList request and its callback, which
     * passes it on to the player.
     */
    var dynamic_id = ""
    var token = ""
    var uid = ""
    /**
     * Built on first use, which happens in initView. The fragment must already be attached,
     * because activity!! throws otherwise.
     */
    private val mPresenter: MinePresenter by lazy { MinePresenter(activity!!) }
    var keywords = ""
    override fun getLayoutId(): Int = R.layout.layout_child_mine

    override fun onStoreInfoSuccess(bean: StoreInfoBean) {
        TODO("Not yet implemented")
    }

    override fun onJudgmentSuccess(bean: JudgmentBean) {
        TODO("Not yet implemented")
    }

    /**
     * Example: with p=3, 20 items already held and 7 returned, the list grows to 27 and the layout
     * is marked as having no more data.
     */
    override fun onDynListSuccess(list: List<DynListBean>) {
        if (p == 1) {
            dataList.clear()
            // The synthetic view reference is null when the fragment has no view, so each use of
            // it is checked.
            if (refresh_layout != null) {
                refresh_layout.finishRefresh()
            }
        }
        // a short page means there is nothing more to load
        if (list.size < 10 && refresh_layout != null) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(list)
        adapter!!.setNewData(dataList)
        if (refresh_layout != null) {
            refresh_layout.finishLoadMore()
        }
        // Shows the empty layout instead of the grid when no items have been loaded.
        if (dataList.size > 0) {
            recyclerView_bottom.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recyclerView_bottom.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onDynamicListSuccess(list: List<DynListBean>) {
        TODO("Not yet implemented")
    }

    override fun initView() {
        mPresenter.attachView(this)
        // When logged out, token and uid stay empty strings and the request is sent with an empty
        // uid.
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.token!!
            uid = UserInfoUtils.getUserInfoData().id!!
        }
        // Reads the keyword stored by newInstance.
        keywords = arguments?.getString("keyword").toString()

        // Requests the first page. The refresh and load-more requests send the same arguments and
        // differ only in p.
        mPresenter.getDynList("4", "",uid, p, "","",keywords)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.getDynList("4", "",uid, p, "","",keywords)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Restarting at page 1 makes onDynListSuccess clear dataList before adding the new
                // results.
                p = 1
                mPresenter.getDynList("4", "",uid, p, "","",keywords)
            }

        })
        adapter = MineChildAdapter()
        recyclerView_bottom.setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
        recyclerView_bottom.addItemDecoration(SpacesItemDecoration(20))
        recyclerView_bottom.setAdapter(adapter)
        recyclerView_bottom.clearFocus()
        recyclerView_bottom.setFocusable(false)
        // Type "1" opens TextDynDelActivity, and types "3" and "4" open DiaryDelActivity, each
        // given the post id. Type "2" goes through the presenter instead.
        adapter!!.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            pos = position
            when (dataList.get(position)!!.type) {
                "1" -> {
                    val intent = Intent(mContext, TextDynDelActivity::class.java)
                    intent.putExtra("dynamic_id", dataList.get(position)!!.id)
                    startActivity(intent)
                }
                "2" -> {
                    // The player needs this id later, when onVideoListSuccess runs.
                    dynamic_id = dataList.get(position)!!.id
                    mPresenter.videoList("", "" + UserInfoUtils.getUserInfoData().id, dataList.get(position)!!.id)
                }
                "3" -> {
                    val intent = Intent(mContext, DiaryDelActivity::class.java)
                    intent.putExtra("dynamic_id", dataList.get(position)!!.id)
                    startActivity(intent)
                }
                "4"->{
                    val intent = Intent(mContext, DiaryDelActivity::class.java)
                    intent.putExtra("dynamic_id", dataList.get(position)!!.id)
                    startActivity(intent)
                }
                "5"->{

                }

            }


        })
    }

    override fun lazyLoad() {}
    override fun onFail(msg: String) {
        showToast(msg)
        if (refresh_layout != null) {
            refresh_layout.finishRefresh()
            refresh_layout.finishLoadMore()
        }
        // A failed load-more gives its page back, so the next one asks for it again.
        if (p > 1) p--
    }

    override fun onUserInfoSuccess(bean: PersonalBean) {
        TODO("Not yet implemented")
    }

    override fun onVideoListSuccess(bean: TiktokBean) {
        // Opens the player only when the returned list is non-empty. mVideoList is replaced as a
        // whole and sent along with page and num, with num passed as a string.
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

    /**
     * A LIKE event with a non-empty content1 sets the like count of the item at pos. The range
     * check skips pos = -1 and any index beyond the current list.
     */
    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        if ("LIKE" == eventCustom.tag) {
            if (!StringUtils.isEmpty(eventCustom.content1) && pos in dataList.indices) {
                dataList[pos]!!.setLike_num(eventCustom.content1)
                adapter!!.notifyItemChanged(pos)
            }
        }
    }

    override fun onAttendSuccess(info: String) {
        TODO("Not yet implemented")
    }

    override fun onStoreCaseSuccess(list: List<DynListBean>) {}
    override fun onReadStatusSuccess(bean: ReadStatusBean) {
        TODO("Not yet implemented")
    }

    /**
     * autoRefresh triggers the onRefresh listener set in initView, which resets p to 1 and
     * requests with the new keywords.
     */
    fun toSearch(key: String) {
        keywords=key
        refresh_layout.autoRefresh()
    }

    /**
     * Reused buffer for the video list that is handed to VideoDelActivity.
     */
    var mVideoList = ArrayList<TiktokBean.ListBean?>()
    companion object{
        // Stores the keyword under "keyword", the key that initView reads back.
        fun newInstance(keyword: String): DynamicFragment {
            val fragment = DynamicFragment()
            val args = Bundle()
            args.putString("keyword", keyword)
            fragment.setArguments(args)
            return fragment
        }
    }

}
