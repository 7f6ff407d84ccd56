/*
 * Shows a two-pane category browser: a left list of top-level categories and a right list of the
 * selected category's subcategories, plus back, message and search buttons. initView attaches the
 * presenter, sets up both RecyclerViews and their adapters, and wires the clicks. initData asks
 * the presenter for the category tree, and the result arrives in showAllClassicList. Which
 * category is selected is kept as the status flag on each AllClassic in classicTypeList, the same
 * list the left adapter was built with.
 */
package com.dorromex.beebuild.ui.shop

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.msg.MsgActivity
import com.dorromex.beebuild.ui.home.msg.ReadStatusBean
import com.dorromex.beebuild.ui.home.search.SearchActivity
import com.dorromex.beebuild.ui.mine.StoreInfoBean
import com.dorromex.beebuild.ui.shop.adapter.ClassicNameAdapter
import com.dorromex.beebuild.ui.shop.adapter.ClassicTypeAdapter
import com.dorromex.beebuild.ui.shop.bean.AllClassic
import com.dorromex.beebuild.ui.shop.bean.BannerBean
import com.dorromex.beebuild.ui.shop.bean.ClassicBean
import com.dorromex.beebuild.ui.shop.bean.ClassicType
import com.dorromex.beebuild.ui.shop.bean.FilterProvinceBean
import com.dorromex.beebuild.ui.shop.bean.FilterTypeBean
import com.dorromex.beebuild.ui.shop.bean.ProductFilterBean
import com.dorromex.beebuild.ui.shop.bean.ShopBean
import kotlinx.android.synthetic.main.activity_more_classic.*

class MoreClassicActivity : BaseKActivity(), ShopContract.View {
    // Created on first access; attachView in initView is where this class first touches it.
    val mPresenter: ShopPresenter by lazy {
        ShopPresenter(this)
    }
    private var leftAdapter: ClassicTypeAdapter? = null
    private var rightAdapter: ClassicNameAdapter? = null
    // Handed to leftAdapter in initView, and showAllClassicList refills this same instance with
    // clear and addAll rather than replacing it.
    private var classicTypeList:MutableList<AllClassic> = arrayListOf()
    // Only passed to rightAdapter's constructor; later right-pane content comes from setNewData
    // with a category's first_list, not from this list.
    private var classicNameList:MutableList<ClassicType> = arrayListOf()
    override fun showAllClassicList(allClassices: List<AllClassic>) {
        classicTypeList.clear()
        if(allClassices.size>0){
            classicTypeList.addAll(allClassices)
        }
        // With an empty response nothing is selected and neither adapter gets a setNewData call.
        if(classicTypeList.size>0){
            // The first category becomes the default selection, so a response of [A, B, C] shows A
            // highlighted and A's first_list on the right.
            classicTypeList[0].status = true
            leftAdapter?.setNewData(classicTypeList)
            rightAdapter?.setNewData(classicTypeList[0].first_list)
        }
    }

    override fun showFilterCityList(filterCities: List<FilterProvinceBean>) {

    }

    override fun showFilterTypeList(filterTypes: List<FilterTypeBean>) {
    }

    override fun showBandList(bandsFilters: List<ProductFilterBean>) {
    }

    override fun onFail(msg: String) {
    }

    override fun showShopList(shopList: List<ShopBean>) {

    }

    override fun showClassicList(classicList: List<ClassicBean>) {
    }

    override fun showBannerList(banners: List<BannerBean>) {
    }

    override fun addOrFocusSuccess() {
    }

    override fun onStoreInfoSuccess(bean: StoreInfoBean) {
    }

    override fun onVideoListSuccess(bean: TiktokBean) {
        TODO("Not yet implemented")
    }

    override fun onReadStatusSuccess(bean: ReadStatusBean) {
        TODO("Not yet implemented")
    }

    override fun onCountiesListSuccess(list: List<CountiesListBean>) {
        TODO("Not yet implemented")
    }


    override fun layoutId(): Int {
        return R.layout.activity_more_classic
    }

    override fun initView() {
        // Registers this activity as the presenter's view so its results can be delivered back
        // here.
        mPresenter.attachView(this)
        type_recycle.layoutManager = LinearLayoutManager(mContext)
        name_recycle.layoutManager = LinearLayoutManager(mContext)
        leftAdapter = ClassicTypeAdapter(classicTypeList)
        rightAdapter = ClassicNameAdapter(classicNameList)
        leftAdapter?.bindToRecyclerView(type_recycle)
        rightAdapter?.bindToRecyclerView(name_recycle)

        btn_finish.setOnClickListener { finish() }
        btn_msg.setOnClickListener { startActivity(Intent(mContext,MsgActivity::class.java)) }
        ll_to_search.setOnClickListener {
           startActivity(Intent(mContext,SearchActivity::class.java))
        }

        // Every status flag is cleared before the clicked one is set, so exactly one category
        // stays selected. A full notifyDataSetChanged redraws the old and the new selection, and
        // then the right pane switches to the clicked category's first_list.
        leftAdapter?.setOnItemClickListener { adapter, view, position ->
            classicTypeList.forEach {
                it.status = false
            }
            classicTypeList[position].status = true
            leftAdapter?.notifyDataSetChanged()
            rightAdapter?.setNewData(classicTypeList[position].first_list)
        }
    }

    // Requests the category tree; the answer comes back through showAllClassicList.
    override fun initData() {
        mPresenter.getAllClassicList()
    }
}
