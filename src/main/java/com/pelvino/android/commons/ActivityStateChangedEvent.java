/*
 * Pairs an activity with the lifecycle change it went through, such as paused, resumed, created or
 * destroyed.
 */
package com.pelvino.android.commons;

import android.app.Activity;

public class ActivityStateChangedEvent {
    public enum Type {
        ACTIVITY_PAUSED, ACTIVITY_RESUMED, ACTIVITY_CREATED, ACTIVITY_DESTROYED
    }

    private final Type type;
    private final Activity activity;

    public ActivityStateChangedEvent(Type type, Activity activity) {
        this.type = type;
        this.activity = activity;
    }


}
