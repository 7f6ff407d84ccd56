/*
 * Supplies a ViewPager with fragments from a list and the page titles from a parallel list, and
 * reports every page as changed so a data-set change rebuilds all pages.
 */
package com.dorromex.beebuild.ui.measure

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter

class NetWorkAdapter(var fragmentManager: FragmentManager, var fragmentList: ArrayList<Fragment>, var titles: List<String>) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    /**
     * Titles share their index with fragmentList, so titles must be at least as long as
     * fragmentList or this call throws.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
    /**
     * POSITION_NONE forces a full rebuild of the pages on notifyDataSetChanged, so changes to
     * fragmentList appear.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

}
