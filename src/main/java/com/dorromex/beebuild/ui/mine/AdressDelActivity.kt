/*
 * Shows a destination on a Baidu map and hands driving directions off to an installed map app.
 * initView reads the destination's lat, lng and address from the launching Intent, sets up the
 * title, back button and map, and wires the navigation button. initData relies on those values and
 * on the map set in initView: it centers the map on the point, sets a custom marker and starts a
 * repeating location client. Each received fix redraws the marker. The lifecycle overrides forward
 * resume, pause and destroy to the MapView and stop the client.
 */
package com.dorromex.beebuild.ui.mine

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.util.PreferencesUtils
import kotlinx.android.synthetic.main.activity_adress_del.*

class AdressDelActivity : BaseKActivity() {
    // Assigned in initView from the MapView; initData, the location listener and onDestroy all use
    // it.
    lateinit var mBaiduMap: BaiduMap
    // Created only in initData, after lat and lng parse as numbers, which is why onDestroy checks
    // isInitialized before stopping it.
    lateinit var mLocationClient: LocationClient
    lateinit var myLocationConfiguration: MyLocationConfiguration
    var latlng: String = ""
    var lng: String = ""
    var lat: String = ""
    var longitude: String = ""
    var latitude: String = ""
    var address: String = ""

    override fun initData() {
        try {
            val latitudeValue = lat.toDouble()
            val longitudeValue = lng.toDouble()

            val loc = LatLng(latitudeValue, longitudeValue)
            val status = MapStatusUpdateFactory.newLatLng(loc)
            mBaiduMap.setMapStatus(status)

            val mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL
            val mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.me_order_icon_address)
            val accuracyCircleFillColor = 0x450000
            val accuracyCircleStrokeColor = 0x470000
            myLocationConfiguration = MyLocationConfiguration(mCurrentMode, false, mCurrentMarker,
                    accuracyCircleFillColor, accuracyCircleStrokeColor)
            mBaiduMap.setMyLocationConfiguration(myLocationConfiguration)

            mLocationClient = LocationClient(this)
            val option = LocationClientOption()

            option.isOpenGps = true // 打开gps
            option.setCoorType("bd09ll") // 设置坐标类型
            // A 1000 ms scan span makes the client deliver fixes repeatedly, so onReceiveLocation
            // keeps running until onDestroy stops the client.
            option.setScanSpan(1000)

            mLocationClient.setLocOption(option)
            val myListener = MyLocationListener()
            mLocationClient.registerLocationListener(myListener)
            mLocationClient.start()
        } catch (e: Exception) {
        }

    }

    /**
     * 根据包名检测某个应用是否安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return true 安装， false 未安装
     */
    private fun isAvailable(context: Context, packageName: String): Boolean {

        val packageManager = context.packageManager
        val pinfo = packageManager.getInstalledPackages(0)
        val pName = ArrayList<String>()
        // A null package list leaves pName empty, so the method returns false; only an exact
        // package-name match returns true.
        if (pinfo != null) {
            for (i in pinfo.indices) {
                pName.add(pinfo[i].packageName)
            }
        }
        return pName.contains(packageName)
    }

    override fun layoutId(): Int {
        return R.layout.activity_adress_del
    }

    override fun initView() {
        tv_title.text = "位置"
        image_back.setOnClickListener { finish() }
        latlng = intent.getStringExtra("latlng")
        lng = intent.getStringExtra("lng")
        lat = intent.getStringExtra("lat")
        address = intent.getStringExtra("address")
        // These two come from stored preferences, while the map, the marker and both navigation
        // links use the Intent's lat and lng.
        longitude = PreferencesUtils.getString(mContext, "longitude")
        latitude = PreferencesUtils.getString(mContext, "latitude")
        Log.i(">>>>经纬度", "$lat" + "和" + lng)

        // Turning on the location layer here is what lets setMyLocationData in the listener draw
        // the marker.
        mBaiduMap = map.map
        mBaiduMap.mapType = BaiduMap.MAP_TYPE_NORMAL
        mBaiduMap.isMyLocationEnabled = true
        tv_navigation.setOnClickListener {
            // Baidu Maps wins when both apps are installed; com.autonavi.minimap is checked only
            // if it is missing, and with neither app the user just gets a toast.
            if (isAvailable(mContext, "com.baidu.BaiduMap")) {//传入指定应用包名
                showToast("即将用百度地图打开导航")
                // The destination is passed as latlng:lat,lng with the address as its name, and a
                // driving route is requested.
                val uri = Uri.parse("baidumap://map/direction?destination=latlng:$lat,$lng|name:$address&mode=driving")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } else if (isAvailable(mContext, "com.autonavi.minimap")) {//传入指定应用包名
                showToast("即将用高德地图打开导航")
                // The same destination is sent as dlat, dlon and dname.
                val uri = Uri.parse("amapuri://route/plan/?dlat=$lat&dlon=$lng&dname=$address&dev=0&t=0")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } else {
                //提示用户未安装
                showToast("请安装百度地图或高德地图")
            }
        }

    }

    inner class MyLocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation?) {
            // Null fixes are ignored, as are fixes that arrive when the map view can no longer be
            // found.
            if (location == null || findViewById<MapView>(R.id.map) == null) {
                return
            }
            // Accuracy and direction come from the fix, but the point is lat and lng, so the
            // marker sits on the destination rather than the device's reported position.
            val locData = MyLocationData.Builder().accuracy(location.radius)
                    .direction(location.direction).latitude(lat.toDouble())
                    .longitude(lng.toDouble()).build()
            mBaiduMap.setMyLocationData(locData)

        }

    }

    // MapView needs the activity's resume, pause and destroy calls forwarded to it.
    override fun onResume() {
        super.onResume()
        map.onResume()
    }

    override fun onPause() {
        super.onPause()
        map.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 退出时销毁定位
        if (::mLocationClient.isInitialized) {
            mLocationClient.stop()
        }
        // 关闭定位图层
        mBaiduMap.isMyLocationEnabled = false
        // The MapView is destroyed last, after the client is stopped and the location layer is
        // turned off.
        map.onDestroy()
    }

}
