/*
 * Wraps Google Play Billing calls made through the shared GoogleBillingManager client: product
 * detail queries, subscription purchase queries, consumption and the purchase flow. Each async
 * call's result goes to a static handler that turns the response code into a GoogleBillingListener
 * callback, with error text taken from the top activity's string resources. queryProductDetails
 * and consumePurchase return without any callback when the client is not connected.
 * launchBillingFlow hands its listener to the manager only after a successful launch, so the later
 * purchase outcome reaches that listener through the manager's onPurchasesUpdated.
 */
package com.dorritro.mall.util.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.tdmall.R;

import java.util.ArrayList;
import java.util.List;

public class GoogleBillHelper {

    public static final String TAG = "GoogleBillHelper";

    /**
     * Builds one Product per id, all with the same productType, so subscription and in-app ids
     * must be queried in separate calls; for ids "a" and "b" with type "subs" one query holds two
     * products. No ids or a client that is not ready ends the call with no listener callback at
     * all.
     */
    public void queryProductDetails(GoogleBillingListener listener, String productType, String... productIds) {
        if (productIds == null || productIds.length == 0) return;
        if (!GoogleBillingManager.getInstance().isReady()) return;
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String id : productIds) {
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(id)
                            .setProductType(productType)
                            .build()
            );
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        // The library calls this lambda with the outcome, and handleProductDetails sorts it by
        // response code.
        GoogleBillingManager.getInstance().getBillingClient().queryProductDetailsAsync(
                params,
                (billingResult, productDetailsResult) -> handleProductDetails(listener, billingResult, productDetailsResult)
        );
    }

    /**
     * Only the token reaches the listener; the BillingResult stays here, so the listener cannot
     * read the response code from this callback.
     */
    public static void notifyConsumed(GoogleBillingListener listener, BillingResult bc, String purchaseToken) {
        if (listener != null) listener.onConsumed(purchaseToken);
    }

    /**
     * Splits on the response code: success passes the details list on, -2 and every other code
     * become onError messages, and only the last branch also writes the code and debug message to
     * the log.
     */
    public static void handleProductDetails(GoogleBillingListener listener, BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
        // 0: OK, -2: feature not supported by the installed Play services
        if (billingResult.getResponseCode() == 0) {
            if (listener != null) {
                listener.onProductDetailsLoaded(productDetailsResult.getProductDetailsList());
            }
        } else if (-2 == billingResult.getResponseCode()) {
            if (listener != null) {
                // Needs a top activity to exist, because the message comes from its resources.
                listener.onError(ActivityUtils.getTopActivity().getString(R.string.google_services_low_version));
            }
        } else {
            if (listener != null) {
                listener.onError(ActivityUtils.getTopActivity().getString(R.string.payment_exception));
            }
            LLog.logError("bcf", TAG + "--code : " + billingResult.getResponseCode() + " message : " + billingResult.getDebugMessage());
        }
    }

    /**
     * Always queries the "subs" type, so in-app products are not in the returned list; the result
     * is sorted by handlePurchases.
     */
    public void queryPurchases(GoogleBillingListener listener) {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType("subs")
                .build();
        GoogleBillingManager.getInstance().getBillingClient().queryPurchasesAsync(params, (billingResult, purchases) -> handlePurchases(listener, billingResult, purchases));
    }

    /**
     * Uses the same code mapping as handleProductDetails, but a successful query also logs the
     * purchase list.
     */
    public static void handlePurchases(GoogleBillingListener listener, BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == 0) {
            if (listener != null) {
                listener.onPurchasesQueried(purchases);
            }
            LLog.logError("bcf", TAG + "--purchases : " + purchases);
        } else if (-2 == billingResult.getResponseCode()) {
            if (listener != null) {
                listener.onError(ActivityUtils.getTopActivity().getString(R.string.google_services_low_version));
            }
        } else {
            if (listener != null) {
                listener.onError(ActivityUtils.getTopActivity().getString(R.string.payment_exception));
            }
            LLog.logError("bcf", TAG + "--code : " + billingResult.getResponseCode() + " message : " + billingResult.getDebugMessage());
        }
    }

    // Offer token of the first subscription offer with the given base plan, or "" if none matches
    public final String getOfferToken(String basePlanId, ProductDetails productDetails) {
        String mOfferToken = "";
        if (productDetails != null && productDetails.getSubscriptionOfferDetails() != null) {
            for (ProductDetails.SubscriptionOfferDetails subscriptionOfferDetail : productDetails.getSubscriptionOfferDetails()) {
                // The first offer whose base plan matches wins because of the break; with offers
                // for "monthly" then "yearly" and basePlanId "yearly", the second offer's token is
                // returned.
                if (subscriptionOfferDetail.getBasePlanId().equals(basePlanId)) {
                    mOfferToken = subscriptionOfferDetail.getOfferToken();
                    break;
                }
            }
        }
        return mOfferToken;
    }

    /**
     * Consumption is keyed by the purchase token; a client that is not ready ends the call with no
     * callback, and the result arrives through notifyConsumed.
     */
    public void consumePurchase(GoogleBillingListener listener, Purchase purchase) {
        if (!GoogleBillingManager.getInstance().isReady()) return;
        ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        ConsumeResponseListener crl = (bc, purchaseToken) -> notifyConsumed(listener, bc, purchaseToken);

        GoogleBillingManager.getInstance().getBillingClient().consumeAsync(params, crl);
    }

    /**
     * Builds and starts the purchase flow for one product; every branch tags the flow with
     * userModelId as profile id and the LMS user id as account id, so userModelId must be non-null
     * because toString is called on it. The levels decide whether the flow replaces an existing
     * subscription.
     */
    public void launchBillingFlow(GoogleBillingListener listener, Activity activity, String basePlansId, int salesModel, ProductDetails productDetails, int oldProductLevel, int newProductLevel, String oldPurchaseToken, Long userModelId) {
        if (productDetails == null) return;
        BillingFlowParams billingFlowParams;
        String tag = TAG;
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        // Sales model 1 attaches the offer token of the chosen base plan, which is "" when no
        // offer matches.
        if (salesModel == 1) {
            productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(getOfferToken(basePlansId, productDetails))
                            .build()
            );
            // An old level of 0 gives a plain purchase with no replacement of an earlier
            // subscription.
            if (oldProductLevel == 0) {
                billingFlowParams = BillingFlowParams.newBuilder()
                        .setObfuscatedProfileId(userModelId.toString())
                        .setObfuscatedAccountId(LMS.getInstance().getUserID())
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build();
            } else if (oldProductLevel > newProductLevel) {
                // When the old level is above the new one, the purchase replaces the subscription
                // held by oldPurchaseToken, using replacement mode 5.
                billingFlowParams = BillingFlowParams.newBuilder()
                        .setObfuscatedProfileId(userModelId.toString())
                        .setObfuscatedAccountId(LMS.getInstance().getUserID())
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(oldPurchaseToken).setSubscriptionReplacementMode(5).build())
                        .build();
            } else {
                // Any other level pair also gives a plain purchase, with no subscription update
                // params.
                billingFlowParams = BillingFlowParams.newBuilder()
                        .setObfuscatedProfileId(userModelId.toString())
                        .setObfuscatedAccountId(LMS.getInstance().getUserID())
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build();
            }
        } else {
            // Any sales model other than 1 sends the product with no offer token.
            productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build()
            );
            billingFlowParams = BillingFlowParams.newBuilder()
                    .setObfuscatedProfileId(userModelId.toString())
                    .setObfuscatedAccountId(LMS.getInstance().getUserID())
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();
        }

        // This code only says whether the purchase screen opened; the purchase result comes later
        // through the manager's onPurchasesUpdated.
        int responseCode = GoogleBillingManager.getInstance().getBillingClient().launchBillingFlow(activity, billingFlowParams).getResponseCode();
        // The listener is stored only after a successful launch and replaces whatever listener the
        // manager held; after a failed launch the listener gets no callback.
        if (responseCode == 0) {
            GoogleBillingManager.getInstance().setListener(listener);
        }
        // These log lines run whether or not the launch succeeded.
        LLog.logError("bcf", tag + "--setObfuscatedProfileId : " + userModelId);
        LLog.logError("bcf", tag + "--setObfuscatedAccountId : " + LMS.getInstance().getUserID());
        LLog.logError("bcf", tag + "--billingFlowParams : " + GsonUtils.toJson(billingFlowParams));
        // productDetails is non-null here thanks to the early return at the top.
        LLog.logError("bcf", tag + "--SubscriptionOfferDetails : " + GsonUtils.toJson(productDetails.getSubscriptionOfferDetails()) + " ----basePlanId : " + basePlansId + "  -----salesModel : " + salesModel);
    }

}
