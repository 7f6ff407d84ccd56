/*
 * Builds a two-tab pager screen. initView creates the tab titles, and initViewPager turns each
 * title into a wish-list or reservation page, links the pager to the TabLayout and restyles tabs
 * on selection. The edit button toggles isEdit and passes it to the first page. An argument named
 * reservation opens the second page. ReworkContract callbacks are accepted but do nothing.
 */
package com.dorromex.beebuild.ui.checklist

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.ui.measure.selectunit.UnitBean
import com.dorromex.beebuild.wedget.SelectBean
import kotlinx.android.synthetic.main.fragment_checklist.*

class ChecklistFragment : BaseKFragment(), ReworkContract.View {

    // Created on first use, which is attachView in initView; activity!! throws if the fragment is
    // not attached at that point.
    private val mPresenter: ReworkPresenter by lazy {
        ReworkPresenter(
            activity!!
        )
    }

    var selectBeans: MutableList<SelectBean>? = null
    var mFragments: MutableList<Fragment> = ArrayList<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_checklist
    }

    override fun lazyLoad() {
    }

    var isEdit: Boolean = false
    override fun initView() {
        mPresenter.attachView(this)

        selectBeans = ArrayList()
        val selectBean = SelectBean()
        selectBean.setTitle("我的心愿单")
        val selectBean1 = SelectBean()
        selectBean1.setTitle("我的预约")
        // This order fixes the page order: index 0 is the wish list and index 1 the reservations.
        selectBeans!!.add(selectBean)
        selectBeans!!.add(selectBean1)

        initViewPager()

        // Each tap flips isEdit, and turning it off also hides rl_edit. Casting page 0 to
        // WishListFragment depends on the title order above.
        tv_complete.setOnClickListener {
            isEdit = !isEdit
            if (isEdit) {
                tv_complete.text = "完成"
            } else {
                tv_complete.text = "编辑"
                rl_edit.visibility = View.GONE
            }
            (mFragments.get(0) as WishListFragment).setEditStatus(isEdit)
        }
    }

    private fun initViewPager() {
        mFragments = ArrayList()

        // A title that matches neither string adds no page, so mFragments can be shorter than
        // selectBeans.
        for (n in selectBeans!!.indices) {
            if ("我的心愿单"== selectBeans!![n].title) {
                val wishListFragment = WishListFragment()
                mFragments.add(wishListFragment)
            } else if ("我的预约"== selectBeans!![n].title) {
                val reservationFragment = ReservationFragment()
                mFragments.add(reservationFragment)
            }
        }
        val mAdapter = CheckListFragmentAdapter(mContext, childFragmentManager, mFragments, selectBeans)
        vp_Content.adapter=mAdapter
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab views are rebuilt first, so customView!! below gets this tab's new view and
                // the styling lands on it.
                setUpTabBadge(mAdapter)
                val textView = tab.customView!!.findViewById(R.id.txtTitle) as TextView
                textView.textSize = 18f
                textView.paint.isFakeBoldText = true
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_33))
                if ("我的心愿单" == textView.text.toString()) {

                    tv_complete.visibility = View.VISIBLE
                } else {
                    tv_complete.visibility = View.GONE
                }
            }

            override fun onTabReselected(p0: TabLayout.Tab) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab) {
            }
        })
        // Equal to the page count, for example 2 for two pages, so every page stays retained while
        // switching tabs.
        vp_Content.offscreenPageLimit = mFragments.size
        tablayout.setupWithViewPager(this.vp_Content)
        //设置TabLayout 下划线高度为0
        tablayout.setSelectedTabIndicatorHeight(0)

        val bundle = arguments
        // Only the presence of the key matters. Page 1 is the reservation page under the order set
        // in initView.
        if (bundle != null && bundle.containsKey("reservation")) {
            vp_Content.setCurrentItem(1)
        }

    }

    private fun setUpTabBadge(mAdapter: CheckListFragmentAdapter) {

        // Assumes a tab exists for each page, since tab!! throws otherwise. The old custom view is
        // detached from its parent before the adapter's view for index i replaces it.
        for (i in mFragments.indices) {
            val tab = tablayout.getTabAt(i)
            val view = tab!!.customView
            if (view != null) {
                val tabView = view.parent
                if (tabView != null) {
                    val parent = tabView as ViewGroup
                    parent.removeView(view)
                }
            }
            tab.customView = mAdapter.getTabItemView(i)
        }
    }


    // Presenter results are ignored here.
    override fun showAppointOrders(orders: List<UnitBean>) {

    }

    override fun onFail(msg: String) {
    }

    override fun delSuccess() {
    }

    override fun cancelSuccess() {
    }
}
