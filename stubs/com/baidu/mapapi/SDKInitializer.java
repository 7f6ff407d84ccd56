// Stand-in for the Baidu Map and Search SDK (not served by any registry): only the members this app calls.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    /** Keeps the application context, which GeoCoder hands to Android's Geocoder. */
    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
