/*
 * Robolectric test on a paused looper, using the EngineHost shadows. The @Before step signs in and
 * binds a device. The test then opens the main screen, taps the Mall radio button, and requires
 * the view pager to be on index 1. Finally, it polls the window's shown texts until the product
 * name from the rig's server appears.
 */
package com.dorritro.mall.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diagnose.EngineHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Mall tab of a signed-in user with a bound device lists the goods that the server sells. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class MallMainFragmentTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Before
    public void up() throws Exception {
        rig.signIn("mall@example.com");
        rig.bind("986612345678");
    }

    @Test
    public void theMallTabListsTheGoods() {
        MainActivity main = rig.openMainWithoutGuide();
        main.findViewById(R.id.rb_mall).performClick();
        rig.idle(Duration.ofSeconds(2));
        // Index 1 is the second pager page; the Mall button must select it.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_page)).getCurrentItem());
        List<String> texts = new ArrayList<>();
        // Up to 20 rounds of 300 ms, six seconds; texts is cleared each round so it holds only the
        // latest snapshot of the window.
        for (int i = 0; i < 20 && !texts.contains("Demo Motors software, one year"); i++) {
            rig.idle(Duration.ofMillis(300));
            texts.clear();
            collect(main.getWindow().getDecorView(), texts);
        }
        // The failure message is the collected list, so a failing run shows what was on screen.
        assertTrue(String.valueOf(texts), texts.contains("Demo Motors software, one year"));
    }

    // Depth-first walk in child-index order that adds each shown TextView's text; isShown is false
    // when the view or any ancestor is not visible, so hidden rows are skipped.
    static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
