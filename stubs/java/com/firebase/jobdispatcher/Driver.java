// Stand-in for com.firebase:firebase-jobdispatcher (not served; a working replacement): what hands jobs
// on to the system's scheduler for FirebaseJobDispatcher.
package com.firebase.jobdispatcher;

public interface Driver {

    /** Returns FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS or an error code. */
    int schedule(Job job);

    /** Returns FirebaseJobDispatcher.CANCEL_RESULT_SUCCESS or an error code. */
    int cancel(String tag);
}
