package com.dorromex.beebuild.util.utilcode;

import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

/**
 * Short toasts from any thread (shown on the main thread), on the background colour set once
 * with setBgColor.
 */
public class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final int COLOR_DEFAULT = 0xFEFFFFFF;

    private static int sBgColor = COLOR_DEFAULT;

    public static void setBgColor(int backgroundColor) {
        sBgColor = backgroundColor;
    }

    public static void showShort(final CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text);
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
        }
    }

    private static void show(CharSequence text) {
        Toast toast = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT);
        // Text toasts have no view of their own on Android 11 and later; the colour then stays
        // the system's.
        View view = toast.getView();
        if (sBgColor != COLOR_DEFAULT && view != null && view.getBackground() != null) {
            view.getBackground().setColorFilter(sBgColor, PorterDuff.Mode.SRC_IN);
        }
        toast.show();
    }
}
