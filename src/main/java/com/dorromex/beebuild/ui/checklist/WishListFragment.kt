/*
 * Shows the user's wish list as a paged pull-to-refresh list and, in edit mode, lets them check
 * rows and delete the checked ones. A refresh sets page to 1 and asks WishPresenter for the list,
 * and a load-more moves to the next page; results come back through showWishList, which replaces
 * or extends wishOrderList, the same list WishOrderAdapter displays. Each row's check state lives
 * on its WishOrderBean, while isAllCheck tracks whether every row is checked and sets the
 * select-all icon. A delete joins the checked ids, asks for confirmation and calls delWish;
 * delSuccess then clears select-all and refreshes, and an "ADD_WISH" event reloads page 1.
 */
package com.dorromex.beebuild.ui.checklist

import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.support.v7.app.AlertDialog
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.base.EventCustom
import com.dorromex.beebuild.ui.shop.ProductDetailActivity
import com.dorromex.beebuild.ui.shop.ShopDetailActivity
import com.dorromex.beebuild.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.layout_wish.*
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.support.v4.startActivity
import org.simple.eventbus.Subscriber

class WishListFragment : BaseKFragment(), WishContract.View, OnRefreshListener, OnLoadMoreListener {


    /**
     * Created on first use, so the presenter is built only once the fragment has an activity;
     * activity!! throws if that first access happens while the fragment is detached.
     */
    private val mPresenter: WishPresenter by lazy { WishPresenter(activity!!) }

    /**
     * This same instance is handed to the adapter in initView and is changed in place by
     * showWishList and the click handlers.
     */
    var wishOrderList = mutableListOf<WishOrderBean>()
    var adapter: WishOrderAdapter? = null
    /**
     * Besides driving the select-all icon, this flag makes rows from later pages arrive already
     * checked.
     */
    private var isAllCheck = false

    /**
     * In edit mode a tap on a row toggles its check; outside it, the same tap opens the product
     * screen.
     */
    private var isEdit = false;

    var page = 1
    /**
     * Row count after the last load; onLoadMore compares it with page * 10 to decide whether
     * another page exists.
     */
    var currentCount = 0

    override fun getLayoutId(): Int {
        return R.layout.layout_wish
    }

    override fun initView() {
        // The view is attached before any presenter call, so that results have somewhere to go.
        mPresenter.attachView(this)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter = WishOrderAdapter(wishOrderList)
        adapter!!.bindToRecyclerView(recyclerView)
        addListener()
    }

    fun addListener() {

        refresh_layout.setOnLoadMoreListener(this)
        refresh_layout.setOnRefreshListener(this)

        // Select-all flips the flag and forces every row to the new value, whatever each row held
        // before.
        ll_all_check.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                isAllCheck = !isAllCheck
                for (i in 0 until wishOrderList.size) {
                    wishOrderList[i].check_status = isAllCheck
                }
                adapter?.notifyDataSetChanged()
                if (isAllCheck) {
                    check_img.imageResource = R.mipmap.im_check_true
                } else {
                    check_img.imageResource = R.mipmap.im_check_false
                }
            }

        })

        btn_del.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Each checked id is followed by a comma; with ids 3 and 7 checked, ids becomes
                // "3,7," and the confirm button sends "3,7".
                val sb = StringBuffer()
                for (wish in wishOrderList) {
                    if (wish.check_status) {
                        sb.append(wish.id)
                        sb.append(",")
                    }
                }
                val ids = sb.toString()
                // An empty string means no row is checked, so no dialog is shown and the user gets
                // a toast.
                if (!TextUtils.isEmpty(ids)) {
                    val builder = AlertDialog.Builder(mContext)

                    builder.setTitle("提示")
                    builder.setMessage("确定删除该心愿单吗？")
                    builder.setPositiveButton("确定") { dialog, which ->
                        // drop the trailing comma
                        mPresenter.delWish(ids.substring(0, ids.length - 1))
                    }
                    builder.setNegativeButton("取消", null)
                    builder.show()
                }else{
                    ToastUtils.showShort("请选择删除的心愿单")
                }
            }

        })

        // Only the three views registered in the adapter's convert reach this listener.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_check_status -> {
                    // After the toggle, every row is scanned to rebuild the select-all state; the
                    // local isAllCheck shadows the field, which is set through this.
                    if (isEdit) {
                        wishOrderList[position].check_status = !wishOrderList[position].check_status
                        var isAllCheck = true
                        wishOrderList.forEach {
                            if (!it.check_status) {
                                isAllCheck = false
                            }
                        }
                        if (isAllCheck) {
                            check_img.imageResource = R.mipmap.im_check_true
                            this.isAllCheck = true
                        } else {
                            check_img.imageResource = R.mipmap.im_check_false
                            this.isAllCheck = false
                        }
                        adapter?.notifyDataSetChanged()
                    } else {
                        startActivity<ProductDetailActivity>("product_id" to wishOrderList[position].id)
                    }
                }
                // The shop view opens the store page in both modes.
                R.id.iv1 -> {
                    startActivity<ShopDetailActivity>("shop_id" to wishOrderList[position].store_id)
                }
                // This behaves like the check icon, except that outside edit mode it opens the
                // product by item_id.
                R.id.product_info -> {
                    if (isEdit) {
                        wishOrderList[position].check_status = !wishOrderList[position].check_status
                        var isAllCheck = true
                        wishOrderList.forEach {
                            if (!it.check_status) {
                                isAllCheck = false
                            }
                        }
                        if (isAllCheck) {
                            check_img.imageResource = R.mipmap.im_check_true
                            this.isAllCheck = true
                        } else {
                            check_img.imageResource = R.mipmap.im_check_false
                            this.isAllCheck = false
                        }
                        adapter?.notifyDataSetChanged()
                    } else {
                        startActivity<ProductDetailActivity>("product_id" to wishOrderList[position].item_id)
                    }
                }
            }
        }
    }

    override fun lazyLoad() {
        // autoRefresh ends up in onRefresh, so the first visible load goes through the normal
        // page-1 path.
        refresh_layout.autoRefresh()
    }


    /**
     * The flag is stored even when the list is empty, but then the adapter and edit bar stay
     * untouched until a later call.
     */
    fun setEditStatus(isEdit: Boolean) {
        this.isEdit = isEdit
        if (wishOrderList.size == 0) {
            return
        }
        adapter?.setEditStatus(isEdit)
        if (isEdit) {
            rl_edit.visibility = View.VISIBLE
        } else {
            rl_edit.visibility = View.GONE
        }
        adapter?.notifyDataSetChanged()
    }


    override fun showWishList(wishOrders: List<WishOrderBean>) {
        // Both spinners are stopped, because this callback serves refreshes and load-mores alike.
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()

        // Page 1 replaces the list; any later page is appended to it.
        if (page == 1) {
            wishOrderList.clear()
        }
        if (!wishOrders.isEmpty()) {
            // New rows are checked while select-all is on, so that it stays true for the whole
            // list.
            if (isAllCheck) {
                for (i in 0 until wishOrders.size) {
                    wishOrders[i].check_status = true
                }
            }
            wishOrderList.addAll(wishOrders)
        }

        adapter?.setNewData(wishOrderList)
        if (wishOrderList.size == 0) adapter?.setEmptyView(R.layout.layout_empty)
        // With 10 rows per page, a full second page leaves this at 20.
        currentCount = adapter?.data!!.size
    }

    override fun addSuccess() {

    }

    override fun delSuccess() {
        // The deleted rows are gone, so select-all is reset before the reload.
        check_img.imageResource = R.mipmap.im_check_false
        isAllCheck = false
        refresh_layout.autoRefresh()
    }

    override fun onFail(msg: String) {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        // A failed load-more asks for the same page again next time.
        if (page > 1) page--
        showToast(msg)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        mPresenter.getMyWishList(page)
    }

    /**
     * On page 2 with currentCount 17, 17 < 20 stops here; with 20 rows, page becomes 3 and is
     * requested.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // fewer items than full pages of 10 means there is nothing more to load
        if (currentCount < page * 10) {
            refresh_layout.finishLoadMore()
            return
        }
        page++
        mPresenter.getMyWishList(page)
    }

    /**
     * The event bus delivers EventCustom here; only the "ADD_WISH" tag has an effect, a reload
     * from page 1.
     */
    @Subscriber
    fun onEventMainThread(event: EventCustom) {
        when (event.tag) {
            "ADD_WISH"->{
                page = 1
                mPresenter.getMyWishList(page)
            }
        }
    }

}
