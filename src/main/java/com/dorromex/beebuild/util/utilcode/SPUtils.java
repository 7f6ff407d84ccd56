/*
 * Gives one shared, lazily created reader over the app's private preferences file. getInstance
 * must run after Utils.init, since the constructor asks Utils.getApp for the Context.
 */
package com.dorromex.beebuild.util.utilcode;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SharedPreferences file "spUtils".
 */
public class SPUtils {

    private static SPUtils sInstance;

    private final SharedPreferences sp;

    private SPUtils() {
        sp = Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads cannot each build an instance.
     */
    public static synchronized SPUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SPUtils();
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }
}
