/*
 * Supplies a fixed array of fragments to a ViewPager, one page per element, and reports every page
 * as changed so that a data-set change rebuilds all pages.
 */
package com.dorromex.beebuild.ui.main

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter

class CustomFragmentPagerAdapter(var mFragments: Array<Fragment>?, var fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return mFragments!![position]
    }

    override fun getCount(): Int {
        return mFragments!!.size
    }
    /**
     * With POSITION_NONE, notifyDataSetChanged destroys and recreates each page through getItem,
     * so a replaced mFragments array takes effect.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

}
