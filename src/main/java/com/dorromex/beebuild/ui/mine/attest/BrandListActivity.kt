/*
 * Brand category picker: initView asks the presenter for categories with the login token, and
 * onBrandCategorySuccess either fills a list or shows an empty layout. Tapping a row returns that
 * category's id and name to the calling activity with RESULT_OK and closes the screen.
 */
package com.dorromex.beebuild.ui.mine.attest

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.dynamics.CustomSortBean
import com.dorromex.beebuild.ui.home.improvement.ImproveBean
import com.dorromex.beebuild.ui.mine.editinfo.AreaBean
import com.dorromex.beebuild.ui.shop.CountiesListBean
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import kotlinx.android.synthetic.main.activity_brand_list.*

class BrandListActivity : BaseKActivity(), attestContract.View {
    override fun onDarenApplySuccess(info: String) {
        TODO("Not yet implemented")
    }

    override fun onGetCategorySuccess(list: List<ImproveBean>) {
        TODO("Not yet implemented")
    }

    // Assigned only when a non-empty category list arrives; reading it earlier throws.
    lateinit var adapter: BrandListAdapter
    val mPresenter: attestPresenter by lazy { attestPresenter(this) }
    // Keeps its initial value when no user is logged in, and the category request is sent either
    // way.
    var token = ""

    override fun getRegionListSuccess(list: List<AreaBean>) {
        TODO("Not yet implemented")
    }

    override fun onStoreApplySuccess(info: String) {
        TODO("Not yet implemented")
    }


    // Failed requests show nothing to the user.
    override fun onFail(msg: String) {

    }

    override fun initData() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_brand_list
    }


    override fun onCountiesListSuccess(list: List<CountiesListBean>) {
        TODO("Not yet implemented")
    }

    override fun initView() {
        mPresenter.attachView(this)
        var title = findViewById<TextView>(R.id.tv_title)
        title.setText("品牌分类")
        var back = findViewById<ImageView>(R.id.image_back)
        back.setOnClickListener {
            finish()
        }
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        // The result arrives in onBrandCategorySuccess, which builds the list.
        mPresenter.getBrandCategory(token)

    }

    override fun onBrandCategorySuccess(list: List<CustomSortBean>) {

        // A non-empty list builds a fresh adapter; an empty one hides the list and shows the empty
        // layout instead.
        if (!StringUtils.isEmpty(list)) {

            adapter = BrandListAdapter()
            adapter.setNewData(list)
            recycler_view.layoutManager = LinearLayoutManager(mContext)
            recycler_view.adapter = adapter
            // Focus is cleared and disabled on the list, so the list itself does not hold focus.
            recycler_view.clearFocus()
            recycler_view.setFocusable(false)
            // Child clicks come only from lin_lable views, which BrandListAdapter registers for
            // each row.
            adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                                              view: View?, position: Int) {

                    when (view?.id) {

                        // Hand the chosen brand category back to the caller
                        R.id.lin_lable -> {
                            var intent = Intent()
                            // position indexes the same list given to setNewData, so the extras
                            // match the tapped row; for example, a tap on the third row returns
                            // the id and name of list[2].
                            intent.putExtra("id", list.get(position).id)
                            intent.putExtra("name", list.get(position).name)
                            // The caller reads the extras "id" and "name".
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                }
            }
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }

    }
}
