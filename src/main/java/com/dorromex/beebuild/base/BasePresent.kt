/*
 * Holds a view and its context between attachView and detachView. Detaching cancels the OkGo
 * requests tagged with that view and clears the view, but it leaves mContext set.
 */
package com.dorromex.beebuild.base

import android.content.Context

import com.lzy.okgo.OkGo

abstract class BasePresent<V : BaseView> {

    var mView: V? = null
    var mContext: Context? = null

    open fun attachView(view: V) {
        this.mView = view
        this.mContext = view.getContext()
    }

    open fun detachView() {
        OkGo.getInstance().cancelTag(mView)
        this.mView = null

    }
}
