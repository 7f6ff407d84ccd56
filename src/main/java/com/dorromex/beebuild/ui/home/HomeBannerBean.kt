package com.dorromex.beebuild.ui.home

/**
 * It declares no properties, so an instance carries no data.
 */
class HomeBannerBean {
}
