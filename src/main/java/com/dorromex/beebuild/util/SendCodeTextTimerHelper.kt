package com.dorromex.beebuild.util

import android.app.Activity
import android.os.CountDownTimer
import android.os.SystemClock
import android.widget.TextView

/**
 * The countdown on an SMS-code button: while it runs the button is disabled and shows the seconds
 * left; at the end it gets its own text back and is enabled again. Each countdown is kept under a
 * key, so a screen opened again can pick up a running one with load.
 */
class SendCodeTextTimerHelper private constructor(private val activity: Activity) {

    companion object {
        /**
         * When each key's countdown ends (SystemClock.elapsedRealtime).
         */
        private val endTimes = HashMap<String, Long>()

        fun with(activity: Activity): SendCodeTextTimerHelper {
            return SendCodeTextTimerHelper(activity)
        }
    }

    /**
     * Continues the countdown of key on tv, if one is still running.
     */
    fun load(key: String, tv: TextView) {
        val left = (endTimes[key] ?: 0L) - SystemClock.elapsedRealtime()
        if (left > 0) {
            run(tv, left)
        }
    }

    fun startTimer(key: String, tv: TextView, seconds: Int) {
        val millis = seconds * 1000L
        endTimes[key] = SystemClock.elapsedRealtime() + millis
        run(tv, millis)
    }

    private fun run(tv: TextView, millis: Long) {
        val text = tv.text
        tv.isEnabled = false
        object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (activity.isFinishing) {
                    cancel()
                    return
                }
                tv.text = "${(millisUntilFinished + 999) / 1000}s"
            }

            override fun onFinish() {
                tv.text = text
                tv.isEnabled = true
            }
        }.start()
    }
}
