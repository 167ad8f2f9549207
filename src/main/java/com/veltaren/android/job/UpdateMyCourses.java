/*
 * Syncs the signed-in user's course list from the API into CourseModel. onSafeRun acts only with a
 * bearer token, and only when the timeout for KEY_PREFIX has passed or forceRefresh is set. It
 * fetches the first 50-item page of active and of archived courses, assigns sort orders and writes
 * them through a sync DB block. When the reported counts exceed that first page, CoursePageLoader
 * tasks fetch the remaining pages on a four-thread pool; each adds to the shared loadedCourses
 * list under its lock and posts a progress event. After the first write, OfflineReadyRunner queues
 * a GetCourse job for each course id left in preferences.
 */
package com.veltaren.android.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.UdemyAPI20;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.dao.model.MyCoursesRequest20;
import com.veltaren.android.event.MyCoursesUpdatedEvent;
import com.veltaren.android.event.MyCoursesZeroStateEvent;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;
import com.veltaren.android.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class UpdateMyCourses extends LifecycleBoundJob {

    public static final transient String KEY_PREFIX = "timeout_mycourses";

    @Inject transient UdemyAPI.UdemyAPIClient apiClient;
    @Inject transient UdemyAPI20.UdemyAPI20Client apiClient20;
    @Inject public transient CourseModel courseModel;
    @Inject transient EventBus eventBus;
    @Inject transient JobExecuter jobExecuter;
    @Inject transient UdemyApplication application;

    /**
     * Transient, so neither value survives persisting the job; a restored job makes loadedCourses
     * anew when it runs. Only the (boolean, boolean) constructor sets forceRefresh.
     */
    private transient boolean forceRefresh = false;
    private transient List<Course> loadedCourses = new ArrayList<>();
    /**
     * Mirrors the priority given to super: SYNC for a persistent job, USER_FACING otherwise.
     */
    private final Priority priority;

    public UpdateMyCourses(boolean persistent) {
        super(persistent, "c", persistent ? Priority.SYNC : Priority.USER_FACING);
        priority = persistent ? Priority.SYNC : Priority.USER_FACING;
    }

    public UpdateMyCourses(boolean persistent, int groupId) {
        super(persistent, "c", persistent ? Priority.SYNC : Priority.USER_FACING, groupId);
        priority = persistent ? Priority.SYNC : Priority.USER_FACING;
    }


    public UpdateMyCourses() {
        this(false);
    }

    /**
     * forceRefresh lets onSafeRun skip the timeout check, but a bearer token is still required.
     */
    public UpdateMyCourses(boolean forceRefresh, boolean persistent) {
        this(persistent);
        this.forceRefresh = forceRefresh;
    }

    public UpdateMyCourses(int groupId) {
        this(false, groupId);
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onSafeRun() {
        boolean fetchSucceeded = false;
        int courseCount = -1;
        try {
            long now = System.nanoTime();
            if (!StringUtils.isBlank(UdemyAPIConstants.bearerToken) && ((Utils.isJobTimeoutReached(KEY_PREFIX, 1) || forceRefresh))) {
                MyCoursesRequest20 myCoursesRequest20 = apiClient20.getMyCourses(1, 50);
                MyCoursesRequest20 myArchivedCoursesRequest20 = apiClient20.getMyArchivedCourses(1, 50);

                int courseSize = 0;
                // Counts are capped at 300 active and 100 archived, which bounds how many pages
                // are fetched. For example, 420 active and 30 archived give a totalSize of 330.
                if(myCoursesRequest20.getCount() > 300) {
                    courseSize = 300;
                }  else {
                    courseSize = myCoursesRequest20.getCount();
                }

                int archivedCourseSize = 0;
                if(myArchivedCoursesRequest20.getCount() > 100) {
                    archivedCourseSize = 100;
                } else {
                    archivedCourseSize = myArchivedCoursesRequest20.getCount();
                }

                int totalSize = courseSize + archivedCourseSize;
                L.d("totalSize: " + totalSize);

                List<Course> combinedClasses = myCoursesRequest20.getResults();
                int activeOnFirstPage = combinedClasses.size();
                // Archived results are appended after active ones. Active sort orders run from 0,
                // archived ones from courseSize, after every active course.
                combinedClasses.addAll(myArchivedCoursesRequest20.getResults());
                int countPage = 0;
                for (Course course : combinedClasses) {
                    // Trace with courseSize 120 and 50 active results: active items get 0 to 49,
                    // and the first archived item, at index 50, gets 120 + 50 - 50 = 120.
                    course.setSortOrder(countPage < activeOnFirstPage ? countPage : courseSize + countPage - activeOnFirstPage);
                    countPage++;
                }

                courseCount = combinedClasses.size();
                // The zero state is chosen only when both counts are zero. In that case nothing is
                // written and no MyCoursesUpdatedEvent is posted.
                if (courseSize == 0 && archivedCourseSize == 0) {
                    eventBus.post(new MyCoursesZeroStateEvent());
                } else {

                    long timeAfterCall = System.nanoTime();
                    L.d("PERF api call took %.4f ms", (timeAfterCall - now) / 1000000.0);

                    // With totalSize 330 and 80 combined first-page results, more pages exist, so
                    // this branch runs. fetchSucceeded becomes true only here; the single-page
                    // branch posts its event with false.
                    if (totalSize > combinedClasses.size()) {
                        // Write first page to db
                        runSyncDbBlock(new SyncFirstPageBlock(this, combinedClasses));
                        if (loadedCourses == null) {
                            loadedCourses = new ArrayList<>();
                        }
                        loadedCourses.addAll(combinedClasses);
                        fetchSucceeded = true;
                        // fetch the remaining pages in parallel
                        loopMyCourses(courseSize, archivedCourseSize, totalSize);

                    } else {
                        runSyncDbBlock(new SyncAllCoursesBlock(this, combinedClasses));
                    }
                    L.d("PERF writing to disk took %.4f ms", (System.nanoTime() - timeAfterCall) / 1000000.0);
                    // loopMyCourses returns as soon as it has submitted its tasks, so this event's
                    // count covers only the first pages.
                    eventBus.post(new MyCoursesUpdatedEvent(true, fetchSucceeded, courseCount));
                    // Run getCourse for offline ready classes
                    Thread offlineThread = new Thread(new OfflineReadyRunner());
                    // Runs on its own thread, separate from the job thread and the page pool.
                    offlineThread.start();
                }
            }
        } catch (Throwable t) {
            L.e(t);
            // The failure event is skipped for throwables that isNotAuth405Exception matches.
            if (!isNotAuth405Exception(t)) {
                eventBus.post(new MyCoursesUpdatedEvent(false, fetchSucceeded, courseCount));
            }
        }
    }

    class OfflineReadyRunner implements Runnable {

        private OfflineReadyRunner() {
        }

        @Override
        public void run() {
            SharedPreferences sharedPreferences = application.getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
            try {
                if (sharedPreferences.contains(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS)) {
                    Set<String> courseIds = sharedPreferences.getStringSet(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS, null);
                    if (courseIds != null && courseIds.size() > 0) {
                        Iterator<String> idsIterator = courseIds.iterator();
                        while (idsIterator.hasNext()) {
                            String courseId = idsIterator.next();
                            jobExecuter.addJob(new GetCourse(Long.valueOf(courseId)));
                            idsIterator.remove();
                        }
                        if (courseIds.size() > 0) {
                            sharedPreferences.edit().putStringSet(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS, courseIds).commit();
                        } else {
                            sharedPreferences.edit().remove(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS).commit();
                        }
                    } else {
                        sharedPreferences.edit().remove(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS).commit();
                    }
                }
            } catch (Throwable t) {
                L.e(t);
                sharedPreferences.edit().remove(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS).commit();
            }
        }
    }

    /**
     * Active pages start at 2 with startIdx at 50 and advance by 50 while startIdx < courseSize,
     * up to the page limit. courseSize 120 yields pages 2 and 3. Archived pages use the same
     * stepping, with sortOffset set to courseSize.
     */
    public void loopMyCourses(long courseSize, long archivedCourseSize, int totalSize) {
        // A new pool is made on each call and is not awaited, so this method returns while pages
        // are still loading.
        ExecutorService executorService = Executors.newFixedThreadPool(4);

        for (int i = 2,startIdx = 50; startIdx < courseSize && i <= Constants.MY_COURSES_PAGE_LIMIT ; startIdx += 50, i++) {
            CoursePageLoader pageLoader = new CoursePageLoader(i, false, totalSize);
            executorService.submit(pageLoader);
        }

        for (int i = 2,startIdx = 50; startIdx < archivedCourseSize && i <= Constants.MY_ARCHIVED_COURSES_PAGE_LIMIT ; startIdx += 50, i++) {
            CoursePageLoader pageLoader = new CoursePageLoader(i, true, totalSize);
            pageLoader.sortOffset = (int) courseSize;
            executorService.submit(pageLoader);
        }

        // submitted pages still run; the pool's threads end afterwards
        executorService.shutdown();
    }


    public class CoursePageLoader implements Runnable {
        int pageNumber;
        private CoursePageLoader(int pageNumber, boolean archived, int totalSize) {
            this.pageNumber = pageNumber;
            this.archived = archived;
            this.totalSize = totalSize;
        }
        boolean archived = false;
        int totalSize = 0;
        /**
         * Stays 0 for active pages. For archived pages it is set to the active count before
         * submission; with courseSize 120, archived page 2 starts at 120 + 50 = 170.
         */
        int sortOffset = 0;

        public UpdateMyCourses getJob() {
            return UpdateMyCourses.this;
        }

        @Override
        public void run() {
            try{
                MyCoursesRequest20 courses20;
                if(archived) {
                    courses20 = apiClient20.getMyArchivedCourses(pageNumber, 50);
                } else {
                    courses20 = apiClient20.getMyCourses(pageNumber, 50);
                }
                List<Course> classes = courses20.getResults();
                // Sort order continues from the page's absolute offset; page 3 starts at 100.
                // Archived pages add sortOffset, the active course count.
                int countPage = sortOffset + (pageNumber - 1) * 50;
                for (Course course : classes) {
                    course.setSortOrder(countPage);
                    countPage++;
                }

                if (classes != null) {
                    // The lock on loadedCourses makes the append, DB write and event from each
                    // pool thread happen one at a time. Each event's count therefore covers the
                    // pages appended so far.
                    synchronized (loadedCourses) {
                        loadedCourses.addAll(classes);
                        runSyncDbBlock(new SyncPageBlock(this, classes));
                        eventBus.post(new MyCoursesUpdatedEvent(true, false, loadedCourses.size()));
                    }
                }
            }catch (Throwable t) {
                // A failed page is only caught here: no failure event is posted and the other
                // pages continue.
                L.e(t);
            }
        }
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Reruns on a throwable unless isNotAuth405Exception matches it.
        return !isNotAuth405Exception(throwable);
    }

}
