/*
 * A ViewPager whose height follows the page at the current index, so it can sit in a wrap_content
 * layout. onMeasure lets the pager measure normally, re-measures that child with the same specs,
 * and then has measureHeight pick the final height from the parent's height spec.
 */
package com.dorromex.beebuild.wedget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class AutoHeightViewPager extends ViewPager {

    public AutoHeightViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Runs first so the pager's width is measured, which getMeasuredWidth reuses below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildAt(getCurrentItem());
        if (child != null){
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        int measuredHeight = measureHeight(heightMeasureSpec, child);
        setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }

    private int measureHeight(int measureSpec, View view) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY keeps the parent's size. Otherwise the child's measured height is used, capped
        // under AT_MOST: a 600px child with an AT_MOST 400 spec gives 400. With no child the
        // height is 0.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = 0;
            if (view != null) {
                result = view.getMeasuredHeight();
            }
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * 计算指定View的高度
     */
    public void measureView(View view)
    {
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        view.getMeasuredWidth();
        view.getMeasuredHeight();
    }

}
