package com.android.billingclient.api;

/** Test code only: gives the billing stand-in an owned, acknowledged premium purchase, and takes it back. */
public final class TestPurchases {

    private TestPurchases() {
    }

    public static void own(String sku) {
        Purchase purchase = new Purchase(sku, "token-" + sku, System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED);
        purchase.acknowledged = true;
        BillingClient.testOwnedPurchases.add(purchase);
    }

    public static void clear() {
        BillingClient.testOwnedPurchases.clear();
    }
}
