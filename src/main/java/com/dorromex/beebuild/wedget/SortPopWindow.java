/*
 * Shows a full-width, content-height sort menu of four text options, highlights one by number and
 * forwards every option tap to one caller-supplied listener. The constructor inflates the layout
 * and stores the listener and the number. initView finds the views, colours them through
 * setTabColor and attaches the listener, and initPopWindow installs the view. Taps neither dismiss
 * the popup nor move the highlight here, so both are left to the caller's listener.
 */
package com.dorromex.beebuild.wedget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorromex.beebuild.R;

/**
 * Description:附近商家排序弹窗
 */

public class SortPopWindow extends PopupWindow {

    private static final String TAG = "SortPopWindow";
    private TextView multiSortView,distanceSortView,
            popularitySortView,timeSortView;

    private final View view;
    private Activity context;
    private View.OnClickListener itemClick;
    /**
     * Values 1 to 4 choose the highlighted option; the default 0 or any other value leaves every
     * option in its layout colour.
     */
    private int checkedWhich = 0;

    public SortPopWindow(Activity context, View.OnClickListener itemClick, int checkedWhich) {
        super(context);
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_sort_layout, null);
        this.itemClick = itemClick;
        this.context = context;
        this.checkedWhich = checkedWhich;
        initView();
        initPopWindow();
    }

    /**
     * Lookup comes before setTabColor, which dereferences all four views. Here tv_sort_4 is the
     * distance view, so which = 4 highlights distance. The listener is attached in a different
     * order from the lookup, which has no effect because every view gets the same listener.
     */
    private void initView() {
        multiSortView = view.findViewById(R.id.tv_sort_1);
        popularitySortView = view.findViewById(R.id.tv_sort_2);
        timeSortView = view.findViewById(R.id.tv_sort_3);
        distanceSortView = view.findViewById(R.id.tv_sort_4);


        setTabColor(checkedWhich);

        multiSortView.setOnClickListener(itemClick);
        popularitySortView.setOnClickListener(itemClick);
        distanceSortView.setOnClickListener(itemClick);
        timeSortView.setOnClickListener(itemClick);

    }


    //tab颜色
    public void setTabColor(int which){
        // Each case gives the chosen view color_50c and the other three color_text. A value of 5
        // or more matches no case and keeps the previous colours.
        switch (which){
            case 1:
                multiSortView.setTextColor(context.getResources().getColor(R.color.color_50c));
                popularitySortView.setTextColor(context.getResources().getColor(R.color.color_text));
                timeSortView.setTextColor(context.getResources().getColor(R.color.color_text));
                distanceSortView.setTextColor(context.getResources().getColor(R.color.color_text));
                break;
            case 2:
                multiSortView.setTextColor(context.getResources().getColor(R.color.color_text));
                popularitySortView.setTextColor(context.getResources().getColor(R.color.color_50c));
                timeSortView.setTextColor(context.getResources().getColor(R.color.color_text));
                distanceSortView.setTextColor(context.getResources().getColor(R.color.color_text));
                break;
            case 3:
                multiSortView.setTextColor(context.getResources().getColor(R.color.color_text));
                popularitySortView.setTextColor(context.getResources().getColor(R.color.color_text));
                timeSortView.setTextColor(context.getResources().getColor(R.color.color_50c));
                distanceSortView.setTextColor(context.getResources().getColor(R.color.color_text));
                break;
            case 4:
                multiSortView.setTextColor(context.getResources().getColor(R.color.color_text));
                popularitySortView.setTextColor(context.getResources().getColor(R.color.color_text));
                timeSortView.setTextColor(context.getResources().getColor(R.color.color_text));
                distanceSortView.setTextColor(context.getResources().getColor(R.color.color_50c));
                break;
        }
    }

    /**
     * The height wraps the four options while the width fills the parent. The animation style and
     * focus settings are the same as the product sort popup's.
     */
    private void initPopWindow() {
        this.setContentView(view);
        this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        /*/设置弹出窗口可点击*/
        this.setFocusable(true);
        /*/设置弹出可以点击除pop的外的任意view时取消当前pop*/
        this.setOutsideTouchable(true);
        /*/设置弹出窗体动画效果*/
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        /*/实例化一个透明的ColorDrawable*/
        ColorDrawable dw = new ColorDrawable(0xFFFFFF);
        /*/设置弹出窗体的背景*/
        this.setBackgroundDrawable(dw);
    }

}
