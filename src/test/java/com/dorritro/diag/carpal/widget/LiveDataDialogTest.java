/*
 * Shows a LiveDataDialog built on a plain activity through XPopup, with its file set, and checks
 * that the name field holds that file's name once the main looper has run.
 */
package com.dorritro.diag.carpal.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.dorritro.ble.R;
import com.lxj.xpopup.XPopup;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The file-name popup opens on its screen with the file's name to edit. */
@RunWith(RobolectricTestRunner.class)
public class LiveDataDialogTest {

    @Test
    public void opensWithTheFilesName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveDataDialog dialog = new LiveDataDialog(activity);
        // The file is set before show(), so it is in place when the popup fills its fields.
        dialog.file = new File("Demo_Roadster_20240101.txt");
        new XPopup.Builder(activity).asCustom(dialog).show();
        // XPopup's show work runs from the main looper, so the name field is read only after this
        // idle.
        ShadowLooper.idleMainLooper();
        assertEquals("Demo_Roadster_20240101.txt", ((EditText) dialog.findViewById(R.id.et_name)).getText().toString());
    }
}
