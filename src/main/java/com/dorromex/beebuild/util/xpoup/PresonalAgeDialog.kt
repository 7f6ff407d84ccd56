/*
 * Bottom sheet popup on XPopup's BottomPopupView with a label and a text field. Confirm notifies
 * the delegate and closes the sheet. The delegate gets no arguments, so a caller reads the input
 * through getEditText.
 */
package com.dorromex.beebuild.util.xpoup

import android.content.Context
import com.dorromex.beebuild.R
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.android.synthetic.main.xpo_presonal_age.view.*

class PresonalAgeDialog(
    context: Context,
    var text: String,
    var delegate: PresonalAgeDialog.PresonalAgeDialogDelegate
) : BottomPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        getEditText()
        tv_text.text = text

        tv_confirm.setOnClickListener {
            delegate.onConfirm()
            dismiss()
        }
    }


    // Returns the field's text with leading and trailing whitespace removed.
    fun getEditText(): String {
        return et_text.text.trim().toString()
    }

    interface PresonalAgeDialogDelegate {
        fun onConfirm()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_presonal_age
    }
}
