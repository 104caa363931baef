// Stand-in for com.firebase:firebase-jobdispatcher (not served; a working replacement): the conditions a
// job waits for, as flags for Job.Builder.setConstraints.
package com.firebase.jobdispatcher;

public final class Constraint {

    public static final int ON_UNMETERED_NETWORK = 1;

    public static final int ON_ANY_NETWORK = 2;

    public static final int DEVICE_IDLE = 8;

    private Constraint() {
    }
}
