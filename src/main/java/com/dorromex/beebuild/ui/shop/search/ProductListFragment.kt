/*
 * Shows a paged product search list that the user can narrow by brand, sort order and several
 * attribute filters. initView wires the adapter and refresh layout, and lazyLoad starts the first
 * refresh and requests every filter option list from the presenter. Each popup writes its choice
 * into the query fields and calls autoRefresh, which goes to onRefresh and asks the presenter for
 * page 1 with every field. Results and errors come back through the ProductDetailContract.View
 * callbacks. page and currentCount are shared by showProductList, onLoadMore and onFail to decide
 * when paging stops and when to roll a page back.
 */
package com.dorromex.beebuild.ui.shop.search

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.ui.shop.ProductDetailActivity
import com.dorromex.beebuild.ui.shop.ProductDetailContract
import com.dorromex.beebuild.ui.shop.ProductDetailPresenter
import com.dorromex.beebuild.ui.shop.ShopDetailActivity
import com.dorromex.beebuild.ui.shop.adapter.ProductListAdapter
import com.dorromex.beebuild.ui.shop.bean.ProductBean
import com.dorromex.beebuild.ui.shop.bean.ProductDetailBean
import com.dorromex.beebuild.ui.shop.bean.ProductFilterBean
import com.dorromex.beebuild.util.utilcode.BarUtils
import com.dorromex.beebuild.util.utilcode.SizeUtils
import com.dorromex.beebuild.wedget.BandFilterWindow
import com.dorromex.beebuild.wedget.ProductFilterPopWindow
import com.dorromex.beebuild.wedget.ProductSortPopWindow
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_product_list_layout.*
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColorResource

class ProductListFragment :BaseKFragment() ,ProductDetailContract.View ,OnRefreshListener ,OnLoadMoreListener{
    /**
     * The next page to request, starting at 1. onRefresh resets it, onLoadMore raises it and
     * onFail can lower it again.
     */
    private var page:Int = 1
    private var keyWords = ""
    private var category_id = ""
    private var brand_id = ""
    private var apply_sort = 0
    private var comment_sort = 0
    private var price_order= 0
    private var item_style = ""
    private var texture = ""
    private var min_price = ""
    private var max_price = ""
    private var color_id = ""
    private var scene_id = ""
    private var number_id = ""
    private var bandsNull  = false
    private var adapter : ProductListAdapter? = null
    /**
     * The row count after the last successful list load. onLoadMore treats 10 rows per page as a
     * full page, so a count below page * 10 means the last page was short.
     */
    private var currentCount = 0
    private  var productList: MutableList<ProductBean> = mutableListOf()
    private  var productBandList :MutableList<ProductFilterBean> =mutableListOf()
    private  var colorFilterList :MutableList<ProductFilterBean> =mutableListOf()
    private  var styleFilterList :MutableList<ProductFilterBean> =mutableListOf()
    private  var textureFilterList :MutableList<ProductFilterBean>  =mutableListOf()
    private  var sceneFilterList :MutableList<ProductFilterBean> =mutableListOf()
    private  var countFilterList :MutableList<ProductFilterBean> =mutableListOf()
    private var filterPop :ProductFilterPopWindow? = null
    private var sortPop :ProductSortPopWindow? = null
    private var bandPop :BandFilterWindow? = null
    private var  sortWhich = 1  //1 默认排序 2好评优先 3订单量优先 4价格高到低 5价格低到高
    /**
     * Built lazily from activity!!, so it must first be touched while the fragment is attached.
     * initView is the first caller.
     */
    private val mPresenter  by lazy {
        ProductDetailPresenter(activity!!)  }

    companion object {
        /**
         * The only way the search keyword reaches the fragment. initView reads it back from the
         * "keyword" argument.
         */
        fun newInstance(keyword:String): ProductListFragment  {
            val fragment = ProductListFragment()
            val  bundle = Bundle()
            bundle.putString("keyword", keyword)
            fragment.arguments = bundle
            return  fragment
        }
    }

    /**
     * The adapter wraps productList, which showProductList later clears and refills. The refresh
     * and load-more listeners must be set here so that autoRefresh calls reach onRefresh.
     */
    override fun initView() {
        keyWords = arguments?.getString("keyword").toString()
        mPresenter.attachView(this)
        adapter = ProductListAdapter(productList)
        product_recycle.layoutManager =  LinearLayoutManager(mContext)
        adapter?.bindToRecyclerView(product_recycle)
        product_refresh.setOnRefreshListener(this)
        product_refresh.setOnLoadMoreListener(this)
        addListener()
    }

     fun addListener(){
         adapter?.setOnItemChildClickListener { baseQuickAdapter, view, position ->
             when (view.id ) {
                 R.id.ll_shop -> {
                     // The position indexes productList directly, so it relies on the adapter rows
                     // matching that list.
                     activity!!.startActivity<ShopDetailActivity>("shop_id" to productList[position].store_id)
                 }

             }

         }
         band_sort.setOnClickListener {
            // If the brand list is still empty, the click only requests it again and the popup
            // does not open on this click. An empty response keeps the list empty, because
            // showProductBandList adds nothing in that case.
            if(productBandList.size == 0  ){
                bandsNull = true
                mPresenter.getProductBandList()
            }else{
                bandsNull = false
               showBandPop()
            }
         }
         lin_sequence.setOnClickListener {
             showSortPop()
         }
         lin_goods_filter.setOnClickListener {
             showFilterPop()
         }
         adapter?.setOnItemClickListener { adapter, view, pos ->
            activity!!.startActivity<ProductDetailActivity>("product_id" to productList[pos].id)
         }
     }
    /**
     * This is called from outside with a new keyword. It goes through autoRefresh so that page
     * resets to 1 in onRefresh rather than appending to the old results.
     */
    fun toSearch(key:String){
        keyWords = key
        product_refresh.autoRefresh()
    }

    /**
     * The filter lists requested here fill the lists the popups read. A popup opened before its
     * callback arrives sees an empty list.
     */
    override fun lazyLoad() {
        product_refresh.autoRefresh()
        mPresenter.getProductBandList()
        mPresenter.getFilterColorList()
        mPresenter.getFilterStyleList()
        mPresenter.getFilterTextureList()
        mPresenter.getFilterUseCountList()
        mPresenter.getUseScene()
    }

    fun showFilterPop(){
        tv_band.textColorResource = R.color.sort_text_color
        band_icon.imageResource = R.mipmap.icon_up
        tv_sequence.textColorResource = R.color.sort_text_color
        sequence_icon.imageResource =  R.mipmap.icon_up
        tv_goods_filter.textColorResource = R.color.color_50c
        // The popup gets the current min_price and max_price so a price range set earlier shows
        // again. confirmFilter overwrites all seven fields at once and then refreshes from page 1.
        filterPop = object :ProductFilterPopWindow(activity,colorFilterList,styleFilterList,textureFilterList,
                sceneFilterList,countFilterList,min_price,max_price ){
            override fun confirmFilter(colorId: String?, styleId: String?, textureId: String?, sceneId: String?, countId: String?, minPrice: String?, maxPrice: String?) {
                super.confirmFilter(colorId, styleId, textureId, sceneId, countId, minPrice, maxPrice)
                color_id = colorId!!
                item_style = styleId!!
                texture = textureId!!
                scene_id = sceneId!!
                number_id = countId!!
                min_price = minPrice!!
                max_price = maxPrice!!
                product_refresh.autoRefresh()
            }
        }
        // The filter tab stays highlighted only while the popup is open; the dismiss listener
        // resets it.
        filterPop?.showAtLocation(menu_bar,Gravity.RIGHT,0,500)
        filterPop?.setOnDismissListener {
            tv_goods_filter.textColorResource = R.color.sort_text_color
        }
    }

    fun showBandPop(){
        tv_band.textColorResource = R.color.color_50c
        band_icon.imageResource = R.mipmap.icon_down
        tv_sequence.textColorResource = R.color.sort_text_color
        sequence_icon.imageResource =  R.mipmap.icon_up
        tv_goods_filter.textColorResource = R.color.sort_text_color
        // Choosing a brand replaces the tab label with the brand name and sets brand_id. The first
        // entry, added in showProductBandList, carries an empty id.
        bandPop = object :BandFilterWindow(activity,productBandList){
            override fun confirmBandId(bandId: String?, bandName: String) {
                super.confirmBandId(bandId, bandName)
                tv_band.text = bandName
                brand_id = bandId!!
                product_refresh.autoRefresh()
            }
        }
        // The popup is pushed down by the menu bar height plus the status bar height plus 100dp.
        // product_float_view is shown while it is open and hidden again on dismiss.
        bandPop?.showAtLocation(menu_bar,Gravity.TOP,0,menu_bar.measuredHeight+BarUtils.getStatusBarHeight()+SizeUtils.dp2px(100f))
         product_float_view.visibility  = View.VISIBLE
        bandPop?.setOnDismissListener {
            product_float_view.visibility  = View.GONE
            tv_band.textColorResource = R.color.sort_text_color
            band_icon.imageResource = R.mipmap.im_up
        }
    }

    fun showSortPop(){
        tv_band.textColorResource = R.color.sort_text_color
        band_icon.imageResource = R.mipmap.im_up
        tv_sequence.textColorResource = R.color.color_50c
        sequence_icon.imageResource =  R.mipmap.icon_down
        tv_goods_filter.textColorResource = R.color.sort_text_color
        // sortWhich is passed in so the popup can mark the current choice. Each branch sets all
        // three sort fields, so only one ordering is non-zero at a time: 2 sets comment_sort = 1,
        // 3 sets apply_sort = 1, 4 sets price_order = 2, 5 sets price_order = 1, and 1 clears them
        // all.
        sortPop = ProductSortPopWindow(activity, View.OnClickListener {
            when(it?.id){
                R.id.tv_sort_1 ->{
                    sortWhich = 1
                    // Each branch dismisses the popup before refreshing, so the dismiss listener
                    // resets the tab colour. The branch then writes the tab label after that.
                    sortPop?.setTabColor(sortWhich)
                    sortPop?.dismiss()
                    apply_sort = 0
                    comment_sort = 0
                    price_order= 0
                    product_refresh.autoRefresh()
                    tv_sequence.text = "默认排序"
                }
                R.id.tv_sort_2 ->{
                    sortWhich = 2
                    sortPop?.setTabColor(sortWhich)
                    sortPop?.dismiss()
                    apply_sort =  0
                    comment_sort =  1
                    price_order= 0
                    product_refresh.autoRefresh()
                    tv_sequence.text = "好评优先"
                }
                R.id.tv_sort_3 ->{
                    sortWhich = 3
                    sortPop?.setTabColor(sortWhich)
                    sortPop?.dismiss()
                    apply_sort =  1
                    comment_sort =  0
                    price_order=0
                    product_refresh.autoRefresh()
                    tv_sequence.text = "订单量优先"
                }
                R.id.tv_sort_4 ->{
                    sortWhich = 4
                    sortPop?.setTabColor(sortWhich)
                    sortPop?.dismiss()
                    apply_sort =  0
                    comment_sort =  0
                    price_order= 2
                    product_refresh.autoRefresh()
                    tv_sequence.text = "价格高到低"
                }
                R.id.tv_sort_5 ->{
                    sortWhich = 5
                    sortPop?.setTabColor(sortWhich)
                    sortPop?.dismiss()
                    apply_sort = 0
                    comment_sort =  0
                    price_order= 1
                    product_refresh.autoRefresh()
                    tv_sequence.text = "价格低到高"
                }
            }
        }, sortWhich)
        sortPop?.showAtLocation(menu_bar,Gravity.TOP,0,menu_bar.measuredHeight+BarUtils.getStatusBarHeight()+SizeUtils.dp2px(100f))
         product_float_view.visibility  = View.VISIBLE
        sortPop?.setOnDismissListener {
            product_float_view.visibility  = View.GONE
            tv_sequence.textColorResource = R.color.sort_text_color
            sequence_icon.imageResource  = R.mipmap.im_up
        }
    }

    /**
     * Both refresh and load-more are finished because either one may have started the request. The
     * null check covers a response arriving after the views are gone.
     */
    override fun showProductList(products: MutableList<ProductBean>) {
        if (product_refresh != null) {
            product_refresh.finishRefresh()
            product_refresh.finishLoadMore()
        }
        // Page 1 replaces the list and later pages append to it. For example, 10 rows on page 1
        // followed by 4 on page 2 gives 14 rows.
        if (page == 1) {
            productList.clear()
        }
        if (products.size > 0) {
            productList.addAll(products)
        }
        adapter?.notifyDataSetChanged()
        // The empty view is set only when no rows are left after the merge.
        if (productList.size == 0){
            adapter?.setEmptyView(R.layout.layout_empty)
        }
        // This count is what onLoadMore and onFail compare against page * 10.
        currentCount = adapter?.data!!.size
    }

    /**
     * Each filter callback clears its list and then copies the response in. An empty response
     * therefore empties the list that the filter popup will show.
     */
    override fun showSceneFilters(sceneFilters: MutableList<ProductFilterBean>) {
         sceneFilterList.clear()
        if (sceneFilters.size > 0){
            sceneFilterList.addAll(sceneFilters)
        }
    }

    /**
     * This is a no-op here; it only satisfies the shared view contract.
     */
    override fun showProductDetail(productDetail: ProductDetailBean?) {

    }

    /**
     * A "全部" entry with an empty id is put first, so choosing it sends an empty brand_id. The
     * entry is added only when the response is non-empty.
     */
    override fun showProductBandList(bandsFilters: MutableList<ProductFilterBean>) {
        productBandList.clear()
       if (bandsFilters.size > 0){
           var bean = ProductFilterBean()
           bean.name = "全部"
           bean.id = ""
           productBandList.add(bean)
           productBandList.addAll(bandsFilters)

       }
    }

    override fun showUseCountFilters(useCountFilters: MutableList<ProductFilterBean>) {
        countFilterList.clear()
        if (useCountFilters.size > 0){
            countFilterList.addAll(useCountFilters)
        }
    }

    /**
     * Like showProductDetail, the two order callbacks below are contract members with no effect on
     * this screen.
     */
    override fun addAppointOrderSuccess() {

    }

    override fun addHeartOrderSuccess() {
    }

    override fun showColorFilters(colorFilters: MutableList<ProductFilterBean>) {
        colorFilterList.clear()
        if (colorFilters.size > 0){
            colorFilterList.addAll(colorFilters)
        }
    }

    override fun showTextureFilters(textureFilters: MutableList<ProductFilterBean>) {
        textureFilterList.clear()
        if (textureFilters.size > 0){
            textureFilterList.addAll(textureFilters)
        }
    }

    override fun showStyleFilters(styleFilters: MutableList<ProductFilterBean>) {
        styleFilterList.clear()
        if (styleFilters.size > 0){
            styleFilterList.addAll(styleFilters)
        }
    }

    /**
     * The rollback uses the row count from before the failed call. For example, with page = 3 and
     * currentCount = 20, 20 <= 20 holds, so page drops back to 2.
     */
    override fun onFail(msg: String) {
       showToast(msg)
        if (product_refresh != null) {
            product_refresh.finishRefresh()
            product_refresh.finishLoadMore()
        }
        // A failed load-more gives its page back, so the next one asks for it again. Rows that do not
        // reach past the page before mean that page never loaded; the filter lists fail here too.
        if (page > 1 && currentCount <= (page - 1) * 10) page--
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        // The price range is sent only when both ends are set. For example, min "10" and max "50"
        // send "10-50", while only one end sends "".
        var prices = if (min_price != "" && max_price != "") "$min_price-$max_price" else ""

        mPresenter.getProductList(page, category_id, brand_id, apply_sort,
                comment_sort, keyWords, item_style, texture, prices,
                color_id, scene_id, number_id, price_order)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Stops paging when the last load came back short. With page = 2, a count of 15 is below
        // 20 and ends paging, while a count of 20 moves on to request page 3.
        if (currentCount < page * 10) {
            product_refresh.finishLoadMoreWithNoMoreData()
            return
        }
        // page is raised before the request, and onFail lowers it again if this page fails.
        ++page
        var prices = if (min_price != "" && max_price != "") "$min_price-$max_price" else ""
        mPresenter.getProductList(page, category_id, brand_id, apply_sort,
                comment_sort, keyWords, item_style, texture, prices,
                color_id, scene_id, number_id, price_order)
    }

    /**
     * The synthetic view references used throughout, such as product_refresh and menu_bar, come
     * from this layout.
     */
    override fun getLayoutId(): Int  = R.layout.fragment_product_list_layout


}
