// Stand-in for com.firebase:firebase-jobdispatcher (not served; a working replacement): factory of job
// triggers.
package com.firebase.jobdispatcher;

public final class Trigger {

    private Trigger() {
    }

    /** The job may run between windowStart and windowEnd seconds from now. */
    public static JobTrigger.ExecutionWindowTrigger executionWindow(int windowStart, int windowEnd) {
        if (windowStart < 0 || windowEnd < windowStart) {
            throw new IllegalArgumentException("Window start must be >= 0 and window end >= window start");
        }
        return new JobTrigger.ExecutionWindowTrigger(windowStart, windowEnd);
    }
}
