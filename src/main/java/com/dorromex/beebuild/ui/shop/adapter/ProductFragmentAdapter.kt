/*
 * Serves a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, which keeps
 * only nearby pages alive and saves the state of the rest; a null list yields zero pages.
 */
package com.dorromex.beebuild.ui.shop.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class ProductFragmentAdapter(private val mContext: Context, private val fragmentManager: FragmentManager, private val mdata: List<Fragment>?) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return mdata!![position]
    }

    override fun getCount(): Int {
        return if (mdata == null) 0 else mdata.size

    }
}
