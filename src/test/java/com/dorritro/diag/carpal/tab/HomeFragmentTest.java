/*
 * Checks the home tab's gating through real clicks. Without a sign-in, a quick function opens a
 * login screen. When signed in and bound with Bluetooth on but no VCI, it shows a tip whose
 * confirm button leads to Bluetooth2Activity. Started activities are read from either the
 * activity's or the application's shadow.
 */
package com.dorritro.diag.carpal.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

/** The home tab's quick functions are gated as the code gates them: login, a bound SN, Bluetooth on, the VCI connected. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class HomeFragmentTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void withoutLoginAQuickFunctionAsksForLogin() {
        // The rig has no sign-in here, so the first gate, login, decides what opens.
        MainActivity main = rig.openMain();
        main.findViewById(R.id.cons_engine).performClick();
        rig.idle(Duration.ofMillis(300));

        Intent next = nextStarted(main);
        assertNotNull("a screen opens", next);
        // Matched by a substring of the class name, so any login activity passes.
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().contains("Login"));
    }

    @Test
    public void withABoundDeviceButNoVciAQuickFunctionLeadsToTheBluetoothScreen() throws IOException {
        rig.signIn("home@example.com");
        rig.bind("98765002");
        // With Bluetooth on, the gating gets past the adapter check to the VCI connection check.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity main = rig.openMain();
        rig.idle(Duration.ofSeconds(1));
        // Empties the activities the start itself opened, so the next lookup sees only the one
        // opened by the tap.
        while (nextStarted(main) != null) {
            // what the start itself opened
        }

        main.findViewById(R.id.cons_live).performClick();
        rig.idle(Duration.ofMillis(300));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue("the connect-the-VCI tip shows", tip != null && tip.isShowing());
        tip.findViewById(R.id.dialog_tip_success_btn).performClick();

        Intent next = nextStarted(main);
        assertNotNull(next);
        assertEquals(Bluetooth2Activity.class.getName(), next.getComponent().getClassName());
    }

    // Starts can go through the activity or the application context, so the activity's queue is
    // read first, then the application's; the result is null when both are empty.
    private Intent nextStarted(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next != null ? next : shadowOf(rig.app).getNextStartedActivity();
    }
}
