/*
 * Lets the user rate and comment on an ordered product, with up to nine photos shown in a
 * three-column grid. On submit, each photo is uploaded through OSSUtils, and success callbacks
 * hand their URL to a main-thread handler. Once the last URL arrives, the handler joins them and
 * calls the presenter's addComment. addSuccess then broadcasts an event and closes the screen.
 */
package com.dorromex.beebuild.ui.checklist

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.view.View
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.base.EventCustom
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.oss.OSSUtils
import com.dorromex.beebuild.util.oss.ProgressCallback
import com.dorromex.beebuild.util.utilcode.ToastUtils
import com.dorromex.beebuild.wedget.Upload
import kotlinx.android.synthetic.main.activity_add_comment.*
import org.simple.eventbus.EventBus

class AddCommentActivity : BaseKActivity(), OrderContract.View {

    private var adapter: AddAlbumAdapter? = null
    /**
     * Number of uploads that have succeeded in the current submit. Each success stamps its running
     * value on the ImageBean, so the handler can tell when the last one has arrived.
     */
    var count: Int = 0

    private var maxCount = 9
    var pictureList = ArrayList<String>()
    var product_id = ""
    var store_id = ""
    var order_id = ""
    val mPresenter: OrderPresenter by lazy {
        OrderPresenter(this)
    }

    var uploadImgs: MutableList<String> = java.util.ArrayList()

    /**
     * Fills the header with the product's thumbnail, name and price, with the reference-price
     * label in front of the price.
     */
    override fun commentProduct(product: ProductBean) {
        ImageLoader.loadImage(mContext, product_icon, product.item_thumb)
        pro_title.text = product.item_name
        tv_price.text = "参考价：¥" + product.item_price
    }

    override fun cancelSuccess() {
    }

    override fun delSuccess() {
    }

    /**
     * Posts an EventCustom tagged "RESERVAE" on the shared EventBus before closing, so subscribers
     * for that tag can react to the new comment.
     */
    override fun addSuccess() {
        hideLoading()
        var tag = EventCustom()
        tag.tag = "RESERVAE"
        EventBus.getDefault().post(tag)
        finish()
    }

    override fun showOrderDetail(detail: OrderDetailBean) {
    }

    override fun onFail(msg: String) {
        hideLoading()
    }

    override fun layoutId(): Int {
        return R.layout.activity_add_comment
    }

    override fun initView() {
        tv_title.text = "评价"
        // All three ids come from the launching intent and are passed unchanged to the presenter
        // calls.
        product_id = intent.getStringExtra("product_id")
        store_id = intent.getStringExtra("store_id")
        order_id = intent.getStringExtra("order_id")
        mPresenter.attachView(this)

        image_back.setOnClickListener {
            finish()
        }
        images_comment.layoutManager = GridLayoutManager(this, 3)
        adapter = AddAlbumAdapter()
        adapter?.bindToRecyclerView(images_comment)

        // Removes the path at the tapped position from pictureList, shows the add button again
        // once the list is below the limit, and rebinds the adapter to the same list.
        adapter?.setOnItemChildClickListener { adapter, _, position ->
            pictureList.removeAt(position)
            if (pictureList.size < maxCount) {
                im_add_photo.visibility = View.VISIBLE
            }
            adapter?.setNewData(pictureList)
        }

        im_add_photo.setOnClickListener {
            Upload.uploadMorePhoto(mContext, pictureList, maxCount, 200)
        }

        btn_submit.setOnClickListener {

            var content = comment_content.text.toString()
            if (StringUtils.isEmpty(content.trim())) {
                ToastUtils.showShort("请输入评论内容")
                return@setOnClickListener
            }
            // With pictures, each one is uploaded on its own, and the comment is sent only once
            // the handler has every URL. Without pictures, it is sent at once with an empty images
            // string. Each submit starts its count and URLs anew.
            count = 0
            images = ""
            if (!StringUtils.isEmpty(pictureList)) {
                for (path: String in pictureList) {
                    //开始上传,这里是完整的回调所有方法,如上传失败,上传完成之类
                    OSSUtils.newInstance(this).putObjectMethod("userinfo_avatar", path, object : ProgressCallback<PutObjectRequest, PutObjectResult> {
                        //上传成功后的回调
                        override fun onSuccess(putObjectRequest: PutObjectRequest, putObjectResult: PutObjectResult, url: String) {
                            hideLoading()
                            // count is raised in the callback and copied into the bean. With three
                            // photos the messages carry 1, 2 and 3, and only the third triggers
                            // the submit.
                            count += 1
                            var bean = ImageBean()
                            bean.url = url
                            bean.count = count
                            var message = Message()
                            message.obj = bean
                            message.what = 0
                            handler.sendMessage(message)
                        }

                        //上传失败后的回调
                        override fun onFailure(putObjectRequest: PutObjectRequest, clientException: ClientException, serviceException: ServiceException) {
                            // A failed photo never raises count, so count never reaches
                            // pictureList.size and addComment is not called for this submit. The
                            // dialog is closed and a toast shown on the main thread.
                            runOnUiThread {
                                hideLoading()
                                ToastUtils.showShort("上传失败")
                            }
                        }

                        //上传过程中的回调
                        override fun onProgress(putObjectRequest: PutObjectRequest, currentSize: Long, totalSize: Long) {

                            // Progress only posts message 1, letting the handler show the loading
                            // dialog on the main thread.
                            handler.sendEmptyMessage(1)
                        }
                    })
                }
            } else {
                // rating.toInt() drops the fraction, so a 3.5-star rating is sent as 3.
                mPresenter.addComment(product_id, order_id, store_id, comment_bar.rating.toInt(), comment_content.text.toString(), images)
            }
        }
    }

    var images = ""
    /**
     * Created with the activity's fields on the main thread, so messages are handled there. A what
     * of 0 carries an uploaded URL, and a what of 1 shows the loading dialog.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    var bean = msg.obj as ImageBean
                    images += bean.url + ","
                    // With two photos, the second message makes images "u1,u2,". The count then
                    // matches the list size, the trailing comma is cut to give "u1,u2", and the
                    // comment is sent.
                    if (bean.count == pictureList.size) {
                        Log.i(">>>>>>>images", images)
                        images = images.subSequence(0, images.length-1).toString()
                        mPresenter.addComment(product_id, order_id, store_id, comment_bar.rating.toInt(), comment_content.text.toString(), images)
                    }
                }
                1 -> {
                    showLoading(mContext, "加载中...")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's result for request code 200 is used. Its select_result list replaces
        // pictureList rather than adding to it, and the add button hides once nine or more photos
        // are chosen.
        if (data != null && 200 == requestCode) {
            val list = data.getStringArrayListExtra("select_result")
            pictureList.clear()
            pictureList.addAll(list)
            if (pictureList.size >= maxCount) {
                im_add_photo.visibility = View.GONE
            }
            adapter?.setNewData(pictureList)
        }
    }

    override fun initData() {
        mPresenter.getCommentProductDetail(order_id)
    }
}
