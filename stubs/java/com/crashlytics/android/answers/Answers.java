// Stand-in for com.crashlytics.android.answers.Answers (not served): a plain stand-in, not rebuilt.
// getInstance() always has an instance; events are logged, not sent.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    public Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.d("Answers", "event not sent: " + event);
    }
}
