/*
 * Checks the key handling of PickerView in a plain Robolectric run, with no rig or server. The
 * items are set with a callback that adds each selected item to picked, and a confirm listener
 * flips a one-element array that the lambda can write to. The test moves the selection by position
 * and with D-pad up, checks that up at the first row changes neither the selection nor the
 * callbacks, and checks that the centre key fires the confirm listener.
 */
package com.dorritro.lms.sdk.feedback.pickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The feedback type picker: the D-pad moves the selection within the list and the centre key confirms. */
@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {

    @Test
    public void dpadMovesTheSelectionAndCentreConfirms() {
        Context context = ApplicationProvider.getApplicationContext();
        PickerView picker = new PickerView(context);
        List<ParamsEntity> types = Arrays.asList(new ParamsEntity(1, "App"), new ParamsEntity(2, "Device"),
                new ParamsEntity(3, "Vehicle"));
        List<ParamsEntity> picked = new ArrayList<>();
        boolean[] confirmed = {false};
        picker.setItems(types, picked::add);
        picker.setOnConfirmListener(() -> confirmed[0] = true);

        // Setting position 2 in code also runs the item callback, so the last item picked is the
        // third one, Vehicle.
        picker.setSelectedItemPosition(2);
        assertEquals("Vehicle", picked.get(picked.size() - 1).getText());

        picker.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(1, picker.getSelectedItemPosition());
        // One row up from Vehicle is Device, whose id is 2.
        assertEquals(2, picked.get(picked.size() - 1).id);

        // at the first row, up is not taken, so focus can leave the picker
        picker.setSelectedItemPosition(0);
        // before holds the number of callbacks so far, so a callback from the refused up key would
        // make the list longer.
        int before = picked.size();
        picker.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(0, picker.getSelectedItemPosition());
        assertEquals(before, picked.size());

        // The centre key only fires the confirm listener, which sets confirmed[0].
        picker.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(confirmed[0]);
    }
}
