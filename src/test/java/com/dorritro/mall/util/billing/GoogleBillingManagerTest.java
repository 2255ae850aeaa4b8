/*
 * Robolectric test of the GoogleBillingManager returned by getInstance. It sets a listener that
 * stores any purchases it receives, registers the manager with the application context, and runs
 * the main looper. It then requires a billing client to exist, isReady to be false, and no
 * purchases delivered. @After unregisters the manager and sets the static instance to null, so a
 * later getInstance builds a new manager.
 */
package com.dorritro.mall.util.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Google Play payment on a device without Play: the shop's billing client never gets ready and no purchase arrives. */
@RunWith(RobolectricTestRunner.class)
public class GoogleBillingManagerTest {

    private final GoogleBillingManager manager = GoogleBillingManager.getInstance();

    @After
    public void tearDown() {
        manager.unregister(ApplicationProvider.getApplicationContext());
        GoogleBillingManager.instance = null;
    }

    @Test
    public void withoutPlayTheClientStaysUnreadyAndNothingIsPaid() {
        Context context = ApplicationProvider.getApplicationContext();
        // A one-element array lets the anonymous listener write into a local captured from the
        // method.
        final List<?>[] updated = {null};
        manager.setListener(new GoogleBillingListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                updated[0] = purchases;
            }
        });

        manager.register(context);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(manager.getBillingClient());
        assertFalse(manager.isReady());
        assertNull(updated[0]);
    }
}
