/*
 * Drives the device-activation screen under Robolectric with the main looper paused, so nothing
 * posted runs until the rig idles. A launch intent carries a scan result, and the serial it holds
 * should fill the form and enable the activate button. A click on activate, followed by idling,
 * should raise a success dialog with a confirm button, and confirming it should start the free
 * software list. The rig rule supplies the app context, clock idling and activity following that
 * each step relies on.
 */
package com.dorritro.diag.carpal.tab.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.tab.home.FreeSoftListActivity;
import com.dorritro.diagnose.EngineHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** Device activation: the scanned code fills the form, activating binds the device on the server, then the free software is offered. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class ConnectorActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Before
    public void up() throws Exception {
        // Runs before each test, so the connector screen always opens with a signed-in user.
        rig.signIn("owner@example.com");
    }

    @Test
    public void aScannedDeviceIsBoundAndItsFreeSoftwareOffered() {
        // what the device guide hands on after its QR scan
        Intent scanned = new Intent(rig.app, ConnectorActivity.class)
                .putExtra("RESULT", "DORRITRO;SN:JV0001;RN:123456")
                .putExtra("is_vci_manager_enter", false);
        // setup() takes the activity through create, start and resume, so its views are already
        // filled from the intent extras when the asserts read them.
        ConnectorActivity connector = Robolectric.buildActivity(ConnectorActivity.class, scanned).setup().get();
        assertEquals("JV0001", ((TextView) connector.findViewById(R.id.tv_serial_number)).getText().toString());
        assertTrue(connector.findViewById(R.id.tv_activate).isEnabled());

        connector.findViewById(R.id.tv_activate).performClick();
        // With the looper paused, the work the click posts and the dialog it leads to only run
        // once the rig advances the clock.
        rig.idle(Duration.ofSeconds(2));

        Dialog offer = null;
        // Scans a copy of the shown-dialog list and keeps the last dialog that is still showing
        // and has a confirm button, so a dialog shown earlier and already dismissed is never
        // picked.
        for (Dialog shown : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (shown.isShowing() && shown.findViewById(R.id.tv_sure) != null) {
                offer = shown;
            }
        }
        assertNotNull("the activation succeeded and offers the free software", offer);
        assertEquals(connector.getString(R.string.activate_the_success),
                ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());
        offer.findViewById(R.id.tv_sure).performClick();
        // follow takes the activity the connector started and builds it, and it is null unless
        // confirming started the free software list.
        FreeSoftListActivity free = rig.follow(connector, FreeSoftListActivity.class);
        assertNotNull(free);
    }
}
