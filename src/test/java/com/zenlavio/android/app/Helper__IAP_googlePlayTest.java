/*
 * Robolectric tests of the billing helper against the stub IabHelper, which reads prices from a
 * store catalogue and opens a purchase screen for a result. Each test sets the product range and
 * then checks the details or purchase callback that reaches the native side. They also check how
 * the activity-result walk stops at this helper, and that a purchase is refused before any details
 * request.
 */
package com.zenlavio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.vending.billing.util.IabHelper;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class Helper__IAP_googlePlayTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void startApp() throws Exception {
        TestSupport.resetHelpers();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // The prefix and indices set the range of SKUs that a details request asks about; with
        // these values the range is coins_1 to coins_3.
        Helper__IAP_googlePlay.tmp_iap_prefix = "coins_";
        Helper__IAP_googlePlay.tmp_iap_startIndex = 1;
        Helper__IAP_googlePlay.tmp_iap_endIndex = 3;
    }

    /** Asks for product details, then buys coins_2; returns the purchase screen that opened. */
    private ShadowActivity.IntentForResult purchaseScreen() {
        Helper__IAP_googlePlay.requestProductDetails("coins_2");
        Helper__IAP_googlePlay.requestPurchase("coins_2");
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static String lastNativeCall() {
        List<String> calls = TestSupport.nativeLog();
        return calls.get(calls.size() - 1);
    }

    @Test
    public void productDetailsListCatalogueSkusUnpaid() {
        Helper__IAP_googlePlay.requestProductDetails("coins_2");

        // coins_3 is not in the store's catalogue
        assertEquals(Arrays.asList("si_productDetailsResponseCallback([coins_2, coins_1], [$1.99, $0.99], [false, false])"),
                TestSupport.nativeLog());
    }

    @Test
    public void cancelledPurchaseIsHandledByHelperAndFails() {
        ShadowActivity.IntentForResult screen = purchaseScreen();
        assertEquals(IabHelper.ACTION_PURCHASE, screen.intent.getAction());
        assertEquals(Helper__IAP_googlePlay.RC_REQUEST, screen.requestCode);

        // A cancelled result carries no purchase data, so the stub reports response code 1 with
        // "User canceled.", and the product shows as UNKNOWN.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);

        assertEquals("si_purchaseResponseCallback(false, UNKNOWN, 1, User canceled.)", lastNativeCall());
        List<String> walk = TestSupport.log(SharkCocos2dxActivity.TAG);
        // The walk ends at the billing helper, so the Facebook plugin, registered after it, logs
        // only its onCreate and never sees this result.
        assertEquals("[Helpers] Will quit now. onActivityResult handled by helper: Helper__IAP_googlePlay", walk.get(walk.size() - 1));
        assertEquals(Arrays.asList("onCreate(" + activity + ")"), TestSupport.log("FacebookWrapper"));
    }

    @Test
    public void paidPurchaseSucceeds() {
        ShadowActivity.IntentForResult screen = purchaseScreen();

        // only a test hands the helper a paid answer
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent().putExtra(
                IabHelper.RESPONSE_INAPP_PURCHASE_DATA, "{\"productId\":\"coins_2\",\"developerPayload\":\"\"}"));

        // The 0 here is BILLING_RESPONSE_RESULT_OK.
        assertEquals("si_purchaseResponseCallback(true, coins_2, 0, )", lastNativeCall());
    }

    @Test
    public void purchaseWorksInActivityMadeAfterFirstIsDestroyed() {
        Helper__IAP_googlePlay.requestProductDetails("coins_2");
        // The first activity is destroyed after setup, yet the billing state kept in static fields
        // still lets a purchase in the second activity get its result.
        controller.destroy();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        shadowOf(activity).receiveResult(purchaseScreen().intent, Activity.RESULT_CANCELED, null);

        assertEquals("si_purchaseResponseCallback(false, UNKNOWN, 1, User canceled.)", lastNativeCall());
    }

    @Test
    public void purchaseRefusedBeforeSetup() {
        // No details request has run, so the helper is not initialized: no screen opens and
        // nothing reaches the native side.
        Helper__IAP_googlePlay.requestPurchase("coins_2");

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(TestSupport.log(Helper__IAP_googlePlay.TAG).contains(
                "[ERROR] requestPurchase MUST QUIT due to isInitialized == false || isRequestInProgress == true! INCONSISTENCY!"));
        assertEquals(Arrays.asList(), TestSupport.nativeLog());
    }
}
