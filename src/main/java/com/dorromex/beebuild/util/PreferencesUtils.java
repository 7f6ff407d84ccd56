/*
 * Thin static wrappers over the app's default SharedPreferences; each call fetches the preferences
 * afresh, so callers keep no shared instance.
 */
package com.dorromex.beebuild.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default SharedPreferences.
 */
public class PreferencesUtils {

    /**
     * null when key was never written.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    /**
     * Returns defaultValue when key was never written; the one-argument overload passes null here.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously, so a following read sees the value, at the cost of blocking
        // the calling thread.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }
}
