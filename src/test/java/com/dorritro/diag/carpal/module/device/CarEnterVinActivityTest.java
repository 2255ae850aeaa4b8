/*
 * Robolectric tests of the VIN entry screen, opened as quick diagnosis opens it. One test types a
 * VIN character by character on the app's own keyboard, by sending touches to the centre of each
 * matching key, then checks the field and the search button. The other touches the VIN box to
 * bring up the keyboard, takes a screenshot and checks each view is on screen, then taps the
 * surrounding layout to close it again. Each test lets time pass through the rig between steps.
 */
package com.dorritro.diag.carpal.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.widget.CarKeyboardView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** Quick diagnosis's VIN page: the VIN is typed on the app's own vehicle keyboard, which enables the search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarEnterVinActivityTest {
    /**
     * As a rule the rig wraps every test, and its app is the context for each screen's intent.
     */
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void theVinIsTypedOnTheVehicleKeyboard() {
        // as the quick-diagnosis screen opens it when no VIN was read from the car
        Intent intent = new Intent(rig.app, CarEnterVinActivity.class).putExtra("show_type", "car");
        // setup drives the screen through create, start and resume; visible attaches its window,
        // so isShown and the screen checks report real values.
        CarEnterVinActivity screen = Robolectric.buildActivity(CarEnterVinActivity.class, intent).setup().visible().get();
        rig.idle(Duration.ofMillis(500));
        CarKeyboardView keyboard = screen.findViewById(R.id.car_keyboard);
        // tap walks this keyboard's keys, so checking here gives a clearer failure than a crash on
        // the first key.
        assertNotNull("the keyboard holds its keys", keyboard.getKeyboard());

        // Seventeen characters, a VIN's full length; each one needs a key whose first code equals
        // that character.
        String vin = "LSVAU2180N2183294";
        for (char c : vin.toCharArray()) {
            tap(keyboard, c);
        }
        EditText field = screen.findViewById(R.id.et_vin);
        assertEquals(vin, field.getText().toString());
        // The search button is checked only after all seventeen characters are typed.
        assertTrue("a whole VIN may be searched", screen.findViewById(R.id.btn_search).isEnabled());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theKeyboardOpensUnderTheVinBoxAndCloses() {
        Intent intent = new Intent(rig.app, CarEnterVinActivity.class).putExtra("show_type", "car");
        CarEnterVinActivity screen = Robolectric.buildActivity(CarEnterVinActivity.class, intent).setup().visible().get();
        rig.idle(Duration.ofMillis(500));
        View keyboard = screen.findViewById(R.id.car_keyboard);
        assertFalse("no keyboard before the box is touched", keyboard.isShown());

        EditText field = screen.findViewById(R.id.et_vin);
        long now = SystemClock.uptimeMillis();
        // A down, then an up 50 ms later at the same point, makes a tap; the point is in the
        // field's own coordinates.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        rig.idle(Duration.ofMillis(300));
        MainScreenRig.screenshot(screen, "enter-vin");
        MainScreenRig.assertOnScreen("where to find the VIN", screen.findViewById(R.id.tv_name));
        MainScreenRig.assertOnScreen("its help icon", screen.findViewById(R.id.tv_help));
        MainScreenRig.assertOnScreen("the VIN box", field);
        MainScreenRig.assertOnScreen("the scan icon in it", screen.findViewById(R.id.iv_scan));
        MainScreenRig.assertOnScreen("the search button", screen.findViewById(R.id.btn_search));
        MainScreenRig.assertOnScreen("the keyboard", keyboard);

        // The layout around the box stands for a tap beside it.
        screen.findViewById(R.id.layout).performClick();
        rig.idle(Duration.ofMillis(300));
        assertFalse("a tap beside the box closes the keyboard", keyboard.isShown());
    }

    /** A finger on the key that types this character. */
    private void tap(CarKeyboardView keyboard, char c) {
        // The first key whose first code equals the character wins; keys with no codes are
        // skipped.
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (key.codes.length > 0 && key.codes[0] == c) {
                // The key's centre in the keyboard's coordinates: a key at x 20 and 60 wide is
                // touched at x 50.
                float x = key.x + key.width / 2f;
                float y = key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                // The rig idles 100 ms so each key's effect settles before the next key is tapped.
                rig.idle(Duration.ofMillis(100));
                return;
            }
        }
        // A character with no key on this keyboard fails the test and names the character.
        throw new AssertionError("no key for " + c);
    }
}
