/*
 * Registers the device in the background: run() builds device parameters for the signed-in user,
 * if there is one, and adds the device token to them. It then saves the token in the user-info
 * preferences and passes the parameters to UdemyApplication.registerDevice under the given event
 * name.
 */
package com.veltaren.android;

import android.content.Context;

import com.veltaren.android.helper.AnalyticsHelper;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;

import org.json.JSONObject;

public class DeviceTokenRegistrar implements Runnable {

    final UdemyApplication application;
    final String deviceToken;
    final String eventName;

    public DeviceTokenRegistrar(UdemyApplication application, String deviceToken, String eventName) {
        this.application = application;
        this.deviceToken = deviceToken;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        try {
            String userId = null;
            // The user id stays null for a guest or for a user without an id, and
            // getDeviceParameters then receives null.
            if (UdemyApplication.getUser(application) != null && UdemyApplication.getUser(application).getId() != null) {
                userId = UdemyApplication.getUser(application).getId().toString();
            }
            JSONObject deviceParams = AnalyticsHelper.getDeviceParameters(userId);
            deviceParams.put("deviceToken", deviceToken);

            // commit() writes synchronously and runs before registration, so the token is stored
            // even if registerDevice throws.
            application.getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE).edit()
                    .putString(Constants.DEVICE_TOKEN_KEY, deviceToken).commit();

            UdemyApplication.registerDevice(application, eventName, deviceParams);
        } catch (Throwable e) {
            // Any Throwable, Errors included, is only logged, so the thread running this never
            // sees a failure.
            L.e(e);
        }

    }

}
