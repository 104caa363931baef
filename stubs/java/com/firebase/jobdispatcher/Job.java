// Stand-in for com.firebase:firebase-jobdispatcher (not served; a working replacement): the description
// of a job, made with FirebaseJobDispatcher.newJobBuilder().
package com.firebase.jobdispatcher;

import android.app.Service;

/**
 * Holds a job's settings for GooglePlayDriver in final fields copied from a Job.Builder. Unset
 * lifetime and retry strategy keep the builder's defaults, and the constraints are one int of
 * or-ed Constraint flags.
 */
public final class Job {

    private final Class<? extends Service> service;

    private final String tag;

    private final boolean recurring;

    private final JobTrigger trigger;

    private final int lifetime;

    private final boolean replaceCurrent;

    private final RetryStrategy retryStrategy;

    private final int constraints;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        recurring = builder.recurring;
        trigger = builder.trigger;
        lifetime = builder.lifetime;
        replaceCurrent = builder.replaceCurrent;
        retryStrategy = builder.retryStrategy;
        constraints = builder.constraints;
    }

    public Class<? extends Service> getService() {
        return service;
    }

    public String getTag() {
        return tag;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public JobTrigger getTrigger() {
        return trigger;
    }

    public int getLifetime() {
        return lifetime;
    }

    public boolean shouldReplaceCurrent() {
        return replaceCurrent;
    }

    public RetryStrategy getRetryStrategy() {
        return retryStrategy;
    }

    /** The Constraint flags, or-ed together. */
    public int getConstraints() {
        return constraints;
    }

    public static final class Builder {

        private Class<? extends Service> service;

        private String tag;

        private boolean recurring;

        private JobTrigger trigger;

        private int lifetime = Lifetime.UNTIL_NEXT_BOOT;

        private boolean replaceCurrent;

        private RetryStrategy retryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;

        private int constraints;

        Builder() {
        }

        /** The JobService (a SimpleJobService) that runs the job. */
        public Builder setService(Class<? extends Service> service) {
            this.service = service;
            return this;
        }

        /** Identifies the job: scheduling another job with the same tag concerns the same job. */
        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        /** A Lifetime value. */
        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        /** Constraint values; these replace any set before. */
        public Builder setConstraints(int... constraints) {
            this.constraints = 0;
            for (int constraint : constraints) {
                this.constraints |= constraint;
            }
            return this;
        }

        public Job build() {
            // A missing service, tag or trigger throws IllegalStateException here, and no other
            // setting is checked.
            if (service == null || tag == null || trigger == null) {
                throw new IllegalStateException("A job needs a service, a tag and a trigger");
            }
            return new Job(this);
        }
    }
}
