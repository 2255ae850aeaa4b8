package com.dorritro.diag.carpal.testable.car.act;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.time.Duration;

/** The supported-model query: with the device model picked, the software types come from the server's list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class ModelQueryActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void theSoftwareTypesComeFromTheServer() {
        // the intent MeViewModel.openModelQuery sends
        ModelQueryActivity query = Robolectric.buildActivity(ModelQueryActivity.class,
                new Intent(rig.app, ModelQueryActivity.class)).setup().get();
        query.findViewById(R.id.tv_device_model_value).performClick();
        rig.idle(Duration.ofMillis(500));
        assertNotNull("the device models are offered", query.modelQueryPop);
        query.modelQueryPop.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        rig.idle(Duration.ofMillis(500));
        assertFalse(((TextView) query.findViewById(R.id.tv_device_model_value)).getText().toString().isEmpty());

        query.findViewById(R.id.tv_soft_type_value).performClick();
        rig.idle(Duration.ofMillis(1500));
        assertNotNull("the software types are offered", query.modelQueryPop);
        assertTrue(query.popupItems.contains(query.getString(R.string.software_type_car_diagnosis)));
    }
}
