/*
 * Holds two password flows for one email. The first goes from the profile to the set-password
 * screen and checks the order of its help dialog. It then fills a mailed code and a new password,
 * and expects the screen to close and the session to end, after which the new password must sign
 * in through LMS.loginNew. The second sets and signs in with a known password through the SDK,
 * opens the change form with LMS.activityModifyPass and submits a code whose first digit is
 * changed. It expects the form to stay open and the session to stay on.
 */
package com.dorritro.lms.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.SignIn;
import com.dorritro.lms.sdk.weiget.PasswordEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Me -> profile -> password: a mailed code sets a new password, the session ends and the new password signs in; the SDK's change form (old password and code) sends the code typed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SetUpPasswordActivityTest {
    /**
     * Both tests sign in with this address and check that the forms show it.
     */
    private static final String EMAIL = "change@example.com";

    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewPasswordIsSetFromTheProfile() throws Exception {
        rig.signIn(EMAIL);
        MainActivity main = rig.openMainWithoutGuide();
        LmsUserInfoActivity profile = rig.tapAccount(main, LmsUserInfoActivity.class);
        // This lets the profile's load finish before its password row is tapped.
        rig.idle(Duration.ofSeconds(1));
        profile.findViewById(R.id.tv_lms_pass).performClick();
        SetUpPasswordActivity setUp = rig.follow(profile, SetUpPasswordActivity.class);
        assertNotNull(setUp);
        // The form comes filled with the signed-in email, with no typing by the test.
        assertEquals(EMAIL, ((EditText) setUp.findViewById(R.id.et_email)).getText().toString());
        // the title's Help: why a code may not come, then why it may be refused, in order within a phone's window
        setUp.findViewById(R.id.tv_save).performClick();
        // 300 ms of idle lets the dialog show before ShadowDialog returns the latest one.
        rig.idle(Duration.ofMillis(300));
        Dialog help = ShadowDialog.getLatestDialog();
        MainScreenRig.screenshot(help, "password-code-help");
        assertEquals("No code in your mailbox?", ((TextView) help.findViewById(R.id.tv_title1)).getText().toString());
        assertEquals("Code not accepted?", ((TextView) help.findViewById(R.id.tv_title2)).getText().toString());
        assertEquals("1. Check that the email address is correct.", ((TextView) help.findViewById(R.id.content1)).getText().toString());
        MainScreenRig.assertTopToBottom(help.getWindow().getDecorView(), R.id.tv_title1, R.id.content1, R.id.content2,
                R.id.content3, R.id.tv_title2, R.id.content4, R.id.content5, R.id.content6);
        // content7 is part of the dialog but hidden, which is why the order check above stops at
        // content6.
        assertFalse(help.findViewById(R.id.content7).isShown());
        help.findViewById(R.id.img_help_close).performClick();

        ((EditText) setUp.findViewById(R.id.et_code)).setText(rig.mailedCode(setUp.findViewById(R.id.tv_code), EMAIL));
        ((PasswordEditText) setUp.findViewById(R.id.et_pass)).setText("Fresh2024");
        ((PasswordEditText) setUp.findViewById(R.id.et_confirm_pass)).setText("Fresh2024");
        setUp.findViewById(R.id.btn_login).performClick();
        rig.idle(Duration.ofSeconds(1));
        // Setting the password closes the screen and ends the session, so the check below signs in
        // from a signed-out state.
        assertTrue(setUp.isFinishing());
        assertFalse(LMS.getInstance().isLogin());

        // The counter starts at zero, so waitFor ends at the first nonzero code the callback
        // stores, and the assertion then requires that code to be 2000.
        AtomicInteger code = new AtomicInteger();
        LMS.getInstance().loginNew(EMAIL, "Fresh2024", false, true, bean -> code.set(bean.code), null);
        SignIn.waitFor(() -> code.get() != 0);
        assertEquals(2000, code.get());
    }

    @Test
    public void theChangeFormSendsTheTypedCode() throws Exception {
        rig.signIn(EMAIL);
        // a first password, signed in with, which the form asks for as the old one
        AtomicInteger set = new AtomicInteger();
        // This sets First2024 as the account's password, using the same wait-on-a-nonzero-code
        // pattern as the first test.
        LMS.getInstance().setPassword(null, "First2024", "", bean -> set.set(bean.code));
        SignIn.waitFor(() -> set.get() != 0);
        AtomicInteger code = new AtomicInteger();
        // Signing in with that password gives the change form a real old password to check.
        LMS.getInstance().loginNew(EMAIL, "First2024", false, true, bean -> code.set(bean.code), null);
        SignIn.waitFor(() -> code.get() != 0);
        MainActivity main = rig.openMainWithoutGuide();
        // The change form is opened through the SDK's own entry point rather than from a profile
        // click.
        LMS.getInstance().activityModifyPass();
        LmsModifyPassActivity modify = rig.follow(main, LmsModifyPassActivity.class);
        assertEquals(EMAIL, ((TextView) modify.findViewById(R.id.tv_email)).getText().toString());
        // A real code is mailed, so the code typed below differs from a valid one by its first
        // digit only.
        String mailed = rig.mailedCode(modify.findViewById(R.id.tv_get_code), EMAIL);
        // the code mistyped (another first digit): the server turns it away and the password stays
        ((EditText) modify.findViewById(R.id.et_code)).setText((mailed.charAt(0) == '9' ? "1" : "9") + mailed.substring(1));
        ((PasswordEditText) modify.findViewById(R.id.et_old_pass)).setText("First2024");
        ((PasswordEditText) modify.findViewById(R.id.et_new_pass)).setText("Fresh2024");
        ((PasswordEditText) modify.findViewById(R.id.et_confirm_pass)).setText("Fresh2024");
        modify.findViewById(R.id.btn_confirm).performClick();
        rig.idle(Duration.ofSeconds(1));
        // A refused code leaves the form open and the session still signed in.
        assertFalse(modify.isFinishing());
        assertTrue(LMS.getInstance().isLogin());
    }
}
