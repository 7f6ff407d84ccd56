/*
 * Shows the help centre list. initView attaches the presenter, sets up a vertical list backed by a
 * HelpAdapter and asks the presenter for entries. The result arrives in onHelpListSuccess, which
 * refills data and hands it to the adapter. Tapping a row opens HelpDelActivity with that row's
 * title and id.
 */
package com.dorromex.beebuild.ui.mine.help

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.util.StringUtils
import kotlinx.android.synthetic.main.activity_help.*

class HelpActivity : BaseKActivity(), HelpContract.View {

    override fun initView() {
        mPresenter.attachView(this)
        tv_title.text = "帮助中心"
        adapter = HelpAdapter()
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
        // The adapter is set up before this call because the result callback calls
        // adapter.setNewData on it.
        mPresenter.helpList()
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext, HelpDelActivity::class.java)
            // position indexes into data, which holds the list last given to the adapter, so each
            // tapped row maps to its own entry.
            intent.putExtra("title", data[position].title)
            intent.putExtra("id", data[position].id)

            startActivity(intent)
        }
        image_back.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_help
    }

    override fun onFail(msg: String) {
    }

    val mPresenter by lazy { HelpPresenter(this) }
    override fun onHelpListSuccess(list: List<HelpBean>) {
        // When StringUtils.isEmpty reports the list empty, the rows already shown stay in place.
        if (!StringUtils.isEmpty(list)) {
            data.clear()
            data.addAll(list)
            adapter.setNewData(data);
        }
    }

    var avatar: String = ""
    lateinit var adapter: HelpAdapter
    var data: ArrayList<HelpBean> = ArrayList<HelpBean>()
}
