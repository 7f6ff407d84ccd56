/*
 * Shows a bottom popup with a paged comment list and a text field. Loading, liking and posting are
 * all handed to a DialogDelegate, and the host sends each fetched page back through
 * onGetDataSuccess. The shared page counter ties the parts together: a refresh sets it to 1,
 * load-more increments it, and onGetDataSuccess reads it to decide whether to replace or append.
 * initPopupContent must run before onGetDataSuccess, because it creates the adapter that
 * onGetDataSuccess dereferences.
 */
package com.dorromex.beebuild.ui.home.dyndel.video

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView

import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.utilcode.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class XCommentPopup(context: Context, var delegate: DialogDelegate) : BottomPopupView(context) {

    var comAdapter: VideoCommentAdapter? = null

    /**
     * The same list instance goes to the adapter; onGetDataSuccess changes it in place and then
     * hands it over again.
     */
    var dataList = ArrayList<CommentListBean>()
    /**
     * This is the 1-based number of the last page requested, not the last page received.
     */
    private var page =1
    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<ImageView>(R.id.im_dismiss).setOnClickListener {
            this.dismiss()
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {

                // The counter moves forward before the request, so the reply for page 2 arrives
                // while page is already 2 and gets appended.
                page++
                Log.i(">>>>p",page.toString()+"")
                delegate.onGetList(page)


            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes the next onGetDataSuccess drop the old rows instead of
                // appending to them.
                page=1

                delegate.onGetList(page)

            }

        })


        // The adapter is only created here, and onGetDataSuccess uses it with !!, so data must not
        // be delivered before the popup content is set up.
        comAdapter = VideoCommentAdapter()

        comAdapter!!.setNewData(dataList)
        findViewById<RecyclerView>(R.id.rev_comment).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rev_comment).adapter = comAdapter
        findViewById<RecyclerView>(R.id.rev_comment).clearFocus()
        findViewById<RecyclerView>(R.id.rev_comment).isFocusable = false//禁止获取焦点


        // Only taps on img_tem are forwarded, and the delegate receives the adapter position,
        // which it must map to its own comment data.
        comAdapter!!.setOnItemChildClickListener { adapter, view, position ->

            when (view.id) {

                R.id.img_tem -> {
                    delegate.onToLike(position)
                }

            }


        }

        findViewById<EditText>(R.id.et_content).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {


                // Text that is only whitespace trims to empty, so it shows a toast instead of
                // being sent.
                if (!StringUtils.isEmpty(findViewById<EditText>(R.id.et_content).text.toString().trim())) {

                    val imm = findViewById<EditText>(R.id.et_content).context
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                    // The keyboard is hidden with the popup's window token, then the trimmed text
                    // goes to the delegate, and only after that is the field cleared.
                    imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    delegate.onCallContent(findViewById<EditText>(R.id.et_content).text.toString().trim())
                    findViewById<EditText>(R.id.et_content).setText("")
                } else {
                    ToastUtils.showShort("请输入评论内容")
                }

                // The send action is consumed whether or not text was sent; every other IME action
                // returns false and is left to the editor.
                true


            } else
                false
        }


    }

    fun onGetDataSuccess(list: List<CommentListBean>) {
        // A page of 1 means this is a refresh reply, so the earlier rows are discarded before the
        // new ones are added.
        if (page == 1) {
            dataList.clear()
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        }


         // Fewer than 10 rows counts as the last page: 7 rows on page 3 stop load-more, but
         // exactly 10 leave it enabled.
         if (list.size < 10)
             findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()

        dataList.addAll(list)

        comAdapter!!.setNewData(dataList)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()

        // The empty view depends on the merged list, for example when page 1 returns zero rows.
        if (dataList.size>0){
            findViewById<RecyclerView>(R.id.rev_comment).visibility = View.VISIBLE
            findViewById<View>(R.id.layout_empty).visibility = View.GONE
        }else{
            findViewById<RecyclerView>(R.id.rev_comment).visibility = View.GONE
            findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
        }

    }

    override fun getImplLayoutId() = R.layout.layout_comment_popup

    /**
     * 接口
     */
    interface DialogDelegate {

        /**
         * This receives the trimmed text, which is never empty.
         */
        fun onCallContent(content: String)

        fun onToLike(position: Int)

        /**
         * The page number starts at 1 on a refresh.
         */
        fun onGetList( page:Int)


    }

}
