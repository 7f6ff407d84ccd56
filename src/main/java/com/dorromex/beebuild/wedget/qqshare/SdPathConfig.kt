/*
 * Relative folder paths under which saved images and videos are stored.
 */
package com.dorromex.beebuild.wedget.qqshare

const val SAVE_IMG_PATH = "smallVHelper/image"
const val SAVE_VIDEO_PATH = "smallVHelper/video"
