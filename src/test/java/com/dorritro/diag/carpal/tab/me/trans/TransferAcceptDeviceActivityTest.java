/*
 * Robolectric test of receiving a device that another account transferred. It signs in as the
 * receiver to learn its id, then switches to the old owner and binds SN. It calls HttpUtils
 * directly to request a transfer code and to submit the transfer with the code the test server
 * recorded. Signed in as the receiver again, it follows the device manager's waiting-transfer
 * banner to the accept screen and checks the row's binding date. It then accepts with onDetail and
 * checks through queryAllDevices that SN now belongs to this account.
 */
package com.dorritro.diag.carpal.tab.me.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.tab.me.VciManagerActivity;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.lms.sdk.LMS;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.Collections;

/** Receiving a device another account handed over: the manager shows the waiting transfer, accepting it moves the device here. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class TransferAcceptDeviceActivityTest {
    // One serial is used for binding, the transfer request, the accept screen and the final
    // ownership check.
    private static final String SN = "JV0009";
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void anAcceptedDeviceJoinsThisAccount() throws Exception {
        rig.signIn("new-owner@example.com");
        // The receiver's id is read while that account is signed in, because the next sign-in as
        // the old owner replaces the current account in LMS.
        String newOwner = LMS.getInstance().getDorritroId();
        // on the first owner's phone: the device is handed over with the code the server mailed
        rig.signIn("old-owner@example.com");
        rig.bind(SN);
        // The code request's reply is not checked; what matters is the code the server records for
        // the old owner, which the next call reads.
        MainScreenRig.answer(cb -> HttpUtils.getTransferCode(SN, newOwner, cb));
        String sent = MainScreenRig.answer(cb -> HttpUtils.appTransfer(rig.server.lastCode("old-owner@example.com"), newOwner,
                Collections.singletonList(Collections.singletonMap("sn", SN)), cb));
        // The reply must carry code 2000 for the transfer to count as sent, and the raw reply is
        // the failure message, so a refusal shows its reason.
        assertEquals(sent, 2000, JSON.parseObject(sent).getIntValue("code"));

        rig.signIn("new-owner@example.com");
        MainActivity main = rig.openMainWithoutGuide();
        main.findViewById(com.dorritro.diag.carpal.R.id.rb_me).performClick();
        main.findViewById(R.id.item_vci_manager).performClick();
        VciManagerActivity manager = rig.follow(main, VciManagerActivity.class);
        // The one-second idle lets the manager's fetch finish, including the waiting transfer,
        // before the banner's visibility is read.
        rig.idle(Duration.ofSeconds(1));
        View waiting = manager.findViewById(R.id.cons_accept_device_remind);
        assertEquals("a transfer waits for this account", View.VISIBLE, waiting.getVisibility());
        waiting.performClick();

        TransferAcceptDeviceActivity accept = rig.follow(manager, TransferAcceptDeviceActivity.class);
        rig.idle(Duration.ofSeconds(1));
        assertEquals(SN, accept.deviceList.get(0).getSn());
        // the row shows the device's first binding (today), not the epoch
        accept.recyclerView.measure(0, 0);
        accept.recyclerView.layout(0, 0, 1080, 1920);
        String bound = ((TextView) accept.recyclerView.getChildAt(0).findViewById(R.id.status_tv)).getText().toString();
        // SN was bound earlier in this same test, so the row's text must start with the current
        // date in yyyy-MM-dd form in the default time zone.
        assertTrue(bound, bound.startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        // onDetail is called directly with the first device rather than through a tap; after the
        // idle the accept list must be empty.
        accept.onDetail(accept.deviceList.get(0));
        rig.idle(Duration.ofSeconds(1));

        assertTrue(accept.deviceList.isEmpty());
        // The receiver is the signed-in account here, so finding the serial in the reply shows
        // that the device moved to this account.
        String mine = MainScreenRig.answer(HttpUtils::queryAllDevices);
        assertTrue(mine, mine.contains("\"sn\":\"" + SN + "\""));
    }
}
