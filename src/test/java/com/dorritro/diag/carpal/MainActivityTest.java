package com.dorritro.diag.carpal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.TextView;

import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.diagnose.core.utils.DiagUtils;
import com.dorritro.diagnose.module.bean.VciStateBean;

import org.greenrobot.eventbus.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashSet;

/** The main screen: the device list comes from the server and its SN becomes the selected one; the VCI state shows on the home tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class MainActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void theBoundDeviceFromTheServerIsSelected() throws IOException {
        rig.signIn("driver@example.com");
        rig.bind("98765001");

        rig.openMain();
        rig.idle(Duration.ofSeconds(2));

        assertEquals("98765001", DBUtils.getDbFileName());
        assertEquals("98765001", DiagUtils.getRecordsBean().getSn());
    }

    @Test
    public void theVciStateTheServiceReportsShowsOnTheHomeTab() throws InterruptedException {
        MainActivity main = rig.openMain();
        View vci = main.findViewById(R.id.iv_blue);
        // "VCI not connected | Connect now"
        View notConnected = main.findViewById(R.id.ll_home_vci_not_connected);
        frames(main, 500);
        assertEquals(View.VISIBLE, notConnected.getVisibility());
        // never checked: the engine and live-data rows say so
        assertEquals(main.getString(R.string.home_engine_default),
                ((TextView) main.findViewById(R.id.tv_engine_default)).getText().toString());
        MainScreenRig.screenshot(main, "home");

        EventBus.getDefault().post(state(false));
        frames(main, 500);
        assertEquals(View.INVISIBLE, vci.getVisibility());
        assertEquals(View.VISIBLE, notConnected.getVisibility());

        EventBus.getDefault().post(state(true));
        frames(main, 500);
        assertEquals(View.VISIBLE, vci.getVisibility());
        assertEquals(View.GONE, notConnected.getVisibility());
        assertTrue("the not-connected words go with their block",
                !main.findViewById(R.id.tv_blue_not_connected).isShown() && !main.findViewById(R.id.tv_connect_now).isShown());

        // the link lost, the block shows again
        EventBus.getDefault().post(state(false));
        frames(main, 500);
        assertEquals(View.VISIBLE, notConnected.getVisibility());
    }

    /**
     * The screen's frames for this long, each drawn as the display would (a transition moves as it draws). The
     * motion library times its transitions by the JVM's own clock, so each frame also takes its 16 ms of real time.
     */
    private static void frames(MainActivity main, long millis) throws InterruptedException {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(411, 891, android.graphics.Bitmap.Config.ARGB_8888);
        for (long t = 0; t < millis; t += 16) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(16);
            main.getWindow().getDecorView().draw(new android.graphics.Canvas(bitmap));
        }
    }

    @Test
    public void theTappedTabIsTheCheckedOne() {
        MainActivity main = rig.openMainWithoutGuide();
        int[] tabs = {R.id.rb_home, R.id.rb_mall, R.id.rb_server, R.id.rb_me};
        for (int tapped : new int[]{R.id.rb_server, R.id.rb_me, R.id.rb_home}) {
            main.findViewById(tapped).performClick();
            rig.idle(Duration.ofMillis(300));
            for (int tab : tabs) {
                assertEquals(main.getResources().getResourceEntryName(tab) + " after tapping "
                                + main.getResources().getResourceEntryName(tapped),
                        tab == tapped, ((android.widget.CompoundButton) main.findViewById(tab)).isChecked());
            }
        }
    }

    /**
     * The account SDK's server-time check on the main screen: a sign-in while the phone's clock agrees with the
     * server's shows nothing; once the server's clock runs well ahead (the phone's set back), the next sign-in's
     * check shows the server-time dialog.
     */
    @Test
    public void aPhoneClockBehindTheServersShowsTheServerTimeDialog() throws IOException {
        MainActivity main = rig.openMainWithoutGuide();
        String title = main.getString(com.dorritro.ble.R.string.server_time_exception_title);
        rig.signIn("clock@example.com");
        rig.idle(Duration.ofMillis(1500));
        assertEquals(null, serverTimeDialog(title));

        rig.server.setClockAhead(Duration.ofMinutes(47).toMillis());
        rig.signIn("clock@example.com");
        rig.idle(Duration.ofMillis(1500));
        Dialog shown = serverTimeDialog(title);
        assertTrue("the server-time dialog shows on the main screen", shown != null);
    }

    /** A bonded device whose name is not known yet, beside the VCI: the VCI is still matched by its SN. */
    @Test
    public void aBondedDeviceWithoutANameLeavesTheVciMatched() {
        MainActivity main = rig.openMainWithoutGuide();
        shadowOf(rig.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        main.sn = "98765001";
        BluetoothDevice unnamed = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        BluetoothDevice vci = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(vci).setName("CarPal5001");
        assertTrue(main.matchBondedDevice(new LinkedHashSet<>(Arrays.asList(unnamed, vci))));
    }

    /** The showing dialog titled with the given text, or null. */
    private static Dialog serverTimeDialog(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView shownTitle = dialog.findViewById(com.dorritro.lms.sdk.R.id.tv_title);
            if (dialog.isShowing() && shownTitle != null && title.contentEquals(shownTitle.getText())) {
                return dialog;
            }
        }
        return null;
    }

    /** What the diagnosis service posts for the VCI on the Bluetooth link. */
    private static VciStateBean state(boolean connected) {
        VciStateBean state = new VciStateBean();
        state.setBluetooth(1);
        state.setConnect(connected);
        state.setConnectType(0);
        state.setVol(12.6F);
        return state;
    }
}
