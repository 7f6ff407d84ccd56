/*
 * Passes clicks to onLazyClick only for non-null views where clickEnable returns true.
 */
package com.dorromex.beebuild.wedget.qqshare

import android.view.View

/**
 * 按钮快速点击延迟处理
 */
interface OnLazyClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        v?.run {
            if (clickEnable(v))
                onLazyClick(v)
        }
    }

    fun onLazyClick(v: View)
}
