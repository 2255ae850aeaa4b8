package com.dorritro.diag.carpal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The fault-code lookup for a code that several cars have repair data for: the user picks the car model and year. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class FaultCodeDataActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePickedCarsRepairDataOpens() {
        // the intent the diagnosis screen's code lookup sends when the code's repair data is not for one car alone
        Intent intent = new Intent(rig.app, FaultCodeDataActivity.class)
                .putExtra("faultCode", "P0302").putExtra("carBrandDetailName", "Demo Motors").putExtra("carYear", "")
                .putExtra("carModelDetailName", "").putExtra("vin", "").putExtra("systemName", "Engine");
        FaultCodeDataActivity data = Robolectric.buildActivity(FaultCodeDataActivity.class, intent).setup().get();
        rig.idle(Duration.ofMillis(1500));

        // the car model field, then the year field (the ids the screen binds its clicks to)
        data.findViewById(0x7f0a0809).performClick();
        pickFirst(data);
        String model = data.tvCarName.getText().toString();
        assertTrue(model, model.equals("Demo Roadster") || model.equals("Demo Coupe"));
        data.findViewById(0x7f0a080a).performClick();
        pickFirst(data);
        // the years offered are the picked model's own
        assertEquals(model.equals("Demo Roadster") ? "2020" : "2021", data.tvCarYear.getText().toString());
        // on a phone the picked car stands in its rows above Next, with no no-data text under them
        MainScreenRig.screenshot(data, "fault-code-car-picker");
        MainScreenRig.assertOnScreen("the picked model", data.tvCarName);
        MainScreenRig.assertOnScreen("the picked year", data.tvCarYear);
        MainScreenRig.assertOnScreen("Next", data.btnNext);
        assertTrue("Next is enabled", data.btnNext.isEnabled());
        assertFalse("the no-data text", data.tvNoData.isShown());

        data.findViewById(R.id.btn_next).performClick();
        rig.idle(Duration.ofMillis(3000));
        FaultCodeViewActivity page = rig.follow(data, FaultCodeViewActivity.class);
        assertNotNull("the picked car's repair data opens", page);
        assertTrue(page.getIntent().getStringExtra("local_html_url").endsWith("P0302.html"));
    }

    /** Picks the first row of the open choice list. */
    private static void pickFirst(FaultCodeDataActivity data) {
        MainScreenRig.idle(Duration.ofMillis(500));
        assertNotNull("the choices are offered", data.faultCodePop);
        data.faultCodePop.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        MainScreenRig.idle(Duration.ofMillis(500));
    }
}
