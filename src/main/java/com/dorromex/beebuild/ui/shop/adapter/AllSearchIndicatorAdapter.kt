/*
 * Feeds a pager its pages from two parallel lists: position n shows fragments[n] as the page and
 * titles[n] as its tab label.
 */
package com.dorromex.beebuild.ui.shop.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class AllSearchIndicatorAdapter(var fragmentManager: FragmentManager, var titles: MutableList<String>, var fragments: List<Fragment>) : FragmentStatePagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        // The page count comes from titles, so fragments must hold at least as many entries or
        // getItem throws for the missing positions.
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
