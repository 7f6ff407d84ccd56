/*
 * Shows a full-width, content-height sort menu of five text options, highlights one by number and
 * forwards every option tap to one listener supplied by the caller. The constructor inflates the
 * layout and stores the listener and the number. initView then finds the five views, colours them
 * through setTabColor and attaches the listener, and initPopWindow installs the view. No option
 * tap dismisses the popup or moves the highlight here, so any dismissal or re-highlight comes from
 * the caller's listener, for example through setTabColor and dismiss.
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
 * Description:商品搜索部分排序弹窗
 */

public class ProductSortPopWindow extends PopupWindow {

    private static final String TAG = "SortPopWindow";
    private TextView multiSortView,priceSortViewa,priceSortViewb,
            popularitySortView,timeSortView;

    private final View view;
    private Activity context;
    /**
     * One listener shared by all five options, which can only tell them apart by the View passed
     * to onClick.
     */
    private View.OnClickListener itemClick;
    /**
     * Values 1 to 5 choose the highlighted option. Other values, such as the default 0, leave
     * every option in its layout colour.
     */
    private int checkedWhich = 0;

    public ProductSortPopWindow(Activity context, View.OnClickListener itemClick, int checkedWhich) {
        super(context);
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.product_pop_sort_layout, null);
        this.itemClick = itemClick;
        this.context = context;
        this.checkedWhich = checkedWhich;
        initView();
        initPopWindow();
    }

    private void initView() {
        // The views are looked up before setTabColor runs because it dereferences all five. Its
        // case numbers follow the view ids: tv_sort_1 is the multi view, 2 popularity, 3 time, and
        // 4 and 5 the two price views, so which = 4 highlights priceSortViewa.
        multiSortView = view.findViewById(R.id.tv_sort_1);
        popularitySortView = view.findViewById(R.id.tv_sort_2);
        timeSortView = view.findViewById(R.id.tv_sort_3);
        priceSortViewa = view.findViewById(R.id.tv_sort_4);
        priceSortViewb = view.findViewById(R.id.tv_sort_5);

        setTabColor(checkedWhich);

        multiSortView.setOnClickListener(itemClick);
        popularitySortView.setOnClickListener(itemClick);
        timeSortView.setOnClickListener(itemClick);
        priceSortViewa.setOnClickListener(itemClick);
        priceSortViewb.setOnClickListener(itemClick);

    }


    //tab颜色
    public void setTabColor(int which){
        // Each case gives the chosen view color_50c and the other four color_text, so a call with
        // 1 to 5 leaves exactly one highlighted. A value outside that range matches no case and
        // keeps whatever colours were set before. Being public, it can re-highlight while the
        // popup is showing.
        switch (which){
            case 1:
                multiSortView.setTextColor(context.getResources().getColor(R.color.color_50c));
                popularitySortView.setTextColor(context.getResources().getColor(R.color.color_text));
                timeSortView.setTextColor(context.getResources().getColor(R.color.color_text));
                priceSortViewa.setTextColor(context.getResources().getColor(R.color.color_text));
                priceSortViewb.setTextColor(context.getResources().getColor(R.color.color_text));
                break;
            case 2:
                multiSortView.setTextColor(context.getResources().getColor(R.color.color_text));
                popularitySortView.setTextColor(context.getResources().getColor(R.color.color_50c));
                timeSortView.setTextColor(context.getResources().getColor(R.color.color_text));
                priceSortViewa.setTextColor(context.getResources().getColor(R.color.color_text));
                priceSortViewb.setTextColor(context.getResources().getColor(R.color.color_text));
                break;
            case 3:
                multiSortView.setTextColor(context.getResources().getColor(R.color.color_text));
                popularitySortView.setTextColor(context.getResources().getColor(R.color.color_text));
                timeSortView.setTextColor(context.getResources().getColor(R.color.color_50c));
                priceSortViewa.setTextColor(context.getResources().getColor(R.color.color_text));
                priceSortViewb.setTextColor(context.getResources().getColor(R.color.color_text));
                break;
            case 4:
                multiSortView.setTextColor(context.getResources().getColor(R.color.color_text));
                popularitySortView.setTextColor(context.getResources().getColor(R.color.color_text));
                timeSortView.setTextColor(context.getResources().getColor(R.color.color_text));
                priceSortViewa.setTextColor(context.getResources().getColor(R.color.color_50c));
                priceSortViewb.setTextColor(context.getResources().getColor(R.color.color_text));
                break;
            case 5:
                multiSortView.setTextColor(context.getResources().getColor(R.color.color_text));
                popularitySortView.setTextColor(context.getResources().getColor(R.color.color_text));
                timeSortView.setTextColor(context.getResources().getColor(R.color.color_text));
                priceSortViewa.setTextColor(context.getResources().getColor(R.color.color_text));
                priceSortViewb.setTextColor(context.getResources().getColor(R.color.color_50c));
                break;
        }
    }

    /**
     * The height wraps the five options while the width fills the parent. Focusable and
     * outside-touchable are both set so a tap outside the menu can dismiss it.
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
