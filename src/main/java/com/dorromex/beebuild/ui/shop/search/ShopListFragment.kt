/*
 * Shows a searchable, paged list of shops and lets the user narrow it by area, sort order and
 * brand, and follow or unfollow a shop. Refresh and load-more events from the SmartRefreshLayout
 * call ShopPresenter with the current page, sort flags, city, keyword and brand id. The presenter
 * answers through the ShopContract.View callbacks, which fill the adapter list and the filter
 * lists. Each filter header opens a fresh popup window that writes its choice into fields and
 * starts a refresh; the fields persist between refreshes, so later pages use the same filters.
 */
package com.dorromex.beebuild.ui.shop.search

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.msg.ReadStatusBean
import com.dorromex.beebuild.ui.mine.StoreInfoBean
import com.dorromex.beebuild.ui.shop.CountiesListBean
import com.dorromex.beebuild.ui.shop.ShopContract
import com.dorromex.beebuild.ui.shop.ShopDetailActivity
import com.dorromex.beebuild.ui.shop.ShopPresenter
import com.dorromex.beebuild.ui.shop.adapter.ShopAdapter
import com.dorromex.beebuild.ui.shop.bean.AllClassic
import com.dorromex.beebuild.ui.shop.bean.BannerBean
import com.dorromex.beebuild.ui.shop.bean.ClassicBean
import com.dorromex.beebuild.ui.shop.bean.FilterProvinceBean
import com.dorromex.beebuild.ui.shop.bean.FilterTypeBean
import com.dorromex.beebuild.ui.shop.bean.ProductFilterBean
import com.dorromex.beebuild.ui.shop.bean.ShopBean
import com.dorromex.beebuild.util.utilcode.BarUtils
import com.dorromex.beebuild.util.utilcode.SizeUtils
import com.dorromex.beebuild.wedget.AreaFilterWindow
import com.dorromex.beebuild.wedget.BandFilterWindow
import com.dorromex.beebuild.wedget.SortPopWindow
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColorResource

/**
 * Acts as the presenter's view and as its own refresh and load-more listener, so every list
 * request starts and ends in this class.
 */
class ShopListFragment : BaseKFragment(), ShopContract.View, OnRefreshListener, OnLoadMoreListener {
    companion object {
        /**
         * The keyword travels in the arguments bundle under "keyword" and is read back in
         * initView.
         */
        fun newInstance(keyword: String): ShopListFragment {
            val fragment = ShopListFragment()
            val bundle = Bundle()
            bundle.apply {
                putString("keyword", keyword)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Built on first use with the host activity, so it must not be touched before the fragment is
     * attached.
     */
    private val mPresenter by lazy {
        ShopPresenter(activity!!)
    }
    private var areaPop: AreaFilterWindow? = null//地点弹窗
    private var sortPop: SortPopWindow? = null//排序弹窗

    private var bandPop: BandFilterWindow? = null//品牌弹窗
    /**
     * Index of the chosen sort option, 1 to 4 once the user has picked one; it is passed to
     * SortPopWindow so the current choice is marked.
     */
    private var sortWhich: Int = 0
    /**
     * Set when the area header is tapped before any cities have loaded, so showFilterCityList
     * opens the popup as soon as they arrive.
     */
    private var areaNullCheck: Boolean = false
    private var bandsNull: Boolean = false
    var keywords: String = ""
    var focusType: Int = 0//1关注2取关
    var focusWhich: Int = 0//关注的item
    /**
     * Left-column position last confirmed in the area window, passed back in so it reopens on the
     * same province.
     */
    var arealeftCheck: Int = 0//地区左侧位置
    var distance_sort: Int = 0//距离，0默认，1距离最近
    var collect_sort: Int = 0//关注量，0默认，1关注最多
    var comment_sort: Int = 0//分数，0默认，1分数最高
    /**
     * Brand options for BandFilterWindow, filled only by showBandList.
     */
    private var shopBandList: MutableList<ProductFilterBean> = mutableListOf()
    private var brand_id: String = ""
    var city_name: String = ""
    /**
     * One-based page of results; page 1 replaces the list, higher pages append.
     */
    var page = 1
    /**
     * Row count after the last successful load, used to decide whether another page can exist.
     */
    var currentCount = 0
    override fun getLayoutId(): Int = R.layout.fragment_shop_list_layout

    /**
     * Attaches the presenter first, so its callbacks have a view, then binds the adapter to the
     * shared mshopList before any listeners are set.
     */
    override fun initView() {
        mPresenter.attachView(this)
        keywords = arguments?.getString("keyword").toString()
        requireView().findViewById<RecyclerView>(R.id.shop_recycle).layoutManager =
                LinearLayoutManager(mContext)
        shopAdapter = ShopAdapter(mshopList)
        shopAdapter?.bindToRecyclerView(requireView().findViewById(R.id.shop_recycle))
        addClick()
    }

    var mshopList: MutableList<ShopBean> = mutableListOf()
    var shopAdapter: ShopAdapter? = null
    var filterAreaList: MutableList<FilterProvinceBean> = mutableListOf()

    /**
     * Fetches the brand and city filters up front and starts a refresh, which reaches onRefresh
     * through the listener that addClick sets.
     */
    override fun lazyLoad() {
        mPresenter.getBandList()
        mPresenter.getFilterCities()
        requireView().findViewById<SmartRefreshLayout>(R.id.shop_refresh).autoRefresh()
    }

    /**
     * Replaces the keyword and reloads from page 1 with the other filters kept.
     */
    fun toSearch(key: String) {
        keywords = key
        requireView().findViewById<SmartRefreshLayout>(R.id.shop_refresh).autoRefresh()
    }


    fun addClick() {
        // The position indexes mshopList, the same list the adapter shows.
        shopAdapter?.setOnItemClickListener { _, _, position ->
            activity!!.startActivity<ShopDetailActivity>("shop_id" to mshopList[position].store_id)
        }
        this.requireView().findViewById<SmartRefreshLayout>(R.id.shop_refresh)
                .setOnRefreshListener(this)
        this.requireView().findViewById<SmartRefreshLayout>(R.id.shop_refresh)
                .setOnLoadMoreListener(this)
        // With no brands loaded, the tap only fetches them and no popup opens on this tap.
        requireView().findViewById<LinearLayout>(R.id.lin_band).setOnClickListener {
            if (shopBandList.size == 0) {
                bandsNull = true
                mPresenter.getBandList()
                return@setOnClickListener
            }
            bandsNull = false
            showBandPop()
        }
        requireView().findViewById<LinearLayout>(R.id.lin_sequence).setOnClickListener {
            showSortPop()
        }
        // With no cities loaded, the tap fetches them and raises areaNullCheck, so the popup opens
        // once the list arrives.
        requireView().findViewById<LinearLayout>(R.id.lin_address).setOnClickListener {
            if (filterAreaList.size == 0) {
                mPresenter.getFilterCities()
                areaNullCheck = true
                return@setOnClickListener
            }
            areaNullCheck = false
            showAreaPop()
        }

        // Only the collect button acts; the position and the intended action are saved so
        // addOrFocusSuccess can update the same row.
        shopAdapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_collect) {
                focusWhich = position
                when (mshopList[focusWhich].is_collect) {
                    0 -> {
                        focusType = 1//关注
                    }
                    1 -> {
                        focusType = 2//取关
                    }
                }
                mshopList[focusWhich].store_id?.let { mPresenter.addOrCancelFocus(it, focusType) }
            }
        }
    }

    /**
     * Highlights the area header, resets the other two, then opens the area window below the
     * header menu.
     */
    fun showAreaPop() {
        requireView().findViewById<TextView>(R.id.tv_band).textColorResource = R.color.sort_text_color
        requireView().findViewById<ImageView>(R.id.band_icon).setImageResource(R.mipmap.im_up)
        requireView().findViewById<TextView>(R.id.tv_sequence).textColorResource = R.color.sort_text_color
        requireView().findViewById<ImageView>(R.id.sequence_icon).setImageResource(R.mipmap.im_up)
        requireView().findViewById<TextView>(R.id.tv_address).textColorResource = R.color.color_50c
        requireView().findViewById<ImageView>(R.id.address_icon).setImageResource(R.mipmap.icon_down)

        // A null city keeps the previous city_name and position, but the list still refreshes.
        areaPop = object : AreaFilterWindow(activity!!, filterAreaList, arealeftCheck) {
            override fun confirmClassicId(city: String?, checkWhich: Int) {
                super.confirmClassicId(city, checkWhich)
                if (null != city) {
                    city_name = city
                    arealeftCheck = checkWhich
                    requireView().findViewById<TextView>(R.id.tv_address).text =
                            city_name
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.shop_refresh).autoRefresh()
            }
        }
        // The y offset is the menu height plus the status bar height plus 100 dp, measured each
        // time the window opens.
        areaPop?.showAtLocation(
                requireView().findViewById<LinearLayout>(R.id.top_menu),
                Gravity.TOP, 0, requireView().findViewById<LinearLayout>(R.id.top_menu).measuredHeight + BarUtils.getStatusBarHeight() + SizeUtils.dp2px(100f)
        )
        // The overlay shows while the window is open and is hidden again by the dismiss listener.
        requireView().findViewById<View>(R.id.shop_float_view).visibility = View.VISIBLE

        areaPop?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                requireView().findViewById<View>(R.id.shop_float_view).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_address)
                        .textColorResource = R.color.sort_text_color
                requireView().findViewById<ImageView>(R.id.address_icon)
                        .setImageResource(R.mipmap.im_up)
            }
        })
    }

    /**
     * Highlights the sort header, resets the other two, then opens the sort window at the same
     * offset as the other filters.
     */
    fun showSortPop() {
        requireView().findViewById<TextView>(R.id.tv_band).textColorResource = R.color.sort_text_color
        requireView().findViewById<ImageView>(R.id.band_icon).setImageResource(R.mipmap.im_up)
        requireView().findViewById<TextView>(R.id.tv_sequence).textColorResource = R.color.color_50c
        requireView().findViewById<ImageView>(R.id.sequence_icon).setImageResource(R.mipmap.icon_down)
        requireView().findViewById<TextView>(R.id.tv_address).textColorResource = R.color.sort_text_color
        requireView().findViewById<ImageView>(R.id.address_icon).setImageResource(R.mipmap.icon_up)

        // All four options share one handler, which sets at most one of the three sort flags to 1
        // before refreshing.
        sortPop = SortPopWindow(activity!!, object : View.OnClickListener {
            override fun onClick(v: View?) {
                when (v?.id) {
                    // Option 1 clears all three flags, the default order.
                    R.id.tv_sort_1 -> {
                        sortWhich = 1
                        sortPop?.setTabColor(sortWhich)
                        sortPop?.dismiss()
                        comment_sort = 0
                        collect_sort = 0
                        distance_sort = 0
                        requireView().findViewById<SmartRefreshLayout>(R.id.shop_refresh).autoRefresh()
                        requireView().findViewById<TextView>(R.id.tv_sequence).setText("综合排序")
                    }
                    // Option 2 sets comment_sort only, so the score order applies alone.
                    R.id.tv_sort_2 -> {
                        sortWhich = 2
                        sortPop?.setTabColor(sortWhich)
                        sortPop?.dismiss()
                        comment_sort = 1
                        collect_sort = 0
                        distance_sort = 0
                        requireView().findViewById<SmartRefreshLayout>(R.id.shop_refresh).autoRefresh()
                        requireView().findViewById<TextView>(R.id.tv_sequence).setText("好评优先")
                    }
                    // Option 3 sets collect_sort only.
                    R.id.tv_sort_3 -> {
                        sortWhich = 3
                        sortPop?.setTabColor(sortWhich)
                        sortPop?.dismiss()
                        comment_sort = 0
                        collect_sort = 1
                        distance_sort = 0
                        requireView().findViewById<SmartRefreshLayout>(R.id.shop_refresh).autoRefresh()
                        requireView().findViewById<TextView>(R.id.tv_sequence).setText("关注量优先")
                    }
                    // Option 4 sets distance_sort only.
                    R.id.tv_sort_4 -> {
                        sortWhich = 4
                        sortPop?.setTabColor(sortWhich)
                        sortPop?.dismiss()
                        comment_sort = 0
                        collect_sort = 0
                        distance_sort = 1
                        requireView().findViewById<SmartRefreshLayout>(R.id.shop_refresh).autoRefresh()
                        requireView().findViewById<TextView>(R.id.tv_sequence).setText("距离排序")
                    }
                }
            }
        }, sortWhich)
        sortPop?.showAtLocation(
                requireView().findViewById<LinearLayout>(R.id.top_menu),
                Gravity.TOP, 0, requireView().findViewById<LinearLayout>(R.id.top_menu).measuredHeight + BarUtils.getStatusBarHeight() + SizeUtils.dp2px(100f)
        )
        requireView().findViewById<View>(R.id.shop_float_view).visibility = View.VISIBLE

        sortPop?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                requireView().findViewById<View>(R.id.shop_float_view).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_sequence)
                        .textColorResource = R.color.sort_text_color
                requireView().findViewById<ImageView>(R.id.sequence_icon)
                        .setImageResource(R.mipmap.im_up)
            }
        })
    }

    /**
     * Highlights the brand header, resets the other two, and opens the brand window over
     * shopBandList.
     */
    fun showBandPop() {
        requireView().findViewById<TextView>(R.id.tv_band).textColorResource = R.color.color_50c
        requireView().findViewById<ImageView>(R.id.band_icon).setImageResource(R.mipmap.icon_down)
        requireView().findViewById<TextView>(R.id.tv_sequence).textColorResource = R.color.sort_text_color
        requireView().findViewById<ImageView>(R.id.sequence_icon).setImageResource(R.mipmap.icon_up)
        requireView().findViewById<TextView>(R.id.tv_address).textColorResource = R.color.sort_text_color
        requireView().findViewById<ImageView>(R.id.address_icon).setImageResource(R.mipmap.icon_up)

        // Confirming a brand shows its name in the header, stores its id for the next request and
        // reloads from page 1.
        bandPop = object : BandFilterWindow(activity!!, shopBandList) {
            override fun confirmBandId(bandId: String?, name: String) {
                super.confirmBandId(bandId, name)
                requireView().findViewById<TextView>(R.id.tv_band).text = name
                // bandId!! throws if the window ever confirms with a null id.
                brand_id = bandId!!
                requireView().findViewById<SmartRefreshLayout>(R.id.shop_refresh).autoRefresh()
            }
        }
        bandPop?.showAtLocation(
                requireView().findViewById<LinearLayout>(R.id.top_menu),
                Gravity.TOP, 0, requireView().findViewById<LinearLayout>(R.id.top_menu).measuredHeight + BarUtils.getStatusBarHeight() + SizeUtils.dp2px(100f)
        )
        requireView().findViewById<View>(R.id.shop_float_view).visibility = View.VISIBLE
        bandPop?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                requireView().findViewById<View>(R.id.shop_float_view).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_band)
                        .textColorResource = R.color.sort_text_color
                requireView().findViewById<ImageView>(R.id.band_icon)
                        .setImageResource(R.mipmap.im_up)
            }
        })
    }


    /**
     * Applies the saved action to the row at focusWhich: 1 marks it followed, 2 unfollowed; then
     * only that row is redrawn.
     */
    override fun addOrFocusSuccess() {
        when (focusType) {
            1 -> {
                mshopList[focusWhich].is_collect = 1
            }
            2 -> {
                mshopList[focusWhich].is_collect = 0
            }
        }
        shopAdapter?.notifyItemChanged(focusWhich)
    }

    /**
     * Called with each page of results; it stops the spinners, merges the rows and records the new
     * count.
     */
    override fun showShopList(shopList: List<ShopBean>) {
        // Both spinners are finished because the same callback serves refresh and load-more.
        if (null != requireView().findViewById<SmartRefreshLayout>(R.id.shop_refresh)) {
            requireView().findViewById<SmartRefreshLayout>(R.id.shop_refresh).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.shop_refresh).finishLoadMore()
        }
        // Only a page-1 result clears old rows, so a refresh replaces the list and a later page
        // extends it.
        if (page == 1) {
            mshopList.clear()
        }
        if (shopList.size > 0) {
            mshopList.addAll(shopList)
        }
        // The adapter is handed the same mshopList it already holds, so the full list is redrawn.
        shopAdapter?.setNewData(mshopList)
        // The empty layout is set only when no rows remain after the merge.
        if (mshopList.size == 0) {
            shopAdapter?.setEmptyView(R.layout.layout_empty)
        }
        // Taken from the adapter's data, which is mshopList after setNewData.
        currentCount = shopAdapter?.data!!.size
    }

    /**
     * Replaces the city list; the first entry is marked checked so the window opens with a
     * selection.
     */
    override fun showFilterCityList(filterCities: List<FilterProvinceBean>) {
        filterAreaList.clear()
        filterAreaList.addAll(filterCities)
        // An empty answer leaves nothing to check or show; the next tap on the filter fetches again.
        if (filterAreaList.isEmpty()) return
        filterAreaList[0].checkStatus = true
        // Opens the popup only when a tap was waiting for this data, not after the load in
        // lazyLoad.
        if (areaNullCheck) {
            showAreaPop()
        }
    }

    /**
     * An empty answer leaves shopBandList empty, so the next tap on the brand header fetches again
     * instead of opening.
     */
    override fun showBandList(bandsFilters: List<ProductFilterBean>) {
        shopBandList.clear()
        if (bandsFilters.size > 0) {
            // A leading "全部" entry is added ahead of the fetched brands, so index 0 of the window
            // is always that entry.
            var bean = ProductFilterBean()
            bean.name = "全部"
            bean.id = ""
            shopBandList.add(bean)
            shopBandList.addAll(bandsFilters)
        }
    }

    /**
     * Shared failure path for every presenter request, so it finishes both spinners whatever was
     * pending.
     */
    override fun onFail(msg: String) {
        requireView().findViewById<SmartRefreshLayout>(R.id.shop_refresh).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.shop_refresh).finishLoadMore()
        // A failed load-more gives its page back, so the next one asks for it again. Rows that do not
        // reach past the page before mean that page never loaded; other requests fail here too.
        if (page > 1 && currentCount <= (page - 1) * 10) page--
    }


    override fun onCountiesListSuccess(list: List<CountiesListBean>) {
        TODO("Not yet implemented")
    }

    override fun onStoreInfoSuccess(bean: StoreInfoBean) {
    }

    /**
     * Resets to page 1 and sends every current filter, so changing any filter reloads from the
     * start.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        mPresenter.getSearchShopList(
                page,
                comment_sort,
                collect_sort,
                distance_sort,
                city_name,
                keywords,
                brand_id
        )
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Each page is treated as 10 rows: after page 2 with 20 rows the count reaches 20, so page
        // 3 is requested; with 15 rows, 15 is under 20, so the list reports no more data and
        // nothing is sent.
        if (currentCount < page * 10) {
            requireView().findViewById<SmartRefreshLayout>(R.id.shop_refresh)
                    .finishLoadMoreWithNoMoreData()
            return
        }
        // The page is advanced before the request; onFail steps it back if that page never loads.
        page++
        mPresenter.getSearchShopList(
                page,
                comment_sort,
                collect_sort,
                distance_sort,
                city_name,
                keywords,
                brand_id
        )
    }

    override fun showAllClassicList(allClassices: List<AllClassic>) {
    }

    override fun showClassicList(classicList: List<ClassicBean>) {
    }

    override fun showBannerList(banners: List<BannerBean>) {
    }

    override fun showFilterTypeList(filterTypes: List<FilterTypeBean>) {

    }

    override fun onVideoListSuccess(bean: TiktokBean) {
        TODO("Not yet implemented")
    }

    override fun onReadStatusSuccess(bean: ReadStatusBean) {
        TODO("Not yet implemented")
    }
}
