package com.dorritro.dc.lib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.alibaba.fastjson.JSONObject;
import com.dorritro.dc.lib.type.DCEvent;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.List;

/** The analytics events of the app's start are stored and the upload work sends them to the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class DCAppTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void theStartsEventsAreUploaded() {
        // the phone is online: the upload work waits for a connected, validated network
        ConnectivityManager connectivity = rig.app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);

        rig.openMain();
        // the upload timer's first round runs five seconds (of the clock) after the collector starts
        List<JSONObject> uploads = rig.server.kept("trackData");
        for (long end = System.currentTimeMillis() + 20_000; uploads.isEmpty() && System.currentTimeMillis() < end; ) {
            rig.idle(Duration.ofMillis(500));
            uploads = rig.server.kept("trackData");
        }
        assertTrue("the events reached the server", !uploads.isEmpty());
        assertTrue(uploads.get(0).toJSONString(), uploads.get(0).toJSONString().contains(DCEvent.PublicID.FIRST_INSTALL_APP));
    }
}
