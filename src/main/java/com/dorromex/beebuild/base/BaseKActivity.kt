package com.dorromex.beebuild.base

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.dorromex.beebuild.App
import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.utilcode.ToastUtils
import com.dorromex.beebuild.wedget.CustomProgressDialog
import com.gyf.immersionbar.ImmersionBar
import org.simple.eventbus.EventBus

/**
 * Activity 基类: sets the layout, then runs initView and initData. While it lives the activity is
 * registered with the EventBus and kept on App's activity stack.
 */
abstract class BaseKActivity : AppCompatActivity() {

    /**
     * The activity itself. A plain field (no generated getter), so getMContext() below can exist
     * beside it.
     */
    @JvmField
    protected var mContext: Context = this

    /**
     * The loading dialog, shared by showLoading/hideLoading and showDialog/hideDialog.
     */
    private var mProgressDialog: CustomProgressDialog? = null

    /**
     * 布局文件资源id
     */
    abstract fun layoutId(): Int

    /**
     * Runs after setContentView, so views can be looked up here.
     */
    abstract fun initView()

    abstract fun initData()

    open fun useImmersionBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        App.instance.addActivity(this)
        EventBus.getDefault().register(this)
        /** 初始化沉浸式 */
        if (useImmersionBar()) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true, 0.2f)
                    .keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .init()
        }
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        App.instance.mActivityStack?.removeAll { it.get() === this }
    }

    fun getMContext(): Context {
        return mContext
    }

    fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }

    /**
     * Shows the loading dialog with msg; calling it again while it shows keeps the one dialog.
     */
    fun showLoading(context: Context, msg: String) {
        if (mProgressDialog == null) {
            mProgressDialog = CustomProgressDialog(context, msg)
        }
        if (!mProgressDialog!!.isShowing) {
            mProgressDialog!!.show()
        }
    }

    /**
     * May be called from any thread; Dialog.dismiss posts to the dialog's own thread.
     */
    fun hideLoading() {
        if (mProgressDialog?.isShowing == true) {
            mProgressDialog?.dismiss()
        }
    }

    fun showDialog() {
        showLoading(this, "加载中...")
    }

    fun hideDialog() {
        hideLoading()
    }

    fun hideSoftKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
