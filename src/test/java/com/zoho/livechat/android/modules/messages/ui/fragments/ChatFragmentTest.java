/*
 * Runs the visitor's whole support-chat flow under Robolectric with a paused main looper, so
 * nothing posted runs until rig.idle advances time. Each test opens the chat through
 * askFromTheHelpScreen, which starts the help screen, follows it into ChatActivity and sends the
 * question. Operator actions are pushed into rig.server and need relayed() before the app shows
 * them. Results are checked on both sides: the local store through CursorUtility, and what the
 * server recorded. The helpers find views by walking view trees and matching text or type, not
 * ids.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.tab.me.FaqActivity;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.standin.server.StandInServer;
import com.zoho.livechat.android.R;
import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.conversations.ui.fragments.PrechatFormFragment;
import com.zoho.livechat.android.provider.CursorUtility;
import com.zoho.livechat.android.ui.activities.ChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * Support chat from the Me tab's help screen: the visitor's typed question reaches the server (in the department the
 * visitor picks); an operator takes it and they talk (typing shown); a file, a photo and a voice note sent; a message edited, copied, answered and deleted; ending, reopening, rating and mailing the transcript; the consent and the pre-chat form the portal asks for.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class ChatFragmentTest {
    // The rule owns the application, the test server and the clock used by idle; the tests and
    // helpers reach all of them through this field.
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void aTypedQuestionOpensAConversationOnTheServer() {
        askFromTheHelpScreen("The adapter does not connect");

        // Each test reads index 0 as the conversation its question opened.
        SalesIQChat conversation = CursorUtility.getConversations().get(0);
        List<JSONObject> received = rig.server.chatMessages(conversation.getConvID());
        // The question is the first and only message, so exactly one message reaches the server.
        assertEquals(1, received.size());
        assertEquals("The adapter does not connect", received.get(0).getString("text"));
        // the chat now waits for an agent as the visitor the server knows
        assertEquals(1, conversation.getStatus());
        assertNotNull(conversation.getVisitorid());
    }

    @Test
    public void endingAChatNoAgentAnsweredLeavesItMissed() {
        ChatActivity chat = askFromTheHelpScreen("Where is my order?");
        // The chat is ended while no operator has joined.
        end(chat);

        SalesIQChat conversation = CursorUtility.getConversations().get(0);
        // Local status 3 is the value these tests pair with the server's "missed".
        assertEquals(3, conversation.getStatus());
        assertEquals("missed", rig.server.chatConversation(conversation.getConvID()).getString("status"));
    }

    @Test
    public void askingAgainReopensTheMissedChat() {
        ChatActivity chat = askFromTheHelpScreen("Where is my order?");
        end(chat);

        // Sending into the ended chat: status goes back to 1 locally and to "waiting" on the
        // server, and the new text is the last message recorded.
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
        // The address field is found by type inside the content view, and the send comes from the
        // dialog's positive button.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText address = findEditText(ask.findViewById(android.R.id.content));
        address.setText("driver@example.com");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The short idle lets the confirmation dialog open, so the next getLatestDialog returns it
        // and not the address dialog.
        rig.idle(Duration.ofMillis(200));
        ShadowDialog.getLatestDialog().findViewById(R.id.siq_positive_button).performClick();
        rig.idle(Duration.ofMillis(1000));

        List<JSONObject> mails = rig.server.chatTranscriptMails();
        assertEquals(1, mails.size());
        assertEquals("driver@example.com", mails.get(0).getJSONArray("to").getString(0));
        assertTrue(mails.get(0).getString("body").contains("Which cars does the adapter read?"));
        // The visitor is told of success through a toast with the SDK's own string.
        assertEquals(chat.getString(R.string.livechat_messages_email_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOperatorTakesTheChatAndTheyTalk() throws StandInServer.Fail {
        ChatActivity chat = askFromTheHelpScreen("The adapter does not connect");
        String conversation = anOperatorTakesIt();
        // Once the operator takes the chat, the local status is 2.
        assertEquals(2, CursorUtility.getConversations().get(0).getStatus());
        rig.server.chatOperatorTyping(conversation, true);
        relayed();
        // The operator's typing flag shows up as the toolbar subtitle.
        assertEquals(chat.getString(R.string.livechat_messages_operator_typing), String.valueOf(chat.getToolbar().getSubtitle()));

        rig.server.chatOperatorSays(conversation, "Which car is it?");
        send(chat, "A 2015 Golf");
        // The operator reads after the visitor's reply, so that row carries the "Read" state in
        // brackets.
        rig.server.chatOperatorReads(conversation);
        relayed();

        List<JSONObject> received = rig.server.chatMessages(conversation);
        assertEquals("A 2015 Golf", received.get(received.size() - 1).getString("text"));
        assertEquals("Anna: Which car is it?", shown(row(chat, "Which car is it?")));
        // issue 35 item 13: the visitor's own messages are headed "You", not the visitor's id
        assertEquals("You: A 2015 Golf (Read)", shown(row(chat, "A 2015 Golf")));
    }

    @Test
    public void aMessageThatFailedIsSentAgainOnATap() throws Exception {
        ChatActivity chat = askFromTheHelpScreen("Where is my order?");
        String conversation = anOperatorTakesIt();
        // the network is away while the visitor sends
        StandInServer away = StandInServer.start(0);
        String nowhere = away.baseUrl();
        away.stop();
        UrlConstant.setBaseUrl(nowhere, false);
        send(chat, "Order 1234");
        // A failed message shows "!" as its state.
        assertTrue(shown(row(chat, "Order 1234")).endsWith("(!)"));

        // The base URL points at the test server again, and the tap on the failed row sends it
        // once more.
        rig.pointAtServer();
        row(chat, "Order 1234").performClick();
        rig.idle(Duration.ofMillis(1000));
        List<JSONObject> received = rig.server.chatMessages(conversation);
        assertEquals("Order 1234", received.get(received.size() - 1).getString("text"));
        // Ending in the text itself means the state part is empty, so the retry cleared the
        // failure mark.
        assertTrue(shown(row(chat, "Order 1234")).endsWith("Order 1234"));
    }

    @Test
    public void aMessageIsEditedCopiedAnsweredAndDeleted() throws StandInServer.Fail {
        ChatActivity chat = askFromTheHelpScreen("My adapter is not found");
        String conversation = anOperatorTakesIt();
        send(chat, "Helo");

        // Edit puts the message back in the input. The following send changes that message, so the
        // last server record holds "Hello" and is flagged "edited".
        act(chat, "Helo", R.string.mobilisten_message_status_edit);
        EditText input = chat.findViewById(R.id.siq_chat_message_input);
        assertEquals("Helo", input.getText().toString());
        send(chat, "Hello");
        List<JSONObject> received = rig.server.chatMessages(conversation);
        // This record is kept so the deletion check at the end reads its "deleted" flag without
        // fetching the list again.
        JSONObject edited = received.get(received.size() - 1);
        assertEquals("Hello", edited.getString("text"));
        assertTrue(edited.getBooleanValue("edited"));
        assertTrue(shown(row(chat, "Hello")).endsWith("Hello"));

        act(chat, "Hello", R.string.siq_message_action_copy);
        ClipboardManager clipboard = (ClipboardManager) rig.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The server returns the operator message's id, and a reply from the visitor must carry it
        // as "replyTo".
        String asked = rig.server.chatOperatorSays(conversation, "Which adapter?").getString("messageId");
        relayed();
        act(chat, "Which adapter?", R.string.siq_message_action_reply);
        send(chat, "The blue one");
        received = rig.server.chatMessages(conversation);
        assertEquals(asked, received.get(received.size() - 1).getString("replyTo"));

        // The delete action's label is the delete alert's positive-button string, and a
        // confirmation follows.
        act(chat, "Hello", R.string.mobilisten_delete_message_alert_dialog_positive_button);
        ShadowDialog.getLatestDialog().findViewById(R.id.siq_positive_button).performClick();
        rig.idle(Duration.ofMillis(1000));
        assertTrue(edited.getBooleanValue("deleted"));
    }

    @Test
    public void theAppsLogsGoToTheOperatorWhoAsksForThem() throws StandInServer.Fail {
        ChatActivity chat = askFromTheHelpScreen("The app stops when I scan");
        // The take and the log request are pushed together, so one relayed() carries both to the
        // app.
        String conversation = CursorUtility.getConversations().get(0).getConvID();
        rig.server.chatOperatorTakes(conversation, "Anna");
        rig.server.chatOperatorAsksForLogs(conversation, "Please send me the app's logs");
        relayed();

        // Tapping the log request row uploads the app's logs as a file named "app_logs.txt".
        row(chat, "Please send me the app's logs").performClick();
        rig.idle(Duration.ofMillis(1500));
        List<JSONObject> received = rig.server.chatMessages(conversation);
        JSONObject logs = received.get(received.size() - 1);
        assertEquals("app_logs.txt", logs.getString("fileName"));
        assertTrue(logs.getIntValue("fileSize") > 0);
    }

    @Test
    public void theVisitorPicksADepartmentThePortalOffers() throws StandInServer.Fail {
        // Two online departments make the chat offer a choice in a dialog list.
        rig.server.chatPortalSets("departments", JSONArray.parseArray(
                "[{\"id\": \"support\", \"name\": \"Support\", \"online\": true}, {\"id\": \"sales\", \"name\": \"Sales\", \"online\": true}]"));
        askFromTheHelpScreen("Do you ship the adapter abroad?");

        ListView departments = findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals(2, departments.getCount());
        // Position 1 is the second entry, "sales". The chosen id is stored locally and sent to the
        // server, and the question still arrives as the first message.
        departments.performItemClick(null, 1, 1);
        rig.idle(Duration.ofMillis(1000));

        SalesIQChat conversation = CursorUtility.getConversations().get(0);
        assertEquals("sales", conversation.getDeptid());
        assertEquals("sales", rig.server.chatConversation(conversation.getConvID()).getString("departmentId"));
        assertEquals("Do you ship the adapter abroad?", rig.server.chatMessages(conversation.getConvID()).get(0).getString("text"));
    }

    @Test
    public void theVisitorConsentsBeforeTheFirstChatWhenThePortalAsks() throws StandInServer.Fail {
        // With "chatConsent" set, no conversation is stored until the visitor accepts.
        rig.server.chatPortalSets("chatConsent", 1);
        ChatActivity chat = askFromTheHelpScreen("Is my data kept?");
        assertTrue(CursorUtility.getConversations().isEmpty());

        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals(chat.getString(R.string.livechat_gdpr_chatconsent_title),
                ((TextView) consent.findViewById(R.id.siq_title_text_view)).getText().toString());
        consent.findViewById(R.id.siq_positive_button).performClick();
        rig.idle(Duration.ofMillis(1000));

        SalesIQChat conversation = CursorUtility.getConversations().get(0);
        assertEquals("Is my data kept?", rig.server.chatMessages(conversation.getConvID()).get(0).getString("text"));
        // Accepting stores the same preference that ChatConsentDialogTest checks.
        assertTrue(DeviceConfig.getPreferences().getBoolean("chat_gdpr_consent", false));
    }

    @Test
    public void theVisitorAnswersThePortalsPreChatFormBeforeTheChatOpens() throws StandInServer.Fail {
        // With a pre-chat form, the conversation exists locally, but the server has none until the
        // form is answered.
        rig.server.chatPortalSets("form", JSONArray.parseArray(
                "[{\"field\": \"visitor_name\", \"question\": \"Your name?\"}, {\"field\": \"visitor_email\", \"question\": \"Your e-mail?\"}]"));
        ChatActivity chat = askFromTheHelpScreen("My adapter is not found");
        rig.idle(Duration.ofSeconds(3));
        String conversationId = CursorUtility.getConversations().get(0).getConvID();
        assertNull(rig.server.chatConversation(conversationId));

        // The inline prompt row opens the form fragment, which is then found by its class-name
        // tag.
        row(chat, chat.getString(R.string.livechat_messages_prechatform_inline_message)).performClick();
        rig.idle(Duration.ofMillis(300));
        View form = chat.getSupportFragmentManager().findFragmentByTag(PrechatFormFragment.class.getName()).requireView();
        // The form shows one question at a time, so each pass finds the current field and button
        // again.
        for (String answer : new String[]{"Tom", "tom@example.com"}) {
            findEditText(form).setText(answer);
            findView(form, Button.class).performClick();
        }
        rig.idle(Duration.ofMillis(1000));

        JSONObject kept = rig.server.chatConversation(conversationId);
        assertEquals("Tom", kept.getJSONArray("form").getJSONObject(0).getString("answer"));
        assertEquals("tom@example.com", kept.getJSONArray("form").getJSONObject(1).getString("answer"));
        assertEquals("My adapter is not found", rig.server.chatMessages(conversationId).get(0).getString("text"));
    }

    /** Issue 31 item 17: with a pre-chat form and two departments, the form asks for the department after its questions. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void thePreChatFormAsksForTheDepartmentWhenThePortalHasMore() throws StandInServer.Fail {
        // Two departments plus a one-question form: the department question follows the answer.
        rig.server.chatPortalSets("departments", JSONArray.parseArray(
                "[{\"id\": \"parts\", \"name\": \"Parts\", \"online\": true}, {\"id\": \"repairs\", \"name\": \"Repairs\", \"online\": true}]"));
        rig.server.chatPortalSets("form", JSONArray.parseArray("[{\"field\": \"visitor_phone\", \"question\": \"Your phone number?\"}]"));
        ChatActivity chat = askFromTheHelpScreen("Which adapter fits a 2009 van?");
        rig.idle(Duration.ofSeconds(3));
        String conversationId = CursorUtility.getConversations().get(0).getConvID();

        row(chat, chat.getString(R.string.livechat_messages_prechatform_inline_message)).performClick();
        rig.idle(Duration.ofMillis(300));
        View form = chat.getSupportFragmentManager().findFragmentByTag(PrechatFormFragment.class.getName()).requireView();
        findEditText(form).setText("+44 20 7946 0000");
        findView(form, Button.class).performClick();
        assertNotNull(findText(form, chat.getString(R.string.livechat_messages_department)));
        // issue 35 item 13: the form covers the chat's rows under it
        MainScreenRig.screenshot(chat, "prechat-department");
        // The form's background is opaque white, so the chat rows under it do not show through.
        assertEquals(0xFFFFFFFF, ((android.graphics.drawable.ColorDrawable) form.getBackground()).getColor());
        // Picking "Repairs" sends the id "repairs" together with the form's answer.
        findText(form, "Repairs").performClick();
        rig.idle(Duration.ofMillis(1000));

        JSONObject kept = rig.server.chatConversation(conversationId);
        assertEquals("repairs", kept.getString("departmentId"));
        assertEquals("+44 20 7946 0000", kept.getJSONArray("form").getJSONObject(0).getString("answer"));
    }

    @Test
    public void theVisitorRatesAChatTheyEnded() throws StandInServer.Fail {
        ChatActivity chat = askFromTheHelpScreen("The adapter does not connect");
        String conversation = anOperatorTakesIt();
        end(chat);
        assertEquals("ended", rig.server.chatConversation(conversation).getString("status"));

        // "Happy" is picked on the rating card that ending the chat adds.
        findText(row(chat, "Rate this chat"), "Happy").performClick();
        rig.idle(Duration.ofMillis(1000));

        assertEquals("Happy", rig.server.chatConversation(conversation).getString("rating"));
        // the card shows the rating instead of asking for one
        assertThrows(AssertionError.class, () -> row(chat, "Rate this chat"));
    }

    @Test
    public void aFileAndAPhotoTheVisitorAttachesReachTheOperator() throws Exception {
        ChatActivity chat = askFromTheHelpScreen("The scan report looks wrong");
        String conversation = anOperatorTakesIt();
        // The file sits in the cache directory and is handed back through FileProvider. The
        // authority must match a provider the manifest declares under that name, or getUriForFile
        // throws.
        File report = new File(rig.app.getCacheDir(), "scan_report.txt");
        Files.write(report.toPath(), "P0302 cylinder 2 misfire".getBytes(StandardCharsets.UTF_8));

        // the file the system's picker hands back (a content uri)
        ShadowActivity.IntentForResult pick = attach(chat, R.string.livechat_messages_option_sharefile);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picked = FileProvider.getUriForFile(rig.app, rig.app.getPackageName() + ".fileprovider", report);
        // The picked file comes back as the result's data uri, as the system picker returns it.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        rig.idle(Duration.ofMillis(1500));
        List<JSONObject> received = rig.server.chatMessages(conversation);
        JSONObject file = received.get(received.size() - 1);
        assertEquals("scan_report.txt", file.getString("fileName"));
        assertEquals(report.length(), file.getLongValue("fileSize"));

        // the picture the camera writes where the chat asked it to
        ShadowActivity.IntentForResult camera = attach(chat, R.string.livechat_messages_option_takephoto);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
        // The JPEG bytes are written to the uri the chat put in EXTRA_OUTPUT. The result then
        // carries no data, because the chat already knows where the picture is.
        try (OutputStream out = rig.app.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(picture.toByteArray());
        }
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
        rig.idle(Duration.ofMillis(1500));
        received = rig.server.chatMessages(conversation);
        JSONObject photo = received.get(received.size() - 1);
        assertEquals("Image", photo.getString("type"));
        // The photo is recorded with type "Image" and exactly the size of the written JPEG.
        assertEquals(picture.size(), photo.getIntValue("fileSize"));
    }

    @Test
    public void aVoiceNoteTheVisitorRecordsReachesTheOperator() throws StandInServer.Fail {
        // The permission is granted first so that holding the button records instead of asking.
        shadowOf(rig.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = askFromTheHelpScreen("The adapter beeps twice");
        String conversation = anOperatorTakesIt();
        // the microphone hands over sound as it comes: 16-bit samples at 16 kHz
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // 16-bit samples at 16 kHz make 32 bytes per millisecond, so each read sleeps
                    // its own length in time. For example, 3200 bytes sleep 100 ms.
                    Thread.sleep(sizeInBytes / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // The whole requested size is reported as read; the buffer's contents are left as
                // they are.
                return sizeInBytes;
            }
        });

        // the send button shows the microphone while the input is empty: a tap records too little to send
        View microphone = chat.findViewById(R.id.siq_chat_send_layout);
        // Down and up at the same point, 200 ms apart in event time and idle: too short a
        // recording, so nothing new reaches the server.
        microphone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 50, 0));
        rig.idle(Duration.ofMillis(200));
        microphone.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 500, 50, 0));
        rig.idle(Duration.ofMillis(1000));
        assertEquals(1, rig.server.chatMessages(conversation).size());

        // held for two seconds (the recording's time shown), then let go
        microphone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 50, 0));
        rig.idle(Duration.ofSeconds(2));
        // The recording clock shown starts with "0:0", so it reads under ten seconds.
        assertTrue(((TextView) chat.findViewById(R.id.siq_chat_recording_time)).getText().toString().startsWith("0:0"));
        microphone.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 500, 50, 0));
        rig.idle(Duration.ofMillis(1500));

        List<JSONObject> received = rig.server.chatMessages(conversation);
        // The question and then the voice note, recorded as "Audio" and larger than 1000 bytes.
        assertEquals(2, received.size());
        JSONObject note = received.get(1);
        assertEquals("Audio", note.getString("type"));
        assertTrue(note.getIntValue("fileSize") > 1000);
    }

    /** The attach button, then the option picked in the dialog it opens: what the chat asked the system to start. */
    private ShadowActivity.IntentForResult attach(ChatActivity chat, int option) {
        // Taps the attach button and opens the options dialog. The option is picked by its label,
        // and the dialog must close. The return value is the activity-for-result the chat started,
        // or null if it started none.
        chat.findViewById(R.id.siq_chat_attachment_button).performClick();
        rig.idle(Duration.ofMillis(300));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View options = dialog.getWindow().getDecorView();
        // The dialog is laid out first, so that views created only during layout, such as a
        // RecyclerView's rows, exist when findText searches.
        laidOut(options);
        findText(options, chat.getString(option)).performClick();
        rig.idle(Duration.ofMillis(300));
        assertFalse(dialog.isShowing());
        return shadowOf(chat).getNextStartedActivityForResult();
    }

    /** The operator Anna takes the waiting chat, and the app hears of it; the conversation's id. */
    private String anOperatorTakesIt() throws StandInServer.Fail {
        // Takes the first stored conversation, has the operator take it on the server, and waits
        // for the app to hear of it.
        String conversation = CursorUtility.getConversations().get(0).getConvID();
        rig.server.chatOperatorTakes(conversation, "Anna");
        relayed();
        return conversation;
    }

    private static void laidOut(View view) {
        // Width is exactly 1080 and height up to 1920. The view is then placed at its measured
        // height, which lets RecyclerView create rows for its visible items.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** Time for what the operator did to reach the app (the message service fetches it). */
    private void relayed() {
        // Two seconds of idle time give the message service room to fetch what the server now
        // holds.
        rig.idle(Duration.ofSeconds(2));
    }

    /** The visitor types the text and taps send. */
    private void send(ChatActivity chat, String text) {
        // Fills the input and taps the send layout, then idles a second so the send can reach the
        // server.
        EditText input = chat.findViewById(R.id.siq_chat_message_input);
        input.setText(text);
        chat.findViewById(R.id.siq_chat_send_layout).performClick();
        rig.idle(Duration.ofMillis(1000));
    }

    /** The visitor long-presses the message and picks the action from the sheet that opens. */
    private void act(ChatActivity chat, String message, int action) {
        // The sheet's item is found by the action's string, and the test fails here if the sheet
        // lacks it. relayed() follows because some actions call the server.
        row(chat, message).performLongClick();
        rig.idle(Duration.ofMillis(300));
        TextView item = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(action));
        assertNotNull(item);
        item.performClick();
        relayed();
    }

    /** The message list's row that shows the text. */
    private static ViewGroup row(ChatActivity chat, String text) {
        // Only rows present as children after layout are searched. A message scrolled out of view
        // is not found and ends in an AssertionError, which the rating test expects.
        RecyclerView list = chat.findViewById(R.id.siq_chat_recyclerview);
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return (ViewGroup) list.getChildAt(i);
            }
        }
        throw new AssertionError("no message shows " + text);
    }

    /** A row as shown: "sender: text", then its state in brackets when it has one. */
    private static String shown(ViewGroup row) {
        // Children 0, 1 and 2 are read as sender, text and state. For example, "You", "A 2015
        // Golf" and "Read" give "You: A 2015 Golf (Read)", and an empty state adds no brackets.
        String state = ((TextView) row.getChildAt(2)).getText().toString();
        return ((TextView) row.getChildAt(0)).getText() + ": " + ((TextView) row.getChildAt(1)).getText() + (state.isEmpty() ? "" : " (" + state + ")");
    }

    private static TextView findText(View view, String text) {
        // Depth-first search that checks the view itself before its children and returns the first
        // match, or null. contentEquals also matches styled (Spanned) text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The toolbar menu's end-chat item, then the confirmation's end button. */
    private void end(ChatActivity chat) {
        // 2 is the toolbar menu item id clicked for end chat, and 1 is the id for e-mail.
        assertTrue(shadowOf(chat).clickMenuItem(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.siq_positive_button).performClick();
        rig.idle(Duration.ofMillis(1000));
    }

    private static EditText findEditText(View view) {
        return findView(view, EditText.class);
    }

    private static <T extends View> T findView(View view, Class<T> kind) {
        // Same depth-first walk as findText, but matching by class. The root view itself counts,
        // and the first match in tree order wins.
        if (kind.isInstance(view)) {
            return kind.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The Me tab's help screen (the intent its entry sends, MeViewModel.openFaq), its online service, a typed question. */
    private ChatActivity askFromTheHelpScreen(String question) {
        // The help screen is built with the same intent its entry sends. The online-service tap
        // starts the chat, and the test fails right here if no ChatActivity follows.
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, new Intent(rig.app, FaqActivity.class)).setup().get();
        rig.idle(Duration.ofMillis(300));
        faq.findViewById(com.dorritro.ble.R.id.lly_online_service).performClick();

        ChatActivity chat = rig.follow(faq, ChatActivity.class);
        assertNotNull(chat);
        send(chat, question);
        // An extra idle after the send's own second lets the new conversation settle in the local
        // store.
        rig.idle(Duration.ofMillis(500));
        return chat;
    }
}
