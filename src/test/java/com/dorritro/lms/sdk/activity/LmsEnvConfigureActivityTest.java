package com.dorritro.lms.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.RadioButton;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The debug server switcher (what the back door opens through the SDK): a custom address is kept and every request
 * address follows it; the app would restart after it, which the test does not let happen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LmsEnvConfigureActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void aCustomServerIsKept() {
        MainActivity main = rig.openMainWithoutGuide();
        LMS.getInstance().activityEnv();
        LmsEnvConfigureActivity switcher = rig.follow(main, LmsEnvConfigureActivity.class);
        assertNotNull(switcher);
        // the current (stand-in) server is not one of the listed ones: it shows as the custom address
        assertEquals(rig.server.baseUrl(), ((EditText) switcher.findViewById(R.id.et_env)).getText().toString());

        String other = "http://127.0.0.1:1/";
        ((EditText) switcher.findViewById(R.id.et_env)).setText(other);
        ((RadioButton) switcher.findViewById(R.id.radio_custom)).setChecked(true);
        switcher.findViewById(R.id.tv_save).performClick();
        assertEquals(other, UrlConstant.BASE_URL);
        assertEquals(other + "api/v1/user/platUserPro/login", UrlConstant.URL_PLATUSERPRO_LOGIN);
        assertEquals(other, SPUtils.getInstance(rig.app).get("KEY_BASE_URL"));
    }
}
