/*
 * Covers two reporting paths. DeviceTokenRegistrar stores a push token and sends a device
 * registration whose fields the stub server records. AnalyticsHelper.identifyUser logs only when
 * the app runs as the main channel, which the system property selects.
 */
package com.veltaren.android.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veltaren.android.AppTestSupport;
import com.veltaren.android.DeviceTokenRegistrar;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.dao.model.User;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class DeviceRegistrationTest extends AppTestSupport {

    @After
    public void resetChannel() {
        System.clearProperty(UdemyApplication.CHANNEL_SETTING);
    }

    @Test
    public void registrarStoresTheTokenAndRegistersTheDevice() throws Exception {
        // The logged-in user id is stored first, so the registration carries user_id "2".
        app.getSharedPreferences(Constants.USER_INFO_PREF_STR, 0).edit().putLong(Constants.LOGGED_IN_USER_ID, 2).commit();
        // run() is called directly, so the registration finishes on the test thread before the
        // checks.
        new DeviceTokenRegistrar(app, "push-1", Constants.UM_EVENT_DEVICE_TOKEN).run();

        assertEquals("push-1", app.getStringFromSharedPref(Constants.DEVICE_TOKEN_KEY));
        // The first registration the stub server received; its params arrive as a JSON string.
        Map<String, String> registration = server.deviceRegistrations().get(0);
        assertEquals("7006", registration.get("event"));
        JSONObject params = new JSONObject(registration.get("params"));
        assertEquals("2", params.getString("user_id"));
        assertEquals("Veltaren", params.getString("app_name"));
        assertEquals("com.veltaren.android", params.getString("appid"));
        assertEquals("1.0", params.getString("app_version"));
        assertEquals("push-1", params.getString("deviceToken"));
        // The IP address sent must equal the one the app's network info reports.
        assertEquals(app.getNetworkInfo().getIpAddress(), params.getString("ip_address"));
    }

    @Test
    public void identifyUserReportsOnlyInTheMainApp() {
        // Running as the other channel, identifyUser logs nothing.
        System.setProperty(UdemyApplication.CHANNEL_SETTING, Constants.BM_CHANNEL_UFB_APP);
        AnalyticsHelper.identifyUser("bob@example.com", new User(2L, "bob@example.com"));
        assertTrue(ShadowLog.getLogsForTag("Apsalar").isEmpty());

        // With the property cleared again, the same call logs the email and id.
        System.clearProperty(UdemyApplication.CHANNEL_SETTING);
        AnalyticsHelper.identifyUser("bob@example.com", new User(2L, "bob@example.com"));
        assertEquals("user_identify {\"email\":\"bob@example.com\",\"userId\":2}", ShadowLog.getLogsForTag("Apsalar").get(0).msg);
    }
}
