/*
 * Starts the game's activity: after the parent's setup it registers five helpers, in an order the
 * tests check by index, and then starts them together with helpersStartup.
 */
package com.zenlavio.android.app;

import android.os.Bundle;

/**
 * The game's launcher activity: registers one of each helper, then starts them.
 */
public class AppActivity extends SharkCocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerHelper(new Helper__sharkCore());
        registerHelper(new Helper__Analytics_google(getString(R.string.ga_trackingId)));
        registerHelper(new Helper__Ads_google_banner());
        registerHelper(new Helper__IAP_googlePlay(ac353bf84cd));
        registerHelper(new Helper__FB_cocosPlugin());

        helpersStartup();
    }
}
