/*
 * Bottom sheet on XPopup's BottomPopupView that offers three publish choices: dynamic, video and
 * task. Each choice calls its own delegate method and then closes the sheet. The close icon
 * dismisses without calling the delegate.
 */
package com.dorromex.beebuild.util.xpoup

import android.content.Context
import android.view.View
import com.dorromex.beebuild.R
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.android.synthetic.main.xpo_releasae_select.view.*

class ReleaseSelectDialog(
    context: Context,
    var rootViews: View?,
    var delegate: ReleaseSelectDialog.ReleaseSelectDialogDelegate
) : BottomPopupView(context) {

    override fun initPopupContent() {
        super.initPopupContent()

        // Each option calls the delegate before dismissing, so the caller can act while the sheet
        // is still open.
        ll_dynamic.setOnClickListener {
            delegate.onDynamic()
            dismiss()
        }
        ll_video.setOnClickListener {
            delegate.onVideo()
            dismiss()
        }
        ll_task.setOnClickListener {
            delegate.onTask()
            dismiss()
        }

        image_close.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_releasae_select
    }

    // Implementers handle all three choices; closing the sheet produces no callback.
    interface ReleaseSelectDialogDelegate {
        fun onDynamic()
        fun onVideo()
        fun onTask()
    }
}
