package com.dorritro.diag.carpal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resource table that the build links (the app's res first, then the AARs') is the one the app runs with. */
@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    @Test
    public void appAndLibraryResourcesResolveThroughTheGeneratedR() {
        Context context = ApplicationProvider.getApplicationContext();
        assertEquals("com.dorritro.diag.carpal", context.getPackageName());
        assertEquals("CarPal", context.getString(R.string.app_name));
        // an AppCompat resource, reached through the R generated for androidx.appcompat
        assertTrue(context.getResources().getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_default_height_material) > 0);
    }
}
