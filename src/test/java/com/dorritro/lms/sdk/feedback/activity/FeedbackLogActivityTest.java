/*
 * Checks the feedback list screen under Robolectric with a paused main looper, against the rig's
 * server. Each test signs in, sends feedback through a FeedbackViewModel and waits on its LiveData
 * with SignIn.await. It then opens FeedbackLogActivity with the same FeedBackBean extra the help
 * screen sends, idles the looper so the list can load, and checks the fragment that
 * getMCurrentFrag returns. The first test ticks and deletes a row, then reads the list back from
 * the server. The second has support answer and follows the unread dot from the main screen into
 * the conversation. The third recreates the activity and checks the rebuilt list.
 */
package com.dorritro.lms.sdk.feedback.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.tab.me.FaqActivity;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.SignIn;
import com.dorritro.lms.sdk.bean.FeedBackBean;
import com.dorritro.lms.sdk.feedback.pickerview.ParamsEntity;
import com.dorritro.lms.sdk.feedback.vm.FeedbackViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/**
 * Help -> online feedback (the feedback list): the user's feedback comes from the server, and the ticked rows are deleted
 * there; a feedback that support answered shows as unread until its conversation is opened.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class FeedbackLogActivityTest {
    // As a JUnit rule the rig is applied around each test, and it provides the app, the server,
    // sign-in and the looper idling that every test here uses.
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    // The fixed 411 by 891 dp screen and native graphics let the layout and screenshot checks
    // below compare real view positions.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sentFeedbackIsListedAndTheTickedRowIsDeleted() throws Exception {
        rig.signIn("driver@example.com");
        // two earlier feedbacks, sent as the feedback form sends them
        FeedbackViewModel sent = new FeedbackViewModel();
        // Both sends share one result LiveData, so each one waits for its result and then sets it
        // back to null; otherwise the second await could find the first send's value already
        // there.
        for (String text : new String[]{"The engine light stays on", "The app closes on start"}) {
            sent.addFeedback("Problem", text, new ParamsEntity(1, "Diagnosis", 0), 1, Collections.emptyList(), "", null);
            SignIn.await(sent.getFeedbackResult());
            sent.getFeedbackResult().setValue(null);
        }

        // the intent the help screen's online feedback entry sends (FaqActivity, relative_feedback)
        FeedBackBean bean = new FeedBackBean();
        bean.setSn("");
        FeedbackLogActivity log = Robolectric.buildActivity(FeedbackLogActivity.class,
                new Intent(rig.app, FeedbackLogActivity.class).putExtra("FeedBackBean", bean)).setup().get();
        // With a paused looper nothing queued runs by itself, so idling for a second lets the list
        // request and its posted updates finish before the checks.
        rig.idle(Duration.ofSeconds(1));
        assertEquals("My feedback", ((TextView) log.findViewById(R.id.rl_title).findViewById(R.id.tv_title)).getText().toString());
        // The fragment shown first is the one the two feedbacks sent above land in, so its adapter
        // holds 2 rows.
        FeedbackLogFragment inProgress = log.getMCurrentFrag();
        assertEquals(2, inProgress.getAdapter().getItemCount());
        // the list shows no "no data" words, and its delete bar waits for editing
        assertFalse("the no-data words beside the list", inProgress.getView().findViewById(R.id.tv_no_data).isShown());
        assertFalse("the delete button outside editing", log.findViewById(R.id.tv_delete).isShown());

        // edit, tick the first row, delete it and confirm
        log.findViewById(R.id.iv_right).performClick();
        // Clicking the edit icon switches the list into editing, and the short idle lets the
        // delete bar appear before the screenshot and the on-screen check.
        rig.idle(Duration.ofMillis(200));
        MainScreenRig.screenshot(log, "feedback-list-edit");
        MainScreenRig.assertOnScreen("the delete button", log.findViewById(R.id.tv_delete));
        RecyclerView rows = inProgress.getView().findViewById(R.id.recyclerView);
        // Under Robolectric the RecyclerView has no child views until it is measured and laid out,
        // and laying it out at 1080 by 1920 makes row 0 available to getChildAt.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // a row: the feedback's words, its date and time under them
        TextView words = rows.getChildAt(0).findViewById(R.id.tv_title), time = rows.getChildAt(0).findViewById(R.id.tv_time);
        assertTrue(words.getText().toString(), words.getText().toString().startsWith("The "));
        // The time must have a four-digit year, a two-digit month and day, then hours and minutes,
        // and no seconds.
        assertTrue(time.getText().toString(), time.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertTrue("the time under the words", words.getBottom() <= time.getTop());
        // The no-data text is set even while it is hidden, so its words can be checked although
        // the list has rows.
        assertEquals("No feedback here yet", ((TextView) inProgress.getView().findViewById(R.id.tv_no_data)).getText().toString());
        // In edit mode a row click ticks the row and does not open it, so one click leaves exactly
        // one selected item.
        rows.getChildAt(0).performClick();
        rig.idle(Duration.ofMillis(200));
        assertEquals(1, inProgress.getSelectItemCount());
        log.findViewById(R.id.tv_delete).performClick();
        // Delete asks before it acts: the confirm dialog is the latest one shown, and tv_right_btn
        // is the button that goes ahead.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_right_btn).performClick();
        rig.idle(Duration.ofSeconds(1));

        // Once the server call finishes, the adapter drops the ticked row, leaving 1 of the 2.
        assertEquals(1, inProgress.getAdapter().getItemCount());
        // the server keeps only the other one
        sent.getFeedbackList(0);
        assertEquals("The app closes on start", SignIn.await(sent.getFeedbackLogResult()).get(0).getContent());
        assertEquals(1, sent.getFeedbackLogResult().getValue().size());
    }

    // The warning is silenced for the cast of the conversation's adapter to an adapter of plain
    // ViewHolders further down.
    @Test
    @SuppressWarnings("unchecked")
    public void aFeedbackThatSupportAnsweredIsUnreadUntilOpened() throws Exception {
        rig.signIn("driver@example.com");
        FeedbackViewModel sent = new FeedbackViewModel();
        sent.addFeedback("Problem", "The engine light stays on", new ParamsEntity(1, "Diagnosis", 0), 1,
                Collections.emptyList(), "", null);
        SignIn.await(sent.getFeedbackResult());
        // The reply is set on the server against the first stored feedback's id, so the feedback
        // has an unread reply before any screen opens.
        rig.server.feedbackSupportReplies(rig.server.feedbacks().get(0).getString("id"), "Please check the fuse first");

        // the main screen marks help and feedback, and the help screen marks its feedback entry
        MainActivity main = rig.openMainWithoutGuide();
        FaqActivity help = rig.tapMeEntry(main, com.dorritro.diag.carpal.R.id.item_faq, FaqActivity.class);
        rig.idle(Duration.ofMillis(500));
        View helpFeedback = main.findViewById(com.dorritro.diag.carpal.R.id.item_help_feedback);
        // Both dots must show: the one on the main screen's help and feedback item and the one on
        // the help screen's feedback entry.
        assertEquals(View.VISIBLE, helpFeedback.findViewById(com.dorritro.diag.carpal.R.id.v_mine_item_dot).getVisibility());
        assertEquals(View.VISIBLE, help.findViewById(com.dorritro.diag.carpal.R.id.view_circle).getVisibility());

        // the list (the intent the help screen's online feedback entry sends) shows the answered feedback unread
        FeedBackBean bean = new FeedBackBean();
        bean.setSn("");
        help.startActivity(new Intent(help, FeedbackLogActivity.class).putExtra("FeedBackBean", bean));
        // rig.follow returns the FeedbackLogActivity that the help screen just started, so the
        // list is reached the same way a user would reach it.
        FeedbackLogActivity log = rig.follow(help, FeedbackLogActivity.class);
        rig.idle(Duration.ofSeconds(1));
        FeedbackLogFragment inProgress = log.getMCurrentFrag();
        RecyclerView rows = inProgress.getView().findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View unread = rows.getChildAt(0).findViewById(R.id.view_circle);
        assertEquals(View.VISIBLE, unread.getVisibility());
        // A visible dot is not enough on its own; it also needs a background, or nothing would be
        // drawn.
        assertNotNull("the unread dot has a colour", unread.getBackground());

        // opening it shows support's reply, and the list shows it read
        rows.getChildAt(0).performClick();
        // In the list a row click opens the detail screen, because the list is not in edit mode
        // here.
        FeedbackLogDetailActivity detail = rig.follow(log, FeedbackLogDetailActivity.class);
        assertNotNull(detail);
        rig.idle(Duration.ofSeconds(1));
        RecyclerView talk = detail.findViewById(R.id.recyclerView);
        assertEquals(2, talk.getAdapter().getItemCount()); // the feedback and the reply, no "no reply yet" footer
        RecyclerView.Adapter<RecyclerView.ViewHolder> shown = (RecyclerView.Adapter<RecyclerView.ViewHolder>) talk.getAdapter();
        // The reply at position 1 is not taken from the laid-out children; a holder is made and
        // bound by hand with the view type the adapter reports for that position.
        RecyclerView.ViewHolder row = shown.createViewHolder(talk, shown.getItemViewType(1));
        shown.bindViewHolder(row, 1);
        View reply = row.itemView;
        assertEquals(detail.getString(R.string.user_feedback_customer_service_title),
                ((TextView) reply.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("Please check the fuse first", ((TextView) reply.findViewById(R.id.tv_content)).getText().toString());
        // The list is laid out again so that row 0 shows its state after the conversation was
        // opened.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.view_circle).getVisibility());
        // the server took it as read: no unread replies are left, and the refreshed list keeps it read
        assertEquals(0, JSON.parseObject(MainScreenRig.answer(HttpUtils::findUnreadReply)).getIntValue("data"));
        // refreshData loads the list again from the server, so a read state held only in the
        // adapter would not pass the getUnReadReply check.
        inProgress.refreshData();
        rig.idle(Duration.ofSeconds(1));
        assertEquals(0, inProgress.getAdapter().getData().get(0).getUnReadReply());
    }

    @Test
    public void theRebuiltListCanStillBeEdited() throws Exception {
        rig.signIn("driver@example.com");
        FeedbackViewModel sent = new FeedbackViewModel();
        sent.addFeedback("Problem", "The engine light stays on", new ParamsEntity(1, "Diagnosis", 0), 1,
                Collections.emptyList(), "", null);
        SignIn.await(sent.getFeedbackResult());
        FeedBackBean bean = new FeedBackBean();
        bean.setSn("");
        ActivityController<FeedbackLogActivity> screen = Robolectric.buildActivity(FeedbackLogActivity.class,
                new Intent(rig.app, FeedbackLogActivity.class).putExtra("FeedBackBean", bean)).setup();
        rig.idle(Duration.ofSeconds(1));
        // the phone turns: the list is built again from its saved pages
        screen.recreate();
        rig.idle(Duration.ofSeconds(1));
        FeedbackLogActivity log = screen.get();
        assertEquals("the edit button beside the listed feedback", View.VISIBLE, log.findViewById(R.id.iv_right).getVisibility());
        // After recreate, the fragment the activity holds must be the one holding the single sent
        // feedback, so edit and delete act on the rows on show.
        assertEquals("the list that edit and delete act on is the shown one", 1, log.getMCurrentFrag().getAdapter().getItemCount());
    }
}
