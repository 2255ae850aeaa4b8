/*
 * Checks CarKeyBoardUtil on an EditText given the type "V17". The util is handed a FrameLayout
 * container and a KeyboardView inside a started activity. The keyboard it loads must have keys
 * whose first codes are 'W' and '1'. Keys are then fed straight to keyActionListener to type,
 * delete and finish. After 50 ms of main-looper time the util must report itself GONE.
 */
package com.dorritro.diagnose.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The input page's VIN keyboard: a "V" box gets the letters-and-digits keyboard, keys type into the box, Done hides it. */
@RunWith(RobolectricTestRunner.class)
public class CarKeyBoardUtilTest {

    @Test
    public void vinKeyboardTypesDeletesAndHides() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(context);
        context.setContentView(container);
        KeyboardView keyboardView = new KeyboardView(context, null);
        container.addView(keyboardView);
        EditText vinBox = new EditText(context);

        CarKeyBoardUtil util = new CarKeyBoardUtil(container, keyboardView, vinBox, "V17");

        boolean hasLetter = false, hasDigit = false;
        // Only each key's first code is compared, so a key whose letter sits in a later code slot
        // is not counted.
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            hasLetter |= key.codes[0] == 'W';
            hasDigit |= key.codes[0] == '1';
        }
        assertTrue("the VIN keyboard holds letters and digits", hasLetter && hasDigit);

        util.keyActionListener.onKey('W', null);
        util.keyActionListener.onKey('1', null);
        util.keyActionListener.onKey('X', null);
        // Delete removes the last character typed, so "W1X" becomes "W1".
        util.keyActionListener.onKey(Keyboard.KEYCODE_DELETE, null);
        assertEquals("W1", vinBox.getText().toString());

        util.keyActionListener.onKey(Keyboard.KEYCODE_DONE, null);
        // Advances the main looper's clock by 50 ms, so a hide posted with a delay up to that
        // length runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(View.GONE, util.getVisibility());
    }
}
