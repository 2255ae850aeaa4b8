/*
 * Walks from the main screen through the profile to the bound-accounts screen with MainScreenRig,
 * under a paused main looper, so time passes only through rig.idle. The first test checks the
 * e-mail and Google rows and their order. It then changes the address with a code mailed to the
 * old address and a code mailed to the new one, and confirms through getUserInfo that the server
 * holds the new address. The second test binds a Google account through the chooser's result and
 * unbinds it with a confirming dialog, reading the row's label after each step.
 */
package com.dorritro.lms.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.SignIn;
import com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity;
import com.dorritro.lms.sdk.activity.chinese.InputEmailActivity;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.standin.signin.GoogleSignInService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Me -> profile -> bound accounts: the e-mail is changed with a code from the old and one from the new address; a
 * Google account is bound and unbound.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BindAccountActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theEmailIsChangedWithCodesFromBothAddresses() throws Exception {
        rig.signIn("old@example.com");
        MainActivity main = rig.openMainWithoutGuide();
        LmsUserInfoActivity profile = rig.tapAccount(main, LmsUserInfoActivity.class);
        // Gives the profile screen one second of looper time to load before its button is used.
        rig.idle(Duration.ofSeconds(1));
        profile.findViewById(R.id.tv_bind_account).performClick();
        BindAccountActivity accounts = rig.follow(profile, BindAccountActivity.class);
        assertNotNull(accounts);
        // the ways to sign in, each its name and state: the e-mail, then Google; no Facebook row, which does nothing
        MainScreenRig.screenshot(accounts, "linked-accounts");
        assertEquals("Email", ((TextView) accounts.findViewById(R.id.tv_email_title)).getText().toString());
        assertEquals("old@example.com", ((TextView) accounts.findViewById(R.id.tv_email)).getText().toString());
        assertEquals("Google", ((TextView) accounts.findViewById(R.id.tv_google_title)).getText().toString());
        MainScreenRig.assertOnScreen("the e-mail row", accounts.findViewById(R.id.ll_email));
        MainScreenRig.assertOnScreen("the Google row", accounts.findViewById(R.id.ll_google));
        // The e-mail row's bottom at or above the Google row's top means the e-mail row is laid
        // out first.
        assertTrue(accounts.findViewById(R.id.ll_email).getBottom() <= accounts.findViewById(R.id.ll_google).getTop());
        // isShown is false if this row or any of its parents is not visible.
        assertFalse(accounts.findViewById(R.id.ll_facebook).isShown());

        accounts.findViewById(R.id.ll_email).performClick();
        // The dialog's right button is the one clicked. The returned code is the one the server
        // mailed to the old address, and it is typed in later.
        String mailedToOld = rig.mailedCode(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn), "old@example.com");
        EmailCodeActivity oldCode = rig.follow(accounts, EmailCodeActivity.class);
        assertNotNull(oldCode);
        // the code screen's help: its title, then its three tips, within a phone's window
        oldCode.findViewById(R.id.tv_help).performClick();
        rig.idle(Duration.ofMillis(300));
        Dialog help = ShadowDialog.getLatestDialog();
        MainScreenRig.screenshot(help, "email-code-help");
        assertEquals("No code in your mailbox?", ((TextView) help.findViewById(R.id.tv_title)).getText().toString());
        // The title and the three tips must run from top to bottom in this order.
        MainScreenRig.assertTopToBottom(help.getWindow().getDecorView(), R.id.tv_title, R.id.content1, R.id.content2, R.id.content3);
        // A fourth tip view exists in the dialog but must stay hidden.
        assertFalse(help.findViewById(R.id.content4).isShown());
        help.dismiss();
        enter(oldCode, mailedToOld);

        InputEmailActivity newAddress = rig.follow(oldCode, InputEmailActivity.class);
        assertNotNull(newAddress);
        // a change of address shows no pictures of binding
        assertFalse("the binding's pictures", newAddress.findViewById(R.id.iv_logo).isShown());
        MainScreenRig.screenshot(newAddress, "new-email");
        MainScreenRig.assertOnScreen("next", newAddress.findViewById(R.id.btn_next));
        ((EditText) newAddress.findViewById(R.id.et_email)).setText("new@example.com");
        String mailedToNew = rig.mailedCode(newAddress.findViewById(R.id.btn_next), "new@example.com");
        EmailCodeActivity newCode = rig.follow(newAddress, EmailCodeActivity.class);
        assertNotNull(newCode);
        enter(newCode, mailedToNew);
        // The second code screen closes once the new address is accepted.
        assertTrue(newCode.isFinishing());

        AtomicReference<String> profileData = new AtomicReference<>();
        // The cast gives the lambda its target type as an ICommonCallback.
        LMS.getInstance().getUserInfo((ICommonCallback) bean -> profileData.set(bean.data));
        // waitFor returns after 500 rounds even if nothing has arrived, so the assertion below is
        // what fails in that case.
        SignIn.waitFor(() -> profileData.get() != null);
        assertEquals("new@example.com", JSON.parseObject(profileData.get()).getString("email"));
    }

    @Test
    @Config(instrumentedPackages = "com.google.android.gms.common.GoogleApiAvailability",
            shadows = LoginForCodeActivityTest.PlayServicesInstalled.class)
    public void aGoogleAccountIsBoundThenUnbound() throws Exception {
        // the app's settings (with its Google client id) as the SDK's start reads them from its server
        LMS.getInstance().getAppConfig(null);
        rig.signIn("both@example.com");
        LmsUserInfoActivity profile = rig.tapAccount(rig.openMainWithoutGuide(), LmsUserInfoActivity.class);
        rig.idle(Duration.ofSeconds(1));
        profile.findViewById(R.id.tv_bind_account).performClick();
        BindAccountActivity accounts = rig.follow(profile, BindAccountActivity.class);
        rig.idle(Duration.ofSeconds(1));
        TextView google = accounts.findViewById(R.id.tv_google);
        // Before binding, the Google row shows the lms_unbind string.
        assertEquals(accounts.getString(R.string.lms_unbind), google.getText().toString());

        // Play services' account chooser: the person picks an account, the server binds it
        accounts.findViewById(R.id.ll_google).performClick();
        // The shadow returns the intent that the click started for a result. receiveResult then
        // delivers RESULT_OK with the chosen account back to the screen.
        Intent signIn = Shadows.shadowOf(accounts).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(accounts).receiveResult(signIn, Activity.RESULT_OK,
                GoogleSignInService.chooseAccount(signIn, "both@gmail.com"));
        rig.idle(Duration.ofSeconds(1));
        // After the server binds the account, the label changes to lms_binded.
        assertEquals(accounts.getString(R.string.lms_binded), google.getText().toString());

        // with the e-mail left to sign in with, Google may be unbound again
        accounts.findViewById(R.id.ll_google).performClick();
        // Confirms the unbind dialog through its right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        rig.idle(Duration.ofSeconds(1));
        assertEquals(accounts.getString(R.string.lms_unbind), google.getText().toString());
    }

    /**
     * Types the code, taps next and allows one second for the server's answer and the next screen.
     */
    private void enter(EmailCodeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.input_code)).setText(code);
        screen.findViewById(R.id.btn_next).performClick();
        rig.idle(Duration.ofSeconds(1));
    }
}
