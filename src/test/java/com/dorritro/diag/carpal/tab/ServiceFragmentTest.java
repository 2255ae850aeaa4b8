/*
 * Walks the signed-in main screen's Service and Me tabs and checks which activity each tapped
 * entry started. Robolectric's started-activity queue links the steps: getNextStartedActivity pops
 * one intent at a time. So the test first empties whatever opening main started, and each
 * assertOpened then takes exactly the intent of the tap just before it. The looper is paused, so
 * nothing runs until rig.idle advances it, and layOut sizes the newly shown tab so its rows exist
 * before they are tapped.
 */
package com.dorritro.diag.carpal.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.activity.SettingActivity;
import com.dorritro.diag.carpal.tab.me.FaqActivity;
import com.dorritro.diag.carpal.tab.service.DTCGuideFirstActivity;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.time.Duration;

/** The service and me tabs: a tapped entry opens its screen (help and feedback after collecting the logs). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class ServiceFragmentTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void serviceAndMeEntriesOpenTheirScreens() throws Exception {
        rig.signIn("service@example.com");
        MainActivity main = rig.openMain();
        // Both queues are emptied, the activity's and the application's, because either may hold
        // an intent from start-up; a leftover one would be popped by the first assertOpened and
        // fail it.
        while (shadowOf(main).getNextStartedActivity() != null || shadowOf(rig.app).getNextStartedActivity() != null) {
            // what the start itself opened
        }

        main.findViewById(R.id.rb_server).performClick();
        layOut(main);
        RecyclerView entries = main.findViewById(R.id.recyclerView);
        // Child 0 exists only because layOut measured and laid out the window; an unlaid list has
        // no child views, and getChildAt would return null.
        entries.getChildAt(0).performClick();
        assertOpened(main, DTCGuideFirstActivity.class.getName());

        main.findViewById(R.id.rb_me).performClick();
        layOut(main);
        main.findViewById(R.id.item_faq).performClick();
        assertOpened(main, FaqActivity.class.getName());
        // the me tab drops a second tap within a second
        Thread.sleep(1100);
        main.findViewById(R.id.item_setting).performClick();
        assertOpened(main, SettingActivity.class.getName());
        // The same real-time wait as above separates the settings tap from the help tap.
        Thread.sleep(1100);
        // help and feedback gathers the logs first, then opens the feedback screen
        main.findViewById(R.id.item_help_feedback).performClick();
        Intent feedback = null;
        // The logs are gathered before the feedback screen starts, so the test polls up to 20
        // rounds of 200 ms (4 seconds of looper time) and stops at the first started intent.
        for (int i = 0; i < 20 && feedback == null; i++) {
            rig.idle(Duration.ofMillis(200));
            feedback = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("the feedback screen opens", feedback);
        assertTrue(feedback.getComponent().getClassName(), feedback.getComponent().getClassName().endsWith("FeedbackActivity"));
    }

    // Idles 300 ms so the tab switch settles, then measures the whole window at exactly 1080 by
    // 1920 pixels and lays it out there.
    private void layOut(MainActivity main) {
        rig.idle(Duration.ofMillis(300));
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    // Advances the looper 200 ms and pops one started intent. A missing intent fails with the
    // screen's name, and a different class fails the equality.
    private void assertOpened(MainActivity main, String screen) {
        rig.idle(Duration.ofMillis(200));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(screen + " opens", next);
        assertEquals(screen, next.getComponent().getClassName());
    }
}
