/*
 * Shows a product's comments in a list and pages through them. initView reads the product id from
 * the arguments and binds the adapter to commentList; onRefresh and onLoadMore set page and ask
 * the presenter, which answers through showCommentList or onFail. The hosting activity must be a
 * ProductDetailActivity, since both callbacks cast to it to end its refresh state. The two tabs
 * set type before a request, and switching tabs starts again from page 1.
 */
package com.dorromex.beebuild.ui.shop

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.ui.shop.adapter.CommentAdapter
import com.dorromex.beebuild.ui.shop.bean.CommentBean

import kotlinx.android.synthetic.main.fragment_product_comments.*
import org.jetbrains.anko.setTextColorResource

/**
 * Argument key that newInstance writes and initView reads back for the product id.
 */
private val PRODUCT_ID = "PRODUCT_ID"

/**
 * 说明：商品评论
 */
class ProductCommentsFragment : BaseKFragment(), ProductCommentContract.View {

    override fun onFail(msg: String) {
        (activity as ProductDetailActivity).finishRefresh()
        // A failed load-more gives its page back, so the next one asks for it again.
        if (page > 1) page--
    }

    companion object {
        @JvmStatic
        fun newInstance(id: String) =
                ProductCommentsFragment().apply {
                    arguments = Bundle().apply {
                        putString(PRODUCT_ID, id)
                    }
                }
    }

    /**
     * Page of the latest request: onRefresh resets it to 1, and onLoadMore raises it before
     * asking.
     */
    private var page = 1
    private var type = 1//1最新晒图2有图评价
    private var adapter: CommentAdapter? = null
    private var product_id = ""
    /**
     * List handed to the adapter; it is cleared and refilled in place, so the adapter keeps the
     * same list object.
     */
    private val commentList = mutableListOf<CommentBean>()

    /**
     * Created on first use, which is the attachView call in initView.
     */
    private val mPresenter: ProductCommentPresenter by lazy {
        ProductCommentPresenter(mContext)
    }


    override fun initView() {
        mPresenter.attachView(this)
        arguments?.let {
            product_id = it.getString(PRODUCT_ID)
        }
        comment_recycle.layoutManager = LinearLayoutManager(mContext)
        adapter = CommentAdapter(commentList)
        adapter?.bindToRecyclerView(comment_recycle)

        tv_new.setOnClickListener {
            tv_new.setTextColorResource(R.color.color_text)
            tv_img.setTextColorResource(R.color.sort_text_color)
            type = 1
            onRefresh()
        }

        tv_img.setOnClickListener {
            tv_img.setTextColorResource(R.color.color_text)
            tv_new.setTextColorResource(R.color.sort_text_color)
            type = 2
            onRefresh()
        }
    }

    override fun lazyLoad() {
        onRefresh()
    }

    override fun getLayoutId(): Int = R.layout.fragment_product_comments

    override fun showCommentList(comments: MutableList<CommentBean>) {
        (activity as ProductDetailActivity).finishRefresh(comments.size < 10)
        // A first page replaces the list, while later pages are appended to it.
        if (page == 1) commentList.clear()
        if (comments.size > 0) {
            commentList.addAll(comments)
        }
        // Fewer than 10 results means there is no further page: the footer above then shows no more
        // data until a refresh, and page steps back to the last full page.
        if (comments.size < 10) {
            page--
        }
        adapter?.notifyDataSetChanged()
        // The empty view is set only when nothing at all has loaded.
        if (commentList.size == 0) {
            adapter?.setEmptyView(R.layout.layout_empty)
        }
    }

    //下拉刷新
    fun onRefresh() {
        page = 1
        mPresenter.getCommentList(product_id, type, page)
    }

    //下啦加载更多
    fun onLoadMore() {
        page++
        mPresenter.getCommentList(product_id, type, page)
    }
}
