/*
 * Dials a number immediately through an ACTION_CALL intent with a tel: Uri.
 */
package com.dorromex.beebuild.util.utilcode;

import android.content.Intent;
import android.net.Uri;

public class PhoneUtils {

    /**
     * Calls phoneNumber right away (needs the CALL_PHONE permission).
     */
    public static void call(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        // Required when starting an activity from the Application context rather than from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
