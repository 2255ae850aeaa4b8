package com.nordevan.lgd.push_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A floating push dialog is placed on the screen in front, shown by its id with the push's text,
 * and follows the user to the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDialogUtilTest {
    private static final int PUSH_ID = 4242;

    @Test
    public void pushDialogIsShownOnTheFrontScreenAndDismissed() {
        Application app = ApplicationProvider.getApplicationContext();
        PushDialogUtil.create(app)
                .addComponent(Component.builder()
                        .layoutId(PUSH_ID)
                        .contentView((inflater, parent) -> new TextView(parent.getContext()))
                        .gravity(Gravity.TOP | Gravity.START)
                        .margin(0, 0, 0, 0)
                        .draggable(false)
                        .build())
                .show();

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        PushDialogView dialog = PushDialogUtil.getDialogView(PUSH_ID);
        assertSame(first.get().findViewById(android.R.id.content), dialog.getParent());
        assertFalse(PushDialogUtil.isShowing(PUSH_ID));

        ((TextView) dialog.getChildAt(0)).setText("Your order has shipped");
        PushDialogUtil.show(PUSH_ID);
        assertTrue(PushDialogUtil.isShowing(PUSH_ID));
        assertEquals(View.VISIBLE, dialog.getVisibility());

        // The next screen takes the dialog over.
        first.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get().findViewById(android.R.id.content), dialog.getParent());
        assertEquals("Your order has shipped", ((TextView) dialog.getChildAt(0)).getText().toString());

        PushDialogUtil.dismissAll();
        assertFalse(PushDialogUtil.isShowing(PUSH_ID));
    }
}
