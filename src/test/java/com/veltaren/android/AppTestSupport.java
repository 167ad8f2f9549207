/*
 * Base for the app tests. Each test gets a fresh stub API server, the app is pointed at it through
 * a system property, and the static tokens are cleared. waitFor advances the main looper while
 * background threads work. launch and next follow the activities the app starts, from the launcher
 * through the splash onward.
 */
package com.veltaren.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.stubs.ApiServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app in Robolectric against the stubs API server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected ApiServer server;
    protected UdemyApplication app;

    @Before
    public void startServer() {
        // The app is pointed at server.url() below, not at any address built from the number
        // passed here.
        server = new ApiServer(0);
        server.start();
        // stopServer clears this again, so a later test never sees an address from an earlier one.
        System.setProperty(UdemyApplication.API_URL_SETTING, server.url());
        app = (UdemyApplication) RuntimeEnvironment.getApplication();
        // These are static and survive between tests in one JVM, so each test starts with no token
        // and no visit.
        UdemyAPIConstants.bearerToken = null;
        UdemyAPIRequestInterceptor.visitToken = null;
        UdemyAPIRequestInterceptor.visitorToken = null;
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(UdemyApplication.API_URL_SETTING);
    }

    /**
     * Runs the main looper, with its clock, until the condition holds; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // 500 rounds of 20 ms real sleep make about ten seconds. Each round also moves the looper
        // clock 50 ms, so delayed main-thread work fires.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep gives background threads, such as the job queue's, time to make
                // progress between looper steps.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the loop, so one reached in the last round
        // still passes.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * Starts the manifest's launcher activity, lets the splash run and starts the screen it opens.
     */
    public static Activity launch(Intent intent) {
        // The caller's intent keeps its action and data but is pointed at the launcher activity
        // found from the package manager.
        Activity splash = start(intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()).getComponent()));
        return next(splash);
    }

    public static Activity launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Waits for the activity to open another screen, and starts that one.
     */
    public static Activity next(Activity from) {
        // peek leaves the intent queued so getNextStartedActivity below can take it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return start(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            // The class is loaded by name from the intent's component, so any activity the app
            // starts can be built.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup drives the activity through create, start, postCreate, resume and visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The executer from the app's own object graph, so tests queue jobs exactly as the app does.
     */
    protected JobExecuter jobExecuter() {
        return UdemyApplication.getObjectGraph().get(JobExecuter.class);
    }
}
