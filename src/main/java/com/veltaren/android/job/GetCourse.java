/*
 * Job that fetches one course synchronously when it runs and saves it with CourseModel.save, so
 * fields missing from the answer keep their stored values.
 */
package com.veltaren.android.job;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.CourseModel;

import javax.inject.Inject;

import retrofit.RetrofitError;

/**
 * Fetches one course from the server and stores it.
 */
public class GetCourse extends UdemyBaseJob {

    private final Long courseId;

    /**
     * transient keeps the injected clients out of the job's Java serialization, so only courseId
     * is part of its saved state.
     */
    @Inject transient UdemyAPI.UdemyAPIClient apiClient;
    @Inject transient CourseModel courseModel;

    public GetCourse(Long courseId) {
        super(true, Priority.SYNC);
        this.courseId = courseId;
    }

    @Override
    public void onAdded() {
        // nothing to prepare: the course is fetched when the job runs
    }

    @Override
    public void onRun() throws Throwable {
        // A failed request throws here, and shouldReRunOnThrowable then decides whether the job
        // runs again.
        courseModel.save(apiClient.getCourse(courseId));
    }

    @Override
    protected void onCancel() {
        // nothing was changed before the course arrives
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // only a lost connection is worth another try
        return throwable instanceof RetrofitError && ((RetrofitError) throwable).isNetworkError();
    }
}
