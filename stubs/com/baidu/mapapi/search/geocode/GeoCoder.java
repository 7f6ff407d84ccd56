// Stand-in for the Baidu Map and Search SDK (not served by any registry): only the members this app calls.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Reverse geocoding through Android's Geocoder on a background thread; the answer comes on the main thread. */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Each address the Geocoder finds becomes a PoiInfo (its first address line, its position). */
    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        final LatLng at = option.location;
        new Thread(() -> {
            List<PoiInfo> pois = new ArrayList<>();
            SearchResult.ERRORNO error;
            try {
                List<Address> addresses = new Geocoder(SDKInitializer.getContext()).getFromLocation(at.latitude, at.longitude, 10);
                if (addresses != null) {
                    for (Address a : addresses) {
                        String name = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getFeatureName();
                        LatLng location = a.hasLatitude() && a.hasLongitude() ? new LatLng(a.getLatitude(), a.getLongitude()) : at;
                        pois.add(new PoiInfo(name, location));
                    }
                }
                error = pois.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
            } catch (IOException e) {
                error = SearchResult.ERRORNO.NETWORK_ERROR;
            }
            final ReverseGeoCodeResult result = new ReverseGeoCodeResult(pois, error);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            });
        }).start();
        return true;
    }
}
