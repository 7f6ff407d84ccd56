/*
 * Advertising form screen: on submit it reads and checks three fields, then hands them with the
 * stored login token to the presenter. The presenter's success callback shows the server message
 * as a toast and closes the screen.
 */
package com.dorromex.beebuild.ui.mine.advertising

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils

class AdvertisingActivity : BaseKActivity(), AdvertiseContract.View {


    override fun onAdSendSuccess(info: String) {

        showToast(info)
        finish()
    }

    override fun layoutId(): Int {
        return R.layout.activity_advertising
    }

    override fun initView() {
        mPresenter.attachView(this)
        var title = findViewById<TextView>(R.id.tv_title)
        title.setText("广告投放")
        var back = findViewById<ImageView>(R.id.image_back)
        back.setOnClickListener {
            finish()
        }
        var submit = findViewById<TextView>(R.id.tv_submit)
        submit.setOnClickListener {
            // Each field is trimmed, so leading and trailing spaces are neither sent nor counted.
            var ad_type = findViewById<EditText>(R.id.et_ad_type).text.toString().trim()


            var name = findViewById<EditText>(R.id.et_name).text.toString().trim()
            var phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
            // Checks run in field order: ad type, then name, then phone. The first empty field
            // shows its prompt and stops the submit without sending a request.
            if (StringUtils.isEmpty(ad_type)) {
                showToast("请输入推广方式")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(name)) {
                showToast("请输入称呼")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(phone)) {
                showToast("请输入联系手机号")
                return@setOnClickListener
            }
            // A logged-in user is assumed here: a null token makes the !! throw.
            mPresenter.adSend(UserInfoUtils.getToken()!!, ad_type, name, phone)
        }


    }

    override fun initData() {
    }

    /**
     * Failures reported through this callback show nothing to the user.
     */
    override fun onFail(msg: String) {

    }

    val mPresenter : AdvertisePresenter by lazy { AdvertisePresenter(this) }



}
