/*
 * Shows a store's case posts in a two-column staggered grid and loads them page by page from the
 * presenter. lazyLoad reads the store id and, for a logged-in user, the token and uid, then
 * onRefresh asks for page 1; onLoadMore asks for later pages, and onStoreCaseSuccess either
 * replaces or extends dataList. The page number p is shared by the request methods and both
 * callbacks, and onFail steps it back after a failed later page. Each reply calls finishRefresh on
 * the host, so this fragment must sit in ShopDetailActivity. Tapping a video post fetches its
 * video list first, and onVideoListSuccess then opens the player.
 */
package com.dorromex.beebuild.ui.shop

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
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

/**
 * Arguments key for the store id: newInstance writes it and lazyLoad reads it.
 */
private const val STORE_ID = "STORE_ID"

class ShopCaseFragment : BaseKFragment(), MineContract.View {


    /**
     * Lazy, so activity is read only on first use, after the fragment is attached; initView calls
     * attachView on it before any request.
     */
    private val mPresenter by lazy { MinePresenter(activity!!) }
    var adapter: MineChildAdapter? = null
    /**
     * Size of dataList after the last successful load; onLoadMore uses it to judge whether another
     * page exists.
     */
    var currentCount: Int = 0
    var dataList: ArrayList<DynListBean> = ArrayList()
    /**
     * 1-based page number of the last page requested.
     */
    var p: Int = 1
    /**
     * Id of the tapped video post, held until onVideoListSuccess passes it on, because that
     * callback receives only the bean.
     */
    var dynamic_id: String = ""
    /**
     * Stays empty for a visitor who is not logged in, and requests are then sent with the empty
     * token.
     */
    var token: String = ""
    var uid: String = ""
    var member_id = ""

    override fun lazyLoad() {
        // Throws if the fragment was not built through newInstance, since arguments is forced
        // non-null.
        member_id = arguments!!.getString(STORE_ID)
        if (UserInfoUtils.isLogin()) {

            token = UserInfoUtils.getToken()!!
            uid = UserInfoUtils.getUserInfoData().id!!


        }

        // Runs after token is set, so the first request carries it.
        onRefresh()
    }


    fun onRefresh() {
        p = 1
        mPresenter.storeCase(token, member_id, p.toString(),"4")
    }

    /**
     * Example: after page 2 with 17 items loaded, 17 < 20 stops the load; with 20 items, p becomes
     * 3.
     */
    fun onLoadMore() {
        // fewer items than a full set of pages means there is nothing more to load
        if (currentCount < p * 10) {
            (activity as ShopDetailActivity).finishRefresh()
            return
        }
        p++
        mPresenter.storeCase(token, member_id, p.toString(),"4")
    }

    override fun initView() {
        mPresenter.attachView(this)
        adapter = MineChildAdapter()
        // The list is looked up by id on each line; all these lookups return the same
        // RecyclerView.
        view!!.findViewById<RecyclerView>(R.id.list_recycle).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        view!!.findViewById<RecyclerView>(R.id.list_recycle).addItemDecoration(
            SpacesItemDecoration(
                20
            )
        )
        adapter?.bindToRecyclerView(view!!.findViewById(R.id.list_recycle))
        view!!.findViewById<RecyclerView>(R.id.list_recycle).clearFocus()
        // Keeps the list from taking focus from the surrounding layout.
        view!!.findViewById<RecyclerView>(R.id.list_recycle).isFocusable = false


        // position indexes dataList, the same list that onStoreCaseSuccess gives the adapter, so
        // positions match.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            when (dataList[position].type) {
                "1" -> {
                    val intent = Intent(mContext, TextDynDelActivity::class.java)
                    intent.putExtra("dynamic_id", dataList[position].id)
                    startActivity(intent)
                }

                "2" -> {
                    dynamic_id = dataList[position].id
                    // No screen opens here; onVideoListSuccess starts the player when the reply
                    // arrives.
                    mPresenter.videoList("", UserInfoUtils.getUserInfoData().id.toString(), dataList[position].id)
                }
                "3" -> {
                    val intent = Intent(mContext, DiaryDelActivity::class.java)
                    intent.putExtra("dynamic_id", dataList[position].id)
                    startActivity(intent)
                }
                "4" -> {

                    val intent = Intent(mContext, DiaryDelActivity::class.java)
                    intent.putExtra("dynamic_id", dataList[position].id)
                    startActivity(intent)
                }
                "5" -> {
                }
            }

        }

    }



    /**
     * MineContract.View requires these callbacks; this screen acts only on store cases, video
     * lists and failures.
     */
    override fun onUserInfoSuccess(bean: PersonalBean) {

    }

    override fun onAttendSuccess(info: String) {

    }

    override fun onJudgmentSuccess(bean: JudgmentBean) {

    }

    override fun onStoreInfoSuccess(bean: StoreInfoBean) {

    }

    override fun onStoreCaseSuccess(list: List<DynListBean>) {
        (activity as ShopDetailActivity).finishRefresh()

        // Page 1 means a refresh, so old items are dropped; later pages are appended.
        if (p == 1) {
            dataList.clear()
        }
        dataList.addAll(list)
        // Passes the same list object that the click handler indexes.
        adapter!!.setNewData(dataList)
        // The empty view is set only when nothing at all is loaded, not when a later page comes
        // back empty.
        if (dataList.size == 0) {

            adapter?.notifyDataSetChanged()
            adapter?.setEmptyView(R.layout.layout_empty)
        }
        // Counts every loaded item, not just this page, to match the p * 10 check in onLoadMore.
        currentCount = dataList.size

    }

    override fun onReadStatusSuccess(bean: ReadStatusBean) {
        TODO("Not yet implemented")
    }

    override fun onDynamicListSuccess(list: List<DynListBean>) {

    }

    override fun onFail(msg: String) {
        // finishRefresh runs on errors too, so the host's loading state always ends.
        showToast(msg)
        (activity as ShopDetailActivity).finishRefresh()
        // A failed load-more gives its page back, so the next one asks for it again.
        if (p > 1) p--
    }

    override fun onDynListSuccess(list: List<DynListBean>) {
        TODO("Not yet implemented")
    }
    /**
     * Reused for each reply and cleared first, so it holds only the latest video list.
     */
    var mVideoList: ArrayList<TiktokBean.ListBean> = ArrayList()

    override fun onVideoListSuccess(bean: TiktokBean) {
        // When StringUtils.isEmpty treats the list as empty, no screen opens.
        if (!StringUtils.isEmpty(bean.list)) {
            mVideoList.clear()
            mVideoList.addAll(bean.list)

            val intent = Intent(mContext, VideoDelActivity::class.java)

            intent.putExtra("page", bean.page)
            // num is sent as a string, while page is passed as it comes.
            intent.putExtra("num", bean.num.toString())
            intent.putExtra("mVideoList", mVideoList)
            intent.putExtra("dynamic_id", dynamic_id)
            startActivity(intent)


        }
    }
    override fun getLayoutId(): Int = R.layout.activity_list_layout

    companion object {

        @JvmStatic
        fun newInstance(id: String) = ShopCaseFragment().apply {
            arguments = Bundle().apply {
                putString(STORE_ID, id)

            }
        }
    }
}
