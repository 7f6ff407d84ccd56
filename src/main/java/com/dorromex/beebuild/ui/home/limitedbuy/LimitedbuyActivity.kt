/*
 * Sets the title text, makes the back image finish the screen, and fills the pager with one
 * ChildLimbuyFragment under one tab whose title matches the screen's.
 */
package com.dorromex.beebuild.ui.home.limitedbuy

import android.support.v4.app.Fragment
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.wedget.SelectBean
import kotlinx.android.synthetic.main.activity_limited_buy.*

/**
 * Limited-time sale: one page of ChildLimbuyFragment, which lists IndexApi/saleList.
 */
class LimitedbuyActivity : BaseKActivity() {

    override fun layoutId(): Int {
        return R.layout.activity_limited_buy
    }

    override fun initView() {
        tv_title.text = "限时抢购"
        image_back.setOnClickListener { finish() }
        // Only the title is set on the tab; the fragment list and the tab list each hold one
        // entry.
        val tab = SelectBean()
        tab.title = "限时抢购"
        view_pager.adapter = LimBuyAdapterragment(this, supportFragmentManager,
                arrayListOf<Fragment>(ChildLimbuyFragment()), arrayListOf(tab))
    }

    // Left empty; this screen starts no loading of its own.
    override fun initData() {
    }
}
