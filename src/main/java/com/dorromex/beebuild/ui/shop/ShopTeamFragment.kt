/*
 * Shows a store's star-team entries as a paged list inside ShopDetailActivity, with pages fetched
 * through TeamPresenter. The paging works the same way as in ShopProductFragment: onRefresh resets
 * p to 1, and onLoadMore goes on only after full ten-row pages. onStarTeamSuccess clears the list
 * on page 1 and appends on later pages, while onFail hands a failed page back. Rows here have no
 * click handling.
 */
package com.dorromex.beebuild.ui.shop

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.ui.mine.storeinfo.team.StarTeamBean
import com.dorromex.beebuild.ui.mine.storeinfo.team.TeamAdapter
import com.dorromex.beebuild.ui.mine.storeinfo.team.TeamContract
import com.dorromex.beebuild.ui.mine.storeinfo.team.TeamPresenter
import com.dorromex.beebuild.util.UserInfoUtils
import kotlinx.android.synthetic.main.activity_list_layout.*

private const val STORE_ID = "STORE_ID"

class ShopTeamFragment : BaseKFragment(), TeamContract.View {

    companion object {
        @JvmStatic
        fun newInstance(id: String): ShopTeamFragment = ShopTeamFragment().apply {
            arguments = Bundle().apply {
                putString(STORE_ID, id)
            }
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_list_layout
    var dataList: ArrayList<StarTeamBean> = arrayListOf()
    var adapter: TeamAdapter? = null
    var p: Int = 1
    var currentCount: Int = 0
    /**
     * Filled from the arguments in lazyLoad before the first request is sent.
     */
    var store_id: String = ""

    override fun onFail(msg: String) {
        showToast(msg)
        (activity as ShopDetailActivity).finishRefresh()
        // A failed load-more gives its page back, so the next one asks for it again.
        if (p > 1) p--
    }

    private val mPresenter: TeamPresenter by lazy {
        // Needs an attached activity, and initView is the first place that uses it.
        TeamPresenter(activity!!)
    }

    override fun initView() {
        mPresenter.attachView(this)

        adapter = TeamAdapter()
        list_recycle.layoutManager = LinearLayoutManager(mContext)
        adapter?.bindToRecyclerView(list_recycle)
        list_recycle.clearFocus()
        list_recycle.isFocusable = false

    }

    /**
     * newInstance must have built the fragment, or arguments!! throws.
     */
    override fun lazyLoad() {
        arguments!!.apply {
            store_id = this.getString(STORE_ID)
        }
        onRefresh()
    }


    fun onRefresh() {
        p = 1
        val token = UserInfoUtils.getToken() ?: ""
        mPresenter.starTeam(token, store_id, p.toString())
    }

    fun onLoadMore() {
        // For example, 20 rows after p = 2 lets page 3 load, but 15 rows means the last page was
        // short, so nothing is requested.
        if (currentCount < p * 10) {
            (activity as ShopDetailActivity).finishRefresh()
            return
        }
        p += 1
        val token = UserInfoUtils.getToken() ?: ""
        mPresenter.starTeam(token, store_id, p.toString())
    }


    override fun onStarTeamSuccess(list: List<StarTeamBean>) {
        (activity as ShopDetailActivity).finishRefresh()

        if (p == 1) {
            dataList.clear()
        }
        dataList.addAll(list)
        // setNewData receives the same dataList instance each time, so the adapter shows every
        // page that has accumulated.
        adapter!!.setNewData(dataList)
        if (dataList.size == 0) {
            adapter?.notifyDataSetChanged()
            adapter?.setEmptyView(R.layout.layout_empty)
        }
        currentCount = dataList.size
    }
}
