package com.dorromex.beebuild.base

import android.content.Context

import com.lzy.okgo.OkGo

/**
 * Presenter 基类: holds the view between attachView and detachView. Requests are tagged with
 * mRootView, so detachView cancels them before the view is cleared (as BasePresent does).
 */
abstract class BaseKPresenter<V : IBaseView>(context: Context) : IPresenter<V> {

    /**
     * Fields rather than properties, so getMRootView() below can exist beside mRootView.
     */
    @JvmField
    var mRootView: V? = null

    @JvmField
    val mContext: Context = context

    fun getMRootView(): V? {
        return mRootView
    }

    override fun attachView(view: V) {
        this.mRootView = view
    }

    override fun detachView() {
        OkGo.getInstance().cancelTag(mRootView)
        this.mRootView = null
    }
}
