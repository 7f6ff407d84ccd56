/*
 * Shows the districts of one city in a popup under a header that displays the city name. Tapping a
 * district clears every check flag, marks it, reloads the adapter and passes the district id with
 * leftCheckWhich to confirmClassicId, which closes the window. For the city value "全国" the header
 * also closes the window on tap. Other values get no header listener in this code.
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.beebuild.R;
import com.dorromex.beebuild.ui.shop.CountiesListBean;
import com.dorromex.beebuild.ui.shop.adapter.DistrictRightAdapter;

import java.util.List;

public class DistrictFilterWindow extends PopupWindow {
       
    private static final String TAG = "ClassicFilterWindow";
	private RecyclerView districtRecycle;
	private DistrictRightAdapter rightAdapter;
	private List<CountiesListBean> districtList;
	private Activity context;
	private String city;
	private int leftCheckWhich = 0;
	private final View view;
	    
    /**
     * districtList is kept by reference, so check marks land on the caller's beans.
     * leftCheckWhich is only passed back through confirmClassicId.
     */
    public DistrictFilterWindow(Activity context ,String city , List<CountiesListBean> districtList , int leftCheckWhich){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated before initPopWindow and initView because both read the view field.
        view = inflater.inflate(R.layout.layout_district, null);
        this.context = context;
        this.districtList = districtList;
        this.leftCheckWhich = leftCheckWhich;
        this.city = city;
        initPopWindow();
        initView();
    }
    private void initView() {
    	tv_city = (TextView)view.findViewById(R.id.tv_city);
    	districtRecycle = (RecyclerView)view.findViewById(R.id.child_recycle);
    	districtRecycle.setLayoutManager(new LinearLayoutManager(context));

    	tv_city.setText(city);
    	// Exact string match: only this value gives the header a click handler that dismisses the
    	// window.
    	if ("全国".equals(city)){
			tv_city.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		// The adapter is built on districtList itself, so flag changes in the click handler show
		// up in the rows.
		rightAdapter = new DistrictRightAdapter(districtList);
		rightAdapter.bindToRecyclerView(districtRecycle);

		rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Single choice: after this loop, only the tapped district stays marked.
				for (int j = 0; j < districtList.size(); j++){
					districtList.get(j).setCheckStatus(false);
				}
				districtList.get(position).setCheckStatus(true);
				// Passing the same list back refreshes every row, clearing the old tick on screen.
				rightAdapter.setNewData(districtList);
				confirmClassicId(districtList.get(position).getId(),leftCheckWhich);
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
	 * Closes the popup. It receives the chosen district id and the index given to the constructor.
	 */
	public void confirmClassicId(String childId,int parentId) {
		DistrictFilterWindow.this.dismiss();
	}
	/**
	 * Declared here but assigned in initView before any use.
	 */
	private TextView tv_city;

}
