// Stand-in for com.firebase:firebase-jobdispatcher (not served; a working replacement): the driver. It
// needs no Google Play services: it turns each job into a JobInfo for Android's own JobScheduler
// (API 21+). The job id is the tag's hashCode, so a job with the same tag replaces the one before;
// the tag travels in the JobInfo extras for SimpleJobService.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

public final class GooglePlayDriver implements Driver {

    static final String EXTRA_TAG = "com.firebase.jobdispatcher.tag";

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public int schedule(Job job) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Two tags with the same hashCode share one JobScheduler id here and replace each other.
        // The library keeps jobs apart by the tag string itself.
        int jobId = job.getTag().hashCode();
        if (!job.shouldReplaceCurrent() && scheduler.getPendingJob(jobId) != null) {
            return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
        }

        PersistableBundle extras = new PersistableBundle();
        extras.putString(EXTRA_TAG, job.getTag());
        int constraints = job.getConstraints();
        boolean idle = (constraints & Constraint.DEVICE_IDLE) != 0;
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context, job.getService()))
                .setExtras(extras)
                .setPersisted(job.getLifetime() == Lifetime.FOREVER)
                .setRequiresDeviceIdle(idle)
                .setRequiredNetworkType((constraints & Constraint.ON_UNMETERED_NETWORK) != 0 ? JobInfo.NETWORK_TYPE_UNMETERED
                        : (constraints & Constraint.ON_ANY_NETWORK) != 0 ? JobInfo.NETWORK_TYPE_ANY : JobInfo.NETWORK_TYPE_NONE);

        JobTrigger.ExecutionWindowTrigger window = (JobTrigger.ExecutionWindowTrigger) job.getTrigger();
        if (job.isRecurring()) {
            // runs once per windowEnd seconds, within the last (windowEnd - windowStart) seconds of each period
            builder.setPeriodic(window.getWindowEnd() * 1000L, (window.getWindowEnd() - window.getWindowStart()) * 1000L);
        } else {
            builder.setMinimumLatency(window.getWindowStart() * 1000L).setOverrideDeadline(window.getWindowEnd() * 1000L);
        }
        // JobScheduler refuses a back-off policy on jobs that wait for an idle device
        if (!idle) {
            RetryStrategy retry = job.getRetryStrategy();
            builder.setBackoffCriteria(retry.getInitialBackoff() * 1000L, retry.getPolicy() == RetryStrategy.RETRY_POLICY_LINEAR
                    ? JobInfo.BACKOFF_POLICY_LINEAR : JobInfo.BACKOFF_POLICY_EXPONENTIAL);
        }

        return scheduler.schedule(builder.build()) == JobScheduler.RESULT_SUCCESS
                ? FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS : FirebaseJobDispatcher.SCHEDULE_RESULT_UNKNOWN_ERROR;
    }

    @Override
    public int cancel(String tag) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.cancel(tag.hashCode());
        return FirebaseJobDispatcher.CANCEL_RESULT_SUCCESS;
    }
}
