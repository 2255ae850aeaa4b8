package com.dorritro.diag.carpal.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dorritro.ble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tabs use resource numbers written in the code; they reach the shell's layouts, texts and art. */
@RunWith(RobolectricTestRunner.class)
public class TabResourcesTest {

    @Test
    public void numbersWrittenInTheTabsReachTheirResources() {
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // ServiceFragment and FaqFragment inflate their layouts by number; their bindings look up the list
        for (int layout : new int[]{2131558857, 2131558829}) {
            View root = LayoutInflater.from(context).inflate(layout, null, false);
            assertTrue(root.findViewById(R.id.recyclerView) instanceof RecyclerView);
        }
        assertEquals(R.layout.fragment_home, 2131558836);
        assertEquals(R.id.score_dash_view, 2131362783);
        // FaqFragment passes the app name into the questions that name it
        assertEquals("Why can't CarPal find my VCI?", context.getString(2132018095, "CarPal"));
        // ServiceFragment's entries show the service tiles' art
        assertTrue(context.getDrawable(2131756298) != null && context.getDrawable(2131756300) != null);
    }
}
