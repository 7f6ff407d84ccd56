/*
 * Supplies a fixed list of fragments as pager pages, with titles taken from a parallel SelectBean
 * list. It adds each fragment to the FragmentManager itself and attaches the fragment's view to
 * the pager container directly. destroyItem does nothing, so a fragment and its view stay in place
 * once they have been shown. getTabItemView builds a custom tab view carrying the same title.
 */
package com.dorromex.beebuild.ui.home.interaction;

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

/**
 * fragment适配器
 */
class InteraceAadpterFragment extends FragmentPagerAdapter {
    private List<Fragment> mdata;
    /**
     * Parallel to mdata: entry i titles fragment i, so it must be at least as long as mdata.
     */
    List<SelectBean> list;
    private Context mContext;
    private FragmentManager fragmentManager;

    public InteraceAadpterFragment(Context mContext, FragmentManager fm, List<Fragment> mdata
            , List<SelectBean> list) {
        super(fm);
        this.mdata = mdata;
        this.list = list;
        this.mContext = mContext;
        this.fragmentManager=fm;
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
        return list.get(position).getTitle();
    }

    public View getTabItemView(int position) {
        // Inflated with no parent, so the returned view is unattached and its root layout params
        // are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category, null);
        TextView tv_category = (TextView) view.findViewById(R.id.text);
        tv_category.setTextColor(ContextCompat.getColor(mContext,R.color.color_66));
        tv_category.setText(list.get(position).getTitle());
        return view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        // The fragment is added without a container id, and executePendingTransactions runs the
        // add at once, so its view exists before the parent check below reads it.
        if (!fragment.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, fragment.getClass().getSimpleName());
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        // The view is added only when it has no parent, because adding a child that already has a
        // parent throws; since destroyItem leaves views in place, revisited pages skip this.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 保留已添加的fragment及其视图，不做移除
    }
}
