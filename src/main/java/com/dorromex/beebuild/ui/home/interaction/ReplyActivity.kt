package com.dorromex.beebuild.ui.home.interaction

import android.app.Activity
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import kotlinx.android.synthetic.main.activity_reply.*

class ReplyActivity : BaseKActivity(), InteraceContract.View {


    override fun onSortSuccess(list: List<InteraceSortBean>) {
        TODO("Not yet implemented")
    }

    override fun onQuesListSuccess(list: List<QuestBean>) {
    }

    override fun onAddQuestionSuccess(info: String) {


    }

    override fun onFail(msg: String) {
        showToast(msg)
    }


    val mPresenter: InteracePresenter by lazy { InteracePresenter(this) }
    var token: String = ""
    var question_id: String = ""

    override fun onQuestionInfoSuccess(bean: QuesDelBean) {

    }

    override fun layoutId(): Int {
        return R.layout.activity_reply
    }

    override fun initData() {
    }

    override fun initView() {
        mPresenter.attachView(this)
        if (UserInfoUtils.isLogin()) {
            // When the user is not logged in, the token stays empty and is still sent with the
            // answer.
            token = UserInfoUtils.getToken()!!
        }
        tv_title.text = "我要回答"
        // The question id comes from the extra set by QuesDelActivity before it starts this
        // screen.
        question_id = intent.getStringExtra("question_id")
        image_back.setOnClickListener { this.finish() }
        tv_send.setOnClickListener {
            // The text is trimmed first, so input that is only spaces counts as empty, and the
            // length check counts only trimmed characters. For example, 9 characters are rejected
            // and 10 are sent.
            var content = et_content.text.toString().trim()
            if (StringUtils.isEmpty(content)) {
                showToast("请填写您的回答")
                return@setOnClickListener
            }
            if (content.length < 10) {
                showToast("回答内容，不少于10个字~")
                return@setOnClickListener
            }
            mPresenter.answerQuestion(token, question_id, content)
        }
    }

    override fun onAnswerQuestionSuccess(info: String) {
        showToast(info)
        // No data is returned, and the caller reacts to the request code alone.
        setResult(Activity.RESULT_OK, null)
        finish()
    }

    override fun onAnswerLikeSuccess(info: String) {
    }


}
