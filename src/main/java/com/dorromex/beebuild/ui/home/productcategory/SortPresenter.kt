/*
 * Presenter for SortContract.View, built from a Context. ProCategoryActivity attaches itself to it
 * in initView.
 */
package com.dorromex.beebuild.ui.home.productcategory

import android.content.Context
import com.dorromex.beebuild.base.BaseKPresenter

class SortPresenter(context: Context) : BaseKPresenter<SortContract.View>(context), SortContract.Presenter
{
}
