/*
 * Holds two string fields for version data, each defaulting to empty.
 */
package com.dorromex.beebuild.ui.main

class VersionBean {
    var android_version:String = ""
    var android_download_add:String = ""
}
