/*
 * Holds an image url, empty by default, and a count starting at 0.
 */
package com.dorromex.beebuild.ui.checklist

class ImageBean {
    var url: String = ""
    var count: Int = 0

}
