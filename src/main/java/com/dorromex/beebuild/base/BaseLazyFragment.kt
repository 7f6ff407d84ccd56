/*
 * A base fragment that loads its data lazily. It inflates its layout once and keeps it in
 * rootView, and it marks itself prepared in onCreateView. It calls loadData only when the view is
 * prepared and the fragment is visible to the user. Three paths can reach that check: view
 * creation, setUserVisibleHint(true) and onHiddenChanged(false). loadData receives true on its
 * first call, and isFirst is cleared right after. The fragment also sets up the status bar through
 * ImmersionBar and detaches the presenter in onDestroy.
 */
package com.dorromex.beebuild.base

import android.content.Context
import android.os.Bundle
import android.os.StrictMode
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.gyf.immersionbar.ImmersionBar
import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.utilcode.ToastUtils

/**
 * 懒加载 Fragment 基类
 */
abstract class BaseLazyFragment<out P : BasePresent<*>> : Fragment(){

    protected val TAG = javaClass.simpleName
    protected var isVisble: Boolean = false //当前Fragment是否可见

    /**
     * This is only ever set to true, in onCreateView. From then on, every later visibility change
     * may trigger loadData.
     */
    protected var isPrepared = false  //是否准备完毕（因为view 需要经过inflate或new出来）
    protected var isFirst = true //当前Fragment是否第一次加载数据
    lateinit var mContext: Context
    /**
     * The view is kept between onCreateView calls, so a view that is created again reuses the same
     * inflated tree instead of inflating a new one.
     */
    protected var rootView: View? = null

    /**
     * 绑定布局文件ID
     */
    @LayoutRes
    abstract fun getLayoutRes(): Int

    /**
     * onDestroy detaches the presenter returned here. A null presenter means there is nothing to
     * detach.
     */
    abstract fun getMPresenter(): P?

    /**
     * 加载数据
     */
    abstract fun loadData(isFirst: Boolean)

    /**
     * 一些处理逻辑
     */
    protected abstract fun processLogic()

    /**
     * When this returns true, only the dark status bar font is applied. The default, false, also
     * gives a white bar that fits system windows and resizes the layout for the soft keyboard.
     */
    open fun useImmersionBar(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView== null) {
            rootView = inflater.inflate(getLayoutRes(), null)
        }
        // The context comes from the hosting activity, so this throws when the fragment is not
        // attached.
        mContext = activity ?: throw TypeCastException("null cannot be cast to non-null type android.content.Context")
        isPrepared = true

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initView runs before super.onViewCreated, so processLogic runs on every view creation,
        // before any loadData call.
        initView()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initView() {
        processLogic()
        // This covers fragments that are already visible when their view is created. Pages that
        // are still hidden wait for setUserVisibleHint(true).
        if (isPrepared && userVisibleHint) {
            loadData(isFirst)
            if(isFirst) isFirst = false
        }

        /** 初始化沉浸式 */
        if (useImmersionBar()) {
            ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init()
        } else {
            ImmersionBar.with(this).
                    fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true,0.2f)
                    .keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .init()
        }

        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached after super.onDestroy. This cancels the OkGo requests that are
        // tagged with its view.
        getMPresenter()?.detachView()
    }

    protected fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }

    /**
     * A pager can call this before onCreateView. The isPrepared check in onVisible keeps loadData
     * from running before the view exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            onVisible()
        } else {
            onInVisible()
        }
    }

    protected fun onVisible() {
        if (isPrepared && userVisibleHint) {
            loadData(isFirst)
            if (isFirst) isFirst = false
        }
    }

    protected fun onInVisible() {}

    /**
     * 使用了hide和show方法，则会在show时调用onHiddenChanged()
     *
     * @param hidden
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This handles show and hide transactions. userVisibleHint defaults to true outside a
        // pager, so here it is usually the hidden flag that decides.
        if (!hidden && isPrepared && userVisibleHint) {
            loadData(isFirst)
            if (isFirst) isFirst = false
        }
    }

}
