package com.dorritro.diag.carpal.module.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.module.bluetooth.ConnectedVciRule;
import com.dorritro.diag.carpal.service.DiagnosisHost;
import com.dorritro.diagnose.DiagnosisRig;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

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
}
