/*
 * Drives account deletion from the profile. A user is signed in through the rig, and the deletion
 * screen is opened with the code the rig got mailed for that address. The deletion is then
 * confirmed. openDeletion and confirmDeletion are kept apart so that one test can change the typed
 * code between them and another can read the dialog shown after confirming. A deletion counts as
 * done when LMS.isLogin turns false, and a kept account is one where it stays true.
 */
package com.dorritro.lms.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.lms.sdk.LMS;
import com.alibaba.fastjson.JSON;
import com.dorritro.lms.sdk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Me -> profile -> delete account: a mailed code deletes it; an account that still has a device keeps it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LmsDelUserActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void theAccountIsDeletedWithTheMailedCode() throws Exception {
        rig.signIn("leaving@example.com");
        confirmDeletion(openDeletion("leaving@example.com"));
        assertFalse(LMS.getInstance().isLogin());
        // the account is gone: its address is free again
        String answer = MainScreenRig.answer(cb -> LMS.getInstance().validateAccount("leaving@example.com", 0, cb));
        // The raw answer is the assertion message, so a failure shows exactly what the server
        // returned.
        assertFalse(answer, JSON.parseObject(answer).getBooleanValue("data"));
    }

    @Test
    public void aCodePastedWithATrailingSpaceDeletesTheAccount() throws Exception {
        rig.signIn("pasted@example.com");
        LmsDelUserActivity deletion = openDeletion("pasted@example.com");
        EditText code = deletion.findViewById(R.id.et_code);
        // Appends one space to the code openDeletion already typed, so a code such as 123456
        // becomes "123456 " and must still be accepted.
        code.setText(code.getText() + " ");
        confirmDeletion(deletion);
        assertFalse(LMS.getInstance().isLogin());
    }

    @Test
    public void anAccountWithABoundDeviceIsKept() throws Exception {
        rig.signIn("garage@example.com");
        // The device is bound before the deletion screen opens, and this is what makes the
        // confirmed deletion be refused.
        rig.bind("JV0007");
        LmsDelUserActivity deletion = openDeletion("garage@example.com");
        confirmDeletion(deletion);
        assertTrue(LMS.getInstance().isLogin());
        // Read after confirmDeletion, the latest dialog is the one the refusal raised, not the
        // question confirmDeletion already answered.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals(deletion.getString(R.string.device_bound_tips), message.getText().toString());
    }

    private LmsDelUserActivity openDeletion(String email) {
        MainActivity main = rig.openMainWithoutGuide();
        LmsUserInfoActivity profile = rig.tapAccount(main, LmsUserInfoActivity.class);
        // The pause lets the profile finish loading before its delete row is tapped.
        rig.idle(Duration.ofSeconds(1));
        profile.findViewById(R.id.tv_del_user).performClick();
        LmsDelUserActivity deletion = rig.follow(profile, LmsDelUserActivity.class);
        assertNotNull(deletion);
        ((EditText) deletion.findViewById(R.id.et_code)).setText(rig.mailedCode(deletion.findViewById(R.id.tv_getcode), email));
        return deletion;
    }

    private void confirmDeletion(LmsDelUserActivity deletion) {
        deletion.findViewById(R.id.btn_confirm).performClick();
        // The confirm button raises a question dialog whose right button accepts it; the pause
        // that follows lets the request finish before callers check the result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        rig.idle(Duration.ofSeconds(1));
    }
}
