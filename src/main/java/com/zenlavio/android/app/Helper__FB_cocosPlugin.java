/*
 * Forwards the activity's create, result and save-state events to the Cocos2d-x Facebook plugin,
 * logging and swallowing any exception it throws.
 */
package com.zenlavio.android.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.plugin.FacebookWrapper;

public class Helper__FB_cocosPlugin extends HelperBase {
	static final String TAG = "FB-java";
	
	public Helper__FB_cocosPlugin() {
		id = "Helper__FB_cocosPlugin";

		Log.d(TAG, "["+this.getId()+"] CALLED: constructor");
	}
	
	@Override
	public void startup() {
		try {
			Log.d(TAG, "["+this.getId()+"] startup()");
			
			// Passes the shared activity, so it must be set before startup runs.
			FacebookWrapper.onCreate(parentActivity);
		} catch (Exception ex) {
			Log.w(TAG, "EXCEPTION: " + ex);
		}
	}

	
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    	try {
    		Log.d(TAG, "["+this.getId()+"] CALLED: onActivityResult("+requestCode+","+resultCode+","+data+")");

    		FacebookWrapper.onAcitivityResult(requestCode, resultCode, data);
    	} catch (Exception ex) {
    		Log.w(TAG, "EXCEPTION: " + ex);
    	}

    	// Returns false whether or not the plugin handled the result, the same as the base class.
    	return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    	try {
    		Log.d(TAG, "["+this.getId()+"] CALLED: onSaveInstanceState (Bundle outState)");

    		FacebookWrapper.onSaveInstanceState(outState);
    	} catch (Exception ex) {
    		Log.w(TAG, "EXCEPTION: " + ex);
    	}
    }
}
