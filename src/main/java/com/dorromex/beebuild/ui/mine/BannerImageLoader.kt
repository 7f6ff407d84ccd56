/*
 * Adapts the banner library's image loader to the app's own loader; a non-String banner path fails
 * the cast.
 */
package com.dorromex.beebuild.ui.mine

import android.content.Context
import android.widget.ImageView
import com.youth.banner.loader.ImageLoader

class BannerImageLoader : ImageLoader(){
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        com.dorromex.beebuild.util.ImageLoader.loadImage(context,imageView,path as String)
    }
}
