/*
 * Checks the screen that shows one feedback's conversation under Robolectric with a paused looper,
 * against the rig's server. Each test sends feedback through a FeedbackViewModel, reads its first
 * row back with getFeedbackList and SignIn.await, and opens FeedbackLogDetailActivity with that
 * row as the DATA extra. The first test checks the layout, adds a reply through
 * FeedbackAgainActivity, then resolves and rates the feedback and reads its status back. The
 * second uploads a photo, a clip and a PDF before sending, then opens each tile in the
 * conversation and checks the screen it starts.
 */
package com.dorritro.lms.sdk.feedback.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.SignIn;
import com.dorritro.lms.sdk.feedback.bean.FeedBackPhotoBean;
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogBean;
import com.dorritro.lms.sdk.feedback.pickerview.ParamsEntity;
import com.dorritro.lms.sdk.feedback.vm.FeedbackViewModel;
import com.dorritro.lms.sdk.weiget.HeartRatingBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * One feedback's conversation: it is shown from the server, the user replies, marks it resolved and rates it; an
 * attached photo and video (sent in parts) open in the image viewer and the video player.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class FeedbackLogDetailActivityTest {
    // As a JUnit rule the rig is applied around each test, and it provides the app, the server,
    // sign-in, following started activities and idling the paused looper.
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    // The fixed 411 by 891 dp screen and native graphics let the screenshot and the position
    // checks compare real view bounds.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theConversationTakesAReplyAndTheResolvedOneIsRated() throws Exception {
        rig.signIn("driver@example.com");
        FeedbackViewModel server = new FeedbackViewModel();
        server.addFeedback("Problem", "The engine light stays on", new ParamsEntity(1, "Diagnosis", 0), 1,
                Collections.emptyList(), "", null);
        SignIn.await(server.getFeedbackResult());
        server.getFeedbackList(0);
        // The row is the server's own list entry, so the screen gets the same serial number the
        // server gave.
        FeedbackLogBean.DataBean row = SignIn.await(server.getFeedbackLogResult()).get(0);

        // the intent a row of the feedback list sends
        FeedbackLogDetailActivity detail = Robolectric.buildActivity(FeedbackLogDetailActivity.class,
                new Intent(rig.app, FeedbackLogDetailActivity.class).putExtra("DATA", row)).setup().get();
        rig.idle(Duration.ofSeconds(1));
        // The number line is the string resource, then a colon and a space, then the row's serial
        // number.
        assertEquals(detail.getString(R.string.user_feedback_number) + ": " + row.getSerialNumber(),
                ((TextView) detail.findViewById(R.id.tv_no)).getText().toString());
        RecyclerView talk = detail.findViewById(R.id.recyclerView);
        // The adapter counts the footer as one more item, so taking 1 away leaves the single
        // submission.
        assertEquals(1, talk.getAdapter().getItemCount() - 1); // the submission, and the "no reply yet" footer
        // the title bar, the feedback's number, the submission with its time and the footer's words, top to bottom
        MainScreenRig.screenshot(detail, "feedback-detail");
        View bar = detail.findViewById(R.id.rl_title);
        assertEquals("Feedback details", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        // getLocationInWindow fills x at index 0 and y at index 1, so number[1] is the top of the
        // number line, which must sit at or below the title bar's bottom.
        int[] number = new int[2];
        detail.findViewById(R.id.tv_no).getLocationInWindow(number);
        assertTrue(bar.getBottom() <= number[1]);
        View submission = talk.getChildAt(0), footer = talk.getChildAt(1);
        TextView time = submission.findViewById(R.id.tv_time), who = submission.findViewById(R.id.tv_type);
        assertTrue(time.getText().toString(), time.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // The submission's label reads the same "Feedback details" words as the title bar, not a
        // support label.
        assertEquals("Feedback details", who.getText().toString());
        assertEquals("The engine light stays on", ((TextView) submission.findViewById(R.id.tv_content)).getText().toString());
        TextView noReply = footer.findViewById(R.id.tv_title);
        assertEquals("No reply yet. Support will answer here.", noReply.getText().toString());
        assertFalse("a resolved mark on an open feedback", footer.findViewById(R.id.tv_resolved).isShown());
        MainScreenRig.assertOnScreen("the footer's words", noReply);
        // The footer must start at or below the submission's bottom, so the two rows do not
        // overlap.
        assertTrue(submission.getBottom() <= footer.getTop());

        // a reply from the continue screen comes back into the conversation
        detail.findViewById(R.id.tv_continue).performClick();
        // rig.follow returns the FeedbackAgainActivity that the continue button started.
        FeedbackAgainActivity again = rig.follow(detail, FeedbackAgainActivity.class);
        assertNotNull(again);
        ((EditText) again.findViewById(R.id.et_content)).setText("It started after a battery change");
        again.findViewById(R.id.btn_submit).performClick();
        rig.idle(Duration.ofSeconds(1));
        // Submitting finishes the continue screen; the second idle then lets the detail screen
        // load the conversation again.
        assertTrue(again.isFinishing());
        rig.idle(Duration.ofSeconds(1));
        // 2 items matches a feedback with one reply, which has no "no reply yet" footer.
        assertEquals(2, talk.getAdapter().getItemCount());
        // once there is a reply, the bottom bar offers both actions side by side
        MainScreenRig.screenshot(detail, "feedback-detail-actions");
        TextView more = detail.findViewById(R.id.tv_continue), resolve = detail.findViewById(R.id.tv_resolved);
        assertEquals("Add to feedback", more.getText().toString());
        assertEquals("Mark as resolved", resolve.getText().toString());
        MainScreenRig.assertOnScreen("the resolve button", resolve);
        // The same top and the left button ending where or before the right one starts means the
        // two buttons are side by side, with "Add to feedback" on the left.
        assertTrue(more.getTop() == resolve.getTop() && more.getRight() <= resolve.getLeft());

        // resolved, then rated with four hearts
        detail.findViewById(R.id.tv_resolved).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        rig.idle(Duration.ofSeconds(1));
        Dialog rating = ShadowDialog.getLatestDialog();
        ((HeartRatingBar) rating.findViewById(R.id.ratingBar)).setStarMark(4);
        rating.findViewById(R.id.btn_submit).performClick();
        rig.idle(Duration.ofSeconds(1));
        // the screen closes once the server took the rating
        assertTrue(detail.isFinishing());

        // The list result still holds the list read at the start, so it is cleared before the new
        // request or the await could return that old list.
        server.getFeedbackLogResult().setValue(null);
        server.getFeedbackList(1);
        // The resolved feedback is the first row of the list asked for with 1, and its status must
        // read 2.
        FeedbackLogBean.DataBean resolved = SignIn.await(server.getFeedbackLogResult()).get(0);
        assertEquals(2, resolved.getFeedbackStatus());
    }

    // The same screen size and native graphics are used so the player screenshot and its bar
    // positions are real.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoAndAVideoSentInPartsOpenInTheirViewers() throws Exception {
        rig.signIn("driver@example.com");
        // a photo attached to the feedback: uploaded in parts, as the form uploads its attachments
        File photo = new File(rig.app.getCacheDir(), "dashboard.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64 by 48 bitmap compressed to PNG at quality 100 gives a real image file to
            // upload.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeedBackPhotoBean attached = new FeedBackPhotoBean();
        attached.setUri(Uri.fromFile(photo));
        FeedbackViewModel server = new FeedbackViewModel();
        server.updateFeedbackImg(attached);
        // The upload reports its outcome through getUploadImageResult, which must be TRUE before
        // the next file goes.
        assertEquals(Boolean.TRUE, SignIn.await(server.getUploadImageResult()));
        File clip = new File(rig.app.getCacheDir(), "noise.mp4");
        // Only the bytes of this small file are written; the test needs a file with an mp4 name
        // that can be uploaded and attached.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        FeedBackPhotoBean video = new FeedBackPhotoBean();
        video.setUri(Uri.fromFile(clip));
        // All three uploads share one result LiveData, so it is cleared before each later upload,
        // or the await would see the earlier TRUE.
        server.getUploadImageResult().setValue(null);
        server.updateFeedbackImg(video);
        assertEquals(Boolean.TRUE, SignIn.await(server.getUploadImageResult()));
        File manual = new File(rig.app.getCacheDir(), "wiring.pdf");
        Files.write(manual.toPath(), "%PDF-1.4\n%%EOF\n".getBytes());
        FeedBackPhotoBean pdf = new FeedBackPhotoBean();
        pdf.setUri(Uri.fromFile(manual));
        server.getUploadImageResult().setValue(null);
        server.updateFeedbackImg(pdf);
        assertEquals(Boolean.TRUE, SignIn.await(server.getUploadImageResult()));
        // The three beans go in the same order the tiles are clicked below, at 0, 1 and 2: photo,
        // clip, PDF.
        server.addFeedback("Problem", "The dashboard shows this", new ParamsEntity(1, "Diagnosis", 0), 1,
                Arrays.asList(attached, video, pdf), "", null);
        SignIn.await(server.getFeedbackResult());
        server.getFeedbackList(0);
        FeedbackLogBean.DataBean row = SignIn.await(server.getFeedbackLogResult()).get(0);

        FeedbackLogDetailActivity detail = Robolectric.buildActivity(FeedbackLogDetailActivity.class,
                new Intent(rig.app, FeedbackLogDetailActivity.class).putExtra("DATA", row)).setup().get();
        rig.idle(Duration.ofSeconds(1));
        RecyclerView talk = detail.findViewById(R.id.recyclerView);
        // The conversation list has no children until it is measured and laid out.
        talk.measure(0, 0);
        talk.layout(0, 0, 1080, 1920);
        // The file tiles are a nested list inside the submission row, which needs its own layout
        // pass before its tiles exist.
        RecyclerView files = talk.getChildAt(0).findViewById(R.id.rv_list);
        files.measure(0, 0);
        files.layout(0, 0, 1080, 400);
        files.getChildAt(0).findViewById(R.id.iv_img).performClick();

        ImageListActivity viewer = rig.follow(detail, ImageListActivity.class);
        assertNotNull(viewer);
        // Only the photo reaches the image viewer: one URL, holding the photo bean's file secret,
        // so the indicator reads 1/1.
        ArrayList<String> shown = viewer.getIntent().getStringArrayListExtra("imageUrls");
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).contains(attached.getFileSecret()));
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tvPageIndicator)).getText().toString());

        // the video tile opens the video player on the uploaded clip
        files.getChildAt(1).findViewById(R.id.iv_video).performClick();
        FeedBackVideoActivity player = rig.follow(detail, FeedBackVideoActivity.class);
        assertNotNull(player);
        // the player's bar: the time played, then the length
        MainScreenRig.screenshot(player, "feedback-video");
        TextView played = player.findViewById(R.id.current), length = player.findViewById(R.id.total);
        assertEquals("00:00", played.getText().toString());
        // Both times read 00:00 when the player opens.
        assertEquals("00:00", length.getText().toString());
        // The same top, and played ending where or before length starts, puts the played time on
        // the left of the length.
        assertTrue(played.getTop() == length.getTop() && played.getRight() <= length.getLeft());
        // The clip's address reaches the player in the VIDEO_TYPE extra and holds the clip bean's
        // file secret.
        assertTrue(player.getIntent().getStringExtra(FeedBackVideoActivity.VIDEO_TYPE).contains(video.getFileSecret()));
        // its one close control shows, and closes it
        MainScreenRig.assertOnScreen("the close button", player.findViewById(R.id.iv_close));
        player.findViewById(R.id.iv_close).performClick();
        // Clicking the close button finishes the player.
        assertTrue(player.isFinishing());

        // the PDF tile opens the PDF screen, with its title bar's save/share button
        files.getChildAt(2).findViewById(R.id.cl_pdf).performClick();
        FeedbackPDFViewActivity document = rig.follow(detail, FeedbackPDFViewActivity.class);
        assertNotNull(document);
        // The PDF's address reaches the PDF screen in the pdf_path extra and holds the PDF bean's
        // file secret.
        assertTrue(document.getIntent().getStringExtra("pdf_path").contains(pdf.getFileSecret()));
        assertEquals(android.view.View.VISIBLE, document.findViewById(R.id.iv_right).getVisibility());
    }
}
