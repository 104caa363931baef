// Stand-in for com.firebase:firebase-jobdispatcher (not served; a working replacement): the job a
// SimpleJobService is asked to run.
package com.firebase.jobdispatcher;

public interface JobParameters {

    /** The tag the job was scheduled with. */
    String getTag();
}
