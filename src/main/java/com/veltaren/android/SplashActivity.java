/*
 * Launcher screen that records whether a deeplink opened it, queues SetupVisitJob and posts
 * SplashStartupRunnable after a time-out chosen by the launch kind. The public application and
 * launchedFromDeeplink fields and isVisible are there for the code it hands off to;
 * SessionLoginTask, for example, uses application to clear the session. The static helpers start
 * the next screen and finish the caller.
 */
package com.veltaren.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.veltaren.android.helper.Constants;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.SetupVisitJob;

import javax.inject.Inject;

/**
 * The launcher: shows the splash, starts a new visit and, after the time-out, lets
 * SplashStartupRunnable route the user.
 */
public class SplashActivity extends Activity {

    public UdemyApplication application;
    public boolean launchedFromDeeplink;

    @Inject JobExecuter jobExecuter;

    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        application = (UdemyApplication) getApplication();
        UdemyApplication.getObjectGraph().inject(this);
        Uri deeplink = getIntent().getData();
        launchedFromDeeplink = deeplink != null;
        if (launchedFromDeeplink) {
            // parseBoolean gives true only for "true" in any letter case; a missing parameter,
            // which is null, or any other text stores false.
            application.getSharedPreferences(Constants.USER_INFO_PREF_STR, MODE_PRIVATE).edit().putBoolean(Constants.DL_NEEDS_LOGGED_IN_USER,
                    Boolean.parseBoolean(deeplink.getQueryParameter(Constants.NOTIFICATION_NEEDS_LOGGED_IN_USER_KEY))).commit();
        }
        jobExecuter.addJob(new SetupVisitJob());
        // The Handler is created on the main thread here, so the runnable runs there after the
        // delay.
        new Handler().postDelayed(new SplashStartupRunnable(this),
                launchedFromDeeplink ? Constants.SPLASH_SCREEN_TIME_OUT_DEEPLINK : Constants.SPLASH_SCREEN_TIME_OUT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    public boolean isVisible() {
        // True only between onResume and onPause, and only while finish has not been called.
        return resumed && !isFinishing();
    }

    public static void proceedAsGuest(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    public static void showLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
