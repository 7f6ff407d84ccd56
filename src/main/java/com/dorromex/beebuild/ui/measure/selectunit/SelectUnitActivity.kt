/*
 * Shows a screen titled 选择单位 with a back button that finishes the activity and a RecyclerView
 * bound to a SelectUnitAdapter. The presenter is built lazily and attached to this view in
 * initView. onFail closes the progress dialog and then shows the message as a toast. initData does
 * nothing.
 */
package com.dorromex.beebuild.ui.measure.selectunit

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import kotlinx.android.synthetic.main.activity_select_style.*

class SelectUnitActivity : BaseKActivity(), SelectUnitContract.View {
    var adapter: SelectUnitAdapter?=null
    // Lazy, so the presenter is created at its first use, which is the attachView call in
    // initView, with this activity as its Context.
    val mPresenter: SelectUnitPresenter by lazy {
        SelectUnitPresenter(this)
    }
    var dataList: ArrayList<UnitBean> = ArrayList()
    override fun onFail(msg: String) {
        hideDialog()
        showToast(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initData() {

    }

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener {
            finish()
        }
        tv_title.text = "选择单位"
       adapter= SelectUnitAdapter()
        // Overriding canScrollVertically to return false stops the RecyclerView from scrolling its
        // rows vertically by itself.
        recyclerView.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.adapter = adapter
    }


    override fun layoutId(): Int {
        return R.layout.activity_select_style
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

}
