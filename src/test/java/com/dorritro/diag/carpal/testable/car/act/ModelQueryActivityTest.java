/*
 * Exercises the model query screen and its result screen under a paused looper, so each click is
 * followed by an idle that lets queued work and server replies run. The first test opens each
 * level's field, picks the first choice in the shared pop-up, then follows the next button and
 * checks the result screen's support text and its single function row. The second builds the
 * result screen directly and hands it a one-record page to check the first column's label. The
 * third renders the choices pop-up at phone size, searches without a match and closes it.
 */
package com.dorritro.diag.carpal.testable.car.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.diagnose.DiagnosisSessionTest;
import com.dorritro.diag.carpal.testable.car.bean.ModelQueryResultBean;
import com.dorritro.diag.carpal.testable.car.widget.ModelQueryPop;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The supported-model query: with the device model picked, each level's choices come from the server's list, and the
 * picked car's supported functions are listed on the results screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class ModelQueryActivityTest {
    // JUnit builds a fresh rule for each test; it supplies the app, the idle and follow helpers
    // and the screenshot and on-screen checks.
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void thePickedCarsSupportedFunctionsAreListed() {
        // the intent MeViewModel.openModelQuery sends
        ModelQueryActivity query = Robolectric.buildActivity(ModelQueryActivity.class,
                new Intent(rig.app, ModelQueryActivity.class)).setup().get();
        // Opening the device-model field fills query.modelQueryPop, and the 500 ms idle lets the
        // list get its rows before the assertion.
        query.findViewById(R.id.tv_device_model_value).performClick();
        rig.idle(Duration.ofMillis(500));
        assertNotNull("the device models are offered", query.modelQueryPop);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so an empty
        // list ends the test with a NullPointerException here.
        query.modelQueryPop.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        rig.idle(Duration.ofMillis(500));
        // Once the pick is made, the picked model's text fills the field, so the field is no
        // longer empty.
        assertFalse(((TextView) query.findViewById(R.id.tv_device_model_value)).getText().toString().isEmpty());

        query.findViewById(R.id.tv_soft_type_value).performClick();
        // This level gets a 1500 ms idle, three times the device model's, before its pop-up is
        // checked.
        rig.idle(Duration.ofMillis(1500));
        assertNotNull("the software types are offered", query.modelQueryPop);
        // popupItems holds the texts now offered, and the car-diagnosis software type must be
        // among them.
        assertTrue(query.popupItems.contains(query.getString(R.string.software_type_car_diagnosis)));
        pickFirst(query);
        // The three remaining levels go through the same steps in this order: open, idle 1500 ms,
        // pick the first choice; the first model offered is expected to be "Focus".
        for (int field : new int[]{R.id.tv_car_soft_value, R.id.tv_car_brand_value, R.id.tv_report_car_model_value}) {
            query.findViewById(field).performClick();
            rig.idle(Duration.ofMillis(1500));
            pickFirst(query);
        }
        assertEquals("Focus", ((TextView) query.findViewById(R.id.tv_report_car_model_value)).getText().toString());

        // The next button starts ModelQueryResultActivity, and rig.follow builds that started
        // activity out of query.
        query.findViewById(R.id.tv_next).performClick();
        ModelQueryResultActivity result = rig.follow(query, ModelQueryResultActivity.class);
        rig.idle(Duration.ofMillis(1500));
        // The result text must read as supported, and the list must hold exactly one function.
        assertEquals(result.getString(R.string.result_support), result.tv_result_support.getText().toString());
        assertEquals(1, result.adapter.getItemCount());
        assertEquals("Read fault codes", result.adapter.getItem(0).getFunction());
    }

    /** Issue 57 item 15: a first page whose first record names a chassis and no engine labels its column chassis. */
    @Test
    public void aFirstPageOfChassisRecordsIsLabelledChassis() {
        // Only the brand extra is given, so the result screen starts without any of the query
        // screen's picks.
        ModelQueryResultActivity result = Robolectric.buildActivity(ModelQueryResultActivity.class,
                new Intent(rig.app, ModelQueryResultActivity.class).putExtra("INTENT_CAR_BRAND", "Ford")).setup().get();
        rig.idle(Duration.ofMillis(1500));
        // A record with a chassis name and no engine name.
        ModelQueryResultBean.DataBean.RecordsBean chassis = new ModelQueryResultBean.DataBean.RecordsBean();
        chassis.setCarChassisName("Transit");
        // The page is passed as a modifiable ArrayList.
        result.handleResult(new ArrayList<>(Collections.singletonList(chassis)));
        assertEquals(result.getString(R.string.chassis), result.tv_one.getText().toString());
    }

    /** Picks the first choice of the open list. */
    private static void pickFirst(ModelQueryActivity query) {
        // This gives a named failure instead of a NullPointerException when no list is open.
        assertNotNull("the choices are offered", query.modelQueryPop);
        query.modelQueryPop.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The helper is static and has no rule instance, so it uses MainScreenRig's static idle.
        MainScreenRig.idle(Duration.ofMillis(500));
    }

    /**
     * Issue 29 item 1: the list of choices opens with its title, close button and rows on a phone's screen; a search
     * that matches no choice shows the no-data note in the list's place, and the close button closes the list.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void choicesSearchWithoutMatchesSaysSoAndCloses() {
        // visible() attaches the window, which isShown and the on-screen checks need, and the
        // phone-size qualifier and native graphics shape the screenshots.
        ModelQueryActivity query = Robolectric.buildActivity(ModelQueryActivity.class,
                new Intent(rig.app, ModelQueryActivity.class)).setup().visible().get();
        query.findViewById(R.id.tv_device_model_value).performClick();
        rig.idle(Duration.ofMillis(500));
        ModelQueryPop pop = query.modelQueryPop;
        // The pop-up's window is kept here so that it can be checked as closed after the close
        // button.
        Dialog shown = ShadowDialog.getLatestDialog();
        MainScreenRig.screenshot(shown, "model-query-choices");
        MainScreenRig.assertOnScreen("the title", pop.titleText);
        MainScreenRig.assertOnScreen("the close button", pop.closeButton);
        MainScreenRig.assertOnScreen("the first choice", pop.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        assertFalse("the no-data note beside the choices", pop.noDataText.isShown());

        // The search text matches no choice, and the 300 ms idle lets the filtering run before the
        // note is checked.
        pop.searchEdit.setText("Zeppelin");
        rig.idle(Duration.ofMillis(300));
        MainScreenRig.screenshot(shown, "model-query-no-match");
        MainScreenRig.assertOnScreen("the no-data note", pop.noDataText);

        pop.closeButton.performClick();
        rig.idle(Duration.ofMillis(500));
        assertFalse(shown.isShowing());
    }
}
