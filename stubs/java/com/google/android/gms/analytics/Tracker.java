// Stand-in for com.google.android.gms.analytics.Tracker of play-services-analytics (not served): a plain
// stand-in, not rebuilt. Hits are logged, not sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Log.d("GAv4", "hit not sent: screen " + screenName + " " + params);
    }
}
