package com.dorritro.diag.carpal.module.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.annotation.GraphicsMode;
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void crankingTestShowsItsResult() throws InterruptedException {
        // a weak battery: 12.3 V at rest, dipping to 9.9 V while the engine cranks
        VciStandIn.vBat = 12300;
        VciStandIn.crankingDipMv = 9900;
        MainActivity main = rig.openMain();
        main.findViewById(R.id.cons_bms).performClick();
        BatteryTipsActivity tips = rig.follow(main, BatteryTipsActivity.class);
        assertNotNull("the battery tips open", tips);
        // the dial, then the buttons that start the test and show the reference values, worded
        MainScreenRig.screenshot(tips, "battery-tips");
        assertWordedBelow("Start test", tips.findViewById(R.id.battery_view), tips.findViewById(R.id.btn_next));
        assertWordedBelow("Reference values", tips.findViewById(R.id.btn_next), tips.findViewById(R.id.btn_reference));
        tips.findViewById(R.id.btn_next).performClick();
        BatteryTestActivity test = rig.follow(tips, BatteryTestActivity.class);
        assertNotNull(test);
        // the steps read as words, with no format placeholder left in them
        assertEquals("Step 1:" + test.getString(R.string.battery_start_car),
                ((android.widget.TextView) test.findViewById(R.id.step1_text)).getText().toString());
        MainScreenRig.screenshot(test, "battery-test");
        assertWordedBelow("Next step", test.findViewById(R.id.step2_text), test.findViewById(R.id.btn_next));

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
        // each value on its label's row, the lowest voltage's label too; Done under them
        MainScreenRig.screenshot(result, "battery-result");
        TextView minimum = result.findViewById(R.id.tv_min);
        assertBeside("Start voltage（V）", result.findViewById(R.id.tv1), result.findViewById(R.id.tv_before));
        assertBeside("Lowest voltage while cranking（V）", (TextView) ((ViewGroup) minimum.getParent()).getChildAt(0), minimum);
        assertBeside("Cranking time（ms）", result.findViewById(R.id.tv_cranking), result.findViewById(R.id.tv_time));
        assertBeside("End voltage（V）", result.findViewById(R.id.tv2), result.findViewById(R.id.tv_last));
        assertBeside("Voltage now（V）", result.findViewById(R.id.tv3), result.findViewById(R.id.tv_now));
        assertWordedBelow("Done", result.findViewById(R.id.tv_now), result.findViewById(R.id.btn_next));
    }

    /** Job 9: when the engine is not cranked, the test gives up after 30 s with the failure tip. */
    @Test
    public void aTestWithoutCrankingEndsWithTheFailureTip() throws InterruptedException {
        MainActivity main = rig.openMain();
        main.findViewById(R.id.cons_bms).performClick();
        BatteryTipsActivity tips = rig.follow(main, BatteryTipsActivity.class);
        tips.findViewById(R.id.btn_next).performClick();
        BatteryTestActivity test = rig.follow(tips, BatteryTestActivity.class);
        tap(test);
        confirm();
        tap(test);
        diagnosis.await(() -> BatteryTestViewModel.Companion.getTestStage() == 1, "the test started");
        confirm();

        // no crank: the wait for the VCI's result runs out
        Thread.sleep(31_000);
        rig.idle(Duration.ofMillis(300));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(test.getString(R.string.ble_test_failure),
                ((TextView) tip.findViewById(R.id.dialog_tip_msg_text)).getText().toString());
    }

    /** The value stands on its label's line, right of it, and the label reads as given. */
    private static void assertBeside(String label, TextView labelView, TextView value) {
        assertEquals(label, labelView.getText().toString());
        int[] l = new int[2], v = new int[2];
        labelView.getLocationInWindow(l);
        value.getLocationInWindow(v);
        int middle = v[1] + value.getHeight() / 2;
        assertTrue(label + " on the value's line", middle > l[1] && middle < l[1] + labelView.getHeight());
        assertTrue(label, v[0] >= l[0] + labelView.getWidth());
        MainScreenRig.assertOnScreen(label + " value", value);
    }

    /** The button reads its word and stands on screen below the view it follows. */
    private static void assertWordedBelow(String word, View above, TextView button) {
        assertEquals(word, button.getText().toString());
        MainScreenRig.assertOnScreen(word, button);
        int[] a = new int[2], b = new int[2];
        above.getLocationInWindow(a);
        button.getLocationInWindow(b);
        assertTrue(word + " below what it follows", b[1] >= a[1] + above.getHeight());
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
