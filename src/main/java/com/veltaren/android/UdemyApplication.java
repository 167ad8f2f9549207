/*
 * Holds the process-wide state. onCreate publishes the instance and builds the Dagger graph that
 * every activity, job and task injects from. It then restores the visitor token and visit timer
 * into the request interceptor's static fields, so requests built later send them. The preference
 * helpers commit synchronously, and getUser rebuilds the logged-in user from the keys that the
 * login code writes.
 */
package com.veltaren.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;
import com.veltaren.android.job.SetupVisitJob;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.json.JSONObject;

import dagger.ObjectGraph;

/**
 * The app's start: builds the ObjectGraph and keeps the "UserInfo" preferences. The API base URL
 * and this build's channel are the system properties {@link #API_URL_SETTING} and
 * {@link #CHANNEL_SETTING}.
 */
public class UdemyApplication extends Application {

    public static final String API_URL_SETTING = "veltaren.api.url";
    public static final String CHANNEL_SETTING = "veltaren.channel";

    private static UdemyApplication instance;
    private static ObjectGraph objectGraph;

    /**
     * The logged-in user's email, kept in memory: LoginActivity sets it, SessionLoginTask clears
     * it and completeLogin reads it.
     */
    public String mLoggedUserEmail;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The graph must exist before anything calls getObjectGraph; Application.onCreate runs
        // before any activity is created, so activity injection finds it.
        objectGraph = ObjectGraph.create(new UdemyModule(this));
        // the visitor and the visit timer outlive a restart
        UdemyAPIRequestInterceptor.visitorToken = getStringFromSharedPref(Constants.VISITOR_TOKEN_KEY);
        UdemyAPIRequestInterceptor.visitLastRefreshTime = SetupVisitJob.getVisitRefreshTimer(this);
    }

    public static UdemyApplication getInstance() {
        return instance;
    }

    public static ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    private SharedPreferences getUserInfo() {
        return getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
    }

    public String getStringFromSharedPref(String key) {
        return getUserInfo().getString(key, null);
    }

    public void addToSharedPref(String key, String value) {
        // commit blocks until the value is written, so a read right after sees it.
        getUserInfo().edit().putString(key, value).commit();
    }

    public void removeFromSharedPref(String key) {
        getUserInfo().edit().remove(key).commit();
    }

    /**
     * This build's channel, one of Constants.BM_CHANNEL_*.
     */
    private static String getChannel() {
        // With the property unset the main-app channel is used, so isMainApp is true and isUfbApp
        // is false; a value matching neither constant makes both false.
        return System.getProperty(CHANNEL_SETTING, Constants.BM_CHANNEL_MAIN_APP);
    }

    public boolean isMainApp() {
        return Constants.BM_CHANNEL_MAIN_APP.equals(getChannel());
    }

    public boolean isUfbApp() {
        return Constants.BM_CHANNEL_UFB_APP.equals(getChannel());
    }

    /**
     * The user stored at login, or null when nobody is logged in.
     */
    public static User getUser(UdemyApplication application) {
        SharedPreferences prefs = application.getUserInfo();
        // getLong cannot tell a missing key from a stored 0, so the key's presence decides whether
        // a user exists; the email may still be null.
        if (!prefs.contains(Constants.LOGGED_IN_USER_ID)) {
            return null;
        }
        return new User(prefs.getLong(Constants.LOGGED_IN_USER_ID, 0), prefs.getString(Constants.UDEMY_LOGGED_USER_EMAIL, null));
    }

    public static void registerDevice(UdemyApplication application, String eventName, JSONObject deviceParams) {
        // The request runs synchronously on the caller's thread, and deviceParams travels as one
        // form field holding its JSON text.
        objectGraph.get(UdemyAPI.UdemyAPIClient.class).registerDevice(eventName, deviceParams.toString());
    }

    /**
     * The MAC and IP address of the first network interface that is up, has an IPv4 address and
     * is not the loopback.
     */
    public NetworkInfo getNetworkInfo() {
        NetworkInfo info = new NetworkInfo();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        info.ipAddress = address.getHostAddress();
                        byte[] mac = networkInterface.getHardwareAddress();
                        StringBuilder macAddress = new StringBuilder();
                        for (int i = 0; mac != null && i < mac.length; i++) {
                            // Each byte becomes two lowercase hex digits, negative bytes included,
                            // joined by colons: {0x02, (byte) 0xAB} gives "02:ab". A null hardware
                            // address leaves the MAC empty.
                            macAddress.append(i == 0 ? "" : ":").append(String.format("%02x", mac[i]));
                        }
                        info.macAddress = macAddress.toString();
                        // Returns at the first IPv4 address of the first interface that is up and
                        // not loopback; interfaces with only IPv6 addresses are passed over.
                        return info;
                    }
                }
            }
        } catch (Exception e) {
            // If the exception comes after the IP was set, the IP is kept and the MAC stays empty.
            L.e(e);
        }
        return info;
    }

    public static class NetworkInfo {
        /**
         * Both fields start as empty strings, so callers get "" rather than null when nothing is
         * found.
         */
        private String macAddress = "";
        private String ipAddress = "";

        public String getMacAddress() {
            return macAddress;
        }

        public String getIpAddress() {
            return ipAddress;
        }
    }
}
