/*
 * Pager adapter over a fixed list of fragments whose titles come from a parallel list of
 * SelectBean items, both indexed by page position. Instead of relying on the base class's paging,
 * instantiateItem adds each fragment to the manager without a container. It runs that transaction
 * at once so the fragment's view exists, and then attaches the view to the pager itself.
 * destroyItem does nothing, so once shown a page stays added and attached.
 */
package com.dorromex.beebuild.ui.home;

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

class HomeFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mdata;
    private FragmentManager fragmentManager;
    List<SelectBean> list;
    private Context mContext;

    public HomeFragmentAdapter(Context context, FragmentManager fragmentManager, List<Fragment> mdata, List<SelectBean> list) {
        super(fragmentManager);
        this.mdata = mdata;
        this.list = list;
        this.mContext = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Fragment getItem(int position) {

        return mdata.get(position);
    }

    @Override
    public int getCount() {
        if (mdata != null) return mdata.size();
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Assumes list holds at least as many entries as mdata, in the same order.
        return list.get(position).getText();
    }

    public View getTabItemView(int i) {
        // Inflated without a parent, so the layout parameters of the XML root are not applied
        // until the caller places the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category, null);
        TextView textView = view.findViewById(R.id.text);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_66));
        textView.setText(list.get(i).getText());
        return view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //得到缓存的fragment
        Fragment fragment = getItem(position);
        if (!fragment.isAdded()) {
            //如果fragment还没有added
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, fragment.getClass().getSimpleName());
            ft.commitAllowingStateLoss();
            // Runs the add now so the fragment reaches its view-creation step and getView below
            // returns its view.
            fragmentManager.executePendingTransactions();
        }
        // Because destroyItem never detaches views, a revisited page already has a parent and is
        // not added a second time.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView());//加入fragment的布局
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
