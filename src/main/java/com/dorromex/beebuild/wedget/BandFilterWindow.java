/*
 * Shows a single-choice list popup over the caller's ProductFilterBean items. On opening, it
 * scrolls to the last item already marked as checked. A tap clears every flag, marks the tapped
 * item, redraws the list and hands the item's id and name to confirmBandId, which closes the
 * window. Flags are set on the caller's bean objects, so the caller's list reflects the choice.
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
import com.dorromex.beebuild.ui.shop.adapter.PopBandAdapter;
import com.dorromex.beebuild.ui.shop.bean.ProductFilterBean;

import java.util.List;

public class BandFilterWindow extends PopupWindow {
       
    private static final String TAG = "ClassicFilterWindow";
	private RecyclerView band_recycle;
	private PopBandAdapter bandAdapter;
	private List<ProductFilterBean> bandList;
	private Activity context;
	private int checkWhich = 0;
	private final View view;

    public BandFilterWindow(Activity context , List<ProductFilterBean> bandList){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated before initPopWindow and initView because both read the view field.
        view = inflater.inflate(R.layout.pop_band_list, null);
        this.context = context;
        this.bandList = bandList;
        initPopWindow();
        initView();
    }
    private void initView() {
    	band_recycle = (RecyclerView)view.findViewById(R.id.band_recycle);
    	band_recycle.setLayoutManager(new LinearLayoutManager(context));
		 bandAdapter = new PopBandAdapter(bandList);

		bandAdapter.bindToRecyclerView(band_recycle);

		// The loop does not break, so the last checked index wins: with flags at 1 and 3,
		// checkWhich becomes 3. With nothing checked it stays 0 and the list scrolls to the top.
		for (int i = 0 ; i < bandList.size() ; i++){
			if (bandList.get(i).getCheckStatus()){
				checkWhich = i;
			}
		}
		band_recycle.smoothScrollToPosition(checkWhich);
		bandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Clears every flag before marking the tapped one, so at most one item is checked
				// afterwards.
				for (int j = 0; j < bandList.size(); j++){
					bandList.get(j).setCheckStatus(false);
				}
				bandList.get(position).setCheckStatus(true);
				// Redraws all rows so the previously ticked item loses its mark.
				bandAdapter.notifyDataSetChanged();
				confirmBandId(bandList.get(position).getId(),bandList.get(position).getName());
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
	 * Closes the popup. It receives the chosen item's id and name.
	 */
	public void confirmBandId(String id,String name) {
		BandFilterWindow.this.dismiss();
	}

}
