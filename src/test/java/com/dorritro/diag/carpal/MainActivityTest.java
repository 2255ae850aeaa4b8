package com.dorritro.diag.carpal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.time.Duration;

/** The main screen: the device list comes from the server and its SN becomes the selected one; the VCI state shows on the home tab. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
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
    public void theVciStateTheServiceReportsShowsOnTheHomeTab() {
        MainActivity main = rig.openMain();
        View vci = main.findViewById(R.id.iv_blue);

        EventBus.getDefault().post(state(false));
        rig.idle(Duration.ofMillis(200));
        assertEquals(View.INVISIBLE, vci.getVisibility());

        EventBus.getDefault().post(state(true));
        rig.idle(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, vci.getVisibility());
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
