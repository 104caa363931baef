// Stand-in for com.firebase:firebase-jobdispatcher (not served by any registry): how a job that
// asks for a retry is backed off.
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    public static final int RETRY_POLICY_EXPONENTIAL = 1;

    public static final int RETRY_POLICY_LINEAR = 2;

    /** Exponential back-off starting at 30 seconds, up to an hour. */
    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(RETRY_POLICY_EXPONENTIAL, 30, 3600);

    private final int policy;

    private final int initialBackoff;

    private final int maximumBackoff;

    RetryStrategy(int policy, int initialBackoff, int maximumBackoff) {
        this.policy = policy;
        this.initialBackoff = initialBackoff;
        this.maximumBackoff = maximumBackoff;
    }

    public int getPolicy() {
        return policy;
    }

    /** In seconds. */
    public int getInitialBackoff() {
        return initialBackoff;
    }

    /** In seconds. */
    public int getMaximumBackoff() {
        return maximumBackoff;
    }
}
