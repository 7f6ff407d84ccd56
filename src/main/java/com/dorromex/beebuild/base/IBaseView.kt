/*
 * A minimal view contract with a single failure callback that takes a message.
 */
package com.dorromex.beebuild.base

interface IBaseView{
    fun onFail(msg: String)

}
