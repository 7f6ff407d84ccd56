/*
 * Groups the view and presenter types that ProCategoryActivity and SortPresenter implement.
 */
package com.dorromex.beebuild.ui.home.productcategory

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface SortContract {

    interface View : IBaseView
    interface Presenter : IPresenter<View>
}
