/*
 * Callbacks for billing events; every method has an empty default, so implementers override only
 * what they need, and callers skip them when the listener is null.
 */
package com.dorritro.mall.util.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface GoogleBillingListener {

    default void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {}

    default void onConsumed(String purchaseToken) {}

    default void onProductDetailsLoaded(List<ProductDetails> productDetailsList) {}

    default void onPurchasesQueried(List<Purchase> purchases) {}

    default void onError(String message) {}

}
