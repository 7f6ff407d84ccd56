// Stand-in for the Baidu Map and Search SDK (not served by any registry): only the members this app calls.
package com.baidu.mapapi.map;

/** How the my-location layer would look; no map is drawn, so it holds nothing. */
public class MyLocationConfiguration {
    public enum LocationMode {NORMAL}

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker,
                                   int accuracyCircleFillColor, int accuracyCircleStrokeColor) {
    }
}
