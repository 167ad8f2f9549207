/*
 * Builds a JSON object of device and app attributes for analytics, and sends a user-identification
 * event through Apsalar. The attributes are the user id, the Android ID, the app label and
 * package, network addresses from the application's network info, OS build fields, and locale and
 * time zone values. Both static methods read global state from the application singleton.
 * getDeviceParameters returns null instead of a partial object when any step throws, and
 * identifyUser never passes a failure on to its caller.
 */
package com.veltaren.android.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.apsalar.sdk.Apsalar;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.dao.model.User;

import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class AnalyticsHelper {

    /**
     * A null userId becomes an empty string, so a returned object always carries "user_id", and
     * "deviceToken" is added only when the stored token is non-blank. Any throwable in the outer
     * try, such as getPackageInfo failing for the package name, makes the whole result null, so
     * callers must check for null.
     */
    public static JSONObject getDeviceParameters(String userId) {
        JSONObject result = new JSONObject();
        try {

            if (userId == null) {
                result.put("user_id", "");
            } else {
                result.put("user_id", userId);
            }
            result.put("udid", Settings.Secure.getString(UdemyApplication.getInstance().getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            String deviceToken = UdemyApplication.getInstance().getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE).getString(Constants.DEVICE_TOKEN_KEY, null);
            PackageManager pm = UdemyApplication.getInstance().getPackageManager();
            ApplicationInfo ai;
            // A failed lookup of the app's own ApplicationInfo does not abort the method; the
            // label falls back to "(unknown)" and the remaining fields are still filled.
            try {
                ai = pm.getApplicationInfo(UdemyApplication.getInstance().getPackageName(), 0);
            } catch (final Exception e) {
                ai = null;
            }
            final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");

            result.put("app_name", applicationName);
            result.put("appid", UdemyApplication.getInstance().getPackageName());
            String macAddress = UdemyApplication.getInstance().getNetworkInfo().getMacAddress();
            String ipAddress = UdemyApplication.getInstance().getNetworkInfo().getIpAddress();
            result.put("mac", macAddress);
            result.put("ip_address", ipAddress);
            result.put("device", Build.MODEL);
            result.put("system_version", Build.VERSION.RELEASE);
            result.put("app_version", UdemyApplication.getInstance().getPackageManager().getPackageInfo(UdemyApplication.getInstance().getPackageName(), 0).versionName);
            result.put("system_name", "Android OS");
            result.put("country", Locale.getDefault().getCountry());
            result.put("lang", Locale.getDefault().getLanguage());
            // The no-argument getDisplayName gives the long standard-time name in the default
            // locale, even while daylight saving is in effect.
            result.put("timezone", TimeZone.getDefault().getDisplayName());
            result.put("gmtoffset", TimeZone.getDefault().getRawOffset()); // in milliseconds, without daylight saving time
            result.put("a_id", "");
            result.put("v_id", "");
            result.put("ate", "0");
            if (StringUtils.isNotBlank(deviceToken)){
                result.put("deviceToken", deviceToken);
            }
        } catch (Throwable t) {
            L.e(t);
            result = null;
        }
        return result;
    }

    /**
     * The event is sent only for a non-null user when the application reports isMainApp. A null
     * user id or a failure in JSON building or the SDK call is caught here.
     */
    public static void identifyUser(String email, User user) {
        if (user != null && UdemyApplication.getInstance().isMainApp()) {
            try {
                JSONObject userInfo = new JSONObject();
                userInfo.put("email", email);
                userInfo.put("userId", user.getId().longValue());
                Apsalar.event("user_identify", userInfo);
            } catch (Throwable t) {
                L.e(t);
            }
        }
    }
}
