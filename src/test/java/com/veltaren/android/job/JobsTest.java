/*
 * Runs the real jobs on the app's queue against the stub server and watches the course events they
 * post. UpdateMyCourses must store every page with a distinct sort order and fetch the stored
 * offline-ready courses. A user with no courses posts only the zero state, and with no token
 * nothing is posted. A 405 stops retries. The fraud check sets whether the user may buy.
 * SetupVisitJob stores the visit and sends the UTM values only once.
 */
package com.veltaren.android.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.veltaren.android.AppTestSupport;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.event.MyCoursesUpdatedEvent;
import com.veltaren.android.event.MyCoursesZeroStateEvent;
import com.veltaren.android.helper.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class JobsTest extends AppTestSupport {

    public static class Events {
        /**
         * Events come from job threads while the test thread reads them, hence the synchronized
         * list.
         */
        public final List<Object> posted = Collections.synchronizedList(new ArrayList<>());

        public void onEvent(MyCoursesUpdatedEvent event) {
            posted.add(event);
        }

        public void onEvent(MyCoursesZeroStateEvent event) {
            posted.add(event);
        }
    }

    private final Events events = new Events();
    private CourseModel courseModel;
    private SharedPreferences prefs;

    @Before
    public void listen() {
        // A throwaway job is injected only to get the eventBus and courseModel that injection
        // provides to jobs.
        UpdateMyCourses injected = UdemyApplication.getObjectGraph().inject(new UpdateMyCourses());
        injected.eventBus.register(events);
        courseModel = injected.courseModel;
        prefs = app.getSharedPreferences(Constants.USER_INFO_PREF_STR, 0);
    }

    /**
     * A fixed wait of 1.5 s, used where a test checks that nothing more happens, which waitFor
     * cannot express.
     */
    private static void settle() {
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void updateMyCoursesStoresEveryPageAndFetchesOfflineReadyCourses() {
        UdemyAPIConstants.bearerToken = "token-bob";
        // Course ids 1 and 2 are stored as offline-ready, for the job to fetch.
        prefs.edit().putStringSet(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS, new HashSet<>(Arrays.asList("1", "2"))).commit();
        jobExecuter().addJob(new UpdateMyCourses(true));
        // The job posts three events, and course 2 is also checked because its fetch may land
        // after them.
        waitFor(() -> events.posted.size() == 3 && courseModel.load(2) != null);

        // 150 courses come in across all the pages.
        assertEquals(150, courseModel.loadMyCourses().size());
        // Course 1000 comes first with sort order 0, and 1120 sorts ahead of 1119. Every one of
        // the 150 sort orders is distinct.
        assertEquals(Integer.valueOf(0), courseModel.load(1000).getSortOrder());
        assertEquals(Integer.valueOf(120), courseModel.load(1120).getSortOrder());
        assertEquals(Integer.valueOf(119), courseModel.load(1119).getSortOrder());
        assertEquals(150, courseModel.loadMyCourses().stream().map(Course::getSortOrder).distinct().count());
        MyCoursesUpdatedEvent first = (MyCoursesUpdatedEvent) events.posted.stream()
                .filter(e -> ((MyCoursesUpdatedEvent) e).isMorePagesFetched()).findFirst().get();
        // The first event that reports more pages counts the 80 courses of the first page.
        assertEquals(80, first.getCourseCount());
        // A later event counts all 150.
        assertTrue(events.posted.stream().anyMatch(e -> ((MyCoursesUpdatedEvent) e).getCourseCount() == 150));
        assertEquals("Java for Beginners", courseModel.load(1).getTitle());
        // Offline-ready course 1 is stored with its title but is not marked as the user's.
        assertFalse(courseModel.load(1).isMyCourse());
        // Once fetched, the offline-ready ids are removed from preferences.
        assertFalse(prefs.contains(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS));

        // A plain UpdateMyCourses right after adds no events within the wait.
        jobExecuter().addJob(new UpdateMyCourses());
        settle();
        assertEquals(3, events.posted.size());
        // The two-flag constructor runs again and posts three more events, six in total.
        jobExecuter().addJob(new UpdateMyCourses(true, false));
        waitFor(() -> events.posted.size() == 6);
    }

    @Test
    public void updateMyCoursesPostsOnlyTheZeroStateForNoCoursesAndNothingWithoutToken() {
        // With no bearer token set, nothing is posted.
        jobExecuter().addJob(new UpdateMyCourses());
        settle();
        assertTrue(events.posted.isEmpty());

        // This user's stub account has no courses, so only the zero-state event arrives.
        UdemyAPIConstants.bearerToken = "token-cy";
        jobExecuter().addJob(new UpdateMyCourses());
        waitFor(() -> !events.posted.isEmpty());
        // The extra wait shows that no update event follows the zero state.
        settle();
        assertEquals(1, events.posted.size());
        assertTrue(events.posted.get(0) instanceof MyCoursesZeroStateEvent);
    }

    @Test
    public void jobsAreNotRetriedAfterA405() {
        // Two HTTP errors that differ only in status, 405 and 500.
        Response notAllowed = new Response("http://127.0.0.1/", 405, "Method Not Allowed", Collections.emptyList(), null);
        Response serverError = new Response("http://127.0.0.1/", 500, "Server Error", Collections.emptyList(), null);
        // A 405 stops retries for both job types, while a 500 is retried.
        assertFalse(new UpdateMyCourses().shouldReRunOnThrowable(RetrofitError.httpError("http://127.0.0.1/", notAllowed, null, null)));
        assertTrue(new UpdateMyCourses().shouldReRunOnThrowable(RetrofitError.httpError("http://127.0.0.1/", serverError, null, null)));
        assertFalse(new GetFraudUserJob(1L).shouldReRunOnThrowable(RetrofitError.httpError("http://127.0.0.1/", notAllowed, null, null)));
    }

    @Test
    public void fraudCheckClearsBuyingForAFlaggedUserAndAllowsItOn404() {
        UdemyAPIConstants.bearerToken = "token-cy";
        // Buying starts as allowed, so the first wait sees the flagged user's result clear it.
        prefs.edit().putBoolean(Constants.LOGGED_IN_USER_CAN_BUY_COURSES, true).commit();
        jobExecuter().addJob(new GetFraudUserJob(3L));
        waitFor(() -> !prefs.getBoolean(Constants.LOGGED_IN_USER_CAN_BUY_COURSES, true));

        // User 1's check sets buying back to allowed.
        jobExecuter().addJob(new GetFraudUserJob(1L));
        waitFor(() -> prefs.getBoolean(Constants.LOGGED_IN_USER_CAN_BUY_COURSES, false));
    }

    @Test
    public void setupVisitSendsTheStoredUtmValuesOnceAndStoresTheVisit() {
        // Stored UTM values and a visitor token that the visit request should carry.
        app.addToSharedPref(Constants.UTM_SOURCE, "newsletter");
        app.addToSharedPref(Constants.UTM_MEDIUM, "email");
        UdemyAPIRequestInterceptor.visitorToken = "visitor-7";
        jobExecuter().addJob(new SetupVisitJob());
        // The job is done once it stores the visit token.
        waitFor(() -> app.getStringFromSharedPref(Constants.VISIT_TOKEN_KEY) != null);

        Map<String, String> sent = server.visitRequests().get(0);
        assertEquals("newsletter", sent.get(Constants.UTM_SOURCE));
        assertEquals("email", sent.get(Constants.UTM_MEDIUM));
        // The stored visit token matches the interceptor's static, and the refresh time matches
        // the interceptor's static time.
        assertEquals(UdemyAPIRequestInterceptor.visitToken, app.getStringFromSharedPref(Constants.VISIT_TOKEN_KEY));
        assertEquals("visitor-7", app.getStringFromSharedPref(Constants.VISITOR_TOKEN_KEY));
        // The country stored here comes from the stub's answer.
        assertEquals("TR", app.getStringFromSharedPref(Constants.USER_COUNTRY_KEY));
        assertEquals(UdemyAPIRequestInterceptor.visitLastRefreshTime, SetupVisitJob.getVisitRefreshTimer(app));
        // The UTM values are removed once sent.
        assertNull(app.getStringFromSharedPref(Constants.UTM_SOURCE));

        jobExecuter().addJob(new SetupVisitJob());
        // A second visit goes out with no UTM fields at all.
        waitFor(() -> server.visitRequests().size() == 2);
        assertTrue(server.visitRequests().get(1).isEmpty());
    }
}
