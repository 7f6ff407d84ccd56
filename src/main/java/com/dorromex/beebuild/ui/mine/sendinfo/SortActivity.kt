/*
 * Shows the post categories for selection and returns the chosen one to the calling screen. Setup
 * attaches the presenter and asks it for categories. When the response arrives, onSortSuccess
 * either builds the list or, if the list is empty, shows the empty layout instead. Tapping a row's
 * lin_lable child returns that category's id and cat_name with RESULT_OK.
 */
package com.dorromex.beebuild.ui.mine.sendinfo

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.dynamics.CustomSortAdapter
import com.dorromex.beebuild.ui.dynamics.CustomSortBean
import com.dorromex.beebuild.util.StringUtils
import kotlinx.android.synthetic.main.activity_sort.*

class SortActivity : BaseKActivity(), SendInfoContract.View {

    val mPresenter: SendInfoPresenter by lazy { SendInfoPresenter(this) }
    lateinit var adapter: CustomSortAdapter
    override fun layoutId(): Int {
        return R.layout.activity_sort
    }

    override fun initView() {

        mPresenter.attachView(this)

        tv_title.text="选择分类"

        image_back.setOnClickListener { finish() }

        mPresenter.getSort()
    }

    override fun initData() {

    }

    // Failures are not shown on this screen, so a failed load leaves the list blank.
    override fun onFail(msg: String) {

    }

    override fun onSortSuccess(list: MutableList<CustomSortBean>) {
        // The adapter is created only here, so it exists only after a non-empty response has come
        // back.
        if (!StringUtils.isEmpty(list)){
            adapter= CustomSortAdapter()
            adapter.setNewData(list)
            recycler_view.layoutManager= LinearLayoutManager(mContext)
            recycler_view.adapter=adapter
            recycler_view.clearFocus()
            recycler_view.isFocusable = false
            // Only clicks on the lin_lable child are handled; clicks on any other child id match
            // no branch and do nothing.
            adapter.setOnItemChildClickListener { adapter, view, position ->
                when(view.id){

                    R.id.lin_lable->{
                        val intent=Intent()
                        intent.putExtra("id",list[position].id)
                        intent.putExtra("cat_name",list[position].cat_name)
                        setResult(Activity.RESULT_OK,intent)
                        finish()
                    }

                }

            }

        }else{
            // An empty category list hides the list and shows the empty layout in its place.
            recycler_view.visibility=View.GONE
            layout_empty.visibility=View.VISIBLE
        }

    }

    override fun onAddDynamicSuccess(info: String) {
        TODO("Not yet implemented")
    }
}
