/*
 * Decides, once the splash screen is up, where a launch goes. When a bearer token is stored, it
 * restores the token and user email into shared state and starts SessionLoginTask. With no token,
 * it clears both values and then either continues as a guest for a qualifying deeplink or shows
 * login.
 */
package com.veltaren.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.helper.Constants;

public class SplashStartupRunnable implements Runnable {

    final SplashActivity activity;

    public SplashStartupRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing if the splash screen is no longer visible, so a late run starts no login or
        // navigation.
        if (activity.isVisible()) {
            SharedPreferences sharedPreferences = UdemyApplication.getInstance().getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);

            if (sharedPreferences.contains(Constants.BEARER_TOKEN)) { // Check for user token
                UdemyAPIConstants.bearerToken = sharedPreferences.getString(Constants.BEARER_TOKEN, null);
                activity.application.mLoggedUserEmail = sharedPreferences.getString(Constants.UDEMY_LOGGED_USER_EMAIL,
                        null);
                // The task receives this runnable and the activity.
                SessionLoginTask sessionLoginTask = new SessionLoginTask(this, activity);
                sessionLoginTask.execute();
            } else {
                // Clearing both values means no token or email from earlier in memory outlives a
                // missing stored session.
                UdemyAPIConstants.bearerToken = null;
                activity.application.mLoggedUserEmail = null;
                // Without a stored session, only a deeplink that needs no login can go on as a guest
                if (activity.launchedFromDeeplink && !sharedPreferences.getBoolean(Constants.DL_NEEDS_LOGGED_IN_USER, false)
                        && !activity.application.isUfbApp()) {
                    SplashActivity.proceedAsGuest(activity);
                } else {
                    // Plain launches, deeplinks flagged as needing login and isUfbApp builds all
                    // go to login.
                    SplashActivity.showLogin(activity);
                }
            }
        }
    }
}
