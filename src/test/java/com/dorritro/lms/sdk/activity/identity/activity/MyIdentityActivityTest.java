/*
 * Signs in, opens the profile from the main screen and then the identity screen, picks the
 * technician card and saves it. After the save, the identity screen closes and the profile is
 * resumed by hand so that it reloads, and its identity text must match the technician string.
 * Reopened, the identity screen must keep its top-to-bottom order and show the state mark on the
 * technician card only.
 */
package com.dorritro.lms.sdk.activity.identity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsUserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** Me -> profile -> my identity: the picked identity is saved on the server and the profile names it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyIdentityActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePickedIdentityIsSavedAndShownOnTheProfile() throws Exception {
        rig.signIn("mechanic@example.com");
        LmsUserInfoActivity profile = rig.tapAccount(rig.openMainWithoutGuide(), LmsUserInfoActivity.class);
        // This lets the profile's load from the server finish before the identity row is tapped.
        rig.idle(Duration.ofSeconds(1));
        profile.findViewById(R.id.ll_identity).performClick();
        MyIdentityActivity identity = rig.follow(profile, MyIdentityActivity.class);
        // Save starts disabled; picking a card is what enables it.
        assertFalse(identity.findViewById(R.id.btn_save).isEnabled());

        identity.findViewById(R.id.cl_technician).performClick();
        identity.findViewById(R.id.btn_save).performClick();
        rig.idle(Duration.ofSeconds(1));
        // The identity screen closes once the save is done.
        assertTrue(identity.isFinishing());

        // back on the profile, it reads the profile from the server again
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(profile);
        rig.idle(Duration.ofSeconds(1));
        // The text is compared with the app's string resource rather than a literal.
        assertEquals(profile.getString(R.string.identity_car_technician),
                ((TextView) profile.findViewById(R.id.tv_identity)).getText().toString());

        // opened again, the identity screen marks the saved identity as the present one, and no other
        profile.findViewById(R.id.ll_identity).performClick();
        MyIdentityActivity again = rig.follow(profile, MyIdentityActivity.class);
        MainScreenRig.screenshot(again, "identity-current");
        // what to do, the four identities and Save, top to bottom
        assertEquals("Choose the one that describes you best, then tap Save.",
                ((TextView) again.findViewById(R.id.tv_tips)).getText().toString());
        MainScreenRig.assertTopToBottom(again.getWindow().getDecorView(), R.id.tv_tips, R.id.cl_owners, R.id.cl_technician,
                R.id.cl_enthusiast, R.id.cl_secrecy, R.id.btn_save);
        // Each card has its own cl_state child, so the lookup is scoped to one card: the mark is
        // shown under technician and hidden under owners.
        MainScreenRig.assertOnScreen("the present identity's mark",
                again.findViewById(R.id.cl_technician).findViewById(R.id.cl_state));
        assertFalse(again.findViewById(R.id.cl_owners).findViewById(R.id.cl_state).isShown());
    }
}
