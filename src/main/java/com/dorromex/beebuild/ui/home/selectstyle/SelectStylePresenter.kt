/*
 * Presenter for the select-style screen, taking all its behavior from BaseKPresenter with the
 * given context.
 */
package com.dorromex.beebuild.ui.home.selectstyle

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter

class SelectStylePresenter(context: Context) : BaseKPresenter<SelectStyleContract.View>(context),
    SelectStyleContract.Presenter
