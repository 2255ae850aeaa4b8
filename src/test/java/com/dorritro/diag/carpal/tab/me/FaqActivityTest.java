package com.dorritro.diag.carpal.tab.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.Robolectric;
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
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void aQuestionOpensWithItsAnswer() {
        // the intent the Me tab's help entry sends (MeViewModel.openFaq)
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, new Intent(rig.app, FaqActivity.class)).setup().get();
        rig.idle(Duration.ofMillis(500));

        FaqFragment questions = (FaqFragment) faq.fragments.get(0);
        assertEquals(7, questions.faqAdapter.getItemCount());
        RecyclerView rows = questions.getView().findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(2).performClick();

        FaqDetailActivity detail = rig.follow(faq, FaqDetailActivity.class);
        assertTrue(((TextView) detail.findViewById(R.id.tv_title)).getText().toString().startsWith("3. "));
        assertTrue(((TextView) detail.findViewById(R.id.tv_content)).getText().length() > 0);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFeedbackEntryIsOnThePhoneScreenAndOpensTheForm() throws IOException {
        rig.signIn("mechanic@example.org");
        MainActivity main = rig.openMainWithoutGuide();
        FaqActivity help = rig.tapMeEntry(main, com.dorritro.diag.carpal.R.id.item_faq, FaqActivity.class);
        rig.idle(Duration.ofMillis(500));
        MainScreenRig.screenshot(help, "help");
        View entry = help.findViewById(R.id.ll_feedback);
        MainScreenRig.assertOnScreen("the feedback entry", entry);
        entry.performClick();
        assertNotNull("the feedback form opens", rig.follow(help, FeedbackActivity.class));
    }
}
