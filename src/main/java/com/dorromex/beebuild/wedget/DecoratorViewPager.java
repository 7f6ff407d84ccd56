/*
 * A ViewPager that sizes itself to a registered page view and shares touches with two optional
 * ancestors. Callers register page views with setObjectForPosition and pick which one sets the
 * height with resetHeight. onMeasure measures that view with unbounded height and forces the pager
 * to exactly that size. Touch interception claims horizontal drags by blocking the nested parent's
 * interception and disabling the refresh parent, and hands vertical drags back to both.
 */
package com.dorromex.beebuild.wedget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 根据当前页的高度设置高度的 viewpager
 */
public class DecoratorViewPager extends ViewPager {
	/**
	 * Touch-down coordinates, compared on MOVE to decide which axis dominates.
	 */
	private float mDownPosX = 0;
	private float mDownPosY = 0;
	/**
	 * Last measured page height. When no view is registered for current, onMeasure and resetHeight
	 * reuse it, and it is 0 before the first measurement.
	 */
	private int height=0;
	private ViewGroup parent;
	private ViewGroup refreshParent;
	private int current;
	/**
	 * Page views keyed by position. Putting a second view at the same position replaces the first.
	 */
	private HashMap<Integer, View> mChildrenViews = new LinkedHashMap<Integer, View>();
	private boolean scrollable = true;

	public DecoratorViewPager(Context context) {
		super(context);
	}

	public void setNestedParent(ViewGroup parent) {
		this.parent = parent;
	}

	public void setRefreshParent(ViewGroup refreshParent) {
		this.refreshParent = refreshParent;
	}

	public DecoratorViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures only when more views are registered than the current index. Otherwise height
		// keeps its previous value.
		if(mChildrenViews.size()>current){
			View child = mChildrenViews.get(current);
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height=child.getMeasuredHeight();
		}
		// Forces the pager's own height: an 800px page gives an 800px pager whatever the parent's
		// spec allows.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	/**
	 * Stores the index that onMeasure will use and writes the last measured height into the layout
	 * params. Existing params must be LinearLayout.LayoutParams, or the cast throws
	 * ClassCastException.
	 */
	public void resetHeight(int current) {
		this.current=current;
		if(mChildrenViews.size()>current){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.getLayoutParams();
			if(params==null){
				 params = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
			}else{
				params.height=height;
			}
			this.setLayoutParams(params);
		}
	}

	public void setObjectForPosition(View view, int position) {
		mChildrenViews.put(position, view);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mDownPosX = x;
			mDownPosY = y;
			// 保证子View能够接收到Action_move事件
			if (parent != null)
				parent.requestDisallowInterceptTouchEvent(true);
			if (refreshParent != null)
				refreshParent.setEnabled(false);
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaX = x - mDownPosX;
			final float deltaY = y - mDownPosY;
			float absDeltaX = Math.abs(deltaX);
			float absDeltaY = Math.abs(deltaY);
			// Moving 30px right and 10px down counts as horizontal, so the pager intercepts and
			// keeps the refresh parent disabled. A larger vertical move releases both ancestors.
			if (absDeltaX > absDeltaY) {
				if (parent != null)
					parent.requestDisallowInterceptTouchEvent(true);
				if (refreshParent != null)
					refreshParent.setEnabled(false);
				return  true;
			} else {
				if (parent != null)
					parent.requestDisallowInterceptTouchEvent(false);
				if (refreshParent != null)
					refreshParent.setEnabled(true);
				return super.onInterceptTouchEvent(ev);
			}
		// Re-enables the refresh parent at the end of a gesture, so it does not stay disabled
		// after a horizontal drag.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (refreshParent != null)
				refreshParent.setEnabled(true);
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When paging is off, touches are consumed here and never reach the ViewPager's paging
		// logic.
		if (!scrollable)
			return true;
		if (refreshParent != null)
			refreshParent.setEnabled(true);
		return super.onTouchEvent(ev);
	}
	public boolean isScrollable() {
		return scrollable;
	}
	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}
}
