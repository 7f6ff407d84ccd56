/*
 * Shows an appointment form for a product passed in through the launching Intent and submits it
 * through the product-detail presenter. initView reads the product and fills the store and product
 * header. initData wires the back, store, sex-picker, date-picker and submit clicks, and those
 * handlers use the stored productDetail. The pickers write into the shared sex and selectDate
 * fields and into the on-screen text that the submit click later reads. On success the screen
 * closes and posts an EventBus event; every other view callback is left empty.
 */
package com.dorromex.beebuild.ui.shop

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.base.EventCustom
import com.dorromex.beebuild.ui.shop.bean.ProductBean
import com.dorromex.beebuild.ui.shop.bean.ProductDetailBean
import com.dorromex.beebuild.ui.shop.bean.ProductFilterBean
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.utilcode.TimeUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_add_appoint.*
import org.simple.eventbus.EventBus

class AddAppointActivity : BaseKActivity(), ProductDetailContract.View {

    /**
     * Created on first access; initView attaches this activity as its view before any click can
     * reach it.
     */
    private val mPresenter: ProductDetailPresenter by lazy { ProductDetailPresenter(this) }

    /**
     * Replaced by a newly built picker on every tap of appoint_time.
     */
    private var appointTimeView: TimePickerView? = null

    /**
     * Null when the Intent has no "product_detail" extra, so the header fields use null-safe
     * calls.
     */
    private var productDetail: ProductDetailBean? = null

    /**
     * Stays 0 until a choice is made and is submitted as it is. Picker row 0 sets it to 1 and row
     * 1 sets it to 2.
     */
    private var sex: Int = 0 // 1 男 2 女

    //性别选项
    private val sexOptions = mutableListOf("男士", "女士")

    /**
     * Last date returned by the time picker, used to preselect it next time. It is updated before
     * validation, so a rejected past date is still preselected.
     */
    private var selectDate = Date()

    override fun layoutId(): Int {
        return R.layout.activity_add_appoint
    }

    override fun initView() {
        tv_title.text = "立即预约"

        mPresenter.attachView(this)

        productDetail = intent.getSerializableExtra("product_detail") as ProductDetailBean?

        ImageLoader.loadImage(mContext, shop_logo, productDetail?.store?.logo)
        shop_name.text = productDetail?.store?.store_name

        // getOrNull returns null instead of throwing when the image list is empty.
        ImageLoader.loadImage(mContext, product_img, productDetail?.images?.getOrNull(0))
        product_name.text = productDetail?.name
        product_price.text = "参考价：¥" + productDetail?.price
        shop_address.text = productDetail?.store?.store_address
        // Only ever switched to visible, so an empty activity keeps the layout's own visibility.
        if (!StringUtils.isEmpty(productDetail?.activity)) {
            product_activity.visibility = View.VISIBLE
        }
        product_activity.text = productDetail?.activity

    }

    override fun initData() {
        //返回
        image_back.setOnClickListener {
            // Reports RESULT_OK with no data even though nothing was submitted.
            setResult(Activity.RESULT_OK, null)
            finish()
        }

        //打开门店详情
        ll_shop_info.setOnClickListener {
            val intent = Intent(this@AddAppointActivity.mContext, ShopDetailActivity::class.java)
            // Needs a non-null productDetail; `!!` throws NullPointerException otherwise.
            intent.putExtra("shop_id", productDetail!!.store_id)
            startActivity(intent)
        }

        user_sex.setOnClickListener {
            hideSoftKeyboard(et_real_name)
            //条件选择器
            val sexPickerView = OptionsPickerBuilder(this@AddAppointActivity, OnOptionsSelectListener { options1, option2, options3, v ->
                when (options1) {
                    0 -> {
                        sex = 1
                        user_sex.text = "男士"
                    }
                    1 -> {
                        sex = 2
                        user_sex.text = "女士"
                    }
                }
            })
                    .setTitleText("请选择性别")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(resources.getColor(R.color.color_text)) //设置选中项文字颜色
                    .setCancelColor(resources.getColor(R.color.color_text))
                    .setSubmitColor(resources.getColor(R.color.color_text))
                    .setContentTextSize(20)
                    .build<Any>()
            // A new picker is built and filled on each tap, so no picker outlives the click.
            sexPickerView.setPicker(sexOptions)
            sexPickerView.show()
        }

        appoint_time.setOnClickListener {
            hideSoftKeyboard(et_phone)

            //时间选择器
            val calendar = Calendar.getInstance()
            // Opens the picker on the previously chosen date, or on today at first use.
            calendar.time = selectDate
            appointTimeView = TimePickerBuilder(this@AddAppointActivity, OnTimeSelectListener { date, v ->
                selectDate = date

                // Today is reduced to a date-only string, so both sides are compared at midnight
                // and the time of day is ignored.
                val now = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis()))

                try {
                    val appointTime = TimeUtils.date2String(selectDate, SimpleDateFormat("yyyy-MM-dd"))

                    // Both strings go through dateToStamp. For example, today gives equal stamps
                    // and is accepted, while yesterday gives a smaller stamp and is rejected.
                    val appointStamp = dateToStamp(appointTime).toDouble()
                    val nowStamp = dateToStamp(now).toDouble()
                    if (appointStamp < nowStamp) {
                        // Clearing the text means a later submit sends an empty date.
                        appoint_time.text = ""
                        showToast("请重新选择预约时间")
                    } else {
                        appoint_time.text = appointTime
                    }

                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            })
                    .setType(booleanArrayOf(true, true, true, false, false, false))// 只显示年月日
                    .setLabel("", "", "", "", "", "")
                    .isCenterLabel(true)
                    .setDividerColor(Color.DKGRAY)
                    .setContentTextSize(20)
                    .setCancelColor(resources.getColor(R.color.color_text))
                    .setSubmitColor(resources.getColor(R.color.color_text))
                    .setTextColorCenter(resources.getColor(R.color.color_text))//设置选中项的颜色
                    .setDate(calendar)
                    .setDecorView(null)
                    .build()

            appointTimeView?.show()
        }
        btn_submit.setOnClickListener {
            // Sends the raw text of the name, phone and date fields. The `!!` on id and store_id
            // throws if either is null.
            mPresenter.addToAppointOrder(productDetail?.id!!, productDetail?.store_id!!, et_real_name.text.toString(),
                    sex, et_phone.text.toString(), appoint_time.text.toString())
        }
    }

    /**
     * Parses a yyyy-MM-dd string in the default time zone and returns epoch milliseconds as a
     * decimal string. An unparseable input throws ParseException to the caller.
     */
    @Throws(ParseException::class)
    fun dateToStamp(s: String): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = simpleDateFormat.parse(s)
        return date.time.toString()
    }

    /**
     * This screen uses only addAppointOrderSuccess from the view contract; these callbacks do
     * nothing.
     */
    override fun showProductList(products: MutableList<ProductBean>) {

    }

    override fun showColorFilters(colorFilters: MutableList<ProductFilterBean>) {

    }

    override fun showStyleFilters(styleFilters: MutableList<ProductFilterBean>) {

    }

    override fun showUseCountFilters(useCountFilters: MutableList<ProductFilterBean>) {

    }

    override fun showTextureFilters(textureFilters: MutableList<ProductFilterBean>) {

    }

    override fun showSceneFilters(sceneFilters: MutableList<ProductFilterBean>) {

    }

    override fun showProductBandList(bandsFilters: MutableList<ProductFilterBean>) {

    }

    override fun showProductDetail(productDetail: ProductDetailBean?) {

    }

    override fun addHeartOrderSuccess() {

    }

    /**
     * Closes the screen, then posts an EventCustom tagged "RESERVAE" on the default EventBus for
     * subscribers elsewhere.
     */
    override fun addAppointOrderSuccess() {
        finish()
        val event = EventCustom()
        event.tag = "RESERVAE"
        EventBus.getDefault().post(event)
    }

    /**
     * Failures are ignored, so the form stays open with no message.
     */
    override fun onFail(msg: String) {

    }
}
