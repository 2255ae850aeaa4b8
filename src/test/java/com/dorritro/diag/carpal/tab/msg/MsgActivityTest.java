/*
 * Robolectric tests of the message centre from the Me tab. Before each test a reader signs in and
 * places a mall order so that the server leaves a notice. openMessages reaches MsgActivity and
 * clears the other activities queued by the main screen. One test checks the notice's preview and
 * unread count, follows it through the list to a detail with the same title, and checks that the
 * count is hidden after onResume. The other calls rig.stop before confirming a clear, then checks
 * that the loading dialog closes and the count stays visible.
 */
package com.dorritro.diag.carpal.tab.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.mall.util.MallHttpUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** Messages from the Me tab: the server's notice is listed, opened and read; a clear that fails closes its wait. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class MsgActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Before
    public void up() throws Exception {
        rig.signIn("reader@example.com");
        // the server leaves a notice when an order is placed
        JSONObject line = new JSONObject();
        // One unit of product 1 is enough to place an order.
        line.put("productId", 1);
        line.put("num", 1);
        // Both callbacks are empty because the reply is not read; only the notice the server
        // leaves is used.
        MallHttpUtil.submitMallOrder("SN0001", Collections.singletonList(line), new IResponseCallback() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onFail(Exception e) {
            }
        });
        // The idle lets the order request finish before any test opens the messages.
        rig.idle(Duration.ofSeconds(1));
    }

    private MsgActivity openMessages() {
        MainActivity main = rig.openMainWithoutGuide();
        main.findViewById(com.dorritro.diag.carpal.R.id.rb_me).performClick();
        // iv_message is reached on the Me page, so the Me tab is selected before it is tapped.
        main.findViewById(R.id.iv_message).performClick();
        MsgActivity messages = rig.follow(main, MsgActivity.class);
        assertNotNull(messages);
        rig.idle(Duration.ofSeconds(1));
        // what the signed-in main screen opened besides (the guide for an account without a device) is left aside
        shadowOf(rig.app).clearNextStartedActivities();
        return messages;
    }

    @Test
    public void aNoticeIsListedOpenedAndRead() {
        MsgActivity messages = openMessages();
        TextView preview = messages.findViewById(R.id.tv_act_content);
        // The preview of an order notice is expected to begin with "Order ".
        assertTrue(preview.getText().toString().startsWith("Order "));
        // One order was placed in up, so the unread count reads 1.
        assertEquals("1", ((TextView) messages.findViewById(R.id.tv_act_count)).getText().toString());
        MainScreenRig.screenshot(messages, "message-centre");
        MainScreenRig.assertOnScreen("the system messages row", messages.findViewById(R.id.ll_sys_msg));
        MainScreenRig.assertOnScreen("the offers row", messages.findViewById(R.id.ll_act_msg));
        MainScreenRig.assertOnScreen("the notice's title", preview);
        MainScreenRig.assertOnScreen("the unread count", messages.findViewById(R.id.tv_act_count));

        messages.findViewById(R.id.ll_act_msg).performClick();
        MessageListActivity list = rig.follow(messages, MessageListActivity.class);
        rig.idle(Duration.ofSeconds(1));
        assertEquals(1, list.adapter.getItemCount());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Measure and layout give the list a first row view to pass to the click listener.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The adapter's click listener is called directly with the first row at position 0, as a
        // tap on that row would.
        list.adapter.getOnItemClickListener().onItemClick(list.adapter, rows.getChildAt(0), 0);
        MessageDetailActivity detail = rig.follow(list, MessageDetailActivity.class);
        rig.idle(Duration.ofSeconds(1));
        // The detail's title must equal the preview text read from the messages screen earlier.
        assertEquals(preview.getText().toString(), ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());

        // back on the messages page, the notice counts as read
        messages.onResume();
        rig.idle(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, messages.findViewById(R.id.tv_act_count).getVisibility());
    }

    @Test
    public void aClearThatFailsClosesItsWait() {
        MsgActivity messages = openMessages();
        messages.findViewById(R.id.btn_clear).performClick();
        rig.idle(Duration.ofMillis(300));
        // The rig is stopped after the clear's question is up and before it is confirmed, so the
        // request sent on confirm fails.
        rig.stop();
        boolean confirmed = false;
        // Iterates a copy of the shown dialogs; confirmed records that a question with tv_sure was
        // there to press.
        for (Dialog shown : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (shown.isShowing() && shown.findViewById(R.id.tv_sure) != null) {
                shown.findViewById(R.id.tv_sure).performClick();
                confirmed = true;
            }
        }
        assertTrue("the clear asks first", confirmed);
        // Two seconds lets the failed request come back and close mLoadDialog.
        rig.idle(Duration.ofSeconds(2));
        assertFalse(messages.mLoadDialog.isShowing());
        // The count stays visible, so a failed clear has not marked the notice read.
        assertEquals(View.VISIBLE, messages.findViewById(R.id.tv_act_count).getVisibility());
    }
}
