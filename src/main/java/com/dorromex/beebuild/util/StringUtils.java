package com.dorromex.beebuild.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

/**
 * String and collection helpers.
 */
public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * True for null or an empty collection.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Formats a unix time in seconds as "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time * 1000));
    }

    /**
     * How often sub occurs in s (without overlaps); 0 for a null s.
     */
    public static int countOccurrences(String s, String sub) {
        if (s == null) {
            return 0;
        }
        int count = 0;
        int index = s.indexOf(sub);
        while (index != -1) {
            count++;
            index = s.indexOf(sub, index + sub.length());
        }
        return count;
    }
}
