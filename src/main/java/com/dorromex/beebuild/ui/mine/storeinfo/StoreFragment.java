/*
 * Supplies fragments to a ViewPager in list order, with page titles and tab views drawn from a
 * SelectBean list indexed by the same position. Each fragment is added to the fragment manager
 * with no container, its view is built synchronously, and the adapter then places that view in the
 * pager by hand. destroyItem does nothing, so every page that has been shown stays attached.
 */
package com.dorromex.beebuild.ui.mine.storeinfo;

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

class StoreFragment extends FragmentPagerAdapter {
    private Context mContext;
    /**
     * getCount returns the size of this list, or 0 when it is null.
     */
    private List<Fragment> mdata;
    /**
     * Read at the page's position for titles and tab views, so it needs at least as many entries
     * as mdata.
     */
    List<SelectBean> list;
    private FragmentManager fragmentManager;

    public StoreFragment(Context applicationContext, FragmentManager supportFragmentManager, List<Fragment> fragments, List<SelectBean> list) {
        super(supportFragmentManager);
        mdata = fragments;
        this.list = list;
        mContext = applicationContext;
        fragmentManager = supportFragmentManager;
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

    /**
     * Builds a tab view on its own: item_category inflated with no parent, its text set to this
     * position's title in color_66.
     */
    public View getTabItemView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category, null);
        TextView textView = view.findViewById(R.id.text);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_66));
        textView.setText(list.get(position).getTitle());
        return view;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        Fragment fragment = getItem(i);
        if (!fragment.isAdded()) { // 如果这个fragment还没被add
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, fragment.getClass().getSimpleName()); // add、isAdd等变为true
            ft.commitAllowingStateLoss();
            // Executing pending transactions now makes the view exist before getView is read
            // below; the state-loss commit does not throw after state has been saved.
            fragmentManager.executePendingTransactions();
        }
        // A view that already has a parent would make addView throw, so it is added only the first
        // time.
        if (fragment.getView().getParent() == null) {
            viewGroup.addView(fragment.getView());
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object o) {

    }
}
