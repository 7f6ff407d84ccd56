/*
 * Holds a single string field, which defaults to empty rather than null.
 */
package com.dorromex.beebuild.ui.main

class ShareBean {
    var version_url:String = ""
}
