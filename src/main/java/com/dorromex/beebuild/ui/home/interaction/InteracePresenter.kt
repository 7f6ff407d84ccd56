/*
 * Sends the question feature's requests as OkGo POSTs. Each one builds its form parameters and
 * unwraps a BaseResponse before calling the matching view method. answerLike, answerQuestion and
 * addQuestion hand the view only the response's info text, while getSort, getQuesList and
 * questionInfo hand over its data payload. Only getQuesList and questionInfo override onError, so
 * failures of the other requests are left to JsonCallback.
 */
package com.dorromex.beebuild.ui.home.interaction

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

/**
 * Every request is tagged with mRootView, so OkGo can cancel them together by that tag. If
 * mRootView is null when a response arrives, the result is dropped. A failed question list or
 * question detail is passed to the view's onFail, which ends its refresh or load-more.
 */
class InteracePresenter(context: Context) : BaseKPresenter<InteraceContract.View>(context),
    InteraceContract.Presenter {
    /**
     * Likes an answer for the user identified by token. mContext is forced with !! when the
     * callback is built, so a null context throws before the request is sent.
     */
    override fun answerLike(token: String, answer_id: String) {
        // The response has no payload (Void), so only its info message reaches the view.
        OkGo.post<BaseResponse<Void>>("https://app.interaction.example/Front/Dynamic/answerLike")
            .tag(mRootView)
            .params("token", token)
            .params("answer_id", answer_id)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    mRootView?.onAnswerLikeSuccess(success!!.info)
                }

            })

    }

    override fun answerQuestion(token: String, question_id: String, content: String) {
        OkGo.post<BaseResponse<Void>>("https://app.interaction.example/Front/Dynamic/answerQuestion")
            .tag(mRootView)
            .params("token", token)
            .params("question_id", question_id)
            .params("content", content)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    mRootView?.onAnswerQuestionSuccess(success!!.info)
                }

            })
    }

    /**
     * Fetches one question's detail and passes the page number p through unchanged. The result
     * goes to onQuestionInfoSuccess and a failure goes to onFail.
     */
    override fun questionInfo(question_id: String, uid: String, p: Int) {
        OkGo.post<BaseResponse<QuesDelBean>>("https://app.interaction.example/Front/IndexApi/questionInfo")
            .tag(mRootView)
            .params("question_id", question_id)
            .params("uid", uid)
            .params("p", p)
            .execute(object : JsonCallback<BaseResponse<QuesDelBean>>(mContext, false) {
                override fun onSuccess(success: BaseResponse<QuesDelBean>?) {
                    // A response whose data is null calls nothing on the view, so a waiting screen
                    // gets neither success nor onFail.
                    success?.data?.let { mRootView?.onQuestionInfoSuccess(it) }
                }

                override fun onError(response: Response<BaseResponse<QuesDelBean>>?) {
                    // Kotlin's toString on a null message yields the text "null", so the view
                    // always receives a non-null string.
                    mRootView?.onFail(response?.exception?.message.toString())
                }

            })
    }

    override fun addQuestion(
        token: String,
        cat_id: String,
        title: String,
        content: String,
        image: String
    ) {
        OkGo.post<BaseResponse<Void>>("https://app.interaction.example/Front/Dynamic/addQuestion")
            .tag(mRootView)
            .params("token", token)
            .params("cat_id", cat_id)
            .params("title", title)
            .params("content", content)
            .params("image", image)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    mRootView?.onAddQuestionSuccess(success!!.info)
                }
            })
    }

    override fun getSort() {
        // The category request sends no parameters.
        OkGo.post<BaseResponse<List<InteraceSortBean>>>("https://app.interaction.example/Front/IndexApi/questionCategory")
            .tag(mRootView)
            .execute(object : JsonCallback<BaseResponse<List<InteraceSortBean>>>(
                mContext, false
            ) {
                override fun onSuccess(success: BaseResponse<List<InteraceSortBean>>?) {
                    success?.data?.let { mRootView?.onSortSuccess(it) }
                }
            })
    }

    /**
     * Requests page p of questions filtered by cat_id and keywords. The fragment treats a page of
     * fewer than 10 items as the last one and stops load-more.
     */
    override fun getQuesList(p: Int, cat_id: String, keywords: String) {
        OkGo.post<BaseResponse<List<QuestBean>>>("https://app.interaction.example/Front/IndexApi/questionList")
            .tag(mRootView)
            .params("p", p).params("cat_id", cat_id)
            .params("keywords", keywords)
            .execute(object : JsonCallback<BaseResponse<List<QuestBean>>>(
                mContext, false
            ) {
                override fun onSuccess(success: BaseResponse<List<QuestBean>>?) {
                    // An empty list is still passed on, so on page 1 the fragment clears its rows
                    // and shows its empty layout.
                    success?.data?.let { mRootView?.onQuesListSuccess(it) }
                }

                override fun onError(response: Response<BaseResponse<List<QuestBean>>>?) {
                    mRootView?.onFail(response?.exception?.message.toString())
                }
            })
    }

}
