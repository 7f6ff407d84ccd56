/*
 * Shows a set of web images full screen, one per pager page. initView reads the "bundle" extra for
 * its "list_image" URLs and "index" start position, builds ViewPagerAdapter and jumps to that
 * page. The adapter inflates a page for each position, loads the image and writes a
 * position-of-total indicator.
 */
package com.dorromex.beebuild.ui.shop

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.util.ImageLoader
import kotlinx.android.synthetic.main.activity_show_web_image.*

class ShowWebImageActivity : BaseKActivity() {
    private var images: List<String> = ArrayList()
    public override fun layoutId(): Int {
        return R.layout.activity_show_web_image
    }

    public override fun initData() {

    }

    override fun initView() {
        // 获取值
        val bdl = intent.getBundleExtra("bundle")
        images = bdl.getStringArrayList("list_image")
        val index = bdl.getInt("index")
        view_pager.adapter = ViewPagerAdapter(images, this)
        // This is set after the adapter so that the index refers to pages that exist.
        view_pager.currentItem = index
        im_dismiss.setOnClickListener { finish() }
    }

    class ViewPagerAdapter(
        var images: List<String>,
        var context: Context
    ) :
        PagerAdapter() {
        override fun getCount(): Int {
            return images.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflates with no parent, and addView below then attaches the page at full size.
            val view = View.inflate(context, R.layout.view_pager_item, null)
            val photoView: ImageView = view.findViewById(R.id.photoview);
            val indicator: TextView = view.findViewById(R.id.indicator);
            //自适应宽高显示
            ImageLoader.loadImageSize(context, photoView, images.get(position))
            //数字指示器
            val textIndicator: String =
                context.getString(R.string.viewpager_indicator, position + 1, images.size)
            indicator.setText(textIndicator)

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return view
        }

        override fun destroyItem(
            container: ViewGroup,
            position: Int,
            obj: Any
        ) {
            // instantiateItem returned the page view itself, so the key can be cast back and
            // removed.
            container.removeView(obj as View)
        }

        override fun isViewFromObject(
            view: View,
            obj: Any
        ): Boolean {
            // Compares by identity, because the key object for each page is its own view.
            return view === obj
        }

    }
}
