/*
 * Lets the user pick a city and hands the chosen name back to the caller as the "city" extra with
 * RESULT_OK. SelectCityPresenter fetches the list for the search text and calls back onCityList,
 * which flattens the A to Z groups into models for the indexed list. A tap on a list row, the
 * current-city label or the all label each finishes the activity with that name.
 */
package com.dorromex.beebuild.ui.shop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.util.PreferencesUtils
import com.dorromex.beebuild.util.utilcode.ToastUtils

import kotlinx.android.synthetic.main.activity_select_city.*

import me.yokeyword.indexablerv.IndexableAdapter

import unnamed.SelectCityContract
import unnamed.SelectCityPresenter

class SelectCityActivity : BaseKActivity(), SelectCityContract.View {
    /**
     * Failures from the presenter are only shown as a toast, and the list is left as it was.
     */
    override fun onFail(msg: String) {
        showToast(msg)
    }

    /**
     * Created on first use, which is the attachView call in initView.
     */
    val mPresenter by lazy { SelectCityPresenter(this) }

    lateinit var mAdapter: ContactAdapter

    override fun initView() {
        // Attached before getCityList is called near the end of this method.
        mPresenter.attachView(this)
        tv_title.text = "选择城市"
        // The current-city label shows the name saved under "city" in preferences, and tapping it
        // returns that text.
        tv_city.text = PreferencesUtils.getString(mContext, "city")

        mAdapter = ContactAdapter(this)
        mAdapter.setOnItemContentClickListener(object : IndexableAdapter.OnItemContentClickListener<CityEntityModel> {
            override fun onItemClick(currentView: View?, originalPosition: Int, currentPosition: Int, model: CityEntityModel?) {
                val intent = Intent()
                intent.putExtra("city", model!!.getName())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        })

        tv_city.setOnClickListener {
            val intent = Intent()
            intent.putExtra("city", tv_city.text.toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        tv_all.setOnClickListener {
            val intent = Intent()
            intent.putExtra("city", tv_all.text.toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        indexableLayout.setLayoutManager(LinearLayoutManager(this))
        indexableLayout.setAdapter(mAdapter)
        indexableLayout.setOverlayStyle_Center()

        image_back.setOnClickListener {
            finish()
        }

        mPresenter.getCityList(et_search.text.toString().trim())

        // On Enter key-up the keyboard is hidden and the list is reloaded for the trimmed text.
        // Returning false leaves the event unconsumed.
        et_search.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                (et_search.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentFocus
                        .windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                if (et_search.text.length > 0) {
                    mPresenter.getCityList(et_search.text.toString().trim())
                } else {
                    ToastUtils.showShort("搜索内容不能为空")
                }
            }
            false
        }


    }

    override fun initData() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_select_city
    }

    internal var list: ArrayList<CityEntityModel> = ArrayList()

    override fun onCityList(code: Int, info: String, bean: CityEntityBean) {
        // The shared list is cleared first, so a code other than 1 leaves the adapter empty rather
        // than showing old results.
        list.clear()
        if (code == 1) {
            // Groups are appended in letter order A to Z, so the models keep that order.
            addList(bean.A!!, list)
            addList(bean.B!!, list)
            addList(bean.C!!, list)
            addList(bean.D!!, list)
            addList(bean.E!!, list)
            addList(bean.F!!, list)
            addList(bean.G!!, list)
            addList(bean.H!!, list)
            addList(bean.I!!, list)
            addList(bean.J!!, list)
            addList(bean.K!!, list)
            addList(bean.L!!, list)
            addList(bean.M!!, list)
            addList(bean.N!!, list)
            addList(bean.O!!, list)
            addList(bean.P!!, list)
            addList(bean.Q!!, list)
            addList(bean.R!!, list)
            addList(bean.S!!, list)
            addList(bean.T!!, list)
            addList(bean.U!!, list)
            addList(bean.V!!, list)
            addList(bean.W!!, list)
            addList(bean.X!!, list)
            addList(bean.Y!!, list)
            addList(bean.Z!!, list)
        }
        mAdapter.setDatas(list)
        mAdapter.notifyDataSetChanged()
        indexableLayout.setCompareMode(0)
    }


    /**
     * Copies each city's id and sub_name into a new model appended to cityEntityModels. For
     * example, two cities under A then one under B give three models in that order, and an empty
     * group adds none.
     */
    fun addList(cityList: List<CityEntityBean.City>, cityEntityModels: MutableList<CityEntityModel>) {
        for (i in cityList.indices) {
            val model = CityEntityModel()
            model.setId(cityList.get(i).id)
            model.setName(cityList.get(i).sub_name)
            cityEntityModels.add(model)
        }
    }

}
