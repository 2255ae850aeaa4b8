/*
 * Checks that an account kept in the device's AccountManager under the group account type is
 * offered on the select screen and used to sign in. The test signs in through the rig to get a
 * real profile, keeps that profile and logs out. It then writes the profile as JSON into the
 * USER_INFO user data of a new account. Picking that account's row and tapping sign in must leave
 * the SDK logged in as the same email and close the screen.
 */
package com.dorritro.lms.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.service.AccountService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** Me -> login with an account another app of the group keeps on the device: picking it signs in by its refresh token. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SelectAccountActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStoredAccountIsPickedAndSignsIn() throws Exception {
        // the group's other app signed in with this account and keeps it (profile and tokens) in the account manager
        rig.signIn("shared@example.com");
        // The profile is captured while signed in; the logout after it means any later sign-in can
        // only come from the stored account.
        PersonInfoBean session = LMS.getInstance().getLocalUserInfo();
        LMS.getInstance().logout();
        AccountManager accounts = AccountManager.get(rig.app);
        // The account is filed under the group's account type; its name is only a label.
        Account other = new Account("OtherApp_Adr", AccountService.KEY_GROUP_ACCOUNT);
        // The account is added with no password and no extras, and the profile goes in as user
        // data on the next line.
        accounts.addAccountExplicitly(other, null, null);
        // fastjson serialises the whole profile bean under the USER_INFO key.
        accounts.setUserData(other, "USER_INFO", JSON.toJSONString(session));

        SelectAccountActivity select = rig.tapAccount(rig.openMain(), SelectAccountActivity.class);
        RecyclerView list = select.findViewById(R.id.rv_list);
        // Exactly one row is listed: the account just added.
        assertEquals(1, list.getAdapter().getItemCount());
        // Sign-in stays disabled until a row is picked.
        assertFalse(select.findViewById(R.id.btn_login).isEnabled());

        // The list is not laid out on its own here, so it is measured 1080 wide and up to 1920
        // high and then laid out, which creates the view holder at position 0 that is clicked
        // next.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // greeting, what to do, the accounts, then the two ways on, top to bottom within a phone's window
        MainScreenRig.screenshot(select, "choose-account");
        assertEquals("Welcome back", ((TextView) select.findViewById(R.id.tv_welcome)).getText().toString());
        assertEquals("Sign in with this account", ((TextView) select.findViewById(R.id.btn_login)).getText().toString());
        assertEquals("Sign in another way", ((TextView) select.findViewById(R.id.btn_other)).getText().toString());
        MainScreenRig.assertTopToBottom(select.getWindow().getDecorView(), R.id.tv_welcome, R.id.tv_welcome_hint,
                R.id.tv_click_tips, R.id.rv_list, R.id.btn_login, R.id.btn_other);
        select.findViewById(R.id.btn_login).performClick();
        // One second of idle lets the sign-in request finish before the login state, the email and
        // the closing of the screen are checked.
        rig.idle(Duration.ofSeconds(1));
        assertTrue(LMS.getInstance().isLogin());
        assertEquals("shared@example.com", LMS.getInstance().getLocalUserInfo().getEmail());
        assertTrue(select.isFinishing());
    }
}
