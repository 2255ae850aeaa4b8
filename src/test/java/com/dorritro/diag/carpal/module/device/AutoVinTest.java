package com.dorritro.diag.carpal.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.widget.EditText;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.diagnose.CarPalDiagnoseFragmentActivity;
import com.dorritro.diag.carpal.diagnose.DiagnosisSessionTest;
import com.dorritro.diag.carpal.module.bluetooth.ConnectedVciRule;
import com.dorritro.diag.carpal.module.car.CarLoadActivity;
import com.dorritro.diag.carpal.module.car.CarStartActivity;
import com.dorritro.diag.carpal.service.DiagnosisHost;
import com.dorritro.diagnose.DiagnosisRig;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

/** Quick diagnosis's VIN page: the typed VIN goes through the AUTOVIN program, which names the car's software. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class AutoVinTest {
    /** The worker asks for the program's load (TYPE 21) itself. */
    @Rule
    public final ConnectedVciRule app = new ConnectedVciRule().screenLoadsTheCar().notConnected();
    private final MainScreenRig rig = app.rig;
    private final DiagnosisRig diagnosis = app.diagnosis;

    @Test
    public void theTypedVinLeadsToTheCarsSoftware() {
        // the main screen unpacks the bundled public programs, AUTOVIN among them
        rig.openMainWithoutGuide();
        DiagnosisHost.runScanVehicleService(rig.app);

        Intent intent = new Intent(rig.app, CarEnterVinActivity.class).putExtra("show_type", "car");
        CarEnterVinActivity screen = Robolectric.buildActivity(CarEnterVinActivity.class, intent).setup().visible().get();
        String vin = "WDE2A4C81VX000042";
        ((EditText) screen.findViewById(R.id.et_vin)).setText(vin);
        screen.findViewById(R.id.btn_search).performClick();

        ShadowActivity shadow = shadowOf(screen);
        diagnosis.await(screen::isFinishing, "the VIN page's answer");
        assertEquals(200, shadow.getResultCode());
        assertEquals(vin, shadow.getResultIntent().getStringExtra("inputVin"));
        assertEquals(List.of("DEMO"), shadow.getResultIntent().getSerializableExtra("analyzeSoftCode"));
    }

    /**
     * Issue 31 item 5, quick diagnosis by brand: the home screen's full vehicle health check has the AUTOVIN program
     * read the car's VIN, which names the DEMO software; the app downloads that car program, starts it, and its
     * pages show.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theHealthCheckDownloadsTheCarsProgramAndRunsIt() throws Exception {
        // a permission the system grants at install
        shadowOf(rig.app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        app.vci.connect(diagnosis).bind(diagnosis);
        MainActivity main = rig.openMainWithoutGuide();
        List<ServiceController<? extends Service>> downloads =
                DiagnosisHost.runDownloadServices(rig.app, DiagnosisHost.runScanVehicleService(rig.app));
        try {
            main.findViewById(R.id.cons_vehicle_health).performClick();
            CarStartActivity start = rig.follow(main, CarStartActivity.class);
            assertNotNull("the health check's start screen opens", start);
            // AUTOVIN's diagnosis screen: the program reads the car's VIN, reports its vehicles and ends
            CarPalDiagnoseFragmentActivity autoVin = null;
            for (int k = 0; k < 10 && autoVin == null; k++) {
                autoVin = rig.follow(start, CarPalDiagnoseFragmentActivity.class);
            }
            assertNotNull("the AUTOVIN program runs", autoVin);
            // the DEMO program downloaded, its load screen, then its diagnosis screen
            CarLoadActivity load = null;
            for (int k = 0; k < 30 && load == null; k++) {
                load = rig.follow(start, CarLoadActivity.class);
            }
            assertNotNull("the DEMO program loads", load);
            CarPalDiagnoseFragmentActivity screen = null;
            for (int k = 0; k < 10 && screen == null; k++) {
                screen = rig.follow(load, CarPalDiagnoseFragmentActivity.class);
            }
            assertNotNull("the diagnosis screen opens", screen);
            // the DEMO program's first page: its menu of the car's systems
            CarPalDiagnoseFragmentActivity shown = screen;
            diagnosis.await(() -> "MenuFragment".equals(shown.currentFragmentName)
                    && DiagnosisSessionTest.textsOf(shown.getWindow().getDecorView()).contains("Exhaust"), "the DEMO program's menu");
        } finally {
            downloads.forEach(ServiceController::destroy);
        }
    }
}
