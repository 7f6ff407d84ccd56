/*
 * Sets up process-wide services when the application starts, and keeps a stack of weak references
 * to open activities so they can be finished one class at a time or all at once. onCreate first
 * publishes the instance, then runs the library initializers in sequence; initOkGo also registers
 * with WeChat, so iwxapi is usable only after onCreate. addActivity fills the stack, while
 * finishActivity, finishAllActivity, exitApp and reLogin drain it. reLogin clears the stored user
 * data, closes every tracked activity and opens the login screen in a new task.
 */
package com.dorromex.beebuild

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.StrictMode
import android.widget.ImageView
import cn.jpush.android.api.JPushInterface
import com.baidu.mapapi.SDKInitializer
import com.dorromex.beebuild.ui.login.LoginActivity
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.beebuild.util.utilcode.ToastUtils
import com.dorromex.beebuild.util.utilcode.Utils
import com.lzy.ninegrid.NineGridView
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.cookie.CookieJarImpl
import com.lzy.okgo.cookie.store.SPCookieStore
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import okhttp3.OkHttpClient
import java.lang.ref.WeakReference
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.logging.Level

class App : Application() {
    /**
     * Created lazily by addActivity, so it stays null until the first activity is added, and the
     * finish methods do nothing before then. Weak references mean a closed activity is not held
     * here even if its entry is never removed.
     */
    var mActivityStack: Stack<WeakReference<Activity>>? = null
    /**
     * Assigned in registerToWX, which runs from initOkGo; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var iwxapi: IWXAPI

    companion object {
        lateinit var instance: App
    }

    override fun onCreate() {
        super.onCreate()
        // This is assigned first, so App.instance is set before any initializer below runs.
        instance = this

        Utils.init(this)
        UserInfoUtils.init(this)
        SDKInitializer.initialize(this)
        initOkGo()
        initSmartRefresh()
        ToastUtils.setBgColor(resources.getColor(R.color.color_transparent_helf_three))
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        initNineGridView()
        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)

    }

    private fun initOkGo() {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor("OkGo")
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY)
        loggingInterceptor.setColorLevel(Level.SEVERE)
        builder.addInterceptor(loggingInterceptor)

        // Read, write and connect timeouts are each 60000 ms, that is 60 seconds per phase.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS)
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS)
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS)
        //cookie持久化
        builder.cookieJar(CookieJarImpl(SPCookieStore(this)))
        OkGo.getInstance().init(this)                           //初始化
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，不使用缓存
                .setCacheTime(-1);                              //全局统一缓存时间，永不过期

        OkGo.getInstance().setRetryCount(3);                    //超时重连次数

        //微信注册
        registerToWX()
    }

    fun initSmartRefresh() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(android.R.color.transparent, R.color.color_text)
            // The spinner takes colorPrimary, while the layout's primary colors are a transparent
            // background with color_text in front.
            val header = MaterialHeader(context).setColorSchemeColors(context.resources.getColor(R.color.colorPrimary))
            return@setDefaultRefreshHeaderCreator header
        }
        //全局设置默认的 Footer
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            //指定为经典Footer
            layout.setPrimaryColorsId(android.R.color.transparent, R.color.color_text)
            return@setDefaultRefreshFooterCreator ClassicsFooter(context).setDrawableSize(20f)
        }
    }

    /**
     * 添加Activity到堆栈
     */
    fun addActivity(activity: Activity) {
        if (mActivityStack == null) {
            mActivityStack = Stack()
        }
        mActivityStack?.add(WeakReference(activity))
    }

    /**
     * 结束指定类名的Activity
     */
    fun finishActivity(cls: Class<*>) {
        mActivityStack?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                // A null referent means the activity has already been collected, so its dead entry
                // is removed and skipped.
                val activity = iterator.next().get()
                if (activity == null) {
                    iterator.remove()
                    continue
                }
                // Only the exact runtime class matches, so subclasses of cls stay open. Every
                // matching instance is removed and finished, not just the topmost one.
                if (activity.javaClass == cls) {
                    iterator.remove()
                    activity.finish()
                }
            }
        }
    }

    fun exitApp() {
        try {
            finishAllActivity()
            System.exit(0)
            android.os.Process.killProcess(android.os.Process.myPid())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 结束所有Activity
     */
    fun finishAllActivity() {
        mActivityStack?.forEach {
            it.get()?.finish()
        }
        // Clearing after the loop drops every entry, including those whose activities were already
        // collected.
        mActivityStack?.clear()
    }

    /**
     * 重新登录
     */
    fun reLogin() {
        // Stored user data is cleared before the activities close and the login screen starts.
        UserInfoUtils.logOut()
        finishAllActivity()
        val intent = Intent(this, LoginActivity::class.java)
        // NEW_TASK is needed because this start comes from the application context rather than
        // from an activity.
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun initNineGridView() {
        val imageLoader = object : NineGridView.ImageLoader {

            override fun onDisplayImage(context: Context?, imageView: ImageView?, url: String?) {
                ImageLoader.loadImage(context, imageView, url)
            }

            // Always returns null, so the grid is never given a cached bitmap.
            override fun getCacheImage(url: String?): Bitmap? {
                return null
            }
        }
        NineGridView.setImageLoader(imageLoader)
    }

    /**
     * Creates the WeChat API handle and registers the same app id with it.
     */
    fun registerToWX() {
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        iwxapi.registerApp("YOUR_WECHAT_APP_ID")
    }
}
