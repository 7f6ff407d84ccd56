/*
 * Shows a list of image URLs full screen in a swipeable ViewPager, starting at the "index" extra
 * and keeping a current/total counter in sync. initView reads the intent before initViewPager
 * builds one ImageView per URL, so that order must hold.
 */
package com.dorromex.beebuild.ui.home

import android.support.v4.view.ViewPager
import android.widget.ImageView

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.util.ImageLoader
import kotlinx.android.synthetic.main.activity_image.*

class ImageActivity : BaseKActivity() {
    private var index: Int = 0
    private var images: List<String>? = null
    private var pageAdapter: ImagePageAdapter? = null
    private val imageViewList = ArrayList<ImageView>()
    override fun initView() {
        index = intent.getIntExtra("index",0)
        // The "images" extra is required; the !! on the next line throws if it is absent.
        images = intent.getStringArrayListExtra("images")
        // The counter is 1-based: index 0 of 5 images shows 1/5.
        tv_num.text = "${index+1}/${images!!.size}"
        initViewPager()
    }

    override fun initData() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_image
    }

    private fun initViewPager() {
        for (i in 0 until images!!.size){
            val imageView = ImageView(this)
            ImageLoader.loadImage(this,imageView,images!![i])
            imageViewList!!.add(imageView)
            // 设置适配的
            pageAdapter = ImagePageAdapter(imageViewList)
            view_pager.adapter = pageAdapter

        }
        // Set after the adapter holds every view so the requested starting page exists.
        view_pager.currentItem = index
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps index and the counter on the page the user swiped to.
                index = position
                tv_num.text = "${index+1}/${images!!.size}"

            }

        })
    }
}
