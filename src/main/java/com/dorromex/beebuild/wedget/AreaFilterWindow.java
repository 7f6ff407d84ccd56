/*
 * Shows a two-column province and city picker as a full-width popup window. The constructor
 * inflates the layout, sets up the window, and then wires two lists. The left list holds the
 * caller's province beans. The right list holds the cities of the province at checkWhich. Tapping
 * a province clears the check flags, marks that province and swaps its cities into the right list.
 * Tapping a city marks it and passes its sub-name and the province index to confirmClassicId,
 * which closes the window. Check flags are written onto the caller's own bean objects.
 */
package com.dorromex.beebuild.wedget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.beebuild.R;
import com.dorromex.beebuild.ui.shop.adapter.PopAreaLeftAdapter;
import com.dorromex.beebuild.ui.shop.adapter.PopAreaRightAdapter;
import com.dorromex.beebuild.ui.shop.bean.FilterCityBean;
import com.dorromex.beebuild.ui.shop.bean.FilterProvinceBean;

import java.util.List;

public class AreaFilterWindow extends PopupWindow {
       
    private static final String TAG = "ClassicFilterWindow";
	private RecyclerView provinceRecycle,cityRecycle;
	private PopAreaLeftAdapter leftAdapter;
	private PopAreaRightAdapter rightAdapter;
	private List<FilterProvinceBean> mProvinceList;
	private Activity context;
	private List<FilterCityBean> childCityList;
	/**
	 * Index of the province whose cities fill the right list. It starts at the constructor
	 * argument and follows each province tap.
	 */
	private int leftCheckWhich = 0;
	private final View view;
	    
    public AreaFilterWindow(Activity context  , List<FilterProvinceBean> provinceList, int checkWhich){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated before initPopWindow and initView because both read the view field.
        view = inflater.inflate(R.layout.layout_sort, null);
        this.context = context;
        this.mProvinceList = provinceList;
        this.leftCheckWhich = checkWhich;
        initPopWindow();
        initView();
    }
    private void initView() {
    	provinceRecycle = (RecyclerView)view.findViewById(R.id.parent_recycle);
    	cityRecycle = (RecyclerView)view.findViewById(R.id.child_recycle);
    	provinceRecycle.setLayoutManager(new LinearLayoutManager(context));
    	cityRecycle.setLayoutManager(new LinearLayoutManager(context));
    	// checkWhich must be a valid index into provinceList, otherwise get throws
    	// IndexOutOfBoundsException before any list is shown.
    	childCityList = mProvinceList.get(leftCheckWhich).getCity();
         leftAdapter = new PopAreaLeftAdapter(mProvinceList);
		 rightAdapter = new PopAreaRightAdapter(childCityList);

		leftAdapter.bindToRecyclerView(provinceRecycle);
		rightAdapter.bindToRecyclerView(cityRecycle);

		leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				leftCheckWhich = position ;
				for (int j = 0; j < mProvinceList.size(); j++){
					mProvinceList.get(j).setCheckStatus(false);
				}
				// Clears marks on the outgoing province's cities before childCityList is replaced.
				// Without this, going from province 2 with city 1 ticked to province 5 and back
				// would still show city 1 ticked.
				for (int j = 0; j < childCityList.size(); j++){
					childCityList.get(j).setCheckStatus(false);
				}
				mProvinceList.get(position).setCheckStatus(true);
				leftAdapter.notifyDataSetChanged();
				// childCityList now points at the new province's own list, so the city tap handler
				// reads and marks that list.
				childCityList = mProvinceList.get(position).getCity();
				rightAdapter.setNewData(childCityList);
			}
		});
		rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				for (int j = 0; j < childCityList.size(); j++){
					childCityList.get(j).setCheckStatus(false);
				}
				// Single choice: every city flag is cleared first, so exactly one city in the list
				// stays marked.
				childCityList.get(position).setCheckStatus(true);
				rightAdapter.setNewData(childCityList);
				confirmClassicId(childCityList.get(position).getSub_name(),leftCheckWhich);
			}
		});
    }

	private void initPopWindow() {
		 this.setContentView(view);
	        // 设置窗口的大小
	        this.setWidth(LayoutParams.MATCH_PARENT);
	        this.setHeight(LayoutParams.WRAP_CONTENT);
	        // 设置窗口是可以获取焦点的
	        this.setFocusable(true);
	        // 设置窗口可以被触摸
	        this.setOutsideTouchable(true);
	        // 设置弹出动画样式
	        this.setAnimationStyle(R.style.mypopwindow_anim_style);
	        // 设置窗口背景颜色
	        this.setBackgroundDrawable(new ColorDrawable(0xffffff));
	}

	/**
	 * Closes the popup. It receives the chosen city's sub-name and the index of the province it
	 * came from.
	 */
	public void confirmClassicId(String childId,int parentId) {
		AreaFilterWindow.this.dismiss();
	}

}
