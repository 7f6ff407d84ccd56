/*
 * Centered delete confirmation on XPopup's CenterPopupView with an optional message. Cancel only
 * closes it, while confirm closes it and then notifies the delegate.
 */
package com.dorromex.beebuild.util.xpoup

import android.content.Context
import com.dorromex.beebuild.R
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.android.synthetic.main.xpo_item_delete.view.*

class DeleteDialog(
    context: Context,
    var content: String?,
    var delegate: DeleteDialog.DeleteDialogDelegate
) :
    CenterPopupView(context) {

    // Views are bound here rather than in onCreate; a null content keeps the layout's text.
    override fun initPopupContent() {
        super.initPopupContent()

        if (content != null) {
            tv_content.text = content
        }

        tv_cancle.setOnClickListener {
            dismiss()
        }

        tv_confirm.setOnClickListener {
            // Here dismiss runs before the delegate, the opposite order to CustomDialog.
            dismiss()
            delegate.onConfirm()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_item_delete
    }

    interface DeleteDialogDelegate {
        fun onConfirm()
    }
}
