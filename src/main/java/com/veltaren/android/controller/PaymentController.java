/*
 * Wraps the billing service call that consumes a purchase, using billing API version 3 and this
 * app's package name.
 */
package com.veltaren.android.controller;

import android.content.Context;

import com.android.vending.billing.InAppBillingService;

/**
 * Talks to Google Play billing for the app's purchases.
 */
public class PaymentController {

    private static final int BILLING_API_VERSION = 3;

    private final Context context;

    public PaymentController(Context context) {
        this.context = context;
    }

    /**
     * Consumes a purchase so that the product can be bought again; throws when billing refuses.
     */
    public void consume(String productId, String purchaseToken) {
        int response = InAppBillingService.consumePurchase(BILLING_API_VERSION, context.getPackageName(), purchaseToken);
        // Any result other than OK becomes an IllegalStateException that names the product and
        // describes the response code; productId is used only in that message.
        if (response != InAppBillingService.BILLING_RESPONSE_RESULT_OK) {
            throw new IllegalStateException("Could not consume " + productId + ": " + InAppBillingService.describe(response));
        }
    }
}
