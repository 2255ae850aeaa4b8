package com.dorritro.diag.carpal.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.dorritro.diag.carpal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/** The VCI-lock dialog, built the way the lock check builds it: locked texts, one confirm button that closes it. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void lockDialogShowsTheLockedTextsAndConfirmClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean confirmed = new AtomicBoolean(false);
        CommonDialog dialog = new CommonDialog(activity, () -> confirmed.set(true),
                activity.getString(R.string.vci_locked), activity.getString(R.string.vci_locked_tips), "",
                activity.getString(R.string.app_confirm));
        new XPopup.Builder(activity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(dialog).show();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShow());
        assertEquals(activity.getString(R.string.vci_locked), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(activity.getString(R.string.vci_locked_tips), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // no cancel text: only the confirm button is offered
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());

        dialog.findViewById(R.id.tv_sure).performClick();
        assertTrue(confirmed.get());
        // the popup closes once its dismiss has run on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShow());
    }
}
