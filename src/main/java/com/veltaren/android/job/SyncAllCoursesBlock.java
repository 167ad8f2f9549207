/*
 * Replaces the stored set of the user's courses with a full list. It first deletes the courses
 * missing from the list, then saves every listed course through SyncFirstPageBlock.
 */
package com.veltaren.android.job;

import com.veltaren.android.dao.model.Course;

import java.util.List;

/**
 * Stores the whole list of the user's courses and drops the stored ones that are not in it.
 */
public class SyncAllCoursesBlock implements Runnable {

    final UpdateMyCourses job;
    final List<Course> courses;

    public SyncAllCoursesBlock(UpdateMyCourses job, List<Course> courses) {
        this.job = job;
        this.courses = courses;
    }

    @Override
    public void run() {
        // Deletion comes before saving, so courses that are in the list are saved again and are
        // not lost.
        job.courseModel.deleteMyCoursesExcept(courses);
        // The save runs inline within this run(), so when the block is given to runSyncDbBlock,
        // both steps share one transaction.
        new SyncFirstPageBlock(job, courses).run();
    }
}
