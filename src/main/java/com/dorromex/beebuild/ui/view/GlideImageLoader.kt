package com.dorromex.beebuild.ui.view

import com.dorromex.beebuild.ui.shop.ShopDetailActivity

/** The banner image loader that the home feed's banner takes. */
typealias GlideImageLoader = ShopDetailActivity.GlideImageLoader
