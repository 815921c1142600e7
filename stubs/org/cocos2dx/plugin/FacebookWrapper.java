// Stand-in for cocos2d-x's Facebook plugin (org.cocos2dx.plugin), which no registry serves; no
// sign-in service behind it. Each call is written to the log, so that a run sees the plugin reached.
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class FacebookWrapper {
    static final String TAG = "FacebookWrapper";

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate(" + activity + ")");
    }

    public static void onAcitivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onAcitivityResult(" + requestCode + "," + resultCode + "," + data + ")");
    }

    public static void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState(" + outState + ")");
    }
}
