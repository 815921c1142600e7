/*
 * Robolectric tests of the launcher activity as a whole. Each test builds the activity fresh,
 * drives it through creation, life-cycle steps or an activity result, and then reads the log to
 * see which helpers were reached. Helper static state is reset before each test because it would
 * otherwise carry over between tests in one process.
 */
package com.zenlavio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * These match the registration order in AppActivity, and appStarts compares the helper list
     * against them index by index.
     */
    static final String[] HELPER_IDS = { "Helper__sharkCore", "Helper__Analytics_google",
            "Helper__Ads_google_banner", "Helper__IAP_googlePlay", "Helper__FB_cocosPlugin" };

    @Before
    public void freshProcess() throws Exception {
        TestSupport.resetHelpers();
    }

    /** Each helper wrote a line naming itself and the call. */
    private static void assertHelpersGot(String call, String... ids) {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) log.append(item.msg).append('\n');
        for (String id : ids) {
            // The pattern matches any log line that holds the id in brackets followed on the same
            // line by the call, as in "[Helper__sharkCore] ... startup()".
            assertTrue(id + " got no " + call, log.toString().matches("(?s).*\\[" + id + "\\][^\n]*" + call + ".*"));
        }
    }

    @Test
    public void appStarts() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertEquals(HELPER_IDS.length, activity.helpers.size());
        for (int i = 0; i < HELPER_IDS.length; i++) {
            assertEquals(HELPER_IDS[i], ((HelperBase) activity.helpers.get(i)).getId());
        }
        // The analytics helper is left out of this list; its startup is checked instead through
        // the tracker it creates.
        assertHelpersGot("startup\\(\\)", "Helper__sharkCore", "Helper__Ads_google_banner", "Helper__IAP_googlePlay", "Helper__FB_cocosPlugin");
        assertNotNull("analytics tracker not made at startup", Helper__Analytics_google.t);
    }

    @Test
    public void lifeCycleReachesEveryHelper() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Creating the banner and running a details request first gives the ad view and the
        // billing helper state for the later pause, resume and destroy to reach.
        Helper__Ads_google_banner.initAds_impl("ca-app-pub-test/banner", true);
        Helper__IAP_googlePlay.requestProductDetails("coins_1");

        // Of this sequence, only pause, resume, the second pause and destroy appear in the ad
        // view's log; stop and saveInstanceState add no line there.
        controller.pause().resume().saveInstanceState(new Bundle()).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertHelpersGot("onPause\\(\\)", HELPER_IDS);
        assertHelpersGot("onResume\\(\\)", HELPER_IDS);
        assertHelpersGot("onSaveInstanceState", HELPER_IDS);
        assertHelpersGot("shutdown\\(\\)", HELPER_IDS);
        assertEquals(Arrays.asList("pause()", "resume()", "pause()", "destroy()"), TestSupport.log("AdView"));
        assertNull("tracker not cleared", Helper__Analytics_google.t);
        assertTrue(TestSupport.log("cocos2d.android.vending.googleplay.util.Helper").contains("Disposing."));
    }

    @Test
    public void activityResultNoHelperHandlesGoesToParent() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        // No helper claims request code 7. RESULT_OK is -1, which is why the expected log reads
        // 7,-1,null.
        activity.onActivityResult(7, Activity.RESULT_OK, null);

        assertHelpersGot("onActivityResult\\(7,-1,null\\)", HELPER_IDS);
        assertTrue(TestSupport.log(SharkCocos2dxActivity.TAG).contains(
                "[Helpers] onActivityResult: NOT handled by any helper, will call parent code..."));
    }

    @Test
    public void facebookPluginGetsStartupResultAndState() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();

        // 64206 passes through the helper walk to the Facebook plugin, whose log spells the call
        // onAcitivityResult, as asserted below.
        activity.onActivityResult(64206, Activity.RESULT_OK, null);
        controller.saveInstanceState(new Bundle());

        List<String> plugin = TestSupport.log("FacebookWrapper");
        assertEquals("onCreate(" + activity + ")", plugin.get(0));
        assertEquals("onAcitivityResult(64206,-1,null)", plugin.get(1));
        assertTrue(plugin.get(2).startsWith("onSaveInstanceState("));
    }
}
