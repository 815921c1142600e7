// Stand-in for Google Analytics (com.google.android.gms.analytics), which no registry serves and
// whose server can't be had: one instance per process, making trackers that log their hits.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Logger logger = new Logger();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    public Tracker newTracker(String trackingId) {
        Log.i(Tracker.TAG, "newTracker(" + trackingId + ")");
        return new Tracker(trackingId);
    }

    public static class Logger {
        public void setLogLevel(int logLevel) {
        }
    }
}
