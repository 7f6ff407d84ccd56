package com.dorromex.beebuild.wedget.qqshare

/**
 * Description: ExtException 异常基类
 */
open class ExtException(message: String = "") : RuntimeException(message) {
}
