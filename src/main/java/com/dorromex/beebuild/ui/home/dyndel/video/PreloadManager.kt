package com.dorromex.beebuild.ui.home.dyndel.video

import android.content.Context

/**
 * Gives the video pager the address to play. No caching proxy sits in front of the player: it
 * streams each url itself, so there is nothing to load ahead and the preload calls do nothing.
 */
class PreloadManager private constructor() {

    fun addPreloadTask(url: String?, position: Int) {
    }

    fun removePreloadTask(url: String?) {
    }

    fun removeAllPreloadTask() {
    }

    fun pausePreload(position: Int, isReverseScroll: Boolean) {
    }

    fun resumePreload(position: Int, isReverseScroll: Boolean) {
    }

    fun getPlayUrl(rawUrl: String): String = rawUrl

    companion object {
        private val instance = PreloadManager()

        @JvmStatic
        fun getInstance(context: Context): PreloadManager = instance
    }
}
