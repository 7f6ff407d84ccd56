/*
 * Lets the user edit one text value, chosen by the info extra, and returns it to the calling
 * screen. initView attaches the presenter, then uses the extra to set the title, the input limits,
 * and either a prefilled value or a hint. Tapping the right button trims the input and rejects
 * empty text with a toast. Otherwise the screen finishes with RESULT_OK and the text stored under
 * the info key.
 */
package com.dorromex.beebuild.ui.mine.editinfo

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.text.InputType

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.shop.CountiesListBean
import com.dorromex.beebuild.util.StringUtils
import kotlinx.android.synthetic.main.activity_change_info.*

class ChangeInfoActivity : BaseKActivity(), EditInfoContract.View {
    override fun getRegionListSuccess(list: List<AreaBean>) {
        TODO("Not yet implemented")
    }

    override fun onCountiesListSuccess(list: List<CountiesListBean>) {
    }

    override fun onUserInfoSuccess(bean: PersonalBean) {
        TODO("Not yet implemented")
    }

    override fun onFail(msg: String) {

    }

    override fun onEditInfoSuccess(info: String) {

    }

    var info = ""

    override fun layoutId(): Int {
        return R.layout.activity_change_info
    }

    override fun initData() {

    }

    override fun initView() {
        mPresenter.attachView(this)
        info = intent.getStringExtra("info")
        // info is matched against fixed labels. The first two cap input at 50 characters, and the
        // third switches the field to the phone input type. Any other label keeps the layout's
        // defaults.
        if ("昵称" == info) {
            et_info.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        } else if ("简介" == info) {
            et_info.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        } else if ("手机号" == info) {
            et_info.inputType = InputType.TYPE_CLASS_PHONE
        }
        tv_title.text=info
        tv_right.text = "完成"

        // A content extra prefills the field with the current value. Without it, the field stays
        // empty and shows a hint built from the info label.
        if (intent.hasExtra("content")){
            et_info.setText(intent.getStringExtra("content"))
        }else{
            et_info.hint = "请输入" + info
        }
        image_back.setOnClickListener { finish() }
        tv_right.setOnClickListener {
            // Because the text is trimmed before the check, input made only of whitespace counts
            // as empty and keeps the screen open.
            val text = et_info.text.toString().trim()
            if (StringUtils.isEmpty(text)) {
                showToast("请输入" + info)
                return@setOnClickListener
            }
            val intent = Intent()
            intent.putExtra("info", text)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    val mPresenter: EditInfoPresenter by lazy {
        EditInfoPresenter(this)
    }


}
