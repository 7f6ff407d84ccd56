/*
 * A bottom sheet that shows a masked phone number and reports which of its three action views was
 * tapped through DialogDelegate. Each tap dismisses the sheet first and then sends a type code to
 * the delegate; the close icon only dismisses.
 */
package unnamed

import android.content.Context

import com.dorromex.beebuild.R
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.android.synthetic.main.layout_one_key_login.view.*

class OneKeyLoginPopup(context: Context, var phone: String, var delegate: DialogDelegate) :
    BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_one_key_login
    }

    override fun initPopupContent() {
        super.initPopupContent()
        // Drop the 3-char prefix, then mask the middle digits
        var phonebuf = StringBuffer()
        // The input must be at least 14 characters, or the later substring(9,11) throws. For
        // example, "xxx13812345678" becomes "13812345678", then "13812" + "****" + "78" =
        // "13812****78". The field is overwritten with the masked value.
        phone = phone.substring(3,phone.length)
        phonebuf.append(phone.substring(0,5))
        phonebuf.append("****")
        phonebuf.append(phone.substring(9,11))
        phone = phonebuf.toString()
        tv_phone.text = phone
        im_dismiss.setOnClickListener(OnClickListener {
            dismiss()
        })
        tv_login.setOnClickListener(OnClickListener {
            dismiss()
            delegate.onCallContent("1")
        })
        tv_protocol.setOnClickListener(OnClickListener {
            dismiss()
            delegate.onCallContent("2")
        })
        tv_policy.setOnClickListener(OnClickListener {
            dismiss()
            delegate.onCallContent("3")
        })
    }

    // Gets "1" from tv_login, "2" from tv_protocol and "3" from tv_policy, always after the popup
    // has been dismissed.
    interface DialogDelegate {
        fun onCallContent(type: String)
    }
}
