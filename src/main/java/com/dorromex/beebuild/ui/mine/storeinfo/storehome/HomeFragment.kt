/*
 * Shows the store home layout and turns failures into toasts. It attaches a presenter that adds no
 * requests of its own, and it loads nothing when shown.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.storehome

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment

class HomeFragment : BaseKFragment(), StoreHomeContract.View {

    private val mPresenter by lazy { StoreHomePresenter(activity!!) }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun initView() {
        mPresenter.attachView(this)
    }

    override fun lazyLoad() {

    }

    override fun getLayoutId(): Int {
        return R.layout.layout_home
    }



}
