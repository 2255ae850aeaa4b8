package com.dorritro.lms.sdk.activity;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** Me -> login -> sign up: the mailed code and a password register the account, and password login follows. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RegisterActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void aNewAccountIsRegisteredThenSignsInWithItsPassword() {
        MainActivity main = rig.openMain();
        LoginForCodeActivity login = rig.tapAccount(main, LoginForCodeActivity.class);
        login.findViewById(R.id.tv_save).performClick();
        RegisterActivity register = rig.follow(login, RegisterActivity.class);
        assertNotNull(register);

        ((EditText) register.findViewById(R.id.et_email)).setText("new@example.com");
        register.findViewById(R.id.tv_code).performClick();
        rig.idle(Duration.ofSeconds(1));
        ((EditText) register.findViewById(R.id.et_code)).setText(rig.server.lastCode("new@example.com"));
        ((PasswordEditText) register.findViewById(R.id.et_pass)).setText("Secret123");
        ((PasswordEditText) register.findViewById(R.id.et_confirm_pass)).setText("Secret123");
        ((CheckBox) register.findViewById(R.id.cb_policy)).setChecked(true);
        assertTrue(register.findViewById(R.id.btn_login).isEnabled());
        register.findViewById(R.id.btn_login).performClick();
        rig.idle(Duration.ofSeconds(1));

        // the password login opens with the new account and its password filled in
        LoginForPwActivity pwLogin = rig.follow(register, LoginForPwActivity.class);
        assertNotNull(pwLogin);
        assertEquals("new@example.com", ((EditText) pwLogin.findViewById(R.id.et_email)).getText().toString());
        assertEquals("Secret123", ((PasswordEditText) pwLogin.findViewById(R.id.et_pass)).getText());
        assertTrue(pwLogin.findViewById(R.id.btn_login).isEnabled());
    }
}
