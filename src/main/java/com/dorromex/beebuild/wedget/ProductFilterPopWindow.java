/*
 * Shows a full-screen filter popup with five three-column single-choice grids and a minimum and
 * maximum price field, and passes the chosen values to confirmFilter when confirm is tapped. The
 * constructor stores the caller's five lists and prices, then initView binds each list to a grid
 * and wires the clicks, and initPopWindow installs the inflated view as the window content. Item
 * clicks write check status straight into the caller's beans and keep one selected id string per
 * grid. Reset clears both, and the close view dismisses without undoing any checks.
 */
package com.dorromex.beebuild.wedget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.beebuild.R;
import com.dorromex.beebuild.ui.shop.adapter.CommonFilterAdapter;
import com.dorromex.beebuild.ui.shop.bean.ProductFilterBean;

import java.util.List;

/**
 * Description:弹窗
 */

public class ProductFilterPopWindow extends PopupWindow implements View.OnClickListener{
    //分类
    private RecyclerView colorRecycleView,styleRecycleView,scene_recycle,count_recycle,texture_recycle;
    /**
     * Each adapter is built from the matching list below; the click handlers change check status
     * on that list's beans and then notify the adapter to redraw.
     */
    private CommonFilterAdapter countAdapter,sceneAdapter,colorAdapter,styleAdapter,textureAdapter;
    /**
     * The caller's own list objects, kept by reference, so check changes made here remain on beans
     * the caller still holds after the popup closes.
     */
    private List<ProductFilterBean> sceneFilterList,countFilterList,colorFilterList,styleFilterList,textureFilterList;
    //价格
    private EditText et_min_price,et_max_price;
    private TextView btn_reset,btn_confirm;

    /**
     * Each selected id starts as the id of the item already checked in its list, or empty. The item
     * click handlers assign these ids and reset empties them again.
     */
    private String color_id="",style_id="",texture_id="",scene_id="",count_id="";


    private static final String TAG = "SortPopWindow";
    private final View view;
    /**
     * Has to be an Activity; it supplies the layout inflater and is the context for every grid's
     * layout manager.
     */
    private Activity context;
    private View closeView;
    /**
     * Only the initial text of the price fields; confirm reads the fields again, so edits typed in
     * the popup are what gets sent.
     */
    private String minPrice;
    private String maxPrice;

    public ProductFilterPopWindow(Activity context,
                                  List<ProductFilterBean> colorFilterList,
                                  List<ProductFilterBean> styleFilterList,
                                  List<ProductFilterBean> textureFilterList,
                                  List<ProductFilterBean> sceneFilterList,
                                  List<ProductFilterBean> countFilterList,
                                  String minPrice,String maxPrice) {
        // The view is inflated before initView looks up children in it, and the lists are assigned
        // first because initView builds adapters from them and iterates them, so a null list fails
        // there.
        super(context);
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_product_filter_layout, null);
        this.context = context;
        this.colorFilterList = colorFilterList;
        this.styleFilterList = styleFilterList;
        this.textureFilterList = textureFilterList;
        this.sceneFilterList = sceneFilterList;
        this.countFilterList = countFilterList;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;

        initView();
        initPopWindow();
    }

    private void initView() {
        colorRecycleView = view.findViewById(R.id.colors_recycle);
        styleRecycleView = view.findViewById(R.id.style_recycle);
        texture_recycle = view.findViewById(R.id.texture_recycle);
        scene_recycle = view.findViewById(R.id.scene_recycle);
        count_recycle = view.findViewById(R.id.count_recycle);

        et_min_price = view.findViewById(R.id.et_min_price);
        et_max_price = view.findViewById(R.id.et_max_price);

        btn_reset = view.findViewById(R.id.btn_reset);
        btn_confirm = view.findViewById(R.id.btn_confirm);

        closeView = view.findViewById(R.id.close_view);


        // Three columns per grid, so e.g. seven items fill rows of 3, 3 and 1.
        colorRecycleView.setLayoutManager(new GridLayoutManager(context,3));
        styleRecycleView.setLayoutManager(new GridLayoutManager(context,3));
        texture_recycle.setLayoutManager(new GridLayoutManager(context,3));
        scene_recycle.setLayoutManager(new GridLayoutManager(context,3));
        count_recycle.setLayoutManager(new GridLayoutManager(context,3));

        colorAdapter = new CommonFilterAdapter(colorFilterList);
        styleAdapter = new CommonFilterAdapter(styleFilterList);
        textureAdapter = new CommonFilterAdapter(textureFilterList);
        sceneAdapter = new CommonFilterAdapter(sceneFilterList);
        countAdapter = new CommonFilterAdapter(countFilterList);


        colorAdapter.bindToRecyclerView(colorRecycleView);
        styleAdapter.bindToRecyclerView(styleRecycleView);
        textureAdapter.bindToRecyclerView(texture_recycle);
        sceneAdapter.bindToRecyclerView(scene_recycle);
        countAdapter.bindToRecyclerView(count_recycle);


        et_min_price.setText(minPrice);
        et_max_price.setText(maxPrice);
        // Items checked in an earlier popup stay checked in the shared lists, so confirm sends them.
        for (ProductFilterBean bean : colorFilterList) if (bean.getCheckStatus()) color_id = bean.getId();
        // As with colours, if several beans in a list are checked, the loop keeps the last one's
        // id: checks at positions 1 and 4 leave the id at position 4.
        for (ProductFilterBean bean : styleFilterList) if (bean.getCheckStatus()) style_id = bean.getId();
        for (ProductFilterBean bean : textureFilterList) if (bean.getCheckStatus()) texture_id = bean.getId();
        for (ProductFilterBean bean : sceneFilterList) if (bean.getCheckStatus()) scene_id = bean.getId();
        for (ProductFilterBean bean : countFilterList) if (bean.getCheckStatus()) count_id = bean.getId();

        btn_reset.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        closeView.setOnClickListener(this);



        // Clears every check in the colour list and then checks the tapped item, so the grid stays
        // single choice: with item 0 checked, tapping item 2 leaves only item 2 checked and
        // color_id holding its id. Tapping an already checked item keeps it checked, so only reset
        // empties a selection. notifyDataSetChanged redraws every cell because the previously
        // checked cell changed too.
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < colorFilterList.size(); i++) {
                    colorFilterList.get(i).setCheckStatus(false);
                }
                colorFilterList.get(position).setCheckStatus(true);

                color_id = colorFilterList.get(position).getId();
                colorAdapter.notifyDataSetChanged();

            }
        });

        // Same single-choice rule for styleFilterList, recording the pick in style_id.
        styleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < styleFilterList.size(); i++) {
                    styleFilterList.get(i).setCheckStatus(false);
                }
                styleFilterList.get(position).setCheckStatus(true);

                style_id = styleFilterList.get(position).getId();
                styleAdapter.notifyDataSetChanged();

            }
        });

        // Same single-choice rule as the colour grid, for textureFilterList.
        textureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < textureFilterList.size(); i++) {
                    textureFilterList.get(i).setCheckStatus(false);
                }
                textureFilterList.get(position).setCheckStatus(true);

                texture_id = textureFilterList.get(position).getId();
                textureAdapter.notifyDataSetChanged();

            }
        });

        // Same single-choice rule for sceneFilterList, recording the pick in scene_id.
        sceneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < sceneFilterList.size(); i++) {
                    sceneFilterList.get(i).setCheckStatus(false);
                }
                sceneFilterList.get(position).setCheckStatus(true);

                scene_id = sceneFilterList.get(position).getId();
                sceneAdapter.notifyDataSetChanged();

            }
        });

        // Same single-choice rule for countFilterList, recording the pick in count_id.
        countAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < countFilterList.size(); i++) {
                    countFilterList.get(i).setCheckStatus(false);
                }
                countFilterList.get(position).setCheckStatus(true);

                count_id = countFilterList.get(position).getId();
                countAdapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * A fill-parent width and height let the inflated layout cover the screen, with close_view
     * inside it as the tap target for dismissal. The window is made focusable so the price
     * EditTexts can take keyboard input.
     */
    private void initPopWindow() {
        this.setContentView(view);
        this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        this.setHeight(WindowManager.LayoutParams.FILL_PARENT);

        /*/设置弹出窗口可点击*/
        this.setFocusable(true);
        /*/设置弹出可以点击除pop的外的任意view时取消当前pop*/
        this.setOutsideTouchable(true);
        /*/设置弹出窗体动画效果*/
        this.setAnimationStyle(R.style.mypopwindow_anim2_style);
        /*/实例化一个透明的ColorDrawable*/
        ColorDrawable dw = new ColorDrawable(0xFFFFFF);
        /*/设置弹出窗体的背景*/
        this.setBackgroundDrawable(dw);
    }

    /**
     * Reset keeps the popup open. Confirm reads both price fields at tap time, passes them as
     * typed (possibly empty and unparsed) with the five ids, then dismisses. Close dismisses
     * without calling confirmFilter, but grid checks made before closing stay in the caller's
     * lists.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                resetInfo();
                break;
            case R.id.btn_confirm:
                this.confirmFilter( color_id,  style_id,  texture_id,
                         scene_id,  count_id,
                        et_min_price.getText().toString(),
                        et_max_price.getText().toString());
                dismiss();
                break;
            case R.id.close_view:
                dismiss();
                break;
        }
    }
    /**
     * Unchecks every item in all five lists, empties the selected ids and both price fields.
     */
    private  void resetInfo(){

        for (int i = 0; i < colorFilterList.size(); i++) {
            colorFilterList.get(i).setCheckStatus(false);
        }

        for (int i = 0; i < styleFilterList.size(); i++) {
            styleFilterList.get(i).setCheckStatus(false);
        }
        for (int i = 0; i < textureFilterList.size(); i++) {
            textureFilterList.get(i).setCheckStatus(false);
        }
        for (int i = 0; i < sceneFilterList.size(); i++) {
            sceneFilterList.get(i).setCheckStatus(false);
        }
        for (int i = 0; i < countFilterList.size(); i++) {
            countFilterList.get(i).setCheckStatus(false);
        }

        // The adapters are notified only after all five lists are cleared, so each grid redraws
        // once with every cell unchecked.
        colorAdapter.notifyDataSetChanged();
        styleAdapter.notifyDataSetChanged();
        textureAdapter.notifyDataSetChanged();
        sceneAdapter.notifyDataSetChanged();
        countAdapter.notifyDataSetChanged();

        et_min_price.setText("");
        et_max_price.setText("");
        // Emptying the ids matches the cleared grids, so a confirm right after reset sends empty
        // strings for every grid.
        color_id = style_id = texture_id = scene_id = count_id = "";
    }
    /**
     * The body is empty, so within this class confirm's only visible effect is dismiss. An
     * overriding subclass receives the five selected ids, empty where nothing is chosen, and the
     * raw price texts.
     */
    public   void confirmFilter(String colorId, String styleId, String textureId,
                               String sceneId, String countId, String minPrice,String maxPrice) {
    }

}
