/*
 * A bottom popup for writing a comment. When the keyboard's search action fires, a non-blank
 * trimmed text hides the keyboard, closes the popup and goes to the delegate. Blank text only
 * shows a toast and keeps the popup open. The close icon dismisses without any callback.
 */
package unnamed

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.utilcode.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.android.synthetic.main.layout_comment_msg.view.*

/**
 * 评论窗口
 */
class XMsgCommentPopup(context: Context,var delegate : DialogDelegate):BottomPopupView(context){
    override fun getImplLayoutId(): Int {
        return R.layout.layout_comment_msg
    }
    override fun initPopupContent() {
        super.initPopupContent()
        im_dismiss.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                dismiss()
            }

        })

        et_content.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is handled. Both of its branches return true to consume
                // it, and other actions return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (!StringUtils.isEmpty(et_content.text.toString().trim())) {
                        //隐藏软键盘
                        var mInputMethodManager = et_content.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        mInputMethodManager.hideSoftInputFromWindow(
                                getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS)
                        dismiss()

                        // The text is trimmed again here, so the delegate never sees leading or
                        // trailing spaces.
                        delegate.onCallContent(et_content.text.toString().trim())
                    } else {
                        ToastUtils.showShort("请输入评论内容")
                    }
                    return true
                }
                return false
            }

        })
    }

    interface DialogDelegate{
        /**
         * Called only with non-empty trimmed text, after the popup has been dismissed.
         */
        fun onCallContent(content : String);
    }
}
