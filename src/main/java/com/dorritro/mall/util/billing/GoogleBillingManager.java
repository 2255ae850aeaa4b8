/*
 * Holds a single process-wide BillingClient that is shared by all screens. register records a
 * context and creates or reconnects the client; unregister drops it and releases the client once
 * no contexts remain. Purchase updates from the client go to the one listener field. The
 * connecting flag stops overlapping startConnection calls and is cleared in both connection
 * callbacks; in this class connect is called only from register, so a dropped connection is
 * retried on the next register.
 */
package com.dorritro.mall.util.billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.dorritro.commons.util.LLog;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class GoogleBillingManager {

    public String tag = "GoogleBillingManager";

    public static GoogleBillingManager instance;
    public BillingClient billingClient;
    /**
     * Written in the connection callbacks, which run outside the synchronized methods.
     */
    public volatile boolean connecting = false;
    // Registered contexts; the client is released once none is left
    public final Set<Context> contexts = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Holds one slot, so the last setListener call wins.
     */
    public GoogleBillingListener listener;

    private GoogleBillingManager() {
    }

    /**
     * Created lazily, with a second null check inside the class lock so that only one instance is
     * built.
     */
    public static GoogleBillingManager getInstance() {
        if (instance == null) {
            synchronized (GoogleBillingManager.class) {
                if (instance == null) {
                    instance = new GoogleBillingManager();
                }
            }
        }
        return instance;
    }

    public void setListener(GoogleBillingListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the slot only if it still holds this same listener, so an old listener cannot remove
     * a newer one.
     */
    public void removeListener(GoogleBillingListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * Null contexts are ignored, and a repeat context is held once by the set. An existing client
     * is only reconnected; a new one is built on the application context with pending one-time
     * purchases enabled.
     */
    public synchronized void register(Context context) {
        if (context == null) return;
        contexts.add(context);
        if (billingClient != null) {
            if (!billingClient.isReady() && !connecting) connect();
            return;
        }
        PendingPurchasesParams pendingParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
        billingClient = BillingClient.newBuilder(context.getApplicationContext())
                .enablePendingPurchases(pendingParams)
                .setListener((billingResult, purchases) -> onPurchasesUpdated(billingResult, purchases))
                .build();

        connect();
    }

    /**
     * The empty check runs even for a null context. Weak keys may drop collected contexts, but
     * release happens only inside this call.
     */
    public synchronized void unregister(Context context) {
        if (context != null) contexts.remove(context);
        if (contexts.isEmpty()) release();
    }

    public final synchronized void connect() {
        if (billingClient == null || isReady() || connecting) return;
        connecting = true;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Cleared on success and on failure alike, so a later register can try again.
                connecting = false;
                if (billingResult.getResponseCode() == 0) {
                    LLog.logDebug("bcf", tag + "连接成功，可以开始操作了~~~");
                } else {
                    LLog.logDebug("bcf", tag + "连接失败");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connecting = false;
                LLog.logDebug("bcf", tag + "连接断开");
            }
        });
    }

    /**
     * Called by the client's purchase listener; an update is dropped when no listener is set.
     */
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (listener != null) {
            LLog.logDebug("bcf", tag + "onPurchasesUpdated~~~");
            listener.onPurchasesUpdated(billingResult, purchases);
        }
    }

    /**
     * Setting the client to null makes the next register build a fresh one.
     */
    public final void release() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        connecting = false;
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    public boolean isReady() {
        return billingClient != null && billingClient.isReady();
    }

}
