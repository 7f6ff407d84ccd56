/*
 * Screen built from the activity_pro_category layout. It creates a SortPresenter on first use,
 * attaches itself to it as the view, and closes when the back image is tapped.
 */
package com.dorromex.beebuild.ui.home.productcategory

import android.widget.ImageView
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.base.IBaseView

/**
 * 商品分类
 */
class ProCategoryActivity : BaseKActivity(), SortContract.View {

    var adapter: ProCategoryAdapter? = null
    var childAdapter: ProChildCategoryAdapter? = null
    /**
     * Built on first access, which happens when initView calls attachView.
     */
    val mPresenter by lazy { SortPresenter(this) }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun layoutId(): Int {
        return R.layout.activity_pro_category
    }

    override fun initData() {

    }

    override fun initView() {
        mPresenter.attachView(this)
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
    }

}
