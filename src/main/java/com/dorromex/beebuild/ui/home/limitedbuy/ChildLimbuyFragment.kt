package com.dorromex.beebuild.ui.home.limitedbuy

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.mine.storeinfo.product.ChildLimbuyAdapter

class ChildLimbuyFragment : BaseKFragment(), LimitedbuyContract.View {


    override fun onSaleListSuccess(bean: SaleListBean) {
        TODO("Not yet implemented")
    }

    override fun onVideoListSuccess(bean: TiktokBean) {
        TODO("Not yet implemented")
    }

    var adapter:ChildLimbuyAdapter?=null

    override fun getLayoutId(): Int {
        return R.layout.layout_child_lim_buy
    }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    /**
     * Built on first access, which must happen while the fragment is attached to an activity.
     */
    private val mPresenter:LimitedbuyPresenter by lazy { LimitedbuyPresenter(activity!!) }
    override fun initView() {
        // Attaching here lets presenter callbacks reach this fragment.
        mPresenter.attachView(this)

    }



    override fun lazyLoad() {
    }
}
