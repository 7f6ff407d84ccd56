// Stand-in for MagicIndicator (not served by any registry): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter's titles in a row sharing the width equally (every caller sets adjust mode), with its
 * indicator drawn over them. Pager events select, deselect, enter and leave the titles.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private IPagerIndicator mIndicator;
    private int mCurrentIndex;
    private float mLastScroll;

    public CommonNavigator(Context context) {
        super(context);
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (getParent() != null) {
            init();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    private void init() {
        removeAllViews();
        mTitles.clear();
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        List<View> titleViews = new ArrayList<>();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            mTitles.add(title);
            titleViews.add((View) title);
            // Each title gets an equal share of the row's width whatever mAdjustMode holds. The
            // library does this only in adjust mode and otherwise scrolls a row of wrap-content
            // titles.
            row.addView((View) title, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        FrameLayout frame = new FrameLayout(context);
        frame.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            frame.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(titleViews);
        }
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onPageSelected(Math.min(mCurrentIndex, Math.max(mTitles.size() - 1, 0)));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitles.size();
        float scroll = position + positionOffset;
        boolean leftToRight = scroll >= mLastScroll;
        mLastScroll = scroll;
        if (position >= 0 && position + 1 < count && positionOffset > 0) {
            if (leftToRight) {
                mTitles.get(position).onLeave(position, count, positionOffset, true);
                mTitles.get(position + 1).onEnter(position + 1, count, positionOffset, true);
            } else {
                mTitles.get(position).onEnter(position, count, 1f - positionOffset, false);
                mTitles.get(position + 1).onLeave(position + 1, count, 1f - positionOffset, false);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int count = mTitles.size();
        int previous = mCurrentIndex;
        mCurrentIndex = position;
        for (int i = 0; i < count; i++) {
            if (i == position) {
                mTitles.get(i).onSelected(i, count);
                mTitles.get(i).onEnter(i, count, 1f, position >= previous);
            } else {
                mTitles.get(i).onDeselected(i, count);
                mTitles.get(i).onLeave(i, count, 1f, i < position);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, 0f, 0);
        }
    }
}
