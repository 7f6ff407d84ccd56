package com.dorromex.beebuild.util.utilcode;

import android.app.Application;

/**
 * Holds the Application for the other utilcode helpers; App.onCreate calls init first.
 */
public class Utils {

    private static Application sApplication;

    public static void init(Application app) {
        sApplication = app;
    }

    public static Application getApp() {
        return sApplication;
    }
}
