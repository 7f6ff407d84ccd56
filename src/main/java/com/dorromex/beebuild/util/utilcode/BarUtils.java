package com.dorromex.beebuild.util.utilcode;

import android.content.res.Resources;

public class BarUtils {

    /**
     * The status bar height in px, from the system's status_bar_height dimension.
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
}
