/*
 * Runs a data-entry form screen with reset, submit, style-picker and back buttons. Its lazily
 * built ComEditPresenter is attached to this view in initView, and the presenter reports errors
 * back through onFail. The submit button checks the required fields in a fixed order and stops at
 * the first empty one. initData then calls getData once the views are wired.
 */
package com.dorromex.beebuild.ui.mine.mangerdetail.comedit

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.home.selectstyle.SelectStyleActivity

import kotlinx.android.synthetic.main.activity_com_edit.*
import org.jetbrains.anko.startActivity

class ComEditActivity : BaseKActivity(), ComEditContract.View {
    override fun layoutId(): Int = R.layout.activity_com_edit

    /**
     * Lazy creation means the presenter is first built by the attachView call in initView, with
     * this activity passed as its Context.
     */
    val mPresenter: ComEditPresenter by lazy {
        ComEditPresenter(this)
    }

    /**
     * The loading dialog is hidden before the toast so that a failure does not leave the dialog
     * covering the message.
     */
    override fun onFail(msg: String) {
        hideDialog()
        showToast(msg)
    }

    override fun initView() {
        // The view is attached before the listeners below exist, so the presenter already has this
        // view when any button can be tapped.
        mPresenter.attachView(this)
        image_back.setOnClickListener {
            finish()
        }
        tv_title.text = "录入管理"

        // An empty string is written into each listed field, so the form goes back to blank,
        // including the tv_heji text.
        tv_reset.setOnClickListener {
            ed_danwei.setText("")
            ed_man.setText("")
            tv_man_style.setText("")
            ed_woman.setText("")
            tv_woman_style.setText("")
            ed_huohao.setText("")
            ed_chengfen.setText("")
            ed_price.setText("")
            ed_ganxi.setText("")
            ed_man_n.setText("")
            ed_man_n.setText("")
            ed_woman_n.setText("")
            tv_heji.setText("")
            ed_gongyidan.setText("")
            ed_peishi.setText("")
            ed_measure_time.setText("")
            ed_order_time.setText("")
            ed_huo_time.setText("")
            ed_ku_time.setText("")
            ed_remark.setText("")
        }
        // Each check returns at the first empty field, so one tap shows only one toast. For
        // example, if the unit and men's style are filled but the women's style is empty, only the
        // women's-style prompt appears. A field holding a single space has length 1 and passes its
        // check.
        tv_submit.setOnClickListener {
            if (ed_danwei.text.length==0){
                showToast("请输入单位")
                return@setOnClickListener
            }
            if (tv_man_style.text.length==0){
                showToast("请选择男士型号")
                return@setOnClickListener
            }
            if (tv_woman_style.text.length==0){
                showToast("请选择女士型号")
                return@setOnClickListener
            }
            if (ed_huohao.text.length==0){
                showToast("请输入面料货号")
                return@setOnClickListener
            }
            if (ed_chengfen.text.length==0){
                showToast("请输入成分")
                return@setOnClickListener
            }
            if (ed_price.text.length==0){
                showToast("请输入价格")
                return@setOnClickListener
            }
            if (ed_ganxi.text.length==0){
                showToast("请输入干洗")
                return@setOnClickListener
            }
            if (ed_man_n.text.length==0){
                showToast("请输入男士数量")
                return@setOnClickListener
            }
            if (ed_woman_n.text.length==0){
                showToast("请输入女士数量")
                return@setOnClickListener
            }
            if (ed_gongyidan.text.length==0){
                showToast("请输入电子工艺单")
                return@setOnClickListener
            }
            if (ed_measure_time.text.length==0){
                showToast("请输入量体日期")
                return@setOnClickListener
            }
            if (ed_order_time.text.length==0){
                showToast("请输入下单日期")
                return@setOnClickListener
            }
            if (ed_huo_time.text.length==0){
                showToast("请输入交货日期")
                return@setOnClickListener
            }
            if (ed_ku_time.text.length==0){
                showToast("请输入入库日期")
                return@setOnClickListener
            }
        }
        // Both style fields start the same SelectStyleActivity with no extras attached.
        tv_man_style.setOnClickListener {
            startActivity<SelectStyleActivity>()
        }
        tv_woman_style.setOnClickListener {
            startActivity<SelectStyleActivity>()
        }
    }

    override fun initData() {
        getData()
    }

    fun getData() {

    }
}
