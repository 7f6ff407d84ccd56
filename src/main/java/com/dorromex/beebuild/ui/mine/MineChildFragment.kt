/*
 * Shows a paged, two-column staggered list of posts fetched through MinePresenter, with
 * pull-to-refresh and load-more. onResume, refresh and load-more all call getDynamicList with page
 * p, and the results come back in onDynamicListSuccess. That callback clears dataList when p is 1,
 * appends the page, hands the list to the adapter and switches between the list and the empty
 * layout. Tapping an item records pos and opens a detail screen chosen by the item's type. For
 * type "2" it first requests a video list and opens the video screen from onVideoListSuccess. A
 * "LIKE" event later patches the like count of the item at pos.
 */
package com.dorromex.beebuild.ui.mine

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.base.EventCustom
import com.dorromex.beebuild.ui.home.DynListBean
import com.dorromex.beebuild.ui.home.dyndel.diary.DiaryDelActivity
import com.dorromex.beebuild.ui.home.dyndel.textpicdel.TextDynDelActivity
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.dyndel.video.VideoDelActivity
import com.dorromex.beebuild.ui.home.msg.ReadStatusBean
import com.dorromex.beebuild.ui.mine.editinfo.PersonalBean
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.yali.util.SpacesItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.simple.eventbus.Subscriber
import java.io.Serializable

class MineChildFragment : BaseKFragment(), MineContract.View {
    /**
     * Created in initView; every later use dereferences it with !!, so it must not be reached
     * before initView has run.
     */
    var adapter: MineChildAdapter? = null

    /**
     * Index of the last tapped item, -1 until the first tap; the LIKE handler writes back to this
     * position.
     */
    var pos = -1

    override fun onUserInfoSuccess(bean: PersonalBean) {
        TODO("Not yet implemented")
    }

    override fun onJudgmentSuccess(bean: JudgmentBean) {
        TODO("Not yet implemented")
    }

    override fun onStoreInfoSuccess(bean: StoreInfoBean) {
        TODO("Not yet implemented")
    }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        if ("LIKE".equals(eventCustom.tag)) {
            // The range check skips -1 and stale positions, e.g. pos 12 after a refresh left only
            // 10 items.
            if (!StringUtils.isEmpty(eventCustom.content1) && pos in dataList.indices) {
                dataList[pos].like_num = eventCustom.content1
                adapter!!.notifyItemChanged(pos)
            }
        }
    }


    /**
     * Accumulates every loaded page; the same list instance is passed to the adapter on each load.
     */
    var dataList: ArrayList<DynListBean> = ArrayList<DynListBean>()

    override fun getLayoutId(): Int =
        R.layout.layout_child_mine

    override fun lazyLoad() {
    }

    /**
     * Page number, sent as a string ("" + p); onDynamicListSuccess reads it to tell a first page
     * from an appended one.
     */
    var p = 1
    /**
     * Kept so onVideoListSuccess, which gets no item context, can forward the tapped post's id.
     */
    var dynamic_id = ""
    /**
     * Starts empty and is only overwritten when logged in, so a logged-out user requests with ""
     * or a previously stored token.
     */
    var token = ""
    var uid = ""
    /**
     * Runs on every resume, so returning to this screen reloads the first page with the
     * dynamic_type, type and uid arguments, as a refresh does.
     */
    override fun onResume() {
        super.onResume()
        // arguments!! requires the fragment to be created with an arguments bundle holding these
        // keys.
        val dynamicType = arguments!!.getString("dynamic_type")
        val type = arguments!!.getString("type")
        val uid = arguments!!.getString("uid")

        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.token!!
        }


        // Resetting to 1 makes the response replace dataList instead of appending to it.
        p = 1
        mPresenter.getDynamicList(token, dynamicType, type, "" + p, uid);
        // The listener captures this resume's dynamicType, type and uid, and is replaced on every
        // resume.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request, so a load-more from page 1 asks for page 2 and
                // its result is appended.
                p++
                mPresenter.getDynamicList(token, dynamicType, type, "" + p, uid);
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.getDynamicList(token, dynamicType, type, "" + p, uid);
            }

        })

    }


    override fun initView() {
        mPresenter.attachView(this)
        adapter = MineChildAdapter();
        //创建并设置Adapter
        view!!.findViewById<RecyclerView>(R.id.recyclerView_bottom).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        view!!.findViewById<RecyclerView>(R.id.recyclerView_bottom).addItemDecoration(SpacesItemDecoration(20))
        view!!.findViewById<RecyclerView>(R.id.recyclerView_bottom).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.recyclerView_bottom).clearFocus()
        // The list itself cannot take focus.
        view!!.findViewById<RecyclerView>(R.id.recyclerView_bottom).isFocusable = false


        adapter!!.setOnItemClickListener { adapter, view, position ->
            pos = position
            // "1" opens the text detail, "3" and "4" both open the diary detail, and "2" goes
            // through a video-list request first.
            when (dataList[position].type) {
                "1" -> {
                    val intent = Intent(mContext, TextDynDelActivity::class.java);
                    intent.putExtra("dynamic_id", dataList[position].id)
                    startActivity(intent);

                }
                "2" -> {
                    dynamic_id = dataList[position].id;
                    // Uses an empty page and the logged-in user's id, so getUserInfoData() must be
                    // non-null here.
                    mPresenter.videoList("", "" + UserInfoUtils.getUserInfoData()!!.id, dataList[position].id)
                }
                "3" -> {
                    val intent = Intent(mContext, DiaryDelActivity::class.java);
                    intent.putExtra("dynamic_id", dataList[position].id)
                    startActivity(intent);
                }
                "4" -> {
                    val intent = Intent(mContext, DiaryDelActivity::class.java);
                    intent.putExtra("dynamic_id", dataList[position].id)
                    startActivity(intent);
                }
                "5" -> {

                }
            }
        }
    }

    /**
     * Reused for each video response and cleared before it is refilled.
     */
    var mVideoList: ArrayList<TiktokBean.ListBean> = ArrayList()
    override fun onDynListSuccess(list: List<DynListBean>) {
        TODO("Not yet implemented")
    }

    override fun onDynamicListSuccess(list: List<DynListBean>) {
        if (p == 1) {
            dataList.clear()
            if (view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout) != null)
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        }
        // A page shorter than 10 is treated as the last one; e.g. page 3 returning 7 items stops
        // further load-more.
        if (list.size < 10) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(list)
        adapter!!.setNewData(dataList)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()

        // Decided on the whole accumulated list, not on the page just received.
        if (dataList.size > 0) {
            view!!.findViewById<RecyclerView>(R.id.recyclerView_bottom).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.layout_empty).visibility = View.GONE

        } else {
            view!!.findViewById<RecyclerView>(R.id.recyclerView_bottom).visibility = View.GONE
            view!!.findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
        }


    }

    override fun onVideoListSuccess(bean: TiktokBean) {
        // An empty video list opens nothing.
        if (!StringUtils.isEmpty(bean.list)) {
            mVideoList.clear()
            mVideoList.addAll(bean.list)
            val intent = Intent(mContext, VideoDelActivity::class.java);
            intent.putExtra("page", bean.page)
            intent.putExtra("num", "" + bean.num)
            // ArrayList implements Serializable, which lets the list be put into the Intent as one
            // extra.
            intent.putExtra("mVideoList", mVideoList as Serializable)
            intent.putExtra("dynamic_id", dynamic_id)
            startActivity(intent);
        }
    }

    override fun onStoreCaseSuccess(list: List<DynListBean>) {
        TODO("Not yet implemented")
    }

    override fun onAttendSuccess(info: String) {
        TODO("Not yet implemented")
    }

    override fun onReadStatusSuccess(bean: ReadStatusBean) {
        TODO("Not yet implemented")
    }

    /**
     * Created on first access with the hosting activity; activity!! requires the fragment to be
     * attached at that moment.
     */
    private val mPresenter: MinePresenter by lazy {
        MinePresenter(activity!!)
    }


}
