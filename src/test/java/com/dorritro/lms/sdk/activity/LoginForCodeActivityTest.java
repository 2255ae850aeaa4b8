package com.dorritro.lms.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** Me -> login: the e-mail code sign-in, the code being the one the server mailed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginForCodeActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void theMailedCodeSignsIn() {
        MainActivity main = rig.openMain();
        main.findViewById(com.dorritro.diag.carpal.R.id.rb_me).performClick();
        rig.idle(Duration.ofMillis(300));
        main.findViewById(com.dorritro.ble.R.id.tv_name).performClick();
        LoginForCodeActivity login = rig.follow(main, LoginForCodeActivity.class);
        assertNotNull(login);

        ((EditText) login.findViewById(R.id.et_email)).setText("driver@example.com");
        ((CheckBox) login.findViewById(R.id.cb_policy)).setChecked(true);
        login.findViewById(R.id.btn_next).performClick();
        rig.idle(Duration.ofSeconds(1));
        EmailCodeActivity codeScreen = rig.follow(login, EmailCodeActivity.class);
        assertNotNull(codeScreen);

        ((EditText) codeScreen.findViewById(R.id.input_code)).setText(rig.server.lastCode("driver@example.com"));
        codeScreen.findViewById(R.id.btn_next).performClick();
        rig.idle(Duration.ofSeconds(1));

        assertTrue(LMS.getInstance().isLogin());
        assertEquals("driver@example.com", LMS.getInstance().getLocalUserInfo().getEmail());
        assertTrue(codeScreen.isFinishing());
        // back on the Me tab the header names the account
        TextView account = main.findViewById(com.dorritro.ble.R.id.tv_account);
        assertEquals("driver@example.com", account.getText().toString());
    }
}
