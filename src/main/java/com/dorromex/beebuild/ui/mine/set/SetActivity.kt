/*
 * Runs the settings screen: it wires each row to a follow-up screen, shows and clears the cache
 * size, and confirms logout through a reusable dialog. On each resume it asks the presenter
 * whether the member is a store, then fetches either the member's or the store's info. The
 * matching callback turns that reply's status into isStore and apply_status. The attest row reads
 * those two fields when clicked, so what it opens depends on the last reply that arrived, and it
 * does nothing before the first one.
 */
package com.dorromex.beebuild.ui.mine.set

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.ui.mine.JudgmentBean
import com.dorromex.beebuild.ui.mine.StoreInfoBean
import com.dorromex.beebuild.ui.mine.about.AboutUsActivity
import com.dorromex.beebuild.ui.mine.advertising.AdvertisingActivity
import com.dorromex.beebuild.ui.mine.attest.AttestActivity
import com.dorromex.beebuild.ui.mine.attest.AttestIngActivity
import com.dorromex.beebuild.ui.mine.attest.HaveAttestActivity
import com.dorromex.beebuild.ui.mine.editinfo.PersonalBean
import com.dorromex.beebuild.ui.mine.editpassword.ForgetPasswordActivity
import com.dorromex.beebuild.ui.mine.help.HelpActivity
import com.dorromex.beebuild.ui.mine.zhuxiao.ZhuXiaoAActivity
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.beebuild.util.utilcode.FileUtils
import com.dorromex.beebuild.util.utilcode.ToastUtils
import com.dorromex.beebuild.wedget.XDialog
import java.io.Serializable

class SetActivity : BaseKActivity(), SetContract.View {

    /**
     * Built lazily on first use in initView, with this activity as its Context and, after
     * attachView, as the view that receives callbacks.
     */
    val mPresenter by lazy {
        SetPresenter(this)
    }

    override fun onFail(msg: String) {

    }

    override fun initData() {

    }

    override fun initView() {
        // Attaching gives the presenter this activity as the view its reply callbacks are
        // delivered to.
        mPresenter.attachView(this)
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "设置"
        val tv_cacheSize = findViewById<TextView>(R.id.tv_cacheSize)
        // Shows whatever FileUtils.getDirSize returns for the internal cache directory only; the
        // external cache is not counted, though clearing empties it too.
        tv_cacheSize.text = FileUtils.getDirSize(cacheDir).toString()
        val image_back = findViewById<ImageView>(R.id.image_back)
        image_back.setOnClickListener { finish() }
        val lin_attest = findViewById<LinearLayout>(R.id.lin_attest)
        // For a non-store member, "1" shows the existing attestation with the member bean, "2"
        // opens AttestActivity with type "商家", "4" opens it with type "达人" and the member bean,
        // and "3" shows the pending screen; other codes do nothing.
        lin_attest.setOnClickListener {
            if (!isStore) {
                if ("1" == apply_status) {
                    val intent = Intent(mContext, HaveAttestActivity::class.java)
                    intent.putExtra("userInfoBean", userInfoBean as Serializable)
                    startActivity(intent)
                } else if ("2" == apply_status) {
                    val intent = Intent(mContext, AttestActivity::class.java)
                    intent.putExtra("type", "商家")
                    startActivityForResult(intent, 200)
                } else if ("4" == apply_status) {
                    val intent = Intent(mContext, AttestActivity::class.java)
                    intent.putExtra("type", "达人")
                    intent.putExtra("userInfoBean", userInfoBean as Serializable)
                    startActivityForResult(intent, 200)
                } else if ("3" == apply_status) {
                    val intent = Intent(mContext, AttestIngActivity::class.java)
                    startActivity(intent)
                }
            } else {
                // In the store branch, "1" needs the store bean to have arrived. "4" puts the
                // member bean, when set, under the storeInfoBean key. Other codes do nothing.
                if ("1" == apply_status && ::storeInfoBean.isInitialized) {
                    val intent = Intent(mContext, HaveAttestActivity::class.java)
                    intent.putExtra("storeInfoBean", storeInfoBean as Serializable)
                    startActivity(intent)
                } else if ("3" == apply_status) {
                    val intent = Intent(mContext, AttestIngActivity::class.java)
                    startActivity(intent)
                } else if ("4" == apply_status) {
                    val intent = Intent(mContext, AttestActivity::class.java)
                    if (::userInfoBean.isInitialized) intent.putExtra("storeInfoBean", userInfoBean as Serializable)
                    intent.putExtra("type", "商家")
                    startActivityForResult(intent, 200)
                }
            }
        }
        val lin_change_pass = findViewById<LinearLayout>(R.id.lin_change_pass)
        lin_change_pass.setOnClickListener {
            val intent = Intent(this, ForgetPasswordActivity::class.java)
            intent.putExtra("type", "5")
            startActivity(intent);
        }
        val lin_help = findViewById<LinearLayout>(R.id.lin_help)
        lin_help.setOnClickListener {
            val intent = Intent(this, HelpActivity::class.java)
            startActivity(intent)
        }
        val lin_zhuxiao = findViewById<LinearLayout>(R.id.lin_zhuxiao)
        lin_zhuxiao.setOnClickListener {
            val intent = Intent(this, ZhuXiaoAActivity::class.java)
            startActivity(intent)
        }
        val lin_ad = findViewById<LinearLayout>(R.id.lin_ad)
        lin_ad.setOnClickListener {
            val intent = Intent(this, AdvertisingActivity::class.java)
            startActivity(intent)
        }
        val lin_contact = findViewById<LinearLayout>(R.id.lin_contact)
        lin_contact.setOnClickListener {
            val intent = Intent(this, ContactUsActivity::class.java)
            startActivity(intent)
        }
        val lin_version = findViewById<LinearLayout>(R.id.lin_version)
        lin_version.setOnClickListener {
        }
        val lin_clear_cache = findViewById<LinearLayout>(R.id.lin_clear_cache)
        // Deletes the WebView database files, empties the external and then the internal cache
        // directory, and recounts only the internal one for the label.
        lin_clear_cache.setOnClickListener {
            clearWebViewCache()
            FileUtils.deleteAllInDir(externalCacheDir)
            FileUtils.deleteAllInDir(cacheDir)
            ToastUtils.showShort("清除成功!")
            val tv_cacheSize = findViewById<TextView>(R.id.tv_cacheSize)
            tv_cacheSize.text = FileUtils.getDirSize(cacheDir).toString()
        }
        val lin_about = findViewById<LinearLayout>(R.id.lin_about)
        lin_about.setOnClickListener {
            val intent = Intent(this, AboutUsActivity::class.java)
            startActivity(intent)
        }
        // Held outside the click lambda so the first tap creates the dialog and later taps reuse
        // it; the item listener is set again on every tap.
        var xDialog: XDialog? = null
        val tv_quit = findViewById<TextView>(R.id.tv_quit)
        tv_quit.setOnClickListener {
            if (xDialog == null) {
                xDialog = XDialog(mContext, R.layout.layout_quit, intArrayOf(R.id.tv_cancel, R.id.tv_confirm), 0, false, true, Gravity.CENTER)
            }
            xDialog!!.show()
            // Touches outside the dialog do not cancel it, so the buttons are the way to close it.
            xDialog!!.setCanceledOnTouchOutside(false)
            xDialog!!.setOnDialogItemClickListener(object : XDialog.OnCustomDialogItemClickListener{
                override fun OnCustomDialogItemClick(dialog: XDialog, view: View) {
                    when (view.id) {
                        R.id.tv_cancel -> {
                            xDialog!!.dismiss()
                        }
                        // Logs out through UserInfoUtils, opens MainActivity and finishes this
                        // screen so it is not left behind MainActivity.
                        R.id.tv_confirm -> {
                            xDialog!!.dismiss()
                            UserInfoUtils.logOut()
                            val intent=Intent(mContext,MainActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }
                }
            })
        }
    }

    /**
     * Changed only by onUserInfoSuccess and onStoreInfoSuccess; a status with no matching branch
     * leaves the previous values in place.
     */
    var isStore: Boolean = false
    var apply_status: String = ""

    /**
     * The non-store branch of the attest row needs no isInitialized check for userInfoBean,
     * because only onUserInfoSuccess sets a status while isStore stays false.
     */
    lateinit var userInfoBean: PersonalBean
    lateinit var storeInfoBean: StoreInfoBean
    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so coming back from the attest screens refreshes the status;
        // nothing is requested without a stored user id.
        UserInfoUtils.getUserInfoData()?.id?.let { mPresenter.judgmentUserInfo(it) }
    }

    override fun onJudgmentSuccess(bean: JudgmentBean) {
        // is_store 0 fetches member info; any other value fetches store info with the returned
        // store_id. In both requests the stored user id fills uid and my_user_id.
        if (bean.is_store == 0) {
            mPresenter.getUserInfo(
                UserInfoUtils.getUserInfoData()!!.id!!,
                UserInfoUtils.getToken()!!, UserInfoUtils.getUserInfoData()!!.id!!
            )
        } else {
            mPresenter.getStoreInfo(
                UserInfoUtils.getToken()!!,
                UserInfoUtils.getUserInfoData()!!.id!!,
                bean.store_id.toString(),
                UserInfoUtils.getUserInfoData()!!.id!!
            )
        }
    }

    /**
     * Both statuses "-1" give "2" as a non-store. Otherwise a store_status above -1 is used first:
     * "4" gives "3", "5" gives "4" and "6" gives "1", the last two as a store. Only after that
     * does daren_status count: "0" gives "3", "1" gives "1" and "2" gives "4". Example:
     * store_status "-1" with daren_status "2" fails the first test and -1 > -1, so apply_status
     * becomes "4" with isStore false, and the attest row opens AttestActivity with type "达人".
     */
    override fun onUserInfoSuccess(bean: PersonalBean) {
        userInfoBean = bean
        if ("-1" == bean.store_status && "-1" == bean.daren_status) {
            isStore = false
            apply_status = "2"
        } else if (Integer.parseInt(bean.store_status!!) > -1) {
            if ("4" == bean.store_status) {
                // isStore is left untouched here, so it keeps whatever an earlier reply set.
                apply_status = "3"
            } else if ("5" == bean.store_status) {
                isStore = true
                apply_status = "4"
            } else if ("6" == bean.store_status) {
                isStore = true
                apply_status = "1"
            }
        } else if (Integer.parseInt(bean.daren_status!!) > -1) {
            if ("0" == bean.daren_status) {
                apply_status = "3"
            } else if ("1" == bean.daren_status) {
                isStore = false
                apply_status = "1"
            } else if ("2" == bean.daren_status) {
                isStore = false
                apply_status = "4"
            }
        }
    }

    /**
     * Statuses "4", "5" and "6" map to "3", "4" and "1", always as a store; any other status still
     * stores the bean but leaves both fields unchanged.
     */
    override fun onStoreInfoSuccess(bean: StoreInfoBean) {
        storeInfoBean = bean
        if ("4" == bean.status) {
            isStore = true
            apply_status = "3"
        } else if ("5" == bean.status) {
            isStore = true
            apply_status = "4"
        } else if ("6" == bean.status) {
            isStore = true
            apply_status = "1"
        }
    }

    /**
     * 清除WebView下的缓存
     */
    fun clearWebViewCache() {
        try {
            // deleteDatabase returns false rather than throwing when a file is absent; any
            // exception is only printed.
            this.deleteDatabase("webview.db")
            this.deleteDatabase("webviewCache.db")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_set
    }
}
