/*
 * Shows the feedback screen: initView sets the title, closes the screen on the back image and,
 * when the register view is tapped, shows a prompt toast if the inputPhone field is empty.
 * Failures reported through onFail appear as toasts.
 */
package com.dorromex.beebuild.ui.mine.feedback

import android.text.TextUtils
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedBackActivity : BaseKActivity(), FeedBackContract.View {

    override fun onFeedBackSuccess(msg: String) {
    }

    override fun initView() {
        // Accessing mPresenter here creates the lazy presenter, and attachView links it to this
        // activity.
        mPresenter.attachView(this)
        tv_title.text = "意见反馈"
        image_back.setOnClickListener {
            finish()
        }
        register.setOnClickListener {
            if (TextUtils.isEmpty(inputPhone.text.toString())) {
                showToast("请输入您要反馈的意见")
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initData() {
    }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    val mPresenter by lazy { FeedBackPresenter(this) }

}
