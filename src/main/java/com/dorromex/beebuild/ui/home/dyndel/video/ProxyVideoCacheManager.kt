package com.dorromex.beebuild.ui.home.dyndel.video

import android.content.Context

/**
 * The video screen clears the video cache when it closes. Videos are streamed without a cache
 * (see PreloadManager), so there is nothing to clear.
 */
object ProxyVideoCacheManager {

    fun clearAllCache(context: Context) {
    }
}
