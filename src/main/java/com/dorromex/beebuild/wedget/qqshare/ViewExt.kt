package com.dorromex.beebuild.wedget.qqshare

import android.view.View
import java.util.WeakHashMap

/** Last accepted click time of each view, for clickEnable. */
private val lastClickTimes = WeakHashMap<View, Long>()

/**
 * True when v was not clicked in the last 500 ms; a true answer starts a new interval.
 */
fun clickEnable(v: View): Boolean {
    val now = System.currentTimeMillis()
    if (now - (lastClickTimes[v] ?: 0L) < 500) return false
    lastClickTimes[v] = now
    return true
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
