/*
 * Feeds connectivity broadcasts to the receiver by hand while the shadow ConnectivityManager
 * reports Wi-Fi or no network, and collects what the listener hears. Two broadcasts on Wi-Fi yield
 * nothing. Going offline twice yields one false, and Wi-Fi again yields one true, so repeated
 * states are dropped.
 */
package com.dorritro.diag.carpal.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** The screens hear only real network changes: the first broadcast records the state, later ones report flips. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void reportsOnlyChangesAfterTheFirstBroadcast() {
        Context context = ApplicationProvider.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        List<Boolean> heard = new ArrayList<>();
        NetworkChangeReceiver receiver = new NetworkChangeReceiver();
        receiver.setListener(heard::add);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        shadowOf(cm).setActiveNetworkInfo(wifi);
        // The first call only records the connected state; the second sees no change, so the
        // listener stays silent.
        receiver.onReceive(context, change);
        receiver.onReceive(context, change);
        assertEquals(0, heard.size());

        shadowOf(cm).setActiveNetworkInfo(null);
        // A null active network counts as disconnected: the first null reports false, the repeat
        // is dropped, and Wi-Fi afterwards reports true.
        receiver.onReceive(context, change);
        receiver.onReceive(context, change);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        receiver.onReceive(context, change);
        assertEquals(List.of(false, true), heard);
    }
}
