/*
 * Centered confirmation popup on XPopup's CenterPopupView, with its title and message set from the
 * constructor. The button labels can be replaced as well. Cancel only closes the popup, while
 * confirm tells the delegate first and then closes.
 */
package com.dorromex.beebuild.util.xpoup

import android.content.Context
import com.dorromex.beebuild.R
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.android.synthetic.main.xpo_custom_dialog.view.*

class CustomDialog(
    context: Context,
    var title: String,
    var content: String,
    var cancelText: String?,
    var confirmText: String?,
    var confirmTextColor: Int?,
    var delegate: CustomDialog.CustomDialogDelegate
) :
    CenterPopupView(context) {


    interface CustomDialogDelegate {
        fun onConfirm()
    }

    override fun onCreate() {
        super.onCreate()
        tv_title.text = title
        tv_content.text = content

        // A null label keeps the text already set in the layout.
        if (cancelText != null) {
            tv_cancle.text = cancelText
        }

        if (confirmText != null) {
            tv_confirm.text = confirmText
        }

        tv_cancle.setOnClickListener {
            dismiss()
        }

        tv_confirm.setOnClickListener {
            // The delegate runs before dismiss, while the popup is still showing.
            delegate.onConfirm()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_custom_dialog
    }
}
