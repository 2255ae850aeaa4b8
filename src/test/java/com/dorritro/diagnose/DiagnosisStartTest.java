package com.dorritro.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MenuBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.TroubleBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * Jobs 1 and 2: a vehicle is started (standard libraries and the car library loaded through the
 * engine stand-in), its first page reaches the screen, and each page waits for the screen's reply,
 * which decides the next page; leaving the first page ends the diagnosis.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class DiagnosisStartTest {
    private final DiagnosisRig rig = new DiagnosisRig();

    @After
    public void stop() {
        rig.stop();
    }

    static void reply(String clazz, String action, int id, int cmd) {
        JSONObject json = new JSONObject();
        json.put("clazz", clazz);
        json.put("action", action);
        json.put("id", id);
        json.put("Cmd", cmd);
        ConnectDiagService.sendToDiagnose(json);
    }

    @Test
    public void startsAVehicleAndFollowsTheReplies() throws Exception {
        rig.installStdLibraries();
        rig.start();
        File car = rig.vehicle("DEMO", "{\"vin\":\"WVWZZZ1JZXW000001\",\"pages\":["
                + "{\"kind\":\"menu\",\"title\":\"DEMO\",\"items\":[\"Engine\",\"Body\"],\"next\":[1,2]},"
                + "{\"kind\":\"trouble\",\"title\":\"Engine\",\"codes\":[[\"P0300\",\"Random misfire\",\"\"]]},"
                + "{\"kind\":\"msgbox\",\"title\":\"Body\",\"text\":\"No fault found\",\"buttons\":[\"OK\"]}]}");
        rig.startDiagnosis("DEMO", car);

        MenuBean menu = (MenuBean) rig.awaitPage(1);
        assertEquals("DEMO", menu.title);
        assertEquals(2, menu.item.size());
        assertEquals("Engine", menu.item.get(0).item);
        // the VIN the car program set reached the screen's side (TYPE 3)
        Bundle info = rig.awaitEvent(b -> b.getInt("TYPE") == 3, "vehicle info");
        assertTrue(info.toString(), info.getString("UI").contains("WVWZZZ1JZXW000001"));

        reply("CArtiMenu", "SelectIndex", menu.id, 0);
        TroubleBean trouble = (TroubleBean) rig.awaitPage(2);
        assertEquals("Engine", trouble.title);
        reply("CArtiTrouble", "Back", trouble.id, Constant.getMaskAllBits());

        menu = (MenuBean) rig.awaitPage(3);
        reply("CArtiMenu", "SelectIndex", menu.id, 1);
        MsgBoxBean box = (MsgBoxBean) rig.awaitPage(4);
        assertEquals("No fault found", box.content);
        reply("CArtiMsgBox", "Button", box.id, 0);

        menu = (MenuBean) rig.awaitPage(5);
        reply("CArtiMenu", "Back", menu.id, Constant.getMaskAllBits());
        // leaving the first page ends the diagnosis: its logs are handed on for upload and the service stops
        rig.await(() -> shadowOf(rig.app).getBroadcastIntents().stream()
                .anyMatch(i -> "STOP_DIAGNOSE_SERVICE".equals(i.getAction())), "end of diagnosis");
        Intent upload = shadowOf(rig.app).getBroadcastIntents().stream()
                .filter(i -> "DIAGNOSE_LOG_UPLOAD".equals(i.getAction())).findFirst().get();
        assertTrue(upload.getStringArrayExtra("LOG_ARRAY")[0].startsWith("DIAG_DEMO"));
        assertEquals(5, rig.pages.size());
    }
}
