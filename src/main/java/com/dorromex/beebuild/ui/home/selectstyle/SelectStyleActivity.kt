/*
 * Builds the model selection screen: initView attaches a lazily made presenter to this view, wires
 * the back button to close the screen, sets the title and gives the RecyclerView an adapter of
 * StyleBean items. Failures reported through onFail close the loading dialog and show the message
 * as a toast.
 */
package com.dorromex.beebuild.ui.home.selectstyle

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import kotlinx.android.synthetic.main.activity_select_style.*

/**
 * 选择型号
 */
class SelectStyleActivity :BaseKActivity(), SelectStyleContract.View{

    // The presenter is built on first access, which happens in the attachView call in initView.
    val mPresenter by lazy { SelectStylePresenter(this) }
    var adapter:SelectStyleAdapter? =null
    var dataList=ArrayList<StyleBean>()

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun onFail(msg: String) {
        hideDialog()
        showToast(msg)
    }

    override fun layoutId(): Int {
        return R.layout.activity_select_style
    }

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener {
            finish()
        }
        tv_title.text="选择型号"

        adapter= SelectStyleAdapter()
        // This layout manager reports that it cannot scroll vertically, so the list never scrolls
        // by itself.
        recyclerView.layoutManager = object : LinearLayoutManager(this,OrientationHelper.VERTICAL,false){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        recyclerView.adapter=adapter
    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
