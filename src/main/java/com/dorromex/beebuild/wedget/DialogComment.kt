/*
 * Shows a bottom-docked comment input dialog sized to the full display width and opens the soft
 * keyboard shortly after it appears. Sending empty text shows a toast and keeps the dialog open;
 * otherwise the text goes to the delegate's onSend and the dialog closes. Every dismissal hides
 * the keyboard before closing.
 */
package com.dorromex.beebuild.wedget

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseDialog
import com.dorromex.beebuild.util.utilcode.KeyboardUtils
import com.dorromex.beebuild.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.dialog_comment.*

/**
 *
 * 描述： 评论弹出框
 */
class DialogComment : BaseDialog {
    var mContext: Context
    var hint: String
    var mActionListener: DialogCommentDelegate? = null

    constructor(mContext: Context, hint: String, mActionListener: DialogCommentDelegate?) : super(mContext) {
        this.mContext = mContext
        this.hint = hint
        this.mActionListener = mActionListener
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_comment
    }

    override fun show() {
        super.show()
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        // Attributes are read after super.show(), so a missing window throws while the dialog is
        // already visible.
        val lp = window?.attributes?: throw NullPointerException()
        lp.width = display.getWidth()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes = lp
        // The keyboard request is queued on the input view to run 200 ms later rather than being
        // issued at once.
        et_content.postDelayed({ KeyboardUtils.showSoftInput(et_content) }, 200)
        ll_input.visibility = View.VISIBLE
    }

    override fun processLogic() {

    }

    override fun initLogic() {
        // An empty hint leaves the layout's own hint in place.
        if (!TextUtils.isEmpty(hint))
            et_content.hint = hint
    }

    override fun dismiss() {
        KeyboardUtils.hideSoftInput(et_content)
        super.dismiss()
    }

    override fun setListener() {
        tv_send.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Only fully empty text is rejected, so whitespace-only input such as " " is still
                // sent.
                if (TextUtils.isEmpty(et_content.text.toString())) {
                    ToastUtils.showShort("请输入评论内容")
                    return
                }
                if (mActionListener != null)
                    mActionListener!!.onSend(et_content.text.toString())
                dismiss()
            }

        })
    }

    interface DialogCommentDelegate {
        fun onSend(content: String)
    }
}
