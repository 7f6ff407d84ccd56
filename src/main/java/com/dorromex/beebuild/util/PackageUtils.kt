/*
 * Looks up this app's own package info without flags and returns its versionCode.
 */
package com.dorromex.beebuild.util

import android.content.Context

object PackageUtils {
    /**
     * The installed app's versionCode.
     */
    fun getVersionCode(context: Context): Int {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }
}
