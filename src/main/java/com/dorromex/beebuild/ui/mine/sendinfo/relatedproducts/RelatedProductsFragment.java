/*
 * Feeds a ViewPager from a fixed list of fragments, taking page titles and tab views from a
 * parallel SelectBean list at the same index. instantiateItem attaches each fragment to the
 * fragment manager without a container and creates its view at once, then adds that view to the
 * pager itself. destroyItem removes nothing, so a page stays attached once it has been shown.
 */
package com.dorromex.beebuild.ui.mine.sendinfo.relatedproducts;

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

class RelatedProductsFragment extends FragmentPagerAdapter {
    private Context mContext;
    /**
     * Page i is mdata.get(i); a null list counts as zero pages.
     */
    private List<Fragment> mdata;
    /**
     * Must have an entry for every page, since titles and tab views read it at the page's
     * position.
     */
    List<SelectBean> list;
    private FragmentManager fragmentManager;

    public RelatedProductsFragment(Context applicationContext, FragmentManager supportFragmentManager, List<Fragment> fragments, List<SelectBean> list) {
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
     * Inflates item_category without a parent, so the caller decides where it goes; the text uses
     * color_66 and the title at this position.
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
            // Runs the add at once instead of later, so the fragment's view exists before getView
            // is read below; commitAllowingStateLoss lets the commit go through even after state
            // was saved.
            fragmentManager.executePendingTransactions();
        }
        // addView rejects a child that already has a parent, so a view that is already attached is
        // left in place and reused.
        if (fragment.getView().getParent() == null) {
            viewGroup.addView(fragment.getView());
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object o) {

    }
}
