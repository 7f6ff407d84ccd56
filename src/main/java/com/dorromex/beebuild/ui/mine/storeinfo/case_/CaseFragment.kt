/*
 * Shows the current user's case items in a two-column paged grid and opens a detail screen when
 * one is tapped. onResume reads the login token and id, resets paging to page 1 and asks the
 * presenter for type "4" items. onStoreCaseSuccess merges each page into dataList and switches
 * between the grid and the empty view. Pull-to-refresh resets p and load-more increments it, and
 * both repeat the same request. A tapped type "2" item first has its id saved and its videos
 * requested, and onVideoListSuccess then opens the video screen with that list and the saved id.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.case_

import android.content.Intent
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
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

class CaseFragment: BaseKFragment(), MineContract.View {

    // Created in initView, so code that runs after it can use the non-null assertion.
    var adapter: MineChildAdapter? = null
    // Holds every page loaded so far, and the same instance is handed to the adapter on each
    // update, so positions in clicks index it directly.
    var dataList = ArrayList<DynListBean>()
    // 1-based page number: set to 1 on resume and refresh, incremented on load-more, and read by
    // onStoreCaseSuccess to decide whether to replace or append.
    var p = 1
    // Set on a video tap because the video-list callback does not carry the item id, which
    // VideoDelActivity still needs.
    var dynamic_id: String = ""
    // Built on first access with activity!!, which needs the fragment attached; the first access
    // is attachView in initView.
    private val mPresenter by lazy {
        MinePresenter(activity!!)
    }
    // token and uid stay empty when the user is not logged in, and storeCase is still sent with
    // those empty values.
    var token: String = ""
    var uid: String = ""
    override fun getLayoutId(): Int {

        return R.layout.layout_child_mine
    }

    override fun initView() {
        mPresenter.attachView(this)
        adapter = MineChildAdapter()
        recyclerView_bottom.layoutManager = StaggeredGridLayoutManager(2, // 行数或列数
                StaggeredGridLayoutManager.VERTICAL) // 方向（横向或垂直）
        recyclerView_bottom.addItemDecoration(SpacesItemDecoration(20))
        recyclerView_bottom.run {
            this.adapter = this@CaseFragment.adapter
            clearFocus()
            isFocusable = false
        }

        adapter!!.run {
            setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?,
                                         view: View?,
                                         position: Int) {

                    // position indexes dataList, the same list handed to the adapter. "1" opens
                    // text detail, "2" loads videos first, "3" and "4" open diary detail, and "5"
                    // does nothing.
                    when (dataList.get(position).type) {
                        "1" -> {
                            if (dataList.get(position).type == "1") {
                                val intent = Intent(mContext, TextDynDelActivity::class.java)
                                intent.putExtra("dynamic_id", dataList.get(position).id)
                                startActivity(intent)
                            }
                        }
                        "2" -> {
                            if (dataList.get(position).type == "2") {
                                // Saved before the request so onVideoListSuccess can forward the
                                // id once the response arrives.
                                dynamic_id = dataList.get(position).id!!
                                // The page argument is sent empty, and uid comes from the stored
                                // user info rather than the uid field.
                                mPresenter.videoList("", "" + UserInfoUtils.getUserInfoData().id, dataList.get(position).id!!)
                            }
                        }
                        "3" -> {
                            if (dataList.get(position).type == "3") {
                                val intent = Intent(mContext, DiaryDelActivity::class.java)
                                intent.putExtra("dynamic_id", dataList.get(position).id)
                                startActivity(intent)
                            }
                        }
                        "4" -> {
                            //案例
                            if (dataList.get(position).type == "4") {
                                val intent = Intent(mContext, DiaryDelActivity::class.java)
                                intent.putExtra("dynamic_id", dataList.get(position).id)
                                startActivity(intent)
                            }
                        }
                        "5" -> {
                            //营销
                            if (dataList.get(position).type == "5") {

                            }
                        }
                    }

                }
            })

        }

    }

    override fun lazyLoad() {
    }


    override fun onResume() {
        super.onResume()

        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
            uid = UserInfoUtils.getUserInfoData().id!!



        }

        // Runs on every resume from page 1, as a refresh does, and the refresh listener is set
        // again each time.
        p = 1
        // Type "4" is requested here and in both listener callbacks below, so this screen only
        // ever asks for that type.
        mPresenter.storeCase(token, uid, "" + p, "4")
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // onFail does not roll this back, so after a failed load-more the next one asks
                // for the page after the failed one.
                p++
                mPresenter.storeCase(token, uid, "" + p, "4")
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.storeCase(token, uid, "" + p, "4")
            }
        })

    }

    override fun onStoreCaseSuccess(list: List<DynListBean>) {
        // Page 1 replaces everything: for example, a refresh after pages 1 to 3 were shown clears
        // dataList before the new first page is added.
        if (p == 1) {
            dataList.clear()
            // The refresh layout is null-checked before each use in this method.
            if (refresh_layout != null) {
                refresh_layout.finishRefresh()
            }
        }

        // A page of fewer than 10 items is treated as the last: if page 3 returns 7 items,
        // load-more is switched off until a refresh.
        if (list.size < 10) {
            if (refresh_layout != null) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
        }
        dataList.addAll(list)

        // Passing the same dataList each time makes the adapter show the whole accumulated list.
        adapter!!.setNewData(dataList)

        if (refresh_layout != null) {
            refresh_layout.finishLoadMore()
        }
        // After an empty first page the grid is hidden and the empty view shown; otherwise the
        // grid is shown.
        if (dataList.size > 0) {
            recyclerView_bottom.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recyclerView_bottom.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }

    }


    // Only shows the message; p and dataList stay as they were.
    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun onUserInfoSuccess(bean: PersonalBean) {
        TODO("Not yet implemented")
    }


    override fun onJudgmentSuccess(bean: JudgmentBean) {
        TODO("Not yet implemented")
    }

    override fun onStoreInfoSuccess(bean: StoreInfoBean) {
        TODO("Not yet implemented")
    }

    override fun onAttendSuccess(info: String) {
        TODO("Not yet implemented")
    }

    override fun onReadStatusSuccess(bean: ReadStatusBean) {
        TODO("Not yet implemented")
    }

    override fun onDynamicListSuccess(list: List<DynListBean>) {
        TODO("Not yet implemented")
    }

    override fun onDynListSuccess(list: List<DynListBean>) {
        TODO("Not yet implemented")
    }

    override fun onVideoListSuccess(bean: TiktokBean) {

        // When StringUtils.isEmpty reports the list empty, nothing opens and the tap has no
        // visible effect.
        if (!StringUtils.isEmpty(bean.list)) {
            // Cleared first so a later tap does not carry videos over from an earlier one.
            mVideoList.clear()
            mVideoList.addAll(bean.list)
            val intent = Intent(mContext, VideoDelActivity::class.java)
            intent.putExtra("page", bean.page)
            // num is sent as a String, while page is passed in its own type.
            intent.putExtra("num", "" + bean.num)
            intent.putExtra("mVideoList", mVideoList)
            intent.putExtra("dynamic_id", dynamic_id)
            startActivity(intent)
        }

    }

    // Reused across taps and refilled from each video response before VideoDelActivity is started.
    var mVideoList = ArrayList<TiktokBean.ListBean>()



}
