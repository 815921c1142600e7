/*
 * Robolectric tests of the analytics helper. The stub tracker logs each hit, so each test compares
 * the logged hits with what trackScreen and trackEvent should send, including placeholders for
 * empty fields and the failure logged once the tracker is gone.
 */
package com.zenlavio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Helper__Analytics_googleTest {
    private ActivityController<AppActivity> controller;

    @Before
    public void startApp() throws Exception {
        TestSupport.resetHelpers();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** The hits that reached the analytics server, after the tracker was made at startup. */
    private static List<String> hits() {
        List<String> log = TestSupport.log("GoogleAnalytics");
        assertEquals("newTracker(UA-00000000-1)", log.get(0));
        return log.subList(1, log.size());
    }

    @Test
    public void trackScreenSendsScreenView() {
        Helper__Analytics_google.trackScreen("menu/main");

        assertEquals(Arrays.asList("hit to UA-00000000-1 screen=menu/main {type=screenview}"), hits());
    }

    @Test
    public void trackEventSendsEvent() {
        Helper__Analytics_google.trackEvent("shop", "buy", "coins", 5);

        // The value 5 does not appear in the hit; only category, action and label are sent.
        assertEquals(Arrays.asList("hit to UA-00000000-1 screen=null {type=event, category=shop, action=buy, label=coins}"), hits());
    }

    @Test
    public void emptyFieldsGoOutAsPlaceholders() {
        // An empty string and null both go out as an "unknown ..." placeholder for their field.
        Helper__Analytics_google.trackScreen("");
        Helper__Analytics_google.trackEvent(null, "", null, 0);

        assertEquals(Arrays.asList("hit to UA-00000000-1 screen=unknown screen {type=screenview}",
                "hit to UA-00000000-1 screen=unknown screen {type=event, category=unknown category, action=unknown action, label=unknown label}"),
                hits());
    }

    @Test
    public void nothingSentAfterShutdown() {
        // Destroying the activity clears the tracker, so both calls below only log a failure,
        // which becomes the last two log lines.
        controller.pause().stop().destroy();

        Helper__Analytics_google.trackScreen("menu/main");
        Helper__Analytics_google.trackEvent("shop", "buy", "coins", 5);

        assertEquals(Arrays.asList(), hits());
        List<String> log = TestSupport.log(Helper__Analytics_google.TAG);
        assertEquals("[Analytics] Sorry, FAILED to track. The tracker instance t is null!", log.get(log.size() - 1));
        assertEquals("[Analytics] Sorry, FAILED to track. The tracker instance t is null!", log.get(log.size() - 2));
    }
}
