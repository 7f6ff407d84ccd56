/*
 * Shows a store's profile page. On start it reads the store id from the intent and asks the
 * presenter for store info. When onStoreInfoSuccess arrives, it fills the header (banner, logo,
 * counts, service tags and follow button) and builds five tab fragments in a ViewPager tied to a
 * MagicIndicator navigator. focus_type carries the follow state from onStoreInfoSuccess to
 * addOrFocusSuccess. Pull-to-refresh and load-more from the one SmartRefresh layout go to the
 * fragment on the selected tab, which the pager's page listener records in which_fragment.
 */
package com.dorromex.beebuild.ui.shop

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.net.UrlUtils
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.msg.ReadStatusBean
import com.dorromex.beebuild.ui.mine.ShareClickListener
import com.dorromex.beebuild.ui.mine.StoreInfoBean
import com.dorromex.beebuild.ui.mine.chat.ChatActivity
import com.dorromex.beebuild.ui.shop.adapter.ProductFragmentAdapter
import com.dorromex.beebuild.ui.shop.bean.AllClassic
import com.dorromex.beebuild.ui.shop.bean.BannerBean
import com.dorromex.beebuild.ui.shop.bean.ClassicBean
import com.dorromex.beebuild.ui.shop.bean.FilterProvinceBean
import com.dorromex.beebuild.ui.shop.bean.FilterTypeBean
import com.dorromex.beebuild.ui.shop.bean.ProductFilterBean
import com.dorromex.beebuild.ui.shop.bean.ShopBean
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer

import kotlinx.android.synthetic.main.activity_shop_detail.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.jetbrains.anko.margin
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.toast

import unnamed.SharePopup

class ShopDetailActivity:BaseKActivity(),ShopContract.View, OnRefreshListener,OnLoadMoreListener {

    /**
     * Built on first use; initView attaches this view to it before any request goes out, so
     * results come back through the ShopContract.View callbacks below.
     */
    private val mPresenter by lazy { ShopPresenter(this) }
    /**
     * Tab fragments in tab order. onRefresh and onLoadMore index into this list by tab position
     * and cast each entry to a fixed type, so the order must match both titles and those casts.
     */
    private var fragments= mutableListOf<Fragment>()
    var titles= mutableListOf<String>()
    private var commonNavigator: CommonNavigator? = null
    /**
     * Filled from the "shop_id" intent extra. It is passed to the product, team and comment
     * fragments and to the follow request.
     */
    private var shop_id=""
    var bannerImgs= mutableListOf<String>()
    /**
     * Stays 0 until store info sets it from is_collect, so follow taps before then do nothing.
     */
    private var focus_type=0//0 :error 1：未关注 2：已关注
    /**
     * Assigned in onStoreInfoSuccess. The share popup callback reads it, so it must be set before
     * that callback runs.
     */
    lateinit var storeInfoBean:StoreInfoBean
    var uid=""
    /**
     * Set by the pager's page listener and read by onRefresh and onLoadMore to pick the target
     * fragment.
     */
    private var which_fragment=0 //0:首页 1:产品 2:明星团队 3.案例 4.评论
    var my_user_id=""
    var shop_uid=""

    override fun onFail(msg: String) {
        toast(msg)
    }

    override fun layoutId(): Int {
        return R.layout.activity_shop_detail
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun initView() {
        mPresenter.attachView(this)

       // The intent must carry a "shop_id" extra, because the result is stored in a non-null
       // String.
       shop_id=intent.getStringExtra("shop_id")
    }

    override fun initData() {
        // When logged in, uid and my_user_id both take the user's id. Otherwise uid keeps its
        // initial value and my_user_id becomes "0".
        if (UserInfoUtils.isLogin()){
            uid= UserInfoUtils.getUserInfoData().id!!
            my_user_id=UserInfoUtils.getUserInfoData().id!!
        }else{
            my_user_id="0"
                    }
        // The reply comes back later, through onStoreInfoSuccess or onFail.
        mPresenter.getStoreInfo(uid,shop_id,my_user_id)

        iv_finish.setOnClickListener {
            this.finish()
        }
        btn_to_share.setOnClickListener {
            XPopup.Builder(mContext)
                    .enableDrag(true)
                    .asCustom(mContext?.let { SharePopup(it, object : SharePopup.DialogDelegate {
                        override fun onCallContent(type: String) {
                            ShareClickListener.sharePage(this@ShopDetailActivity, type, storeInfoBean.nickname + "的主页",
                                    UrlUtils.HOME_STORE_SHARE + storeInfoBean.store_id, storeInfoBean.logo)
                        }
                    }) })
                    .show()
        }
        btn_focus.setOnClickListener {
            // Otherwise the current state goes to the presenter, so it knows whether to add or
            // cancel the follow.
            if (focus_type==0) return@setOnClickListener
            mPresenter.addOrCancelFocus(shop_id,focus_type)
        }
        // Both gestures land on this activity, which forwards them to the selected tab's fragment.
        shop_smart_refresh.setOnRefreshListener(this)
        shop_smart_refresh.setOnLoadMoreListener(this)
    }

    override fun addOrFocusSuccess() {
         // Flips the state and restyles the button to match. For example, 1 (not followed) becomes
         // 2 with the followed background, text colour and label. Any other value leaves the
         // button as it is.
         when(focus_type){
             1->{
                 focus_type=2
                 btn_focus.setBackgroundResource(R.drawable.shape_info)
                 btn_focus.textColorResource=R.color.color_50c
                 btn_focus.text="已关注"
             }
             2->{
                 focus_type=1
                 btn_focus.setBackgroundResource(R.drawable.shape_attend)
                 btn_focus.textColorResource=R.color.white
                 btn_focus.text="关注"
             }
         }
    }

    override fun onStoreInfoSuccess(bean: StoreInfoBean) {
        // Clearing first stops a repeated info reply from stacking images onto the old list.
        bannerImgs.clear()
        this.storeInfoBean=bean
        if (bean.store_images!=null){
            // The banner and its counter are set up only when there is at least one image.
            // Otherwise both stay unconfigured.
            if (bean.store_images!!.size>0){
               bannerImgs.addAll(bean.store_images!!)
                shop_banner.setImageLoader(GlideImageLoader())
                shop_banner.setImages(bannerImgs)
                shop_banner.isAutoPlay(true)
                shop_banner.setBannerAnimation(Transformer.DepthPage)
                shop_banner.setDelayTime(3000)
                shop_banner.setIndicatorGravity(BannerConfig.CENTER)
                shop_banner.start()
                // The counter starts at the first image, for example "1/3" for three images.
                img_count.text="1/"+ bannerImgs.size.toString()

                shop_banner.setOnPageChangeListener(object :ViewPager.OnPageChangeListener{
                    override fun onPageScrollStateChanged(state: Int) {

                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    override fun onPageSelected(position: Int) {
                        // position is zero-based, so selecting position 2 of three images shows
                        // "3/3".
                        img_count.text= (position+1).toString()+"/"+bannerImgs.size.toString()
                    }

                })
            }
        }
        ImageLoader.loadImage(mContext,shop_logo,bean.logo)
        tv_shop_title.text=bean.store_name
        tv_shop_des.text=bean.signature
        // The location icon is shown only for a non-empty address and is never hidden again here.
        if (!StringUtils.isEmpty(bean.company_address)){
            im_location.visibility= View.VISIBLE
        }
        tv_shop_area.text=bean.company_address
        comment_percent_bar.rating= bean.comment
        tv_open_time.text=bean.store_time
        tv_phone.text=bean.tel
        tv_shop_type.text="商家认证·"+bean.store_type
        tv_shop_address.text=bean.store_address
        tv_focus_count.text=bean.focused_count
        tv_fans_count.text=bean.collect_count.toString()
        tv_collect_count.text=bean.zan.toString()
        tv_see_count.text=bean.browse
        // Maps is_collect 0 to focus_type 1 and is_collect 1 to focus_type 2. Any other value
        // leaves focus_type at its previous value, so the button stays inert.
        when(bean.is_collect){
            0->{
                btn_focus.setBackgroundResource(R.drawable.shape_attend)
                btn_focus.textColorResource=R.color.white
                btn_focus.text="关注"
                focus_type=1
            }
            1->{
                btn_focus.setBackgroundResource(R.drawable.shape_info)
                btn_focus.textColorResource=R.color.color_50c
                btn_focus.text="已关注"
                focus_type=2
            }
        }
        // service must be non-null here. Each entry becomes a tag TextView with a margin of 5 on
        // all sides and padding set in raw pixels. An empty list hides the whole container
        // instead.
        if (bean.service!!.size>0){
            ll_services.removeAllViews()
            for (i in 0 until bean.service!!.size){
                var layoutParams=LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                // Anko's margin setter applies the same value to all four sides.
                layoutParams.margin=5
                var service_tv:TextView= TextView(mContext)
                service_tv.setBackgroundResource(R.drawable.bg_shop_service)
                service_tv.textColorResource=R.color.color_50c
                service_tv.text=bean.service!![i]
                service_tv.setPadding(10,4,10,4)
                service_tv.layoutParams=layoutParams
                ll_services.addView(service_tv)
            }
        }else{
            ll_services.visibility=View.GONE
        }
        // The follow and chat bar appears only for a logged-in user who is not the store's own
        // member.
        if (UserInfoUtils.isLogin()){
            if (bean.member_id!=UserInfoUtils.getUserInfoData().id){
                lin_attend.visibility=View.VISIBLE
            }
        }
        btn_chat.setOnClickListener {
            // Chat opens with the store name as its title and the store's member_id as the
            // recipient.
            startActivity(Intent(mContext,ChatActivity::class.java)
                .putExtra("name",bean.store_name)
                .putExtra("to_uid",bean.member_id))
        }
        // Titles and fragments are added in the same order. The home and case tabs are keyed by
        // member_id, the others by shop_id.
        titles.add("主页")
        titles.add("产品")
        titles.add("明星团队")
        titles.add("案例")
        titles.add("评论")
        fragments.add(ShopHomeFragment.newInstance(bean.member_id))
        fragments.add(ShopProductFragment.newInstance(shop_id))
        fragments.add(ShopTeamFragment.newInstance(shop_id))
        fragments.add(ShopCaseFragment.newInstance(bean.member_id))
        fragments.add(ShopCommentFragment.newInstance(shop_id))

        vp.adapter = ProductFragmentAdapter(mContext, supportFragmentManager,fragments)
        // A limit of 5 covers every other page from any position, so all five fragments stay alive
        // once created and the refresh casts reach live instances.
        vp!!.offscreenPageLimit=5

        commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the tab titles evenly across the width instead of letting them
        // scroll.
        commonNavigator!!.isAdjustMode=true
        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val commonPagerTitleView = CommonPagerTitleView(context)
                // Each tab's title view comes from its own copy of this layout, so the listener
                // below styles only that tab's TextView.
                commonPagerTitleView.setContentView(R.layout.item_fragment_content_top)
                var title = commonPagerTitleView.findViewById<TextView>(R.id.tv_title)
                title.text = titles[index]
                title.textSize=14f
                commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    // The selected tab is dark, fake-bold and 14sp. onDeselected switches it back
                    // to a lighter colour at 13sp.
                    override fun onSelected(index: Int, totalCount: Int) {
                        title.setTextColor(resources.getColor(R.color.color_33))
                        title.paint.isFakeBoldText = true
                        title.textSize=14f
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        // Scale grows from 1.0 to 1.2 as the tab comes in. For example,
                        // enterPercent 0.5 gives 1.1.
                        val scale = 1.0f + (1.2f - 1.0f) * enterPercent
                        title.scaleX = scale
                        title.scaleY = scale
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        // This mirrors onEnter, shrinking from 1.2 back to 1.0. For example,
                        // leavePercent 0.25 gives 1.15.
                        val scale = 1.2f + (1.0f - 1.2f) * leavePercent
                        title.scaleX = scale
                        title.scaleY = scale
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        title.setTextColor(resources.getColor(R.color.color_66))
                        title.paint.isFakeBoldText = false
                        title.textSize=13f
                    }
                }
                // Tapping a title changes the pager page, which fires the page listener and so
                // updates which_fragment.
                commonPagerTitleView.setOnClickListener { vp.currentItem = index }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // Wrap-content mode sizes the line to the title text. The offsets move it from the
                // text edges, and the large radius rounds its ends.
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.yOffset=10f
                indicator.xOffset=50f
                indicator.roundRadius=100f
                indicator.setColors(resources.getColor(R.color.color_50c))
                return indicator
            }
        }
        vp.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Records the visible tab so refresh and load-more go to its fragment.
                which_fragment=position
            }

        })
        tab_indicator.navigator = commonNavigator
        // Binding feeds pager scroll and selection events to the indicator, which drives the
        // onEnter, onLeave and onSelected callbacks above.
        ViewPagerHelper.bind(tab_indicator, vp)
    }

    override fun onReadStatusSuccess(bean: ReadStatusBean) {
        TODO("Not yet implemented")
    }

    override fun showBannerList(banners: List<BannerBean>) {

    }

    override fun showBandList(bandsFilters: List<ProductFilterBean>) {
    }

    override fun showClassicList(classicList: List<ClassicBean>) {
    }

    override fun showAllClassicList(allClassices: List<AllClassic>) {
    }

    override fun showShopList(shopList: List<ShopBean>) {
    }

    override fun onVideoListSuccess(bean: TiktokBean) {
        TODO("Not yet implemented")
    }

    override fun showFilterTypeList(filterTypes: List<FilterTypeBean>) {
    }

    override fun showFilterCityList(filterCities: List<FilterProvinceBean>) {
    }

    override fun onCountiesListSuccess(list: List<CountiesListBean>) {
        TODO("Not yet implemented")
    }
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Forwards the pull-to-refresh to the fragment of the selected tab. Each index is cast to
        // the type placed at that position in onStoreInfoSuccess.
        when(which_fragment){
            0->{
                (fragments[0] as ShopHomeFragment).onRefresh()
            }
            1->{
                (fragments[1] as ShopProductFragment).onRefresh()
            }
            2->{
                (fragments[2] as ShopTeamFragment).onRefresh()
            }
            3->{
                (fragments[3] as ShopCaseFragment).onRefresh()
            }
            4->{
                (fragments[4] as ShopCommentFragment).onRefresh()
            }
        }

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Forwards load-more the same way, using the same index-to-type mapping as onRefresh.
        when(which_fragment){
            0->{
                (fragments[0] as ShopHomeFragment).onLoadMore()
            }
            1->{
                (fragments[1] as ShopProductFragment).onLoadMore()
            }
            2->{
                (fragments[2] as ShopTeamFragment).onLoadMore()
            }
            3->{
                (fragments[3] as ShopCaseFragment).onLoadMore()
            }
            4->{
                (fragments[4] as ShopCommentFragment).onLoadMore()
            }
        }
    }
    /**
     * Public so callers can end the spinner. It stops both the refresh and the load-more
     * animation, whichever gesture started it.
     */
    fun finishRefresh(){
        shop_smart_refresh.finishRefresh()
        shop_smart_refresh.finishLoadMore()
    }

    /**
     * Lets the banner library load images through the app's ImageLoader. Each path is passed on as
     * its toString form, so images given as any object type work if their string form is a
     * loadable path.
     */
    class GlideImageLoader : com.youth.banner.loader.ImageLoader() {
        override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
            ImageLoader.loadImage(context,imageView,path.toString())
        }

        override fun createImageView(context: Context?): ImageView {
            val view = ImageView(context)
            // Each banner page fills the banner and center-crops its image.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.scaleType = ImageView.ScaleType.CENTER_CROP
            return view
        }
    }
}
