/*
 * Robolectric test on a paused looper: it signs in through the MainScreenRig rule, keeps the
 * current token, opens the main screen, and then makes the rig's server expire access tokens
 * before tapping into the profile. After one second of idling, it requires the user to be still
 * logged in, a token that differs from the kept one, and the signed-in address shown in tv_phone.
 */
package com.dorritro.lms.sdk.network.intercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsUserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** Me -> profile after the access token expired: the request is answered 401, the token refreshed and the request repeated. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExpiredInterceptorTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void anExpiredTokenIsRefreshedAndTheProfileStillLoads() throws Exception {
        rig.signIn("longday@example.com");
        String before = LMS.getInstance().getToken();
        MainActivity main = rig.openMainWithoutGuide();
        // The main screen opens while the token is still valid, so the expiry falls on the profile
        // screen's requests.
        rig.server.expireAccessTokens();

        LmsUserInfoActivity profile = rig.tapAccount(main, LmsUserInfoActivity.class);
        rig.idle(Duration.ofSeconds(1));

        assertTrue(LMS.getInstance().isLogin());
        assertNotEquals(before, LMS.getInstance().getToken());
        assertEquals("longday@example.com", ((TextView) profile.findViewById(R.id.tv_phone)).getText().toString());
    }
}
