package com.dorritro.lms.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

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
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Me -> profile -> password: a mailed code sets a new password, the session ends and the new password signs in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SetUpPasswordActivityTest {
    private static final String EMAIL = "change@example.com";

    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void aNewPasswordIsSetFromTheProfile() throws Exception {
        rig.signIn(EMAIL);
        MainActivity main = rig.openMainWithoutGuide();
        LmsUserInfoActivity profile = rig.tapAccount(main, LmsUserInfoActivity.class);
        rig.idle(Duration.ofSeconds(1));
        profile.findViewById(R.id.tv_lms_pass).performClick();
        SetUpPasswordActivity setUp = rig.follow(profile, SetUpPasswordActivity.class);
        assertNotNull(setUp);
        assertEquals(EMAIL, ((EditText) setUp.findViewById(R.id.et_email)).getText().toString());

        ((EditText) setUp.findViewById(R.id.et_code)).setText(rig.mailedCode(setUp.findViewById(R.id.tv_code), EMAIL));
        ((PasswordEditText) setUp.findViewById(R.id.et_pass)).setText("Fresh2024");
        ((PasswordEditText) setUp.findViewById(R.id.et_confirm_pass)).setText("Fresh2024");
        setUp.findViewById(R.id.btn_login).performClick();
        rig.idle(Duration.ofSeconds(1));
        assertTrue(setUp.isFinishing());
        assertFalse(LMS.getInstance().isLogin());

        AtomicInteger code = new AtomicInteger();
        LMS.getInstance().loginNew(EMAIL, "Fresh2024", false, true, bean -> code.set(bean.code), null);
        SignIn.waitFor(() -> code.get() != 0);
        assertEquals(2000, code.get());
    }
}
