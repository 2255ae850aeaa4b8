package com.zoho.livechat.android.modules.messages.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Support chat from the Me tab's help screen: the visitor's typed question reaches the server; ending the chat. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class ChatFragmentTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void aTypedQuestionOpensAConversationOnTheServer() {
        askFromTheHelpScreen("The adapter does not connect");

        SalesIQChat conversation = CursorUtility.getConversations().get(0);
        List<JSONObject> received = rig.server.chatMessages(conversation.getConvID());
        assertEquals(1, received.size());
        assertEquals("The adapter does not connect", received.get(0).getString("text"));
        // the chat now waits for an agent as the visitor the server knows
        assertEquals(1, conversation.getStatus());
        assertNotNull(conversation.getVisitorid());
    }

    @Test
    public void endingAChatNoAgentAnsweredLeavesItMissed() {
        ChatActivity chat = askFromTheHelpScreen("Where is my order?");

        // the toolbar menu's end-chat item, then the confirmation's end button
        assertTrue(shadowOf(chat).clickMenuItem(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.siq_positive_button).performClick();
        rig.idle(Duration.ofMillis(1000));

        SalesIQChat conversation = CursorUtility.getConversations().get(0);
        assertEquals(3, conversation.getStatus());
        assertEquals("missed", rig.server.chatConversation(conversation.getConvID()).getString("status"));
    }

    /** The Me tab's help screen (the intent its entry sends, MeViewModel.openFaq), its online service, a typed question. */
    private ChatActivity askFromTheHelpScreen(String question) {
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, new Intent(rig.app, FaqActivity.class)).setup().get();
        rig.idle(Duration.ofMillis(300));
        faq.findViewById(com.dorritro.ble.R.id.lly_online_service).performClick();

        ChatActivity chat = rig.follow(faq, ChatActivity.class);
        assertNotNull(chat);
        EditText input = chat.findViewById(R.id.siq_chat_message_input);
        input.setText(question);
        chat.findViewById(R.id.siq_chat_send_layout).performClick();
        rig.idle(Duration.ofMillis(1500));
        return chat;
    }
}
