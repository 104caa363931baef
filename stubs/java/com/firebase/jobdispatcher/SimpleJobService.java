// Stand-in for com.firebase:firebase-jobdispatcher (not served; a working replacement): a job service
// whose work, onRunJob, runs on a background thread. It is a real android.app.job.JobService, so
// the subclass is declared in the manifest as a service with the BIND_JOB_SERVICE permission, and
// JobScheduler starts it for the jobs GooglePlayDriver schedules.
package com.firebase.jobdispatcher;

import android.app.job.JobService;

public abstract class SimpleJobService extends JobService {

    /** The job is finished and done. */
    public static final int RESULT_SUCCESS = 0;

    /** The job is finished but asks to run again later, after the back-off of its RetryStrategy. */
    public static final int RESULT_FAIL_RETRY = 1;

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new Invocation(params));
    }

    /**
     * Starts onRunJob on a background thread and returns true; the job is finished when onRunJob
     * returns. A subclass may return false instead of calling this to finish the job at once.
     */
    public boolean onStartJob(final JobParameters job) {
        final android.app.job.JobParameters params = ((Invocation) job).params;
        // Each job gets its own thread here; the library runs onRunJob in an AsyncTask.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = onRunJob(job);
                jobFinished(params, result == RESULT_FAIL_RETRY);
            }
        }, "SimpleJobService-" + job.getTag()).start();
        return true;
    }

    /** The system stopped the job early; a running onRunJob is let finish, and no retry is asked for. */
    @Override
    public boolean onStopJob(android.app.job.JobParameters params) {
        return false;
    }

    /** Runs on a background thread; returns RESULT_SUCCESS when done, RESULT_FAIL_RETRY to run again later. */
    public abstract int onRunJob(JobParameters job);

    private static final class Invocation implements JobParameters {

        private final android.app.job.JobParameters params;

        Invocation(android.app.job.JobParameters params) {
            this.params = params;
        }

        @Override
        public String getTag() {
            return params.getExtras().getString(GooglePlayDriver.EXTRA_TAG);
        }
    }
}
