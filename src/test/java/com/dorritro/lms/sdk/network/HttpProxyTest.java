/*
 * Robolectric tests on a paused main looper, each driven through the MainScreenRig rule, which
 * signs a user in against its own server and lets a test stop that server or move its clock. The
 * first test stops the server after sign-in, opens the feedback log with an empty serial, waits
 * for the fragment's otherView, and requires the user still to be logged in. The second moves the
 * server clock ahead before sign-in, opens the same screen, and then looks for a dialog showing
 * the correct-time tip.
 */
package com.dorritro.lms.sdk.network;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.SignIn;
import com.dorritro.lms.sdk.bean.FeedBackBean;
import com.dorritro.lms.sdk.feedback.activity.FeedbackLogActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The account SDK's requests with the user's token (here the feedback list's) while the phone is offline, or its clock is off. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HttpProxyTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void aTokenCheckThatCannotReachTheServerKeepsTheUserSignedIn() throws Exception {
        rig.signIn("driver@example.com");
        // the token check is due (none yet in this process), and the phone is offline
        HttpProxy.Companion.getInstant().setLastRequestTime(0);
        // The server is stopped only after sign-in, so only the requests made from here on fail to
        // connect.
        rig.server.stop();

        FeedBackBean bean = new FeedBackBean();
        // The activity reads the bean from its "FeedBackBean" extra, so an empty serial reaches
        // the screen through the intent.
        bean.setSn("");
        FeedbackLogActivity log = Robolectric.buildActivity(FeedbackLogActivity.class,
                new Intent(rig.app, FeedbackLogActivity.class).putExtra("FeedBackBean", bean)).setup().get();
        // The assertion below checks the same condition again once waiting is over.
        SignIn.waitFor(() -> log.getMCurrentFrag().getView().findViewById(R.id.otherView).isShown());

        assertTrue(log.getMCurrentFrag().getView().findViewById(R.id.otherView).isShown());
        // The failed token check must not sign the user out.
        assertTrue(LMS.getInstance().isLogin());
    }

    @Test
    public void aPhoneClockTenMinutesOffAsksForTheRightTime() throws Exception {
        // The clock moves before signIn, so the sign-in's exchange already carries the gap of
        // 600000 ms (ten minutes).
        rig.server.setClockAhead(Duration.ofMinutes(10).toMillis());
        rig.signIn("driver@example.com");
        FeedBackBean bean = new FeedBackBean();
        bean.setSn("");
        Robolectric.buildActivity(FeedbackLogActivity.class,
                new Intent(rig.app, FeedbackLogActivity.class).putExtra("FeedBackBean", bean)).setup();

        // the answer after the sign-in's, on the screen the user is on
        MainScreenRig.answer(LMS.getInstance()::havePassword);
        String tip = rig.app.getString(R.string.correct_time_tips);
        // A dialog matches only if it is still showing and its tv_message is a TextView whose text
        // equals the tip; contentEquals compares the CharSequence character by character.
        assertTrue("the dialog asking for the right time", ShadowDialog.getShownDialogs().stream().anyMatch((Dialog d) ->
                d.isShowing() && d.findViewById(R.id.tv_message) instanceof TextView
                        && tip.contentEquals(((TextView) d.findViewById(R.id.tv_message)).getText())));
    }
}
