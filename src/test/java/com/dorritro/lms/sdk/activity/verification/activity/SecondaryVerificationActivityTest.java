/*
 * Walks through two-factor set-up, use and removal in one test on a paused looper. The start
 * screen leads to the key screen, whose shown base32 secret authenticatorCode turns into the
 * current code. That code confirms the set-up, and the third screen shows the backup code. The
 * profile read through LMS.getUserInfo must then report twoFactorStatus 1. A sign-in through the
 * code screen's own starter must succeed with a freshly computed code. The backup code, entered
 * from the profile, must bring the status back to 0.
 */
package com.dorritro.lms.sdk.activity.verification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.utils.tools.CheckDoubleClick;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.SignIn;
import com.dorritro.lms.sdk.activity.LmsUserInfoActivity;
import com.dorritro.lms.sdk.listener.ICommonCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Me -> profile -> two-factor: the secret shown (and as a QR code) feeds an authenticator, its code confirms the
 * set-up, the backup code is shown and two-factor is on; a later sign-in asks for the authenticator's code, and the
 * backup code turns two-factor off again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SecondaryVerificationActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoFactorIsTurnedOnThenSignsIn() throws Exception {
        rig.signIn("secure@example.com");
        MainActivity main = rig.openMainWithoutGuide();
        LmsUserInfoActivity profile = rig.tapAccount(main, LmsUserInfoActivity.class);
        rig.idle(Duration.ofSeconds(1));
        // The verification row opens the start screen while two-factor is off.
        profile.findViewById(R.id.ll_verification).performClick();
        SecondaryVerificationActivity start = rig.follow(profile, SecondaryVerificationActivity.class);
        assertNotNull(start);
        // what two-step verification is, what it needs and its steps, then the button that starts it
        MainScreenRig.screenshot(start, "verification-start");
        assertEquals("Protect your account", text(start, R.id.tv_title1));
        assertEquals("Set up", text(start, R.id.btn_next));
        assertTopToBottom(start, R.id.tv_title1, R.id.tv_tip2, R.id.tv_title2, R.id.tv_tip3, R.id.tv_title3, R.id.tv_tip4,
                R.id.tv_tip5, R.id.btn_next);

        start.findViewById(R.id.btn_next).performClick();
        // This lets work posted by the tap run before the key screen is followed and read.
        rig.idle(Duration.ofSeconds(1));
        SecondaryVerificationFirstActivity secretScreen = rig.follow(start, SecondaryVerificationFirstActivity.class);
        assertNotNull(secretScreen.getQrCodeBitmap());
        // The secret is read exactly as shown; both later codes are computed from this text.
        String secret = ((TextView) secretScreen.findViewById(R.id.tv_key)).getText().toString();
        MainScreenRig.screenshot(secretScreen, "verification-key");
        // The scan heading has no id of its own, so it is taken as the first child of the QR code
        // box's parent.
        View scanHeading = ((ViewGroup) secretScreen.findViewById(R.id.cl_code).getParent()).getChildAt(0);
        assertEquals("Scan this QR code with your authenticator app", ((TextView) scanHeading).getText().toString());
        assertEquals("Continue（1/3）", text(secretScreen, R.id.btn_next));
        assertTopToBottom(secretScreen, R.id.iv_qrcode, R.id.btn_save, R.id.tv_title1, R.id.tv_key,
                R.id.tv_creater, R.id.btn_next);
        // the key screen's help tells how the code is made, not how it is used at sign-in
        secretScreen.findViewById(R.id.tv_creater).performClick();
        SecondaryVerificationHelpActivity help = rig.follow(secretScreen, SecondaryVerificationHelpActivity.class);
        MainScreenRig.screenshot(help, "verification-help");
        MainScreenRig.assertOnScreen("making the code", help.findViewById(R.id.tv_step4));
        assertFalse("using the code", help.findViewById(R.id.tv_tips1).isShown());

        // The help screen is left open, and the next click is still made on the key screen, which
        // moves on to the code step.
        secretScreen.findViewById(R.id.btn_next).performClick();
        SecondaryVerificationSecondActivity codeScreen = rig.follow(secretScreen, SecondaryVerificationSecondActivity.class);
        ((EditText) codeScreen.findViewById(R.id.input_code)).setText(authenticatorCode(secret));
        codeScreen.findViewById(R.id.btn_next).performClick();
        rig.idle(Duration.ofSeconds(1));
        SecondaryVerificationThirdActivity backupScreen = rig.follow(codeScreen, SecondaryVerificationThirdActivity.class);
        String backupCode = ((TextView) backupScreen.findViewById(R.id.tv_key)).getText().toString();
        // The backup code shown is exactly 8 characters long.
        assertEquals(8, backupCode.length());
        MainScreenRig.screenshot(backupScreen, "verification-backup");
        assertEquals("Your backup code", text(backupScreen, R.id.tv_title1));
        assertEquals("Done（3/3）", text(backupScreen, R.id.btn_next));
        assertTopToBottom(backupScreen, R.id.tv_warn, R.id.tv_title1, R.id.tv_key, R.id.tv_tips, R.id.btn_next);

        backupScreen.findViewById(R.id.btn_next).performClick();
        // Done asks for confirmation in a dialog; its right button goes ahead, and the idle lets
        // the change reach the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        rig.idle(Duration.ofSeconds(1));
        AtomicReference<String> stored = new AtomicReference<>();
        // The cast gives the lambda the ICommonCallback type, and stored stays null until the
        // reply arrives, which waitFor polls for.
        LMS.getInstance().getUserInfo((ICommonCallback) bean -> stored.set(bean.data));
        SignIn.waitFor(() -> stored.get() != null);
        // Set-up done, the server profile reports twoFactorStatus as 1.
        assertEquals(1, JSON.parseObject(stored.get()).getIntValue("twoFactorStatus"));

        // the two-factor sign-in screen (nothing in the app opens it yet: its own starter does) takes the code
        String dorritroId = LMS.getInstance().getLocalUserInfo().getDorritroId();
        LMS.getInstance().logout();
        // The screen is started through its static starter with the account's id and email, and
        // rig.follow then looks for it from the last screen.
        SecondaryVerificationSecondActivity.startActivity(rig.app, 2, dorritroId, "secure@example.com", "", "2", false);
        SecondaryVerificationSecondActivity signIn = rig.follow(backupScreen, SecondaryVerificationSecondActivity.class);
        ((EditText) signIn.findViewById(R.id.input_code)).setText(authenticatorCode(secret));
        signIn.findViewById(R.id.btn_next).performClick();
        rig.idle(Duration.ofSeconds(1));
        assertTrue(LMS.getInstance().isLogin());

        // Me -> profile -> two-factor again: the backup code turns it off
        shadowOf(main).clearNextStartedActivities();
        shadowOf(rig.app).clearNextStartedActivities();
        // Clearing the recorded click times in CheckDoubleClick lets the second tap on the account
        // entry be handled like the first.
        CheckDoubleClick.lastClickTimes.clear();
        profile = rig.tapAccount(main, LmsUserInfoActivity.class);
        rig.idle(Duration.ofSeconds(1));
        profile.findViewById(R.id.ll_verification).performClick();
        // With two-factor on, the verification row opens the code screen instead of the start
        // screen.
        SecondaryVerificationSecondActivity closeScreen = rig.follow(profile, SecondaryVerificationSecondActivity.class);
        // On the code screen, tv_creater leads to backup code entry.
        closeScreen.findViewById(R.id.tv_creater).performClick();
        BackupCodeActivity backup = rig.follow(closeScreen, BackupCodeActivity.class);
        ((EditText) backup.findViewById(R.id.et_code)).setText(backupCode);
        backup.findViewById(R.id.btn_next).performClick();
        rig.idle(Duration.ofSeconds(1));
        assertTrue(backup.isFinishing());
        // stored is reset to null, so waitFor waits for a fresh reply rather than returning on the
        // earlier one.
        stored.set(null);
        LMS.getInstance().getUserInfo((ICommonCallback) bean -> stored.set(bean.data));
        SignIn.waitFor(() -> stored.get() != null);
        // After the backup code is used, the server profile reports twoFactorStatus as 0.
        assertEquals(0, JSON.parseObject(stored.get()).getIntValue("twoFactorStatus"));
    }

    /**
     * Reads a view's text as a String; the cast throws ClassCastException if the id is not a
     * TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Each view is within the window, below the one before. */
    private static void assertTopToBottom(Activity screen, int... ids) {
        // Checks run against the window's decor view, so every id is searched across the whole
        // screen.
        MainScreenRig.assertTopToBottom(screen.getWindow().getDecorView(), ids);
    }

    /** What an authenticator app shows for the secret now (RFC 6238: HMAC-SHA1, 30 s, 6 digits). */
    private static String authenticatorCode(String base32Secret) throws Exception {
        // Each base32 character carries 5 bits, so n characters give n*5/8 whole bytes: 32
        // characters give 20 bytes, and leftover bits under 8 are dropped.
        ByteBuffer key = ByteBuffer.allocate(base32Secret.length() * 5 / 8);
        // buffer collects incoming bits, and bits counts how many of its low bits are not yet
        // written out.
        int buffer = 0;
        int bits = 0;
        for (char c : base32Secret.toCharArray()) {
            // indexOf gives each character's 5-bit value, so the secret must be upper-case base32
            // with no padding; indexOf returns -1 for any other character.
            buffer = (buffer << 5) | "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(c);
            bits += 5;
            if (bits >= 8) {
                // This writes the 8 bits just above the unwritten ones, and the byte cast cuts off
                // anything higher: after two characters bits is 10, so buffer >> 2 writes the top
                // 8 of those 10 bits and leaves 2.
                key.put((byte) (buffer >> (bits - 8)));
                bits -= 8;
            }
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.array(), "HmacSHA1"));
        // The counter is the number of whole 30-second steps since the epoch, written as 8
        // big-endian bytes (ByteBuffer's default order); at 90 000 ms, for example, the counter is
        // 3.
        byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30_000).array());
        // The low 4 bits of the last byte pick an offset from 0 to 15, and with a 20-byte SHA-1
        // result, o + 3 is at most 18, still inside the array.
        int o = h[h.length - 1] & 0xf;
        // The four bytes from the offset form a big-endian int with the top bit masked off, so bin
        // is never negative.
        int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
        // This keeps the last six decimal digits, left-padded with zeros: 1234567 gives 234567,
        // and 42 gives 000042.
        return String.format("%06d", bin % 1_000_000);
    }
}
