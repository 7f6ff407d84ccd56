/*
 * Shows one question with a paged list of its answers, and lets the user like an answer, write a
 * reply or open the question image full screen. initView attaches the presenter, reads the
 * question id and, when logged in, the user id and token, then asks for page 1. Refresh and
 * load-more change the shared page counter p before each request, and onQuestionInfoSuccess reads
 * p to choose between replacing the list and adding to it. Replies go through ReplyActivity, and
 * the screen reloads from page 1 when that activity returns.
 */
package com.dorromex.beebuild.ui.home.interaction

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.shop.ShowWebImageActivity
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_ques_del.*

class QuesDelActivity : BaseKActivity(), InteraceContract.View {


    override fun onAnswerQuestionSuccess(info: String) {
        TODO("Not yet implemented")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (200 == requestCode) {
            p = 1
            mPresenter.questionInfo(question_id, uid, p)
        }

    }

    override fun onQuestionInfoSuccess(bean: QuesDelBean) {
        tv_del_title.text = bean.title
        if (bean.memberinfo != null) {
            ImageLoader.loadHead(getMContext(), im_head, bean.memberinfo.avatar)
            tv_name.text = bean.memberinfo.nickname
        }
        ImageLoader.loadImage(getMContext(), im_photo, bean.image)
        tv_time.text = bean.add_time
        tv_content.text = bean.content
        // The viewer list only ever holds the single question image, rebuilt on each load.
        imgUrlList.clear()
        imgUrlList.add(bean.image)
        // Page 1 comes from the first load, a refresh or a return from replying, so the old
        // answers are dropped. For example, after pages 1 and 2 the list holds 20 answers, and a
        // refresh clears them before page 1 is added again.
        if (p == 1) {
            contentList.clear()
            refreshlayout.finishRefresh()
        }
        if (!StringUtils.isEmpty(bean.answer)) {
            // A page of fewer than 10 answers is taken as the last one. For example, a page 3 with
            // 4 answers turns off further load-more.
            if (bean.answer.size < 10)
                refreshlayout.finishLoadMoreWithNoMoreData()
        }
        if (!StringUtils.isEmpty(bean.answer)) {
            contentList.addAll(bean.answer)

            comAdapter.setNewData(contentList)
        }
        Log.i(">>>>ceshi", contentList.size.toString() + "和" + p)
        refreshlayout.finishLoadMore()
        // Either the answer list or the empty layout is shown, depending on whether any answers
        // have been gathered across pages.
        if (contentList.size > 0) {
            rev_comment.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            rev_comment.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }


    override fun onFail(msg: String) {
        showToast(msg)
        // A failed load-more gives its page back, so the next one asks for it again.
        if (p > 1) p--
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }


    val mPresenter: InteracePresenter by lazy { InteracePresenter(this) }
    var uid: String = ""
    var token: String = ""
    // This is the page number sent with each questionInfo call. It starts at 1 and is raised by
    // load-more, reset by refresh and lowered again by onFail.
    var p = 1
    var question_id: String = ""
    // This holds the adapter position of the last like tap, which onAnswerLikeSuccess uses to find
    // the answer.
    var pos = 0
    var imgUrlList: ArrayList<String> = ArrayList()
    var contentList: ArrayList<QuesDelBean.AnswerBean> = ArrayList()
    override fun onAnswerLikeSuccess(info: String) {
        // The like state is flipped locally between 0 and 1 instead of reloading the page.
        if (contentList[pos].is_like == 0) {
            contentList[pos].is_like = 1
        } else {
            contentList[pos].is_like = 0
        }
        comAdapter.notifyDataSetChanged()
    }

    override fun onSortSuccess(list: List<InteraceSortBean>) {
        TODO("Not yet implemented")
    }

    override fun onQuesListSuccess(list: List<QuestBean>) {
        TODO("Not yet implemented")
    }

    override fun onAddQuestionSuccess(info: String) {


    }

    override fun layoutId(): Int {
        return R.layout.activity_ques_del
    }

    override fun initData() {
    }

    lateinit var comAdapter: QuesCommentAdapter
    override fun initView() {
        mPresenter.attachView(this)
        tv_title.text = "问题详情"
        question_id = intent.getStringExtra("question_id")
        image_back.setOnClickListener { this.finish() }

        if (UserInfoUtils.isLogin()) {
            // When the user is not logged in, uid and token stay empty and are still sent with
            // requests.
            uid = UserInfoUtils.getUserInfoData().id!!
            token = UserInfoUtils.getToken()!!
        }
        comAdapter = QuesCommentAdapter()
        rev_comment.layoutManager = LinearLayoutManager(getMContext())
        rev_comment.adapter = comAdapter
        rev_comment.clearFocus()
        rev_comment.isFocusable = false
        // Only taps on the like icon are handled, and the position is stored before the request so
        // the success callback can find the row.
        comAdapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.img_like) {
                pos = position
                mPresenter.answerLike(token, contentList[position].id)
            }
        })
        mPresenter.questionInfo(question_id, uid, p)
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter is raised before the request, and a failure rolls it back.
                p++
                mPresenter.questionInfo(question_id, uid, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.questionInfo(question_id, uid, p)
            }
        })
        tv_reply.setOnClickListener {
            var intent = Intent(getMContext(), ReplyActivity::class.java)
            intent.putExtra("question_id", question_id)
            startActivityForResult(intent, 200)
        }
        im_photo.setOnClickListener {
            val intent = Intent()
            val bundle = Bundle()
            bundle.putStringArrayList("list_image", imgUrlList)
            bundle.putInt("index", 1)
            intent.putExtra("bundle", bundle)
            intent.setClass(getMContext(), ShowWebImageActivity::class.java)
            startActivity(intent)
        }
    }


}
