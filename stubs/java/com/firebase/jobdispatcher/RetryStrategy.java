// Stand-in for com.firebase:firebase-jobdispatcher (not served; a working replacement): how a job that
// asks for a retry is backed off.
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    public static final int RETRY_POLICY_EXPONENTIAL = 1;

    public static final int RETRY_POLICY_LINEAR = 2;

    /** Exponential back-off starting at 30 seconds. */
    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(RETRY_POLICY_EXPONENTIAL, 30);

    private final int policy;

    private final int initialBackoff;

    /**
     * Holds no maximum back-off, unlike the library.
     */
    RetryStrategy(int policy, int initialBackoff) {
        this.policy = policy;
        this.initialBackoff = initialBackoff;
    }

    public int getPolicy() {
        return policy;
    }

    /** In seconds. */
    public int getInitialBackoff() {
        return initialBackoff;
    }
}
