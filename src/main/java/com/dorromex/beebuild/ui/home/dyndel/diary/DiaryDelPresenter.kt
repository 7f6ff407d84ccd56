/*
 * Presenter for DiaryDelContract that adds nothing beyond what BaseKPresenter provides.
 */
package com.dorromex.beebuild.ui.home.dyndel.diary

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter

class DiaryDelPresenter(context:Context):BaseKPresenter<DiaryDelContract.View>(context),DiaryDelContract.Presenter {
}
