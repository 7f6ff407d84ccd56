package com.dorromex.beebuild.base

import android.content.Context
import android.os.Bundle
import android.view.View
import org.simple.eventbus.EventBus

/**
 * Fragment 基类 on top of BaseLazyFragment: getLayoutId is inflated, initView runs once the view
 * exists, and lazyLoad runs the first time the fragment is visible. While it lives the fragment is
 * registered with the EventBus.
 */
abstract class BaseKFragment : BaseLazyFragment<BasePresent<*>>() {

    /**
     * 布局文件资源id
     */
    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun lazyLoad()

    override fun getLayoutRes(): Int = getLayoutId()

    override fun getMPresenter(): BasePresent<*>? = null

    override fun processLogic() {
        initView()
    }

    override fun loadData(isFirst: Boolean) {
        if (isFirst) {
            lazyLoad()
        }
    }

    /**
     * mContext's own getter already has this JVM name, hence the other name here.
     */
    @JvmName("mContextValue")
    fun getMContext(): Context {
        return mContext
    }

    /**
     * The fragment's view; throws before onCreateView has returned one (support-fragment 28 has no
     * requireView of its own).
     */
    fun requireView(): View {
        return view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
