package com.dorromex.beebuild.ui.home.selectstyle

/**
 * 型号bean
 */
class StyleBean {
}
