/*
 * Robolectric tests of the banner helper against the stub AdView, which answers loads on the main
 * looper, so each load is followed by idle(). They check where the banner is placed and how tall
 * it is, which callbacks reach the native side and in what order, and how a missing or failed
 * banner is reported.
 */
package com.zenlavio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Helper__Ads_google_bannerTest {
    private ActivityController<AppActivity> controller;
    private ViewGroup content;

    @Before
    public void startApp() throws Exception {
        TestSupport.resetHelpers();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        content = controller.get().findViewById(android.R.id.content);
    }

    /**
     * Runs the tasks queued on the main looper, including the stub's answers to loads.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The banner, wherever showAds_impl put it in the content view. */
    private AdView banner() {
        // Checks each child of the content view, because the banner is either a direct child or
        // the first child of a wrapping view group.
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof AdView) return (AdView) child;
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) instanceof AdView) {
                return (AdView) ((ViewGroup) child).getChildAt(0);
            }
        }
        return null;
    }

    /**
     * Converts dp to pixels using the test display's density; at density 1.0, dp(50) is 50, and at
     * 1.5 it would be 75.
     */
    private int dp(int dp) {
        return Math.round(dp * content.getResources().getDisplayMetrics().density);
    }

    @Test
    public void bannerLoadsShowsAndSendsHeightOnce() {
        // With true the helper asks for the 50 dp BANNER size; the tablet test passes false and
        // gets 90 dp.
        Helper__Ads_google_banner.initAds_impl("ca-app-pub-test/banner", true);
        Helper__Ads_google_banner.loadAds_impl();
        idle();

        AdView banner = banner();
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(dp(50), banner.getHeight());
        assertEquals(Collections.emptyList(), TestSupport.nativeLog()); // not yet laid out at the first load

        // The second load, which comes after layout, sends the height. The third sends nothing
        // more, so the native log holds exactly one call.
        Helper__Ads_google_banner.loadAds_impl();
        idle();
        Helper__Ads_google_banner.loadAds_impl();
        idle();

        assertEquals(Arrays.asList("si_ads_admob_banner__adDidLoadCallback(" + dp(50) + ")"), TestSupport.nativeLog());
        assertSame(banner, banner());
    }

    @Test
    public void failedLoadAndMissingBannerReachLogAndCallback() {
        // A load before initAds_impl finds no ad view, so it only logs an error and sends nothing
        // to the native side.
        Helper__Ads_google_banner.loadAds_impl();
        idle();
        assertTrue(TestSupport.log(Helper__Ads_google_banner.TAG).contains(
                "[Ads][ERROR] loadAds_impl: native ad not created! adView==null!"));

        // An empty ad unit id makes the stub answer with ERROR_CODE_INVALID_REQUEST, which the
        // helper logs and reports as a failed load.
        Helper__Ads_google_banner.initAds_impl("", true);
        Helper__Ads_google_banner.loadAds_impl();
        idle();

        assertTrue(TestSupport.log(Helper__Ads_google_banner.TAG).contains("[Ads] JAVA->onAdFailedToLoad (Invalid request)"));
        assertEquals(Arrays.asList("si_ads_admob_banner__adDidFailToLoadCallback()"), TestSupport.nativeLog());
        assertNull(banner());
    }

    @Test
    public void openedAdTakesSessionUntilResume() {
        Helper__Ads_google_banner.initAds_impl("ca-app-pub-test/banner", true);
        Helper__Ads_google_banner.loadAds_impl();
        idle();

        // In the stub, a tap opens the ad and leaves the app, and the following resume closes it.
        // This gives the take-over and return-back callbacks in that order.
        banner().performClick();
        controller.pause().resume();

        assertEquals(Arrays.asList("si_ads_admob_banner__adTakesOverSessionCallback()",
                "si_ads_admob_banner__adReturnsBackSessionCallback()"), TestSupport.nativeLog());
    }

    @Test
    public void showAndHidePlaceTabletBanner() {
        Helper__Ads_google_banner.initAds_impl("ca-app-pub-test/banner", false);

        // Placement 0 adds the banner straight to the content view at full height; placement 1
        // wraps it in a RelativeLayout, as checked below.
        Helper__Ads_google_banner.showAds_impl(0);
        AdView banner = banner();
        assertSame(content, banner.getParent());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.getLayoutParams().height);

        Helper__Ads_google_banner.hideAds_impl();
        assertNull(banner.getParent());

        Helper__Ads_google_banner.showAds_impl(1);
        idle();
        assertTrue(banner.getParent() instanceof RelativeLayout);
        assertEquals(dp(90), banner.getHeight());
    }
}
