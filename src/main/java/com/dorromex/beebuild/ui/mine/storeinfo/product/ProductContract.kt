/*
 * Pairs the store product screen with its presenter: the presenter fetches one page of a store's
 * products and the view receives that page's list.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.product

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface ProductContract {
    interface View: IBaseView {
        fun onStoreProductSuccess(list: List<ProductBean>)
    }

    interface Presenter: IPresenter<View> {
        fun storeProduct(token: String, store_id: String, p: String)
    }

}
