/*
 * Shows a paged list of appointment orders for one order type, fetched through ReworkPresenter,
 * which answers with showAppointOrders or onFail. Pull-to-refresh and EventBus events reset page
 * to 1, while load-more moves to the next page only when every earlier page of 10 came back full.
 * A successful cancel or delete posts a "RESERVAE" EventCustom, and this fragment handles that
 * event by reloading the list. Row buttons open the shop, comment or order detail screens, or ask
 * before cancelling or deleting, depending on the order status. initView must attach the presenter
 * and bind the adapter before lazyLoad or onResume call autoRefresh.
 */
package com.dorromex.beebuild.ui.checklist

import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.base.EventCustom
import com.dorromex.beebuild.ui.measure.selectunit.UnitBean
import com.dorromex.beebuild.ui.shop.ShopDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.layout_child_res.*
import org.jetbrains.anko.support.v4.startActivity
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Bundle key under which newInstance stores the order type that lazyLoad and onResume read back.
 */
private const val ORDER_TYPE = "ORDER_TYPE"

class ReservationChildFragment : BaseKFragment(), ReworkContract.View, OnRefreshListener, OnLoadMoreListener {
    /**
     * Both spinners are stopped first, because the same callback serves refresh and load-more.
     * Page 1 replaces the list and later pages append to it, so page 2 with 10 orders after 10 on
     * page 1 leaves 20 rows and currentCount 20.
     */
    override fun showAppointOrders(orders: List<UnitBean>) {
        if (refresh_layout != null) refresh_layout.finishLoadMore()
        if (refresh_layout != null) refresh_layout.finishRefresh()

        if (page == 1) {
            orderList.clear()
        }
        if (orders.size > 0) {
            orderList.addAll(orders)
        }
        adapter?.setNewData(orderList)

        // With no rows at all, the empty layout is set so the list shows a placeholder instead of
        // nothing.
        if (orderList.size == 0) {
            adapter?.notifyDataSetChanged()
            adapter?.setEmptyView(R.layout.layout_empty)
        }
        // onLoadMore compares this count with page * 10 to decide whether another page can exist.
        currentCount = orderList.size

    }

    override fun onFail(msg: String) {
        if (refresh_layout != null) refresh_layout.finishLoadMore()
        if (refresh_layout != null) refresh_layout.finishRefresh()
        showToast(msg)
    }

    /**
     * Cancel and delete post the same tag, so either one makes onEventMainThread reload the list.
     */
    override fun delSuccess() {
        val eventCustom = EventCustom()
        eventCustom.tag = "RESERVAE"
        EventBus.getDefault().post(eventCustom)
    }

    override fun cancelSuccess() {
        val eventCustom = EventCustom()
        eventCustom.tag = "RESERVAE"
        EventBus.getDefault().post(eventCustom)
    }

    /**
     * Only the "RESERVAE" tag is handled; it reloads page 1 of the current order_type, and every
     * other tag is ignored.
     */
    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        when (eventCustom.tag) {
            "RESERVAE" -> {
                page = 1
                mPresenter.getAppointOrders(order_type, page)
            }
        }
    }

    /**
     * The adapter is built on orderList itself, so the clearing and appending in showAppointOrders
     * change the rows it shows.
     */
    var adapter: RecChildAdapter? = null
    var currentCount = 0
    var page = 1
    var orderList: MutableList<UnitBean> = arrayListOf()

    companion object {
        @JvmStatic
        fun newInstance(type: Int) = ReservationChildFragment().apply {
            arguments = Bundle().apply { putInt(ORDER_TYPE, type) }
        }
    }
    /**
     * Lazy, so the presenter is built on first use, once the fragment has an activity; the !!
     * throws if that first use happens while detached.
     */
    private val mPresenter: ReworkPresenter by lazy {
        ReworkPresenter(activity!!)
    }
    override fun getLayoutId() = R.layout.layout_child_res

    override fun initView() {
        mPresenter.attachView(this)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter = RecChildAdapter(orderList)
        adapter?.bindToRecyclerView(recyclerView)
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setOnLoadMoreListener(this)
        // The position indexes orderList, which is the list the adapter displays.
        adapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.btn_shop -> {
                    startActivity<ShopDetailActivity>("shop_id" to orderList.get(position).store_id)
                }
                R.id.btn_function -> {
                    // Status "1" asks to cancel, "2" opens the comment screen, and "3" or "4" ask
                    // to delete. Any other status does nothing.
                    when (orderList.get(position).status) {
                        "1" -> {
                            val builder = AlertDialog.Builder(mContext)
                            builder.setTitle("提示")
                            builder.setMessage("确定取消订单吗？")
                            builder.setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
                                orderList.get(position)?.let {
                                    // The cancel request is sent only when the order has a
                                    // non-null id.
                                    it.id?.let { id -> mPresenter.cancelAppoint(id) }
                                }

                            })
                            builder.setNegativeButton("取消", null)
                            builder.show()
                        }
                        "2" -> {
                            startActivity<AddCommentActivity>("order_id" to orderList.get(position).id, "store_id" to orderList.get(position).store_id, "product_id" to orderList.get(position).item_id)
                        }
                        "4", "3" -> {
                            val builder = AlertDialog.Builder(mContext)
                            builder.setTitle("提示")
                            builder.setMessage("确定删除订单吗？")
                            builder.setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
                                orderList.get(position)?.let {
                                    // As with cancel, the delete request is sent only for an order
                                    // with a non-null id.
                                    it.id?.let { id -> mPresenter.delAppoint(id) }
                                }

                            })
                            builder.setNegativeButton("取消", null)
                            builder.show()
                        }
                    }
                }
                R.id.ll_product -> {
                    startActivity<OrderDetailActivity>("order_id" to orderList.get(position).id)
                }
            }
        }
    }

    var order_type = 0
    /**
     * Every type except 2 loads once here. Type 2 is skipped because onResume refreshes it each
     * time the fragment resumes.
     */
    override fun lazyLoad() {
        order_type = arguments?.getInt(ORDER_TYPE, 0)!!
        // type 2 is refreshed in onResume instead
        if (2 != order_type) {
            refresh_layout.autoRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        order_type = arguments?.getInt(ORDER_TYPE, 0)!!
        if (2 == order_type) {
            refresh_layout.autoRefresh()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        mPresenter.getAppointOrders(order_type, page)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // fewer items than full pages of 10 means there is nothing more to load
        if (currentCount < page * 10) {
            refresh_layout.finishLoadMore()
            return
        } else {
            page++
        }
        mPresenter.getAppointOrders(order_type, page)
    }

}
