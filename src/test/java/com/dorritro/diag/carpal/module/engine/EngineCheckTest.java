/*
 * Drives the engine check from the main screen's engine entry to the diagnosis screen under a
 * paused looper, going main screen, start screen, load screen, diagnosis screen, each reached
 * through rig.follow. Both tests use the same ConnectedVciRule, whose rig and diagnosis they read
 * through the two fields below. Each test runs the scan-vehicle service before tapping the entry.
 * The second test empties the ActivityManager's list of running services first, then checks that
 * the start screen shows only its data-error layer and retry button.
 */
package com.dorritro.diag.carpal.module.engine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import java.time.Duration;
import java.util.Collections;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.diagnose.CarPalDiagnoseFragmentActivity;
import com.dorritro.diag.carpal.module.bluetooth.ConnectedVciRule;
import com.dorritro.diag.carpal.module.car.CarLoadActivity;
import com.dorritro.diag.carpal.module.car.CarStartActivity;
import com.dorritro.diag.carpal.service.DiagnosisHost;
import com.dorritro.diagnose.DiagnosisRig;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** Job 6: from the home screen's engine entry, the EOBD program runs its engine check and its fault codes reach the diagnosis screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class EngineCheckTest {
    // Field initializers run top to bottom, so this rule must be declared above the fields that
    // read its rig and diagnosis; moved below them, those initializers would dereference a null
    // rule.
    @Rule
    public final ConnectedVciRule app = new ConnectedVciRule().screenLoadsTheCar();
    private final MainScreenRig rig = app.rig;
    private final DiagnosisRig diagnosis = app.diagnosis;

    @Test
    public void engineCheckShowsTheFaultCodes() {
        MainActivity main = rig.openMainWithoutGuide();
        DiagnosisHost.runScanVehicleService(rig.app);
        main.findViewById(R.id.cons_engine).performClick();
        CarStartActivity start = rig.follow(main, CarStartActivity.class);
        assertNotNull("the engine check's start screen opens", start);
        CarLoadActivity load = null;
        // follow returns null until the next activity has been started, so it is retried up to ten
        // times; if every try fails, the assertion below names the step that stalled.
        for (int i = 0; i < 10 && load == null; i++) {
            load = rig.follow(start, CarLoadActivity.class);
        }
        assertNotNull("the EOBD program loads", load);
        CarPalDiagnoseFragmentActivity screen = null;
        for (int i = 0; i < 10 && screen == null; i++) {
            screen = rig.follow(load, CarPalDiagnoseFragmentActivity.class);
        }
        assertNotNull("the diagnosis screen opens", screen);
        // the EOBD program entered for the engine check (its entry page) shows the engine's fault codes
        CarPalDiagnoseFragmentActivity shown = screen;
        // screen is reassigned inside the loop and so cannot be captured by the lambda, which is
        // why it reads the copy shown; await polls until the diagnosis screen reports
        // TroubleFragment as its current fragment.
        diagnosis.await(() -> "TroubleFragment".equals(shown.currentFragmentName), "the engine check's fault codes");
    }

    @Test
    public void aFailedStartShowsOnlyItsErrorLayer() {
        MainActivity main = rig.openMainWithoutGuide();
        DiagnosisHost.runScanVehicleService(rig.app);
        // the diagnosis service has stopped since the app started it
        shadowOf((ActivityManager) rig.app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.emptyList());
        // With the service list emptied just above, the tap reaches a start screen that finds no
        // running service, and the test expects it to take its failed-start path.
        main.findViewById(R.id.cons_engine).performClick();
        CarStartActivity start = rig.follow(main, CarStartActivity.class);
        assertNotNull("the engine check's start screen opens", start);
        // Under the paused looper nothing posted runs by itself, so one second is idled to let the
        // start screen settle before its layers are checked.
        rig.idle(Duration.ofSeconds(1));

        MainScreenRig.screenshot(start, "car-start-failed");
        MainScreenRig.assertOnScreen("the data error layer", start.findViewById(R.id.cs_lay_data_error));
        MainScreenRig.assertOnScreen("its retry button", start.findViewById(R.id.car_data_error_btn));
        // isShown is false when the view or any of its ancestors is not visible; the resource
        // entry name in each message tells which of the four layers is still showing.
        for (int layer : new int[]{R.id.cs_lay_car_start, R.id.cs_lay_car_download, R.id.cs_lay_car_tip, R.id.cling_lay_car_network_error}) {
            assertFalse(start.getResources().getResourceEntryName(layer) + " is hidden", start.findViewById(layer).isShown());
        }
        assertFalse("no download progress on a failed start", start.findViewById(R.id.tv_download_progress_text).isShown());
    }
}
