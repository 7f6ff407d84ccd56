/*
 * Shows a store's team as a paged list with pull-to-refresh and load-more. The page counter p
 * drives every request to the presenter. Results come back through onStarTeamSuccess, which
 * replaces or appends to dataList and switches between the list and an empty layout. onFail ends
 * both spinners and undoes a load-more step.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.team

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.util.UserInfoUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.layout_team.*

class TeamFragment : BaseKFragment(), TeamContract.View {

    // Page number sent with each request; page 1 also decides that results replace the list
    // instead of being appended.
    var p = 1
    var dataList = ArrayList<StarTeamBean>()
    private val mPresenter by lazy { TeamPresenter(activity!!) }
    var adapter: TeamAdapter? = null
    override fun onFail(msg: String) {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        // A failed load-more asks for the same page again next time.
        if (p > 1) p--
        showToast(msg)
    }

    override fun initView() {
        mPresenter.attachView(this)
        // Needs a store_id argument and a stored token, and throws here if either is missing.
        val store_id = arguments!!.getString("store_id")!!
        adapter = TeamAdapter()
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
        val token = UserInfoUtils.token!!
        // The first page is requested as soon as the view is set up, while p is still 1.
        mPresenter.starTeam(token, store_id, "" + p)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.starTeam(UserInfoUtils.token!!, store_id, "" + p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.starTeam(UserInfoUtils.token!!, store_id, "" + p)
            }

        })

    }

    override fun lazyLoad() {

    }

    override fun getLayoutId(): Int {
        return R.layout.layout_team
    }

    override fun onStarTeamSuccess(list: List<StarTeamBean>) {
        // Page 1 results replace the old list and end a pull-to-refresh.
        if (p == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        // A page shorter than ten rows counts as the last one: if p=3 returns 4 rows, the list
        // grows by 4 and load-more stops.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(list)
        adapter!!.setNewData(dataList)
        refresh_layout.finishLoadMore()

        // An empty result on page 1 shows the empty layout instead of the list.
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

}
