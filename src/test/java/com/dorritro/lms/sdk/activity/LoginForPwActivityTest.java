/*
 * Covers the password login screen, which is reached from the code login. The tests cover signing
 * in and being offered the remembered password after logout, resetting a forgotten password with a
 * mailed code, a wrong password's message, and a consent dialog agreed after an earlier one was
 * dismissed. Each test first creates its account through registered, which asks the server for a
 * register code and registers with it. It then opens the screen through openPasswordLogin, by way
 * of the Me tab and the code login. toastText reads the SDK's own toast view and is shared with
 * LoginForCodeActivityTest.
 */
package com.dorritro.lms.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.SignIn;
import com.dorritro.lms.sdk.utils.CaptchaCodeType;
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

/** Me -> login -> password login: the password signs in, and once remembered the screen offers it again. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginForPwActivityTest {
    /**
     * The one address every test here registers and signs in with.
     */
    private static final String EMAIL = "owner@example.com";

    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void thePasswordSignsInAndIsRemembered() {
        registered(EMAIL, "Secret123");
        MainActivity main = rig.openMain();

        LoginForPwActivity login = openPasswordLogin(main);
        ((EditText) login.findViewById(R.id.et_email)).setText(EMAIL);
        ((PasswordEditText) login.findViewById(R.id.et_pass)).setText("Secret123");
        ((CheckBox) login.findViewById(R.id.cb_remember_password)).setChecked(true);
        ((CheckBox) login.findViewById(R.id.cb_policy)).setChecked(true);
        // Remember password is ticked before signing in, which is what lets the second visit find
        // the password filled in.
        login.findViewById(R.id.btn_login).performClick();
        rig.idle(Duration.ofSeconds(1));
        assertTrue(LMS.getInstance().isLogin());
        assertTrue(login.isFinishing());

        // signed out, the password screen fills in the remembered password and it signs in again
        LMS.getInstance().logout();
        assertFalse(LMS.getInstance().isLogin());
        LoginForPwActivity again = openPasswordLogin(main);
        assertEquals(EMAIL, ((EditText) again.findViewById(R.id.et_email)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_remember_password)).isChecked());
        // The button is enabled without typing anything, which shows the password field was filled
        // from what was remembered.
        assertTrue(again.findViewById(R.id.btn_login).isEnabled());
        ((CheckBox) again.findViewById(R.id.cb_policy)).setChecked(true);
        again.findViewById(R.id.btn_login).performClick();
        rig.idle(Duration.ofSeconds(1));
        assertTrue(LMS.getInstance().isLogin());
    }

    @Test
    public void aForgottenPasswordIsResetByMailedCode() {
        registered(EMAIL, "Secret123");
        MainActivity main = rig.openMain();
        LoginForPwActivity login = openPasswordLogin(main);
        ((EditText) login.findViewById(R.id.et_email)).setText(EMAIL);
        // The address is typed on the login screen before tapping the forgot link.
        login.findViewById(R.id.tv_forget).performClick();
        // The forgot link opens RegisterActivity, which here serves as the reset form.
        RegisterActivity forgot = rig.follow(login, RegisterActivity.class);
        assertNotNull(forgot);
        // a reset asks no consent to the privacy policy
        assertFalse("the policy's consent", forgot.findViewById(R.id.cb_policy).isShown());
        forgot.findViewById(R.id.tv_code).performClick();
        // The pause lets the code be sent before it is read back from the server.
        rig.idle(Duration.ofSeconds(1));
        ((EditText) forgot.findViewById(R.id.et_code)).setText(rig.server.lastCode(EMAIL));
        ((PasswordEditText) forgot.findViewById(R.id.et_pass)).setText("Changed456");
        ((PasswordEditText) forgot.findViewById(R.id.et_confirm_pass)).setText("Changed456");
        forgot.findViewById(R.id.btn_login).performClick();
        rig.idle(Duration.ofSeconds(1));
        // The reset screen closes on success, leaving the login screen underneath still open for
        // reuse.
        assertTrue(forgot.isFinishing());

        // the new password signs in
        ((PasswordEditText) login.findViewById(R.id.et_pass)).setText("Changed456");
        ((CheckBox) login.findViewById(R.id.cb_policy)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        rig.idle(Duration.ofSeconds(1));
        assertTrue(LMS.getInstance().isLogin());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWrongPasswordIsToldInWords() {
        registered(EMAIL, "Secret123");
        LoginForPwActivity login = openPasswordLogin(rig.openMain());
        // top to bottom: welcome, e-mail, password, the error line (a mistyped address), remember / forgot, the policy,
        // the button, the other form
        ((EditText) login.findViewById(R.id.et_email)).setText("owner@");
        MainScreenRig.screenshot(login, "login-password");
        // The expected texts follow the ids in order; the welcome hint and the policy line are
        // given null.
        MainScreenRig.assertReadingOrder(login, new int[] {R.id.tv_welcome, R.id.tv_welcome_hint, R.id.et_email,
                R.id.et, R.id.tv_error, R.id.cb_remember_password, R.id.tv_policy, R.id.btn_login, R.id.tv_verification},
                "Welcome to CarPal", null, "Email", "Password", "Enter a valid email address.", "Remember password", null,
                "Sign in", "Sign in with an email code");
        assertEquals("Forgot password", ((android.widget.TextView) login.findViewById(R.id.tv_forget)).getText().toString());
        // The forgot link must lie within the phone's window, not only carry its text.
        MainScreenRig.assertOnScreen("forgot password", login.findViewById(R.id.tv_forget));
        ((EditText) login.findViewById(R.id.et_email)).setText(EMAIL);
        ((PasswordEditText) login.findViewById(R.id.et_pass)).setText("Wrong9876");
        ((CheckBox) login.findViewById(R.id.cb_policy)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        rig.idle(Duration.ofSeconds(1));
        assertFalse(LMS.getInstance().isLogin());
        // the server's code 4010 is shown as its message, not as the number
        assertEquals("Wrong account or password.", toastText());
    }

    @Test
    public void theConsentAgreedAfterAnotherWasPutAsideGoesOnWithThePasswordLogin() {
        registered(EMAIL, "Secret123");
        LoginForPwActivity login = openPasswordLogin(rig.openMain());
        // Google first, its consent put aside; then the password, its consent agreed
        login.findViewById(R.id.iv_google).performClick();
        rig.idle(Duration.ofMillis(300));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left_btn).performClick();
        ((EditText) login.findViewById(R.id.et_email)).setText(EMAIL);
        ((PasswordEditText) login.findViewById(R.id.et_pass)).setText("Secret123");
        // The policy is still unticked, so the login button raises a fresh consent dialog, and its
        // right button agrees.
        login.findViewById(R.id.btn_login).performClick();
        rig.idle(Duration.ofMillis(300));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        rig.idle(Duration.ofSeconds(1));
        // Agreeing the second dialog must carry on with the password login, not with the Google
        // sign-in put aside before it.
        assertTrue(LMS.getInstance().isLogin());
    }

    /** The text of the SDK's last toast (its own view). */
    static String toastText() {
        // Takes the most recent toast and fails with "a toast" when none was shown.
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        assertNotNull("a toast", toast);
        // The SDK's toast has a custom view, so its text is read from the toast_message view
        // inside it.
        return ((android.widget.TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString();
    }

    private LoginForPwActivity openPasswordLogin(MainActivity main) {
        // The Me tab has to be selected first, so that the name header is there to tap.
        main.findViewById(com.dorritro.diag.carpal.R.id.rb_me).performClick();
        rig.idle(Duration.ofMillis(300));
        // what the main screen opened besides on the sign-in or sign-out (the device guide) is left aside
        org.robolectric.Shadows.shadowOf(rig.app).clearNextStartedActivities();
        // a person's second tap on the name comes more than the guard's second after the first (it reads the wall clock)
        com.dorritro.diag.carpal.utils.tools.CheckDoubleClick.lastClickTimes.clear();
        // Tapping the name while signed out opens the code login, from which the password form is
        // reached.
        main.findViewById(com.dorritro.ble.R.id.tv_name).performClick();
        LoginForCodeActivity codeLogin = rig.follow(main, LoginForCodeActivity.class);
        assertNotNull(codeLogin);
        // The password form is opened from the code login's link and then followed to its
        // activity.
        codeLogin.findViewById(R.id.tv_pwlogin).performClick();
        LoginForPwActivity login = rig.follow(codeLogin, LoginForPwActivity.class);
        assertNotNull(login);
        return login;
    }

    /** An account registered with a password through the SDK's own register call. */
    private void registered(String email, String password) {
        // Requests a register code for the address and waits for the answer; only the code the
        // server keeps matters here.
        MainScreenRig.answer(cb -> LMS.getInstance().sendCaptcha(email, CaptchaCodeType.REGISTER.value(), false, cb));
        AtomicInteger code = new AtomicInteger();
        // A callback code of 0 is stored as -1, so 0 keeps meaning that no answer has come yet. An
        // answer of 0 therefore ends the wait and then fails the 2000 check.
        LMS.getInstance().register(email, password, rig.server.lastCode(email), bean -> code.set(bean.code == 0 ? -1 : bean.code));
        // Waits until the callback has stored any code other than the starting 0.
        SignIn.waitFor(() -> code.get() != 0);
        assertEquals(2000, code.get());
    }
}
