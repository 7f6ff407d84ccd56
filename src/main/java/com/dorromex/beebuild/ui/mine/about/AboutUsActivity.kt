/*
 * Shows a static page: the header gets its title, the back arrow closes the screen, and a WebView
 * loads a fixed page. The presenter is attached as this view, and each callback shows a toast,
 * with onLoginAginSuccess also closing the screen.
 */
package com.dorromex.beebuild.ui.mine.about

import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity

class AboutUsActivity : BaseKActivity(), AboutUsContract.View {




    override fun initData() {
    }

    override fun onLoginAginSuccess(msg: String) {
        showToast(msg)
        finish()
    }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun layoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initView() {
        mPresenter.attachView(this)
        var title = findViewById<TextView>(R.id.tv_title)
        title.setText("关于我们")
        var back = findViewById<ImageView>(R.id.image_back)
        back.setOnClickListener {
            finish()
        }


        var web = findViewById<WebView>(R.id.web)
        web.loadUrl("https://app.demo-store.example/Front/PublicApi/doc?id=1")

    }
    /**
     * Created lazily, on first use, which is the attachView call in initView.
     */
    val mPresenter : AboutUsPresenter by lazy { AboutUsPresenter(this) }



}
