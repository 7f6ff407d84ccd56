/*
 * Presenter for the select-unit screen, built from a Context and declaring nothing beyond what
 * BaseKPresenter provides.
 */
package com.dorromex.beebuild.ui.measure.selectunit

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter

class SelectUnitPresenter(context: Context) : BaseKPresenter<SelectUnitContract.View>(context),SelectUnitContract.Presenter {

}
