/*
 * Lets a signed-in user or a store edit the profile fields: avatar, nickname, region address,
 * intro, store phone, and the background image or store photos. Each change is saved at once
 * through the presenter. initView wires each row to a picker or to ChangeInfoActivity, and the
 * results arrive in onActivityResult. Images first go through an OSS upload whose callbacks post
 * to the handler, and every path ends in editInfo or editShopInfo with the full set of current
 * field values. A successful save calls getUserInfo, and onUserInfoSuccess then refreshes both the
 * screen and the values the next save will send.
 */
package com.dorromex.beebuild.ui.mine.editinfo

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.checklist.ImageBean
import com.dorromex.beebuild.ui.shop.CountiesListBean
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.beebuild.util.oss.OSSUtils
import com.dorromex.beebuild.util.oss.ProgressCallback
import com.dorromex.beebuild.wedget.Upload
import com.lxj.xpopup.XPopup
import com.makeramen.roundedimageview.RoundedImageView

import unnamed.XAddressPopup

class EditInfoActivity : BaseKActivity(), EditInfoContract.View {

    override fun layoutId(): Int {
        return R.layout.activity_edit_info
    }

    /**
     * True when the launching intent carries an "info" extra. In that case the phone row is shown,
     * saves go through editShopInfo with mobile added, and several store photos replace the single
     * background image.
     */
    var isStore = false

    /**
     * Created on first use; initView attaches this activity as its view before sending any
     * request.
     */
    val mPresenter by lazy { EditInfoPresenter(this) }

    override fun initView() {
        mPresenter.attachView(this)

        val title = findViewById<TextView>(R.id.tv_title)
        title.text = "编辑资料"

        if (intent.hasExtra("info")) {//有就是门店，没有就是普通用户
            findViewById<LinearLayout>(R.id.lin_phone).visibility = View.VISIBLE
            isStore = true
        }

        // When nobody is logged in, token and uid stay empty and the profile request below is
        // still sent with the empty uid.
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken().toString()
            uid = UserInfoUtils.getUserInfoData().id!!
        }

        photoAdapter = UserPhotoAdapter()
        // A horizontal strip of the background or store photos; vertical scrolling is turned off
        // so the strip only moves sideways.
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = object : LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).adapter = photoAdapter
        // The reply arrives in onUserInfoSuccess, which sets personalBean; until then every row
        // below ignores taps.
        mPresenter.getUserInfo(uid)
        //返回按钮，返回参数
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            // personalBean is reloaded after each successful save, so the caller gets the latest
            // server values; if the profile never loaded, finish runs without setting a result.
            if(::personalBean.isInitialized){
                val intent = Intent().apply {
                    putExtra("avatar",personalBean.avatar)
                    putExtra("nickname",personalBean.nickname)
                    putExtra("signature",personalBean.signature)
                    putExtra("address",personalBean.address)
                    putExtra("background",personalBean.background)
                }
                setResult(Activity.RESULT_OK,intent)
            }
            finish()
        }

        //---------------------------------头像-----------------------------------//
        findViewById<LinearLayout>(R.id.lin_head).setOnClickListener {
            // Every row below saves the whole profile, so each waits for it to load; a save before
            // that would send empty fields over the stored ones.
            if (!::personalBean.isInitialized) return@setOnClickListener
            // 200 is the request code that onActivityResult handles by uploading the first picked
            // image and saving it as the avatar.
            Upload.uploadHeadPhoto(this, 200)
        }

        //----------------------------------昵称----------------------------------//
        findViewById<LinearLayout>(R.id.lin_name).setOnClickListener {
            if (!::personalBean.isInitialized) return@setOnClickListener
            val intent = Intent(this@EditInfoActivity, ChangeInfoActivity::class.java)
            intent.putExtra("info", "昵称")
            // The current nickname is passed only when it is non-empty; the edited text comes back
            // under "info" for request 300.
            if(!StringUtils.isEmpty(personalBean.nickname)){
                intent.putExtra("content",personalBean.nickname)
            }
            startActivityForResult(intent, 300)
        }

        //---------------------------------地址------------------------------------//
        findViewById<LinearLayout>(R.id.lin_adress).setOnClickListener {
            if (!::personalBean.isInitialized) return@setOnClickListener
            // Any earlier popup is closed first, because getRegionListSuccess builds and shows a
            // new one.
            if(xAddressPopup != null){
                xAddressPopup!!.dismiss()
            }
            mPresenter.getRegionList()
        }

        //-----------------------------------简介--------------------------------------//
        findViewById<LinearLayout>(R.id.lin_intro).setOnClickListener {
            if (!::personalBean.isInitialized) return@setOnClickListener
            val intent = Intent(this@EditInfoActivity, ChangeInfoActivity::class.java)
            intent.putExtra("info", "简介")
            if(!StringUtils.isEmpty(personalBean.signature)){
                intent.putExtra("content",personalBean.signature)
            }
            startActivityForResult(intent, 400)
        }

        //-----------------------------------手机----------------------------------------//

        findViewById<LinearLayout>(R.id.lin_phone).setOnClickListener {
            if (!::personalBean.isInitialized) return@setOnClickListener
            val intent = Intent(this@EditInfoActivity, ChangeInfoActivity::class.java)
            intent.putExtra("info", "手机号")
            // mobile is loaded from store_info.company_phone in onUserInfoSuccess. This row is
            // visible only in store mode, and request 500 always saves through editShopInfo.
            if(!StringUtils.isEmpty(mobile)){
                intent.putExtra("content",mobile)
            }
            startActivityForResult(intent, 500)
        }

        //----------------------------------背景-------------------------------//
        findViewById<LinearLayout>(R.id.lin_bc).setOnClickListener {
            if (!::personalBean.isInitialized) return@setOnClickListener
            // count is reset so the upload counter in handler case 3 starts from one again for
            // this batch; the picker gets 3 in store mode and 1 otherwise.
            if (isStore) {
                count = 0
                selectBeanList.clear()
                Upload.uploadMorePhoto(mContext, selectBeanList, 3, 600)
            }else {
                selectBeanList.clear()
                Upload.uploadMorePhoto(mContext, selectBeanList, 1, 600)
            }
        }
    }
    override fun getRegionListSuccess(list: List<AreaBean>) {
        if (!StringUtils.isEmpty(list)) {
            // Fetches the districts of the first province's first city right away, so the popup
            // opens with districts filled in; each later province and city pick refetches for the
            // chosen city in onCallContent.
            mPresenter.countiesList(list[0].city[0].sub_name)
            xAddressPopup = XPopup.Builder(mContext)
                .enableDrag(true)
                .asCustom(
                    XAddressPopup(mContext, list, object : XAddressPopup.DialogDelegate {
                        override fun onCallContent(province: String, city: String) {
                            // address is rebuilt from scratch here, and onCallDistrictId appends
                            // the district. For example, province "A", city "B" and district "C"
                            // give "A B C", which is shown and sent in the save.
                            address = "$province $city"
                            mPresenter.countiesList(city)
                        }

                        override fun onCallDistrictId(districtId: String, district: String) {
                            address = "$address $district"
                            findViewById<TextView>(R.id.tv_address).text = address
                            district_id = districtId
                            //选择区县之后再调用接口
                            if (isStore) {
                                // Saving happens only after a district is chosen, so picking a
                                // province and city alone changes nothing on the server.
                                mPresenter.editShopInfo(token, avatar, nickname, address, signature, background,mobile, district_id)
                            } else {
                                mPresenter.editInfo(token, avatar, nickname, address, signature, background, district_id)
                            }
                        }
                    })
                ) as XAddressPopup
            xAddressPopup!!.show()

        }
    }

    /**
     * Receives the result of every countiesList call and replaces the list. An empty answer shows
     * a toast and leaves district_id and the popup's districts as they were.
     */
    override fun onCountiesListSuccess(list: List<CountiesListBean>) {
        filterAreaList.clear()
        if (StringUtils.isEmpty(list)) {
            showToast("暂无数据")
        } else {
            filterAreaList.addAll(list)
            // The first district is preselected and its id stored, so district_id names a real
            // district even before the user taps one.
            district_id = filterAreaList[0].id
            filterAreaList[0].checkStatus = true
            xAddressPopup!!.setDistrict(filterAreaList)
        }
    }

    /**
     * These values are sent together on every save, so each one must hold the current server value
     * for any field the user is not changing.
     */
    var avatar = ""
    var token = ""
    var nickname = ""
    var address = ""
    var signature = ""
    var background = ""
    var mobile = ""
    var uid = ""
    /**
     * Holds the paths shown in the strip. In store mode, after a pick it holds the picked local
     * paths, and its size is the number of uploads that handler case 3 waits for before saving.
     */
    var selectBeanList = ArrayList<String>()
    /**
     * Counts finished store photo uploads; each success increments it and tags its ImageBean with
     * the new value.
     */
    var count = 0
    lateinit var personalBean : PersonalBean
    var filterAreaList = mutableListOf<CountiesListBean>()
    /**
     * Sent with every save. In store mode it is loaded from store_info; otherwise only the address
     * popup sets it.
     */
    var district_id = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results that carry data are handled; the result code is not checked.
        if (null == data) {
            return
        }
        if (200 == requestCode) {
            // Only the first selected path is uploaded.
            val imgs = data.getStringArrayListExtra("select_result")
            OSSUtils.newInstance(this)
                .putObjectMethod("userinfo_avatar",
                    imgs[0],
                    object : ProgressCallback<PutObjectRequest, PutObjectResult> {
                        override fun onProgress(
                            putObjectRequest: PutObjectRequest,
                            currentSize: Long,
                            totalSize: Long
                        ) {
                            // Every progress report posts message 0, which shows the loading
                            // dialog through the handler.
                            handler.sendEmptyMessage(0)
                        }

                        override fun onSuccess(
                            putObjectRequest: PutObjectRequest,
                            putObjectResult: PutObjectResult,
                            url: String
                        ) {
                            hideLoading()
                            Log.i(">>>>oss头像", url)
                            // The URL reaches the handler as message 1, where it becomes the
                            // avatar and the profile is saved.
                            var msg = Message()
                            msg.what = 1
                            msg.obj = url
                            handler.sendMessage(msg)
                        }

                        override fun onFailure(
                            putObjectRequest: PutObjectRequest,
                            clientException: ClientException,
                            serviceException: ServiceException
                        ) {
                            hideLoading()
                        }
                    }
                )
        } else if (300 == requestCode) {
            // Only nickname changes here; the save resends the other loaded values unchanged.
            nickname = data.getStringExtra("info")
            if (isStore) {
                mPresenter.editShopInfo(token, avatar, nickname, address, signature, background,mobile, district_id)
            } else {
                mPresenter.editInfo(token, avatar, nickname, address, signature, background, district_id)
            }

        } else if (400 == requestCode) {
            signature = data.getStringExtra("info")
            if (isStore) {
                mPresenter.editShopInfo(token, avatar, nickname, address, signature, background, mobile, district_id)
            } else {
                mPresenter.editInfo(token, avatar, nickname, address, signature, background, district_id)
            }

        } else if (500 == requestCode) {
            mobile = data.getStringExtra("info")
            // Only the phone row starts request 500, and that row exists only in store mode, so
            // this path always uses the store save.
            mPresenter.editShopInfo(token, avatar, nickname, address, signature, background, mobile, district_id)

        } else if (600 == requestCode) {
            val imgs = data.getStringArrayListExtra("select_result")
            // Cleared so that store uploads can append to it in handler case 3; the ordinary path
            // replaces it in case 2.
            background = ""
            if (!isStore) {
                OSSUtils.newInstance(this)
                    .putObjectMethod("userinfo_avatar",
                        imgs[0],
                        object : ProgressCallback<PutObjectRequest, PutObjectResult> {
                            override fun onProgress(
                                putObjectRequest: PutObjectRequest,
                                currentSize: Long,
                                totalSize: Long
                            ) {
                                handler.sendEmptyMessage(0)
                            }

                            override fun onSuccess(
                                putObjectRequest: PutObjectRequest,
                                putObjectResult: PutObjectResult,
                                url: String
                            ) {
                                hideLoading()
                                var msg = Message()
                                // Message 2 makes the uploaded URL the single background and saves
                                // through editInfo.
                                msg.what = 2
                                msg.obj = url
                                handler.sendMessage(msg)
                            }

                            override fun onFailure(
                                putObjectRequest: PutObjectRequest,
                                clientException: ClientException,
                                serviceException: ServiceException
                            ) {
                                hideLoading()
                            }
                        })
            } else {
                // selectBeanList now holds the picked paths, and its size is the target count for
                // case 3.
                selectBeanList.clear()
                selectBeanList.addAll(imgs)
                for (imagePath in selectBeanList) {
                    // Each picked path starts its own upload, and each success adds one URL to
                    // background through message 3.
                    OSSUtils.newInstance(this)
                        .putObjectMethod(
                            "userinfo_avatar",
                            imagePath,
                            object : ProgressCallback<PutObjectRequest, PutObjectResult> {
                                override fun onProgress(
                                    putObjectRequest: PutObjectRequest,
                                    currentSize: Long,
                                    totalSize: Long
                                ) {
                                    handler.sendEmptyMessage(0)
                                }

                                override fun onSuccess(
                                    putObjectRequest: PutObjectRequest,
                                    putObjectResult: PutObjectResult,
                                    url: String
                                ) {
                                    hideLoading()
                                    count++
                                    var imageBean = ImageBean()
                                    imageBean.url = url
                                    // The running count lets the handler see when this success is
                                    // the last one the batch expects.
                                    imageBean.count = count
                                    var msg = Message()
                                    msg.what = 3
                                    msg.obj = imageBean
                                    handler.sendMessage(msg)
                                }

                                override fun onFailure(
                                    putObjectRequest: PutObjectRequest,
                                    clientException: ClientException,
                                    serviceException: ServiceException
                                ) {
                                    hideLoading()
                                }
                            })
                }
            }

        }
    }

    var xAddressPopup: XAddressPopup? = null

    /**
     * Created along with the activity, so its messages run on that thread; upload callbacks reach
     * the views and the presenter only through it.
     */
    var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    showLoading(mContext, "加载中...")
                }
                1 -> {
                    avatar = msg.obj.toString()
                    if (isStore) {
                        mPresenter.editShopInfo(token, avatar, nickname, address, signature, background, mobile, district_id)
                    } else {
                        mPresenter.editInfo(token, avatar, nickname, address, signature, background, district_id)
                    }
                }
                2 -> {
                    background = msg.obj.toString()
                    mPresenter.editInfo(token, avatar, nickname, address, signature, background, district_id)
                }
                3 -> {
                    var bean = msg.obj as ImageBean
                    // Example: three photos A, B and C finish in turn. background grows to "A,",
                    // then "A,B,", then "A,B,C,". On the third message, count 3 equals the list
                    // size 3, so the trailing comma is cut to give "A,B,C" and the store is saved
                    // once.
                    background = background + bean.url + ","
                    if (bean.count == selectBeanList.size) {
                        background = background.subSequence(0, background.length - 1).toString()
                        Log.i(">>>>images", background)
                        mPresenter.editShopInfo(token, avatar, nickname, address, signature, background, mobile, district_id)
                    }
                }
            }
        }
    }

    override fun initData() {
    }

    override fun onFail(msg: String) {
    }

    /**
     * Reloads the profile so the screen and the values sent by the next save match the server.
     */
    override fun onEditInfoSuccess(info: String) {
        mPresenter.getUserInfo(uid)
    }

    override fun onUserInfoSuccess(bean: PersonalBean) {
        personalBean = bean
        // Kept so each save sends the loaded values for the fields it does not change.
        avatar = bean.avatar ?: ""
        nickname = bean.nickname ?: ""
        address = bean.address ?: ""
        signature = bean.signature ?: ""
        //头像
        ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.im_head), bean.avatar)
        //昵称
        findViewById<TextView>(R.id.tv_name).text = bean.nickname
        //地址
        findViewById<TextView>(R.id.tv_address).text = bean.address
        //介绍
        findViewById<TextView>(R.id.tv_intro).text = bean.signature
        // Only store mode reads district_id, phone and photos from store_info; ordinary users keep
        // the district_id set by the address popup.
        if (isStore) {
            if(bean.store_info != null){
                district_id = bean.store_info!!.district_id ?: ""
                if (!StringUtils.isEmpty(bean.store_info!!.company_phone)) {
                    //手机号
                    mobile = bean.store_info!!.company_phone!!
                    findViewById<TextView>(R.id.tv_phone_content).text = bean.store_info!!.company_phone
                }
            }
            //门店照片
            if (!StringUtils.isEmpty(bean.store_info?.store_images)) {
                background = bean.store_info!!.store_images!!
                selectBeanList.clear()
                // Spaces are stripped before splitting, so "a.jpg, b.jpg" becomes "a.jpg" and
                // "b.jpg"; background keeps the original string for the next save.
                var imageList = bean.store_info!!.store_images!!.replace(" ", "").split(",")
                for (i in imageList.indices) {
                    selectBeanList.add(imageList[i])
                }
                photoAdapter.setNewData(selectBeanList)
            }
        } else {
            //个人背景
            if (!StringUtils.isEmpty(bean.background)) {
                // Ordinary users have at most one background image, so the strip holds one entry.
                background = bean.background!!
                selectBeanList.clear()
                selectBeanList.add(background)
                photoAdapter.setNewData(selectBeanList)
            }
        }
    }


    /**
     * Assigned in initView before the first profile request is sent, so onUserInfoSuccess can fill
     * it.
     */
    lateinit var photoAdapter: UserPhotoAdapter


}
