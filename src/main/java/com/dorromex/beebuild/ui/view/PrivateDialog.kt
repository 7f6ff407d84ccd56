/*
 * Shows a centered popup with a consent paragraph in which one character range is colored and
 * tappable, opening WebActivity, plus two buttons that report accept or reject through the
 * delegate and then dismiss the popup. The popup base class supplies the layout from
 * getImplLayoutId and calls initPopupContent, where every view is wired.
 */
package com.dorromex.beebuild.ui.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.splash.WebActivity
import com.lxj.xpopup.core.CenterPopupView

import org.jetbrains.anko.startActivity

class PrivateDialog(context: Context,delegate: PrivateDialogDelegate) : CenterPopupView(context) {

    var delegate = delegate
    override fun initPopupContent() {
        super.initPopupContent()

        val ssb = SpannableStringBuilder()
        ssb.append("为了更好的保障您的权益，请您认真阅读《用户协议》和《隐私协议》的全部内容，同意并接受全部条款后开始使用我们的产品和服务。")
        // Range 18 to 30 (the end index 31 is exclusive) spans both bracketed agreement titles and
        // the word joining them, so tapping either title opens the same WebActivity with no
        // extras.
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity<WebActivity>()
            }
        }, 18, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_num3).text = ssb

        //更改文本颜色
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#00acff")), 18, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        findViewById<TextView>(R.id.tv_num3).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_num3).text = ssb


        findViewById<TextView>(R.id.tv_know).setOnClickListener {

            delegate.onKnow()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_reject).setOnClickListener {

            delegate.onCancel()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_private
    }

    interface PrivateDialogDelegate{
        fun onKnow()
        fun onCancel()
    }
}
