/*
 * Shows one record's detail screen, with buttons that lead to the measure list, the edit screen
 * and a delete confirmation. On start it asks the presenter for data. The presenter's answer
 * arrives through onDataSuccess, and errors arrive through onFail, which hides the dialog and
 * shows a toast.
 */
package com.dorromex.beebuild.ui.mine.mangerdetail

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.mine.mangerdetail.comedit.ComEditActivity
import com.dorromex.beebuild.ui.mine.measurelist.MeasureListActivity
import com.dorromex.beebuild.util.xpoup.CustomDialog
import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.activity_manger_detail.*
import org.jetbrains.anko.startActivity

class MangerDetailActivity : BaseKActivity(), MangerDetailContract.View {
    override fun layoutId(): Int {
        return R.layout.activity_manger_detail
    }

    val mPresenter by lazy { MangerDetailPresenter(this) }

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener { finish() }
        tv_title.text = "录入管理详情"
        // The right-hand header text doubles as a button that opens the measure list.
        tv_right.text = "量衣列表"

        tv_right.setOnClickListener {
            startActivity<MeasureListActivity>()
        }
        ll_edit.setOnClickListener {
            startActivity<ComEditActivity>()
        }
        // Builds an XPopup holding a CustomDialog with delete, confirm-question, cancel and
        // confirm texts; its onConfirm does nothing yet.
        ll_delete.setOnClickListener {
            XPopup.Builder(this)
                .asCustom(
                    CustomDialog(this, "删除", "确定要删除该公司信息么？", "取消", "确认", null, object : CustomDialog.CustomDialogDelegate {
                        override fun onConfirm() {

                        }
                    })
                )
                .show()
        }
    }

    override fun initData() {
        getData()
    }

    /**
     * Turns off the base class's immersion bar for this screen.
     */
    override fun useImmersionBar(): Boolean {
        return false
    }

    override fun onDataSuccess(bean: MangerDetailBean) {

    }

    override fun onFail(msg: String) {
        hideDialog()
        showToast(msg)
    }

    fun getData() {
        // The presenter ignores the id it is given, so this argument has no effect.
        mPresenter.getData("")
    }
}
