/*
 * Converts dp to pixels with the system density and rounds the result: 10 dp at density 2.75 gives
 * 27.5 + 0.5 = 28.
 */
package com.dorromex.beebuild.util.utilcode;

import android.content.res.Resources;

public class SizeUtils {

    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
