/*
 * Serves a fixed list of fragments as ViewPager pages, naming each page and its tab from the
 * getText value of the SelectBean at the same index. instantiateItem adds a fragment to the
 * manager without a container, forces the add to run, and then puts the fragment's view into the
 * pager itself. destroyItem is empty, so a page is never taken out once shown.
 */
package com.dorromex.beebuild.ui.mine;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorromex.beebuild.R;
import com.dorromex.beebuild.wedget.SelectBean;

import java.util.List;

class MineFragmentAdapter extends FragmentPagerAdapter {
    List<SelectBean> list;
    private List<Fragment> mdata;
    private FragmentManager fragmentManager;
    private Context mContext;
    public MineFragmentAdapter(Context mContext,FragmentManager fm, List<Fragment> mdata, List<SelectBean> list) {
        super(fm);
        this.mdata=mdata;
        this.list=list;
        this.mContext = mContext;
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public int getCount() {
        return mdata != null ? mdata.size() : 0;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // The title list is read at the page index, so it needs an entry for every fragment;
        // getTabItemView uses the same text.
        return list.get(position).getText();
    }
    /**
     * 设置给tablayout
     */
    public View getTabItemView(int position) {
        //item_category
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category, null);
        TextView tv_category= view.findViewById(R.id.text);
        tv_category.setTextColor(ContextCompat.getColor(mContext,R.color.color_66));
        tv_category.setText(list.get(position).getText());
        return view;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        if (!fragment.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, fragment.getClass().getSimpleName());
            ft.commitAllowingStateLoss();
            // Runs the pending add now, so that getView below reads the view of a fragment that is
            // already added.
            fragmentManager.executePendingTransactions();
        }
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }
        return fragment;
    }
    /**
     * Left empty, so pages paged away keep their fragment and view in place.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
