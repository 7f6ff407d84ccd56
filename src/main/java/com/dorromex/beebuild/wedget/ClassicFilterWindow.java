/*
 * Shows a two-level category picker popup. The left list holds the parent FilterTypeBean items and
 * the right list holds the children of the parent at checkWhich. A tv_classic header clears the
 * choice. Tapping a parent marks it, shows the right list and loads that parent's children.
 * Tapping a child marks it and passes its id with the parent index to confirmClassicId. Tapping
 * the header clears all marks and passes "0" and 0. When type is non-empty, the header is shown
 * and the child list stays hidden until a parent is checked or tapped. The header is color_50c
 * while no parent is checked and color_text once one is.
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
import com.dorromex.beebuild.ui.shop.adapter.PopClassicLeftAdapter;
import com.dorromex.beebuild.ui.shop.adapter.PopClassicRightAdapter;
import com.dorromex.beebuild.ui.shop.bean.FilterTypeBean;
import com.dorromex.beebuild.ui.shop.bean.FilterTypeChildBean;
import com.dorromex.beebuild.util.StringUtils;

import java.util.List;

public class ClassicFilterWindow extends PopupWindow {
       
    private static final String TAG = "ClassicFilterWindow";
	private RecyclerView parentClassicRecycle,childClassicRecycle;
	private PopClassicLeftAdapter leftAdapter;
	private PopClassicRightAdapter rightAdapter;
	private List<FilterTypeBean> mclassicList;
	private List<FilterTypeChildBean> childClassicList;
	private Activity context;
	/**
	 * Index of the parent whose children fill the right list. It is reported with a child's id and
	 * updated on each parent tap.
	 */
	private int leftCheckWhich = 0;
	private final View view;
	private String type;
	private TextView tv_classic;
    public ClassicFilterWindow(Activity context  , List<FilterTypeBean> classicList, int checkWhich, String type){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.layout_sort, null);
        this.context = context;
        this.mclassicList = classicList;
        this.leftCheckWhich = checkWhich;
        this.type = type;
        initPopWindow();
        initView();
    }
    private void initView() {
    	tv_classic = (TextView)view.findViewById(R.id.tv_classic);
    	parentClassicRecycle = (RecyclerView)view.findViewById(R.id.parent_recycle);
    	childClassicRecycle = (RecyclerView)view.findViewById(R.id.child_recycle);
    	parentClassicRecycle.setLayoutManager(new LinearLayoutManager(context));
    	childClassicRecycle.setLayoutManager(new LinearLayoutManager(context));
    	// checkWhich must be a valid index into classicList, otherwise get throws before the
    	// window is built.
    	childClassicList = mclassicList.get(leftCheckWhich).getChild();
         leftAdapter = new PopClassicLeftAdapter(mclassicList);
		 rightAdapter = new PopClassicRightAdapter(childClassicList);

		// Default header color, kept when no parent turns out to be checked.
		tv_classic.setTextColor(context.getResources().getColor(R.color.color_50c));
		leftAdapter.bindToRecyclerView(parentClassicRecycle);
		rightAdapter.bindToRecyclerView(childClassicRecycle);

		// Only emptiness of type matters here. A non-empty value shows the header and hides the
		// child list until a parent is found checked or is tapped.
		if (!StringUtils.isEmpty(type)){
			tv_classic.setVisibility(View.VISIBLE);
			childClassicRecycle.setVisibility(View.GONE);
		}
		// Stops at the first checked parent, which sets the header to color_text and shows the
		// child list again. For flags false, false, true the list is shown at index 2. If none is
		// checked, the header ends as color_50c.
		if (!StringUtils.isEmpty(mclassicList)){
			for (int i = 0; i < mclassicList.size(); i++){
				if (mclassicList.get(i).getCheckStatus()){
					tv_classic.setTextColor(context.getResources().getColor(R.color.color_text));
					childClassicRecycle.setVisibility(View.VISIBLE);
					break;
				}else {
					tv_classic.setTextColor(context.getResources().getColor(R.color.color_50c));
				}
			}
		}
		tv_classic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets marks on both lists without changing leftCheckWhich or the right list's
				// contents, then reports child id "0" with parent index 0.
				tv_classic.setTextColor(context.getResources().getColor(R.color.color_50c));
				for (int j = 0; j < mclassicList.size(); j++){
					mclassicList.get(j).setCheckStatus(false);
				}
				for (int j = 0; j < childClassicList.size(); j++){
					childClassicList.get(j).setCheckStatus(false);
				}
				leftAdapter.notifyDataSetChanged();
				rightAdapter.notifyDataSetChanged();
				confirmClassicId("0" ,0);
			}
		});
		leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Shows the child list again in case the type check hid it.
				childClassicRecycle.setVisibility(View.VISIBLE);
				leftCheckWhich = position ;
				for (int j = 0; j < mclassicList.size(); j++){
					mclassicList.get(j).setCheckStatus(false);
				}
				// Clears marks on the old parent's children before childClassicList is swapped, so
				// a stale tick does not reappear on return.
				for (int j = 0; j < childClassicList.size(); j++){
					childClassicList.get(j).setCheckStatus(false);
				}
				tv_classic.setTextColor(context.getResources().getColor(R.color.color_text));
				mclassicList.get(position).setCheckStatus(true);
				leftAdapter.notifyDataSetChanged();
				childClassicList = mclassicList.get(position).getChild();
				rightAdapter.setNewData(childClassicList);
			}
		});
		rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Single choice: after this loop, only the tapped child stays marked.
				for (int j = 0; j < childClassicList.size(); j++){
					childClassicList.get(j).setCheckStatus(false);
				}
				childClassicList.get(position).setCheckStatus(true);
				rightAdapter.setNewData(childClassicList);
				confirmClassicId(childClassicList.get(position).getId() ,leftCheckWhich);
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
	 * Closes the popup. It receives the child id and the parent index that was tapped.
	 */
	public void confirmClassicId(String childId, int leftCheckWhich) {
		ClassicFilterWindow.this.dismiss();
	}

}
