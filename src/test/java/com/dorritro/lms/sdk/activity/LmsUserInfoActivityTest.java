/*
 * Exercises the signed-in profile screen. One test checks that the server's profile is shown,
 * renames the user through the modify-name screen, then signs out through the question dialog. The
 * other feeds a picked photo through the picker and the crop screen, then reads the stored avatar
 * name back from the server. Both tests begin with rig.signIn and openProfile. Activity results
 * are handed back by hand through Robolectric's shadows, and LMS.getUserInfo together with
 * SignIn.waitFor reads the final state.
 */
package com.dorritro.lms.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.lms.sdk.LMS;
import com.alibaba.fastjson.JSON;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.SignIn;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.yalantis.ucrop.UCropActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** Me -> the signed-in user's profile: the server's profile shown, the nickname changed, then sign-out. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LmsUserInfoActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNicknameIsChangedThenTheUserSignsOut() throws Exception {
        rig.signIn("profile@example.com");
        MainActivity main = rig.openMainWithoutGuide();
        LmsUserInfoActivity profile = openProfile(main);
        // The signed-in e-mail is expected in the tv_phone view, whose label is checked below to
        // read Email.
        assertEquals("profile@example.com", ((TextView) profile.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("profile", ((TextView) profile.findViewById(R.id.tv_lms_nick)).getText().toString());
        // each row holds its words: the identity and two-step rows and the sign-out lie within a phone's window,
        // and the ID's label goes with its row
        MainScreenRig.screenshot(profile, "profile");
        MainScreenRig.assertOnScreen("the identity row", profile.findViewById(R.id.ll_identity));
        MainScreenRig.assertOnScreen("the two-step verification row", profile.findViewById(R.id.ll_verification));
        MainScreenRig.assertOnScreen("sign out", profile.findViewById(R.id.btn_lms_logout));
        // The ID's label must be shown exactly when its row is, so neither can appear without the
        // other.
        assertEquals(profile.findViewById(R.id.ll_topdonid).isShown(), profile.findViewById(R.id.tv_topdonid_key).isShown());
        assertEquals("Email", ((TextView) profile.findViewById(R.id.tv_title_phone)).getText().toString());
        assertEquals("Two-step verification", ((TextView) profile.findViewById(R.id.tv_verification)).getText().toString());

        profile.findViewById(R.id.ll_lms_nick).performClick();
        LmsModifyNameActivity rename = rig.follow(profile, LmsModifyNameActivity.class);
        assertNotNull(rename);
        // the clear button shows while the name's box has the focus
        assertFalse(rename.findViewById(R.id.iv_delete).isShown());
        rename.findViewById(R.id.et_nickName).requestFocus();
        // Only after the name box takes focus does the clear icon show; before that it was hidden.
        assertTrue(rename.findViewById(R.id.iv_delete).isShown());
        ((EditText) rename.findViewById(R.id.et_nickName)).setText("Workshop");
        rename.findViewById(R.id.tv_save).performClick();
        rig.idle(Duration.ofSeconds(1));
        // The rename screen closes only after saving, once the pause has let the server answer.
        assertTrue(rename.isFinishing());
        // back on the profile, it reads the profile again
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(profile);
        rig.idle(Duration.ofSeconds(1));
        assertEquals("Workshop", ((TextView) profile.findViewById(R.id.tv_lms_nick)).getText().toString());

        profile.findViewById(R.id.btn_lms_logout).performClick();
        rig.idle(Duration.ofMillis(300));
        // the question with no title of its own, its cancel and sign-out side by side with the line between them
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        // The sign-out question hides its title view entirely (GONE), not just leaving it empty.
        assertEquals(View.GONE, ask.findViewById(R.id.tv_title).getVisibility());
        MainScreenRig.assertSideBySide(ask.findViewById(R.id.tv_left_btn), ask.findViewById(R.id.view_vertical_line),
                ask.findViewById(R.id.tv_right_btn));
        // The right button is sign-out; the pause then lets the logout finish before the state is
        // checked.
        ask.findViewById(R.id.tv_right_btn).performClick();
        rig.idle(Duration.ofMillis(500));
        assertFalse(LMS.getInstance().isLogin());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void aPickedPhotoIsCroppedAndUploadedAsTheAvatar() throws Exception {
        rig.signIn("avatar@example.com");
        MainActivity main = rig.openMainWithoutGuide();
        LmsUserInfoActivity profile = openProfile(main);
        // The photo is 640 by 480, wider than tall, so the square crop has to cut it.
        File photo = new File(profile.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Tapping the avatar row opens the dialog listing where a photo can come from.
        profile.findViewById(R.id.ll_lms_head).performClick();
        // the sources of a photo, without the feedback's diagnosis report
        assertFalse("a report as the photo", ShadowDialog.getLatestDialog().findViewById(R.id.tv_lms_report).isShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_lms_gallery).performClick();
        // the system photo picker answers with the chosen photo
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // the crop screen crops it square and hands it back
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        // The crop screen is really built and set up from the crop intent. Whatever result code
        // and intent it set are passed back to the profile as if it had returned them.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Two seconds gives the crop's result time to be uploaded as the avatar.
        rig.idle(Duration.ofSeconds(2));

        AtomicReference<String> stored = new AtomicReference<>();
        // The profile's data string is captured from the callback, and the test waits on it below.
        LMS.getInstance().getUserInfo((ICommonCallback) bean -> stored.set(bean.data));
        // Blocks until the callback has stored non-null data, so the JSON below is never parsed
        // from null.
        SignIn.waitFor(() -> stored.get() != null);
        String picture = JSON.parseObject(stored.get()).getString("profilePicture");
        // The stored profilePicture must end in _avatar.jpeg, and the name itself is the failure
        // message.
        assertTrue(picture, picture.endsWith("_avatar.jpeg"));
    }

    /**
     * Taps the account on the main screen and then waits a second, so the profile has loaded the
     * server's data before callers read it.
     */
    private LmsUserInfoActivity openProfile(MainActivity main) {
        LmsUserInfoActivity profile = rig.tapAccount(main, LmsUserInfoActivity.class);
        rig.idle(Duration.ofSeconds(1));
        return profile;
    }
}
