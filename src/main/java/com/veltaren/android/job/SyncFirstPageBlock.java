/*
 * Saves each course in the list as one of the user's courses through the job's courseModel. It
 * deletes nothing, so stored courses that are not in the list stay.
 */
package com.veltaren.android.job;

import com.veltaren.android.dao.model.Course;

import java.util.List;

/**
 * Stores the first pages of active and archived courses as the user's courses.
 */
public class SyncFirstPageBlock implements Runnable {

    final UpdateMyCourses job;
    final List<Course> courses;

    public SyncFirstPageBlock(UpdateMyCourses job, List<Course> courses) {
        this.job = job;
        this.courses = courses;
    }

    @Override
    public void run() {
        for (Course course : courses) {
            // Saves one course at a time, in list order. An empty list writes nothing.
            job.courseModel.saveMyCourse(course);
        }
    }
}
