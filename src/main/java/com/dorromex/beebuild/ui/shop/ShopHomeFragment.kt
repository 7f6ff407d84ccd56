/*
 * Shows one store's posts in a two-column staggered grid and pages through them with
 * MinePresenter.storeCase. The fields p, currentCount and type are shared: onRefresh and
 * onLoadMore set the page, onStoreCaseSuccess clears or extends dataList, and onFail steps the
 * page back. Two tabs switch type between "2" and "3" and then reload from page 1. A tap opens a
 * detail screen chosen by the post's type, but a video post first asks for a video list and only
 * opens the player from onVideoListSuccess. The host activity must be ShopDetailActivity, because
 * its finishRefresh is called after each load.
 */
package com.dorromex.beebuild.ui.shop

import android.content.Intent
import android.os.Bundle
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
import kotlinx.android.synthetic.main.layout_shop_home.*
import org.jetbrains.anko.setTextColorResource

/**
 * Key under which newInstance stores the store id and lazyLoad reads it back.
 */
private const val STORE_ID = "STORE_ID"

class ShopHomeFragment : BaseKFragment(), MineContract.View {
    /**
     * Holds every page loaded so far; the click listener indexes it by adapter position, which
     * works because the adapter is given this same list.
     */
    var dataList: ArrayList<DynListBean> = ArrayList()
    var adapter: MineChildAdapter? = null
    override fun getLayoutId() = R.layout.layout_shop_home

    companion object {
        @JvmStatic
        fun newInstance(id: String) =
            ShopHomeFragment().apply {
                arguments = Bundle().apply {
                    putString(STORE_ID, id)
                }
            }
    }

    /**
     * The current page, starting at 1. onFail lowers it again after a failed load-more.
     */
    var p = 1
    /**
     * The item count after the last successful load; onLoadMore compares it with p * 10 to decide
     * whether another page can exist.
     */
    var currentCount = 0
    /**
     * Holds the id of the last tapped video post until onVideoListSuccess passes it on.
     */
    var dynamic_id = ""
    var token = ""
    var uid = ""
    /**
     * "2" matches the tv_dyn tab and "3" matches the tv_diary tab, so the default selects the
     * first tab.
     */
    var type = "2"
    var store_id = ""
    /**
     * The arguments must have been set by newInstance, because of the !!. Token and uid are only
     * filled when the user is logged in, and otherwise keep their initial values.
     */
    override fun lazyLoad() {
        store_id = arguments!!.getString(STORE_ID)
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
            uid = UserInfoUtils.getUserInfoData().id!!
        }
        mPresenter.storeCase(token, store_id, p.toString(), type)
    }

    /**
     * Created on first use with the host activity, so the fragment must be attached at that point.
     */
    private val mPresenter: MinePresenter by lazy {
        MinePresenter(activity!!)
    }

    override fun onAttendSuccess(info: String) {

    }

    override fun onJudgmentSuccess(bean: JudgmentBean) {
    }

    /**
     * For example, with p = 2 and currentCount = 17, 17 < 20 means the last page was short, so
     * loading stops. With currentCount = 20, p becomes 3 and page 3 is requested.
     */
    fun onLoadMore() {
        if (currentCount < p * 10) {
            (activity as ShopDetailActivity).finishRefresh()
            return
        }
        p++
        mPresenter.storeCase(token, store_id, p.toString(), type)
    }

    /**
     * Setting p back to 1 makes onStoreCaseSuccess replace dataList instead of appending to it.
     */
    fun onRefresh() {
        p = 1
        mPresenter.storeCase(token, store_id, p.toString(), type)
    }

    override fun initView() {
        // Attaching the view before any storeCase call lets its callbacks reach this fragment.
        mPresenter.attachView(this)
        adapter = MineChildAdapter()
        recyclerView_bottom.layoutManager = StaggeredGridLayoutManager(
            2, StaggeredGridLayoutManager.VERTICAL
        )
        adapter?.bindToRecyclerView(recyclerView_bottom)
        recyclerView_bottom.addItemDecoration(SpacesItemDecoration(20))
        recyclerView_bottom.adapter = adapter
        recyclerView_bottom.clearFocus()
        recyclerView_bottom.isFocusable = false
        // Types "3" and "4" open the same diary screen. Type "5" and any unlisted type do nothing.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            when (dataList[position].type) {
                "1" -> {
                    val intent = Intent(mContext, TextDynDelActivity::class.java)
                    intent.putExtra("dynamic_id", dataList[position].id)
                    startActivity(intent)
                }
                "2" -> {
                    dynamic_id = dataList[position].id
                    // The page argument is empty. The post id is saved first so that
                    // onVideoListSuccess can forward it.
                    mPresenter.videoList("", "" + UserInfoUtils.getUserInfoData().id, dataList[position].id)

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
        // Both tabs recolour themselves, switch type and reload from page 1.
        tv_dyn.setOnClickListener {
            tv_dyn.setTextColorResource(R.color.color_text)
            tv_diary.setTextColorResource(R.color.sort_text_color)
            type = "2"
            onRefresh()
        }
        tv_diary.setOnClickListener {
            tv_dyn.setTextColorResource(R.color.sort_text_color)
            tv_diary.setTextColorResource(R.color.color_text)
            type = "3"
            onRefresh()
        }
    }

    override fun onUserInfoSuccess(bean: PersonalBean) {
    }

    override fun onDynamicListSuccess(list: List<DynListBean>) {
    }

    override fun onDynListSuccess(list: List<DynListBean>) {
        TODO("Not yet implemented")
    }

    override fun onStoreCaseSuccess(list: List<DynListBean>) {
        (activity as ShopDetailActivity).finishRefresh()
        // Page 1 replaces the list and later pages append to it. For example, 10 items and then 7
        // more give a dataList of 17.
        if (p == 1) {
            dataList.clear()
        }
        if (list.isNotEmpty()) {
            dataList.addAll(list)
        }
        adapter!!.setNewData(dataList)
        // The empty layout is set only when no page has produced any item.
        if (dataList.size == 0) {
            adapter?.notifyDataSetChanged()
            adapter?.setEmptyView(R.layout.layout_empty)
        }
        // This count feeds the next onLoadMore check.
        currentCount = adapter?.data!!.size
    }

    override fun onStoreInfoSuccess(bean: StoreInfoBean) {

    }

    override fun onReadStatusSuccess(bean: ReadStatusBean) {
        TODO("Not yet implemented")
    }

    /**
     * Ends the host's refresh indicator so that a failed load does not leave it spinning.
     */
    override fun onFail(msg: String) {
        showToast(msg)
        (activity as ShopDetailActivity).finishRefresh()
        // A failed load-more gives its page back, so the next one asks for it again.
        if (p > 1) p--
    }

    /**
     * Reused on every successful video response and cleared before each fill.
     */
    var mVideoList = ArrayList<TiktokBean.ListBean>()
    override fun onVideoListSuccess(bean: TiktokBean) {
        // When the list is empty, nothing opens and the tap has no visible effect.
        if (!StringUtils.isEmpty(bean.list)) {
            mVideoList.clear()
            mVideoList.addAll(bean.list)
            val intent = Intent(mContext, VideoDelActivity::class.java)
            intent.putExtra("page", bean.page)
            intent.putExtra("num", "${bean.num}")
            // The ArrayList goes through the Serializable overload, so each ListBean must be
            // serializable as well.
            intent.putExtra("mVideoList", mVideoList)
            intent.putExtra("dynamic_id", dynamic_id)
            startActivity(intent)
        }
    }
}
