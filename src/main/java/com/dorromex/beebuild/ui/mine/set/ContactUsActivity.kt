/*
 * Shows a fixed page in a WebView under a set title, and the back image closes the screen;
 * initData does nothing.
 */
package com.dorromex.beebuild.ui.mine.set

import android.widget.ImageView
import android.widget.TextView
import android.webkit.WebView
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity

class ContactUsActivity : BaseKActivity() {
    override fun initData() {
    }

    override fun initView() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "联系我们"
        val web = findViewById<WebView>(R.id.web)
        // The WebView gets no settings before loading, so platform defaults such as JavaScript
        // being off apply.
        web.loadUrl("http://app.store.example/Front/PublicApi/doc?id=3")
        val image_back = findViewById<ImageView>(R.id.image_back)
        image_back.setOnClickListener { finish() }
    }

    override fun layoutId(): Int {
        return R.layout.activity_contact_us
    }
}
