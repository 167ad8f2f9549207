/*
 * Rate-limits work by storing the time a key last passed, in the user preferences.
 */
package com.veltaren.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.helper.Constants;

public class Utils {

    /**
     * True when the given minutes have passed since this last returned true for the key, which
     * then restarts the timeout.
     */
    public static boolean isJobTimeoutReached(String keyPrefix, int minutes) {
        SharedPreferences prefs = UdemyApplication.getInstance().getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // A missing key counts as timed out. With minutes 30 and a stamp 10 minutes old, 600000 <
        // 1800000 gives false. The product is computed as a long, so a large minute count does not
        // overflow an int.
        if (prefs.contains(keyPrefix) && now - prefs.getLong(keyPrefix, 0) < minutes * 60000L) {
            return false;
        }
        // The stamp is written only when the check passes, so calls that return false do not push
        // the timeout back.
        prefs.edit().putLong(keyPrefix, now).commit();
        return true;
    }
}
