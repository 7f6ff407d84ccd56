package com.dorromex.beebuild.ui.shop.bean

import com.dorromex.beebuild.ui.home.DynListBean

/**
 * A post shown under a product has the same fields as a feed post.
 */
typealias ProductDynamicBean = DynListBean
