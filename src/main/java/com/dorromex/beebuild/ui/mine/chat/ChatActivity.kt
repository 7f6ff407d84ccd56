/*
 * Shows a paged chat thread with one user (to_uid), sends typed messages and opens the profile or
 * shop of a tapped sender. Every fetch goes through chatDel with the page counter p, and
 * onChatDelSuccess adds each page to the front of dataList, which the adapter shows directly. A
 * sent message resets p to 1, clears the list and reloads from the first page. A tap in the list
 * stores the sender's uid in user_id, asks judgmentUserInfo about it, and onJudgmentSuccess then
 * opens the matching screen.
 */
package com.dorromex.beebuild.ui.mine.chat

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.mine.HomePageActivity
import com.dorromex.beebuild.ui.mine.JudgmentBean
import com.dorromex.beebuild.ui.shop.ShopDetailActivity
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_chat.*

import unnamed.ChatContract
import unnamed.ChatPresenter

class ChatActivity : BaseKActivity(), ChatContract.View {
    override fun onFail(msg: String) {

    }
    val mPresenter by lazy { ChatPresenter(this) }
    lateinit var adapter: ChatAdapter
    /**
     * Stays empty when no user is logged in, and the empty token is still sent with every request.
     */
    var token: String = ""
    /**
     * Page number sent to chatDel; it starts at 1 and goes back to 1 whenever the list is cleared.
     */
    var p = 1
    var to_uid = ""
    var dataList = arrayListOf<ChatDelBean.ChatBean>()
    /**
     * Set just before judgmentUserInfo so that onJudgmentSuccess knows which uid to open.
     */
    var user_id = ""
    override fun initView() {
        mPresenter.attachView(this)
        tv_title.text = intent.getStringExtra("name")
        to_uid = intent.getStringExtra("to_uid")
        image_back.setOnClickListener {
            finish()
        }
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        adapter = ChatAdapter(dataList,mContext)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        mPresenter.chatDel(token, to_uid, "$p")
        et_content.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's send action is handled; returning true stops further
                // handling of that action, and any other action returns false.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    val text = et_content.text.toString()
                    if (!StringUtils.isEmpty(text.trim())) {
                        val imm = et_content.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(this@ChatActivity.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                        mPresenter.toChat(token, to_uid, et_content.text.toString().trim(), "1")
                    }else {
                        showToast("请输入聊天内容")
                    }
                    return true
                }
                return false
            }
        })

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh asks for the next page (p goes from 1 to 2) without clearing, so
                // those messages are added in front of the ones already shown.
                p++
                mPresenter.chatDel(token, to_uid, "$p")
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more throws away the list and starts again from page 1.
                dataList.clear()
                p = 1
                mPresenter.chatDel(token, to_uid, "$p")
            }
        })
    }

    override fun initData() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_chat
    }

    override fun onChatDelSuccess(bean: ChatDelBean) {
        refresh_layout.finishRefresh()
        // Each page is reversed and then put at the front. A page returned as [m3, m2, m1] becomes
        // [m1, m2, m3] ahead of the messages already in the list.
        dataList.addAll(0, bean.chat.reversed())
        adapter.notifyDataSetChanged()
        refresh_layout.finishLoadMore()
        // Always jumps to the last item, even after an earlier page has been added at the top.
        recyclerView.scrollToPosition(adapter.itemCount-1)
        // The tap callback is set again on every page load; each time it replaces the one before.
        adapter.setCallInterface(object : ChatAdapter.UploadCall{
            override fun callInterface(type: String, uid: String) {
                this@ChatActivity.user_id = uid
                mPresenter.judgmentUserInfo(uid)
            }
        })
    }

    override fun onJudgmentSuccess(bean: JudgmentBean) {
        // is_store 0 opens the user's home page with the stored uid. Any other value opens the
        // shop page with store_id.
        if (bean.is_store==0){
            //个人
            val intent = Intent(mContext,HomePageActivity::class.java)
            intent.putExtra("uid",user_id)
            startActivity(intent)
        }else{
            //店铺
            val intent = Intent(mContext, ShopDetailActivity::class.java)
            intent.putExtra("shop_id","${bean.store_id}")
            startActivity(intent)
        }
    }

    override fun onToChatSuccess(info: String) {
        // After a send, the input is cleared and the thread reloads from page 1, so the new
        // message comes from the server's list.
        et_content.setText("")
        dataList.clear()
        p = 1
        mPresenter.chatDel(token, to_uid, "$p")
    }
}
