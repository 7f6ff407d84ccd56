/*
 * Presenter for the main screen; it gets its Context and view handling from BaseKPresenter and
 * implements the three MainContract requests.
 */
package com.dorromex.beebuild.ui.main

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter

class MainPresenter(context: Context) :BaseKPresenter<MainContract.View>(context),MainContract.Presenter{
    override fun getVersion() {
    }

    override fun getSystemParams() {
    }

    override fun upDateLocation() {
    }
}
