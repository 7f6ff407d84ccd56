/*
 * Shows one product, whose id arrives as the "product_id" intent extra: an image banner, store
 * info, and three swipeable tabs for introduction, comments and cases that share one
 * pull-to-refresh layout. Refresh and load-more gestures are routed by the selected tab. The
 * comments tab hands them to its own fragment, while tabs 0 and 2 both call the presenter's
 * getProductDetail with a cases page number. The presenter's answer reaches showProductDetail or
 * onFail, and both stop the refresh indicators; isrefresh decides whether a response rebuilds the
 * header views or only feeds more cases to the cases fragment. The share, attribute, shop, phone,
 * chat, wish and appointment buttons read the last loaded detail, and the wish and appointment
 * buttons stay disabled until a response arrives.
 */
package com.dorromex.beebuild.ui.shop

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.base.EventCustom
import com.dorromex.beebuild.ui.login.LoginActivity
import com.dorromex.beebuild.ui.mine.chat.ChatActivity
import com.dorromex.beebuild.ui.shop.adapter.ProductFragmentAdapter
import com.dorromex.beebuild.ui.shop.bean.ProductBean
import com.dorromex.beebuild.ui.shop.bean.ProductDetailBean
import com.dorromex.beebuild.ui.shop.bean.ProductFilterBean
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.beebuild.util.utilcode.PhoneUtils
import com.dorromex.beebuild.wedget.ProductAttributeDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener

import kotlinx.android.synthetic.main.activity_product_detail.*

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.margin
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColorResource
import org.simple.eventbus.EventBus

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.lxj.xpopup.XPopup

import unnamed.SharePopup

/**
 * Acts as the presenter's view and as both the refresh and the load-more listener of
 * shop_smart_refresh.
 */
class ProductDetailActivity : BaseKActivity(), ProductDetailContract.View, OnRefreshListener,
    OnLoadMoreListener {

    /**
     * Created on first use; initView attaches this activity to it as its view.
     */
    private val mPresenter: ProductDetailPresenter by lazy { ProductDetailPresenter(this) }
    /**
     * Tab pages in tab order. onRefresh, onLoadMore and showProductDetail cast entries by index 0,
     * 1 and 2, so the order filled in initData must match those casts.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    var titles: MutableList<String> = ArrayList()
    private var commonNavigator: CommonNavigator? = null
    /**
     * Filled from the intent in initView, then sent with every detail request and appended to
     * every share link.
     */
    private var product_id: String = ""
    /**
     * Image URLs of the banner, rebuilt on each refresh response. It is created by arrayListOf,
     * which makes the ArrayList cast in the banner click handler hold.
     */
    var bannerImgs: MutableList<String> = arrayListOf()
    /**
     * One-based page of the cases list. It is reset to 1 on refresh, raised by load-more on the
     * cases tab, and stepped back when a load-more returns a short page.
     */
    private var dynamicPage: Int = 1
    /**
     * Set before every request so showProductDetail knows whether the response came from a
     * refresh, which rebuilds everything, or from a load-more, which only adds cases.
     */
    private var isrefresh: Boolean = true
    /**
     * Index of the selected tab, kept by the page change listener and read to route refresh and
     * load-more.
     */
    private var nowFragment: Int = 0

    /**
     * Set only from refresh responses and read by the shop, phone, chat and appointment buttons.
     * detailBean below is instead replaced by every non-null response and is the one read by
     * sharing.
     */
    private var productDetailBean: ProductDetailBean? = null
    /**
     * Copied from the refreshed detail and sent with the wish request; it stays empty until the
     * first refresh response.
     */
    private var store_id = ""
    /**
     * Attribute page address built on refresh; while it is empty the attribute button does
     * nothing.
     */
    private var product_attribute = ""

    /**
     * Declared lateinit, so the share callback checks isInitialized before reading it.
     */
    lateinit var detailBean: ProductDetailBean

    /**
     * The wish and appointment buttons stay disabled until showProductDetail enables them, so
     * neither can act before a detail exists. Load-more starts off because tab 0 is the first tab
     * shown.
     */
    override fun initView() {
        product_id = intent.getStringExtra("product_id")
        addListener()
        mPresenter.attachView(this)
        shop_smart_refresh.setEnableLoadMore(false)
        btn_add_heart.isEnabled = false
        btn_add_appoint.isEnabled = false
    }

    /**
     * Builds the three tabs and their indicator, then calls autoRefresh. That runs onRefresh with
     * tab 0 selected, so the first detail request is made for cases page 1.
     */
    override fun initData() {
        titles.add("详情")
        titles.add("评价")
        titles.add("案例")
        fragments.add(ProductIntroduceFragment())
        // Only the comments fragment receives the product id when created; the other two get their
        // content later from showProductDetail.
        fragments.add(ProductCommentsFragment.newInstance(product_id))
        fragments.add(ProductDynamicFragment())

        vp.adapter = ProductFragmentAdapter(getMContext(), getSupportFragmentManager(), fragments)
        // With three pages, a limit of 3 keeps every page attached beside the selected one instead
        // of recreating it when the user switches tabs.
        vp.offscreenPageLimit = 3
        commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the three titles across the indicator width instead of letting them
        // scroll.
        commonNavigator!!.isAdjustMode = true
        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return titles.size
            }

            // Each title inflates item_fragment_content_top and styles its TextView. When selected
            // it is darker and bold; when deselected it is lighter, not bold and 1 sp smaller.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                commonPagerTitleView.setContentView(R.layout.item_fragment_content_top)
                val title_name = commonPagerTitleView.findViewById<TextView>(R.id.title_name)
                title_name.text = titles[index]
                title_name.textSize = 14f
                commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {


                    override fun onSelected(index: Int, totalCount: Int) {
                        title_name.setTextColor(resources.getColor(R.color.color_33))
                        title_name.getPaint().setFakeBoldText(true)
                        title_name.textSize = 14f
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        title_name.setTextColor(resources.getColor(R.color.color_66))
                        title_name.getPaint().setFakeBoldText(false)
                        title_name.textSize = 13f
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        // Shrinks the title from 1.2 to 1.0 as it is left. At leavePercent 0.5 the
                        // scale is 1.2 - 0.2 × 0.5 = 1.1.
                        val scale = 1.2f + (1.0f - 1.2f) * leavePercent
                        title_name.scaleX = scale
                        title_name.scaleY = scale
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        // Mirror of onLeave, growing the title from 1.0 to 1.2. At enterPercent
                        // 0.25 the scale is 1.0 + 0.2 × 0.25 = 1.05.
                        val scale = 1.0f + (1.2f - 1.0f) * enterPercent
                        title_name.scaleX = scale
                        title_name.scaleY = scale
                    }
                }

                commonPagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Tapping a title switches the pager directly, and the bind call below
                        // makes the indicator follow the pager.
                        val vp = findViewById<ViewPager>(R.id.vp)
                        vp.currentItem = index

                    }
                })

                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_WRAP_CONTENT sizes the line to the title content rather than to the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT)
                indicator.yOffset = 10f
                indicator.xOffset = 50f
                indicator.roundRadius = 100f
                indicator.setColors(resources.getColor(R.color.color_50c))
                return indicator
            }
        }
        // Records the selected tab and switches load-more per tab. The refresh layout is shared,
        // so what each gesture does depends on this state.
        findViewById<ViewPager>(R.id.vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                nowFragment = position
                // Only the comments and cases tabs page their content
                when (position) {

                    0 -> {
                        shop_smart_refresh.setEnableLoadMore(false)
                    }

                    1 -> {
                        shop_smart_refresh.setEnableLoadMore(true)
                    }
                    2 -> {
                        shop_smart_refresh.setEnableLoadMore(true)
                    }
                }
            }

        })
        // Attaches the title adapter to the indicator; bind then forwards the pager's scroll and
        // selection events to it.
        findViewById<MagicIndicator>(R.id.tab_indicator).navigator = commonNavigator

        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.tab_indicator), findViewById<ViewPager>(R.id.vp))
        shop_smart_refresh.autoRefresh()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun layoutId(): Int {
        return R.layout.activity_product_detail
    }

    /**
     * Marks the coming response as a refresh before routing by tab; the comments tab is refreshed
     * by its own fragment, not through the presenter.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        isrefresh = true
        when (nowFragment) {

            0 -> {

                // The detail request also carries the cases list for dynamicPage, so tabs 0 and 2
                // refresh through the same call, from the first cases page.
                dynamicPage = 1
                mPresenter.getProductDetail(product_id, dynamicPage)

            }

            1 -> {
                // The cast holds because index 1 is the ProductCommentsFragment added in initData.
                val commentsFragment: ProductCommentsFragment = fragments[1] as ProductCommentsFragment
                commentsFragment.onRefresh()
            }
            // Same call as tab 0: the response rebuilds the whole screen and restarts the cases
            // list at page 1.
            2 -> {
                dynamicPage = 1
                mPresenter.getProductDetail(product_id, dynamicPage)
            }
        }
    }

    /**
     * Marks the next response as a load-more. Tab 0 has no branch because load-more is disabled
     * there.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        isrefresh = false

        when (nowFragment) {

            1 -> {
                val commentsFragment: ProductCommentsFragment = fragments[1] as ProductCommentsFragment
                commentsFragment.onLoadMore()
            }
            2 -> {

                // Asks for the next cases page; if it comes back short, showProductDetail steps
                // the counter back.
                dynamicPage++
                mPresenter.getProductDetail(product_id, dynamicPage)

            }
        }
    }

    override fun showSceneFilters(sceneFilters: MutableList<ProductFilterBean>) {
    }

    override fun showUseCountFilters(useCountFilters: MutableList<ProductFilterBean>) {
    }

    override fun showStyleFilters(styleFilters: MutableList<ProductFilterBean>) {
    }

    override fun showTextureFilters(textureFilters: MutableList<ProductFilterBean>) {
    }

    override fun showColorFilters(colorFilters: MutableList<ProductFilterBean>) {
    }

    override fun showProductBandList(bandsFilters: MutableList<ProductFilterBean>) {
    }

    override fun showProductList(products: MutableList<ProductBean>) {
    }

    /**
     * Registers this activity for refresh and load-more and wires every button. It runs from
     * initView, before any data arrives, so the share and attribute handlers check for data first.
     */
    fun addListener() {
        shop_smart_refresh.setOnRefreshListener(this)
        shop_smart_refresh.setOnLoadMoreListener(this)

        image_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                finish()
            }

        })

        // Opens a draggable SharePopup whose callback receives the chosen target as a type string,
        // "1", "2" or "3". Each type shares the product page link with the product name as title.
        iv_share.setOnClickListener {
            XPopup.Builder(getMContext()).enableDrag(true).asCustom(getMContext()?.let {
                SharePopup(it, object : SharePopup.DialogDelegate {
                    override fun onCallContent(type: String) {
                        // Nothing is shared before the detail has arrived.
                        if (!::detailBean.isInitialized) return
                        if (("1") == type) {

                            // Types 1 and 2 differ only in the platform name passed to
                            // ShareSDK.getPlatform. Both send a web page share whose image is the
                            // first product image, or the bundled logo bitmap when images is empty
                            // by StringUtils.isEmpty.
                            val shareParams = Platform.ShareParams()
                            shareParams.setTitle(detailBean.name)
                            shareParams.setText("我在示例商城发现了一个不错的商品，快来帮我看一下吧～")
                            shareParams.setShareType(Platform.SHARE_WEBPAGE)

                            if (StringUtils.isEmpty(detailBean?.images))
                                shareParams.setImageData(BitmapFactory.decodeResource(resources, R.mipmap.logo))
                            else {
                                shareParams.setImageUrl(detailBean?.images!![0])
                            }
                            shareParams.setUrl("http://app.shop.example/Front/PublicApi/item?id=" + product_id)
                            val wx = ShareSDK.getPlatform(Wechat.NAME)
                            wx.share(shareParams)

                        } else if (("2") == type) {

                            val shareParams = Platform.ShareParams()
                            shareParams.setTitle(detailBean.name)
                            shareParams.setText("我在示例商城发现了一个不错的商品，快来帮我看一下吧～")
                            shareParams.setShareType(Platform.SHARE_WEBPAGE)
                            if (StringUtils.isEmpty(detailBean?.images))
                                shareParams.setImageData(BitmapFactory.decodeResource(resources, R.mipmap.logo))
                            else {
                                shareParams.setImageUrl(detailBean?.images!![0])
                            }
                            shareParams.setUrl("http://app.shop.example/Front/PublicApi/item?id=" + product_id)
                            // Same parameters as type 1, sent to the WechatMoments platform
                            // instead of Wechat.
                            val wx = ShareSDK.getPlatform(WechatMoments.NAME)
                            wx.share(shareParams)

                        } else if (("3") == type) {

                            // Type 3 goes through OnekeyShare, fixed to the QQ platform. imageUrl
                            // stays empty when the product has no images instead of falling back
                            // to the logo.
                            var imageUrl: String = ""
                            val oks = OnekeyShare()
                            //判断非空
                            if (!StringUtils.isEmpty(detailBean?.images)) {
                                imageUrl = detailBean?.images!![0]
                            }
                            val url = "http://app.shop.example/Front/PublicApi/item?id=" + product_id
                            val title: String = detailBean.name
                            oks.setImageUrl(imageUrl)
                            //分享的链接
                            oks.setUrl(url)
                            //分享的文本
                            oks.setText("我在示例商城发现了一个不错的商品，快来帮我看一下吧～")
                            //分享的标题
                            oks.setTitle(title)
                            //指定为qq分享
                            oks.setPlatform(QQ.NAME)

                            // Hides the library's own share result toast; the callback below has
                            // empty bodies, so success, failure and cancel show nothing.
                            oks.isDisappearShareToast = true
                            // Writes the same title, url, image and text onto the params of the
                            // platform being shared to, and also sets the title link and the
                            // quote.
                            oks.shareContentCustomizeCallback = ShareContentCustomizeCallback { platform, paramsToShare ->
                                paramsToShare.setTitle(title)
                                paramsToShare.setUrl(url)
                                paramsToShare.setTitleUrl(url) // 标题的超链接
                                paramsToShare.setQuote(title)
                                paramsToShare.setImageUrl(imageUrl)

                                paramsToShare.setText("我在示例商城发现了一个不错的商品，快来帮我看一下吧～")
                            }
                            oks.setCallback(object : PlatformActionListener {
                                override fun onCancel(platform: Platform, i: Int) {
                                }

                                override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                                }

                                override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {

                                }
                            })
                            oks.show(getMContext())
                        }
                    }
                })
            }).show()
        }

        btn_see_attribute.setOnClickListener {

            // product_attribute stays empty until a refresh response arrives, so earlier taps do
            // nothing.
            if (TextUtils.isEmpty(product_attribute)) return@setOnClickListener
            val productAttributeDialog = ProductAttributeDialog(getMContext(), product_attribute)
            productAttributeDialog.show()
        }

        // Logged-in users open the store screen with the refreshed store_id; anyone else goes to
        // login, and this screen closes.
        tv_see_shop.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (UserInfoUtils.isLogin()) {
                    startActivity<ShopDetailActivity>("shop_id" to productDetailBean?.store_id)
                } else {
                    startActivity<LoginActivity>()
                    finish()
                }
            }
        })


        btn_phone_connect.setOnClickListener {

            // Reads the store phone from the last refreshed detail; before any response the
            // argument is null.
            PhoneUtils.call(productDetailBean?.store?.tel)
        }

        btn_line_connect.setOnClickListener {

           // Passes the store name and the product uid as the "name" and "to_uid" extras; the
           // button is made visible only in showProductDetail.
           startActivity<ChatActivity>("name" to productDetailBean?.store?.store_name, "to_uid" to productDetailBean?.uid)


        }

        btn_add_heart.setOnClickListener {

          // Sends the product id together with the store id copied on refresh, with no login check
          // at this point.
          mPresenter.addToHeartOrder(product_id,store_id)
        }

        btn_add_appoint.setOnClickListener {

            // Logged-in users get the appointment screen with the whole refreshed detail as an
            // extra, under request code 200, which onActivityResult watches. Anyone else goes to
            // login, and this screen closes.
            if (UserInfoUtils.isLogin()){
                var intent: Intent = Intent(getMContext(), AddAppointActivity::class.java)
                intent.putExtra("product_detail",productDetailBean)
                startActivityForResult( intent,200)
            }else{
                var intent: Intent = Intent(getMContext(), LoginActivity::class.java)
                startActivity( intent)
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The detail reloads whatever resultCode the appointment screen returns, as a refresh does.
        if (200==requestCode){
            // Sets up a refresh of cases page 1, so the response rebuilds all views just as
            // onRefresh does for tab 0.
            isrefresh = true
            dynamicPage = 1
            mPresenter.getProductDetail(product_id, dynamicPage)
        }
    }


    /**
     * Posts an EventCustom tagged "ADD_WISH" on the default EventBus for subscribers elsewhere;
     * this screen changes none of its own views.
     */
    override fun addHeartOrderSuccess() {
        var mHeartEvent = EventCustom()
        mHeartEvent.tag = "ADD_WISH"
        EventBus.getDefault().post(mHeartEvent)
    }

    override fun addAppointOrderSuccess() {
    }

    /**
     * Handles every detail response. A null detail shows a toast and closes the screen. Otherwise
     * a refresh response rebuilds the banner, services, price, store info and introduction, and
     * every response passes its cases to the cases fragment.
     */
    @SuppressLint("SetTextI18n")
    override fun showProductDetail(productDetail: ProductDetailBean?) {
        // Ends both indicators. A cases page shorter than 10 also puts the footer into its
        // no-more-data state.
        finishRefresh((productDetail?.dynamic?.size ?: 0) < 10)
        // Enabled even for a null response, which then closes the screen.
        btn_add_heart.isEnabled = true
        btn_add_appoint.isEnabled = true
        if (productDetail != null) {
            // Replaced on every non-null response, load-more included, so sharing uses the newest
            // detail.
            detailBean = productDetail
            if (isrefresh) {
                productDetailBean = productDetail
                store_id = productDetailBean?.store_id.toString()
                // Built from the product id here, so the attribute button works only after the
                // first refresh response.
                product_attribute = "http://app.shop.example/Front/Item/getItemAttribute?item_id=" + productDetail.id
                // Cleared before refilling so repeated refreshes do not stack images. The counter
                // counts from this list, for example "1/3" for three images.
                bannerImgs.clear()
                if (productDetail.images != null && productDetail.images!!.size > 0) {
                    rel_banner.visibility = View.VISIBLE
                    bannerImgs.addAll(productDetail.images!!)

                    tv_count.text = "1/" + bannerImgs.size.toString()
                    // The GlideImageLoader of ShopDetailActivity loads each URL; images auto-play
                    // every 3000 ms with a depth page animation.
                    product_banner.setImageLoader(ShopDetailActivity.GlideImageLoader())
                    product_banner.setImages(bannerImgs)
                    product_banner.isAutoPlay(true)
                    product_banner.setBannerAnimation(Transformer.DepthPage)
                    product_banner.setDelayTime(3000)
                    product_banner.setIndicatorGravity(BannerConfig.CENTER)
                    product_banner.start()
                    product_banner.setOnBannerListener(object : OnBannerListener {
                        override fun OnBannerClick(position: Int) {
                            val intent = Intent()
                            val bundle = Bundle()
                            // Passes the whole list and the tapped position, so the viewer opens
                            // at the same image.
                            bundle.putStringArrayList("list_image", bannerImgs as ArrayList<String>)
                            bundle.putInt("index", position)
                            intent.putExtra("bundle", bundle)
                            intent.setClass(getMContext(), ShowWebImageActivity::class.java)
                            startActivity(intent)
                        }

                    })
                    product_banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageSelected(position: Int) {
                            // Banner positions are zero-based, so selecting position 2 of three
                            // images shows "3/3".
                            tv_count.text = (position + 1).toString() + "/" + bannerImgs.size.toString()
                        }

                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                        }
                    })
                }

                val services = productDetail.store?.service
                if (services!!.size > 0) {
                    tv_services.visibility = View.VISIBLE
                    ll_services.visibility = View.VISIBLE
                    // Old chips are removed first so each refresh shows only the current services;
                    // every chip gets a margin of 5 and padding of 10 by 4.
                    ll_services.removeAllViews()
                    for (index in 0..services.size - 1) {


                        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        layoutParams.margin = 5
                        val tvService = TextView(getMContext())
                        tvService.textSize = 12f
                        tvService.backgroundResource = R.drawable.bg_shop_service
                        tvService.textColorResource = R.color.color_50c
                        tvService.text = services!![index]
                        tvService.setPadding(10, 4, 10, 4)
                        tvService.layoutParams = layoutParams
                        ll_services.addView(tvService)
                    }

                }
                product_name.text = productDetail.name
                // The price is the ¥ sign followed by the price value; the appointment count below
                // is followed by a fixed suffix.
                product_price.text = "¥" + productDetail.price


                tv_appoint_count.text = productDetail.apply_count.toString() + "人预约"
                // The activity rows are made visible only when activity is non-empty by
                // StringUtils.isEmpty; the text is set either way.
                if (!StringUtils.isEmpty(productDetail.activity)) {
                    tv_act.visibility = View.VISIBLE
                    product_activity.visibility = View.VISIBLE
                }
                product_activity.text = productDetail.activity
                shop_name.setText(productDetail.store?.store_name)
                // star_amount is converted to a float for the rating bar.
                comment_percent_bar.rating = productDetail.store?.star_amount!!.toFloat()
                // The follower count and the company address share one line, separated by a space.
                tv_focus_address.text = productDetail.store?.collect.toString() + "人关注 " + productDetail.store?.company_address
                ImageLoader.loadHead(getMContext(), shop_img, productDetail.store?.logo)

                // The introduction fragment receives the product id only when tab 0 is current as
                // the response arrives.
                if (nowFragment == 0) {
                    productDetail.id?.let {
                        val fragment = fragments.get(0) as ProductIntroduceFragment
                        fragment.setIntroduce(it)
                    }

                }

            }

            // Every response, refresh or load-more, hands its cases over together with the page
            // they were requested for. dynamicPage still holds that page here because the
            // step-back below runs afterwards.
            productDetail.dynamic?.let {
                val fragment = fragments.get(2) as ProductDynamicFragment
                fragment.setData(dynamicPage, it)
            }


            // A short page means there is nothing further, so stay on the current page
            if (!isrefresh) {
                // A load-more that returns fewer than 10 cases is treated as the last page, so the
                // counter steps back to the last full page and the footer shows no more data until
                // a refresh. For example, page 3 with 4 items sets dynamicPage back to 2.
                if (productDetail.dynamic!!.size < 10) dynamicPage--
            }

            // Chatting is offered only for products of other users
            if (UserInfoUtils.isLogin() && !UserInfoUtils.getUserInfoData().id!!.equals(productDetail.uid)) btn_line_connect.visibility = View.VISIBLE


        } else {
            // A null detail shows a fixed toast, and the screen closes.
            showToast("商品已下架")
            finish()
        }


    }

    /**
     * Called on both success and failure, so the header and footer never stay spinning. The footer
     * shows no more data only when [noMoreData] says the page just loaded was short.
     */
    fun finishRefresh(noMoreData: Boolean = false) {
        // Both are called because the same function ends either gesture, and the caller does not
        // say which one ran.
        shop_smart_refresh.finishRefresh()
        shop_smart_refresh.finishLoadMore()
        if (noMoreData) shop_smart_refresh.finishLoadMoreWithNoMoreData()
    }

    override fun onFail(msg: String) {
        // Shows the failure message and stops the indicators without the no-more-data state, so
        // load-more can be tried again.
        val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
        toast.show()
        finishRefresh();
    }


    override fun onDestroy() {
        super.onDestroy()

    }
}
