/*
 * Lets the user pick a nearby place and hands it back to the calling screen. On setup it reads the
 * stored latitude, longitude and city from preferences, runs a Baidu reverse geocode at that
 * point, and lists the nearby POIs that come back. The raw POI list and the adapter rows are
 * filled from the same result, so a row's position indexes straight into poiInfos. Tapping a row
 * returns that POI's name and coordinates as a RESULT_OK result and closes the screen.
 */
package com.dorromex.beebuild.ui.mine.sendinfo

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.EditText
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.dynamics.AddressBean
import com.dorromex.beebuild.ui.dynamics.CustomSortBean
import com.dorromex.beebuild.util.PreferencesUtils
import com.dorromex.beebuild.util.StringUtils
import kotlinx.android.synthetic.main.activity_select_adreess.*

class SelectAdreessActivity : BaseKActivity(), SendInfoContract.View {

    val mPresenter: SendInfoPresenter by lazy { SendInfoPresenter(this) }
    lateinit var addressAdapter: DetailAddressAdapter

    var latitude: String = ""//纬度
    var longitude: String = ""//经度

    var city: String = ""//定位的城市
    // Holds the POIs from the last successful reverse geocode; row clicks read from it by
    // position, so it must stay in step with the adapter's data.
    var poiInfos: List<PoiInfo>? = ArrayList()//搜索出来的位置

    /**
     *  此类是为了查询给定经纬度的地理位置信息，提供地理编码与反地理编码查询服务
     */
    lateinit var mSearch: GeoCoder
    lateinit var mPoiSearch:PoiSearch

    override fun layoutId(): Int {
        return R.layout.activity_select_adreess
    }

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener { finish() }
        addressAdapter = DetailAddressAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        addressAdapter.bindToRecyclerView(recyclerView)
        // If a preference read throws, the fields keep their empty defaults and the reverse
        // geocode below cannot parse them.
        try {
            latitude = PreferencesUtils.getString(this, "latitude", "")
            longitude = PreferencesUtils.getString(this, "longitude", "")
            city = PreferencesUtils.getString(this, "city", "")
        } catch (e: Exception) {
        }
        mPoiSearch = PoiSearch.newInstance()

        mSearch = GeoCoder.newInstance()
        val listener = object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {
                if (result != null) {
                    if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                        //检索成功。

                    }
                }

            }

            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {

                // Rows are replaced only when the result has no error and has POIs; an error-free
                // result with no POIs keeps the old rows and shows no toast.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (!StringUtils.isEmpty(result.poiList)) {
                        poiInfos = result.poiList
                        // Each row bean gets only the POI name, so the address text view stays
                        // empty for these rows.
                        addressAdapter.setNewData(result.poiList.map { AddressBean.ResultsBean().apply { name = it.name } })
                    }
                } else {
                    //详细地址检索失败
                    showToast("没有检索到结果")

                }

            }

        }
        try {
            mSearch.setOnGetGeoCodeResultListener(listener)
            mSearch.reverseGeoCode(ReverseGeoCodeOption().location(LatLng(latitude.toDouble(), longitude.toDouble())))
        } catch (e: Exception) {
        }

        im_search.setOnClickListener {
            val input: EditText = findViewById<View>(R.id.et_search) as EditText
            val keyWord = input.text.toString()
            // Input made only of whitespace counts as empty and gets the prompt toast.
            if (!StringUtils.isEmpty(keyWord.trim())) {

            } else {
                showToast("请输入搜索位置")
            }

        }


        // The position also indexes poiInfos, since both lists were filled from the same poiList
        // in the same order.
        addressAdapter.setOnItemClickListener { adapter, view, position ->
            val intent=Intent()
            intent.putExtra("address",poiInfos?.get(position)!!.name)
            // Coordinates go back as strings under lng and lat, the keys the opening screens read.
            intent.putExtra("lng",""+poiInfos?.get(position)!!.location.longitude)
            intent.putExtra("lat",""+poiInfos?.get(position)!!.location.latitude)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }


    }

    override fun initData() {


    }

    // Failures reported by the presenter are shown as a toast.
    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun onSortSuccess(list: MutableList<CustomSortBean>) {
        TODO("Not yet implemented")
    }

    override fun onAddDynamicSuccess(info: String) {
        TODO("Not yet implemented")
    }
}
