/*
 * Downloads a video from a URL into a DCIM folder while a progress popup shows that cannot be
 * closed by touching outside it. It then adds the file to the media scanner and launches a
 * SEND_MULTIPLE intent to a fixed external activity with the file attached.
 * shareWeChatVideoWithNetWork is the entry point: it shows the dialog, then starts the download.
 * The OkGo callback dismisses the dialog whether the download succeeds or fails, and only goes on
 * to sharing on success. saveLocalDialog is the state shared between the entry point and the
 * callback.
 */
package com.dorromex.beebuild.wedget.qqshare

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment

import com.dorromex.beebuild.util.utilcode.SPUtils
import com.dorromex.beebuild.util.utilcode.ToastUtils
import com.lxj.xpopup.XPopup
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Response

import java.io.File
import java.lang.ref.WeakReference

/**
 * Holds the activity weakly so a pending download does not keep it alive; after onDestroy the
 * broadcast and share launch are skipped.
 */
class ShareHelper(activity: Activity) {

  private var reference: WeakReference<Activity>? = WeakReference(activity)
  private var isNotWifiDownLoad = SPUtils.getInstance().getBoolean("isNotWifiDownLoad", false)
  private var saveLocalDialog: SaveLocalDialog? = null

  //视频工具
  private fun saveVideo(video: String) {
    val activity = reference?.get()
    // A millisecond timestamp names the file, so repeated saves get distinct names unless two
    // start in the same millisecond.
    val fileName = "${System.currentTimeMillis()}.mp4"
    // Brands matching exactly "xiaomi" or "Huawei" put the file under DCIM/Camera; every other
    // brand uses DCIM directly.
    val path = if (Build.BRAND == "xiaomi") {
      "${Environment.getExternalStorageDirectory().path}/DCIM/Camera/$SAVE_VIDEO_PATH"
    } else if (Build.BRAND == "Huawei") {
      "${Environment.getExternalStorageDirectory().path}/DCIM/Camera/$SAVE_VIDEO_PATH"
    } else {
      "${Environment.getExternalStorageDirectory().path}/DCIM/$SAVE_VIDEO_PATH"
    }
    OkGo.get<File>(video)
        .execute(object : FileCallback(path, fileName) {
          override fun onSuccess(response: Response<File>?) {
            activity?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(response?.body())))
            ToastUtils.showShort("视频保存成功")
            saveLocalDialog?.dismiss()
            shareVideoToWeChat(response?.body())
          }

          override fun onError(response: Response<File>?) {
            ToastUtils.showShort("视频保存失败")
            saveLocalDialog?.dismiss()
          }
        })
  }

  fun shareWeChatVideoWithNetWork(
    activity: Activity?,
    videoUrl: String
  ) {
    // activity must be non-null here; the dialog is built in video mode, so only its title shows.
    saveLocalDialog = SaveLocalDialog(activity!!, true)
    XPopup.Builder(activity)
        .dismissOnTouchOutside(false)
        .asCustom(saveLocalDialog)
        .show()
    saveVideo(videoUrl)
  }

  internal fun shareVideoToWeChat(file: File?) {
    // The reference is read at call time, so after onDestroy the intent is built but not started.
    val activity = reference?.get()

    val intent = Intent()
    intent.action = "android.intent.action.SEND_MULTIPLE"
    val comp = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
    intent.component = comp
    intent.type = "video/*"
    val imageUris = ArrayList<Uri>()

    // SEND_MULTIPLE takes EXTRA_STREAM as a list, so the single file URI is wrapped in a one-item
    // ArrayList.
    imageUris.add(Uri.fromFile(file))
    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
    activity?.startActivity(intent)
  }


  fun onDestroy() {
    reference?.clear()
    reference = null
  }
}
