package com.dorromex.beebuild.ui.mine.storeinfo.product

import com.dorromex.beebuild.ui.home.dyndel.DynDelBean

/**
 * A shop's product row (Item/storeItem) has the same fields as a product linked to a post.
 */
typealias ProductBean = DynDelBean.ItemIdsBean
