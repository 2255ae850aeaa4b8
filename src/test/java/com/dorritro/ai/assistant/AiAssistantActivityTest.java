package com.dorritro.ai.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ai.assistant.bean.FaultCodeData;
import com.dorritro.ai.assistant.dialog.CarInfoDialog;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.activity.FaultCodeViewActivity;
import com.dorritro.diag.carpal.tab.mall.MallActivity;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.EngineHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The AI assistant as a fault code's page opens it for a signed-in user: the car it is about, the guide, an answer, a
 * like and a translation; the history kept on the device; the free answers used up.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class AiAssistantActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Before
    public void up() throws IOException {
        rig.signIn("ai@example.com");
    }

    /** The screen with the intent that a fault code's page sends (AiAssistant.startActivity). */
    static AiAssistantActivity open(MainScreenRig rig) {
        FaultCodeData data = new FaultCodeData("P0301", "Cylinder 1 misfire detected");
        data.setCarBrandDetailName("Demo Motors");
        data.setSystemName("Engine");
        Intent intent = new Intent(rig.app, AiAssistantActivity.class).putExtra("FAULT_CODE_DATA", data)
                .putExtra("IMAGE_ABSOLUTE_PATH", "");
        AiAssistantActivity screen = Robolectric.buildActivity(AiAssistantActivity.class, intent).setup().get();
        rig.idle(Duration.ofMillis(1500));
        return screen;
    }

    /** The chat list laid out, and the texts its rows show. */
    static List<String> chat(AiAssistantActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        texts(list, out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static void ask(MainScreenRig rig, AiAssistantActivity screen, String question) {
        ((EditText) screen.findViewById(R.id.et_input)).setText(question);
        screen.findViewById(R.id.iv_send).performClick();
        rig.idle(Duration.ofSeconds(8));
    }

    @Test
    public void theGuideAndTheServersAnswerAreShownLikedAndTranslated() {
        AiAssistantActivity screen = open(rig);
        // the car the question is about, shown once the server knows the code
        Dialog carInfo = ShadowDialog.getLatestDialog();
        assertTrue(carInfo instanceof CarInfoDialog && carInfo.isShowing());
        assertEquals("Fault code: P0301", ((TextView) carInfo.findViewById(R.id.tv_fault_code)).getText().toString());
        // the guide offers the code's likely causes from the server
        assertTrue(chat(screen).contains("Faulty ignition coil"));

        ask(rig, screen, "Which part do I check first?");
        List<String> rows = chat(screen);
        assertTrue(rows.contains("Which part do I check first?"));
        assertTrue(rows.toString(), rows.stream().anyMatch(t -> t.startsWith("P0301: Cylinder 1 misfire detected.")));
        assertEquals("Answers left: 2", ((TextView) screen.findViewById(R.id.tv_remaining)).getText().toString());

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        View answer = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        answer.findViewById(R.id.iv_good).performClick();
        answer.findViewById(R.id.iv_translate).performClick();
        rig.idle(Duration.ofSeconds(1));
        chat(screen);
        answer = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        assertTrue(answer.findViewById(R.id.iv_good).isSelected());
        // the translation came back and is the one shown
        assertTrue(answer.findViewById(R.id.iv_translate).isSelected());
    }

    @Test
    public void anEarlierConversationIsKeptAndShownAgain() {
        ask(rig, open(rig), "Can I keep driving?");

        // the assistant opened again starts a new page; the earlier one comes back from the history on request
        AiAssistantActivity again = open(rig);
        assertFalse(chat(again).contains("Can I keep driving?"));
        RecyclerView list = again.findViewById(R.id.recycler_view);
        View guide = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_history).getVisibility());
        View root = again.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        guide.findViewById(R.id.tv_history).performClick();
        rig.idle(Duration.ofSeconds(3));
        List<String> rows = chat(again);
        assertTrue(rows.contains("Can I keep driving?"));
        assertTrue(rows.stream().anyMatch(t -> t.startsWith("P0301: Cylinder 1 misfire detected.")));
    }

    @Test
    public void afterTheFreeAnswersTheRechargePromptOpensTheMall() {
        // the car under diagnosis, as the diagnosis session keeps it for the fault code's page
        VehicleInfoBean car = new VehicleInfoBean();
        car.setName("Demo Motors");
        car.setVin("LSVAU2180N2183294");
        DiagnoseUtil.vehicleInfo = car;
        try {
            // the fault code's page (as the trouble codes page opens it) and its AI button
            Intent help = new Intent(rig.app, FaultCodeViewActivity.class).putExtra("faultCode", "P0301")
                    .putExtra("faultDesc", "Cylinder 1 misfire detected").putExtra("is_single", true)
                    .putExtra("local_html_url", "");
            ActivityController<FaultCodeViewActivity> page = Robolectric.buildActivity(FaultCodeViewActivity.class, help).setup();
            page.get().findViewById(com.dorritro.diag.carpal.R.id.iv_ai).performClick();
            AiAssistantActivity screen = rig.follow(page.get(), AiAssistantActivity.class);
            assertNotNull(screen);
            rig.idle(Duration.ofMillis(1500));
            for (int i = 1; i <= 3; i++) {
                ask(rig, screen, "Question " + i);
            }
            assertEquals("Answers left: 0", ((TextView) screen.findViewById(R.id.tv_remaining)).getText().toString());

            ask(rig, screen, "One more question");
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            chat(screen);
            View last = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
            assertEquals(screen.getString(R.string.ai_chat_pay_tips),
                    ((TextView) last.findViewById(R.id.tvRechargeText)).getText().toString());
            // the page's recharge looks for the goods that add answers and opens the shop with them
            last.findViewById(R.id.tvRecharge).performClick();
            rig.idle(Duration.ofSeconds(2));
            Intent mall = shadowOf(page.get()).getNextStartedActivity();
            assertNotNull(mall);
            assertEquals(MallActivity.class.getName(), mall.getComponent().getClassName());
            assertEquals(1, mall.getIntExtra("homeType", 0));
            page.pause().stop().destroy();
        } finally {
            // the session's car and the page's proxy live for the process
            DiagnoseUtil.vehicleInfo = null;
            AiAssistant.setProxy(null);
        }
    }

    @Test
    public void theGuidesTranslatedQuestionsAreShown() {
        AiAssistantActivity screen = open(rig);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_translate).performClick();
        rig.idle(Duration.ofSeconds(2));
        // the stand-in's translation gives each question back unchanged, and that is what is shown
        assertTrue(chat(screen).contains("Faulty ignition coil"));
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_translate).isSelected());
    }
}
