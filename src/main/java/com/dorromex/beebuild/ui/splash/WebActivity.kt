/*
 * Shows the user agreement and privacy terms: it sets the title, loads the page into the XWebView
 * once in initView, and finishes on the back image.
 */
package com.dorromex.beebuild.ui.splash

import android.widget.ImageView
import android.widget.TextView

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.view.XWebView

class WebActivity : BaseKActivity() {

    override fun layoutId(): Int =R.layout.activity_web

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text="用户协议和隐私条款"
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
        findViewById<XWebView>(R.id.web).loadUrl("http://app.materials.example/Front/PublicApi/doc?id=2")
    }

    override fun initData() {
    }
}
