/*
 * Sends screen views and events to Google Analytics through a single static tracker. startup
 * builds the tracker for the given property id from the shared activity, and shutdown drops it;
 * tracking calls made while it is null are logged and dropped. The public track methods post the
 * work to the UI thread, and the underscore versions replace empty or null fields with placeholder
 * text before sending.
 */
package com.zenlavio.android.app;

import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Helper__Analytics_google extends HelperBase {
	static final String TAG = "analytics-java";
	
	/**
	 * Read only in startup, so changing it later has no effect on an existing tracker.
	 */
	String trackerPropertyId;
	
	/**
	 * Static, so the tracker made by the last startup serves every caller.
	 */
	static Tracker t;
	
	public Helper__Analytics_google(String trackerPropertyId) {
		id = "Helper__Analytics_google";

		this.trackerPropertyId = trackerPropertyId;
		
		Log.d(TAG, "["+this.getId()+"] CALLED: constructor");
	}
	
	@Override
	public void startup() {
	    try {
	        // Get tracker.
	        GoogleAnalytics analytics = GoogleAnalytics.getInstance(parentActivity);
	        
            analytics.getLogger().setLogLevel(3);
	        
	        t = analytics.newTracker(trackerPropertyId);
	        
	        // Turns on advertising id collection and reporting of uncaught exceptions for this
	        // tracker.
	        t.enableAdvertisingIdCollection(true);
	        t.enableExceptionReporting(true);

	    } catch (Exception ex) {
            Log.w(TAG, "EXCEPTION: " + ex);
    	}
	}

	@Override
	public void shutdown() {
		try {
			Log.d(TAG, "["+this.getId()+"] CALLED: shutdown()");
			
			t = null;
		} catch (Exception ex) {
			Log.w(TAG, "EXCEPTION: " + ex);
		}
	}

	
	public static void trackScreen (final String screenPath) {
		try {
			parentActivity.runOnUiThread(new Runnable() {
				public void run() {
					_trackScreen(screenPath);
				}
			});
		} catch (Exception ex) {
			Log.w(TAG, "EXCEPTION: " + ex);
		}
	}

	protected static void _trackScreen (String screenPath) {
		try {
			if (t == null) {
				Log.d(TAG, "[Analytics] Sorry, FAILED to track. The tracker instance t is null!");
			} else {
				// An empty or null path is sent as a placeholder screen rather than skipped.
				if ((screenPath == null) || screenPath.isEmpty()) screenPath = "unknown screen";
				
				t.setScreenName(screenPath);
				t.send(new HitBuilders.AppViewBuilder().build());
				
				Log.d(TAG, "Tracking screen: " + screenPath);
			}
		} catch (Exception ex) {
			Log.w(TAG, "EXCEPTION: " + ex);
		}
	}

	public static void trackEvent (final String categoryId, final String actionId, final String labelId, final long value) {
		try {
			parentActivity.runOnUiThread(new Runnable() {
				public void run() {
					_trackEvent(categoryId, actionId, labelId, value);
				}
			});
		} catch (Exception ex) {
			Log.w(TAG, "EXCEPTION: " + ex);
		}
	}
	
	// value - IS NOT USED. anyway, sending just simple event with optional label
	public static void _trackEvent (String categoryId, String actionId, String labelId, long value_) {
		// This value is only shown in the log below; the hit itself carries no value.
		long value = 1;
		
		try {
			if (t == null) {
				Log.d(TAG, "[Analytics] Sorry, FAILED to track. The tracker instance t is null!");
			} else {
				if ((categoryId == null) || categoryId.isEmpty()) categoryId = "unknown category";
				if ((actionId == null) || actionId.isEmpty()) actionId = "unknown action";
				if ((labelId == null) || labelId.isEmpty()) labelId = "unknown label";
				
				// This only logs the event's fields; the hit is still sent as normal.
				if ("set_".equals(labelId)) {
					Log.d(TAG, "[Analytics][BUG] Bug TRAP!!!: c="+categoryId+"; a="+actionId+"; l="+labelId+"; v="+value+";");
				}
				
				t.send(new HitBuilders.EventBuilder()
					.setCategory(categoryId)
					.setAction(actionId)
					.setLabel(labelId)
					.build()); 
					
				Log.d(TAG, "Tracking event: categoryId="+categoryId+"; actionId="+actionId+"; labelId="+labelId+";");
			}
		} catch (Exception ex) {
			Log.w(TAG, "EXCEPTION: " + ex);
		}
	}
}
