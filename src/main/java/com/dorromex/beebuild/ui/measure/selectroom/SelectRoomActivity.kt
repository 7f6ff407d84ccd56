/*
 * Screen that shows a list of rooms. initView attaches the presenter, wires the back button, sets
 * the title and hooks a SelectRoomAdapter to the RecyclerView. Presenter failures come back
 * through onFail.
 */
package com.dorromex.beebuild.ui.measure.selectroom

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity

class SelectRoomActivity : BaseKActivity(), SelectRoomContract.View {
    /**
     * Created lazily on first use, which is the attachView call in initView, with this activity as
     * its Context.
     */
    val mPresenter: SelectRoomPresenter by lazy { SelectRoomPresenter(this) }
    var adapter: SelectRoomAdapter? = null
    var dataList = ArrayList<RoomBean>()

    /**
     * Closes any progress dialog before showing the message, so a failed request does not leave it
     * open.
     */
    override fun onFail(msg: String) {
        hideDialog()
        showToast(msg)
    }

    override fun useImmersionBar(): Boolean = true

    override fun layoutId(): Int {
        return R.layout.activity_select_style

    }

    override fun initData() {
    }

    override fun initView() {
        mPresenter.attachView(this)
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "选择科室"
        adapter = SelectRoomAdapter()
        // Vertical scrolling is turned off, so the RecyclerView itself cannot be scrolled to reach
        // rows beyond its height.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter


    }


    override fun onDestroy() {
        super.onDestroy()
    }

}
