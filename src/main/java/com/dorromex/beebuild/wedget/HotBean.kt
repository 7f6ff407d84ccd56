package com.dorromex.beebuild.wedget

/**
 * One hot-search keyword, as HotSearchAdapter shows it.
 */
class HotBean {
    var text: String? = null
}
