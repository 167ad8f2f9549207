/*
 * Shows the titles of the stored my-courses in a list and refreshes them while the screen is in
 * front. Each resume first redraws from the database, then queues UpdateMyCourses. Every
 * MyCoursesUpdatedEvent on the EventBus redraws again, and MyCoursesZeroStateEvent reveals the
 * empty view. Events arrive only between onResume and onPause, so anything posted while paused is
 * picked up by the reload at the next resume.
 */
package com.veltaren.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.event.MyCoursesUpdatedEvent;
import com.veltaren.android.event.MyCoursesZeroStateEvent;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.UpdateMyCourses;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;

/**
 * Lists the titles of the user's courses and brings them up to date while shown.
 */
public class HomeActivity extends Activity {

    @Inject CourseModel courseModel;
    @Inject EventBus eventBus;
    @Inject JobExecuter jobExecuter;

    private ArrayAdapter<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        UdemyApplication.getObjectGraph().inject(this);
        titles = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.my_courses)).setAdapter(titles);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering before the job is queued means an update that finishes quickly cannot post
        // its event before this screen listens.
        eventBus.register(this);
        reload();
        jobExecuter.addJob(new UpdateMyCourses());
    }

    @Override
    protected void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    public void onEventMainThread(MyCoursesUpdatedEvent event) {
        reload();
    }

    public void onEventMainThread(MyCoursesZeroStateEvent event) {
        // Nothing in this class hides the empty view again, so once shown it stays visible.
        findViewById(R.id.my_courses_empty).setVisibility(View.VISIBLE);
    }

    private void reload() {
        titles.clear();
        for (Course course : courseModel.loadMyCourses()) {
            titles.add(course.getTitle());
        }
    }
}
