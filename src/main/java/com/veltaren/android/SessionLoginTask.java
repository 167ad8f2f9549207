/*
 * Checks a stored session on a background thread and routes onward from the splash screen.
 * doInBackground asks the server for the current user with whatever bearer token the request
 * interceptor holds. onPostExecute, on the main thread, either finishes the login or wipes the
 * stored session and opens login. completeLogin is shared with LoginActivity, so both paths end
 * with the same storage, analytics, fraud check and move to HomeActivity.
 */
package com.veltaren.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.AnalyticsHelper;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;
import com.veltaren.android.job.GetFraudUserJob;
import com.veltaren.android.job.JobExecuter;

import javax.inject.Inject;

/**
 * Asks the server for the user of the stored bearer token: accepted, the user is logged in;
 * refused, the stored session is cleared and login is shown.
 */
public class SessionLoginTask extends AsyncTask<Void, Void, User> {

    final SplashStartupRunnable runnable;
    final SplashActivity activity;

    @Inject UdemyAPI.UdemyAPIClient apiClient;

    public SessionLoginTask(SplashStartupRunnable runnable, SplashActivity activity) {
        this.runnable = runnable;
        this.activity = activity;
        UdemyApplication.getObjectGraph().inject(this);
    }

    @Override
    protected User doInBackground(Void... params) {
        try {
            return apiClient.getMe();
        } catch (Throwable t) {
            L.e(t);
            return null;
        }
    }

    @Override
    protected void onPostExecute(User user) {
        if (user != null) {
            completeLogin(activity, user);
        } else {
            // These are the same three keys a login writes; removing LOGGED_IN_USER_ID makes
            // UdemyApplication.getUser return null.
            for (String key : new String[]{Constants.BEARER_TOKEN, Constants.UDEMY_LOGGED_USER_EMAIL, Constants.LOGGED_IN_USER_ID}) {
                activity.application.removeFromSharedPref(key);
            }
            UdemyAPIConstants.bearerToken = null;
            activity.application.mLoggedUserEmail = null;
            SplashActivity.showLogin(activity);
        }
    }

    /**
     * The steps after every login: stores the user, reports it, checks it for fraud and opens
     * the home screen.
     */
    public static void completeLogin(Activity activity, User user) {
        UdemyApplication application = (UdemyApplication) activity.getApplication();
        // commit writes synchronously, so the id is stored before the screen switch;
        // UdemyApplication.getUser depends on this key.
        application.getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE).edit().putLong(Constants.LOGGED_IN_USER_ID, user.getId()).commit();
        AnalyticsHelper.identifyUser(application.mLoggedUserEmail, user);
        UdemyApplication.getObjectGraph().get(JobExecuter.class).addJob(new GetFraudUserJob(user.getId()));
        activity.startActivity(new Intent(activity, HomeActivity.class));
        // Finishing the caller keeps Back from returning to the splash or login screen.
        activity.finish();
    }
}
