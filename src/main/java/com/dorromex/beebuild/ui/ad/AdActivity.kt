/*
 * Shows a splash ad with a countdown label that doubles as a skip button, then opens the main
 * screen. initData posts the tick runnable at once. Each tick updates the label and reposts itself
 * one second later until the count reaches zero. Both the last tick and a tap on the label go
 * through removeRunnable, which cancels any queued tick and hands over to MainActivity.
 */
package com.dorromex.beebuild.ui.ad

import android.os.Handler
import android.text.TextUtils
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.util.ImageLoader
import kotlinx.android.synthetic.main.activity_ad.*
import org.jetbrains.anko.startActivity

class AdActivity : BaseKActivity(),AdContract.View{

    var handler = Handler()

    /**
     * Countdown value in seconds, shown as "<countdown>跳过". Starting at 3, the label reads 3, 2, 1 and
     * then 0 before the main screen opens.
     */
    var countdown = 3

    val mPresenter: AdPresent by lazy {
        AdPresent(this)
    }

    override fun onDataSuccess(url: String) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadImage(this,iv_ad,url)
            tv_back_num.text = countdown.toString() + "跳过"
            handler.postDelayed(runnable, 0)
        }
    }

    override fun onFail(msg: String) {
    }

    override fun useImmersionBar(): Boolean = true

    override fun layoutId(): Int = R.layout.activity_ad

    override fun initView() {
        mPresenter.attachView(this)
        tv_back_num.text = countdown.toString() + "跳过"
        tv_back_num.setOnClickListener {
            removeRunnable()
        }

    }

    override fun initData() {
        handler.postDelayed(runnable, 0)
    }

    /**
     * Finishing right after starting MainActivity keeps this screen off the back stack, so Back
     * from the main screen does not return to the ad.
     */
    private fun change(){
        startActivity<MainActivity>()
        finish()
    }

    // 1s调用一次action
    var runnable: Runnable = object : Runnable {
        override fun run() {
            if (countdown>0){
                tv_back_num.text = countdown.toString() + "跳过"
                countdown--
                startRunnable()
            }else{
                tv_back_num.text = countdown.toString() + "跳过"
                removeRunnable()
            }
        }
    }
    // 开启定时器
    fun startRunnable() {
        handler.postDelayed(runnable, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A tick still queued would otherwise open the main screen after the user left with Back.
        handler.removeCallbacks(runnable)
    }

    // 关闭定时器
    fun removeRunnable() {
        // Removing callbacks first drops a tick already queued, so a tap during the countdown does
        // not lead to change running again from a later tick.
        handler.removeCallbacks(runnable)
        change()
    }
}
