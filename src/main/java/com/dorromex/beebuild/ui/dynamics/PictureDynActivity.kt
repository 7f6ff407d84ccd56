/*
 * Composes a picture post: local image paths come from a photo picker, the title and content come
 * from text fields, and sort, topic, address and related products come back from sub-screens, each
 * read in onActivityResult by its request code. Publishing uploads every picked path through
 * OSSUtils, and each success is posted to the handler. The handler counts the successes, joins
 * their URLs with "|" and, when the count reaches the list size, sends every field to the
 * presenter's addDynamic. On success the presenter calls onAddDynamicSuccess, which stores an
 * empty cached list and opens MainActivity.
 */
package com.dorromex.beebuild.ui.dynamics

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.checklist.ImageBean
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.ui.mine.sendinfo.SendInfoContract
import com.dorromex.beebuild.ui.mine.sendinfo.SendInfoPresenter
import com.dorromex.beebuild.ui.mine.sendinfo.SortActivity
import com.dorromex.beebuild.ui.mine.sendinfo.relatedproducts.RelatedProductsActivity
import com.dorromex.beebuild.ui.mine.sendinfo.topic.TopicActivity
import com.dorromex.beebuild.util.PreferencesUtils
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.oss.OSSUtils
import com.dorromex.beebuild.util.oss.ProgressCallback
import com.dorromex.beebuild.wedget.SelectBean
import com.dorromex.beebuild.wedget.Upload
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import kotlinx.android.synthetic.main.activity_picture_dyn.*

class PictureDynActivity : BaseKActivity(), SendInfoContract.View {
    // Uploads of the current round that have succeeded; only the handler raises it, and only
    // publish resets it to 0.
    var count = 0
    // Numbers each publish tap, so that uploads of an earlier tap are not counted in a later one.
    var round = 0
    // Created on first use with this activity as its view; initView attaches the view before any
    // call.
    val mPresenter: SendInfoPresenter by lazy {
        SendInfoPresenter(this)
    }
    lateinit var photoAdapter: TextPhotoAdapter
    // Local paths of the picked images: the picker result replaces its contents, the delete button
    // removes from it, and publish uploads each entry.
    var pictureList = arrayListOf<String>()
    // Nothing here adds to it, so onAddDynamicSuccess always saves the JSON of an empty list.
    var data_cache: ArrayList<SelectBean> = ArrayList()
    var city_name = ""
    // renamed getter so it does not clash with Activity.getTitle()
    @get:JvmName("getTitle_2")
    var title = ""
    var content = ""
    // These selection fields stay empty strings until their sub-screen returns, and are sent as
    // they are to addDynamic.
    var sort_id = ""
    var cat_name = ""
    var topic_id_1 = ""
    var topic_id_2 = ""
    var topic_name = ""
    var address = ""
    var lng = ""
    var lat = ""
    var item_id = ""
    var size = ""
    // Uploaded URLs, each followed by "|"; two uploads give "a|b|", cut to "a|b" before sending.
    var images = ""

    override fun initView() {
        mPresenter.attachView(this)
        city_name = PreferencesUtils.getString(mContext, "city", "")
        tv_right.text = "发布"
        tv_right_2.text = "保存"
        tv_right_2.visibility = View.GONE
        // Opens the picker as soon as the screen starts; case 200 in onActivityResult reads its
        // "select_result".
        Upload.uploadMorePhoto(mContext, pictureList, 9, 200)
        recycler_view.layoutManager = GridLayoutManager(this, 3)
        photoAdapter = TextPhotoAdapter()
        photoAdapter.bindToRecyclerView(recycler_view)
        image_back.setOnClickListener {
            finish()
        }
        im_photo.setOnClickListener {
            Upload.uploadMorePhoto(mContext, pictureList, 9, 200)
        }
        rel_custom.setOnClickListener {
            //sort
            startActivityForResult(Intent(mContext, SortActivity::class.java), 300)
        }
        rel_shop.setOnClickListener {
            //选择话题
            startActivityForResult(Intent(this, TopicActivity::class.java), 400)
        }

        rel_adress.setOnClickListener {
            //选择位置
            startActivityForResult(Intent(this, AddressListActivity::class.java), 500)
        }
        rel_related.setOnClickListener {
            //选择关联商品
            startActivityForResult(Intent(this, RelatedProductsActivity::class.java), 600)
        }

        tv_right_2.setOnClickListener {
            //无操作
        }


        // Checks run in this order, so a missing picture is reported before an empty title or
        // content; both texts are trimmed first.
        tv_right.setOnClickListener {
            if (StringUtils.isEmpty(pictureList)) {
                showToast("请上传轮播图")
                return@setOnClickListener
            }
            title = et_title.text.toString().trim()
            content = et_content.text.toString().trim()
            if (StringUtils.isEmpty(title)) {
                showToast("请填写标题")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(content)) {
                showToast("请填写内容")
                return@setOnClickListener
            }
            // Each selected local path is uploaded on its own under "userinfo_avatar", and each
            // success reports its own URL. Each publish starts its count and URLs anew.
            count = 0
            images = ""
            // Captured by this tap's callbacks, so their messages carry the round they belong to.
            val thisRound = ++round
            for (imgurl in pictureList) {
                OSSUtils.newInstance(this).putObjectMethod("userinfo_avatar", imgurl, object : ProgressCallback<PutObjectRequest, PutObjectResult> {

                    override fun onProgress(putObjectRequest: PutObjectRequest, currentSize: Long, totalSize: Long) {
                        // Every progress report posts message 1, so the loading dialog may be
                        // asked for many times during one upload.
                        handler.sendEmptyMessage(1)
                    }

                    override fun onSuccess(putObjectRequest: PutObjectRequest, putObjectResult: PutObjectResult, url: String) {
                        hideLoading()
                        val bean = ImageBean()
                        bean.url = url
                        val msg = Message()
                        msg.what = 0
                        msg.arg1 = thisRound
                        msg.obj = bean
                        // The URL is handed to the handler as message 0, so the count, every append
                        // to images and the final size check run on the handler's thread, one
                        // message at a time.
                        handler.sendMessage(msg)

                    }

                    // A failed upload never posts message 0, so count stays below the list size
                    // and this round never publishes; a new tap starts a fresh round.
                    override fun onFailure(putObjectRequest: PutObjectRequest, clientException: ClientException, serviceException: ServiceException) {
                        runOnUiThread {
                            hideLoading()
                            showToast("上传失败")
                        }
                    }
                })
            }

        }
    }

    override fun initData() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_picture_dyn
    }

    // Built with no looper argument, so it runs on the looper of the thread that creates the
    // activity.
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // An upload of an earlier publish tap is dropped.
                    if (msg.arg1 != round) return
                    val bean = msg.obj as ImageBean
                    count++
                    images += (bean.url + "|")
                    // With three pictures, the third accepted message makes count 3 and triggers
                    // the publish; messages of older rounds have already returned above.
                    if (count == pictureList!!.size) {
                        Log.i(">>>>images", images)
                        // Drops the trailing "|" added after the last URL.
                        images = images.subSequence(0, images.length - 1).toString()
                        mPresenter.addDynamic(images, "", sort_id, topic_id_1, topic_id_2, lat, lng, address, item_id, title, content, "1", city_name)
                    }
                }
                // Shows the loading dialog, which each upload success hides again.
                1 -> showLoading(mContext, "加载中...")
            }
        }
    }

    // Errors and sort lists from the presenter are ignored on this screen.
    override fun onFail(msg: String) {
    }

    override fun onSortSuccess(list: MutableList<CustomSortBean>) {
    }

    // Overwrites the stored list with the JSON of the now empty data_cache; commit writes it
    // synchronously before the screen moves on.
    override fun onAddDynamicSuccess(info: String) {
        data_cache.clear()
        val sharedPreferences = mContext.getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE)
        val gson = Gson()
        val json = gson.toJson(data_cache)
        val editor = sharedPreferences.edit()
        editor.putString("KEY_NewUserModel_LIST_DATA", json)
        editor.commit()
        // Stores a flag under this key for other screens to read.
        PreferencesUtils.putString(mContext, "关注", "关注")
        // MainActivity is started before this screen finishes, so the user lands there after
        // publishing.
        startActivity(Intent(this, MainActivity::class.java))
        finish()

    }

    // Results that come back with no Intent, such as a cancelled sub-screen, leave every field
    // unchanged.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        data?.run {
            when (requestCode) {
                200 -> {
                    var selectList = data?.getStringArrayListExtra("select_result");
                    // The new selection replaces the old one instead of adding to it.
                    pictureList!!.clear()
                    pictureList!!.addAll(selectList!!)
                    // Nine images hide the add button; the delete handler shows it again below
                    // nine.
                    if (pictureList!!.size >= 9) {
                        im_photo.visibility = View.GONE
                    }
                    photoAdapter.setNewData(pictureList)
                    // The delete listener is set again after each selection; it removes from
                    // pictureList by position and redraws the adapter.
                    photoAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                        override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                            if (view.id == R.id.img_dyn_item_delete) {
                                pictureList!!.removeAt(position)
                                adapter!!.notifyDataSetChanged()
                                if (pictureList!!.size < 9) {
                                    im_photo.visibility = View.VISIBLE

                                }
                            }
                        }
                    })
                }
                300 -> {
                    // The !! throws if the sort screen returns without "id" or "cat_name".
                    sort_id = data?.getStringExtra("id")!!
                    cat_name = data?.getStringExtra("cat_name")!!
                    tv_sort.text = cat_name
                    tv_sort.setTextColor(mContext.resources.getColor(R.color.color_33))
                }
                400 -> {
                    // All three topic extras must be present, or the !! throws.
                    topic_id_1 = data?.getStringExtra("topic_id_1")!!
                    topic_id_2 = data?.getStringExtra("topic_id_2")!!
                    topic_name = data?.getStringExtra("topic_name")!!
                    tv_topic.text = topic_name
                    tv_topic.setTextColor(mContext.resources.getColor(R.color.color_33))
                }
                500 -> {
                    // Latitude and longitude are kept as strings and are passed to addDynamic next
                    // to the address.
                    address = data?.getStringExtra("address")!!
                    lng = data?.getStringExtra("lng")!!
                    lat = data?.getStringExtra("lat")!!
                    tv_address.text = address
                    tv_address.setTextColor(mContext.resources.getColor(R.color.color_33))
                }
                600 -> {
                    // An empty item_id clears the products linked earlier and resets the label.
                    if (!StringUtils.isEmpty(data?.getStringExtra("item_id"))) {
                        item_id = data?.getStringExtra("item_id")!!
                        // "size" is shown in the label as the number of linked products.
                        size = data?.getStringExtra("size")!!
                        tv_related.text = "已关联" + size + "件商品"
                        tv_related.setTextColor(mContext.resources.getColor(R.color.color_33))
                    } else {
                        item_id = ""
                        size = ""
                        tv_related.text = "选择关联商品"
                    }
                }
            }
        }
    }
}
