// Stand-in for com.firebase:firebase-jobdispatcher (not served; a working replacement): when a job may
// run. Only the execution window kind is provided.
package com.firebase.jobdispatcher;

public abstract class JobTrigger {

    JobTrigger() {
    }

    /** A window, in seconds from scheduling (or from the last run of a recurring job). */
    public static final class ExecutionWindowTrigger extends JobTrigger {

        private final int windowStart;

        private final int windowEnd;

        ExecutionWindowTrigger(int windowStart, int windowEnd) {
            this.windowStart = windowStart;
            this.windowEnd = windowEnd;
        }

        public int getWindowStart() {
            return windowStart;
        }

        public int getWindowEnd() {
            return windowEnd;
        }
    }
}
