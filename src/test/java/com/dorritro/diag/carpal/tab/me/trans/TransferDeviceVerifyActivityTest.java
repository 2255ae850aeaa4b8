/*
 * Robolectric tests of handing a device to another account. Before each test a receiving account
 * is registered and logged in through raw OkHttp calls to the test server, which yields its
 * dorritroId. The sender then signs in and binds JV0001. openVerify walks from the manager through
 * the transfer intro and the device chooser to the verify form. One test fills in the receiver's
 * id twice, requests and enters the sender's code, and expects the success result. The other
 * checks that the form fits the screen and that the device list folds and unfolds; confirm presses
 * the tv_sure button of every dialog still showing.
 */
package com.dorritro.diag.carpal.tab.me.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.tab.me.VciManagerActivity;
import com.dorritro.diagnose.EngineHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Device transfer from the device manager: a device is chosen, the owner's code confirms it, and the server hands it on. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class TransferDeviceVerifyActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();
    // The receiving account's dorritroId, set in up and typed into both id boxes.
    private String receiver;

    // Makes a blocking JSON POST to a path under the test server's base URL and parses the reply
    // body; try-with-resources closes the response.
    private JSONObject post(String path, String body) throws IOException {
        Request request = new Request.Builder().url(rig.server.baseUrl() + path)
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    @Before
    public void up() throws Exception {
        // the receiving account, registered on its own phone
        String email = "buyer@example.com";
        // The code has to be sent first so that lastCode can return it for the registration call.
        post("api/v1/user/captcha/send", "{\"contactWay\":\"" + email + "\",\"operationType\":1}");
        post("api/v1/user/platUserPro/register", "{\"contactWay\":\"" + email + "\",\"captchaFromSystem\":\"" + rig.server.lastCode(email)
                + "\",\"password\":\"c2VjcmV0%2B1\",\"confirmPassword\":\"c2VjcmV0%2B1\",\"operationType\":1}");
        // data.dorritroId from the login reply is the id that a transfer is addressed to; if
        // registration or login fails, this chain fails here in up.
        receiver = post("api/v1/user/platUserPro/login", "{\"userAccount\":\"" + email + "\",\"type\":0,\"password\":\"c2VjcmV0+1\"}")
                .getJSONObject("data").getString("dorritroId");
        // The rig signs in as the sender only after the receiver exists, so the session the tests
        // see belongs to the sender.
        rig.signIn("seller@example.com");
        rig.bind("JV0001");
    }

    private void confirm() {
        // Iterates over a copy so that a click which changes the shown dialogs does not disturb
        // the loop; dialogs that are no longer showing, or that have no tv_sure, are skipped.
        for (Dialog shown : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (shown.isShowing() && shown.findViewById(R.id.tv_sure) != null) {
                shown.findViewById(R.id.tv_sure).performClick();
            }
        }
        rig.idle(Duration.ofMillis(300));
    }

    private TransferDeviceVerifyActivity openVerify() {
        VciManagerActivity manager = rig.tapMeEntry(rig.openMainWithoutGuide(), R.id.item_vci_manager, VciManagerActivity.class);
        rig.idle(Duration.ofSeconds(1));
        // onItemClick is called directly with the first device rather than tapping its row.
        manager.onItemClick(manager.vciList.get(0));
        TransferDeviceActivity intro = rig.follow(manager, TransferDeviceActivity.class);
        intro.findViewById(2131365393).performClick();
        TransferChooseDeviceActivity choose = rig.follow(intro, TransferChooseDeviceActivity.class);
        rig.idle(Duration.ofSeconds(1));
        // The device is ticked in the data, and onSelectionChanged is called so the screen takes
        // in the change as a tap would, before next is pressed.
        choose.deviceList.get(0).setCheck(true);
        choose.onSelectionChanged();
        choose.nextButton.performClick();

        return rig.follow(choose, TransferDeviceVerifyActivity.class);
    }

    @Test
    public void aChosenDeviceIsTransferredWithTheOwnersCode() {
        TransferDeviceVerifyActivity verify = openVerify();
        // Only the one device ticked in the chooser must reach the form.
        assertEquals(1, verify.devices.size());
        // The same id goes into both boxes, since the form has the id entered a second time to
        // confirm it.
        verify.idInput.setText(receiver);
        verify.confirmIdInput.setText(receiver);
        verify.getCodeButton.performClick();
        rig.idle(Duration.ofSeconds(1));
        // "the code was sent to your e-mail"
        confirm();
        // The code recorded for the sender's e-mail is the one the get-code button just requested.
        verify.codeInput.setText(rig.server.lastCode("seller@example.com"));
        verify.submitButton.performClick();
        rig.idle(Duration.ofMillis(300));
        // A second dialog appears after submitting and is confirmed before the result screen is
        // followed.
        confirm();
        rig.idle(Duration.ofSeconds(1));

        TransferDeviceResultActivity result = rig.follow(verify, TransferDeviceResultActivity.class);
        assertNotNull(result);
        // A visible successLayout is the result screen's success state.
        assertEquals(View.VISIBLE, result.successLayout.getVisibility());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theFormShowsWithinThePhoneAndTheDevicesUnfold() {
        TransferDeviceVerifyActivity verify = openVerify();
        rig.idle(Duration.ofMillis(300));
        View tip = verify.findViewById(R.id.ll_tip);
        MainScreenRig.assertOnScreen("the new owner's ID tip", tip);
        // assertSame requires the help icon's direct parent to be the tip view itself.
        assertSame("its help icon sits in the tip", tip, verify.helpIcon.getParent());
        MainScreenRig.assertOnScreen("the help icon", verify.helpIcon);
        MainScreenRig.assertOnScreen("the ID box", verify.idInput);
        MainScreenRig.assertOnScreen("the repeated ID box", verify.confirmIdInput);
        MainScreenRig.assertOnScreen("the code box", verify.codeInput);
        MainScreenRig.assertOnScreen("the get-code button", verify.getCodeButton);
        MainScreenRig.assertOnScreen("the transfer button", verify.submitButton);
        // isShown false means the list, or an ancestor of it, is hidden when the form opens.
        assertFalse("the device list starts folded", verify.recyclerView.isShown());

        // Each arrow tap toggles the list: the first unfolds it and the second folds it again.
        verify.arrowIcon.performClick();
        rig.idle(Duration.ofMillis(300));
        MainScreenRig.screenshot(verify, "transfer-verify");
        MainScreenRig.assertOnScreen("the chosen device's row", verify.recyclerView.getChildAt(0));
        // Once the list is unfolded, the transfer button must still lie within the screen, below
        // the list.
        MainScreenRig.assertOnScreen("the transfer button under the list", verify.submitButton);

        verify.arrowIcon.performClick();
        rig.idle(Duration.ofMillis(300));
        assertFalse("folded again", verify.recyclerView.isShown());
    }
}
