/*
 * Serves a fixed list of fragments to a ViewPager, and takes titles and tab views from a parallel
 * title list at the same index. Pages are never torn down. instantiateItem adds each fragment to
 * the manager once, forces the add to run so its view exists, then puts that view into the pager
 * itself, and destroyItem leaves both in place.
 */
package com.dorromex.beebuild.ui.checklist;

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

class ResChildFragmentAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private FragmentManager fragmentManager;
    private List<Fragment> mdata;
    /**
     * Read by index beside mdata, so it needs at least as many entries as there are fragments.
     */
    List<SelectBean> list;

    public ResChildFragmentAdapter(Context mContext, FragmentManager fm, List<Fragment> fragments, List<SelectBean> typeBeans) {
        super(fm);
        this.mdata = fragments;
        this.list = typeBeans;
        this.mContext = mContext;
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public int getCount() {
        // Only the fragment list sets the page count; a null list gives an empty pager.
        return mdata != null ? mdata.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getTitle();
    }

    public View getTabItemView(int position) {
        // Inflated with no parent, so the root's layout params from the XML are dropped.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category, null);
        TextView tab_txt = view.findViewById(R.id.text);
        tab_txt.setTextColor(ContextCompat.getColor(mContext, R.color.color_66));
        tab_txt.setText(list.get(position).getTitle());
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 页面保留，不移除
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Fragment fragment = getItem(position);
        if (!fragment.isAdded()) { // 如果fragment还没有added
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // No container id is given, so the manager never places the view; the addView below
            // does. The tag is the class's simple name, so two pages of one class share a tag.
            ft.add(fragment, fragment.getClass().getSimpleName());
            ft.commitAllowingStateLoss();
            /**
             * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后
             * 会在进程的主线程中，用异步的方式来执行。 如果想要立即执行这个等待中的操作，就要调用这个方法（只能在主线程中调用）。
             * 要注意的是，所有的回调和相关的行为都会在这个调用中被执行完成，因此要仔细确认这个方法的调用位置。
             */
            fragmentManager.executePendingTransactions();
        }

        // The parent test stops a second addView when the pager asks again for a page whose view
        // is already in place.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView()); // 为viewpager增加布局
        }

        return fragment;

    }

}
