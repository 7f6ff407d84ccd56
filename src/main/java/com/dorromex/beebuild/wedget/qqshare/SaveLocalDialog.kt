/*
 * Centered popup that reports saving media to local storage. In video mode it shows only the
 * title; in image mode it also shows a progress bar and a "(saved/total)" counter that starts at
 * zero out of imageSize. After the popup is shown, the caller updates both views through
 * setImageSaveProgress as each image finishes.
 */
package com.dorromex.beebuild.wedget.qqshare

import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView

import com.dorromex.beebuild.R
import com.lxj.xpopup.core.CenterPopupView

class SaveLocalDialog(
  context: Context,
  private val isVideo: Boolean = false,
  private val imageSize: Int = 0
) : CenterPopupView(context) {

  override fun getImplLayoutId(): Int {
    return R.layout.dialog_save_gallery
  }


  override fun getMaxWidth(): Int {
    // Narrows the popup to 80% of the default maximum width, truncated to an int; for example,
    // 1000 px becomes 800.
    return (super.getMaxWidth() * 0.8).toInt()
  }

  override fun onCreate() {
    super.onCreate()
    if (isVideo) {
      findViewById<TextView>(R.id.tvTitle).text = "保存视频到本地"
      findViewById<ProgressBar>(R.id.progressBar).gone()
      findViewById<TextView>(R.id.tvSaveImageNum).gone()
    } else {
      findViewById<TextView>(R.id.tvTitle).text = "保存图片到本地"
      findViewById<ProgressBar>(R.id.progressBar).visible()
      findViewById<TextView>(R.id.tvSaveImageNum).visible()
      findViewById<ProgressBar>(R.id.progressBar).progress = 0
      findViewById<TextView>(R.id.tvSaveImageNum).text = "(0/$imageSize)"
    }
  }


  /**
   * progress goes straight to the bar, so its meaning depends on the bar's max in the layout; size
   * only feeds the counter, so size 3 with imageSize 10 shows "(3/10)".
   */
  fun setImageSaveProgress(progress: Int, size: Int) {
    findViewById<ProgressBar>(R.id.progressBar).progress = progress
    findViewById<TextView>(R.id.tvSaveImageNum).text =
      "($size/$imageSize)"
  }

}
