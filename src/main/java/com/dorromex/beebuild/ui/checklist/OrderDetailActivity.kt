/*
 * Shows one order's details, loaded by order id, and offers a single action button whose meaning
 * depends on the order's status. The order id comes from the launching intent in initView.
 * OrderPresenter fetches the detail on every onResume and calls back showOrderDetail, which fills
 * the views and records the status, store id and product id. The button handler reads those
 * recorded values, so it only acts once a detail has arrived. Cancel success reloads the detail,
 * while delete success closes the screen.
 */
package com.dorromex.beebuild.ui.checklist

import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.shop.ShopDetailActivity
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.utilcode.ClipboardUtils
import com.dorromex.beebuild.util.utilcode.ToastUtils

import kotlinx.android.synthetic.main.activity_order_detail.*
import org.jetbrains.anko.startActivity

class OrderDetailActivity : BaseKActivity(),OrderContract.View {

    /**
     * Created on first access, which is the attachView call in initView, so the presenter is bound
     * before onResume asks it for data.
     */
    val mPresenter:OrderPresenter by lazy { OrderPresenter(this) }
    var order_id = ""
    /**
     * Stays empty until the first showOrderDetail, so a tap on operate_btn before then matches no
     * branch and does nothing.
     */
    var order_status = ""
    var store_id = ""
    var product_id = ""
    override fun layoutId(): Int {
        return R.layout.activity_order_detail
    }

    override fun initView() {
        tv_title.text = "订单详情"
        order_id = intent.getStringExtra("order_id")
        mPresenter.attachView(this)
    }

    /**
     * Reloading here rather than once in initView refreshes the status whenever the screen returns
     * to the foreground, for example after AddCommentActivity closes.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getOrderDetail(order_id)
    }
    override fun initData() {
        image_back.setOnClickListener{
            finish()
        }

        btn_copy.setOnClickListener {
            val copyText = tv_order_num.text.toString()
            ClipboardUtils.copyText(copyText)
            ToastUtils.showShort("复制成功")
        }

        operate_btn.setOnClickListener {
            when (order_status) {
                "1" -> {
                    val builder = AlertDialog.Builder(getMContext())
                    builder.setTitle("提示")
                    builder.setMessage("确定取消订单吗？")
                    builder.setPositiveButton("确定",
                            DialogInterface.OnClickListener { _, _ -> mPresenter.cancelAppoint(order_id) })
                    builder.setNegativeButton("取消", null)
                    builder.show()
                }
                "2" -> {
                    // The store and product ids passed here are the ones copied from the most
                    // recent detail, not values from the intent.
                    startActivity<AddCommentActivity>("order_id" to order_id,"store_id" to store_id,"product_id" to product_id)
                }
                "3","4" -> {
                    val builder = AlertDialog.Builder(getMContext())
                    builder.setTitle("提示")
                    builder.setMessage("确定删除订单吗？")
                    builder.setPositiveButton("确定",
                            DialogInterface.OnClickListener { _, _ -> mPresenter.delAppoint(order_id) })
                    builder.setNegativeButton("取消", null)
                    builder.show()
                }
            }
        }

    }

    override fun showOrderDetail(detail: OrderDetailBean) {
        store_id = detail.store_id
        product_id = detail.item_id
        ImageLoader.loadImage(getMContext(),store_icon,detail.store_logo)
        ImageLoader.loadImage(getMContext(),product_icon,detail.item_thumb)
        tv_store_name.text = detail.store_name
        pro_title.text = detail.item_name
        tv_price.text = "参考价:¥"+detail.item_price
        shop_address.text = detail.store_address
        product_activity.text = detail.activity
        tv_order_num.text = detail.order_sn
        tv_create_time.text = detail.create_time
        // Only the exact string "1" selects the first label; any other value, including an empty
        // one, selects the second.
        if ("1"==detail.sex){
            tv_user_nickname.text = detail.name+"/"+"男士"
        }else{
            tv_user_nickname.text = detail.name+"/"+"女士"
        }
        tv_user_phone.text = detail.mobile
        tv_appoint_time.text = detail.apply_time
        order_status = detail.status

        // A status outside "1" to "4" changes neither the labels nor the bottom bar's visibility,
        // so whatever the layout or an earlier load set stays on screen.
        when (detail.status) {
            "1" -> {
                tv_status.text = "已预约"
                tv_order_status.text = "已预约"
                operate_btn.text = "取消订单"
                ll_bottom_operate.visibility = View.VISIBLE
            }
            "2" -> {
                tv_status.text = "待评价"
                tv_order_status.text = "待评价"
                operate_btn.text = "立即评价"
                ll_bottom_operate.visibility = View.VISIBLE
            }
            "3" -> {
                tv_status.text = "已完成"
                tv_order_status.text = "已完成"
                operate_btn.text = "删除订单"
                ll_bottom_operate.visibility = View.VISIBLE
            }
            "4" -> {
                tv_status.text = "已取消"
                tv_order_status.text = "已取消"
                operate_btn.text = "删除订单"
                ll_bottom_operate.visibility = View.VISIBLE
            }
        }

        // The listener is replaced on every load, so it always opens the store from the latest
        // detail.
        lin_shop.setOnClickListener {
            val intent = Intent(getMContext(),ShopDetailActivity::class.java)
            intent.putExtra("shop_id", ""+detail.store_id)
            startActivity(intent)
        }
    }

    override fun delSuccess() {
        finish()
    }

    override fun cancelSuccess() {
        mPresenter.getOrderDetail(order_id)
    }

    /**
     * Left empty; this screen does nothing for the add and comment callbacks.
     */
    override fun addSuccess() {
    }

    override fun commentProduct(product: ProductBean) {
    }


    /**
     * Failures are ignored here, so on a failed load the views keep their previous values.
     */
    override fun onFail(msg:String) {

    }
}
