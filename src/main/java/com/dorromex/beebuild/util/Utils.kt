/*
 * Stateless helpers with four jobs: checking installed apps by package name, converting between dp
 * and px with the system display density, and formatting byte counts and second counts as text.
 * Each app check walks the full list of installed packages and stops at the first matching name.
 * The conversions use Resources.getSystem() and need no Context. Sizes are cut down to a whole
 * number in one unit, and durations are zero-padded as hh:mm:ss.
 */
package com.dorromex.beebuild.util

import android.content.Context
import android.content.res.Resources

object Utils {
    /**
     * 判断是否安装了微信客户端
     */
    fun isWeixinAvailable(context: Context): Boolean {
        val packageManager = context.packageManager// 获取packagemanager
        // Flag 0 asks for basic package info only, which is enough to read packageName.
        val pinfo = packageManager.getInstalledPackages(0)// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (i in pinfo.indices) {
                val pn = pinfo[i].packageName
                if (pn == "com.tencent.mm") {
                    return true
                }
            }
        }
        return false
    }

    /**
     * check qq is install
     */
    fun isQQClientAvailable(context: Context): Boolean {
        val qqLitePackage = "com.tencent.qqlite"
        val qqPackage = "com.tencent.mobileqq"
        val packageManager = context.packageManager
        val pinfo = packageManager.getInstalledPackages(0)
        if (pinfo != null) {
            for (i in pinfo.indices) {
                val pn = pinfo[i].packageName
                // Either listed package name counts as installed.
                if (pn == qqLitePackage || pn == qqPackage) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * dp转px
     */
    fun dip2px(dipValue: Float): Float {
        val scale = Resources.getSystem().displayMetrics.density
        // With density 2.0, 10dp gives 20.5; the rounding offset stays in the Float result.
        return dipValue * scale + 0.5f
    }


    /**
     * px转dp
     */
    fun px2dip(pxValue: Float): Int {

        val scale = Resources.getSystem().displayMetrics.density
        // With density 2.0, 31px gives 15.5 + 0.5 = 16.0, which truncates to 16.
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * 格式化输出大小:
     * B KB MB GB
     *
     * @param byteNum byte数
     * @return if byteNum less than zero ,then return ("shouldn't be less than zero!")
     * else return the whole number followed by its unit
     */
    fun byte2FitMemorySize(byteNum: Long): String {
        return if (byteNum < 0) {
            "shouldn't be less than zero!"
        } else if (byteNum < 1024) {
            String.format("%dB", byteNum.toInt())
        } else if (byteNum < 1048576) {
            // Integer division truncates, so 1536 bytes gives "1KB" and 2097151 gives "1MB".
            String.format("%dKB", byteNum.toInt() / 1024)
        } else if (byteNum < 1073741824) {
            String.format("%dMB", byteNum.toInt() / 1048576)
        } else {
            // Divides as Long before converting, so sizes above the Int range still format, e.g.
            // 3221225472 gives "3GB".
            String.format("%dGB", (byteNum / 1073741824).toInt())
        }
    }


    fun reChangeSecond(second: Int): String {
        var minute = 0
        var hour = 0
        // remainder of the hour, afterwards the seconds part
        var remainder = second % 3600
        // For 3725, hour is 1, remainder 125 becomes minute 2 and second 5, giving "01:02:05"; a
        // remainder under 60 leaves minute at 0.
        if (second >= 3600) {
            hour = second / 3600
            if (remainder != 0) {
                if (remainder >= 60) {
                    minute = remainder / 60
                    remainder %= 60
                }
            }
        } else {
            // Under an hour, 125 gives minute 2 and second 5, giving "00:02:05".
            minute = second / 60
            remainder = second % 60
        }
        // Only values under 10 get a leading zero; hours of 100 or more print in full.
        if (hour >= 10) {
            if (minute >= 10) {
                if (remainder >= 10) {
                    return hour.toString() + ":" + minute + ":" + remainder

                } else {
                    return hour.toString() + ":" + minute + ":" + "0" + remainder

                }
            } else {
                if (remainder >= 10) {
                    return hour.toString() + ":" + "0" + minute + ":" + remainder

                } else {
                    return hour.toString() + ":" + "0" + minute + ":" + "0" + remainder

                }
            }

        } else {
            if (minute >= 10) {
                if (remainder >= 10) {

                    return "0" + hour.toString() + ":" + minute + ":" + remainder

                } else {
                    return "0" + hour.toString() + ":" + minute + ":" + "0" + remainder

                }
            } else {
                if (remainder >= 10) {

                    return "0" + hour.toString() + ":" + "0" + minute + ":" + remainder

                } else {
                    return "0" + hour.toString() + ":" + "0" + minute + ":" + "0" + remainder

                }
            }

        }
    }

}
