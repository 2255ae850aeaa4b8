package com.dorritro.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.diagnose.module.bean.VciBatteryBean;
import com.dorritro.standin.vci.VciStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job 4: the firmware and device commands the screens send reach the VCI (stand-in) through the
 * diagnosis process and come back as the replies the screens read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class DeviceCommandsTest {
    private final DiagnosisRig rig = new DiagnosisRig();
    private final List<VciBatteryBean> crankingResults = new CopyOnWriteArrayList<>();

    @After
    public void stop() {
        rig.stop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onCranking(VciBatteryBean result) {
        crankingResults.add(result);
    }

    @Test
    public void commandsAreAnsweredByTheVci() throws Exception {
        rig.installStdLibraries();
        rig.start();
        EventBus.getDefault().register(this);

        JSONObject info = JSON.parseObject(rig.command("{\"Firmware\":\"GetInfo\"}", 9).getString("Data"));
        assertEquals("V2.01", info.getString("FwVersion"));
        assertEquals(0, info.getIntValue("FwBoot"));

        assertEquals(0, rig.command("{\"Firmware\":\"SetLock\"}", 11200).getInt("result"));
        assertEquals(2, rig.command("{\"Firmware\":\"GetVciLock\"}", 11202).getInt("result"));
        rig.command("{\"Firmware\":\"SetUnLock\"}", 11201);
        assertEquals(0, rig.command("{\"Firmware\":\"GetVciLock\"}", 11202).getInt("result"));

        VciStandIn.vBat = 12450;
        assertEquals(12450, rig.command("{\"Firmware\":\"GetReadVBat\"}", 22).getInt("VBat"));
        assertEquals(12600, rig.command("{\"Firmware\":\"ReadPinVolt\",\"pinNum\":16}", 2000).getInt("VBat"));

        // cranking test: the engine cranks, the battery dips to 10.4 V and recovers
        ConnectDiagService.sendToDiagnose(JSON.parseObject("{\"Firmware\":\"StartCranking\"}"));
        // the engine is started once the test is running (the command reaches the library on the service's thread)
        rig.await(() -> {
            VciStandIn.crank();
            return !crankingResults.isEmpty();
        }, "cranking result");
        VciBatteryBean result = crankingResults.get(0);
        assertEquals(10.4f, result.getVoltMin(), 0.01f);
        assertEquals(1, result.getType());
        assertTrue(rig.command("{\"Firmware\":\"StopCranking\"}", 11115).containsKey("StopCranking"));
    }
}
