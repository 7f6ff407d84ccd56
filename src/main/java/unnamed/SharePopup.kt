/*
 * A bottom share sheet that maps its three share views to type codes for DialogDelegate. The
 * dynamic, copy, code and cancel views only dismiss the sheet. Every listener dismisses before it
 * calls the delegate.
 */
package unnamed

import android.content.Context

import com.dorromex.beebuild.R
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.android.synthetic.main.layout_share.view.*

class SharePopup(context: Context, var delegate: DialogDelegate) :
    BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_share
    }

    override fun initPopupContent() {
        super.initPopupContent()

        lin_dynamic.setOnClickListener(OnClickListener {
            dismiss()
        })
        lin_wexin.setOnClickListener(OnClickListener {
            dismiss()
            delegate.onCallContent("1")
        })
        lin_pyq.setOnClickListener(OnClickListener {
            dismiss()
            delegate.onCallContent("2")
        })
        lin_qq.setOnClickListener(OnClickListener {
            dismiss()
            delegate.onCallContent("3")
        })
        lin_copy.setOnClickListener(OnClickListener {
            dismiss()
        })
        lin_code.setOnClickListener(OnClickListener {
            dismiss()
        })
        tv_cancel.setOnClickListener(OnClickListener {
            dismiss()
        })
    }

    // Gets "1" from lin_wexin, "2" from lin_pyq and "3" from lin_qq; the other views never call
    // it.
    interface DialogDelegate {
        fun onCallContent(type: String)
    }
}
