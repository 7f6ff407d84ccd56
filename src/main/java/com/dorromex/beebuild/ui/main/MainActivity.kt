/*
 * Hosts the app's main screen: four tab fragments share one container and are switched by hiding
 * and showing them, never by replacing them. initView attaches the presenter, then builds the tab
 * views and the fragments; the tab views must exist before the fragments are switched, because the
 * switching code reads both arrays together with currentTabIndex. The presenter reports back
 * through the contract callbacks: a version check may open an update dialog, and system parameters
 * are saved. A one-shot location request stores city and coordinates in preferences. A double back
 * press exits the app.
 */
package com.dorromex.beebuild.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.gyf.immersionbar.ImmersionBar
import com.dorromex.beebuild.App
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.checklist.ChecklistFragment
import com.dorromex.beebuild.ui.dynamics.PictureDynActivity
import com.dorromex.beebuild.ui.dynamics.VideoDynActivity
import com.dorromex.beebuild.ui.home.HomeFragment
import com.dorromex.beebuild.ui.login.LoginActivity
import com.dorromex.beebuild.ui.mine.MineFragment
import com.dorromex.beebuild.ui.mine.UserInfoBean
import com.dorromex.beebuild.ui.mine.sendinfo.SendInfoActivity
import com.dorromex.beebuild.ui.shop.ShopFragment
import com.dorromex.beebuild.util.PackageUtils
import com.dorromex.beebuild.util.PreferencesUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.beebuild.util.utilcode.ToastUtils
import com.dorromex.beebuild.util.xpoup.ReleaseSelectDialog
import com.lxj.xpopup.XPopup
import org.jetbrains.anko.startActivity

class MainActivity : BaseKActivity(), MainContract.View {

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast, because the current time minus 0 is far above 2000.
     */
    private var exitTime: Long = 0

    /**
     * Created on first access, which happens in initView through attachView.
     */
    val mPresenter by lazy { MainPresenter(this) }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun onVersionSuccess(bean: VersionBean) {
        // The server version string is parsed as an integer and compared with the installed
        // version code; for example, "12" against an installed 11 shows the dialog, and "11" shows
        // nothing.
        if (bean.android_version.toInt() > PackageUtils.getVersionCode(this)) {
            XPopup.Builder(this)
                    .asConfirm("版本更新", "发现新版本，是否需要更新?") {
                        // A plain VIEW intent on the download address lets the system pick
                        // whichever app handles that URI.
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse(bean.android_download_add)
                        startActivity(intent)
                    }
                    .show()
        }
    }

    override fun updateLocationSuccess() {
    }

    override fun onSystemParamsSuccess(bean: SystemParamsBean) {
        //保存系统配置
        UserInfoUtils.saveSystemConfig(bean)

    }

    override fun initView() {
        mPresenter.attachView(this)

        //注册tablayout
        initTab()
        //注册fragment
        initFragment()
        // Opening with this extra jumps straight to tab 2; that works only because initTab and
        // initFragment have already run above.
        if (intent.hasExtra("我的预约")) {
            setFragmentShow(2)
        }

        //是否登录
        if (!UserInfoUtils.isLogin()) {
            // When nobody is logged in, a user record whose id and token are empty strings is
            // written to storage.
            val userInfo = UserInfoBean()
            userInfo.id = ""
            userInfo.token = ""
            UserInfoUtils.saveUserInfoData(userInfo)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1315 starts location; the result code and data are not checked.
        if (requestCode == 1315) {
            location()
        }
    }

    /**
     * Created once in initFragment; their order in the fragments array defines tab indices 0 to 3.
     */
    lateinit var homeFragment: HomeFragment
    lateinit var shopFragment: ShopFragment
    lateinit var checklistFragment: ChecklistFragment
    lateinit var mineFragment: MineFragment

    /**
     * fragments and mTabs are indexed in parallel; index is the tab a click asks for, and
     * currentTabIndex is the tab being shown.
     */
    private lateinit var fragments: Array<Fragment>
    private lateinit var mTabs: Array<TextView?>
    private var index: Int = 0
    private var currentTabIndex: Int = 0

    /**
     * Replaced by a new client each time location() runs.
     */
    private var mLocationClient: LocationClient? = null
    fun getMLocationClient(): LocationClient? {
        return mLocationClient
    }

    fun setMLocationClient(locationClient: LocationClient?) {
        mLocationClient = locationClient
    }

    /**
     * Builds a fresh client, registers MyLocationListener on it, configures a single request (scan
     * span 0) with address and POI data in bd09ll coordinates, then starts it; results arrive
     * asynchronously in onReceiveLocation.
     */
    private fun location() {
        mLocationClient = LocationClient(applicationContext)
        mLocationClient?.registerLocationListener(MyLocationListener())
        val option = LocationClientOption()
        option.setIsNeedLocationPoiList(true)
        option.locationMode =
                LocationClientOption.LocationMode.Battery_Saving//设置定位模式，高精度，低功耗，仅设备
        option.setScanSpan(0)//0即仅定位一次
        option.isOpenGps = true//设置是否使用gps
        option.coorType = "bd09ll" // 设置返回值的坐标类型。
        option.setIsNeedAddress(true)
        option.isLocationNotify = true//设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(false)//定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程
        option.setIsNeedLocationDescribe(true)//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true)//设置是否返回POI信息
        mLocationClient?.locOption = option
        mLocationClient?.start()
    }

    /**
     * An inner class so that it can use the activity's mContext; it writes the preference keys
     * city, latitude and longitude, all as strings.
     */
    inner class MyLocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            // A null or empty city stores fixed fallback values for all three keys instead of the
            // reported coordinates, so readers of those keys always get a filled set.
            if (location.city == null || location.city.isEmpty()) {
                PreferencesUtils.putString(mContext, "city", "北京市")
                PreferencesUtils.putString(mContext, "latitude", "39.914466")
                PreferencesUtils.putString(mContext, "longitude", "116.404763")
            } else {
                PreferencesUtils.putString(mContext, "city", location.city)
                PreferencesUtils.putString(mContext, "latitude", location.latitude.toString())
                PreferencesUtils.putString(mContext, "longitude", location.longitude.toString())
            }
        }
    }

    override fun initData() {
        if (UserInfoUtils.isLogin()) {

        }
    }

    /**
     * Starts with tab 0 selected and shown in black while the rest are grey, matching what the
     * btn_plaza branch of onTabClicked sets.
     */
    private fun initTab() {
        mTabs = arrayOfNulls(5)
        mTabs[0] = findViewById<TextView>(R.id.btn_plaza)
        mTabs[1] = findViewById<TextView>(R.id.btn_find)
        mTabs[2] = findViewById<TextView>(R.id.btn_conversation)
        mTabs[3] = findViewById<TextView>(R.id.btn_mine)
        mTabs[currentTabIndex]?.isSelected = true
        findViewById<TextView>(R.id.btn_plaza).setTextColor(resources.getColor(R.color.black))
        findViewById<TextView>(R.id.btn_find).setTextColor(resources.getColor(R.color.color_6A6A6A))
        findViewById<TextView>(R.id.btn_conversation).setTextColor(resources.getColor(R.color.color_6A6A6A))
        findViewById<TextView>(R.id.btn_mine).setTextColor(resources.getColor(R.color.color_6A6A6A))
    }

    private fun initFragment() {

        homeFragment = HomeFragment()
        shopFragment = ShopFragment()
        checklistFragment = ChecklistFragment()
        mineFragment = MineFragment()

        fragments = arrayOf(
                homeFragment, shopFragment, checklistFragment, mineFragment
        )
        // All four fragments are added to the same container in one transaction and only home is
        // left visible. Later switches therefore only hide and show, and each fragment instance
        // keeps its state.
        supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, homeFragment)
                .show(homeFragment)
                .add(R.id.fragment_container, shopFragment)
                .hide(shopFragment)
                .add(R.id.fragment_container, checklistFragment)
                .hide(checklistFragment)
                .add(R.id.fragment_container, mineFragment)
                .hide(mineFragment)
                .show(homeFragment)
                .commit()

    }

    override fun layoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Each tab branch sets the target index, the status bar styling and the text colours. The
     * shared code after the when block then swaps the fragments and moves the selected state.
     */
    fun onTabClicked(view: View) {
        when (view.id) {
            R.id.btn_plaza -> {
                index = 0
                val immersionBar = ImmersionBar.with(this)
                immersionBar.fitsSystemWindows(true)
                immersionBar.statusBarColor(R.color.color_main)
                immersionBar.statusBarDarkFont(true, 0.2f)
                immersionBar.init()
                findViewById<TextView>(R.id.btn_plaza).setTextColor(resources.getColor(R.color.black))
                findViewById<TextView>(R.id.btn_find).setTextColor(resources.getColor(R.color.color_6A6A6A))
                findViewById<TextView>(R.id.btn_conversation).setTextColor(resources.getColor(R.color.color_6A6A6A))
                findViewById<TextView>(R.id.btn_mine).setTextColor(resources.getColor(R.color.color_6A6A6A))
            }
            R.id.btn_find -> {
                index = 1
                val immersionBar = ImmersionBar.with(this)
                immersionBar.fitsSystemWindows(true)
                immersionBar.statusBarColor(R.color.color_main)
                immersionBar.statusBarDarkFont(true, 0.2f)
                immersionBar.init()
                findViewById<TextView>(R.id.btn_plaza).setTextColor(resources.getColor(R.color.color_6A6A6A))
                findViewById<TextView>(R.id.btn_find).setTextColor(resources.getColor(R.color.black))
                findViewById<TextView>(R.id.btn_conversation).setTextColor(resources.getColor(R.color.color_6A6A6A))
                findViewById<TextView>(R.id.btn_mine).setTextColor(resources.getColor(R.color.color_6A6A6A))

            }
            R.id.btn_conversation -> {
                index = 2
                val immersionBar = ImmersionBar.with(this)
                immersionBar.fitsSystemWindows(true)
                immersionBar.statusBarColor(R.color.color_main)
                immersionBar.statusBarDarkFont(true, 0.2f)
                immersionBar.init()
                findViewById<TextView>(R.id.btn_plaza).setTextColor(resources.getColor(R.color.color_6A6A6A))
                findViewById<TextView>(R.id.btn_find).setTextColor(resources.getColor(R.color.color_6A6A6A))
                findViewById<TextView>(R.id.btn_conversation).setTextColor(resources.getColor(R.color.black))
                findViewById<TextView>(R.id.btn_mine).setTextColor(resources.getColor(R.color.color_6A6A6A))
            }
            // The mine tab needs a login; without one, LoginActivity is opened and index keeps its
            // old value, so the code below leaves the current tab shown.
            R.id.btn_mine -> {
                if (UserInfoUtils.isLogin()) {
                    index = 3
                    val immersionBar = ImmersionBar.with(this)
                    // Unlike the other tabs, the mine tab does not fit system windows and uses a
                    // transparent status bar, so its content draws under the bar.
                    immersionBar.fitsSystemWindows(false)
                    immersionBar.statusBarColor(R.color.transparent)
                    immersionBar.init()
                    findViewById<TextView>(R.id.btn_plaza).setTextColor(resources.getColor(R.color.color_6A6A6A))
                    findViewById<TextView>(R.id.btn_find).setTextColor(resources.getColor(R.color.color_6A6A6A))
                    findViewById<TextView>(R.id.btn_conversation).setTextColor(resources.getColor(R.color.color_6A6A6A))
                    findViewById<TextView>(R.id.btn_mine).setTextColor(resources.getColor(R.color.black))
                } else {
                    startActivity<LoginActivity>()
                }
            }
            // The release button is not a tab. When logged in, it opens the dialog and returns
            // early to skip the tab switch. Otherwise it opens the login screen and falls through
            // with index unchanged.
            R.id.btn_container_release -> {
                if (UserInfoUtils.isLogin()) {
                    showReleaseDialog()
                    return
                } else {
                    startActivity<LoginActivity>()
                }
            }
        }
        // Example: with home (0) showing, tapping find sets index 1, so fragment 0 is hidden and
        // fragment 1 is shown; the isAdded check adds a fragment first if it is not yet in the
        // manager.
        if (currentTabIndex != index) {
            val trx = supportFragmentManager.beginTransaction()
            trx.hide(fragments[currentTabIndex])
            if (!fragments[index].isAdded) {
                trx.add(R.id.fragment_container, fragments[index])
            }
            trx.show(fragments[index]).commit()
        }
        // Runs even when the index did not change; the same tab is then cleared and selected
        // again.
        mTabs[currentTabIndex]?.isSelected = false
        // 把当前tab设为选中状态
        mTabs[index]?.isSelected = true
        currentTabIndex = index
    }

    /**
     * Hides the current fragment and shows the one at index without an isAdded check. It then
     * gives the target fragment a bundle with key reservation and calls its onResume directly.
     * Only currentTabIndex is updated; the field index is left as it was.
     */
    fun setFragmentShow(index: Int) {

        if (currentTabIndex != index) {
            val trx = supportFragmentManager.beginTransaction()
            trx.hide(fragments[currentTabIndex])
            trx.show(fragments[index]).commit()
        }
        mTabs[currentTabIndex]?.isSelected = false
        // 把当前tab设为选中状态
        mTabs[index]?.isSelected = true

        currentTabIndex = index
        val bundle = Bundle()
        bundle.putString("reservation", "我的预约")
        fragments[index].arguments = bundle
        fragments[index].onResume()
    }


    /**
     * Opens a popup with three choices, each starting a different activity: picture post, video
     * post or SendInfoActivity.
     */
    fun showReleaseDialog() {
        XPopup.Builder(this)
                .asCustom(
                        ReleaseSelectDialog(
                                this,
                                null,
                                object : ReleaseSelectDialog.ReleaseSelectDialogDelegate {
                                    override fun onDynamic() {
                                        startActivity<PictureDynActivity>()
                                    }

                                    override fun onVideo() {
                                        startActivity<VideoDynActivity>()
                                    }

                                    override fun onTask() {
                                        startActivity<SendInfoActivity>()
                                    }
                                })
                )
                .show()

    }

    /**
     * Two back presses within 2000 ms exit through App.instance.exitApp(); a slower second press
     * shows the toast again and restarts the timer.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // Example: a press at t shows the toast; a press at t+1500 exits, while a press at
            // t+2500 shows the toast again and sets exitTime to t+2500.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showShort("再按一次退出程序")
                exitTime = System.currentTimeMillis()
            } else {
                App.instance.exitApp()
            }
            // Returning true consumes the back key, so the default handling never finishes the
            // activity; other keys go to the superclass.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
