package com.dorritro.lms.sdk.network;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/** The account SDK's requests with the user's token (here the feedback list's) while the phone is offline. */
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
        rig.server.stop();

        FeedBackBean bean = new FeedBackBean();
        bean.setSn("");
        FeedbackLogActivity log = Robolectric.buildActivity(FeedbackLogActivity.class,
                new Intent(rig.app, FeedbackLogActivity.class).putExtra("FeedBackBean", bean)).setup().get();
        SignIn.waitFor(() -> log.getMCurrentFrag().getView().findViewById(R.id.otherView).isShown());

        assertTrue(log.getMCurrentFrag().getView().findViewById(R.id.otherView).isShown());
        assertTrue(LMS.getInstance().isLogin());
    }
}
