/*
 * Base for helpers that plug into an activity's lifecycle: each callback here only logs, with the
 * helper's id, that the empty default ran, and subclasses override the ones they need. The
 * activity is held in one static field, so every helper shares whichever activity was set last.
 */
package com.zenlavio.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class HelperBase {
	static final String TAG = "cocos2d.zenlavio.HelperBase";

    /**
     * Static, so setting it through any instance changes it for all helpers and for the static
     * helper methods.
     */
    protected static Activity parentActivity;
    
    protected String id = "HelperBase--THIS_ID_SHOULD_BE_OVERRIDEN_IN_CHILD_CLASS";
    
    public void setParentActivity(Activity pa) {
        HelperBase.parentActivity = pa;
    }

    // getters
    public String getId() { return this.id; }

    // implemented by default
    public void startup() {
        Log.d(TAG, "["+this.getId()+"] CALLED EMPTY BASE IMPL: startup()");
    }
    
    public void shutdown() {
        Log.d(TAG, "["+this.getId()+"] CALLED EMPTY BASE IMPL: shutdown()");
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "["+this.getId()+"] CALLED EMPTY BASE IMPL: onActivityResult("+requestCode+","+resultCode+","+data+")");
        // The default reports the result as not handled.
        return false;
    }
    
    public void onPause() {
        Log.d(TAG, "["+this.getId()+"] CALLED EMPTY BASE IMPL: onPause()");
    }
    
    public void onResume() {
        Log.d(TAG, "["+this.getId()+"] CALLED EMPTY BASE IMPL: onResume()");
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "["+this.getId()+"] CALLED EMPTY BASE IMPL: onSaveInstanceState(Bundle outState)");
    }
}
