/*
 * Loads a product's description page into a WebView and lets taps on its images open them full
 * screen. setIntroduce keeps the detail. Once the view exists, it loads the page and registers
 * JavascriptInterface. After each page finishes, addImageClickListener injects a script that
 * reports image taps back to openImage. openImage then starts ShowWebImageActivity with the image
 * list and the tapped index.
 */
package com.dorromex.beebuild.ui.shop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.util.StringUtils

class ProductIntroduceFragment : BaseKFragment() {
    override fun initView() {
        // A detail that arrived before this page had its view is loaded now.
        introduce?.let { setIntroduce(it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_product_introduce
    }

    override fun lazyLoad() {
    }

    private var images: MutableList<String> = ArrayList()
    private var introduce: String? = null

    class JavascriptInterface(private val context: Context) {
        @android.webkit.JavascriptInterface
        fun openImage(imageUrl: String, img: String) {
            val urls = imageUrl.split(",").toTypedArray()
            val list = ArrayList<String>()
            for (url in urls) {
                list.add(url)
            }
            var position = 0
            for (i in list.indices) {
                if (img == list[i]) {
                    position = i
                }
            }
            val intent = Intent()
            val bundle = Bundle()
            // The page script ends every address with a comma, so "a,b," splits into a, b and an
            // empty last entry. That last entry is dropped here, leaving position unchanged.
            for (k in 0 until list.size) {
                if (StringUtils.isEmpty(list[k])) {
                    list.removeAt(k)
                }
            }
            bundle.putStringArrayList("list_image", list)
            bundle.putInt("index", position)
            intent.putExtra("bundle", bundle)
            intent.setClass(context, ShowWebImageActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * content is saved first, so a call before the view exists is only deferred. content is sent
     * in the page query as the item id.
     */
    fun setIntroduce(content: String) {
        introduce = content
        if (view == null) return
        view!!.findViewById<WebView>(R.id.web).loadUrl("http://app.shop.example/Front/Item/getItemContent?item_id=$content")

        val settings = view!!.findViewById<WebView>(R.id.web).settings
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setDefaultTextEncodingName("UTF -8")
        settings.javaScriptEnabled = true
        // The name registered here must match window.imagelistner in the injected script.
        view!!.findViewById<WebView>(R.id.web).addJavascriptInterface(JavascriptInterface(mContext), "imagelistner")
        //商品简介webView
        view!!.findViewById<WebView>(R.id.web).setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                addImageClickListener()
            }
        })
    }

    // Hooks clicks on the page's images so they open through the JavaScript bridge
    private fun addImageClickListener() {
        // Images wider than 80 pixels whose source contains no filter path are joined into one
        // string. Each click handler reads that variable when clicked, so it passes the full list
        // built by the loop.
        view!!.findViewById<WebView>(R.id.web).loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); var imgUrl = \"\";var filter = [\"img//EventHead.png\",\"img//kong.png\",\"hdtz//button.png\"];var isShow = true;for(var i=0;i<objs.length;i++){for(var j=0;j<filter.length;j++){if(objs[i].src.indexOf(filter[j])>=0) {isShow = false; break;}}if(isShow && objs[i].width>80){imgUrl += objs[i].src + ',';isShow = true;    objs[i].onclick=function()      {          window.imagelistner.openImage(imgUrl,this.src);    }}}})()")
    }
}
