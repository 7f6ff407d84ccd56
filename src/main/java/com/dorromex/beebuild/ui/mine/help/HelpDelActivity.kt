/*
 * Shows one help article. It reads the title and id extras passed by HelpActivity, uses the title
 * as the screen heading and loads the article page for that id in the web view.
 */
package com.dorromex.beebuild.ui.mine.help

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import kotlinx.android.synthetic.main.activity_help_del.*

class HelpDelActivity : BaseKActivity() {

    override fun initView() {
        tv_title.text = intent.getStringExtra("title")
        val id: String = intent.getStringExtra("id")
        web.loadUrl("http://app.store.example/Front/PublicApi/article?id="+id)
        image_back.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_help_del
    }
}
