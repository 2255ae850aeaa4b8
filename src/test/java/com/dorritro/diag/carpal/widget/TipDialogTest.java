/*
 * Builds a TipDialog with a title, a message and only a positive button. It shows the dialog and
 * checks both texts, the hidden cancel button, and that confirming runs the callback and closes
 * the dialog.
 */
package com.dorritro.diag.carpal.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorritro.diag.carpal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/** The tip dialog shows what the app gives it on its own layout and closes on confirm. */
@RunWith(RobolectricTestRunner.class)
public class TipDialogTest {

    @Test
    public void tipDialogShowsItsTextsAndConfirmClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean confirmed = new AtomicBoolean(false);
        // setNegativeButton is never called, and that absence is what leaves the cancel button
        // gone.
        TipDialog dialog = new TipDialog.Builder(activity)
                .setTitle("VCI locked")
                .setMessage("Contact support")
                .setPositiveButton("OK", () -> {
                    // The positive callback is a Kotlin function returning Unit, so the Java
                    // lambda has to return Unit.INSTANCE.
                    confirmed.set(true);
                    return kotlin.Unit.INSTANCE;
                })
                .create();
        // No looper idle follows: the views are read straight after show().
        dialog.show();

        TextView title = dialog.findViewById(R.id.dialog_tip_title_text);
        TextView message = dialog.findViewById(R.id.dialog_tip_msg_text);
        assertEquals("VCI locked", title.getText().toString());
        assertEquals("Contact support", message.getText().toString());
        // no negative text: the cancel button is hidden
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_tip_cancel_btn).getVisibility());

        // A single click has to both run the callback and dismiss the dialog.
        dialog.findViewById(R.id.dialog_tip_success_btn).performClick();
        assertTrue(confirmed.get());
        assertFalse(dialog.isShowing());
    }
}
