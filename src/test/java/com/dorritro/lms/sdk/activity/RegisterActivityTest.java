/*
 * Drives sign-up from start to finish on a paused main looper. The main screen's account entry
 * leads to the code login, and that screen leads on to the register form. The test asks the rig's
 * server to mail a code and reads the code back. It then types a password that first breaks and
 * then keeps the password rules, ticks the policy and submits. Each step that talks to the server
 * is followed by rig.idle, because with the looper paused, posted work and callbacks run only when
 * time is advanced.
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
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.PasswordEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** Me -> login -> sign up: the mailed code and a password register the account, and password login follows. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RegisterActivityTest {
    /**
     * As a JUnit rule, the rig wraps each test method and supplies the app, the server and the
     * screen helpers used below.
     */
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewAccountIsRegisteredThenSignsInWithItsPassword() {
        MainActivity main = rig.openMain();
        LoginForCodeActivity login = rig.tapAccount(main, LoginForCodeActivity.class);
        // On the code login, tv_save is the control that leads to the sign-up form.
        login.findViewById(R.id.tv_save).performClick();
        RegisterActivity register = rig.follow(login, RegisterActivity.class);
        assertNotNull(register);

        ((EditText) register.findViewById(R.id.et_email)).setText("new@example.com");
        // The server is asked to mail a code, and one second of idle lets that request finish
        // before the code for the same address is read back from the server.
        register.findViewById(R.id.tv_code).performClick();
        rig.idle(Duration.ofSeconds(1));
        ((EditText) register.findViewById(R.id.et_code)).setText(rig.server.lastCode("new@example.com"));
        // a password of letters alone shows the password's rules, until one keeps them
        ((PasswordEditText) register.findViewById(R.id.et_pass)).setText("letters");
        // This lets posted work run, so the rule marks reflect the letters-only text before the
        // length mark is checked.
        rig.idle(Duration.ofMillis(100));
        MainScreenRig.assertOnScreen("the length rule's mark", register.findViewById(R.id.iv_error1));
        ((PasswordEditText) register.findViewById(R.id.et_pass)).setText("Secret123");
        // Once the text keeps the rules, the length mark is no longer shown.
        assertFalse("the rules of a kept password", register.findViewById(R.id.iv_error1).isShown());
        ((PasswordEditText) register.findViewById(R.id.et_confirm_pass)).setText("Secret123");
        ((CheckBox) register.findViewById(R.id.cb_policy)).setChecked(true);
        // The screenshot is taken with every field filled, so it records the form as it is just
        // before sending.
        MainScreenRig.screenshot(register, "register");
        MainScreenRig.assertOnScreen("the policy's consent", register.findViewById(R.id.cb_policy));
        MainScreenRig.assertOnScreen("sign up", register.findViewById(R.id.btn_login));
        // Email, code, matching passwords and consent are all set at this point, and the button
        // must be enabled for the click below to reach the server.
        assertTrue(register.findViewById(R.id.btn_login).isEnabled());
        register.findViewById(R.id.btn_login).performClick();
        // The idle lets the registration request and its reply finish before the next screen is
        // followed.
        rig.idle(Duration.ofSeconds(1));

        // the password login opens with the new account and its password filled in
        LoginForPwActivity pwLogin = rig.follow(register, LoginForPwActivity.class);
        assertNotNull(pwLogin);
        assertEquals("new@example.com", ((EditText) pwLogin.findViewById(R.id.et_email)).getText().toString());
        // assertEquals calls equals on the String side, so this check only passes if
        // PasswordEditText.getText yields a String rather than an Editable.
        assertEquals("Secret123", ((PasswordEditText) pwLogin.findViewById(R.id.et_pass)).getText());
        assertTrue(pwLogin.findViewById(R.id.btn_login).isEnabled());
    }
}
