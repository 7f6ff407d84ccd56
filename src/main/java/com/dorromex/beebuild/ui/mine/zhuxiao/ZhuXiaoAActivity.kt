/*
 * Screen that deletes the logged-in user's account. Tapping the delete button opens a confirmation
 * dialog, and confirming passes the stored token to the presenter, which posts it to the server.
 * On success the presenter calls zhuxiaoAccountSuccess, which shows the server's message, clears
 * the local login, opens the main screen and closes this one. The presenter is attached in
 * initView, before any tap can send a request, so its callback can reach this view.
 */
package com.dorromex.beebuild.ui.mine.zhuxiao

import android.content.Intent
import android.view.Gravity
import android.view.View
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.beebuild.wedget.XDialog
import kotlinx.android.synthetic.main.activity_zhu_xiao_a.*

//注销账号
class ZhuXiaoAActivity : BaseKActivity() ,ZhuxiaoAContract.View{
    override fun onFail(msg: String) {
        TODO("Not yet implemented")
    }
    // Created on first use, which is the attachView call in initView.
    val mPresenter: ZhuxiaoAccountPresenter by lazy { ZhuxiaoAccountPresenter(this) }
    override fun layoutId(): Int {
        return R.layout.activity_zhu_xiao_a
    }

    override fun initData() {

    }

    override fun initView() {
        mPresenter.attachView(this)
        tv_title.text = "注销账号"
        image_back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        // Kept in the click listener's closure, so the dialog is built on the first tap and the
        // same instance is reused on later taps.
        var xDialog: XDialog? = null
        tv_zhuxiao.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (xDialog == null) {
                    xDialog = XDialog(mContext, R.layout.layout_quit, intArrayOf(R.id.tv_cancel, R.id.tv_confirm), 0,false,true,Gravity.CENTER)
                }
                xDialog!!.show()
                xDialog!!.setContentText("确定注销账号吗?")

                xDialog!!.setCanceledOnTouchOutside(false)
                // Cancel only closes the dialog; confirm closes it and then starts the deletion
                // request with the saved token.
                xDialog!!.setOnDialogItemClickListener { dialog, view ->
                    when (view.id) {
                        R.id.tv_cancel ->
                            xDialog!!.dismiss()
                        R.id.tv_confirm ->{
                            xDialog!!.dismiss()
                            val token = UserInfoUtils.getToken()
                            mPresenter.zhuxiaoAccount(token!!)
                        }
                    }
                }

            }

        })
    }

    // The local logout happens only after the server reports success, and finish keeps this page
    // off the back stack behind the main screen.
    override fun zhuxiaoAccountSuccess(info: String) {
        showToast(info)
        UserInfoUtils.logOut()
        startActivity(Intent(mContext,MainActivity::class.java))
        finish()
    }
}
