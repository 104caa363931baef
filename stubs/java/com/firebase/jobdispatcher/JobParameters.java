// Stand-in for com.firebase:firebase-jobdispatcher (not served by any registry): the job a
// SimpleJobService is asked to run.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {

    /** The tag the job was scheduled with. */
    String getTag();

    /** The extras the job was scheduled with (they include the tag). */
    Bundle getExtras();
}
