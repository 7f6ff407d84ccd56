/*
 * Shows another user's profile page. initView reads the "uid" extra, takes the token and the
 * viewer's id from UserInfoUtils, and asks MinePresenter for that user's info; the presenter
 * answers through the MineContract.View callbacks. onUserInfoSuccess fills the header, styles the
 * follow and certification labels, builds three tab entries and calls getData, which creates one
 * MineChildFragment per entry and wires them to the ViewPager and TabLayout. pos and dynamic_type
 * follow the selected tab and are read by the two filter buttons, attendType carries the follow
 * state between onUserInfoSuccess and onAttendSuccess, and isAttend decides whether the back
 * button returns RESULT_OK.
 */
package com.dorromex.beebuild.ui.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.net.UrlUtils
import com.dorromex.beebuild.ui.home.DynListBean
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.msg.ReadStatusBean
import com.dorromex.beebuild.ui.mine.chat.ChatActivity
import com.dorromex.beebuild.ui.mine.editinfo.PersonalBean
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.beebuild.wedget.SelectBean
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_home_page.*

import unnamed.SharePopup

class HomePageActivity : BaseKActivity(), MineContract.View {

    /**
     * Created on first use in initView, which attaches this activity as its view before the first
     * request is sent.
     */
    val mPresenter by lazy { MinePresenter(this)  }
    /**
     * Assigned only in onUserInfoSuccess, so code that runs earlier must check isInitialized
     * before reading it.
     */
    lateinit var userInfoBean: PersonalBean
    /**
     * Becomes true after any successful follow or unfollow and stays true for the rest of the
     * screen's life.
     */
    var isAttend = false
    var uid = ""
    var type = ""
    var token = ""
    /**
     * The viewer's own id, or "0" when nobody is logged in; sent along with getUserInfo.
     */
    var my_user_id : String  = ""
    /**
     * Index of the selected tab, written in onTabSelected; the two filter buttons use it to pick
     * the fragment to reload.
     */
    var pos : Int = 0
    var apply_status : String  = ""
    var selectBeans = ArrayList<SelectBean>()
    var mFragments: MutableList<Fragment> = mutableListOf()
    /**
     * Set to "1", "2" or "3" for tabs 0, 1 and 2 in onTabSelected.
     */
    var dynamic_type = "1" //动态 1 主页 2 收藏 3 赞过
    /**
     * The action sent with attend: "1" while the profile is not followed (is_collect "0") and "2"
     * while it is; onAttendSuccess flips it after each success.
     */
    var attendType = "1"

    override fun onJudgmentSuccess(bean: JudgmentBean) {
        TODO("Not yet implemented")
    }

    override fun layoutId(): Int {
        return R.layout.activity_home_page
    }

    override fun initData() {
    }

    override fun initView() {
        mPresenter.attachView(this)
        uid = intent.getStringExtra("uid")
        // A logged-in viewer sends their token and own id, and the follow row appears only when
        // the shown uid is not their own.
        if(UserInfoUtils.isLogin()){
            token = UserInfoUtils.getToken()!!
            my_user_id = UserInfoUtils.getUserInfoData().id!!
            if(null != UserInfoUtils.getUserInfoData() && uid != UserInfoUtils.getUserInfoData().id ){
                lin_attend.setVisibility(View.VISIBLE)
            }
        }else{
            // A logged-out viewer keeps an empty token and sends "0" as their id.
            my_user_id = "0"
        }
        // The reply arrives in onUserInfoSuccess, which is also where the tabs get built.
        mPresenter!!.getUserInfo(uid,token,my_user_id)

        // mFragments[pos] exists only after onUserInfoSuccess has run getData, so a tap before that
        // does nothing. New arguments are set on the current tab's fragment and onResume is called
        // so it reloads with type "1".
        tv_dyn.setOnClickListener {
            if (pos !in mFragments.indices) return@setOnClickListener
            tv_dyn.setTextColor(mContext.resources.getColor(R.color.color_33))
            tv_diary.setTextColor(mContext.resources.getColor(R.color.color_99))
            val bundle = Bundle()
            bundle.putString("dynamic_type", dynamic_type)
            // The two filter buttons differ only in this "type" value ("1" here, "2" for tv_diary)
            // and in which label is highlighted.
            bundle.putString("type", "1")
            bundle.putString("uid", uid)
            mFragments[pos].setArguments(bundle)
            mFragments[pos].onResume()
        }
        tv_diary.setOnClickListener {
            if (pos !in mFragments.indices) return@setOnClickListener
            tv_diary.setTextColor(mContext.resources.getColor(R.color.color_33))
            tv_dyn.setTextColor(mContext.resources.getColor(R.color.color_99))
            val bundle = Bundle()
            bundle.putString("dynamic_type", dynamic_type)
            bundle.putString("type", "2")
            bundle.putString("uid", uid)
            mFragments[pos].setArguments(bundle)
            mFragments[pos].onResume()
        }

        tv_cert_status.setOnClickListener {

        }
        image_back.setOnClickListener {
            // The caller learns of a follow change through RESULT_OK; without one the screen
            // finishes with no result set.
            if(isAttend){
                val intent = Intent()
                intent.putExtra("成功", "成功")
                setResult(Activity.RESULT_OK, intent)
            }

            finish()
        }

        app_barlayout.addOnOffsetChangedListener(object : AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout> {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // verticalOffset is 0 when the bar is fully expanded and negative as it collapses,
                // so the divider shows as soon as the header moves by a single pixel.
                if (verticalOffset >= 0) {
                    v_line.setVisibility(View.GONE)
                } else {
                    v_line.setVisibility(View.VISIBLE)
                }
            }
        })

        tv_attend.setOnClickListener {
            // The button is not restyled here; text, background and attendType change only in
            // onAttendSuccess once the server confirms.
            mPresenter.attend(UserInfoUtils.getToken()!!, "",attendType,uid)
        }
        // Chat and share need the user info, so a tap before it has loaded does nothing.
        lin_chat.setOnClickListener {
            if (!::userInfoBean.isInitialized) return@setOnClickListener
            val intent  = Intent(mContext,ChatActivity::class.java)
            intent.putExtra("name",userInfoBean.nickname)
            intent.putExtra("to_uid",userInfoBean.uid)
            startActivity(intent)
        }
        im_share.setOnClickListener {
            if (!::userInfoBean.isInitialized) return@setOnClickListener
            XPopup.Builder(mContext)
                .enableDrag(true)
                .asCustom(mContext?.let {
                    SharePopup(it, object : SharePopup.DialogDelegate {
                        override fun onCallContent(type: String) {
                            // The channel picked in the popup arrives as type; the title is the
                            // nickname plus a suffix, and the link is HOME_PEOPLE_SHARE followed
                            // by the user's uid.
                            ShareClickListener.sharePage(this@HomePageActivity, type, "${userInfoBean.nickname}的主页",
                                    UrlUtils.HOME_PEOPLE_SHARE + userInfoBean.uid, userInfoBean.avatar)
                        }
                    })
                })
                .show()
        }

    }

    override fun onUserInfoSuccess(bean: PersonalBean) {
        userInfoBean = bean
        // Cleared first so that a repeated callback rebuilds three entries instead of appending
        // another three.
        selectBeans.clear()
        tv_name.setText(bean.nickname)
        tv_signature.setText(bean.signature)
        // The location icon only ever becomes visible here; an empty address leaves it as the
        // layout set it.
        if(!StringUtils.isEmpty(bean.address)!!){
            im_location.setVisibility(View.VISIBLE)
        }
        tv_address.setText(bean.address)
        ImageLoader.loadHead(mContext, im_head, bean.avatar)
        ImageLoader.loadImage(mContext, im_bc, bean.background)
        tv_attend_num.setText(bean.focused_count)
        tv_attended_num.setText(bean.collect_count)
        tv_tem_num.setText("" + bean.zan)
        tv_look.setText(""+bean.see_num)
        // is_collect "0" means not followed, giving the follow style and attendType "1"; any other
        // value gives the followed style and "2". The button text is not changed here.
        if("0" == bean.is_collect){
            tv_attend.setTextColor(mContext.getResources().getColor(R.color.white))
            tv_attend.setBackgroundResource(R.drawable.shape_on_key_bc)
            attendType = "1"
        }else{
            tv_attend.setTextColor(mContext.getResources().getColor(R.color.white))
            tv_attend.setBackgroundResource(R.drawable.shape_attend_yes)
            attendType = "2"
        }
        // daren_status is parsed as an int. "0" shows "in review" and sets apply_status "3", "1"
        // sets "1", and "2" sets "2"; a value such as "5" matches no branch and leaves both the
        // label and apply_status as they were, while any negative value sets "2" and shows the
        // uncertified label.
        if (bean.daren_status!!.toInt()>-1){
            if("0"==bean.daren_status){
                tv_cert_status.setText(bean.daren_type+"-"+"认证中")
                apply_status = "3"
            }else if("1"==bean.daren_status){
                apply_status = "1"
                tv_cert_status.setText(bean.daren_type+"-"+"已认证")
            }else if("2"==bean.daren_status){
                apply_status = "2"
                tv_cert_status.setText(bean.daren_type+"-"+"未通过")
            }
        }else{
            apply_status = "2"
            tv_cert_status.setText("暂未认证>")
        }
        // The order fixes the tab positions: 0, 1 and 2 carry types "1", "2" and "3", matching the
        // mapping in onTabSelected.
        var selectBean = SelectBean()
        selectBean.text = "主页"
        selectBean.type = "1"
        var selectBean2 = SelectBean()
        selectBean2.text = "收藏"
        selectBean2.type = "2"
        var selectBean3 = SelectBean()
        selectBean3.text = "赞过"
        selectBean3.type = "3"
        selectBeans.add(selectBean)
        selectBeans.add(selectBean2)
        selectBeans.add(selectBean3)
        getData()
    }

    fun getData() {
        // A new list replaces the old fragments, and the click handlers index into whatever list
        // is current.
        mFragments = ArrayList()
        for (bean in selectBeans){
            val fragment = MineChildFragment()
            val bundle = Bundle()
            bundle.putString("dynamic_type", bean.type)
            bundle.putString("type", type)
            bundle.putString("uid", uid)
            fragment.setArguments(bundle)
            mFragments.add(fragment)
        }
        val adapter = MineFragmentAdapter(mContext,supportFragmentManager,mFragments,selectBeans)
        //设置适配器
        vp.setAdapter(adapter)

        tablayout_lable.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {


            override fun onTabSelected(tab: TabLayout.Tab) {
                // Every tab's custom view is first replaced with a fresh one from getTabItemView,
                // and then only the selected tab's view gets the bold, coloured and underlined
                // style.
                setUpTabBadge(adapter)
                val mView: View = tab.customView!!.findViewById<View>(R.id.line)
                val  mLabTxt : TextView = tab.customView!!.findViewById<TextView>(R.id.text)
                mLabTxt.textSize = 16F //选择状态下的字体大小
                // pos and dynamic_type stay in step, so a filter button reloads the visible tab
                // with its own dynamic_type.
                pos = tab.position
                if(tab.position==0){
                    dynamic_type = "1"
                }else if(1==tab.position){
                    dynamic_type = "2"
                }else if(2==tab.position) {
                    dynamic_type = "3"
                }
                mLabTxt.paint.setFakeBoldText(true)
                mLabTxt.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_text
                    )
                ) //自定义选中字体颜色
                mView.setBackgroundResource(R.drawable.shape_line)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {


            }

            override fun onTabReselected(tab: TabLayout.Tab) {



            }

        })
        // A limit equal to the page count (3) keeps every page alive, not just the neighbours of
        // the current one.
        vp.offscreenPageLimit = mFragments.size
        tablayout_lable.setupWithViewPager(vp)
        // A height of 0 hides the built-in indicator; the "line" view inside each custom tab,
        // styled in onTabSelected, marks the selected tab instead.
        tablayout_lable.setSelectedTabIndicatorHeight(0)//底部线的高
    }

    /**
     * Rebuilds the custom view of each tab from the adapter, one per fragment in mFragments.
     */
    private fun setUpTabBadge(mPagerAdapter:MineFragmentAdapter) {
        for (index in 0 until mFragments.size) {
            val tab = tablayout_lable.getTabAt(index)!! // 通过下标获取到对应的Tab
            val customView: View? = tab?.customView
            // An old custom view that is still attached is taken out of its parent before a new
            // view takes its place.
            customView?.let {
                val parent: ViewParent? = customView.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(customView)
                }
            }

            tab.customView = mPagerAdapter.getTabItemView(index)
        }
    }

    override fun onAttendSuccess(info: String) {//关注
        showToast(info)
        isAttend = true
        // A follow (attendType "1") shows the followed style and arms the next tap to send "2"; an
        // unfollow restores the follow style and resets to "1".
        if("1" == attendType){
            tv_attend.setText("已关注")
            tv_attend.setBackgroundResource(R.drawable.shape_attend_yes)
            tv_attend.setTextColor(mContext.getResources().getColor(R.color.color_50c))
            attendType = "2"
        }else{
            tv_attend.setText("关注")
            tv_attend.setTextColor(mContext.getResources().getColor(R.color.white))
            tv_attend.setBackgroundResource(R.drawable.shape_line)
            attendType = "1"
        }

    }

    override fun onFail(msg: String) {
        TODO("Not yet implemented")
    }
    override fun useImmersionBar(): Boolean {
        return true
    }


    override fun onDynListSuccess(list: List<DynListBean>) {
        TODO("Not yet implemented")
    }

    override fun onVideoListSuccess(bean: TiktokBean) {
    }

    override fun onDynamicListSuccess(list: List<DynListBean>) {
    }

    override fun onReadStatusSuccess(bean: ReadStatusBean) {
        TODO("Not yet implemented")
    }

    override fun onStoreInfoSuccess(bean: StoreInfoBean) {

    }

    override fun onStoreCaseSuccess(list: List<DynListBean>) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 200 with returned data and a logged-in viewer triggers
        // judgmentUserInfo with the viewer's own id; the presenter replies through
        // onJudgmentSuccess.
        if (200 == requestCode) {
            if (null != data&& UserInfoUtils.isLogin()) {
                UserInfoUtils.getUserInfoData().id?.let { mPresenter.judgmentUserInfo(it) }
            }
        }
    }



}
