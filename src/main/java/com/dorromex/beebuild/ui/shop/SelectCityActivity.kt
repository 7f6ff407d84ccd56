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
    override fun onFail(msg: String) {
        showToast(msg)
    }

    val mPresenter by lazy { SelectCityPresenter(this) }

    lateinit var mAdapter: ContactAdapter

    override fun initView() {
        mPresenter.attachView(this)
        tv_title.text = "选择城市"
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
        list.clear()
        if (code == 1) {
            addList(bean.a!!, list)
            addList(bean.b!!, list)
            addList(bean.c!!, list)
            addList(bean.d!!, list)
            addList(bean.e!!, list)
            addList(bean.f!!, list)
            addList(bean.g!!, list)
            addList(bean.h!!, list)
            addList(bean.i!!, list)
            addList(bean.j!!, list)
            addList(bean.k!!, list)
            addList(bean.l!!, list)
            addList(bean.m!!, list)
            addList(bean.n!!, list)
            addList(bean.o!!, list)
            addList(bean.p!!, list)
            addList(bean.q!!, list)
            addList(bean.r!!, list)
            addList(bean.s!!, list)
            addList(bean.t!!, list)
            addList(bean.u!!, list)
            addList(bean.v!!, list)
            addList(bean.w!!, list)
            addList(bean.x!!, list)
            addList(bean.y!!, list)
            addList(bean.z!!, list)
        }
        mAdapter.setDatas(list)
        mAdapter.notifyDataSetChanged()
        indexableLayout.setCompareMode(0)
    }


    fun addList(cityList: List<CityEntityBean.City>, CityEntityModels: MutableList<CityEntityModel>) {
        for (i in cityList.indices) {
            val model = CityEntityModel()
            model.setId(cityList.get(i).id)
            model.setName(cityList.get(i).sub_name)
            CityEntityModels.add(model)
        }
    }

}
