/*
 * Robolectric tests that drive the Help screen from the Me tab through MainScreenRig, the JUnit
 * rule that opens screens and follows the activity each one starts. One test checks that the first
 * fragment's list shows all seven questions in order. It then taps the third question and checks
 * the title and answer on the detail screen. The other test signs in first, opens Help, checks
 * that the feedback entry lies within the fixed phone screen, and checks that tapping it leads to
 * the SDK's feedback form. With the looper paused, each step idles before it reads views.
 */
package com.dorritro.diag.carpal.tab.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.tab.FaqFragment;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.lms.sdk.feedback.activity.FeedbackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.time.Duration;

/** Help (the Me tab's FAQ entry): the fault-detection questions are listed and one opens with its answer. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class FaqActivityTest {
    // A new rig wraps each test, so both tests start from the state the rig sets up rather than
    // from what the other test left.
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    // The 411 by 891 dp qualifiers and native graphics give the list a real phone-sized layout, so
    // the row count and the screenshot reflect what fits on that screen.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aQuestionOpensWithItsAnswer() {
        FaqActivity faq = rig.tapMeEntry(rig.openMain(), com.dorritro.diag.carpal.R.id.item_faq, FaqActivity.class);
        // The half-second idle lets the list fill and lay out before its children are counted;
        // reading sooner could count fewer rows.
        rig.idle(Duration.ofMillis(500));
        MainScreenRig.screenshot(faq, "help-questions");

        // the fault-check tab lists the questions, every row on the phone's screen
        String[] questions = {"How do I connect the VCI to my phone?", "Why can't CarPal find my VCI?",
                "Where do I see my car's fault codes?", "How does CarPal get the software for my car?",
                "How do I upgrade the VCI's firmware in CarPal?", "How do I add my VCI to CarPal?",
                "What does the smog check tell me?"};
        // getChildCount counts only rows that were laid out, so requiring all seven also requires
        // every question to fit on the 891 dp screen without scrolling.
        RecyclerView rows = ((FaqFragment) faq.fragments.get(0)).getView().findViewById(R.id.recyclerView);
        assertEquals(questions.length, rows.getChildCount());
        for (int i = 0; i < questions.length; i++) {
            // Row i must read questions[i] in tv_content, so the order counts: swapping two
            // questions in the list fails here.
            MainScreenRig.assertReadingOrder(rows.getChildAt(i), new int[]{R.id.tv_content}, questions[i]);
        }
        // Child 2 is the third row, the fault-codes question, which is why the title below carries
        // the number 3.
        rows.getChildAt(2).performClick();

        FaqDetailActivity detail = rig.follow(faq, FaqDetailActivity.class);
        MainScreenRig.screenshot(detail, "help-answer");
        // The expected title is the question prefixed with its 1-based position, and the content
        // is the full answer text in reading order after it.
        MainScreenRig.assertReadingOrder(detail, new int[]{R.id.tv_title, R.id.tv_content},
                "3. Where do I see my car's fault codes?",
                "Connect the VCI and tap Engine check on the Home tab: CarPal reads the engine's fault codes and lists them;"
                        + " tap a code for its details. Full vehicle health check scans the car's systems and gives them a"
                        + " score. To look up a code you already have, type it into Service > Fault codes.");
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFeedbackEntryIsOnThePhoneScreenAndOpensTheForm() throws IOException {
        // Signing in before opening the main screen means the feedback entry is checked in the
        // signed-in state.
        rig.signIn("mechanic@example.org");
        MainActivity main = rig.openMainWithoutGuide();
        FaqActivity help = rig.tapMeEntry(main, com.dorritro.diag.carpal.R.id.item_faq, FaqActivity.class);
        rig.idle(Duration.ofMillis(500));
        MainScreenRig.screenshot(help, "help");
        View entry = help.findViewById(R.id.ll_feedback);
        // assertOnScreen on the fixed-size screen checks that the entry sits within the visible
        // area, not merely that the view exists.
        MainScreenRig.assertOnScreen("the feedback entry", entry);
        entry.performClick();
        // The form belongs to the lms SDK, so this checks that the hand-off leaves the app's own
        // screens.
        assertNotNull("the feedback form opens", rig.follow(help, FeedbackActivity.class));
    }
}
