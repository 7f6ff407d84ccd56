/*
 * Detail screen for one measurement record. It registers itself with a MeasureDetailPresenter,
 * requests data in initData, and receives the result through onDataSuccess or onFail. The
 * presenter is created lazily on first use. The edit row opens MangerEditActivity, and the delete
 * row asks for confirmation in an XPopup dialog.
 */
package com.dorromex.beebuild.ui.mine.measuredetail

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.mine.mangerdetail.edit.MangerEditActivity
import com.dorromex.beebuild.util.xpoup.CustomDialog
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_measure_detail.*

import org.jetbrains.anko.startActivity

/*
    量衣详情
 */
class MeasureDetailActivity : BaseKActivity(), MeasureDetailContract.View{

    /**
     * On failure, any loading dialog is closed before the message is shown as a toast.
     */
    override fun onFail(msg: String) {
        hideDialog()
        showToast(msg)
    }

    override fun onDataSuccess(bean: MeasureDetailBean) {

    }

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener {
            finish()
        }
        tv_title.text = "录入管理详情"
        ll_edit.setOnClickListener {
           startActivity<MangerEditActivity>()
        }
        ll_delete.setOnClickListener {
            // Builds a CustomDialog with a title, a message and two button labels, then shows it
            // through XPopup.
            XPopup.Builder(this).asCustom(CustomDialog(this, "删除", "确定要删除该员工信息么？", "取消", "确认", null,
                    object : CustomDialog.CustomDialogDelegate {
                        override fun onConfirm() {

                        }
                    })).show()
        }
    }

    override fun initData() {
        getData()
    }

    override fun layoutId(): Int {
        return R.layout.activity_measure_detail;
    }

    /**
     * Lazy, so the presenter is created with this activity as its Context the first time initView
     * touches it.
     */
    val mPresenter: MeasureDetailPresenter by lazy { MeasureDetailPresenter(this) }

    fun getData(){
        mPresenter.getData("")
    }


}
