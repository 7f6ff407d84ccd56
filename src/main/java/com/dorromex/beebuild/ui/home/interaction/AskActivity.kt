/*
 * Lets the user pick a question category, optionally attach one photo, and submit a title and
 * description through the presenter. Categories come serialized in the launching intent; the first
 * is preselected, and tapping another moves the selection and cat_id with it. A picked photo comes
 * back in onActivityResult under request code 200, is shown in the photo view and uploaded through
 * OSSUtils. The upload callbacks post messages to handler, which shows a loading dialog and stores
 * the returned URL in image. Sending passes token, cat_id, title, content and image to
 * addQuestion; on success the screen returns RESULT_OK and closes.
 */
package com.dorromex.beebuild.ui.home.interaction

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.home.dyndel.AskAdapter
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.beebuild.util.oss.OSSUtils
import com.dorromex.beebuild.util.oss.ProgressCallback
import com.dorromex.beebuild.wedget.Upload
import com.makeramen.roundedimageview.RoundedImageView

class AskActivity : BaseKActivity(), InteraceContract.View {
    override fun initData() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_ask
    }

    lateinit var adapter: AskAdapter
    /**
     * Built on first access, which happens in initView where attachView is called.
     */
    val mPresenter by lazy { InteracePresenter(this) }
    var data_category = arrayListOf<InteraceSortBean>()
    /**
     * Stays empty if the intent's category list is empty, and that value is then sent with the
     * question.
     */
    var cat_id = ""
    var token = ""
    /**
     * Keeps its initial value until the upload's success message is handled, so a send before then
     * carries no uploaded image URL.
     */
    var image=""

    override fun onSortSuccess(list: List<InteraceSortBean>) {
        TODO("Not yet implemented")
    }

    override fun onQuesListSuccess(list: List<QuestBean>) {
        TODO("Not yet implemented")
    }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun initView() {
        mPresenter.attachView(this)
        var tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "我要提问"
        var image_back = findViewById<ImageView>(R.id.image_back)
        image_back.setOnClickListener { finish() }
        if (UserInfoUtils.isLogin()) {
            // Filled only for a logged-in user; otherwise addQuestion receives the initial empty
            // token.
            token = UserInfoUtils.getToken()!!
        }
        data_category = intent.getSerializableExtra("data_category") as ArrayList<InteraceSortBean>
        // With an empty list nothing is preselected and adapter is never assigned.
        if (!StringUtils.isEmpty(data_category)) {
            data_category[0].isSelect = true
            cat_id = data_category[0].id
            adapter = AskAdapter()
            var recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = adapter
            adapter.setNewData(data_category)
            // Clearing every flag before setting one keeps exactly one category selected. For
            // example, tapping position 2 clears item 0's flag, sets item 2 and makes cat_id
            // data_category[2].id. notifyDataSetChanged then redraws all items.
            adapter.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.lin_item) {
                    for (data in data_category) {
                        data.isSelect = false
                    }
                    cat_id = data_category[position].id
                    data_category[position].isSelect = true
                    adapter.notifyDataSetChanged()
                }
            }

        }
        var im_photo = findViewById<RoundedImageView>(R.id.im_photo)
        im_photo.setOnClickListener {
            // 200 is the request code onActivityResult checks for.
            Upload.uploadPhoto(this@AskActivity, 200)
        }
        var tv_send = findViewById<TextView>(R.id.tv_send)
        tv_send.setOnClickListener {
            var title = findViewById<EditText>(R.id.et_title).text.toString().trim()
            var content = findViewById<EditText>(R.id.et_content).text.toString().trim()
            // The title is checked before the content, and each failure shows a toast and returns
            // without calling the presenter.
            if (StringUtils.isEmpty(title)){
                showToast("请填写问题标题")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(content)){
                showToast("请填写描述内容")
                return@setOnClickListener
            }
            mPresenter.addQuestion(token,cat_id,title,content,image)
        }
    }

    override fun onAddQuestionSuccess(info: String) {
        showToast(info)
        // The result carries no intent data, only RESULT_OK.
        setResult(Activity.RESULT_OK,null)
        finish()
    }

    override fun onQuestionInfoSuccess(bean: QuesDelBean) {
        TODO("Not yet implemented")
    }

    override fun onAnswerLikeSuccess(info: String) {
        TODO("Not yet implemented")
    }

    override fun onAnswerQuestionSuccess(info: String) {
        TODO("Not yet implemented")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so any returned intent for request 200 is handled.
        if (null!=data&&200==requestCode){
            var paths = data?.getStringArrayListExtra("select_result")
            // Only the first selected path is displayed and uploaded.
            ImageLoader.loadImage(mContext, findViewById<RoundedImageView>(R.id.im_photo), paths!![0])
            OSSUtils.newInstance(this).putObjectMethod("userinfo_avatar", paths!![0], object : ProgressCallback<PutObjectRequest, PutObjectResult> {
                override fun onProgress(putObjectRequest: PutObjectRequest, currentSize: Long, totalSize: Long) {
                    // Every progress update sends message 0, so showLoading is called again for
                    // each one.
                    handler.sendEmptyMessage(0)
                }

                override fun onSuccess(putObjectRequest: PutObjectRequest, putObjectResult: PutObjectResult, url: String) {
                    // Queued behind the progress messages, so no later show brings the dialog back.
                    handler.post { hideLoading() }
                    Log.i(">>>>oss头像", url)
                    var message= Message()
                    message.what=1
                    message.obj=url
                    // The URL goes through handler as message 1, so image is written on the
                    // handler's thread rather than inside the callback.
                    handler.sendMessage(message)
                }

                override fun onFailure(putObjectRequest: PutObjectRequest, clientException: ClientException, serviceException: ServiceException) {
                    handler.post { hideLoading() }
                }
            })

        }
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity. It
     * handles two codes: 0 shows loading and 1 stores the upload URL.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    showLoading(mContext, "加载中...")
                }
                1 -> {
                    // obj holds the URL string from onSuccess, which the next send passes to
                    // addQuestion.
                    image=msg.obj.toString()
                }
            }
        }
    }
}
