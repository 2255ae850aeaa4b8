package com.dorritro.diag.carpal.tab.home;

import static org.junit.Assert.assertNotNull;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.service.DiagnosisHost;
import com.dorritro.diag.carpal.module.bluetooth.ConnectedVciRule;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The emission pre-check from the home screen's IM entry: the bundled IM package runs on the engine stand-in and its page opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class IMPreCheckActivityTest {
    @Rule
    public final ConnectedVciRule app = new ConnectedVciRule();
    private final MainScreenRig rig = app.rig;

    @Test
    public void thePreCheckOpensOnTheConnectedVci() {
        MainActivity main = rig.openMainWithoutGuide();
        DiagnosisHost.runScanVehicleService(rig.app);
        main.findViewById(R.id.cons_im).performClick();
        IMPreCheckActivity check = null;
        for (int i = 0; i < 10 && check == null; i++) {
            check = rig.follow(main, IMPreCheckActivity.class);
        }
        assertNotNull("the pre-check opens once the bundled IM package is loaded", check);
    }
}
