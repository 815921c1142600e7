// Stand-in for the game's C++ side (a Robolectric shadow, listed in robolectric.properties): takes
// the banner helper's native callbacks and writes each, with its arguments, to the log.
package com.zenlavio.android.app;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Helper__Ads_google_banner.class)
public class ShadowHelper__Ads_google_banner {
    static final String TAG = "game-native";

    @Implementation
    protected static void si_ads_admob_banner__adDidLoadCallback(int height) {
        Log.i(TAG, "si_ads_admob_banner__adDidLoadCallback(" + height + ")");
    }

    @Implementation
    protected static void si_ads_admob_banner__adDidFailToLoadCallback() {
        Log.i(TAG, "si_ads_admob_banner__adDidFailToLoadCallback()");
    }

    @Implementation
    protected static void si_ads_admob_banner__adTakesOverSessionCallback() {
        Log.i(TAG, "si_ads_admob_banner__adTakesOverSessionCallback()");
    }

    @Implementation
    protected static void si_ads_admob_banner__adReturnsBackSessionCallback() {
        Log.i(TAG, "si_ads_admob_banner__adReturnsBackSessionCallback()");
    }
}
