/*
 * Queues background jobs on a single JobManager for the app. Every job passed to addJob goes to
 * that manager, which hands each job to the injector here so its fields are filled from the
 * application's object graph.
 */
package com.veltaren.android.job;

import android.content.Context;

import com.path.android.jobqueue.BaseJob;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.di.DependencyInjector;
import com.veltaren.android.UdemyApplication;

/**
 * The app's job queue; each job is injected from the ObjectGraph before it runs.
 */
public class JobExecuter {

    private final JobManager jobManager;

    public JobExecuter(Context context) {
        jobManager = new JobManager(context, new Configuration.Builder(context).injector(new DependencyInjector() {
            @Override
            public void inject(BaseJob job) {
                // The object graph is looked up on every call, so it must exist before the first
                // job is injected.
                UdemyApplication.getObjectGraph().inject(job);
            }
        }).build());
    }

    public void addJob(Job job) {
        // Returns without waiting for the job, which the manager runs later on its own threads.
        jobManager.addJob(job);
    }
}
