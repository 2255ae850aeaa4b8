package com.dorritro.diag.carpal.module.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity;
import com.dorritro.diagnose.EngineHost;

import com.dorritro.lms.sdk.SignIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.time.Duration;

/** Job 2: a user without a device is led from the main screen through the three guide steps to the Bluetooth screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class DeviceGuideTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void guideStepsLeadToTheBluetoothScreenForBinding() throws IOException {
        // the main screen as the login-or-register screen opens it for a signed-in user with no device yet
        SignIn.asNewUser(rig.server, "guide@example.com");
        Intent intent = new Intent(rig.app, MainActivity.class).putExtra("key_action", "open_guide");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        DeviceGuidePreActivity pre = rig.follow(main, DeviceGuidePreActivity.class);
        assertNotNull("the add-device intro opens", pre);

        pre.findViewById(R.id.bt_add_device).performClick();
        DeviceGuideActivity guide = rig.follow(pre, DeviceGuideActivity.class);
        assertNotNull(guide);
        assertEquals(R.id.fragment_guide_1, guide.navController.getCurrentDestination().getId());

        guide.findViewById(R.id.btn).performClick();
        rig.idle(Duration.ofMillis(300));
        assertEquals(R.id.fragment_guide_2, guide.navController.getCurrentDestination().getId());
        guide.findViewById(R.id.btn_guide_second).performClick();
        rig.idle(Duration.ofMillis(300));
        assertEquals(R.id.fragment_guide_3, guide.navController.getCurrentDestination().getId());

        guide.findViewById(R.id.btn_guide_third).performClick();
        Bluetooth2Activity bluetooth = rig.follow(guide, Bluetooth2Activity.class);
        assertNotNull("the last step opens the Bluetooth screen", bluetooth);
        assertTrue("the device found there is bound", bluetooth.getIntent().getBooleanExtra("bind_device", false));
    }
}
