// Stand-in for Google Analytics (com.google.android.gms.analytics): a tracker for one property. It
// dispatches each hit by writing it to the log (property id, screen name, the hit's fields), so a
// run reads what would have reached the server.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    static final String TAG = "GoogleAnalytics";

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void enableExceptionReporting(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, "hit to " + trackingId + " screen=" + screenName + " " + hit);
    }
}
