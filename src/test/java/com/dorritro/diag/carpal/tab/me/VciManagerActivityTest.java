package com.dorritro.diag.carpal.tab.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.EngineHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The device manager from the Me tab: the account's devices come from the server and they are listed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class VciManagerActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Before
    public void up() throws Exception {
        rig.signIn("garage@example.com");
        // two devices activated on this account
        rig.bind("JV0001");
        rig.bind("JV0002");
    }

    @Test
    public void theAccountsDevicesAreListed() {
        MainActivity main = rig.openMainWithoutGuide();
        main.findViewById(com.dorritro.diag.carpal.R.id.rb_me).performClick();
        main.findViewById(R.id.item_vci_manager).performClick();
        VciManagerActivity manager = rig.follow(main, VciManagerActivity.class);
        assertNotNull(manager);
        rig.idle(Duration.ofSeconds(1));

        assertEquals(2, manager.vciList.size());
        assertEquals(2, manager.adapter.getItemCount());
    }
}
