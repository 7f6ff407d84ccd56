// Stand-in for the Baidu Location SDK (not served by any registry): only the members this app calls.
package com.baidu.location;

/** LocationClient reads isNeedAddress (look up the city) and scanSpan (repeat every scanSpan ms when >= 1000). */
public class LocationClientOption {
    public enum LocationMode {Hight_Accuracy, Battery_Saving}

    public LocationMode locationMode = LocationMode.Hight_Accuracy;
    public String coorType;
    public boolean isOpenGps;
    public boolean isLocationNotify;
    public boolean isNeedAddress;
    public boolean isNeedLocationPoiList;
    public boolean isNeedLocationDescribe;
    public boolean isNeedDeviceDirect;
    public boolean isNeedAltitude;
    int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        this.isNeedLocationPoiList = isNeedLocationPoiList;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }
}
