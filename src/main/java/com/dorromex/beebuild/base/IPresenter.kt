/*
 * A presenter contract that attaches and detaches an IBaseView; V is contravariant.
 */
package com.dorromex.beebuild.base

interface IPresenter<in V: IBaseView> {

    fun attachView(view: V)

    fun detachView()

}
