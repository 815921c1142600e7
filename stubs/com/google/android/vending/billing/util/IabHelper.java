// Stand-in for the in-app billing helper (com.google.android.vending.billing.util), whose Google
// Play billing service can't be had here. It answers unpaid: setup succeeds; an inventory query
// lists the SKUs that the stand-in store's catalogue (store-catalogue.properties) holds, and no
// purchase. A purchase opens the store's screen for a result; only a result of RESULT_OK that
// carries purchase data makes it succeed.
package com.google.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    /** The store's purchase screen, opened for a result. */
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    /** The purchase, as JSON with productId and developerPayload, in the result's data. */
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private boolean debugLog = false;
    private String debugTag = "IabHelper";
    private int requestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable, String tag) {
        debugLog = enable;
        debugTag = tag;
    }

    private void logDebug(String message) {
        if (debugLog) Log.d(debugTag, message);
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        logDebug("Billing setup.");
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        if (querySkuDetails && moreSkus != null) {
            Properties catalogue = new Properties();
            try (InputStream in = IabHelper.class.getResourceAsStream("store-catalogue.properties")) {
                catalogue.load(in);
            } catch (IOException e) {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Store catalogue unreadable: " + e), null);
                return;
            }
            for (String sku : moreSkus) {
                String price = catalogue.getProperty(sku);
                if (price != null) inventory.mSkuMap.put(sku, new SkuDetails(sku, price));
            }
        }
        logDebug("Inventory: " + inventory.mSkuMap.keySet());
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String developerPayload) {
        logDebug("Purchase screen for " + sku + ", request code " + requestCode);
        this.requestCode = requestCode;
        purchaseListener = listener;
        activity.startActivityForResult(new Intent(ACTION_PURCHASE), requestCode);
    }

    /** False when no purchase flow waits for this request code; else the flow's listener gets the result. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null) return false;

        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        String purchaseData = (data == null) ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        Purchase purchase = null;
        if (resultCode == Activity.RESULT_OK && purchaseData != null) {
            try {
                purchase = new Purchase(purchaseData);
            } catch (JSONException e) {
                logDebug("Bad purchase data: " + e);
            }
        }

        if (purchase != null) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Unknown purchase response."), null);
        }
        return true;
    }

    public void dispose() {
        logDebug("Disposing.");
        purchaseListener = null;
    }
}
