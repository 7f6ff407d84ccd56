/*
 * Defines the view contract for BasePresent: error and empty callbacks, plus the context that
 * attachView reads.
 */
package com.dorromex.beebuild.base

import android.content.Context

interface BaseView {

    fun onError()

    fun onEmpty()

    fun getContext(): Context

}
