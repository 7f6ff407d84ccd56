/*
 * Hosts a data-entry form whose values live only in its views, with no fields holding form state.
 * initView wires every control: back and title, selection rows that open picker screens, a
 * two-option icon toggle, a set of paired add/rec counters, a reset button and a submit button
 * that checks required fields. Each click handler looks its views up again with findViewById
 * instead of caching them. The presenter is created lazily and attached at the start of initView,
 * and it reports errors back through onFail.
 */
package com.dorromex.beebuild.ui.mine.mangerdetail.edit

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.ui.measure.selectroom.SelectRoomActivity
import com.dorromex.beebuild.ui.measure.selectunit.SelectUnitActivity
import org.jetbrains.anko.startActivity

/**
 * Acts as MangerEditContract.View for MangerEditPresenter, and builds its screen through the
 * initView and initData hooks it overrides from BaseKActivity.
 */
class MangerEditActivity : BaseKActivity(), MangerEditContract.View {
    /**
     * Called when the presenter reports a failure: it closes the dialog through the base class
     * first, then shows the message as a toast, so the user sees the error text.
     */
    override fun onFail(msg: String) {
        hideDialog()
        showToast(msg)
    }

    /**
     * Supplies the layout resource for the base class; every R.id looked up below must exist in
     * this layout, or findViewById returns null and the call on it fails at runtime.
     */
    override fun layoutId(): Int = R.layout.activity_manger_edit

    /**
     * Created by lazy on first access, which happens at the attachView call in initView. The
     * activity is passed both to the constructor and to attachView, and later accesses reuse the
     * same instance.
     */
    val mPresenter by lazy {
        MangerEditPresenter(this)
    }

    override fun initView() {
        // Attaching comes before any listener is set, so any click handler that later uses the
        // presenter finds it already attached.
        mPresenter.attachView(this)
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }

        // Sets the screen title as a fixed string here instead of in the layout.
        findViewById<TextView>(R.id.tv_title).apply {
            text = "录入管理"
        }

        // The picker rows start their screens with no extras and not for a result, so this method
        // never fills tv_unit, tv_room or tv_style, which submit later checks.
        findViewById<LinearLayout>(R.id.ll_gongsi).setOnClickListener {
            startActivity<SelectUnitActivity>()
        }
        // Both this row and ll_style below start SelectRoomActivity.
        findViewById<LinearLayout>(R.id.ll_keshi).setOnClickListener {
            startActivity<SelectRoomActivity>()
        }
        findViewById<LinearLayout>(R.id.ll_style).setOnClickListener {
            startActivity<SelectRoomActivity>()
        }

        // The man/woman choice exists only as which icon shows raido_s (selected) and which shows
        // raido_n. Tapping either row sets both icons, so exactly one is marked after any tap. No
        // variable records the choice.
        findViewById<LinearLayout>(R.id.ll_man).setOnClickListener {
            findViewById<ImageView>(R.id.image_man).setImageResource(R.mipmap.raido_s)
            findViewById<ImageView>(R.id.image_woman).setImageResource(R.mipmap.raido_n)
        }
        // Mirror of the row above: the woman icon is marked and the man icon cleared.
        findViewById<LinearLayout>(R.id.ll_woman).setOnClickListener {
            findViewById<ImageView>(R.id.image_man).setImageResource(R.mipmap.raido_n)
            findViewById<ImageView>(R.id.image_woman).setImageResource(R.mipmap.raido_s)
        }
        // Each add/rec pair is a counter: tapping one side increments it and clears the other side
        findViewById<ImageView>(R.id.img_hzc_add).setOnClickListener {
            // An empty field starts at "1". Otherwise the text is parsed and incremented, so "4"
            // becomes "5". Text that toInt cannot parse, such as "2.5" or "-", throws
            // NumberFormatException inside the click handler. "2147483647" wraps to "-2147483648"
            // because Int addition overflows silently.
            if (findViewById<EditText>(R.id.ed_hzc_add).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_hzc_add).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_hzc_add).setText((findViewById<EditText>(R.id.ed_hzc_add).text.toString().toInt() + 1).toString())
            }
            // After a tap on the add side, only the add field holds a value. Typing into the
            // fields directly can still leave both sides filled, because only the buttons clear
            // the partner.
            findViewById<EditText>(R.id.ed_hzc_rec).setText("")
        }
        // The rec side runs the same increment on its own field and clears the add field, so the
        // two buttons of a pair cancel each other's value.
        findViewById<ImageView>(R.id.img_hzc_rec).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_hzc_rec).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_hzc_rec).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_hzc_rec).setText((findViewById<EditText>(R.id.ed_hzc_rec).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_hzc_add).setText("")
        }
        // The xw pair repeats the hzc logic with its own ids. Each pair is wired separately, so a
        // new counter needs its own two listeners plus the two clear calls in the reset handler.
        findViewById<ImageView>(R.id.img_xw_add).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_xw_add).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_xw_add).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_xw_add).setText((findViewById<EditText>(R.id.ed_xw_add).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_xw_rec).setText("")
        }
        findViewById<ImageView>(R.id.img_xw_rec).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_xw_rec).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_xw_rec).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_xw_rec).setText((findViewById<EditText>(R.id.ed_xw_rec).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_xw_add).setText("")
        }
        // jk counter pair, with the same empty-to-"1", parse-and-add-one, and clear-partner
        // behaviour.
        findViewById<ImageView>(R.id.img_jk_add).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_jk_add).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_jk_add).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_jk_add).setText((findViewById<EditText>(R.id.ed_jk_add).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_jk_rec).setText("")
        }
        findViewById<ImageView>(R.id.img_jk_rec).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_jk_rec).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_jk_rec).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_jk_rec).setText((findViewById<EditText>(R.id.ed_jk_rec).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_jk_add).setText("")
        }
        // xc counter pair; its fields are cleared by reset just after ed_xc_rec and before
        // ed_sy_remark.
        findViewById<ImageView>(R.id.img_xc_add).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_xc_add).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_xc_add).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_xc_add).setText((findViewById<EditText>(R.id.ed_xc_add).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_xc_rec).setText("")
        }
        findViewById<ImageView>(R.id.img_xc_rec).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_xc_rec).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_xc_rec).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_xc_rec).setText((findViewById<EditText>(R.id.ed_xc_rec).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_xc_add).setText("")
        }
        // kc counter pair; an ed_kc_add value of "9" becomes "10" on tap and ed_kc_rec becomes
        // empty.
        findViewById<ImageView>(R.id.img_kc_add).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_kc_add).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_kc_add).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_kc_add).setText((findViewById<EditText>(R.id.ed_kc_add).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_kc_rec).setText("")
        }
        findViewById<ImageView>(R.id.img_kc_rec).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_kc_rec).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_kc_rec).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_kc_rec).setText((findViewById<EditText>(R.id.ed_kc_rec).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_kc_add).setText("")
        }
        // yw counter pair, following the same rules as the pairs above.
        findViewById<ImageView>(R.id.img_yw_add).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_yw_add).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_yw_add).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_yw_add).setText((findViewById<EditText>(R.id.ed_yw_add).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_yw_rec).setText("")
        }
        findViewById<ImageView>(R.id.img_yw_rec).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_yw_rec).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_yw_rec).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_yw_rec).setText((findViewById<EditText>(R.id.ed_yw_rec).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_yw_add).setText("")
        }
        // tw counter pair; reset clears it just after ed_jtw.
        findViewById<ImageView>(R.id.img_tw_add).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_tw_add).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_tw_add).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_tw_add).setText((findViewById<EditText>(R.id.ed_tw_add).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_tw_rec).setText("")
        }
        findViewById<ImageView>(R.id.img_tw_rec).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_tw_rec).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_tw_rec).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_tw_rec).setText((findViewById<EditText>(R.id.ed_tw_rec).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_tw_add).setText("")
        }
        // qd counter pair, following the same rules.
        findViewById<ImageView>(R.id.img_qd_add).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_qd_add).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_qd_add).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_qd_add).setText((findViewById<EditText>(R.id.ed_qd_add).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_qd_rec).setText("")
        }
        findViewById<ImageView>(R.id.img_qd_rec).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_qd_rec).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_qd_rec).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_qd_rec).setText((findViewById<EditText>(R.id.ed_qd_rec).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_qd_add).setText("")
        }
        // tuiwei counter pair; like every pair, both of its ids must also appear in the reset list
        // below, or reset leaves them filled.
        findViewById<ImageView>(R.id.img_tuiwei_add).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_tuiwei_add).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_tuiwei_add).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_tuiwei_add).setText((findViewById<EditText>(R.id.ed_tuiwei_add).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_tuiwei_rec).setText("")
        }
        findViewById<ImageView>(R.id.img_tuiwei_rec).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_tuiwei_rec).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_tuiwei_rec).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_tuiwei_rec).setText((findViewById<EditText>(R.id.ed_tuiwei_rec).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_tuiwei_add).setText("")
        }
        // cy counter pair, following the same rules.
        findViewById<ImageView>(R.id.img_cy_add).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_cy_add).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_cy_add).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_cy_add).setText((findViewById<EditText>(R.id.ed_cy_add).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_cy_rec).setText("")
        }
        findViewById<ImageView>(R.id.img_cy_rec).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_cy_rec).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_cy_rec).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_cy_rec).setText((findViewById<EditText>(R.id.ed_cy_rec).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_cy_add).setText("")
        }
        // lw counter pair, following the same rules.
        findViewById<ImageView>(R.id.img_lw_add).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_lw_add).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_lw_add).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_lw_add).setText((findViewById<EditText>(R.id.ed_lw_add).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_lw_rec).setText("")
        }
        findViewById<ImageView>(R.id.img_lw_rec).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_lw_rec).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_lw_rec).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_lw_rec).setText((findViewById<EditText>(R.id.ed_lw_rec).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_lw_add).setText("")
        }
        // yrf is the last counter pair; its rec handler is the final counter listener set in
        // initView.
        findViewById<ImageView>(R.id.img_yrf_add).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_yrf_add).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_yrf_add).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_yrf_add).setText((findViewById<EditText>(R.id.ed_yrf_add).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_yrf_rec).setText("")
        }
        findViewById<ImageView>(R.id.img_yrf_rec).setOnClickListener {
            if (findViewById<EditText>(R.id.ed_yrf_rec).text.isEmpty()) {
                findViewById<EditText>(R.id.ed_yrf_rec).setText("1")
            } else {
                findViewById<EditText>(R.id.ed_yrf_rec).setText((findViewById<EditText>(R.id.ed_yrf_rec).text.toString().toInt() + 1).toString())
            }
            findViewById<EditText>(R.id.ed_yrf_add).setText("")
        }

        // Reset empties the three picker labels, the name, and every counter field plus the
        // free-text fields ed_qyc, ed_jxw, ed_sy_remark, ed_jtw, ed_jtw_add and ed_xybz. The
        // gender icons are not touched, so they keep whichever option was last marked.
        findViewById<TextView>(R.id.tv_reset).setOnClickListener {
            // The picker results are TextViews, so their text is assigned, while the EditTexts use
            // setText.
            findViewById<TextView>(R.id.tv_unit).text = ""
            findViewById<TextView>(R.id.tv_room).text = ""
            findViewById<EditText>(R.id.ed_name).setText("")
            findViewById<TextView>(R.id.tv_style).text = ""
            findViewById<EditText>(R.id.ed_qyc).setText("")
            findViewById<EditText>(R.id.ed_hzc_add).setText("")
            findViewById<EditText>(R.id.ed_hzc_rec).setText("")
            findViewById<EditText>(R.id.ed_jxw).setText("")
            findViewById<EditText>(R.id.ed_xw_add).setText("")
            findViewById<EditText>(R.id.ed_xw_rec).setText("")
            findViewById<EditText>(R.id.ed_jk_add).setText("")
            findViewById<EditText>(R.id.ed_jk_rec).setText("")
            findViewById<EditText>(R.id.ed_xc_add).setText("")
            findViewById<EditText>(R.id.ed_xc_rec).setText("")
            findViewById<EditText>(R.id.ed_sy_remark).setText("")
            findViewById<EditText>(R.id.ed_kc_add).setText("")
            findViewById<EditText>(R.id.ed_kc_rec).setText("")
            findViewById<EditText>(R.id.ed_yw_add).setText("")
            findViewById<EditText>(R.id.ed_yw_rec).setText("")
            findViewById<EditText>(R.id.ed_jtw).setText("")
            findViewById<EditText>(R.id.ed_tw_add).setText("")
            findViewById<EditText>(R.id.ed_tw_rec).setText("")
            findViewById<EditText>(R.id.ed_qd_add).setText("")
            findViewById<EditText>(R.id.ed_qd_rec).setText("")
            findViewById<EditText>(R.id.ed_jtw_add).setText("")
            findViewById<EditText>(R.id.ed_tuiwei_add).setText("")
            findViewById<EditText>(R.id.ed_tuiwei_rec).setText("")
            findViewById<EditText>(R.id.ed_xybz).setText("")
            findViewById<EditText>(R.id.ed_cy_add).setText("")
            findViewById<EditText>(R.id.ed_cy_rec).setText("")
            findViewById<EditText>(R.id.ed_lw_add).setText("")
            findViewById<EditText>(R.id.ed_lw_rec).setText("")
            findViewById<EditText>(R.id.ed_yrf_add).setText("")
            findViewById<EditText>(R.id.ed_yrf_rec).setText("")
        }

        // Submit checks unit, room, name and style in that order and stops at the first empty one,
        // showing a prompt toast for that field. For example, with a unit chosen but no room, only
        // the room prompt appears. Counter and free-text fields are not checked.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            if (findViewById<TextView>(R.id.tv_unit).text.isEmpty()) {
                showToast("请选择单位")
                // The labelled return leaves only this click lambda, not initView, so the later
                // checks are skipped for this click alone.
                return@setOnClickListener
            }
            if (findViewById<TextView>(R.id.tv_room).text.isEmpty()) {
                showToast("请选择科室")
                return@setOnClickListener
            }
            // isEmpty tests length only, so a name of just spaces passes this check.
            if (findViewById<EditText>(R.id.ed_name).text.isEmpty()) {
                showToast("请输入姓名")
                return@setOnClickListener
            }
            if (findViewById<TextView>(R.id.tv_style).text.isEmpty()) {
                showToast("请选择型号")
                return@setOnClickListener
            }

        }

    }

    /**
     * Data loading is delegated to getData, which initData calls when the base class runs this
     * hook.
     */
    override fun initData() {
        getData()
    }

    fun getData() {

    }
}
