package com.dorromex.beebuild.wedget.video.videoview;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View helpers of the video pager.
 */
public class Utils {

    /**
     * Detaches v from its parent, so it can be added to another page; null or an unattached view
     * is left alone.
     */
    public static void removeViewFromParent(View v) {
        if (v == null) {
            return;
        }
        ViewParent parent = v.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }
}
