/*
 * Covers the feedback form in two tests, with the diagnose engine's packages instrumented and the
 * engine shadows installed. Each test signs in first through up. The first test reaches the form
 * from the Me tab, checks its labels and order, picks a type, adds a gallery photo and a kept log
 * zip, and submits. It then inspects the rig's server: the feedback record, and the uploaded log
 * it names by fileSecret, whose zip must hold the picked file under Feedback/. The second test
 * builds the form directly, takes a camera photo and recreates the activity before the result
 * arrives, and still expects one attachment.
 */
package com.dorritro.lms.sdk.feedback.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import com.dorritro.commons.util.FolderUtil;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.SignIn;
import com.dorritro.lms.sdk.bean.FeedBackBean;
import com.dorritro.lms.sdk.feedback.dialog.PickerTypeDialog;
import com.dorritro.lms.sdk.feedback.pickerview.PickerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Me -> Help and feedback: a signed-in user reaches the feedback form, picks a type from the server's list, writes the
 * feedback, adds a photo, picks a kept log zip and sends it: the app uploads the feedback's zipped logs, then the
 * feedback that names them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class FeedbackActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    // This runs before each test, so both start signed in.
    @Before
    public void up() throws IOException {
        rig.signIn("driver@example.com");
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void helpAndFeedbackOnTheMeTabOpensTheFeedbackForm() throws IOException {
        MainActivity main = rig.openMain();
        // a user with no device is sent to the device guide first: this user goes on to the Me tab instead
        while (shadowOf(main).getNextStartedActivity() != null || shadowOf(rig.app).getNextStartedActivity() != null) {
            rig.idle(Duration.ofMillis(100));
        }
        // These ids come from the app module's R, not the SDK's.
        main.findViewById(com.dorritro.diag.carpal.R.id.rb_me).performClick();
        rig.idle(Duration.ofMillis(500));
        main.findViewById(com.dorritro.diag.carpal.R.id.item_help_feedback).performClick();
        rig.idle(Duration.ofMillis(1000));
        FeedbackActivity feedback = rig.follow(main, FeedbackActivity.class);
        assertNotNull("help and feedback opens the feedback form", feedback);
        MainScreenRig.screenshot(feedback, "feedback-form");
        // the rows the user taps lie on the phone's screen, each with its field
        MainScreenRig.assertOnScreen("the type row", feedback.findViewById(R.id.rly_feedback_type));
        MainScreenRig.assertOnScreen("the log row", feedback.findViewById(R.id.linear_log));
        MainScreenRig.assertOnScreen("the send button", feedback.findViewById(R.id.btn_submit));
        // each label, then what its field asks, top to bottom
        int[] fields = {R.id.tv_subject, R.id.et_subject, R.id.tv_feedback_type_title, R.id.et_feedback_type,
                R.id.tv_issue_description, R.id.et_feedback_content, R.id.tv_words, R.id.tv_file_num, R.id.tv_log_title,
                R.id.et_log_name, R.id.btn_submit};
        String[] words = {"Subject", "Sum up the problem in a few words", "Feedback type", "Choose a feedback type",
                "Describe the problem", "What happened, and what were you doing?", "0/10000", "Attachments (0/",
                "Diagnosis log (optional)", "Choose a diagnosis log", "Submit"};
        // lastTop starts at -1, so the first field passes at any top of 0 or more.
        int lastTop = -1;
        for (int i = 0; i < fields.length; i++) {
            TextView field = feedback.findViewById(fields[i]);
            // An empty field is judged by its hint, so one list covers both labels and inputs.
            CharSequence shown = field.getText().length() > 0 ? field.getText() : field.getHint();
            // startsWith allows a tail, such as the attachment count whose maximum follows the
            // slash.
            assertTrue(words[i] + ": " + shown, shown.toString().startsWith(words[i]));
            MainScreenRig.assertOnScreen(words[i], field);
            int[] at = new int[2];
            field.getLocationInWindow(at);
            // The comparison is strict, so two fields on the same row would fail.
            assertTrue(words[i] + " below the one before", at[1] > lastTop);
            lastTop = at[1];
        }

        // the type picker fills with the server's feedback types; the chosen one and the texts enable sending
        feedback.findViewById(R.id.rly_feedback_type).performClick();
        // The picker shows only after the type list arrives, so the test waits until the newest
        // dialog is a PickerTypeDialog.
        SignIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PickerTypeDialog);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue("the type picker opens", picker instanceof PickerTypeDialog && picker.isShowing());
        ((PickerView) picker.findViewById(R.id.pickerView)).setSelectedItemPosition(1);
        picker.findViewById(R.id.tv_save).performClick();
        assertEquals("Software download", ((TextView) feedback.findViewById(R.id.et_feedback_type)).getText().toString());
        ((EditText) feedback.findViewById(R.id.et_subject)).setText("Download stops");
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("The download stops half way");
        // With a type, a subject and content set, sending is enabled.
        assertTrue(feedback.findViewById(R.id.btn_submit).isEnabled());

        // a photo from the gallery joins the attachments
        RecyclerView tiles = feedback.findViewById(R.id.rv_list);
        // measure(0, 0) passes an UNSPECIFIED spec for both sides, and laying out at 1080 by 600
        // creates the first tile, whose image opens the source dialog.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 600);
        tiles.getChildAt(0).findViewById(R.id.iv_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_lms_gallery).performClick();
        // The gallery request is taken from the started-for-result queue, and its answer is
        // delivered by hand below.
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        File photo = new File(rig.app.getCacheDir(), "engine-bay.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 64 by 48 PNG is written, so the form gets a decodable image from the returned
            // file URI.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        rig.idle(Duration.ofMillis(500));
        // (1/ means one attachment out of the form's maximum.
        assertTrue(((TextView) feedback.findViewById(R.id.tv_file_num)).getText().toString().contains("(1/"));

        // a diagnosis log zip kept on the device is picked from the log list; the app copies it to the feedback
        File zip = new File(FolderUtil.getZipLogFolderPath(), "DEMO-LDEMO000000000001-20261216103000.zip");
        // Only the file's name and its presence are checked later, not these bytes.
        Files.write(zip.toPath(), new byte[]{'P', 'K', 5, 6});
        feedback.findViewById(R.id.linear_log).performClick();
        FeedBackZipLogActivity logs = rig.follow(feedback, FeedBackZipLogActivity.class);
        assertNotNull(logs);
        // This lets the log list load the kept zip before it is checked.
        rig.idle(Duration.ofMillis(500));
        MainScreenRig.screenshot(logs, "feedback-logs");
        assertFalse("the no-logs words beside a kept log", logs.findViewById(R.id.tv_no_data).isShown());
        // The list of days, and then the file list inside the first day, each need an explicit
        // measure and layout before a first child exists to click.
        RecyclerView days = logs.findViewById(R.id.recyclerView);
        days.measure(0, 0);
        days.layout(0, 0, 1080, 1920);
        RecyclerView files = days.getChildAt(0).findViewById(R.id.recyclerView);
        files.measure(0, 0);
        files.layout(0, 0, 1080, 400);
        files.getChildAt(0).performClick();
        // The log screen's result is handed back by hand: its own intent is used as the request,
        // and its result intent carries the pick.
        shadowOf(feedback).receiveResult(logs.getIntent(), Activity.RESULT_OK, shadowOf(logs).getResultIntent());
        assertEquals("DEMO-20261216103000", ((TextView) feedback.findViewById(R.id.et_log_name)).getText().toString());

        // sending zips the feedback's logs, uploads them, then sends the feedback that names the uploaded log
        feedback.findViewById(R.id.btn_submit).performClick();
        // This waits until the server holds any feedback, and the extra idle lets the form move on
        // to the success page.
        SignIn.waitFor(() -> !rig.server.feedbacks().isEmpty());
        rig.idle(Duration.ofMillis(300));
        // Only the first feedback record is read.
        JSONObject sent = rig.server.feedbacks().get(0);
        assertEquals("Download stops", sent.getString("title"));
        // the upload the feedback names (the main screen may have sent the day's app logs besides)
        JSONObject log = rig.server.logFiles().stream()
                .filter(f -> f.getString("fileSecret").equals(sent.getString("logEnclosure"))).findFirst().orElse(null);
        assertNotNull("the feedback names an uploaded log", log);
        List<String> packed = new ArrayList<>();
        // The uploaded file is fetched from the URL the server records, and only its entry names
        // are collected.
        try (ZipInputStream in = new ZipInputStream(new URL(log.getJSONObject("file").getString("url")).openStream())) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                packed.add(e.getName());
            }
        }
        // The picked zip travels inside the uploaded zip under a Feedback folder.
        assertTrue(packed.toString(), packed.contains("Feedback/" + zip.getName()));
        FeedbackSuccessActivity done = rig.follow(feedback, FeedbackSuccessActivity.class);
        assertNotNull(done);
        // the success page: its title bar, then what was done and what comes next
        MainScreenRig.screenshot(done, "feedback-sent");
        TextView title = done.findViewById(R.id.tv_title), sentWords = done.findViewById(R.id.tv_success_title),
                next = done.findViewById(R.id.tv_success_content);
        assertEquals("Feedback", title.getText().toString());
        assertEquals("Feedback sent. Thank you!", sentWords.getText().toString());
        assertEquals("Support will reply soon. You can follow it in My feedback.", next.getText().toString());
        MainScreenRig.assertOnScreen("the success words", next);
        // getTop and getBottom are relative to each view's parent, and the image's bottom may
        // touch the words' top.
        assertTrue("the image, the words, then what comes next",
                done.findViewById(R.id.iv_success_img).getBottom() <= sentWords.getTop() && sentWords.getBottom() <= next.getTop());
    }

    @Test
    public void aPhotoTakenWhileTheFormIsRebuiltJoinsTheAttachments() throws IOException {
        // CAMERA is granted before the camera option is tapped, so the permission is already held.
        shadowOf(rig.app).grantPermissions(Manifest.permission.CAMERA);
        // the intent the SDK's FeedbackActivity.startActivity sends
        ActivityController<FeedbackActivity> form = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(rig.app, FeedbackActivity.class).putExtra(FeedbackActivity.FEEDBACKBEAN, new FeedBackBean())).setup();
        RecyclerView tiles = form.get().findViewById(R.id.rv_list);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 600);
        tiles.getChildAt(0).findViewById(R.id.iv_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_lms_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form.get()).getNextStartedActivityForResult();
        // The capture intent's EXTRA_OUTPUT URI is where the photo is expected, and the test
        // writes a JPEG there itself.
        try (OutputStream out = rig.app.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the phone turns while the camera app is open, so the form is built again before the photo comes back
        form.recreate();
        // The result carries no data intent, so after the rebuild the form can only find the photo
        // through the output URI it asked for.
        shadowOf(form.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        rig.idle(Duration.ofMillis(500));
        // The count reads (1/ only if the photo joined the rebuilt form's attachments.
        assertTrue(((TextView) form.get().findViewById(R.id.tv_file_num)).getText().toString().contains("(1/"));
    }
}
