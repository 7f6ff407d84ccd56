/*
 * Shows a store page as a tab strip over a ViewPager with five pages. initView builds an ordered
 * list of SelectBean titles, and initViewPager turns each title into its matching fragment, so
 * mFragments and selectBeans share indexes. Both lists go to the StoreFragment adapter, which also
 * supplies each tab's custom view. Selecting a tab rebuilds every tab's custom view and then
 * styles the selected one larger and bold, with its line shown.
 */
package com.dorromex.beebuild.ui.mine.storeinfo

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.mine.storeinfo.case_.CaseFragment
import com.dorromex.beebuild.ui.mine.storeinfo.comment.CommentFragment
import com.dorromex.beebuild.ui.mine.storeinfo.product.ProductFragment
import com.dorromex.beebuild.ui.mine.storeinfo.storehome.HomeFragment
import com.dorromex.beebuild.ui.mine.storeinfo.team.TeamFragment
import com.dorromex.beebuild.wedget.SelectBean
import kotlinx.android.synthetic.main.activity_storer_info.*

class StorerInfoActivity : BaseKActivity(), StoreInfoContract.View {
    // Lazy, so the presenter is first built by the attachView call in initView.
    val mPresenter: StoreInfoPresenter by lazy { StoreInfoPresenter(this) }

    var selectBeans: List<SelectBean> ? = null

    override fun layoutId(): Int = R.layout.activity_storer_info

    var mFragments: MutableList<Fragment>  = ArrayList()

    override fun initView() {
        mPresenter.attachView(this)

        // selectBeans is typed as a read-only List, hence the casts to ArrayList when adding; the
        // add order below fixes the tab order.
        selectBeans = ArrayList()
        val selectBean = SelectBean()
        selectBean.title = "主页"
        val selectBean1 = SelectBean()
        selectBean1.title = "产品"
        val selectBean2 = SelectBean()
        selectBean2.title = "明星团队"
        val selectBean3 = SelectBean()
        selectBean3.title = "案例"
        val selectBean4 = SelectBean()
        selectBean4.title = "评论"
        (selectBeans as ArrayList<SelectBean>).add(selectBean)
        (selectBeans as ArrayList<SelectBean>).add(selectBean1)
        (selectBeans as ArrayList<SelectBean>).add(selectBean2)
        (selectBeans as ArrayList<SelectBean>).add(selectBean3)
        (selectBeans as ArrayList<SelectBean>).add(selectBean4)

        // Must come after selectBeans is filled, since initViewPager dereferences it with !!.
        initViewPager()
    }

    private fun initViewPager() {
        mFragments = ArrayList<Fragment>()
        // Each title must equal one of the literals below; a title matching none adds no fragment
        // and puts later fragments out of step with their titles.
        for (i in selectBeans!!.indices) {
            if ("主页" == selectBeans!![i].title) {
                val homeFragment = HomeFragment()
                mFragments.add(homeFragment)
            } else if ("产品" == selectBeans!![i].title) {
                val productFragment = ProductFragment()
                mFragments.add(productFragment)
            } else if ("明星团队" == selectBeans!![i].title) {
                val teamFragment = TeamFragment()
                mFragments.add(teamFragment)
            } else if ("案例" == selectBeans!![i].title) {
                val caseFragment = CaseFragment()
                mFragments.add(caseFragment)
            } else if ("评论" == selectBeans!![i].title) {
                val commentFragment = CommentFragment()
                mFragments.add(commentFragment)
            }
        }

        // The adapter gets both lists, so fragment i is shown under selectBeans[i].
        val adapter = StoreFragment(mContext,this.supportFragmentManager,mFragments,selectBeans)

        vp_Content.adapter = adapter
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Runs first because it installs the custom views that the !! lookups below rely
                // on; with onTabUnselected empty, it is the only step that replaces the previously
                // selected tab's styled view.
                setUpTabBadge(adapter)

                val view =
                    tab.customView!!.findViewById<View>(R.id.line) as View
                val textView = tab.customView!!.findViewById<View>(R.id.text) as TextView
                textView.textSize = 16f
                textView.paint.isFakeBoldText = true
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_33))
                view.setBackgroundResource(R.drawable.shape_line)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
        // Set to the page count, five here, so every page stays within the offscreen limit while
        // swiping.
        vp_Content.offscreenPageLimit = mFragments.size
        tablayout.setupWithViewPager(vp_Content)
        // Hides the built-in indicator; the line view's background stands in for it.
        tablayout.setSelectedTabIndicatorHeight(0)

    }

    // Replaces each tab's custom view with a fresh one from the adapter
    private fun setUpTabBadge(mPagerAdapter: StoreFragment) {
        // Assumes one tab per fragment; a missing tab makes getTabAt return null and the !! below
        // throw.
        for (i in mFragments.indices) {
            val tabAt = tablayout.getTabAt(i)
            val customView = tabAt!!.customView
            // Detaches the old custom view from its parent before the tab receives the new view
            // from getTabItemView.
            if (customView != null) {
                val parent = customView.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(customView)
                }
            }
            tabAt.customView = mPagerAdapter.getTabItemView(i)
        }
    }

    fun setImmersionBar() {
        // Requests light status bar text, passing 0.2 as the status bar alpha.
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init()
    }


    override fun onFail(msg: String) {
        // Failures reported through the view contract are shown as a toast with the given message.
        showToast(msg)
    }

    override fun useImmersionBar(): Boolean =true

    override fun initData() {


    }



}
