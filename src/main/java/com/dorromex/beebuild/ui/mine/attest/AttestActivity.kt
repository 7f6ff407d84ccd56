/*
 * Collects and submits a certification application, either as a daren (individual) or as a store,
 * on one screen that shows only the section chosen by the isStore flag. initView prefills the form
 * from a serialized PersonalBean extra, picks the starting section from the "type" extra and wires
 * every listener. Pickers and child activities write their results into the activity's fields,
 * such as licensePhoto, selectBeanList, category_id, brand_id, address, district_id, store_time
 * and latlng. Image uploads go through OSSUtils, and their results come back to the UI through
 * handler messages. Region selection is a round trip through the presenter: getRegionList and
 * getRegionListSuccess, then countiesList and onCountiesListSuccess. The submit button checks the
 * visible section's fields in order, then calls storeApply or darenApply, and a success callback
 * finishes the screen with RESULT_OK.
 */
package com.dorromex.beebuild.ui.mine.attest

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.CompoundButton

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.dynamics.AddressListActivity
import com.dorromex.beebuild.ui.dynamics.CustomSortBean
import com.dorromex.beebuild.ui.home.improvement.ImproveBean
import com.dorromex.beebuild.ui.mine.editinfo.AreaBean
import com.dorromex.beebuild.ui.mine.editinfo.PersonalBean
import com.dorromex.beebuild.ui.shop.CountiesListBean
import com.dorromex.beebuild.ui.view.PickeView
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.PreferencesUtils
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.beebuild.util.oss.OSSUtils
import com.dorromex.beebuild.util.oss.ProgressCallback
import com.dorromex.beebuild.wedget.SelectBean
import com.dorromex.beebuild.wedget.Upload
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_attest.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import unnamed.XAddressPopup

/**
 * Acts as the attestContract.View for attestPresenter, which calls back into it with region lists,
 * county lists, apply results and failures.
 */
class AttestActivity : BaseKActivity(), attestContract.View {


    /**
     * The presenter is built lazily on first access, and initView then attaches this activity to
     * it before any other presenter call.
     */
    val mPresenter by lazy { attestPresenter(this) }
    /**
     * Read once in initView and passed to storeApply, while darenApply reads the token again at
     * submit time.
     */
    var token = "" //token
    /**
     * Comes from the "type" intent extra; only the exact value "商家" opens the store section, and
     * any other value opens the daren section.
     */
    var type = "" //类型
    var city_name = ""
    /**
     * Stays empty unless an existing daren profile was prefilled, and is sent as the last argument
     * of darenApply, as store_id is for storeApply.
     */
    var daren_id = ""//达人id
    var store_id = ""//商家id
    /**
     * Created in getRegionListSuccess and dismissed before each new region request;
     * onCountiesListSuccess pushes district lists into it.
     */
    var xAddressPopup: XAddressPopup? = null
    /**
     * Decides which section the submit button validates and which presenter call it makes; the
     * "type" extra sets it first, and later the two checkbox listeners set it.
     */
    var isStore = false //是否是商家
    /**
     * Holds the store photos. Prefill fills it from the comma-separated store_images, each upload
     * with message what=2 appends to it, the delete button in photoShow removes from it, and
     * submit joins it into one string.
     */
    var selectBeanList: ArrayList<SelectBean> = ArrayList()
    var daren_type = "" //达人类型
    var merchant_type = "" //商家类型
    /**
     * Holds the license image URL, from prefill or from a what=1 handler message; it must be
     * non-empty for a store submit.
     */
    var licensePhoto = "" //营业执照
    /**
     * Category id and name come together from the request-400 result or from prefill; submit
     * requires both.
     */
    var category_id = ""
    var category_name = ""
    /**
     * Only the id is kept; the brand name is written straight into tv_brand.
     */
    var brand_id = ""
    /**
     * Comes from the request-600 result or from prefill, and is sent with storeApply without being
     * checked.
     */
    var latlng = ""
    /**
     * Assigned only when one of the two profile extras is present, and it is read only inside
     * those branches.
     */
    lateinit var userInfoBean: PersonalBean

    /**
     * The Handler is created while the activity is being constructed, so it is bound to the main
     * looper. Upload callbacks post to it so that UI work runs there: what 0 shows loading, what 1
     * sets the license image and what 2 adds a store photo.
     */
    @SuppressLint("HandlerLeak")
    var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Every onProgress callback sends this message, so showLoading can run many times
                // during a single upload.
                0 ->  showLoading(mContext, "加载中...")//开始上传文件
                1 -> {
                    licensePhoto = msg.obj.toString()
                    ImageLoader.loadImage(mContext, im_license, licensePhoto)
                }
                2 -> {
                    var bean = SelectBean()
                    bean.imUrl = msg.obj.toString()
                    selectBeanList.add(bean)
                    // Rebuilds the photo list so the new image shows up.
                    photoShow()
                }

            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_attest

    }

    override fun initData() {
    }

    /**
     * Order matters here: the presenter is attached first, the prefill may overwrite city_name
     * from preferences, and the role and listeners are set up after the prefill.
     */
    override fun initView() {
        mPresenter.attachView(this@AttestActivity)
        city_name = PreferencesUtils.getString(mContext, "city", "")
        tv_title.text = "认证申请"
       type = intent.getStringExtra("type")
        // Only one prefill source is used, and the daren extra wins when both are present.
        if (intent.hasExtra("userInfoBean") && intent!!.getSerializableExtra("userInfoBean") != null) {
            //达人
            try {
                // Disabling the other checkbox keeps a user who is editing a daren profile in that
                // section.
                ch_merchant.isEnabled = false
                userInfoBean = intent!!.getSerializableExtra("userInfoBean") as PersonalBean
                daren_type = userInfoBean!!.daren_info!!.daren_type!!
                tv_talent_type.setText(userInfoBean!!.daren_type) //达人类型
                tv_talent_type.setTextColor(mContext.resources.getColor(R.color.color_33))
                et_name.setText(userInfoBean!!.daren_info!!.daren_name)//姓名
                et_phone.setText(userInfoBean!!.daren_info!!.daren_mobile)//手机号
                et_wx.setText(userInfoBean!!.daren_info!!.daren_wx)//微信号
                et_platform.setText(userInfoBean!!.daren_info!!.platform)//注册平台
                et_account.setText(userInfoBean!!.daren_info!!.platform_name)//主页名称
                daren_id = userInfoBean!!.daren_info!!.id!!
            } catch (e: Exception) {
                // 资料不完整时不回填
            }

        } else if (intent.hasExtra("storeInfoBean") && intent!!.getSerializableExtra("storeInfoBean") != null) {
            //商家
            try {
                userInfoBean = intent!!.getSerializableExtra("storeInfoBean") as PersonalBean
                // The mirror case: a prefilled store profile cannot switch to the daren section.
                ch_talent.isEnabled = false
               merchant_type = userInfoBean!!.store_info!!.store_type!!
                tv_merchant_type.setText(merchant_type) //商家类型
                tv_merchant_type.setTextColor(mContext.resources.getColor(R.color.color_33))
                et_shop_name.setText(userInfoBean!!.store_info!!.store_name)//名称
                category_id = userInfoBean!!.store_info!!.store_class_ids!!
                category_name = userInfoBean!!.store_info!!.store_class_names!!
                tv_category.setText(category_name)
                tv_category.setTextColor(mContext.resources.getColor(R.color.color_text))
                brand_id = userInfoBean!!.store_info!!.brand_id!!
                tv_brand.setText(userInfoBean!!.store_info!!.brand_name)
                tv_brand.setTextColor(mContext.resources.getColor(R.color.color_text))
                address = userInfoBean!!.store_info!!.company_address!!
                tv_address.setText(address)
                tv_address.setTextColor(mContext.resources.getColor(R.color.color_text))
                // store_time is split at the first "-". For example, "09:00-18:00" gives i=5,
                // startTime "09:00" and endTime "18:00". Without a "-", i is -1, substring throws,
                // and the rest of the prefill is skipped.
                var i = userInfoBean!!.store_info!!.store_time!!.indexOf("-")
                startTime = userInfoBean!!.store_info!!.store_time!!.substring(0, i)
                endTime = userInfoBean!!.store_info!!.store_time!!.substring(i + 1)
                tv_start_time.setText(startTime)
                tv_end_time.setText(endTime)
                // The whole string is also kept, so submit sends it unchanged unless the time
                // picker rebuilds it.
                store_time = userInfoBean!!.store_info!!.store_time!!
                et_store_address.setText(userInfoBean!!.store_info!!.store_address!!)//商铺地址
                latlng =  userInfoBean!!.store_info!!.latlng!!
                et_operation_name.setText(userInfoBean!!.store_info!!.contacts_name!!)//运营姓名
                et_operation_phone.setText(userInfoBean!!.store_info!!.contacts_phone!!)//运营手机
                et_operation_wx.setText(userInfoBean!!.store_info!!.store_wx!!)//运营微信
                et_company_name.setText(userInfoBean!!.store_info!!.company_name!!)//公司名称
                et_code.setText(userInfoBean!!.store_info!!.organization_code!!)//社会信用代码
                licensePhoto = userInfoBean!!.store_info!!.organization_code_electronic!!
                ImageLoader.loadImage(mContext, im_license, licensePhoto)
               city_name = userInfoBean!!.store_info!!.city_name!!
                store_id = userInfoBean!!.store_info!!.id!!
                //photo
                var images = userInfoBean!!.store_info!!.store_images!!.replace(" ", "").split(",")
              for (i in 0 until images.size){
                  var bean = SelectBean()
                  bean.imUrl = images[i]
                  selectBeanList.add(bean)
                }
                photoShow()
            } catch (e: Exception) {
                // 资料不完整时不回填
            }
        }



        // The token is read after the prefill, and the !! throws if no token is stored.
        token = UserInfoUtils.getToken()!!

        // Sets the starting section by flag, checkbox background and layout visibility, in the
        // same way the checkbox listeners do later.
        if ("商家" == type) {
            isStore = true
            tv_content.text = "提交信息需人工审核，请认真填写资料"
            ch_merchant.setBackgroundResource(R.mipmap.im_check_true)
            lin_merchant.visibility = View.VISIBLE
        } else {
            isStore = false
            tv_content.text = "发布动态超20篇，可获得商家合作推广机会"
            ch_talent.setBackgroundResource(R.mipmap.im_check_true)
            lin_talent.visibility = View.VISIBLE

        }
        image_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()

            }


        })


        //达人
        ch_talent.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            // The two checkbox listeners mirror each other. Checking this box selects the daren
            // section, and unchecking it selects the store section. Backgrounds are swapped by
            // hand because the check state alone does not change them.
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    isStore = false
                    tv_content.text = "发布动态超20篇，可获得商家合作推广机会"
                    lin_talent.visibility = View.VISIBLE
                    lin_merchant.visibility = View.GONE
                    ch_talent.setBackgroundResource(R.mipmap.im_check_true)
                    ch_merchant.setBackgroundResource(R.mipmap.im_check_false)
                } else {
                    isStore = true
                    tv_content.text = "提交信息需人工审核，请认真填写资料"
                    ch_talent.setBackgroundResource(R.mipmap.im_check_false)
                    ch_merchant.setBackgroundResource(R.mipmap.im_check_true)
                    lin_talent.visibility = View.GONE
                    lin_merchant.visibility = View.VISIBLE

                }

            }

        })

        //商家
        ch_merchant.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            // Checking this box selects the store section, and unchecking it returns to the daren
            // section, the reverse of the listener above.
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    isStore = true
                    tv_content.text = "提交信息需人工审核，请认真填写资料"
                    lin_merchant.visibility = View.VISIBLE
                    lin_talent.visibility = View.GONE
                    ch_merchant.setBackgroundResource(R.mipmap.im_check_true)
                    ch_talent.setBackgroundResource(R.mipmap.im_check_false)
                } else {
                    isStore = false
                    tv_content.text = "发布动态超20篇，可获得商家合作推广机会"
                    ch_merchant.setBackgroundResource(R.mipmap.im_check_false)
                    ch_talent.setBackgroundResource(R.mipmap.im_check_true)
                    lin_merchant.visibility = View.GONE
                    lin_talent.visibility = View.VISIBLE


                }
            }

        })
        //达人类型
        lin_talent_type.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectTalent()
            }

        })

        //商家类型
        lin_merchant_type.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                selectMerchant()
            }

        })

        //商家品类
        rel_category.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, BusinessCategoryActivity::class.java)
                // Request code 400 is matched in onActivityResult, which reads "id" and "name"
                // from the returned data.
                startActivityForResult(intent, 400)

            }

        })


        //商家品牌
        rel_brand.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, BrandListActivity::class.java)
                // Request code 500 is matched in onActivityResult, where only "id" is stored.
                startActivityForResult(intent, 500)

            }

        })



        ///地址
        rel_adress.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Any open popup is dismissed first, because getRegionListSuccess builds a new
                // popup for every response.
                xAddressPopup?.dismiss()
                mPresenter!!.getRegionList()
            }


        })

        //定位
        lin_position.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@AttestActivity, AddressListActivity::class.java)
                // Request code 600 returns "address", "lat" and "lng".
                startActivityForResult(intent, 600)

            }

        })

        //营业执照
        im_license.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Request code 200 makes onActivityResult upload the chosen image as the license.
                Upload.uploadPhoto(this@AttestActivity, 200)

            }

        })

        //店铺实拍照
        im_photo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A size above 2 means 3 photos are already held, so this button allows at most 3.
                // Deleting a photo frees a slot, but prefill can load more than 3.
                if (selectBeanList.size > 2) {
                    showToast("最多可上传3张")
                } else {
                    Upload.uploadPhoto(this@AttestActivity, 300)
                }

            }

        })

        //营业时间
        tv_start_time.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // isStartTime tells the shared picker callback whether it is setting the start or the
                // end time.
                isStartTime = true
                showTimeDialog()
            }

        })


        tv_end_time.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                isStartTime = false
                showTimeDialog()
            }

        })

        tv_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Checks run top to bottom; the first empty required field shows its toast and
                // returns, so only one message appears per tap.
                if (isStore) {
                    //商家
                    if (StringUtils.isEmpty(merchant_type)) {
                        showToast("请选择认证类型")
                        return
                    }
                    var name = et_shop_name.getText().toString().trim()
                    if (StringUtils.isEmpty(name)) {
                        showToast("请输入门店名称")
                        return
                    }
                    if (StringUtils.isEmpty(category_id) || StringUtils.isEmpty(category_name)) {
                        showToast("请选择经营品类")
                        return
                    }
                    if (StringUtils.isEmpty(brand_id)) {
                        showToast("请选择品牌品类")
                        return
                    }
                    if (StringUtils.isEmpty(address)) {
                        showToast("请选择所在地区")
                        return
                    }
                    if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
                        showToast("请设置营业时间")
                        return
                    }
                    var store_address = et_store_address.getText().toString().trim()
                    if (StringUtils.isEmpty(store_address)) {
                        showToast("请输入店铺地址")
                        return
                    }
                    var contacts_name = et_operation_name.getText().toString().trim()
                    if (StringUtils.isEmpty(contacts_name)) {
                        showToast("请输入运营人姓名")
                        return
                    }
                    var contacts_phone = et_operation_phone.getText().toString().trim()
                    if (StringUtils.isEmpty(contacts_phone)) {
                        showToast("请输入运营人手机号")
                        return
                    }
                    var store_wx = et_operation_wx.getText().toString().trim()
                    if (StringUtils.isEmpty(store_wx)) {
                        showToast("请输入微信号")
                        return
                    }
                    var company_name = et_company_name.getText().toString().trim()
                    if (StringUtils.isEmpty(company_name)) {
                        showToast("请输入企业名称")
                        return
                    }
                    var organization_code = et_code.getText().toString().trim()
                    if (StringUtils.isEmpty(organization_code)) {
                        showToast("请输入社会信用代码")
                        return
                    }
                    if (StringUtils.isEmpty(licensePhoto)) {
                        showToast("请上传营业执照")
                        return
                    }
                    // The store section needs at least one shop photo before submitting.
                    if (StringUtils.isEmpty(selectBeanList)) {
                        showToast("请上传店铺实拍图")
                        return
                    }
                    // The URLs are joined with a trailing comma, which is then cut off. For
                    // example, ["a", "b"] gives "a,b," and then "a,b". The check above makes sure
                    // the string is not empty before the cut.
                    var image = ""
                    for (bean in  selectBeanList) {
                        image += bean.imUrl + ","
                    }
                    image = image.substring(0, (image.length - 1))

                    // district_id is set only by the region popup or by the counties callback, so
                    // a prefilled profile that never reopens the region picker sends it empty.
                    mPresenter.storeApply(
                        token,
                        merchant_type,// 商铺类型
                        name,//名称
                        category_id,//类型id
                        category_name,//类型名称
                        address,//地址名称
                        store_time,//营业时间
                        store_address,//详细地址
                        latlng,//经纬度
                        contacts_name,//运营姓名
                        contacts_phone,//运营手机
                        store_wx,//运营微信
                        company_name,//公司名称
                        organization_code,//公司社会信用代码
                        licensePhoto,//电子营业执照
                        image,//店铺照片
                        city_name,
                        brand_id,
                        store_id,
                        district_id
                    )

                } else {
                    //达人
                    if (StringUtils.isEmpty(daren_type)) {
                        showToast("请选择认证类型")
                        return
                    }
                    var talentName = et_name.getText().toString().trim()
                    if (StringUtils.isEmpty(talentName)) {
                        showToast("请输入姓名")
                        return
                    }
                    var talentPhone = et_phone.getText().toString().trim()
                    if (StringUtils.isEmpty(talentPhone)) {
                        showToast("请输入手机号")
                        return
                    }
                    var talentWx = et_wx.getText().toString().trim()
                    if (StringUtils.isEmpty(talentWx)) {
                        showToast("请输入微信号")
                        return
                    }
                    // Platform and homepage name are sent as typed, with no empty check.
                    var platform = et_platform.getText().toString().trim()//注册平台
                    var platform_name = et_account.getText().toString().trim()//主页名称

                    // The token is read again here instead of using the token field.
                    mPresenter.darenApply(
                        UserInfoUtils.getToken()!!,
                        daren_type, talentName, talentPhone, talentWx, platform, platform_name,daren_id
                    )
                }

            }

        })

    }



     /**
      * Offers two fixed daren types. The picked display text itself becomes daren_type and is sent
      * with darenApply.
      */
     fun selectTalent() {


        var options1Items: MutableList<String> = ArrayList()
        options1Items.add("设计师")
        options1Items.add("家居达人")

        var pickView: PickeView = PickeView(this@AttestActivity, options1Items)
        pickView.setCanceledOnTouchOutside(java.lang.Boolean.FALSE)
        pickView.setDividerRatio(0f)
        pickView.setSelectedIndex(0)
        pickView.setCycleDisable(true)
        pickView.setTitleText("认证类型")
        pickView.setTitleTextSize(15)
        pickView.setTitleTextColor(resources.getColor(R.color.black))
        pickView.setSubmitText("确定")
        pickView.setCancelText("取消")
        pickView.setSubmitTextSize(15)
        pickView.setCancelTextSize(15)
        pickView.setSubmitTextColor(resources.getColor(R.color.black))
        pickView.setCancelTextColor(resources.getColor(R.color.black))
        pickView.setTextSize(17)
        pickView.setTextColor(resources.getColor(R.color.black))
        pickView.setHeight(650)
        pickView.setBackgroundColor(Color.WHITE)
        pickView.setDividerVisible(java.lang.Boolean.TRUE)
        pickView.setDividerColor(resources.getColor(R.color.cCCCCCC))
        pickView.setTopLineColor(resources.getColor(R.color.cD8D8D8))
        pickView.setOnOptionPickListener(object : PickeView.OnOptionPickListener {
            override fun onOptionPicked(index: Int, item: String) {
                daren_type = item
                tv_talent_type.setText(item)
                tv_talent_type.setTextColor(mContext.resources.getColor(R.color.color_33))
            }

        })
        pickView.show()

    }


    /**
     * Same picker setup as selectTalent, with the two store types; the picked text becomes
     * merchant_type.
     */
    fun selectMerchant() {


        var options1Items: MutableList<String> = ArrayList()
        options1Items.add("家居建材")
        options1Items.add("装饰公司")

        var pickView: PickeView = PickeView(this@AttestActivity, options1Items)
        pickView.setCanceledOnTouchOutside(java.lang.Boolean.FALSE)
        pickView.setDividerRatio(0f)
        pickView.setSelectedIndex(0)
        pickView.setCycleDisable(true)
        pickView.setTitleText("认证类型")
        pickView.setTitleTextSize(15)
        pickView.setTitleTextColor(resources.getColor(R.color.black))
        pickView.setSubmitText("确定")
        pickView.setCancelText("取消")
        pickView.setSubmitTextSize(15)
        pickView.setCancelTextSize(15)
        pickView.setSubmitTextColor(resources.getColor(R.color.black))
        pickView.setCancelTextColor(resources.getColor(R.color.black))
        pickView.setTextSize(17)
        pickView.setTextColor(resources.getColor(R.color.black))
        pickView.setHeight(650)
        pickView.setBackgroundColor(Color.WHITE)
        pickView.setDividerVisible(java.lang.Boolean.TRUE)
        pickView.setDividerColor(resources.getColor(R.color.cCCCCCC))
        pickView.setTopLineColor(resources.getColor(R.color.cD8D8D8))
        pickView.setOnOptionPickListener(object : PickeView.OnOptionPickListener {
            override fun onOptionPicked(index: Int, item: String) {
                merchant_type = item
                tv_merchant_type.setText(item)
                tv_merchant_type.setTextColor(mContext.resources.getColor(R.color.color_33))
            }

        })
        pickView.show()

    }


    /**
     * Dispatches only on requestCode and a non-null data Intent; resultCode is not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {

            if (200 == requestCode) {
                //营业执照
                var listImages = data.getStringArrayListExtra("select_result")

                // Uploads under "userinfo_avatar". On success the URL goes to the handler as
                // what=1; on failure only the loading view is hidden, and licensePhoto stays as it
                // was.
                OSSUtils.newInstance(this@AttestActivity)
                    .putObjectMethod("userinfo_avatar", listImages.get(0),
                        object : ProgressCallback<PutObjectRequest, PutObjectResult> {
                            //上传中的进度回调
                            override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
                                handler.sendEmptyMessage(0);
                            }

                            //上传成功失败的结果信息回调
                            override fun onSuccess(
                                request: PutObjectRequest,
                                result: PutObjectResult,
                                url: String
                            ) {
                                // hideLoading is called right in the callback, while the image
                                // update goes through the handler.
                                hideLoading()
                                Log.i(">>>>oss头像", url)
                                val msg = Message()
                                msg.what = 1
                                msg.obj = url
                                handler.sendMessage(msg);
                            }

                            override fun onFailure(
                                request: PutObjectRequest,
                                clientException: ClientException,
                                serviceException: ServiceException
                            ) {
                                hideLoading()
                            }

                        })


            } else if (300 == requestCode) {
                //店铺实拍照
                var listImages = data.getStringArrayListExtra("select_result")
                // Same upload as for the license, but the success message is what=2, so each photo
                // is appended to selectBeanList.
                OSSUtils.newInstance(this@AttestActivity)
                    .putObjectMethod("userinfo_avatar", listImages.get(0),
                        object : ProgressCallback<PutObjectRequest, PutObjectResult> {
                            //上传中的进度回调
                            override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
                                handler.sendEmptyMessage(0);
                            }

                            //上传成功失败的结果信息回调
                            override fun onSuccess(
                                request: PutObjectRequest,
                                result: PutObjectResult,
                                url: String
                            ) {
                                hideLoading()
                                val msg = Message()
                                msg.what = 2
                                msg.obj = url
                                handler.sendMessage(msg);

                            }

                            override fun onFailure(
                                request: PutObjectRequest,
                                clientException: ClientException,
                                serviceException: ServiceException
                            ) {
                                hideLoading()
                            }

                        })
            } else if (400 == requestCode) {
                //商家品类
                category_id = data.getStringExtra("id")
                category_name = data.getStringExtra("name")
                tv_category.setText(data.getStringExtra("name"))
                tv_category.setTextColor(mContext.resources.getColor(R.color.color_text))

            } else if (500 == requestCode) {
                //商家品牌
                brand_id = data.getStringExtra("id")
                tv_brand.setText(data.getStringExtra("name"))
                tv_brand.setTextColor(mContext.resources.getColor(R.color.color_text))
            } else if (600 == requestCode) {
                // The address text stays editable after it is filled here, and submit reads
                // whatever the field holds.
                et_store_address.setText(data.getStringExtra("address"))
                // Stored as "lat,lng", latitude first, as Mine and the map screen split it.
                latlng =  data.getStringExtra("lat")+","+data.getStringExtra("lng")
            }

        }


    }


    /**
     * Builds a new adapter and a horizontal layout manager with vertical scrolling turned off on
     * every call. Deleting a photo removes it from selectBeanList by position and refreshes the
     * adapter, so submit and the 3-photo limit see the removal.
     */
    fun photoShow() {
        val adapter = PhotoAdapter()
        recycler_view!!.layoutManager = object : LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter!!.setNewData(selectBeanList)
        recycler_view!!.adapter = adapter
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.image_delete -> {
                    //删除
                    selectBeanList!!.removeAt(position)
                    adapter.notifyDataSetChanged()

                }
            }

        }
    }

    /**
     * Set by the two time views before they open the shared picker.
     */
    var isStartTime = false
    var startTime = ""
    var endTime = ""
    /**
     * Rebuilt as startTime + "-" + endTime after every pick.
     */
    var store_time = ""
    /**
     * Built by the region popup as "province city district" or taken from prefill, and required
     * for a store submit.
     */
    var address = ""


    /**
     * The setType array shows only the hour and minute columns. The picker opens at the current
     * time, and its callback writes either startTime or endTime depending on isStartTime.
     */
    private fun showTimeDialog() { // 弹出日期时间选择器
        val selectedDate = Calendar.getInstance()


        val endDate = Calendar.getInstance()
        endDate[endDate[Calendar.HOUR]] = endDate[Calendar.MINUTE]
        //时间选择器 ，自定义布局
        val pvTime = TimePickerBuilder(
            this@AttestActivity,
            OnTimeSelectListener { date, v ->
                if (isStartTime) {
                    //开始时间
                    startTime = getTime(date)
                    tv_start_time.setText(getTime(date))
                } else {
                    //结束时间
                    endTime = getTime(date)
                    tv_end_time.setText(getTime(date))
                }

                // Picking only the start time gives a value such as "09:00-". Submit still refuses
                // to send it until both times are set.
                store_time = startTime + "-" + endTime
            }
        )
            .setDecorView(activity_rootview)
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .setLabel("", "", "", "", "", "")
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setTitleText("营业时间")
            .setTitleSize(15)
            .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))
            .setCancelText("取消")
            .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))
            .setSubmitText("确定")
            .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_color))
            .setContentTextSize(15)
            .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color))
            .setLineSpacingMultiplier(1.8f)
            .setDividerColor(resources.getColor(R.color.pickerview_divider_color))
            .setDate(selectedDate)
            .build()
        pvTime.show()

    }


    ///根据传入的时间格式返回时间
    private fun getTime(date: Date): String { //可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("HH:mm")
        return format.format(date)
    }


    /**
     * Cleared and refilled by each counties response, then handed to the popup.
     */
    var filterAreaList: MutableList<CountiesListBean> = ArrayList() //筛选或者县级市选择
    var district_id = ""

    /**
     * An empty list does nothing. Otherwise the counties of the first city of the first entry are
     * requested at once, so the popup starts with districts. onCallContent resets address to
     * "province city" and fetches that city's counties, and onCallDistrictId appends the district
     * and shows the full text.
     */
    override fun getRegionListSuccess(list: List<AreaBean>) {
        if (!StringUtils.isEmpty(list)) {

            mPresenter!!.countiesList(list[0].city[0].sub_name)

            xAddressPopup = XPopup.Builder(mContext)
                .enableDrag(true)
                .asCustom(XAddressPopup(mContext, list, object : XAddressPopup.DialogDelegate {
                    override fun onCallContent(province: String, city: String) {
                        address = province + " " + city//地区
                        mPresenter!!.countiesList(city)

                    }

                    override fun onCallDistrictId(districtId: String, district: String) {
                        this@AttestActivity.district_id = districtId//县区id
                        // The district name is appended to the "province city" text set by
                        // onCallContent; for example, "P C" becomes "P C D".
                        address =address + " " + district

                        tv_address.setText(address)
                        tv_address.setTextColor(mContext.resources.getColor(R.color.color_text))

                    }
                })) as XAddressPopup
            xAddressPopup!!.show()
        }

    }

    /**
     * The first county becomes the default district_id and is marked checked, so a district is
     * chosen even if the user never taps one. An empty list shows a toast and leaves the popup
     * unchanged.
     */
    override fun onCountiesListSuccess(list: List<CountiesListBean>) {
        filterAreaList!!.clear()
        if (!StringUtils.isEmpty(list)) {
            filterAreaList!!.addAll(list)
            district_id = filterAreaList!![0].id
            filterAreaList!![0].checkStatus = true
            xAddressPopup!!.setDistrict(filterAreaList!!)
        } else {
            showToast("暂无数据")
        }

    }

    /**
     * Shows the server message, then returns RESULT_OK with a marker extra to the caller and
     * closes the screen; onDarenApplySuccess does the same for the daren section.
     */
    override fun onStoreApplySuccess(info: String) {

        showToast(info)
        var intent = Intent()
        intent.putExtra("成功", "成功")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onDarenApplySuccess(info: String) {

        showToast(info)
        var intent = Intent()
        intent.putExtra("成功", "成功")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onGetCategorySuccess(list: List<ImproveBean>) {
        TODO("Not yet implemented")
    }

    override fun onBrandCategorySuccess(list: List<CustomSortBean>) {
        TODO("Not yet implemented")
    }

    override fun onFail(msg: String) {

    }



}
