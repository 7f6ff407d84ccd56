// Stand-in for DKPlayer (not served by any registry): only the members this app calls.
package com.dueeeke.videoplayer.util;

import android.util.Log;

public final class L {
    private L() {
    }

    public static void i(String msg) {
        Log.i("DKPlayer", msg);
    }
}
