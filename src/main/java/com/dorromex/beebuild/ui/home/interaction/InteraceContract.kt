/*
 * Declares both sides of the question feature: a Presenter that starts the network calls and a
 * View that receives their results. onFail is not declared here, so it comes from IBaseView.
 */
package com.dorromex.beebuild.ui.home.interaction

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

/**
 * Pairs each presenter call with its view callback: getQuesList answers in onQuesListSuccess,
 * getSort in onSortSuccess, and so on.
 */
interface InteraceContract {

    interface Presenter : IPresenter<View> {
        fun getSort()
        /**
         * p is a 1-based page number: the fragment sends 1 on refresh and increments it for each
         * load-more.
         */
        fun getQuesList(p: Int,cat_id: String,keywords: String)
        fun addQuestion( token:  String,  cat_id:  String,  title: String,  content: String,  image: String)
        fun questionInfo( question_id:  String,  uid: String,  p: Int)
        fun answerLike( token:  String,  answer_id:  String)
        fun answerQuestion( token:  String,  question_id:  String,  content:  String)
    }

    interface View : IBaseView {
        fun onSortSuccess(list: List<InteraceSortBean>)
        fun onQuesListSuccess(list: List<QuestBean>)
        fun onAddQuestionSuccess(info: String)
        fun onQuestionInfoSuccess(bean: QuesDelBean)
        fun onAnswerLikeSuccess(info: String)
        fun onAnswerQuestionSuccess(info: String)
    }

}
