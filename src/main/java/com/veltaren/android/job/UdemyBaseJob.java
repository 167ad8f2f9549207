/*
 * Base for the app's jobs. Its constructors turn a Priority and an optional group into the queue's
 * Params, and it has a check that a failure was an HTTP 405 response.
 */
package com.veltaren.android.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import retrofit.RetrofitError;

public abstract class UdemyBaseJob extends Job {

    protected UdemyBaseJob(boolean persistent, Priority priority) {
        // A null group puts the job in no group, so it is not ordered against other jobs.
        this(persistent, null, priority);
    }

    protected UdemyBaseJob(boolean persistent, Priority priority, int groupId) {
        // The number itself becomes the group name, so 42 becomes "42".
        this(persistent, String.valueOf(groupId), priority);
    }

    /**
     * Jobs of one group run one at a time, in the order they were added.
     */
    protected UdemyBaseJob(boolean persistent, String group, Priority priority) {
        // Only Priority.value reaches the queue, so the relative order of priorities depends on
        // those integers.
        super(new Params(priority.value).setPersistent(persistent).groupBy(group));
    }

    /**
     * True for an HTTP 405 answer, which the server gives to calls the user is not allowed to make.
     */
    protected boolean isNotAuth405Exception(Throwable throwable) {
        // A failure without a response, such as a network error, returns false. So does any status
        // other than 405, for example 500.
        return throwable instanceof RetrofitError && ((RetrofitError) throwable).getResponse() != null
                && ((RetrofitError) throwable).getResponse().getStatus() == 405;
    }
}
