/*
 * Stand-in for Google Play's in-app billing service, which this machine does not have. It answers
 * unpaid: it knows no purchase until a test's own call to recordPurchase, and consuming a token it
 * does not know, or one already consumed, answers "item not owned".
 */
package com.android.vending.billing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps purchases in one static map keyed by token and shared across the process, so each recorded
 * token consumes once.
 */
public final class InAppBillingService {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    private static final Map<String, String> PURCHASES = new ConcurrentHashMap<>();

    private InAppBillingService() {
    }

    /**
     * For tests only: records that the user bought the product with this token.
     */
    public static void recordPurchase(String productId, String purchaseToken) {
        PURCHASES.put(purchaseToken, productId);
    }

    public static int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return PURCHASES.remove(purchaseToken) != null ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
    }

    public static String describe(int response) {
        return response == BILLING_RESPONSE_RESULT_OK ? "OK" : response == BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED ? "Item not owned" : "Error " + response;
    }
}
