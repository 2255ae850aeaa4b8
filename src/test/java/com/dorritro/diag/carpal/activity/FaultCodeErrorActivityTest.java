/*
 * Checks the fault-code lookup's error screen end to end under a paused looper. Each test builds
 * the screen from an intent carrying the failed lookup's extras, finds the visible retry button by
 * walking the view tree, and clicks it. It then idles the rig so the retried lookup's posted work
 * runs, and follows the activity the error screen started. With step 0 the retry must open the
 * code's local HTML page. With step 1 and no model it must open a details list of two cars, whose
 * rows are checked for layout.
 */
package com.dorritro.diag.carpal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;

import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.EngineHost;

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

/** The fault-code lookup from the diagnosis screen's error page: retrying finds the code's repair data and opens it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class FaultCodeErrorActivityTest {
    // JUnit applies this rule around each test; the tests reach the app context, clock idling,
    // screenshots and started-activity lookup through it.
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void retryingLooksTheCodeUpAndOpensItsPage() {
        // the intent the CarPal trouble page sends when its lookup failed
        Intent intent = new Intent(rig.app, FaultCodeErrorActivity.class)
                .putExtra("faultCode", "P0128").putExtra("repairDataId", "").putExtra("carYear", "2020")
                .putExtra("carBrandDetailName", "Demo Motors").putExtra("carModelDetailName", "Demo Roadster")
                .putExtra("vin", "").putExtra("systemName", "Engine").putExtra("STEP", 0).putExtra("error_code", -1);
        // setup() drives create, start and resume, so the view tree exists before the retry button
        // is searched for.
        FaultCodeErrorActivity error = Robolectric.buildActivity(FaultCodeErrorActivity.class, intent).setup().get();
        // Null here means the button is absent or sits under a view that is not VISIBLE.
        View retry = visibleRetry(error.getWindow().getDecorView());
        assertNotNull("the error page offers a retry", retry);
        // the button says what it does, under the error's message
        MainScreenRig.screenshot(error, "fault-code-error");
        // The cast requires the retry view to be a TextView; any other view fails with
        // ClassCastException rather than an assertion.
        assertEquals("Retry", ((TextView) retry).getText().toString());
        MainScreenRig.assertOnScreen("the retry button", retry);
        // The message is looked up in the retry's own parent, so getTop and getBottom below are
        // compared in the same parent's coordinates.
        View message = ((View) retry.getParent()).findViewById(com.dorritro.lms.sdk.R.id.tv_error_message);
        assertTrue("under the message", retry.getTop() >= message.getBottom());
        // With the looper paused, nothing the click posts runs until the rig idles the clock, here
        // for 3 seconds.
        retry.performClick();
        rig.idle(Duration.ofMillis(3000));

        // Returns the FaultCodeViewActivity the error screen started, or null if it started none,
        // which the next assertion catches.
        FaultCodeViewActivity page = rig.follow(error, FaultCodeViewActivity.class);
        assertNotNull(page);
        // The page's address must end in the code followed by .html, for example P0128.html.
        assertTrue(page.getIntent().getStringExtra("local_html_url").endsWith("P0128.html"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCodeWithSeveralCarsListsThemOnItsDetailsPage() {
        // a failed detail lookup (step 1) with no record picked: the server holds P0302 for two of the brand's models
        Intent intent = new Intent(rig.app, FaultCodeErrorActivity.class)
                .putExtra("faultCode", "P0302").putExtra("repairDataId", "").putExtra("carYear", "")
                .putExtra("carBrandDetailName", "Demo Motors").putExtra("carModelDetailName", "")
                .putExtra("vin", "").putExtra("systemName", "Engine").putExtra("STEP", 1).putExtra("error_code", -1);
        FaultCodeErrorActivity error = Robolectric.buildActivity(FaultCodeErrorActivity.class, intent).setup().get();
        // A null from visibleRetry fails this test with a NullPointerException, not an assertion
        // message.
        visibleRetry(error.getWindow().getDecorView()).performClick();
        rig.idle(Duration.ofMillis(3000));

        FaultCodeDetailsActivity details = rig.follow(error, FaultCodeDetailsActivity.class);
        // A further 2 seconds lets the details page fetch and lay out its list before it is
        // measured.
        rig.idle(Duration.ofMillis(2000));
        MainScreenRig.screenshot(details, "fault_code_details");
        RecyclerView list = details.findViewById(R.id.rv_list);
        // getChildCount counts rows laid out on screen, not adapter items, so both cars must fit
        // in the list's height.
        assertTrue(list.getChildCount() == 2);
        MainScreenRig.assertOnScreen("the second car's row", list.getChildAt(1));
        // Multiplying before dividing keeps the integer fraction from truncating to zero: a root
        // 2400 px tall needs a list taller than 1600 px.
        assertTrue("the list fills the page below the title", list.getHeight() > list.getRootView().getHeight() * 2 / 3);
        assertFalse("the no-data text is hidden", details.findViewById(R.id.tv_no_data).isShown());
        // each car's engine and transmission: the label, then its value beside it
        View car = list.getChildAt(0);
        // The views are looked up inside the first row, since each row holds its own copy of these
        // ids.
        TextView engine = car.findViewById(R.id.tvEngine), engineName = car.findViewById(R.id.tv_engine_name);
        TextView gearbox = car.findViewById(R.id.tv_transmission), gearboxName = car.findViewById(R.id.tv_transmission_name);
        assertEquals("Engine:", engine.getText().toString());
        assertEquals("Transmission:", gearbox.getText().toString());
        assertBeside(engine, engineName);
        assertBeside(gearbox, gearboxName);
    }

    /** The value is on its label's line, right of it, within the window. */
    private static void assertBeside(TextView label, TextView value) {
        // Each array receives an x then a y in window coordinates, so label and value compare
        // across different parents.
        int[] l = new int[2], v = new int[2];
        label.getLocationInWindow(l);
        value.getLocationInWindow(v);
        // Equal y means both views start on the same line; the message carries both texts to name
        // the pair on failure.
        assertEquals(label.getText() + " " + value.getText(), l[1], v[1]);
        // The value must start at or after the label's right edge: a label at x 40 that is 120
        // wide needs the value at x 160 or more.
        assertTrue(label.getText() + " " + value.getText(), v[0] >= l[0] + label.getWidth());
        MainScreenRig.assertOnScreen(label.getText() + " value", value);
    }

    // Depth-first search in child order that returns the first match; a subtree under a view that
    // is not VISIBLE is never entered, since its children cannot show.
    private static View visibleRetry(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The id is checked before any recursion, so a matching view is returned even when it is
        // itself a ViewGroup.
        if (view.getId() == com.dorritro.lms.sdk.R.id.btn_retry) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = visibleRetry(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
