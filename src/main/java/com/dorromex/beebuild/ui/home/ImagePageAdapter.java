/*
 * Pager adapter over a fixed list of image views, where each page object is the view itself.
 */
package com.dorromex.beebuild.ui.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImagePageAdapter extends PagerAdapter {

  private List<ImageView> views;
  private int mChildCount=0;

  public ImagePageAdapter(List<ImageView> views){
    this.views=views;
  }
  @Override
  public int getCount() {
    return views.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // Pages run from 0 to size minus 1, so the modulo leaves the index unchanged; with 3 views,
    // position 2 maps to 2.
    container.addView(views.get(position % views.size()));
    return views.get(position % views.size());
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View)object);
  }

  @Override
  public void notifyDataSetChanged() {
    mChildCount = getCount();
    super.notifyDataSetChanged();
  }

  @Override
  public int getItemPosition(Object object) {
    // After notifyDataSetChanged, the next mChildCount calls report POSITION_NONE so the pager
    // recreates those pages. With 3 views the first 3 calls do this, and later calls use the
    // default.
    if ( mChildCount > 0) {
      mChildCount--;
      return POSITION_NONE;
    }
    return super.getItemPosition(object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view==object;
  }

}
