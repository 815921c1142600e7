package com.zenlavio.android.app;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/**
 * The helpers keep static state, which Robolectric carries from one test to the next: each test
 * sets it back to a new process's first. The log, read by tag, shows what the stand-ins received.
 */
final class TestSupport {
    static void resetHelpers() throws Exception {
        setStatic(Helper__IAP_googlePlay.class, "instanceRef", null);
        setStatic(Helper__IAP_googlePlay.class, "isInitialized", false);
        setStatic(Helper__IAP_googlePlay.class, "isRequestInProgress", false);
        setStatic(Helper__Ads_google_banner.class, "adView", null);
        Helper__Ads_google_banner.isShown = false;
        Helper__Ads_google_banner.shouldCallDidLoadCallback = true;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static List<String> log(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    /** What the game's native side received. */
    static List<String> nativeLog() {
        return log(ShadowHelper__Ads_google_banner.TAG);
    }
}
