// Stand-in for JPush (not served by any registry): only the members this app calls.
package cn.jpush.android.api;

import android.content.Context;

/** No push service is reached: there are no registration ids or messages. */
public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
