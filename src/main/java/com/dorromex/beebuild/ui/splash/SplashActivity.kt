/*
 * Runs the splash flow: it gets privacy consent, requests permissions, takes a location fix and
 * stores it in preferences, then fades in the splash image and moves on. initView shows a consent
 * dialog unless consent is already saved, and then calls getPermission. Each permission result
 * restarts the location client, and each location callback writes city and coordinates to
 * PreferencesUtils before starting the alpha animation. When the animation ends, or the user taps
 * skip, change() opens WelcomeActivity or MainActivity. SplashPresenter handles the network side
 * and reports back through the SplashContract.View callbacks.
 */
package com.dorromex.beebuild.ui.splash

import android.Manifest
import android.os.Handler
import android.util.Log
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.ui.mine.UserInfoBean
import com.dorromex.beebuild.ui.view.PrivateDialog
import com.dorromex.beebuild.ui.welcom.WelcomeActivity
import com.dorromex.beebuild.util.PreferencesUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.lxj.xpopup.XPopup
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import org.jetbrains.anko.startActivity

class SplashActivity : BaseKActivity(), SplashContract.View {

    /**
     * Created lazily on first access, which happens in initView, and attached to this view there.
     */
    val mPresenter by lazy {
        SplashPresenter(this)
    }
    /**
     * Nullable because it is built only after a permission result, and replaced on each one.
     */
    var locationClient: LocationClient? = null
    private var animation: AlphaAnimation? = null

    var rxPermissions: RxPermissions? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    override fun onGetGuideSuccess(bean: GuideBean) {
        TODO("Not yet implemented")
    }

    /**
     * Receives the presenter's error text, which may be the literal "null" when the failure has no
     * exception message.
     */
    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun initView() {
        mPresenter.attachView(this)
        rxPermissions = RxPermissions(this)
        // The fade goes from 30% opacity to full. It is only configured here: it starts in
        // MyLocationListener, so automatic navigation waits for a location callback.
        animation = AlphaAnimation(0.3f, 1f)
        animation?.duration = 1500    //设置动画持续时间
        animation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                change()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        // The consent flag persists through UserInfoUtils, so once it is accepted later launches
        // skip the dialog.
        if (UserInfoUtils.isPrivateAccept()) {
            getPermission()
        } else {
            // Back-press and outside-tap dismissal are off, so the user must pick one of the two
            // dialog actions.
            XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(PrivateDialog(this, object : PrivateDialog.PrivateDialogDelegate {
                    override fun onKnow() {
                        UserInfoUtils.setPrivateAccept(true)
                        getPermission()
                    }

                    // Declining saves false and closes the splash without requesting permissions
                    // or navigating, so the dialog returns on the next launch.
                    override fun onCancel() {
                        UserInfoUtils.setPrivateAccept(false)
                        finish()
                    }
                })).show()
        }
        // Shows the starting value of countdown (3) before any tick runs.
        findViewById<TextView>(R.id.tv_back_num).text = countdown.toString() + "跳过"
        findViewById<TextView>(R.id.tv_back_num).setOnClickListener {
            // Cancels any pending tick first, so the runnable does not keep posting after the
            // splash has finished.
            removeRunnable()
            change()
        }
    }

    private fun getPermission() {
        rxPermissions?.requestEach(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE
        )
            ?.subscribe(object : Consumer<Permission> {
                // requestEach emits one result per permission, so this runs five times. A denied
                // one starts location too: its fix may come without a city, and the splash goes on.
                override fun accept(permission: Permission) {
                    if (permission.granted) {
                        initLocationOption()
                    } else {
                        showToast("为保证正常使用,请授权本应用获取相关权限")
                        initLocationOption()
                    }
                }
            })
    }

    override fun initData() {
        UserInfoUtils.isFirstLogin()
    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread, which for an
     * Activity is the main thread, so run() may touch views.
     */
    var handler = Handler()

    var countdown = 3
    // 倒计时：每秒刷新一次“跳过”按钮上的秒数
    var runnable = object : Runnable {
        // Each tick shows the value and then decrements it. Starting from 3, the label reads 3, 2,
        // 1 one second apart; at 0 the label shows 0 and no new tick is posted.
        override fun run() {
            if (countdown > 0) {
                findViewById<TextView>(R.id.tv_back_num).text =
                    countdown.toString() + "跳过"
                countdown--
                startRunnable()
            } else {
                findViewById<TextView>(R.id.tv_back_num).text =
                    countdown.toString() + "跳过"
                removeRunnable()
            }
        }
    }

    fun removeRunnable() {
        handler.removeCallbacks(runnable)
    }

    /**
     * Posts one tick one second ahead; removeRunnable drops any tick that is still pending.
     */
    fun startRunnable() {
        handler.postDelayed(runnable, 1000)
    }

    private fun initLocationOption() {
        // Only the newest client runs; the one started for an earlier permission result is stopped.
        locationClient?.stop()
        // Uses the application context so the client does not hold a reference to this activity.
        locationClient = LocationClient(applicationContext)
//声明LocationClientOption对象
        val option = LocationClientOption()
//注册监听函数
        locationClient?.registerLocationListener(MyLocationListener())
//设置定位模式：高精度
        option.locationMode =
            LocationClientOption.LocationMode.Hight_Accuracy

//设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
        option.setCoorType("bd09ll")

//需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
        option.isNeedLocationPoiList = true
        option.isNeedAddress = true
        option.isNeedLocationDescribe = true
        option.isNeedDeviceDirect = false // 是否返回手机的运行方向
        option.SetIgnoreCacheException(false)
        option.isOpenGps = true
        option.isNeedAltitude = false
        // All options are set before they are handed to the client and before start().
        locationClient?.setLocOption(option)
        locationClient?.start()
    }

    inner class MyLocationListener : BDAbstractLocationListener() {

        override fun onReceiveLocation(location: BDLocation) {
            // A missing or empty city stores a placeholder city and fixed fallback coordinates, so
            // every key is still written.
            if (location.city.isNullOrEmpty()) {
                PreferencesUtils.putString(mContext, "city", "定位中")
                PreferencesUtils.putString(mContext, "latitude", "39.914466")
                PreferencesUtils.putString(mContext, "longitude", "116.404763")
            } else {
                // replace removes every occurrence of the character, not only a trailing one:
                // "Xyz市" becomes "Xyz".
                PreferencesUtils.putString(mContext, "city", location.city.replace("市", ""))
                // Coordinates are stored as strings, so readers must parse them back to numbers.
                PreferencesUtils.putString(mContext, "latitude", location.latitude.toString())
                PreferencesUtils.putString(mContext, "longitude", location.longitude.toString())
            }
            // This starts on every location callback; onAnimationEnd calls change(), which goes on
            // only once.
            findViewById<ImageView>(R.id.image_splash).startAnimation(animation)
            // Logs an empty string when the city is null.
            Log.i(">>>>city", location.city ?: "")
        }
    }

    fun change() {
        // On first launch this opens WelcomeActivity and clears the flag, so later launches go
        // straight to MainActivity. The splash then finishes, so a later call does nothing.
        if (isFinishing) return
        // The first-login flag is read here; initData reads it too but ignores the value.
        if (UserInfoUtils.isFirstLogin()) {
            startActivity<WelcomeActivity>()
            UserInfoUtils.setFirstLogin(false)
        } else {
            startActivity<MainActivity>()
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping a client that is already stopped is harmless here, since onPause has usually
        // done it first.
        locationClient?.stop()
    }

    override fun onPause() {
        super.onPause()
        // Location updates end whenever the splash leaves the foreground, including when change()
        // starts the next activity.
        locationClient?.stop()
    }

    override fun layoutId(): Int = R.layout.activity_splash

    /**
     * Empty; it exists only because SplashContract.View requires it.
     */
    override fun onSendSnSuccess(bean: UserInfoBean) {
    }


}
