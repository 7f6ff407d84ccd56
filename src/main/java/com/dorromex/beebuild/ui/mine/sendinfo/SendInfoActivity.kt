/*
 * Builds and publishes a post made of a cover image, a title and an ordered list of text and image
 * blocks, plus an optional category, topics, address and linked items picked on other screens.
 * Each picker is opened with startActivityForResult under its own request code: 200 cover, 300
 * category, 400 topic, 500 address, 600 linked items and 700 block image. onActivityResult copies
 * what comes back into fields, and sends image picks to OSSUtils for upload. The upload callbacks
 * post messages to handler, which shows the loading dialog and writes the returned URL either into
 * images or into the block that asked for it. Publishing turns addData into JSON with Gson and
 * passes it with every field to SendInfoPresenter.addDynamic.
 */
package com.dorromex.beebuild.ui.mine.sendinfo

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.gson.Gson
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.dynamics.AddressListActivity
import com.dorromex.beebuild.ui.dynamics.CustomSortBean
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.ui.mine.sendinfo.relatedproducts.RelatedProductsActivity
import com.dorromex.beebuild.ui.mine.sendinfo.topic.TopicActivity
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.PreferencesUtils
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.oss.OSSUtils
import com.dorromex.beebuild.util.oss.ProgressCallback
import com.dorromex.beebuild.wedget.SelectBean
import com.dorromex.beebuild.wedget.Upload
import kotlinx.android.synthetic.main.activity_send_info.*

class SendInfoActivity : BaseKActivity(), SendInfoContract.View {

    // The presenter is created on first use, and initView attaches this view before any click can
    // reach addDynamic.
    val mPresenter: SendInfoPresenter by lazy { SendInfoPresenter(this) }
    var adapter: SendInfoAdapter?=null
    // Holds the block that most recently asked for an image; handler case 2 finds it again by
    // identity, not by equality.
    var uploadBean: SelectBean? = null
    // This same list is passed to SendInfoAdapter and serialized as the post content, so changes
    // made here reach the screen only after a notify call or getData.
    var addData: ArrayList<SelectBean> = arrayListOf()

    override fun onSortSuccess(list: MutableList<CustomSortBean>) {
        TODO("Not yet implemented")
    }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun layoutId(): Int {
        return R.layout.activity_send_info
    }

    var city_name: String = ""
    // Stays "3" unless the starting Intent has a "type" extra, in which case it becomes "4"; it is
    // passed to addDynamic unchanged.
    var type: String = "3"

    override fun initView() {
        mPresenter.attachView(this)
        // Falls back to an empty string when no city preference is stored.
        city_name = PreferencesUtils.getString(getMContext(), "city", "")
        if (intent.hasExtra("type")) {
            type = "4"
        }

        tv_right.text = "发布"
        tv_right_2.text = "保存"
        tv_right_2.visibility = View.GONE
        // The cover picker opens as soon as the screen starts, and its result comes back as
        // request 200.
        Upload.uploadPhoto(this@SendInfoActivity, 200)
        image_back.setOnClickListener { finish() }
        tv_right_2.setOnClickListener {

        }
        rel_photo.setOnClickListener {
            Upload.uploadPhoto(this@SendInfoActivity, 200)
        }
        rel_sort.setOnClickListener {
            startActivityForResult(Intent(getMContext(), SortActivity::class.java), 300)

        }
        rel_topic.setOnClickListener {
            startActivityForResult(Intent(this, TopicActivity::class.java), 400)

        }
        rel_adress.setOnClickListener {
            startActivityForResult(Intent(this, AddressListActivity::class.java), 500)

        }

        rel_related.setOnClickListener {
            startActivityForResult(Intent(this, RelatedProductsActivity::class.java), 600)
        }

        // Each tap appends a type "1" block with empty text and rebuilds the list through getData.
        tv_add_text.setOnClickListener {
            val bean = SelectBean()
            bean.type = "1"
            bean.text = ""
            addData.add(bean)
            getData()
        }

        tv_photo.setOnClickListener {
            val bean = SelectBean()
            bean.type = "2"
            addData.add(bean)
            getData()
        }
        tv_right.setOnClickListener {
            // Checks run in order: cover, then title, then body, and the first one that fails
            // shows its message and stops. For example, with no blocks Gson yields "[]", which
            // counts as empty.
            if (StringUtils.isEmpty(images)) {
                showToast("请添加封面图片")
                return@setOnClickListener
            }
            var title = et_title.text.toString().trim()
            var content = Gson().toJson(addData)
            if (StringUtils.isEmpty(title)) {
                showToast("请填写标题")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(content) || "[]" == content) {
                showToast("请填写内容")
                return@setOnClickListener
            } else {
                // Every block needs non-empty content, and an image block only gets its content
                // when handler case 2 stores the uploaded URL. So an image block that was added
                // but never uploaded stops publishing.
                for (item in addData) {
                    if (StringUtils.isEmpty(item.content)) {
                        showToast("请填写内容")
                        return@setOnClickListener
                    }
                }
            }

            // Options the user never picked are sent as the empty strings they were initialized
            // with.
            mPresenter.addDynamic(images, "", sort_id, topic_id_1, topic_id_2, lat, lng, address, item_id, title, content, type, city_name)


        }

    }

    override fun onAddDynamicSuccess(info: String) {
        // The new MainActivity is started before this screen finishes, so Back does not return to
        // the sent form.
        PreferencesUtils.putString(getMContext(),"关注","关注")
        startActivity(Intent(this,MainActivity::class.java))
        finish()
    }

    override fun initData() {

    }

    // Each call builds a new adapter and layout manager over addData, so the upload callback has
    // to be registered again on every new adapter.
    fun getData() {
        adapter = SendInfoAdapter(addData, getMContext())
        recy_content.layoutManager = LinearLayoutManager(getMContext())
        recy_content.adapter = adapter
        adapter!!.setCallInterface(object : SendInfoAdapter.UploadCall {
            // Types "1" and "2" remove the row at position. Type "3" opens the picker for that
            // row's image under request 700.
            override fun callInterface(position: Int, type: String, content: String) {
                // The row that asks for an image is kept by its entry, not its index, so deleting
                // rows before its upload finishes does not move the target.
                if ("3" == type) uploadBean = addData[position]
                if ("1" == type || "2" == type) {
                    addData.removeAt(position)
                    adapter!!.notifyDataSetChanged()
                } else if ("3" == type) {
                    Upload.uploadPhoto(getMContext(), 700)
                }
            }
        })
    }

    var cat_name: String = ""
    var topic_id_1: String = ""
    var topic_id_2: String = ""
    var topic_name: String = ""
    var address: String = ""
    var lng: String = ""
    var lat: String = ""
    var item_id = ""
    var size: String = ""
    var sort_id = ""
    var images: String = ""
    // These fields keep their empty defaults until the matching picker returns a value.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result that carries a non-null Intent is handled, whatever resultCode is.
        if (data != null) {
            if (200 == requestCode) {
                var paths = data.getStringArrayListExtra("select_result")
                // Only the first selected path is uploaded.
                OSSUtils.newInstance(this@SendInfoActivity).putObjectMethod("userinfo_avatar", paths[0], object : ProgressCallback<PutObjectRequest, PutObjectResult> {
                    override fun onProgress(putObjectRequest: PutObjectRequest, currentSize: Long, totalSize: Long) {
                        // UI work is posted to handler instead of being done here. The handler is
                        // created with the activity, so its messages run on the main thread.
                        handler.sendEmptyMessage(0)

                    }

                    override fun onSuccess(putObjectRequest: PutObjectRequest, putObjectResult: PutObjectResult, url: String) {
                        this@SendInfoActivity.hideLoading()
                        Log.i(">>>>oss头像", url);
                        val msg = Message()
                        msg.what = 1
                        msg.obj = url
                        handler.sendMessage(msg)
                    }

                    override fun onFailure(putObjectRequest: PutObjectRequest, clientException: ClientException, serviceException: ServiceException) {
                        this@SendInfoActivity.hideLoading()
                    }
                })
            } else if (300 == requestCode) {
                // The category id is kept for publishing, and its name is shown in a darker color
                // to mark that a choice was made.
                sort_id = data.getStringExtra("id")
                cat_name = data.getStringExtra("cat_name")
                tv_sort.text = cat_name
                tv_sort.setTextColor(getMContext()!!.getResources().getColor(R.color.color_33))
            } else if (400 == requestCode) {
                // Both topic ids are stored separately and sent as separate addDynamic arguments,
                // and topic_name is only displayed.
                topic_id_1 = data.getStringExtra("topic_id_1")
                topic_id_2 = data.getStringExtra("topic_id_2")
                topic_name = data.getStringExtra("topic_name")
                tv_topic.text = topic_name
                tv_topic.setTextColor(getMContext()!!.getResources().getColor(R.color.color_33))
            } else if (500 == requestCode) {
                // Latitude and longitude are kept as strings and sent as they arrive.
                address = data.getStringExtra("address")
                lng = data.getStringExtra("lng")
                lat = data.getStringExtra("lat")
                tv_address.text = address
                tv_address.setTextColor(getMContext()!!.getResources().getColor(R.color.color_33))
            } else if (600 == requestCode) {
                // An empty item_id only resets the label, and the previous item_id and size stay
                // as they were. For example, size "3" shows "已关联3件商品".
                if (!StringUtils.isEmpty(data.getStringExtra("item_id"))) {
                    item_id = data.getStringExtra("item_id")
                    size = data.getStringExtra("size")
                    tv_related.setText("已关联" + size + "件商品")
                    tv_related.setTextColor(getMContext()!!.getResources().getColor(R.color.color_33))
                } else {
                    tv_related.setText("选择关联商品")
                }
            } else if (700 == requestCode) {
                // This is the same upload as request 200, but its result is sent as message 2, so
                // the URL goes to uploadBean's block instead of the cover.
                var paths = data.getStringArrayListExtra("select_result")
                OSSUtils.newInstance(this@SendInfoActivity).putObjectMethod("userinfo_avatar", paths[0], object : ProgressCallback<PutObjectRequest, PutObjectResult> {
                    override fun onProgress(putObjectRequest: PutObjectRequest, currentSize: Long, totalSize: Long) {
                        handler.sendEmptyMessage(0)

                    }

                    override fun onSuccess(putObjectRequest: PutObjectRequest, putObjectResult: PutObjectResult, url: String) {
                        this@SendInfoActivity.hideLoading()
                        Log.i(">>>>oss头像", url);
                        val msg = Message()
                        msg.what = 2
                        msg.obj = url
                        handler.sendMessage(msg)
                    }

                    override fun onFailure(putObjectRequest: PutObjectRequest, clientException: ClientException, serviceException: ServiceException) {
                        this@SendInfoActivity.hideLoading()
                    }
                })
            }
        }
    }

    // 0: upload in progress, 1: cover image uploaded, 2: content image uploaded
    var handler: Handler = object : Handler() {
        // Case 0 runs on every progress event, while hideLoading is called from the success and
        // failure callbacks. Case 2 uses notifyItemChanged, so only the updated row is redrawn.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> showLoading(getMContext(), "加载中...");
                1 -> {
                    images = msg.obj.toString()
                    ImageLoader.loadImage(getMContext(), im_cover, images)
                }
                2 -> {
                    // The URL goes to the entry that asked for the image; if that row was deleted
                    // meanwhile, no row takes it.
                    val pos = addData.indexOfFirst { it === uploadBean }
                    if (pos >= 0) {
                        addData[pos].content = msg.obj.toString()
                        adapter!!.notifyItemChanged(pos)
                    }
                }
            }
        }
    }
}
