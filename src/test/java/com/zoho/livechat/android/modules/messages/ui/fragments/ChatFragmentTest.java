package com.zoho.livechat.android.modules.messages.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.tab.me.FaqActivity;
import com.dorritro.diagnose.EngineHost;
import com.zoho.livechat.android.R;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.provider.CursorUtility;
import com.zoho.livechat.android.ui.activities.ChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.List;

/** Support chat from the Me tab's help screen: the chat opens and the visitor's typed question reaches the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class ChatFragmentTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void aTypedQuestionOpensAConversationOnTheServer() {
        // the intent the Me tab's help entry sends (MeViewModel.openFaq), then its online-service entry
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, new Intent(rig.app, FaqActivity.class)).setup().get();
        rig.idle(Duration.ofMillis(300));
        faq.findViewById(com.dorritro.ble.R.id.lly_online_service).performClick();

        ChatActivity chat = rig.follow(faq, ChatActivity.class);
        assertNotNull(chat);
        EditText input = chat.findViewById(R.id.siq_chat_message_input);
        input.setText("The adapter does not connect");
        chat.findViewById(R.id.siq_chat_send_layout).performClick();
        rig.idle(Duration.ofMillis(1500));

        SalesIQChat conversation = CursorUtility.getConversations().get(0);
        List<JSONObject> received = rig.server.chatMessages(conversation.getConvID());
        assertEquals(1, received.size());
        assertEquals("The adapter does not connect", received.get(0).getString("text"));
        // the chat now waits for an agent as the visitor the server knows
        assertEquals(1, conversation.getStatus());
        assertNotNull(conversation.getVisitorid());
    }
}
