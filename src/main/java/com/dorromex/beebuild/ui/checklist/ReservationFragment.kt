/*
 * Shows reservation lists as five tabs over a ViewPager, with one ReservationChildFragment per
 * status title, and restyles the tab the user selects. initView builds the SelectBean titles
 * first. initViewPager then turns each title into a child fragment, passes titles and fragments to
 * ResChildFragmentAdapter and binds the TabLayout to the pager. On every tab selection,
 * setUpTabBadge replaces each tab's custom view from the adapter before the chosen tab is styled,
 * so the styling lands on the newly set view. The fragment also serves as the view of a
 * RelatedPresenter, and of its callbacks only failures are acted on.
 */
package com.dorromex.beebuild.ui.checklist

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.ui.dynamics.DynamicBean
import com.dorromex.beebuild.ui.mine.sendinfo.relatedproducts.RelatedContract
import com.dorromex.beebuild.ui.mine.sendinfo.relatedproducts.RelatedPresenter
import com.dorromex.beebuild.wedget.SelectBean
import kotlinx.android.synthetic.main.layout_reservation.*

class ReservationFragment : BaseKFragment(), RelatedContract.View {
    // Dynamic items delivered by the presenter are ignored here.
    override fun onDynamicItemSuccess(list: List<DynamicBean>) {
    }

    // Child fragments in tab order; index i pairs with selectBeans[i] only while every title
    // matches one of the known statuses.
    var mFragments: MutableList<Fragment> = ArrayList()

    // Tab titles; null until initView assigns them, which initViewPager relies on through its
    // non-null assertions.
    var selectBeans: MutableList<SelectBean>? = null
    override fun getLayoutId(): Int {
        return R.layout.layout_reservation
    }

    // Created on first use in initView and requires the fragment to be attached, since activity is
    // asserted non-null.
    private val mPresenter by lazy { RelatedPresenter(activity!!) }
    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun initView() {
        mPresenter.attachView(this);
        // Titles are added in this order, so they become tabs 0 to 4, and each tab's child
        // fragment gets the index equal to its position.
        selectBeans = ArrayList()
        var selectBean = SelectBean()
        selectBean.title = "全部"

        var selectBean2 = SelectBean()
        selectBean2.title = "已预约"

        var selectBean3 = SelectBean()
        selectBean3.title = "待评价"

        var selectBean4 = SelectBean()
        selectBean4.title = "已完成"

        var selectBean5 = SelectBean()
        selectBean5.title = "已取消"


        selectBeans!!.add(selectBean)

        selectBeans!!.add(selectBean2)
        selectBeans!!.add(selectBean3)
        selectBeans!!.add(selectBean4)
        selectBeans!!.add(selectBean5)

        // Must run after the list is filled, because the pager and tabs are built from
        // selectBeans.
        initViewPager()

    }

    override fun lazyLoad() {
    }

    private fun initViewPager() {
        mFragments = ArrayList()
        // Each known title maps to a fixed child index; for example, the third title yields
        // newInstance(2). A title that matches none adds no fragment, which would leave titles and
        // fragments with different counts.
        for (i in selectBeans!!.indices) {
            if ("全部" == selectBeans!![i]!!.title) {
                val reservationListFragment = ReservationChildFragment.newInstance(0)
                mFragments.add(reservationListFragment)
            } else if ("已预约" == selectBeans!![i]!!.title) {
                val reservationListFragment = ReservationChildFragment.newInstance(1)
                mFragments.add(reservationListFragment)
            } else if("待评价" == selectBeans!![i]!!.title){
                val reservationListFragment = ReservationChildFragment.newInstance(2)
                mFragments.add(reservationListFragment)
            }else if("已完成" == selectBeans!![i]!!.title){
                val reservationListFragment = ReservationChildFragment.newInstance(3)
                mFragments.add(reservationListFragment)
            }else if("已取消" == selectBeans!![i]!!.title){
                val reservationListFragment = ReservationChildFragment.newInstance(4)
                mFragments.add(reservationListFragment)
            }
        }

        //创建适配器
        val adapter = ResChildFragmentAdapter(mContext, childFragmentManager, mFragments, selectBeans)
        vp_Content.adapter = adapter

        tablayout.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Rebuilding every custom view first also gives the selected tab a non-null custom
                // view for the assertion below, provided the adapter returns one.
                setUpTabBadge(adapter)
                val customView = tab.customView!!
                val view = customView.findViewById<View>(R.id.line)
                val textView = customView.findViewById<View>(R.id.text) as TextView
                textView.textSize = 16f
                textView.paint.isFakeBoldText = true
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_33))
                view.setBackgroundResource(R.drawable.shape_line)
                // Only the tab at position 2 gets an ORDER_TYPE argument of 2 and has its
                // fragment's onResume called directly, and this repeats each time that tab is
                // selected.
                if (2 == tab.position){
                    val bundle=Bundle()
                    bundle.putInt("ORDER_TYPE",2)
                    mFragments[tab.position].arguments =bundle
                    mFragments[tab.position].onResume()
                }
            }

        })
        // A limit equal to the page count keeps every child fragment alive while the user swipes.
        vp_Content.offscreenPageLimit = mFragments.size
        // The listener is registered before this call, so it is already in place when the tabs are
        // populated from the adapter.
        tablayout.setupWithViewPager(vp_Content)
        // A zero-height indicator hides the default underline; the custom view's line shows the
        // selection instead.
        tablayout.setSelectedTabIndicatorHeight(0)
    }

    // Replaces the custom view of each tab whose index is below mFragments.size; if a tab is
    // missing at any such index, the assertion throws.
    private fun setUpTabBadge(mPagerAdapter: ResChildFragmentAdapter) {
        for (i in 0 until mFragments.size) {
            val tab = tablayout.getTabAt(i)
            val customView = tab!!.customView
            if (customView != null) {
                // The old custom view must be detached from its parent first, because an Android
                // view can have only one parent at a time.
                val parent = customView.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(customView)
                }
            }
            tab.customView = mPagerAdapter.getTabItemView(i)
        }
    }

}
