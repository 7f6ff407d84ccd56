/*
 * Hosts the home screen: six HomeItemFragment pages, each given a "type" argument, sit in a
 * ViewPager bound to a TabLayout whose selected tab is restyled on every selection. On resume a
 * logged-in user's unread-message status is requested through EntryPresenter, and the result shows
 * or hides the tv_tem badge. The scan button asks for camera permission and starts CaptureActivity
 * for a result. The returned string is Base64-decoded and parsed as a ScanCodeBean to open either
 * a user home page or a shop page. A one-shot "关注" preference decides whether the pager opens on
 * the first tab instead of the second.
 */
package com.dorromex.beebuild.ui.home

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.gson.Gson
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.ui.home.msg.MsgActivity
import com.dorromex.beebuild.ui.home.msg.ReadStatusBean
import com.dorromex.beebuild.ui.home.search.SearchActivity
import com.dorromex.beebuild.ui.mine.HomePageActivity
import com.dorromex.beebuild.ui.shop.ShopDetailActivity
import com.dorromex.beebuild.util.PreferencesUtils
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.beebuild.util.utilcode.ToastUtils
import com.dorromex.beebuild.wedget.SelectBean
import com.dorromex.beebuild.wedget.scanner.CaptureActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.fragment_home.*

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class HomeFragment : BaseKFragment(), EntryContract.View {

    /**
     * Tab definitions in pager order; initViewPager appends to it, so it holds six entries after
     * one call.
     */
    var selectBeans: ArrayList<SelectBean> = ArrayList()
    var mFragments: MutableList<Fragment> = ArrayList()
    private val titleData = ArrayList<String>()
    /**
     * Created on first use, which is in initView, so the fragment must be attached to an activity
     * by then.
     */
    private val mPresenter by lazy {
        EntryPresenter(activity!!)
    }
    /**
     * Starting page of the pager: 1 by default, set to 0 in initView when the "关注" preference is
     * non-empty.
     */
    var index: Int = 1

    override fun lazyLoad() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the badge follows messages read on other screens; the token is
        // asserted non-null once isLogin() is true.
        if (UserInfoUtils.isLogin()) mPresenter.readStatus(UserInfoUtils.token!!);
    }

    override fun onReadStatusSuccess(bean: ReadStatusBean) {
        // Only is_read == 0 shows the badge; any other value hides it.
        if (bean.is_read == 0) {
            //未读
            tv_tem.visibility = View.VISIBLE
        } else {
            tv_tem.visibility = View.GONE
        }
    }

    override fun initView() {
        mPresenter!!.attachView(this)
        var type: String = PreferencesUtils.getString(mContext, "关注", "")
        // initViewPager clears this preference again, so a non-empty value sends only the next
        // creation of this screen to the first tab.
        if (!StringUtils.isEmpty(type)) {
            index = 0
        }
        initViewPager()
        lin_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                startActivity(Intent(mContext, SearchActivity::class.java))
            }
        })
        im_msg.setOnClickListener {
            startActivity(Intent(mContext, MsgActivity::class.java))
        }
        image_scan.setOnClickListener {
            initPermission(1)
        }

    }
    val REQUEST_CODE = 11
    /**
     * scanType is passed to CaptureActivity unchanged; the scan button uses 1, and REQUEST_CODE
     * lets onActivityResult recognise the reply.
     */
    fun initPermission(scanType: Int) {
        //动态权限申请
        RxPermissions(this).request(Manifest.permission.CAMERA)
                .subscribe { aBoolean ->
                    if (aBoolean) {//申请的权限全部允许
                        // Reached only when the camera permission is granted; a denial just shows
                        // a toast.
                        val intent = Intent(activity, CaptureActivity::class.java)
                        intent.putExtra("scanType", scanType)
                        startActivityForResult(intent, REQUEST_CODE)
                    } else {
                        //只要有一个权限被拒绝，就会执行
                        ToastUtils.showShort("权限被禁止，无法使用")
                    }
                }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //扫描二维码/条码回传
        if (requestCode == REQUEST_CODE && data != null) {
            val bundle = data.extras
            if (bundle != null) {
                // result_type 1 carries a scanned string, 2 reports a failed scan, and any other
                // value is ignored.
                if (bundle.getInt("result_type") == 1) {
                    val scanned = bundle.getString("result_string")
                    // A code that is not base64 or not this app's JSON is reported as unreadable.
                    val bean = try {
                        // Catching RuntimeException also covers a missing result_string (the !!
                        // throws), invalid Base64 from Base64.decode and malformed JSON from Gson;
                        // each case leaves bean null so nothing is opened.
                        Gson().fromJson(decodeToString(scanned!!), ScanCodeBean::class.java)
                    } catch (e: RuntimeException) {
                        ToastUtils.showShort("解析二维码失败")
                        null
                    }
                    if (bean != null) {
                        // type 1 opens the user page with data as uid; every other type is treated
                        // as a shop and passes data as shop_id.
                        if (1 == bean.type) {//用户
                            var intent = Intent(mContext, HomePageActivity::class.java)
                            intent.putExtra("uid",bean.data)
                            startActivity(intent)
                        } else {//店铺
                            val intent = Intent(mContext, ShopDetailActivity::class.java)
                            intent.putExtra("shop_id",bean.data)
                            startActivity(intent)
                        }
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtils.showShort("解析二维码失败")
                }
            }

        }
    }

    /**
     * Encodes the input as UTF-8 bytes, Base64-decodes them with DEFAULT flags and rebuilds a
     * UTF-8 string; "" comes back only if the charset lookup fails, while invalid Base64 throws to
     * the caller.
     */
    fun decodeToString(str: String): String {
        var result = ""
        try {
            result = String(Base64.decode(str.toByteArray(charset("UTF-8")), Base64.DEFAULT), Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return result
    }

    fun initViewPager() {

        val followBean: SelectBean = SelectBean()
        followBean.text = "关注"
        followBean.type = "1"
        val recBean: SelectBean = SelectBean()
        recBean.text = "推荐"
        recBean.type = "2"
        val cityBean: SelectBean = SelectBean()
        cityBean.text = "同城"
        cityBean.type = "3"
        val caseBean: SelectBean = SelectBean()
        caseBean.text = "案例"
        caseBean.type = "4"
        val dynamicBean: SelectBean = SelectBean()
        dynamicBean.text = "动态"
        dynamicBean.type = "5"
        val diaryBean: SelectBean = SelectBean()
        diaryBean.text = "日记"
        diaryBean.type = "6"
        // Tabs go in the order 关注, 推荐, 动态, 案例, 同城, 日记, so by position the type values run 1, 2, 5,
        // 4, 3, 6 and the default index 1 lands on 推荐.
        selectBeans.add(followBean)
        selectBeans.add(recBean)
        selectBeans.add(dynamicBean)
        selectBeans.add(caseBean)
        selectBeans.add(cityBean)
        selectBeans.add(diaryBean)
        mFragments = ArrayList<Fragment>()
        for (bean in selectBeans) {
            var fragment = HomeItemFragment()
            var bundle = Bundle()
            bundle.putString("type", bean.type)
            fragment.arguments = bundle
            mFragments.add(fragment)
        }
        var adapter = HomeFragmentAdapter(mContext!!, childFragmentManager, mFragments, selectBeans)
        vp.adapter = adapter
        tablayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) { //选中了tab的逻辑
                // Rebuilds every tab's custom view first, which drops earlier styling and sets
                // customView before the non-null lookups below.
                setUpTabBadge(adapter)
                val line: View = tab.customView!!.findViewById(R.id.line)
                val tabText = tab.customView!!.findViewById<TextView>(R.id.text)
                tabText.textSize = 16f
                tabText.paint.setFakeBoldText(true)
                tabText.setTextColor(ContextCompat.getColor(mContext!!, R.color.color_text))
                line.setBackgroundResource(R.drawable.shape_line)


            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        // A limit equal to the page count (6) keeps every page alive once created instead of
        // destroying it when it scrolls away.
        vp?.offscreenPageLimit = mFragments.size
        //绑定
        tablayout.setupWithViewPager(vp)
        // Set after setupWithViewPager so the tab strip follows the chosen starting page.
        vp.currentItem = index
        PreferencesUtils.putString(mContext, "关注", "")
        tablayout.setSelectedTabIndicatorHeight(0)

    }

    /**
     * 设置TabItem
     */
    private fun setUpTabBadge(pagerAdapter: HomeFragmentAdapter) {
        // For each tab, the current custom view is detached from its parent and replaced with a
        // new one from the adapter; the !! on getTabAt expects a tab for every fragment.
        for (i in 0 until mFragments.size) {
            val tab: TabLayout.Tab = tablayout!!.getTabAt(i)!!
            val parent: ViewGroup? = tab.customView?.parent as ViewGroup?
            parent?.removeView(tab.customView)
            tab.customView = pagerAdapter.getTabItemView(i)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

}
