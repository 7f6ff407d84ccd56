/*
 * Shows the details of one push message from the title, time, photo and content extras that
 * PushActivity puts in the Intent. The activity takes the presenter's view contract, but it makes
 * no request and both callbacks are empty, so only the extras fill the screen.
 */
package com.dorromex.beebuild.ui.home.msg.push

import android.view.View

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.home.msg.tem.TemBean
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.StringUtils
import kotlinx.android.synthetic.main.activity_push_del.*

import unnamed.PushContract
import unnamed.PushPresenter

/**
 * 推送详情
 */
class PushDelActivity : BaseKActivity(), PushContract.View {

    val mPresenter: PushPresenter by lazy { PushPresenter(this) }
    override fun layoutId(): Int = R.layout.activity_push_del

    override fun onFail(msg: String) {
    }

    override fun initView() {
        mPresenter.attachView(this)
        tv_title.text = "推送详情"
        image_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        // A missing extra gives null here.
        val title = intent.getStringExtra("title")
        val time = intent.getStringExtra("time")
        val photo = intent.getStringExtra("photo")
        val content = intent.getStringExtra("content")
        tv_push_title.text = title
        tv_time.text = time
        // The image view is shown and loaded only when photo is not empty; otherwise its
        // visibility is left as the layout sets it.
        if (!StringUtils.isEmpty(photo)){
            im_photo.visibility= View.VISIBLE
            ImageLoader.loadImage(mContext,im_photo,photo)
        }
        tv_content.text = content
    }

    override fun onMsgSuccess(list: List<TemBean>) {

    }

    override fun initData() {

    }


}
