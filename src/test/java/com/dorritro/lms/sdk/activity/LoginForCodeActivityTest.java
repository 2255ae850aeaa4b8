/*
 * Drives the e-mail code login screen. An address plus a ticked or agreed policy leads to the code
 * screen, whose code is read back from the rig's server to sign in; a wrong code leaves the user
 * signed out with the server's message as a toast. Two tests cover Google. One installs a shadow
 * reporting Play services present, lets the SDK load the app's settings, and answers the account
 * chooser with an account. The other keeps Robolectric's default of no Play services and checks
 * that no chooser starts.
 */
package com.dorritro.lms.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity;
import com.dorritro.lms.sdk.utils.GoogleUtils;
import com.dorritro.standin.signin.GoogleSignInService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** Me -> login: the e-mail code sign-in, the code being the one the server mailed, and the Google sign-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginForCodeActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void theMailedCodeSignsIn() {
        MainActivity main = rig.openMain();
        LoginForCodeActivity login = rig.tapAccount(main, LoginForCodeActivity.class);

        ((EditText) login.findViewById(R.id.et_email)).setText("driver@example.com");
        ((CheckBox) login.findViewById(R.id.cb_policy)).setChecked(true);
        // The policy is already ticked, so Next sends the code without a consent dialog. The pause
        // lets the send finish before the code screen is looked up.
        login.findViewById(R.id.btn_next).performClick();
        rig.idle(Duration.ofSeconds(1));
        EmailCodeActivity codeScreen = rig.follow(login, EmailCodeActivity.class);
        assertNotNull(codeScreen);

        ((EditText) codeScreen.findViewById(R.id.input_code)).setText(rig.server.lastCode("driver@example.com"));
        codeScreen.findViewById(R.id.btn_next).performClick();
        rig.idle(Duration.ofSeconds(1));

        assertTrue(LMS.getInstance().isLogin());
        assertEquals("driver@example.com", LMS.getInstance().getLocalUserInfo().getEmail());
        // A successful sign-in closes the code screen, which leaves the main screen to show the
        // account.
        assertTrue(codeScreen.isFinishing());
        // back on the Me tab the header names the account
        TextView account = main.findViewById(com.dorritro.ble.R.id.tv_account);
        assertEquals("driver@example.com", account.getText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withoutTheTickTheConsentDialogAsksAndItsAgreeGoesOn() {
        LoginForCodeActivity login = rig.tapAccount(rig.openMain(), LoginForCodeActivity.class);
        // top to bottom: welcome, e-mail, the error line (for a mistyped address), the policy, the button, the other form
        ((EditText) login.findViewById(R.id.et_email)).setText("consent@");
        MainScreenRig.screenshot(login, "login-code");
        // The expected texts follow the ids in the same order; the policy line is given null.
        MainScreenRig.assertReadingOrder(login, new int[] {R.id.tv_welcome, R.id.tv_welcome_hint, R.id.et_email, R.id.tv_error,
                R.id.tv_policy, R.id.btn_next, R.id.tv_pwlogin}, "Welcome to CarPal", "Sign in or sign up with your email address.",
                "Email", "Enter a valid email address.", null, "Get verification code", "Sign in with password");
        ((EditText) login.findViewById(R.id.et_email)).setText("consent@example.com");
        // Completing the address hides the error line again.
        assertFalse(login.findViewById(R.id.tv_error).isShown());
        CheckBox policy = login.findViewById(R.id.cb_policy);
        // The box starts unticked, so Next has to ask for consent through a dialog.
        assertFalse(policy.isChecked());
        login.findViewById(R.id.btn_next).performClick();
        rig.idle(Duration.ofMillis(300));

        // the consent dialog names the privacy policy and the terms, and its agree button sends the code
        android.app.Dialog consent = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());
        assertTrue(((TextView) consent.findViewById(R.id.tv_policy)).getText().toString().contains(login.getString(R.string.privacy_agreement)));
        MainScreenRig.assertSideBySide(consent.findViewById(R.id.tv_left_btn), consent.findViewById(R.id.view_vertical_line),
                consent.findViewById(R.id.tv_right_btn));
        TextView agree = consent.findViewById(R.id.tv_right_btn);
        assertEquals(login.getString(R.string.agree_and_continue), agree.getText().toString());
        agree.performClick();
        rig.idle(Duration.ofSeconds(1));
        assertFalse(consent.isShowing());
        // Agreeing in the dialog also ticks the screen's own policy box, and it then goes on to
        // the code screen.
        assertTrue(policy.isChecked());
        EmailCodeActivity codeScreen = rig.follow(login, EmailCodeActivity.class);
        assertNotNull(codeScreen);

        // a wrong code is told in words (the server's 4001)
        ((EditText) codeScreen.findViewById(R.id.input_code)).setText(wrong(rig.server.lastCode("consent@example.com")));
        codeScreen.findViewById(R.id.btn_next).performClick();
        rig.idle(Duration.ofSeconds(1));
        assertFalse(LMS.getInstance().isLogin());
        // The toast is read with the helper from LoginForPwActivityTest, which reads the SDK's own
        // toast view.
        assertEquals("The verification code is wrong or has expired.", LoginForPwActivityTest.toastText());
    }

    /** Another code of the same length. */
    private static String wrong(String code) {
        // Raises the first digit by one and wraps 9 to 1: 4821 becomes 5821 and 9821 becomes 1821.
        // An empty code would throw at charAt(0).
        char first = code.charAt(0) == '9' ? '1' : (char) (code.charAt(0) + 1);
        return first + code.substring(1);
    }

    /**
     * The Config instruments the named Play services class and applies the PlayServicesInstalled
     * shadow for this test only.
     */
    @Test
    @Config(instrumentedPackages = "com.google.android.gms.common.GoogleApiAvailability", shadows = PlayServicesInstalled.class)
    public void theChosenGoogleAccountSignsIn() {
        // the app's settings (with the Google client id of the app) as the SDK's start reads them from its server
        LMS.getInstance().getAppConfig(null);
        LoginForCodeActivity login = rig.tapAccount(rig.openMain(), LoginForCodeActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_policy)).setChecked(true);
        // With Play services reported present and the policy ticked, the Google icon starts the
        // sign-in intent for a result.
        login.findViewById(R.id.iv_google).performClick();

        // Play services' account chooser: the person picks an account
        Intent signIn = Shadows.shadowOf(login).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(login).receiveResult(signIn, Activity.RESULT_OK,
                GoogleSignInService.chooseAccount(signIn, "driver@gmail.com"));
        rig.idle(Duration.ofSeconds(1));

        assertTrue(LMS.getInstance().isLogin());
        // Both the user record's bindGoogle flag and GoogleUtils must record that this sign-in
        // went through Google.
        assertTrue(LMS.getInstance().getLocalUserInfo().bindGoogle);
        assertTrue(GoogleUtils.getInstance().isGoogleLogin());
        assertTrue(login.isFinishing());
    }

    @Test
    public void withoutPlayServicesGoogleIsNotOffered() {
        LoginForCodeActivity login = rig.tapAccount(rig.openMain(), LoginForCodeActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_policy)).setChecked(true);
        login.findViewById(R.id.iv_google).performClick();
        rig.idle(Duration.ofMillis(300));

        // no account chooser was asked for
        for (Intent started = Shadows.shadowOf(rig.app).getNextStartedActivity(); started != null;
                started = Shadows.shadowOf(rig.app).getNextStartedActivity()) {
            assertNotEquals(GoogleSignInService.ACTION_SIGN_IN, started.getAction());
        }
        assertFalse(LMS.getInstance().isLogin());
    }

    /** A device with Google Play services installed (Robolectric's has none). */
    @Implements(value = GoogleApiAvailabilityLight.class, isInAndroidSdk = false)
    public static class PlayServicesInstalled {
        /**
         * Reports Play services as available for every context and minimum version asked about.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }
}
