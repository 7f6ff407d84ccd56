/*
 * Base for dialogs drawn with the custom_dialog style. onCreate sets the content view from
 * getLayoutRes, then calls initLogic, setListener and processLogic in that fixed order. Subclasses
 * therefore get every hook only after the layout is inflated, and each hook runs once per
 * creation.
 */
package com.dorromex.beebuild.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.dorromex.beebuild.R

/**
 * @description : Dialog基类
 */
abstract class BaseDialog(context: Context) : Dialog(context, R.style.custom_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutRes())
        initView()
    }

    private fun initView() {
        //初始化业务代码块
        initLogic()
//监听代码块
        setListener()
        //处理逻辑块
        processLogic()
    }

    /**
     * 布局文件资源id
     */
    abstract fun getLayoutRes(): Int

    /**
     * 处理业务逻辑，如：获取intent数据，邀请对话框message，联网请求数据等。
     */
    protected abstract fun initLogic()


    /**
     * 事件绑定
     */
    protected abstract fun setListener()

    /**
     * 处理请求结果及刷新界面ui
     */
    protected abstract fun processLogic()
}
