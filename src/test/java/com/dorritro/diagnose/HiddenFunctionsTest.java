package com.dorritro.diagnose;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MenuBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MsgBoxBean;
import com.dorritro.lms.sdk.network.HttpProxy;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.TimeManager;
import com.dorritro.standin.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Job 5: a car program's online requests go through the app to the server. It backs a
 * hidden-function folder up (zipped, uploaded, kept by the server) and restores it (the server
 * hands back the backup's address, the app downloads and unpacks it for the car program).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class HiddenFunctionsTest {
    private final DiagnosisRig rig = new DiagnosisRig();
    // Set by startSignedIn and stopped in stop() after the rig, so each test must call
    // startSignedIn first.
    private StandInServer server;

    @After
    public void stop() {
        rig.stop();
        server.stop();
    }

    // Posts body as JSON to path under the server's base URL and parses the reply as JSON. The
    // try-with-resources closes the response, and a network failure surfaces as IOException.
    private JSONObject post(String path, JSONObject body) throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(body.toJSONString(), MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** The stand-in server and the app started, with an account signed in as the login screen leaves it, with its VCI. */
    private void startSignedIn(String email) throws Exception {
        // The server is started before the rig so that its base URL can be handed to the app's
        // start.
        server = StandInServer.start(0);
        rig.baseUrl = server.baseUrl();
        rig.installStdLibraries();
        rig.start();
        JSONObject captcha = new JSONObject();
        captcha.put("contactWay", email);
        captcha.put("operationType", 1);
        // The captcha request makes the server issue a code for this address, which lastCode then
        // reads back for the registration; the registration has to come before the login.
        post("api/v1/user/captcha/send", captcha);
        JSONObject register = new JSONObject();
        register.put("contactWay", email);
        register.put("captchaFromSystem", server.lastCode(email));
        register.put("password", "c2VjcmV0%2B1");
        register.put("confirmPassword", "c2VjcmV0%2B1");
        register.put("operationType", 1);
        post("api/v1/user/platUserPro/register", register);
        JSONObject login = new JSONObject();
        login.put("userAccount", email);
        login.put("type", 0);
        login.put("password", "c2VjcmV0+1");
        // The data object of the login reply carries the token and dorritroId, which the next
        // lines store as the signed-in state.
        JSONObject user = post("api/v1/user/platUserPro/login", login).getJSONObject("data");
        SPUtils.getInstance(rig.app).put("USER_INFO", user.toJSONString());
        SPUtils.getInstance(rig.app).put("TOKEN", user.getString("token"));
        SPUtils.getInstance(rig.app).put("DORRITRO_ID", user.getString("dorritroId"));
        // The VCI tied to the account is keyed by its dorritroId, so the key differs for each
        // account signed up.
        PreUtil.getInstance(rig.app).put("VCI_" + user.getString("dorritroId"), "JV0001");
        // the session was checked at sign-in, so the next requests need no token refresh
        HttpProxy.Companion.getInstant().setLastRequestTime(TimeManager.getInstance().getServiceTime());
    }

    @Test
    public void backsUpAndRestoresHiddenFunctions() throws Exception {
        startSignedIn("coder@example.com");

        // Each page's next array gives, for each menu item, the index of the page it leads to:
        // item 0 opens page 1 (the backup) and item 1 opens page 2 (the restore).
        File car = rig.vehicle("VW", "{\"pages\":["
                + "{\"kind\":\"menu\",\"title\":\"Hidden functions\",\"items\":[\"Back up\",\"Restore\"],\"next\":[1,2]},"
                + "{\"kind\":\"backup\",\"title\":\"Back up\",\"folder\":\"hidden\",\"request\":{\"dataType\":\"1\"}},"
                + "{\"kind\":\"restore\",\"title\":\"Restore\",\"path\":\"api/v1/user/customize/restore\",\"request\":{\"dataType\":\"1\"}}]}");
        // The folder gets a file before the diagnosis starts, so the backup carries content that
        // the restore can be checked against.
        File hidden = new File(car, "hidden");
        hidden.mkdirs();
        Files.write(new File(hidden, "coding.txt").toPath(), "long coding 0A".getBytes(StandardCharsets.UTF_8));
        rig.startDiagnosis("VW", car);

        MenuBean menu = (MenuBean) rig.awaitPage(1);
        DiagnosisStartTest.reply("CArtiMenu", "SelectIndex", menu.id, 0);
        MsgBoxBean backedUp = (MsgBoxBean) rig.awaitPage(2);
        assertEquals("Backup: 100", backedUp.content);
        DiagnosisStartTest.reply("CArtiMsgBox", "Button", backedUp.id, 0);

        // Dismissing the message box brings the menu back as a new page, because pages are counted
        // in the order they are shown: this is page 3, not page 1.
        menu = (MenuBean) rig.awaitPage(3);
        DiagnosisStartTest.reply("CArtiMenu", "SelectIndex", menu.id, 1);
        MsgBoxBean restored = (MsgBoxBean) rig.awaitPage(4);
        // the backup holds the folder itself
        File coding = new File(restored.content, "hidden/coding.txt");
        // restored.content is the folder the backup was unpacked into, so the file sits under
        // hidden/ inside it.
        assertEquals("long coding 0A", new String(Files.readAllBytes(coding.toPath()), StandardCharsets.UTF_8));
    }

    /** A restore before any backup: the server keeps none (4004), the car program shows so and goes on to its next tap. */
    @Test
    public void aRestoreBeforeAnyBackupShowsTheServersAnswer() throws Exception {
        // A new address gives an account with nothing stored, so the restore comes before any
        // backup exists.
        startSignedIn("fresh@example.com");

        File car = rig.vehicle("AUDI", "{\"pages\":["
                + "{\"kind\":\"menu\",\"title\":\"Hidden functions\",\"items\":[\"Restore\",\"Back up\"],\"next\":[1,2]},"
                + "{\"kind\":\"restore\",\"title\":\"Restore\",\"path\":\"api/v1/user/customize/restore\",\"request\":{\"dataType\":\"2\"}},"
                + "{\"kind\":\"backup\",\"title\":\"Back up\",\"folder\":\"adaption\",\"request\":{\"dataType\":\"2\"}}]}");
        // The adaption folder is created empty, and the later backup of it still reports 100.
        new File(car, "adaption").mkdirs();
        rig.startDiagnosis("AUDI", car);

        MenuBean menu = (MenuBean) rig.awaitPage(1);
        DiagnosisStartTest.reply("CArtiMenu", "SelectIndex", menu.id, 0);
        MsgBoxBean answer = (MsgBoxBean) rig.awaitPage(2);
        assertEquals("Request: 4004", answer.content);
        DiagnosisStartTest.reply("CArtiMsgBox", "Button", answer.id, 0);

        menu = (MenuBean) rig.awaitPage(3);
        DiagnosisStartTest.reply("CArtiMenu", "SelectIndex", menu.id, 1);
        assertEquals("Backup: 100", ((MsgBoxBean) rig.awaitPage(4)).content);
    }

    /** The car program's online request while the server cannot be reached: the car program hears it failed (-9). */
    @Test
    public void aRequestTheServerCannotTakeFailsAtTheCarProgram() throws Exception {
        startSignedIn("offline@example.com");

        File car = rig.vehicle("SEAT", "{\"pages\":["
                + "{\"kind\":\"menu\",\"title\":\"Online\",\"items\":[\"Query\"],\"next\":[1]},"
                + "{\"kind\":\"restore\",\"title\":\"Query\",\"path\":\"api/v1/baseinfo/iot/query\",\"request\":{\"dataType\":\"1\"}}]}");
        rig.startDiagnosis("SEAT", car);

        MenuBean menu = (MenuBean) rig.awaitPage(1);
        // The server stops only after the first page is shown, so sign-in and start have already
        // used it and only the query that the selection triggers meets a stopped server.
        server.stop();
        DiagnosisStartTest.reply("CArtiMenu", "SelectIndex", menu.id, 0);
        assertEquals("Request: -9", ((MsgBoxBean) rig.awaitPage(2)).content);
    }
}
