/*
 * Collects a video post in fields filled by pickers: each row starts a picker with its own request
 * code, and onActivityResult stores the answer and updates that row's label. The video and cover
 * go through upload, which shows the shared loading dialog and sets the field only once a url
 * comes back. The publish button checks video, cover, title and content in that order and hands
 * every field to SendInfoPresenter. On success the stored related-product list is reset and
 * MainActivity opens.
 */
package com.dorromex.beebuild.ui.dynamics

import android.content.Context
import android.content.Intent
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.ui.mine.sendinfo.SendInfoContract
import com.dorromex.beebuild.ui.mine.sendinfo.SendInfoPresenter
import com.dorromex.beebuild.ui.mine.sendinfo.SortActivity
import com.dorromex.beebuild.ui.mine.sendinfo.relatedproducts.RelatedProductsActivity
import com.dorromex.beebuild.ui.mine.sendinfo.topic.TopicActivity
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.PreferencesUtils
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.oss.OSSUtils
import com.dorromex.beebuild.util.oss.ProgressCallback
import com.dorromex.beebuild.wedget.Upload
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import kotlinx.android.synthetic.main.activity_video_dyn.*
import java.io.File

/**
 * Publishes a video post (type "2"): the video and its cover are uploaded as soon as they are
 * picked, and "发布" sends their urls with the title, content and the optional choices.
 */
class VideoDynActivity : BaseKActivity(), SendInfoContract.View {
    /**
     * Lazy, so the presenter is made on first use in initView, where attachView gives it this
     * screen.
     */
    val mPresenter: SendInfoPresenter by lazy { SendInfoPresenter(this) }
    /**
     * Every choice starts as "" and is sent as "" when the user never picks it.
     */
    var city_name = ""
    var video = ""
    var images = ""
    var sort_id = ""
    var topic_id_1 = ""
    var topic_id_2 = ""
    var address = ""
    var lng = ""
    var lat = ""
    var item_id = ""

    override fun layoutId(): Int {
        return R.layout.activity_video_dyn
    }

    override fun initView() {
        mPresenter.attachView(this)
        // The stored city, or "" when none has been saved.
        city_name = PreferencesUtils.getString(mContext, "city", "")
        image_back.setOnClickListener { finish() }
        tv_video.setOnClickListener {
            // Request 100 opens any app that offers a video; its answer is handled in
            // onActivityResult.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), 100)
        }
        im_cover.setOnClickListener { Upload.uploadPhoto(this, 200) }
        rel_custom.setOnClickListener { startActivityForResult(Intent(mContext, SortActivity::class.java), 300) }
        rel_shop.setOnClickListener { startActivityForResult(Intent(this, TopicActivity::class.java), 400) }
        rel_adress.setOnClickListener { startActivityForResult(Intent(this, AddressListActivity::class.java), 500) }
        rel_related.setOnClickListener { startActivityForResult(Intent(this, RelatedProductsActivity::class.java), 600) }

        tv_right.setOnClickListener {
            val title = et_title.text.toString().trim()
            val content = et_content.text.toString().trim()
            // Checks stop at the first gap, so only one toast shows; e.g. no video and no title
            // gives just "请上传视频".
            if (StringUtils.isEmpty(video)) {
                showToast("请上传视频")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(images)) {
                showToast("请添加封面图片")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(title)) {
                showToast("请填写标题")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(content)) {
                showToast("请填写内容")
                return@setOnClickListener
            }
            // Arguments follow SendInfoPresenter's order: the cover url as images, then the video
            // url, the category, both topics, and lat before lng.
            mPresenter.addDynamic(images, video, sort_id, topic_id_1, topic_id_2, lat, lng, address, item_id, title, content, "2", city_name)
        }
    }

    override fun initData() {
    }

    /**
     * Uploads a local file and hands its url to done on the main thread.
     */
    fun upload(path: String, done: (String) -> Unit) {
        // Uses the one loading dialog, so two uploads at once share it and the first to finish
        // hides it.
        showLoading(mContext, "上传中...")
        OSSUtils.newInstance(this).putObjectMethod("userinfo_avatar", path, object : ProgressCallback<PutObjectRequest, PutObjectResult> {
            override fun onProgress(putObjectRequest: PutObjectRequest, currentSize: Long, totalSize: Long) {
            }

            override fun onSuccess(putObjectRequest: PutObjectRequest, putObjectResult: PutObjectResult, url: String) {
                // The result callbacks may come on another thread; runOnUiThread moves the dialog
                // and view work to the main one.
                runOnUiThread {
                    hideLoading()
                    done(url)
                }
            }

            // On failure done is never called, so the field keeps any url from an earlier upload.
            override fun onFailure(putObjectRequest: PutObjectRequest, clientException: ClientException, serviceException: ServiceException) {
                runOnUiThread {
                    hideLoading()
                    showToast("上传失败")
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picker closed without an Intent leaves every field as it was.
        data ?: return
        when (requestCode) {
            100 -> {
                // The picker answers with a content uri; the uploader takes a file path.
                val file = File(cacheDir, "video.mp4")
                // Each pick overwrites the same cache file; the copy finishes before upload reads
                // the path.
                contentResolver.openInputStream(data.data!!)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                upload(file.path) {
                    video = it
                    tv_video.text = "视频已上传"
                }
            }
            200 -> {
                // Only the first chosen path is uploaded.
                val paths = data.getStringArrayListExtra("select_result")
                upload(paths!![0]) {
                    images = it
                    ImageLoader.loadImage(mContext, im_cover, it)
                }
            }
            300 -> {
                // The !! throws if the picker leaves out id.
                sort_id = data.getStringExtra("id")!!
                tv_sort.text = data.getStringExtra("cat_name")
                tv_sort.setTextColor(mContext.resources.getColor(R.color.color_33))
            }
            400 -> {
                topic_id_1 = data.getStringExtra("topic_id_1")!!
                topic_id_2 = data.getStringExtra("topic_id_2")!!
                tv_topic.text = data.getStringExtra("topic_name")
                tv_topic.setTextColor(mContext.resources.getColor(R.color.color_33))
            }
            500 -> {
                address = data.getStringExtra("address")!!
                lng = data.getStringExtra("lng")!!
                lat = data.getStringExtra("lat")!!
                tv_address.text = address
                tv_address.setTextColor(mContext.resources.getColor(R.color.color_33))
            }
            600 -> {
                // An empty item_id only resets the label; item_id keeps the earlier pick. With
                // size "3" the label reads "已关联3件商品".
                if (!StringUtils.isEmpty(data.getStringExtra("item_id"))) {
                    item_id = data.getStringExtra("item_id")!!
                    tv_related.text = "已关联" + data.getStringExtra("size") + "件商品"
                    tv_related.setTextColor(mContext.resources.getColor(R.color.color_33))
                } else {
                    tv_related.text = "选择关联商品"
                }
            }
        }
    }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    /**
     * The category list is not used here; the category comes back from SortActivity instead.
     */
    override fun onSortSuccess(list: MutableList<CustomSortBean>) {
    }

    /**
     * As after an image-text post: the related-product picks are emptied and the home tab opens
     * on "关注".
     */
    override fun onAddDynamicSuccess(info: String) {
        // commit writes synchronously, so the empty list "[]" is stored before MainActivity
        // starts.
        mContext.getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE).edit()
                .putString("KEY_NewUserModel_LIST_DATA", "[]").commit()
        PreferencesUtils.putString(mContext, "关注", "关注")
        startActivity(Intent(this, MainActivity::class.java))
        // finish removes this screen, so going back from MainActivity does not return to the form.
        finish()
    }
}
