package com.zoho.livechat.android.modules.messages.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Support chat from the Me tab's help screen: the visitor's typed question reaches the server; ending, reopening and mailing the transcript. */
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
        end(chat);

        SalesIQChat conversation = CursorUtility.getConversations().get(0);
        assertEquals(3, conversation.getStatus());
        assertEquals("missed", rig.server.chatConversation(conversation.getConvID()).getString("status"));
    }

    @Test
    public void askingAgainReopensTheMissedChat() {
        ChatActivity chat = askFromTheHelpScreen("Where is my order?");
        end(chat);

        EditText input = chat.findViewById(R.id.siq_chat_message_input);
        input.setText("Still no answer");
        chat.findViewById(R.id.siq_chat_send_layout).performClick();
        rig.idle(Duration.ofMillis(1000));

        SalesIQChat conversation = CursorUtility.getConversations().get(0);
        assertEquals(1, conversation.getStatus());
        assertEquals("waiting", rig.server.chatConversation(conversation.getConvID()).getString("status"));
        List<JSONObject> received = rig.server.chatMessages(conversation.getConvID());
        assertEquals("Still no answer", received.get(received.size() - 1).getString("text"));
    }

    @Test
    public void anEndedChatsTranscriptIsMailed() {
        ChatActivity chat = askFromTheHelpScreen("Which cars does the adapter read?");
        end(chat);

        // the menu's e-mail item, the address, then the confirmation's send button
        assertTrue(shadowOf(chat).clickMenuItem(1));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText address = findEditText(ask.findViewById(android.R.id.content));
        address.setText("driver@example.com");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rig.idle(Duration.ofMillis(200));
        ShadowDialog.getLatestDialog().findViewById(R.id.siq_positive_button).performClick();
        rig.idle(Duration.ofMillis(1000));

        List<JSONObject> mails = rig.server.chatTranscriptMails();
        assertEquals(1, mails.size());
        assertEquals("driver@example.com", mails.get(0).getJSONArray("to").getString(0));
        assertTrue(mails.get(0).getString("body").contains("Which cars does the adapter read?"));
        assertEquals(chat.getString(R.string.livechat_messages_email_success), ShadowToast.getTextOfLatestToast());
    }

    /** The toolbar menu's end-chat item, then the confirmation's end button. */
    private void end(ChatActivity chat) {
        assertTrue(shadowOf(chat).clickMenuItem(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.siq_positive_button).performClick();
        rig.idle(Duration.ofMillis(1000));
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
