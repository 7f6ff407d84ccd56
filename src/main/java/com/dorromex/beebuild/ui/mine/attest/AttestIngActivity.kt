/*
 * Static screen that sets the header title to the certification application label and makes the
 * back arrow close it; it has no presenter and loads no data.
 */
package com.dorromex.beebuild.ui.mine.attest

import android.widget.ImageView
import android.widget.TextView
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity

class AttestIngActivity : BaseKActivity() {

    override fun initData() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_attest_ing
    }

    override fun initView() {
        var title = findViewById<TextView>(R.id.tv_title)
        title.setText("认证申请")
        var back = findViewById<ImageView>(R.id.image_back)
        back.setOnClickListener {
            finish()
        }

    }

}
