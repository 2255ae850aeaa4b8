package com.dorritro.lms.sdk.feedback.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.diag.carpal.MainScreenRig;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/** Help -> online feedback (the feedback list): the user's feedback comes from the server, and the ticked rows are deleted there. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class FeedbackLogActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void sentFeedbackIsListedAndTheTickedRowIsDeleted() throws Exception {
        rig.signIn("driver@example.com");
        // two earlier feedbacks, sent as the feedback form sends them
        FeedbackViewModel sent = new FeedbackViewModel();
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
        rig.idle(Duration.ofSeconds(1));
        FeedbackLogFragment inProgress = log.getMCurrentFrag();
        assertEquals(2, inProgress.getAdapter().getItemCount());

        // edit, tick the first row, delete it and confirm
        log.findViewById(R.id.iv_right).performClick();
        RecyclerView rows = inProgress.getView().findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        rig.idle(Duration.ofMillis(200));
        assertEquals(1, inProgress.getSelectItemCount());
        log.findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_right_btn).performClick();
        rig.idle(Duration.ofSeconds(1));

        assertEquals(1, inProgress.getAdapter().getItemCount());
        // the server keeps only the other one
        sent.getFeedbackList(0);
        assertEquals("The app closes on start", SignIn.await(sent.getFeedbackLogResult()).get(0).getContent());
        assertEquals(1, sent.getFeedbackLogResult().getValue().size());
    }
}
