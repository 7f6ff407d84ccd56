/*
 * Drives the signed-in user's profile screen. When the user is logged in, each onResume asks the
 * presenter for the unread-message flag and for whether the user owns a store, and
 * onJudgmentSuccess then loads either the personal profile or the store profile. The two profile
 * callbacks fill the header, set isStore and apply_status from the certification status, fill
 * selectBeans with tab titles and call getData. getData builds one child page per title and
 * attaches the pages to the ViewPager and TabLayout. The certification label, the shop-data row
 * and the three filters all read that shared state, so they act on whichever profile arrived last.
 */
package com.dorromex.beebuild.ui.mine

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cc.shinichi.library.ImagePreview

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.ui.home.DynListBean
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.msg.MsgActivity
import com.dorromex.beebuild.ui.home.msg.ReadStatusBean
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.ui.mine.attest.AttestActivity
import com.dorromex.beebuild.ui.mine.attest.AttestIngActivity
import com.dorromex.beebuild.ui.mine.attest.HaveAttestActivity
import com.dorromex.beebuild.ui.mine.editinfo.EditInfoActivity
import com.dorromex.beebuild.ui.mine.editinfo.PersonalBean
import com.dorromex.beebuild.ui.mine.sendinfo.SendInfoActivity
import com.dorromex.beebuild.ui.mine.set.SetActivity
import com.dorromex.beebuild.ui.mine.storeinfo.case_.CaseFragment
import com.dorromex.beebuild.ui.mine.storeinfo.comment.CommentFragment
import com.dorromex.beebuild.ui.mine.storeinfo.product.ProductFragment
import com.dorromex.beebuild.ui.mine.storeinfo.team.TeamFragment
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.beebuild.wedget.SelectBean

import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseKFragment(), MineContract.View {
    // Created on first use with context!!, so it must first be touched while the fragment is
    // attached; initView touches it first, to attach this view.
    val mPresenter: MinePresenter by lazy {
        MinePresenter(context!!)
    }
    // Assigned only in onUserInfoSuccess. The personal branch of the certification label hands it
    // to the next screen.
    lateinit var userInfoBean: PersonalBean

    override fun onDynListSuccess(list: List<DynListBean>) {
        TODO("Not yet implemented")
    }

    // Assigned only in onStoreInfoSuccess, before getData("2") builds the store pages that read
    // its store id. The personal profile path leaves it unassigned.
    lateinit var storeInfoBean: StoreInfoBean
    // Only wires listeners; no data is requested here, since loading starts in onResume.
    override fun initView() {
        mPresenter.attachView(this)
        // tv_all starts bold because it matches the type "0" that getData gives every personal
        // page.
        tv_all.paint.isFakeBoldText = true

        tv_edit_info.setOnClickListener {
            val intent=Intent(activity,EditInfoActivity::class.java)
            // The "info" marker is added only for stores. The edited fields come back under
            // request code 300, which onActivityResult handles.
            if(isStore){
                intent.putExtra("info","商家")
            }
            startActivityForResult(intent,300)
        }
        lin_set.setOnClickListener { startActivity(Intent(activity, SetActivity::class.java)) }
        im_share.setOnClickListener(ShareClickListener(this))
        lin_reservation.setOnClickListener {
            val intent=Intent(activity,MainActivity::class.java)
            // The single extra uses the same string as both key and value.
            intent.putExtra("我的预约","我的预约")
            startActivity(intent)
        }
        im_msg.setOnClickListener { startActivity(Intent(activity,MsgActivity::class.java)) }
        lin_send.setOnClickListener {
            val intent=Intent(activity,SendInfoActivity::class.java)
            intent.putExtra("type","4")
            startActivity(intent)
        }
        lin_shop_data.setOnClickListener {
            // Opens store details only for an approved store. The row itself is made visible only
            // by store status 6 in onStoreInfoSuccess, which also assigns storeInfoBean.
            if(isStore&&"1"==apply_status){
                val intent=Intent(mContext,HaveAttestActivity::class.java)
                intent.putExtra("storeInfoBean",storeInfoBean)
                startActivity(intent)
            }
        }
        rel_msg.setOnClickListener {
            startActivity(Intent(activity,MsgActivity::class.java))
        }
        // Dispatches on apply_status: "1" approved, "2" never applied, "3" pending, "4" rejected.
        // The empty initial value matches no branch, so taps do nothing until a profile has
        // loaded. Request code 200 is not handled in onActivityResult; the profile is fetched
        // again by onResume.
        tv_cert_status.setOnClickListener {
            if(!isStore) {
                if ("1" == apply_status) {
                    val intent = Intent(mContext, HaveAttestActivity::class.java)
                    intent.putExtra("userInfoBean", userInfoBean)
                    startActivity(intent)
                } else if ("2" == apply_status) {
                    val intent = Intent(mContext, AttestActivity::class.java)
                    intent.putExtra("type", "商家")
                    startActivityForResult(intent, 200)
                } else if ("4" == apply_status) {
                    val intent = Intent(mContext, AttestActivity::class.java)
                    intent.putExtra("type", "达人")
                    intent.putExtra("userInfoBean", userInfoBean)
                    startActivityForResult(intent, 200)
                } else if ("3" == apply_status) {
                    val intent = Intent(mContext, AttestIngActivity::class.java)
                    startActivity(intent)
                }
            }else{
                // The store details come only with the store profile; an approved store reached
                // through the personal profile has none to show.
                if ("1" == apply_status && ::storeInfoBean.isInitialized) {//已认证
                    val intent = Intent(mContext, HaveAttestActivity::class.java)
                    intent.putExtra("storeInfoBean", storeInfoBean)
                    startActivity(intent)
                }else if ("3" == apply_status) {//认证中
                    val intent = Intent(mContext, AttestIngActivity::class.java)
                    startActivity(intent)
                }else if ("4" == apply_status) {//未认证通过
                    val intent = Intent(mContext, AttestActivity::class.java)
                    // Only the personal profile carries the application to fill the form with.
                    if (::userInfoBean.isInitialized) intent.putExtra("storeInfoBean", userInfoBean)
                    intent.putExtra("type", "商家")
                    startActivityForResult(intent, 200)
                }
            }
        }

        // These three filters do not rebuild the pager. They replace the arguments of the page at
        // pos and call its onResume directly so it reloads; before the profile has built the pages
        // they do nothing. checkType "1" means personal pages, which take type 0/1/2. Store pages
        // take shopType 0/2/3.
        tv_all.setOnClickListener {
            // mFragments stays empty until getData runs, and this guard also covers a pos left
            // over from a longer tab list.
            if (pos !in mFragments.indices) return@setOnClickListener
            tv_all.setTextColor(mContext.getResources().getColor(R.color.color_33))
            tv_dyn.setTextColor(mContext.getResources().getColor(R.color.color_99))
            tv_diary.setTextColor(mContext.getResources().getColor(R.color.color_99))
            tv_all.paint.isFakeBoldText = true
            tv_dyn.paint.isFakeBoldText = false
            tv_diary.paint.isFakeBoldText=false
            // Personal pages get dynamic_type from the selected tab. For example, after tab 1 is
            // selected dynamic_type is "2", so this sends dynamic_type "2" with type "0".
            if("1"==checkType){
                val bundle = Bundle()
                bundle.putString("dynamic_type", dynamic_type)
                bundle.putString("type", "0")
                bundle.putString("uid", UserInfoUtils.getUserInfoData()?.id)
                mFragments.get(pos).setArguments(bundle)
                mFragments.get(pos).onResume()

            }else{
                // The store branch's bundle carries only shopType, which replaces whatever
                // arguments that page had before.
                val bundle = Bundle()
                bundle.putString("shopType", "0")
                mFragments.get(pos).setArguments(bundle)
                mFragments.get(pos).onResume()
            }

        }
        tv_dyn.setOnClickListener {
            if (pos !in mFragments.indices) return@setOnClickListener
            tv_all.setTextColor(mContext.getResources().getColor(R.color.color_99))
            tv_dyn.setTextColor(mContext.getResources().getColor(R.color.color_33))
            tv_diary.setTextColor(mContext.getResources().getColor(R.color.color_99))
            tv_dyn.paint.isFakeBoldText = true
            tv_diary.paint.isFakeBoldText = false
            tv_all.paint.isFakeBoldText = false
            if("1"==checkType){
                val bundle = Bundle()
                bundle.putString("dynamic_type", dynamic_type)
                bundle.putString("type", "1")
                bundle.putString("uid", UserInfoUtils.getUserInfoData()?.id)
                mFragments.get(pos).setArguments(bundle)
                mFragments.get(pos).onResume()
            }else{
                val bundle = Bundle()
                bundle.putString("shopType", "2")
                mFragments.get(pos).setArguments(bundle)
                mFragments.get(pos).onResume()
            }

        }

        tv_diary.setOnClickListener {
            if (pos !in mFragments.indices) return@setOnClickListener
            tv_diary.setTextColor(mContext.getResources().getColor(R.color.color_33))
            tv_dyn.setTextColor(mContext.getResources().getColor(R.color.color_99))
            tv_all.setTextColor(mContext.getResources().getColor(R.color.color_99))
            tv_diary.paint.isFakeBoldText = true
            tv_dyn.paint.isFakeBoldText=false
            tv_all.paint.isFakeBoldText=false
            if("1"==checkType){
                val bundle = Bundle()
                bundle.putString("dynamic_type", dynamic_type)
                bundle.putString("type", "2")
                bundle.putString("uid", UserInfoUtils.getUserInfoData()?.id)
                mFragments.get(pos).setArguments(bundle)
                mFragments.get(pos).onResume()
            }else{
                val bundle = Bundle()
                bundle.putString("shopType", "3")
                mFragments.get(pos).setArguments(bundle)
                mFragments.get(pos).onResume()
            }

        }

        // verticalOffset is 0 when the bar is fully expanded and negative once it starts to
        // collapse, so v_line shows whenever any part of the header has scrolled away.
        app_barlayout.addOnOffsetChangedListener(object : AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout> {
            override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
                if (verticalOffset >= 0) {
                    v_line.visibility = View.GONE
                } else {
                    v_line.visibility = View.VISIBLE
                }
            }
        })


        // lat and lng are the halves split from latlng; all three stay empty strings if no profile
        // has supplied coordinates.
        tv_address.setOnClickListener {
            val intent=Intent(mContext,AdressDelActivity::class.java)
            intent.putExtra("address",tv_address.text.toString())
            intent.putExtra("latlng",latlng)
            intent.putExtra("lng",lng)
            intent.putExtra("lat",lat)
            startActivity(intent)
        }


        // Posting defers the cast until after layout, when CoordinatorLayout has attached the
        // AppBarLayout's default behavior. A canDrag of true lets the user drag the bar by
        // touching it directly.
        app_barlayout.post {
            val layoutParams = app_barlayout.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = layoutParams.behavior as AppBarLayout.Behavior//拿到相应的behavior
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    //返回值就可以控制appbar是否可以拖动
                    return true
                }
            })
        }

    }

    // Picks the store or the personal branch in the certification label and in the edit intent. It
    // keeps its last value when a status maps to no branch.
    var isStore = false
    // is_store 0 loads the personal profile; any other value loads the store profile for store_id.
    // An exception thrown while building either request, such as from a !! on a missing id or
    // token, is caught and ignored, leaving the screen as it was.
    override fun onJudgmentSuccess(bean: JudgmentBean) {
        try{
            if (bean.getIs_store()==0){
                lin_merchant.setVisibility(View.GONE)
                im_bc.setVisibility(View.VISIBLE)
                banner.setVisibility(View.GONE)

                mPresenter.getUserInfo(UserInfoUtils.getUserInfoData()?.id!!,UserInfoUtils.getToken()!!,UserInfoUtils.getUserInfoData()?.id!!)
            }else{
                lin_merchant.setVisibility(View.VISIBLE)
                im_bc.setVisibility(View.GONE)
                banner.setVisibility(View.VISIBLE)

                mPresenter.getStoreInfo(UserInfoUtils.getToken()!!,UserInfoUtils.getUserInfoData()?.id!!,""+bean.getStore_id(),UserInfoUtils.getUserInfoData()?.id!!)
            }
        }catch (e:Exception){

        }
    }

    override fun onStoreInfoSuccess(bean: StoreInfoBean) {
        this.storeInfoBean=bean
        // Cleared first because this runs on every resume; without it each reload would append
        // five more titles.
        selectBeans.clear()
        // latlng is split at its first comma, e.g. "30.1,120.2" gives lat "30.1" and lng "120.2".
        // An empty value keeps the previous coordinates.
        if (!StringUtils.isEmpty(bean.getLatlng())){
            latlng=bean.getLatlng()
            var i=latlng.indexOf(",")
            lat=latlng.substring(0,i)
            i=latlng.indexOf(",")+1
            lng=latlng.substring(i)
        }
        tv_name.text=bean.getStore_name()
        tv_signature.text=bean.getSignature()
        // Visibility follows store_address while the text shown is company_address; nothing here
        // hides the icon again.
        if (!StringUtils.isEmpty(bean.getStore_address())){
            im_location.visibility=View.VISIBLE
        }
        tv_address.text=bean.getCompany_address()
        ImageLoader.loadHead(mContext,im_head,bean.getLogo())
        tv_attend_num.text=bean.getFocused_count()
        tv_attended_num.text=bean.getCollect_count().toString()
        tv_tem_num.text=""+bean.getZan()
        tv_look.text=""+bean.getBrowse()

        // Store status 4 (pending) maps to apply_status "3", 5 (rejected) to "4", and 6 (approved)
        // to "1", as in onUserInfoSuccess. Only status 6 shows the shop-data row. Any other status
        // leaves isStore and apply_status as they were.
        if("4"==bean.getStatus()){//未认证
            isStore=true
            tv_cert_status.text="${bean.getStore_type()}-认证中>"
            apply_status="3"
        }else if("5"==bean.getStatus()){//不通过
            isStore=true
            apply_status="4"
            tv_cert_status.text="${bean.getStore_type()}-未通过>"
        }else if("6"==bean.getStatus()){//通过
            lin_shop_data.visibility=View.VISIBLE
            isStore=true
            apply_status="1"
            lin_merchant.visibility=View.VISIBLE
            tv_cert_status.text="${bean.getStore_type()}-已认证>"
        }
        if(!StringUtils.isEmpty(bean.getStore_images())){
            // The list is refilled in place; the banner and the preview both use this same list.
            // With 3 images the counter starts at "1/3" and reads "2/3" when page index 1 is
            // selected.
            data_banner.clear()
            for(i in 0..bean.getStore_images().size-1){
                data_banner.add(bean.getStore_images()[i])
            }
            tv_count.visibility=View.VISIBLE
            tv_count.text="1/"+data_banner.size.toString()
            // Each slide stays for 3000 ms before the banner advances.
            banner.setDelayTime(3000).setBannerStyle(0)
                    .setImageLoader(BannerImageLoader())//设置图片加载器
                    .setOnBannerListener {
                        // A tap opens a full-screen preview at the tapped index over the same
                        // image list, with drag-to-close on and the download button hidden.
                        ImagePreview.getInstance()
                                .setContext(mContext)
                                .setIndex(it)
                                .setImageList(data_banner)
                                .setEnableDragClose(true)
                                .setShowDownButton(false)
                                .start()
                    }.setImages(data_banner).start()
            banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    tv_count.text="${position+1}/${data_banner.size}"
                }
            })

        }

        // Five store tabs. getData's store branch matches on text only, so the repeated type "3"
        // on the last three does not change which page is built.
        val bean1= SelectBean()
        bean1.text="主页"
        bean1.type="1"

        val bean2= SelectBean()
        bean2.text="产品"
        bean2.type="2"

        val bean3= SelectBean()
        bean3.text="明星团队"
        bean3.type="3"

        val bean4= SelectBean()
        bean4.text="案例"
        bean4.type="3"


        val bean5= SelectBean()
        bean5.text="评论"
        bean5.type="3"

        selectBeans.add(bean1)
        selectBeans.add(bean2)
        selectBeans.add(bean3)
        selectBeans.add(bean4)
        selectBeans.add(bean5)


        // Runs after storeInfoBean is assigned above, because three store pages read its store id.
        getData("2")
    }

    override fun lazyLoad() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    // Both requests go out on every resume while logged in, so the header, tabs and pages are
    // rebuilt each time the screen returns.
    override fun onResume() {
        super.onResume()
        if (UserInfoUtils.isLogin()!!){
            mPresenter.readStatus(UserInfoUtils.getToken()!!)
            UserInfoUtils.getUserInfoData()?.id?.let { mPresenter.judgmentUserInfo(it) }
        }
    }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    // Empty until a profile arrives; the profile callbacks set it to "1", "2", "3" or "4" as read
    // by the certification label.
    var apply_status = ""
    override fun onUserInfoSuccess(bean: PersonalBean) {
        this.userInfoBean=bean
        selectBeans.clear()
        // Same first-comma split as in onStoreInfoSuccess.
        if (!StringUtils.isEmpty(bean.latlng)){
            latlng=bean.latlng!!
            var i=latlng.indexOf(",")
            lat=latlng.substring(0,i)
            i=latlng.indexOf(",")+1
            lng=latlng.substring(i)
        }
        tv_name.text=bean.nickname
        tv_signature.text=bean.signature
        if (!StringUtils.isEmpty(bean.address)){
            im_location.visibility=View.VISIBLE
        }
        tv_address.text=bean.address
        ImageLoader.loadHead(mContext,im_head,bean.avatar)
        ImageLoader.loadImage(mContext,im_bc,bean.background)

        tv_attend_num.text=bean.focused_count
        tv_attended_num.text=bean.collect_count
        tv_tem_num.text=""+bean.zan
        tv_look.text=""+bean.browse

        // Both statuses at "-1" means no application of either kind.
        if ("-1"==bean.store_status && "-1"==bean.daren_status){
            isStore=false
            apply_status="2"
            tv_cert_status.text="暂未认证>"
        }else{
            // A store status above -1 takes precedence over the other status. toInt throws on a
            // non-numeric value. Store status 4 leaves isStore unchanged, unlike 5 and 6.
            if (bean.store_status!!.toInt() > -1){
                if ("4"==bean.store_status){
                    tv_cert_status.text=bean.store_type+"-认证中>"
                    apply_status="3"
                }else if ("5"==bean.store_status){
                    isStore=true
                    apply_status="4"
                    tv_cert_status.text=bean.store_type+"-未通过>"
                }else if ("6"==bean.store_status){
                    isStore=true
                    apply_status="1"
                    lin_merchant.visibility=View.VISIBLE
                    tv_cert_status.text=bean.store_type+"-已认证>"
                }
            }else{
                // Here 0 maps to apply_status "3", 1 to "1" and 2 to "4". For example,
                // store_status "-1" with daren_status "1" gives isStore false, apply_status "1"
                // and the label daren_type + "-已认证>".
                if (bean.daren_status!!.toInt() > -1){
                    if ("0"==bean.daren_status){
                        tv_cert_status.text=bean.daren_type+"-认证中>"
                        apply_status="3"
                    }else if ("1"==bean.daren_status){
                        isStore=false
                        apply_status="1"
                        tv_cert_status.text=bean.daren_type+"-已认证>"
                    }else if ("2"==bean.daren_status){
                        isStore=false
                        apply_status="4"
                        tv_cert_status.text=bean.daren_type+"-未通过>"
                    }
                }
            }
        }

        // Three personal tabs; each type becomes the dynamic_type of its MineChildFragment in
        // getData.
        val bean1= SelectBean()
        bean1.text="主页"
        bean1.type="1"
        val bean2= SelectBean()
        bean2.text="收藏"
        bean2.type="2"
        val bean3= SelectBean()
        bean3.text="赞过"
        bean3.type="3"

        selectBeans.add(bean1)
        selectBeans.add(bean2)
        selectBeans.add(bean3)
        getData("1")
    }

    override fun onDynamicListSuccess(list: List<DynListBean>) {
        TODO("Not yet implemented")
    }

    // Tab titles for the current profile; both profile callbacks clear and refill it before
    // calling getData.
    var selectBeans: ArrayList<SelectBean> = ArrayList<SelectBean>()
    // Replaced with a fresh list on each getData, so the filters always address the current pages
    // by pos.
    var mFragments: MutableList<Fragment> = ArrayList()
    // Tracks the selected personal tab: position 0 gives "1", 1 gives "2", 2 gives "3". The
    // filters resend it.
    var dynamic_type = "1"
    // A type of "1" builds personal pages; any other value builds store pages. It records type in
    // checkType, which the filters use to choose their bundle shape.
    fun getData(type: String) {
        checkType=type
        mFragments = ArrayList()
        if("1"==type){
            for (bean in selectBeans) {
                val fragment = MineChildFragment()
                val bundle = Bundle()
                // Each page starts with type "0", the value tv_all sends.
                bundle.putString("dynamic_type", bean.type)
                bundle.putString("type", "0")
                bundle.putString("uid", UserInfoUtils.getUserInfoData()?.id)
                fragment.setArguments(bundle)
                mFragments.add(fragment)
            }
        }else{
            // Store pages are chosen by tab title. A title matching no branch adds no page.
            for (i in 0..selectBeans.size-1) {
                if("主页"==selectBeans.get(i).text){
                    val fragment = MineShopChildFragment()
                    val bundle = Bundle()
                    bundle.putString("shopType", "0")
                    fragment.setArguments(bundle)
                    mFragments.add(fragment)
                }else if("产品"==selectBeans.get(i).text){
                    val fragment = ProductFragment()
                    val bundle = Bundle()
                    bundle.putString("store_id",storeInfoBean.getStore_id())
                    fragment.setArguments(bundle)
                    mFragments.add(fragment)
                }else if("明星团队"==selectBeans.get(i).text){
                    val fragment = TeamFragment()
                    val bundle = Bundle()
                    bundle.putString("store_id",storeInfoBean.getStore_id())
                    fragment.setArguments(bundle)
                    mFragments.add(fragment)
                }else if("案例"==selectBeans.get(i).text){
                    // CaseFragment is the only store page built without arguments.
                    val fragment = CaseFragment()
                    mFragments.add(fragment)
                }else if("评论"==selectBeans.get(i).text){
                    val fragment = CommentFragment()
                    val bundle = Bundle()
                    bundle.putString("store_id",storeInfoBean.getStore_id())
                    fragment.setArguments(bundle)
                    mFragments.add(fragment)
                }
            }
        }

        // The adapter gets both lists: the pages, and the titles that setUpTabBadge's custom tab
        // views come from.
        val adapter=MineFragmentAdapter(mContext,childFragmentManager,mFragments,selectBeans)
        vp.setAdapter(adapter)

        tablayout_lable.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            // Every tab's custom view is rebuilt first, then only the selected one is styled, so
            // the previous selection loses its bold text and line. For a store, the rel_dyn row
            // shows only on tab 0.
            override fun onTabSelected(tab: TabLayout.Tab) {
                setUpTabBadge(adapter)
                // The !! relies on setUpTabBadge having just given every tab a custom view.
                val dView = tab.customView!!.findViewById(R.id.line) as View
                val mTitle = tab.customView!!.findViewById(R.id.text) as TextView
                mTitle.setTextSize(16f)
                pos = tab.position
                if("1"==type){
                    rel_dyn.visibility=View.VISIBLE
                    if(tab.position==0){
                        dynamic_type = "1"
                        rel_dyn.visibility=View.VISIBLE
                    }else if(1==tab.position){
                        dynamic_type = "2"
                        rel_dyn.visibility=View.GONE
                    }else if(2==tab.position){
                        dynamic_type = "3"
                        rel_dyn.visibility=View.GONE
                    }
                }else{
                    if(tab.position==0){
                        rel_dyn.visibility=View.VISIBLE
                    }else{
                        rel_dyn.visibility=View.GONE
                    }
                }

                mTitle.paint.isFakeBoldText = true
                mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text))
                dView.setBackgroundResource(R.drawable.shape_line)
            }
        })

        // A limit equal to the page count keeps every page alive once it has been created.
        vp.setOffscreenPageLimit(mFragments.size);
        // setupWithViewPager replaces the tabs with ones built from the adapter.
        tablayout_lable!!.setupWithViewPager(vp)
        // The built-in indicator is hidden; the selected tab's own line view, styled in
        // onTabSelected, takes its place.
        tablayout_lable.setSelectedTabIndicatorHeight(0)
    }

    // lng, lat and latlng stay empty until a profile with coordinates arrives.
    var lng: String = ""
    var lat: String = ""
    var latlng:String=""
    var data_banner = ArrayList<String>()

    // Index of the selected tab, set in onTabSelected; the filters use it to reach the visible
    // page.
    var pos = 0
    var type = "1"
    var shopType="2"
    // Empty until getData runs; the filters treat any value other than "1" as store pages.
    var checkType=""
    // Gives every tab a fresh view from the adapter, so no styling from an earlier selection
    // survives. Each old view is first detached from its parent. getTabAt!! assumes there are at
    // least as many tabs as pages.
    private fun setUpTabBadge(mPagerAdapter:MineFragmentAdapter) {
        val size = mFragments.size
        for (j in 0 until size) {
            val tab: TabLayout.Tab = tablayout_lable!!.getTabAt(j)!!
            if (tab.customView != null) {
                val parent = tab.customView!!.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(tab.customView)
                }
            }
            tab.customView = mPagerAdapter.getTabItemView(j)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the edit-profile request is handled. The address is replaced only when the returned
        // value is non-empty, so an empty result keeps the old text.
        if (300==requestCode){
            if (data!=null){
                ImageLoader.loadHead(mContext,im_head,data.getStringExtra("avatar"))
                ImageLoader.loadImage(mContext,im_bc,data.getStringExtra("background"))
                tv_name.text=data.getStringExtra("nickname")
                tv_signature.text=data.getStringExtra("signature")
                if (!StringUtils.isEmpty(data.getStringExtra("address"))){
                    im_location.visibility=View.VISIBLE
                    tv_address.text=data.getStringExtra("address")
                }
            }
        }
    }


    override fun onReadStatusSuccess(bean: ReadStatusBean) {
        // An is_read of 0 shows both unread markers; any other value hides them.
        if (bean.getIs_read()==0){
            tv_tem_2.visibility=View.VISIBLE
            tv_tem.visibility=View.VISIBLE
        }else{
            tv_tem_2.visibility=View.GONE
            tv_tem.visibility=View.GONE
        }
    }

    override fun onVideoListSuccess(bean: TiktokBean) {
        TODO("Not yet implemented")
    }

    override fun onStoreCaseSuccess(list: List<DynListBean>) {
        TODO("Not yet implemented")
    }

    override fun onAttendSuccess(info: String) {
        TODO("Not yet implemented")
    }

}
