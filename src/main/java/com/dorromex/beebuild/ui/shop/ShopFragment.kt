/*
 * Builds the Mall tab from presenter calls: lazyLoad asks for banners, product categories,
 * shop-category filters and the city's districts, then refreshes the shop list. Each answer
 * returns through a ShopContract.View callback that refills one of the lists the adapters and
 * filter windows use. loadShops sends page together with the filters city, store_class_id and
 * district_id, and each filter change goes through autoRefresh back to page 1. Follow taps and
 * video banners park their row or post id in fields that the matching success callback reads back.
 */
package com.dorromex.beebuild.ui.shop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.ui.home.dyndel.diary.DiaryDelActivity
import com.dorromex.beebuild.ui.home.dyndel.textpicdel.TextDynDelActivity
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.dyndel.video.VideoDelActivity
import com.dorromex.beebuild.ui.home.msg.ReadStatusBean
import com.dorromex.beebuild.ui.mine.StoreInfoBean
import com.dorromex.beebuild.ui.shop.adapter.ShopAdapter
import com.dorromex.beebuild.ui.shop.adapter.ShopClassicAdapter
import com.dorromex.beebuild.ui.shop.bean.AllClassic
import com.dorromex.beebuild.ui.shop.bean.BannerBean
import com.dorromex.beebuild.ui.shop.bean.ClassicBean
import com.dorromex.beebuild.ui.shop.bean.FilterProvinceBean
import com.dorromex.beebuild.ui.shop.bean.FilterTypeBean
import com.dorromex.beebuild.ui.shop.bean.ProductFilterBean
import com.dorromex.beebuild.ui.shop.bean.ShopBean
import com.dorromex.beebuild.ui.shop.search.AllSearchActivity
import com.dorromex.beebuild.util.PreferencesUtils
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.beebuild.wedget.ClassicFilterWindow
import com.dorromex.beebuild.wedget.DistrictFilterWindow
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_shop.*
import org.jetbrains.anko.support.v4.startActivity

/**
 * The Mall tab: banner, product categories, and the shops of the chosen city, filtered by shop
 * category and district.
 */
class ShopFragment : BaseKFragment(), ShopContract.View, OnRefreshLoadMoreListener {

    /**
     * Built on first use, the attachView in initView, so activity!! must be non-null by then;
     * attachView lets the presenter report back to this fragment.
     */
    private val mPresenter by lazy { ShopPresenter(activity!!) }

    /**
     * The adapters are built on these same list objects and the click handlers index them by
     * position, so they are refilled in place.
     */
    var classicList = mutableListOf<ClassicBean>()
    var shopList = mutableListOf<ShopBean>()
    var filterTypes = mutableListOf<FilterTypeBean>()
    var counties = mutableListOf<CountiesListBean>()
    var classicAdapter: ShopClassicAdapter? = null
    var shopAdapter: ShopAdapter? = null
    /**
     * 1-based: onRefresh resets it, onLoadMore advances it, and showShopList reads it to choose
     * between replacing and appending.
     */
    var page = 1
    var city = ""
    /**
     * Empty until a filter window sets them, and sent as they stand with every shop request.
     */
    var store_class_id = ""
    var district_id = ""
    var classicCheck = 0
    var focusType = 0//1关注2取关
    /**
     * Row of the pending follow request; addOrFocusSuccess reads it with focusType, so a second
     * tap before the answer overwrites both.
     */
    var focusWhich = 0
    var dynamic_id = ""

    override fun getLayoutId(): Int = R.layout.fragment_shop

    override fun initView() {
        mPresenter.attachView(this)
        // With no saved city the label stays blank and the district and shop requests go out with
        // an empty city.
        city = PreferencesUtils.getString(mContext, "city", "")
        tv_city.text = city

        classic_recycle.layoutManager = GridLayoutManager(mContext, 4)
        classicAdapter = ShopClassicAdapter(classicList)
        classicAdapter?.bindToRecyclerView(classic_recycle)
        // The category's name becomes the search keyword.
        classicAdapter?.setOnItemClickListener { _, _, position ->
            startActivity<AllSearchActivity>("keyword" to classicList[position].name)
        }

        shop_recycle.layoutManager = LinearLayoutManager(mContext)
        shopAdapter = ShopAdapter(shopList)
        shopAdapter?.bindToRecyclerView(shop_recycle)
        shopAdapter?.setOnItemClickListener { _, _, position ->
            startActivity<ShopDetailActivity>("shop_id" to shopList[position].store_id)
        }
        shopAdapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_collect) {
                focusWhich = position
                // is_collect 1 means followed, so the tap asks 2 to unfollow; any other value asks
                // 1. A null store_id sends nothing but still sets the fields.
                focusType = if (shopList[position].is_collect == 1) 2 else 1
                shopList[position].store_id?.let { mPresenter.addOrCancelFocus(it, focusType) }
            }
        }

        refresh_layout.setOnRefreshLoadMoreListener(this)
        tv_city.setOnClickListener {
            // Request code 100 is what onActivityResult matches to read the chosen city.
            startActivityForResult(Intent(mContext, SelectCityActivity::class.java), 100)
        }
        lin_classic.setOnClickListener {
            // The category list loads with the tab; a tap before it has arrived asks again.
            if (filterTypes.size == 0) {
                mPresenter.getFilterTypes()
                return@setOnClickListener
            }
            object : ClassicFilterWindow(activity!!, filterTypes, classicCheck, "") {
                override fun confirmClassicId(childId: String?, parentId: Int) {
                    super.confirmClassicId(childId, parentId)
                    // !! throws if the window confirms without a child id; autoRefresh goes
                    // through onRefresh, so shops reload from page 1 with the new category.
                    store_class_id = childId!!
                    classicCheck = parentId
                    refresh_layout.autoRefresh()
                }
            }.showAsDropDown(top_menu)
        }
        lin_district.setOnClickListener {
            // The window gets whatever counties holds now, which stays empty until
            // onCountiesListSuccess fills it.
            object : DistrictFilterWindow(activity!!, city, counties, 0) {
                override fun confirmClassicId(childId: String?, parentId: Int) {
                    super.confirmClassicId(childId, parentId)
                    // Kept across category changes; only a new city in onActivityResult clears it.
                    district_id = childId!!
                    refresh_layout.autoRefresh()
                }
            }.showAsDropDown(top_menu)
        }
    }

    /**
     * Runs only on the first showing; the four lookups are fired without waiting for answers, then
     * autoRefresh starts the shop list.
     */
    override fun lazyLoad() {
        mPresenter.getBannerList()
        mPresenter.getShopClassices()
        mPresenter.getFilterTypes()
        mPresenter.countiesList(city)
        refresh_layout.autoRefresh()
    }

    /**
     * The city picker answers with "city"; the districts and the shops follow the new city.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            city = data.getStringExtra("city")!!
            tv_city.text = city
            // The old district belongs to the old city, so it is cleared before districts and
            // shops reload.
            district_id = ""
            mPresenter.countiesList(city)
            refresh_layout.autoRefresh()
        }
    }

    fun loadShops() {
        // A signed-out user goes as "0"; a signed-in one must have an id, as !! throws otherwise.
        val my_user_id = if (UserInfoUtils.isLogin()) UserInfoUtils.getUserInfoData().id!! else "0"
        mPresenter.getShopList(page, 0, 0, 0, city, "", store_class_id, my_user_id, district_id)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadShops()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        loadShops()
    }

    /**
     * A banner opens a web link ("1"), a product ("2") or a post ("3", screen chosen by type).
     */
    override fun showBannerList(banners: List<BannerBean>) {
        banner.setImages(banners.map { it.image })
                .setImageLoader(ShopDetailActivity.GlideImageLoader())
                .setOnBannerListener {
                    val item = banners[it]
                    when (item.url_type) {
                        "1" -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.link)))
                        "2" -> startActivity<ProductDetailActivity>("product_id" to item.link_id)
                        "3" -> when (item.type) {
                            "1" -> startActivity<TextDynDelActivity>("dynamic_id" to item.link_id)
                            "3", "4" -> startActivity<DiaryDelActivity>("dynamic_id" to item.link_id)
                            "2" -> {
                                // The player opens from onVideoListSuccess with the page that holds this post.
                                dynamic_id = item.link_id!!
                                // Here a signed-out user is sent as an empty uid, not the "0" that
                                // loadShops sends.
                                val uid = if (UserInfoUtils.isLogin()) UserInfoUtils.getUserInfoData().id!! else ""
                                mPresenter.videoList("", uid, dynamic_id)
                            }
                        }
                    }
                }.start()
    }

    override fun showClassicList(classicList: List<ClassicBean>) {
        this.classicList.clear()
        this.classicList.addAll(classicList)
        classicAdapter?.setNewData(this.classicList)
    }

    /**
     * Page 1 replaces the rows and later pages append; a page shorter than 10 is the last.
     */
    override fun showShopList(shopList: List<ShopBean>) {
        if (page == 1) {
            this.shopList.clear()
            refresh_layout.finishRefresh()
        }
        // Example: a first page of 7 rows clears the list, ends the refresh and marks no more
        // data; a full page of 10 leaves load-more open.
        if (shopList.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        this.shopList.addAll(shopList)
        shopAdapter?.setNewData(this.shopList)
        refresh_layout.finishLoadMore()
    }

    /**
     * Kept for the next category window; the tap handler asks again while it is empty.
     */
    override fun showFilterTypeList(filterTypes: List<FilterTypeBean>) {
        this.filterTypes.clear()
        this.filterTypes.addAll(filterTypes)
    }

    override fun onCountiesListSuccess(list: List<CountiesListBean>) {
        counties.clear()
        counties.addAll(list)
    }

    override fun addOrFocusSuccess() {
        // focusType 1 was a follow, so is_collect becomes 1; an unfollow sets 0, and only that row
        // is redrawn.
        shopList[focusWhich].is_collect = if (focusType == 1) 1 else 0
        shopAdapter?.notifyItemChanged(focusWhich)
    }

    override fun onVideoListSuccess(bean: TiktokBean) {
        // When StringUtils.isEmpty reports no list, no player opens and the banner tap shows
        // nothing.
        if (!StringUtils.isEmpty(bean.list)) {
            val intent = Intent(mContext, VideoDelActivity::class.java)
            intent.putExtra("page", bean.page)
            intent.putExtra("num", bean.num)
            // An ArrayList goes into the intent through the Serializable overload of putExtra.
            intent.putExtra("mVideoList", ArrayList(bean.list))
            intent.putExtra("dynamic_id", dynamic_id)
            startActivity(intent)
        }
    }

    override fun onFail(msg: String) {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        showToast(msg)
    }

    /**
     * Left empty: the tab shows nothing for these answers.
     */
    override fun showAllClassicList(allClassices: List<AllClassic>) {
    }

    override fun showBandList(bandsFilters: List<ProductFilterBean>) {
    }

    override fun showFilterCityList(filterCities: List<FilterProvinceBean>) {
    }

    override fun onReadStatusSuccess(bean: ReadStatusBean) {
    }

    override fun onStoreInfoSuccess(bean: StoreInfoBean) {
    }
}
