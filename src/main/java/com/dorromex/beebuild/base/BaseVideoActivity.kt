package com.dorromex.beebuild.base

import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import com.dorromex.beebuild.App
import com.dueeeke.videoplayer.player.VideoView

/**
 * Activity 基类 of the video screens: sets the layout and runs initView, which must assign
 * mVideoView; the player then follows the activity: paused in onPause, resumed in onResume,
 * released in onDestroy, and asked first on back press.
 */
abstract class BaseVideoActivity<T : VideoView<*>> : AppCompatActivity() {

    protected lateinit var mVideoView: T

    /**
     * 布局文件资源id
     */
    abstract fun getLayoutResId(): Int

    /**
     * Title string id; 0 leaves the title as it is.
     */
    open fun getTitleResId(): Int {
        return 0
    }

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        if (getTitleResId() != 0) {
            setTitle(getTitleResId())
        }
        App.instance.addActivity(this)
        initView()
    }

    /**
     * Lets the content draw under a transparent status bar.
     */
    protected fun setStatusBarTransparent() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun onPause() {
        super.onPause()
        mVideoView.pause()
    }

    override fun onResume() {
        super.onResume()
        mVideoView.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mVideoView.release()
        App.instance.mActivityStack?.removeAll { it.get() === this }
    }

    override fun onBackPressed() {
        if (!mVideoView.onBackPressed()) {
            super.onBackPressed()
        }
    }
}
