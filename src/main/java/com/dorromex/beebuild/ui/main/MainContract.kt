/*
 * Declares the contract between the main screen and its presenter: three presenter requests, each
 * with a matching view callback that carries a SystemParamsBean, a VersionBean or nothing for the
 * location update.
 */
package com.dorromex.beebuild.ui.main

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface MainContract {
    interface View : IBaseView{
       //获取系统设置
       fun onSystemParamsSuccess(bean: SystemParamsBean)
        //修改定位
        fun updateLocationSuccess()
        //获取版本号
        fun onVersionSuccess(bean: VersionBean)
    }
    interface Presenter : IPresenter<View>{
        //获取系统设置
        fun getSystemParams()
        //修改定位
        fun upDateLocation()
        //获取版本号
        fun getVersion()
    }
}
