/*
 * Saves a later page of courses the same way as the first page, reaching the courseModel through
 * the loader's job.
 */
package com.veltaren.android.job;

import com.veltaren.android.dao.model.Course;

import java.util.List;

/**
 * Stores one further page of the user's courses.
 */
public class SyncPageBlock implements Runnable {

    final UpdateMyCourses.CoursePageLoader loader;
    final List<Course> courses;

    public SyncPageBlock(UpdateMyCourses.CoursePageLoader loader, List<Course> courses) {
        this.loader = loader;
        this.courses = courses;
    }

    @Override
    public void run() {
        // A new first-page block is built over this page's list, so each course is saved but none
        // is deleted.
        new SyncFirstPageBlock(loader.getJob(), courses).run();
    }
}
