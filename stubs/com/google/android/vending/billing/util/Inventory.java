// Stand-in for the in-app billing helper (com.google.android.vending.billing.util): the store's
// answer to an inventory query, the details of the SKUs it lists.
package com.google.android.vending.billing.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class Inventory {
    public final Map<String, SkuDetails> mSkuMap = new LinkedHashMap<String, SkuDetails>();

    /** The stand-in store holds no purchase. */
    public Purchase getPurchase(String sku) {
        return null;
    }
}
