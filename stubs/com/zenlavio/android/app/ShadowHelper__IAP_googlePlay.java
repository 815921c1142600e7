// Stand-in for the game's C++ side (a Robolectric shadow, listed in robolectric.properties): takes
// the billing helper's native callbacks and writes each, with its arguments in full, to the log.
package com.zenlavio.android.app;

import android.util.Log;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Helper__IAP_googlePlay.class)
public class ShadowHelper__IAP_googlePlay {
    @Implementation
    protected static void si_productDetailsResponseCallback(String[] tmpID, String[] tmpPrice, boolean[] tmpIsPaid) {
        Log.i(ShadowHelper__Ads_google_banner.TAG, "si_productDetailsResponseCallback(" + Arrays.toString(tmpID) + ", "
                + Arrays.toString(tmpPrice) + ", " + Arrays.toString(tmpIsPaid) + ")");
    }

    @Implementation
    protected static void si_purchaseResponseCallback(boolean isSuccess, String purchaseID, int failReason, String errorMsg) {
        Log.i(ShadowHelper__Ads_google_banner.TAG, "si_purchaseResponseCallback(" + isSuccess + ", " + purchaseID + ", "
                + failReason + ", " + errorMsg + ")");
    }
}
