/*
 * Walks a signed-in user who has no device from the main screen, opened with the open_guide
 * action, through the add-device intro and the guide's three navigation steps to the Bluetooth
 * screen. Each screen is reached with rig.follow, and the guide's step is read from its
 * NavController's current destination id. On every page the test checks exact texts and vertical
 * order through assertReadsBelow and assertStep, and screenshots are taken at a fixed screen size
 * with native graphics. The last check is the bind_device extra on the intent that started
 * Bluetooth2Activity.
 */
package com.dorritro.diag.carpal.module.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;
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
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void guideStepsLeadToTheBluetoothScreenForBinding() throws IOException {
        // the main screen as the login-or-register screen opens it for a signed-in user with no device yet
        SignIn.asNewUser(rig.server, "guide@example.com");
        // The key_action extra is what sends MainActivity on to the add-device intro here; the
        // follow below fails if that screen is not started.
        Intent intent = new Intent(rig.app, MainActivity.class).putExtra("key_action", "open_guide");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        DeviceGuidePreActivity pre = rig.follow(main, DeviceGuidePreActivity.class);
        assertNotNull("the add-device intro opens", pre);
        // "I have a device" over its Add device button, then "I have no device"
        MainScreenRig.screenshot(pre, "device-guide-intro");
        assertReadsBelow(pre, R.id.tv_add_device_des, R.id.bt_add_device, "Add device");
        // The expected sentence is built from the no_device_des_new string resource formatted with
        // "CarPal", so it follows the app's resources rather than a fixed English text.
        assertReadsBelow(pre, R.id.bt_add_device, R.id.tv_no_device_des, pre.getString(R.string.no_device_des_new, "CarPal"));

        pre.findViewById(R.id.bt_add_device).performClick();
        DeviceGuideActivity guide = rig.follow(pre, DeviceGuideActivity.class);
        assertNotNull(guide);
        // The guide is one activity hosting a navigation graph, so the current destination id, not
        // a new activity, tells which step is showing.
        assertEquals(R.id.fragment_guide_1, guide.navController.getCurrentDestination().getId());
        // each step: its number on top, its button below, the scan-code way under it
        MainScreenRig.screenshot(guide, "device-guide-step1");
        // Step one uses different ids (tv_guide_second_step, btn, tv_scan) from steps two and
        // three, which is why assertStep takes every id as a parameter.
        assertStep(guide, R.id.tv_guide_second_step, "Step 1", R.id.btn, "Next", R.id.tv_scan);

        guide.findViewById(R.id.btn).performClick();
        // The click only posts the navigation; idling 300 ms under the paused looper lets it
        // complete before the destination is read.
        rig.idle(Duration.ofMillis(300));
        assertEquals(R.id.fragment_guide_2, guide.navController.getCurrentDestination().getId());
        MainScreenRig.screenshot(guide, "device-guide-step2");
        assertStep(guide, R.id.tv_step, "Step 2", R.id.btn_guide_second, "Next", R.id.tv_scan_second);
        // the animation's place (its art missing: the placeholder) between the step's number and Next
        MainScreenRig.assertTopToBottom(guide.getWindow().getDecorView(),
                R.id.tv_step, R.id.vap_view, R.id.btn_guide_second, R.id.tv_scan_second);
        // Needs a first child inside vap_view: without one this throws a NullPointerException, and
        // with one that has no background the assertion fails.
        assertNotNull("the placeholder shows", ((ViewGroup) guide.findViewById(R.id.vap_view)).getChildAt(0).getBackground());
        guide.findViewById(R.id.btn_guide_second).performClick();
        rig.idle(Duration.ofMillis(300));
        assertEquals(R.id.fragment_guide_3, guide.navController.getCurrentDestination().getId());
        MainScreenRig.screenshot(guide, "device-guide-step3");
        assertStep(guide, R.id.tv_step, "Step 3", R.id.btn_guide_third, "Connect device", R.id.tv_scan_third);

        guide.findViewById(R.id.btn_guide_third).performClick();
        Bluetooth2Activity bluetooth = rig.follow(guide, Bluetooth2Activity.class);
        assertNotNull("the last step opens the Bluetooth screen", bluetooth);
        // getBooleanExtra defaults to false, so a missing extra fails the same way as an explicit
        // false.
        assertTrue("the device found there is bound", bluetooth.getIntent().getBooleanExtra("bind_device", false));
    }

    // Checks the step number's text exactly, then that the button reads the given word and sits
    // below the number, then that the scan-code link reads the guide_scan_device_code string and
    // sits below the button.
    private static void assertStep(Activity guide, int step, String number, int button, String word, int scan) {
        assertEquals(number, ((TextView) guide.findViewById(step)).getText().toString());
        assertReadsBelow(guide, step, button, word);
        assertReadsBelow(guide, button, scan, guide.getString(R.string.guide_scan_device_code));
    }

    /** The second view reads the text and stands on screen below the first. */
    private static void assertReadsBelow(Activity screen, int above, int below, String text) {
        // Only the first view's position and height are used, so it may be any View; the second is
        // taken as a TextView and must be one, or the assignment throws a ClassCastException.
        View a = screen.findViewById(above);
        TextView b = screen.findViewById(below);
        assertEquals(text, b.getText().toString());
        MainScreenRig.assertOnScreen(text, b);
        int[] at = new int[2], bt = new int[2];
        a.getLocationInWindow(at);
        b.getLocationInWindow(bt);
        // getLocationInWindow fills x then y, so index 1 is the top edge; for example, a view at y
        // 400 with height 120 needs the next one at 520 or lower, and touching edges pass.
        assertTrue(text + " below what it follows", bt[1] >= at[1] + a.getHeight());
    }
}
