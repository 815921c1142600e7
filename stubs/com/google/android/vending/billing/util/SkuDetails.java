// Stand-in for the in-app billing helper (com.google.android.vending.billing.util): a SKU and its
// price, as the store lists them.
package com.google.android.vending.billing.util;

public class SkuDetails {
    private final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
