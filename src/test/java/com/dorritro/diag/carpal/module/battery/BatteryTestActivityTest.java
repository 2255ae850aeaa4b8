package com.dorritro.diag.carpal.module.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.TextView;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.module.bluetooth.ConnectedVciRule;
import com.dorritro.diag.carpal.viewmodel.BatteryTestViewModel;
import com.dorritro.diagnose.DiagnosisRig;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.standin.vci.VciStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job 9: from the home screen's battery entry, the cranking test runs on the connected VCI and its result opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class BatteryTestActivityTest {
    @Rule
    public final ConnectedVciRule app = new ConnectedVciRule();
    private final MainScreenRig rig = app.rig;
    private final DiagnosisRig diagnosis = app.diagnosis;

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void crankingTestShowsItsResult() throws InterruptedException {
        // a weak battery: 12.3 V at rest, dipping to 9.9 V while the engine cranks
        VciStandIn.vBat = 12300;
        VciStandIn.crankingDipMv = 9900;
        MainActivity main = rig.openMain();
        main.findViewById(R.id.cons_bms).performClick();
        BatteryTipsActivity tips = rig.follow(main, BatteryTipsActivity.class);
        assertNotNull("the battery tips open", tips);
        tips.findViewById(R.id.btn_next).performClick();
        BatteryTestActivity test = rig.follow(tips, BatteryTestActivity.class);
        assertNotNull(test);
        // the steps read as words, with no format placeholder left in them
        assertEquals("Step 1:" + test.getString(R.string.battery_start_car),
                ((android.widget.TextView) test.findViewById(R.id.step1_text)).getText().toString());

        // step 1: the engine is ready; step 2: the user cranks it (each a separate tap, as a user makes them)
        tap(test);
        confirm();
        tap(test);
        // the voltage before the test comes back; the user confirms, and a moment later starts the engine
        diagnosis.await(() -> BatteryTestViewModel.Companion.getTestStage() == 1, "the test started");
        confirm();
        Thread.sleep(500);
        VciStandIn.crank();

        BatteryTestResultActivity result = null;
        for (int i = 0; i < 15 && result == null; i++) {
            result = rig.follow(test, BatteryTestResultActivity.class);
        }
        assertNotNull("the result screen opens", result);
        rig.idle(Duration.ofMillis(300));
        // the report shows the voltage before the test and the dip the VCI measured while the engine cranked
        assertEquals("12.30", ((TextView) result.findViewById(R.id.tv_before)).getText().toString());
        assertEquals("9.90", ((TextView) result.findViewById(R.id.tv_min)).getText().toString());
        assertEquals(result.getString(R.string.battery_is_working), ((TextView) result.findViewById(R.id.tv_tips1)).getText().toString());
    }

    private void tap(BatteryTestActivity test) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        test.findViewById(R.id.btn_next).performClick();
    }

    private void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.dialog_tip_success_btn).performClick();
        rig.idle(Duration.ofMillis(300));
    }
}
