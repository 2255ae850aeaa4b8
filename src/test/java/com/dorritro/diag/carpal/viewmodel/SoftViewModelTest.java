package com.dorritro.diag.carpal.viewmodel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.dorritro.diag.carpal.MainScreenRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Entering a car's software: what the car start screen's view model does once the software to load is known. */
@RunWith(RobolectricTestRunner.class)
public class SoftViewModelTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void softwareLoadedAfterAServerErrorAsksToTurnBluetoothOn() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        SoftViewModel model = new SoftViewModel();
        model.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        // after a server error the software already on the phone is loaded from the view model's IO coroutine
        Thread io = new Thread(() -> model.loadSoft("DEMO"));
        io.start();
        io.join();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        model.onCleared();
        assertTrue("the Bluetooth dialog shows", dialog != null && dialog.isShowing());
    }
}
