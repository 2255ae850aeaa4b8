package com.dorritro.diag.carpal.module.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.bluetooth.module.Connection;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.module.device.AddDeviceResultActivity;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.standin.vci.VciStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Job 1: the Bluetooth screen finds the VCI, connects it through the diagnosis service, and binds it to the signed-in
 * account on the server; the result screen follows.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class Bluetooth2ActivityTest {
    /** A MAC in the maker's range, as the service's filter wants it. */
    private static final String VCI_MAC = ConnectedVci.MAC;
    @Rule
    public final ConnectedVciRule app = new ConnectedVciRule().notConnected();
    private final MainScreenRig rig = app.rig;

    @Before
    public void up() {
        // the host: Bluetooth on, permissions granted, location on, the app's Bluetooth process running
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(rig.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putInt(rig.app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.dorritro.diagnose.bluetoothcarpal";
        shadowOf((ActivityManager) rig.app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void findsConnectsAndBindsTheVci() throws Exception {
        BluetoothDevice found = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(VCI_MAC);
        shadowOf(found).setName("CarPal_" + VciStandIn.sn);
        shadowOf(found).setType(BluetoothDevice.DEVICE_TYPE_DUAL);

        // as the guide's last step opens it
        Intent intent = new Intent(rig.app, Bluetooth2Activity.class).putExtra("ts_enter_first", true)
                .putExtra("bind_device", true).putExtra("is_vci_manager_enter", false);
        Bluetooth2Activity screen = Robolectric.buildActivity(Bluetooth2Activity.class, intent).setup().get();
        rig.idle(Duration.ofMillis(1000));

        // the phone's Bluetooth finds the VCI during the search the screen started
        rig.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -50));
        rig.idle(Duration.ofMillis(500));
        RecyclerView list = screen.findViewById(R.id.rv_list);
        assertEquals("the VCI is listed", 1, list.getAdapter().getItemCount());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        rig.idle(Duration.ofMillis(300));
        // while it connects the screen says so in words (no format placeholder shown)
        String tip = ((android.widget.TextView) screen.findViewById(R.id.connecting_tip)).getText().toString();
        assertEquals(screen.getString(com.dorritro.ble.R.string.mine_connect_time_tips), tip);
        assertFalse(tip, tip.contains("%"));
        // and the link's progress stands in the linking layer, on the phone's screen
        android.widget.TextView progress = screen.findViewById(R.id.tv_connect_search_device);
        assertEquals(screen.getString(R.string.bluetooth_connecting), progress.getText().toString());
        MainScreenRig.screenshot(screen, "bluetooth-connecting");
        MainScreenRig.assertOnScreen("the link's progress", progress);
        BluetoothSocket socket = found.createRfcommSocketToServiceRecord(Connection.SPP_UUID);
        app.vci.answerOnTheLink(socket);
        app.diagnosis.await(() -> Constants.isVCIConnectDevice, "the VCI reported connected");
        // the VCI tells who it is, and the screen binds it on the server
        rig.idle(Duration.ofSeconds(2));

        AddDeviceResultActivity result = rig.follow(screen, AddDeviceResultActivity.class);
        assertNotNull("the bind's result screen opens", result);
        assertEquals("bound", 0, result.getIntent().getIntExtra("result_type", -1));
        assertEquals(VciStandIn.sn, com.dorritro.diagnose.core.utils.DBUtils.getVciSn());
    }

    @Test
    public void scanningTheVcisCodeAsksForTheCamera() {
        Intent intent = new Intent(rig.app, Bluetooth2Activity.class).putExtra("ts_enter_first", true)
                .putExtra("bind_device", true).putExtra("is_vci_manager_enter", false);
        Bluetooth2Activity screen = Robolectric.buildActivity(Bluetooth2Activity.class, intent).setup().get();
        rig.idle(Duration.ofMillis(1000));

        // the VCI does not answer: the user scans the code on it instead, the camera not yet allowed
        screen.findViewById(R.id.tv_scan).performClick();
        rig.idle(Duration.ofMillis(300));

        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("the app asks for the camera", ask);
        assertEquals(screen.getString(2132019939, "CarPal"),
                ((android.widget.TextView) ask.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeConnectNowShowsTheSearchControlThatSearchesAgain() throws Exception {
        app.vci.connect(app.diagnosis);
        MainActivity main = rig.openMainWithoutGuide();
        main.findViewById(R.id.iv_blue).performClick();
        Bluetooth2Activity screen = rig.follow(main, Bluetooth2Activity.class);
        rig.idle(Duration.ofMillis(1000));
        // issue 46 point 2: the connected VCI reads so in the header and in its own row
        TextView status = screen.findViewById(R.id.tv_device_connect_status);
        TextView row = ((RecyclerView) screen.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.tv_state);
        assertEquals("Connected", status.getText().toString());
        assertEquals("Connected", row.getText().toString());
        // issue 43 point 2: while the first search runs, the no-power link says what it does
        TextView scan = screen.findViewById(R.id.tv_scan);
        assertEquals(screen.getString(R.string.guide_scan_device_code), scan.getText().toString());
        MainScreenRig.screenshot(screen, "bluetooth-searching");
        MainScreenRig.assertOnScreen("the header's status", status);
        MainScreenRig.assertOnScreen("the VCI's row status", row);
        MainScreenRig.assertOnScreen("the QR link", scan);
        MainScreenRig.assertOnScreen("the loader", screen.findViewById(R.id.lmsLoadView));

        // the phone's search ends: the control that searches again shows, with its words beside it
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        rig.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        rig.idle(Duration.ofMillis(500));
        ImageView search = screen.findViewById(R.id.mIvSearch);
        MainScreenRig.screenshot(screen, "bluetooth-search-again");
        MainScreenRig.assertOnScreen("the search control", search);
        assertNotNull("the search control has an image", search.getDrawable());
        ArrayList<View> words = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(words, "Search again", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, words.size());
        MainScreenRig.assertOnScreen("Search again", words.get(0));
        int[] icon = new int[2], label = new int[2];
        search.getLocationInWindow(icon);
        words.get(0).getLocationInWindow(label);
        assertEquals("the words stand right of the control", icon[0] + search.getWidth(), label[0]);
        assertTrue("on its row", label[1] > icon[1] && label[1] < icon[1] + search.getHeight());

        search.performClick();
        rig.idle(Duration.ofMillis(500));
        assertTrue("the phone searches again", BluetoothAdapter.getDefaultAdapter().isDiscovering());
        assertTrue("the loader turns in the control's place", screen.findViewById(R.id.lmsLoadView).isShown() && !search.isShown());
    }

    @Test
    public void retryBeforeAnyDeviceWasTappedShowsTheList() throws Exception {
        // opened from the VCI management with the VCI already linked: no list entry was tapped
        app.vci.connect(app.diagnosis);
        Intent intent = new Intent(rig.app, Bluetooth2Activity.class).putExtra("is_vci_manager_enter", true);
        Bluetooth2Activity screen = Robolectric.buildActivity(Bluetooth2Activity.class, intent).setup().get();
        rig.idle(Duration.ofMillis(1000));
        // the link fails and the screen offers a retry, which the user taps
        EventBus.getDefault().post(new EBConstants(3000));
        screen.findViewById(R.id.connecting_reset_btn).performClick();
        rig.idle(Duration.ofMillis(300));
        assertTrue("the list to choose from", screen.findViewById(R.id.bluetooth_list_lay).isShown());
    }
}
