/*
 * Base class for jobs that keep their work in onSafeRun. onRun only forwards to onSafeRun.
 * Database work passed to runSyncDbBlock is wrapped in CourseModel's transaction, so a subclass
 * can group several writes into one block.
 */
package com.veltaren.android.job;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.dao.CourseModel;

/**
 * A job whose work runs in {@link #onSafeRun()}, with database blocks that each run in one
 * transaction.
 */
public abstract class LifecycleBoundJob extends UdemyBaseJob {

    protected LifecycleBoundJob(boolean persistent, String group, Priority priority) {
        super(persistent, group, priority);
    }

    protected LifecycleBoundJob(boolean persistent, String group, Priority priority, int groupId) {
        // The id is appended to the name, so group "sync" with id 3 becomes "sync3", and only jobs
        // with the same name and id are ordered one after another.
        super(persistent, group + groupId, priority);
    }

    @Override
    public void onRun() throws Throwable {
        onSafeRun();
    }

    protected abstract void onSafeRun();

    protected void runSyncDbBlock(Runnable block) {
        // CourseModel is fetched from the graph on each call, and the block runs on the calling
        // thread inside its runInTransaction.
        UdemyApplication.getObjectGraph().get(CourseModel.class).runInTransaction(block);
    }
}
