package com.dorritro.lms.sdk.feedback.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;


import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.SignIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.time.Duration;

/** Me -> Help and feedback: a signed-in user reaches the feedback form (sending it: see the report, types not yet shown). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class FeedbackActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Before
    public void up() throws IOException {
        SignIn.asNewUser(rig.server, "driver@example.com");
    }

    @Test
    public void helpAndFeedbackOnTheMeTabOpensTheFeedbackForm() {
        MainActivity main = rig.openMain();
        // a user with no device is sent to the device guide first: this user goes on to the Me tab instead
        while (shadowOf(main).getNextStartedActivity() != null || shadowOf(rig.app).getNextStartedActivity() != null) {
            rig.idle(Duration.ofMillis(100));
        }
        main.findViewById(com.dorritro.diag.carpal.R.id.rb_me).performClick();
        rig.idle(Duration.ofMillis(500));
        main.findViewById(com.dorritro.diag.carpal.R.id.item_help_feedback).performClick();
        rig.idle(Duration.ofMillis(1000));
        FeedbackActivity feedback = rig.follow(main, FeedbackActivity.class);
        assertNotNull("help and feedback opens the feedback form", feedback);

        assertNotNull(feedback.findViewById(R.id.btn_submit));
    }
}
