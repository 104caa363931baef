// Stand-in for com.google.android.gms.analytics.GoogleAnalytics of play-services-analytics (not served):
// a plain stand-in, not rebuilt. Its trackers send nothing; they only log.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * The config resource is ignored.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
