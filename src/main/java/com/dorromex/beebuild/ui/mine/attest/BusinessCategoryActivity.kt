/*
 * Shows a two-level category picker and returns the chosen sub-category to the screen that opened
 * it. initView builds the left list and asks the presenter for categories. onGetCategorySuccess
 * selects the first parent and shows its children on the right. Tapping a parent moves the
 * highlight and swaps the right list. Tapping a child sends its id and name back as RESULT_OK and
 * closes the screen.
 */
package com.dorromex.beebuild.ui.mine.attest

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.dynamics.CustomSortBean
import com.dorromex.beebuild.ui.home.improvement.ImproveBean
import com.dorromex.beebuild.ui.mine.editinfo.AreaBean
import com.dorromex.beebuild.ui.shop.CountiesListBean
import com.dorromex.beebuild.util.StringUtils
import kotlinx.android.synthetic.main.activity_business_category.*

/**
 * 经营品类
 */
class BusinessCategoryActivity : BaseKActivity(), attestContract.View {
    override fun onDarenApplySuccess(info: String) {
        TODO("Not yet implemented")
    }

    override fun onFail(msg: String) {

    }

    override fun layoutId(): Int {
        return R.layout.activity_business_category
    }

    override fun initData() {
    }

    // Created lazily on first access in initView, with this activity as its view.
    val mPresenter: attestPresenter by lazy { attestPresenter(this) }
    override fun initView() {
        // Attaching before getCategory gives the presenter a view to report results to.
        mPresenter.attachView(this)
        tv_title.text = "经营品类"
        image_back.setOnClickListener {
            finish()
        }
        // Built before the request is sent, because onGetCategorySuccess dereferences it with !!.
        adapter = CategoryAdapter()
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        recyclerView.clearFocus()
        recyclerView.isFocusable = false
        mPresenter.getCategory()
    }

    override fun onGetCategorySuccess(list: List<ImproveBean>) {
        // Only a list that StringUtils.isEmpty accepts as non-empty fills the lists and sets the
        // click listener; otherwise both lists keep what they held.
        if (!StringUtils.isEmpty(list)){
            // Marking the first parent lets CategoryAdapter draw it highlighted. Its children are
            // shown right away.
            list.get(0).isSelect = true
            adapter!!.setNewData(list)
            getChildLabel(list[0].child, list[0].id)
            adapter!!.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.lin_all) {
                    // Clearing every flag keeps exactly one row highlighted. For example, tapping
                    // position 2 after 0 clears 0, sets 2, and notifyDataSetChanged redraws both
                    // rows.
                    for (item in list) {
                        item.isSelect = false
                    }
                    list[position].isSelect = true
                    adapter.notifyDataSetChanged()
                    getChildLabel(list[position].child, list[position].id)
                }
            }
        }
    }

    var childAdapter: CategoryChildAdapter? = null
    var adapter : CategoryAdapter? = null
    override fun onBrandCategorySuccess(list: List<CustomSortBean>) {
        TODO("Not yet implemented")
    }

    override fun getRegionListSuccess(list: List<AreaBean>) {
        TODO("Not yet implemented")
    }

    override fun onStoreApplySuccess(info: String) {
        TODO("Not yet implemented")
    }

    override fun onCountiesListSuccess(list: List<CountiesListBean>) {
        TODO("Not yet implemented")
    }

    // The child adapter and RecyclerView are set up once; later calls only replace the data.
    fun getChildLabel(list: List<ImproveBean.ChildBean>, id: String) {
        if (childAdapter == null) {
            childAdapter = CategoryChildAdapter()
            childAdapter!!.setNewData(list)
            rev_child.layoutManager = LinearLayoutManager(mContext)
            rev_child.adapter = childAdapter
            rev_child.clearFocus()
            rev_child.isFocusable = false
        } else {
            childAdapter!!.setNewData(list)
            childAdapter!!.notifyDataSetChanged()
        }
        // The listener is replaced on each call so its closure indexes the list just shown, not a
        // previous parent's children.
        childAdapter!!.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            // The caller reads these two extras back from the result Intent.
            intent.putExtra("id", list[position].id)
            intent.putExtra("name", list[position].name)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
