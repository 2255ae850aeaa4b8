/*
 * Walks from the main screen's Me tab into settings and checks four flows. Clearing the cache
 * deletes a log file only after the dialog is confirmed, and the size then reads 0MB. A language
 * choice is saved in SPUtils and restarts the main screen. A unit choice is saved as "1" and shown
 * as imperial once its result is delivered. About shows the app's version above a row that opens
 * the update dialog. openSetting repeats the first test's navigation for the later tests, and with
 * the looper paused each click that posts work needs an idle before its effect is checked.
 */
package com.dorritro.diag.carpal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorritro.commons.util.FolderUtil;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorritro.lms.sdk.activity.LmsUpdateDialog;
import com.dorritro.lms.sdk.utils.SPUtils;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/** Settings from the Me tab: cache clearing, language (restarts the main screen), unit, and the version check in About. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class SettingActivityTest {
    // Each test opens the main screen through this rule and follows the activities it starts.
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void clearingTheCacheDeletesTheLogsAfterConfirming() throws IOException {
        // The log is written before the main screen opens so that it is already there when the
        // cache is cleared.
        File log = new File(FolderUtil.getLogPath(), "old.log");
        log.getParentFile().mkdirs();
        // createNewFile returns false when the file already exists, which would fail this
        // assertion.
        assertTrue(log.createNewFile());

        MainActivity main = rig.openMain();
        main.findViewById(R.id.rb_me).performClick();
        rig.idle(Duration.ofMillis(300));
        main.findViewById(R.id.item_setting).performClick();
        // follow gives null when the Me tab's setting row started no SettingActivity.
        SettingActivity setting = rig.follow(main, SettingActivity.class);
        assertNotNull(setting);

        setting.findViewById(R.id.item_cache).performClick();
        rig.idle(Duration.ofMillis(300));
        CommonDialog ask = setting.commonDialog;
        assertTrue("clearing asks first", ask.isShow());
        // The file must survive while the dialog waits: deletion happens only on confirmation.
        assertTrue(log.exists());
        ask.findViewById(R.id.tv_sure).performClick();
        // 2.5 seconds covers the deletion and the refresh of the size text.
        rig.idle(Duration.ofMillis(2500));

        assertFalse(log.exists());
        // The row's third child holds the cache size text.
        assertEquals("0MB", ((TextView) setting.item_cache.getChildAt(2)).getText().toString());
    }

    // May return null when settings did not open; the callers use the result without checking.
    private SettingActivity openSetting(MainActivity main) {
        main.findViewById(R.id.rb_me).performClick();
        rig.idle(Duration.ofMillis(300));
        main.findViewById(R.id.item_setting).performClick();
        return rig.follow(main, SettingActivity.class);
    }

    @Test
    public void anotherLanguageIsKeptAndTheMainScreenRestartsInIt() {
        SettingActivity setting = openSetting(rig.openMain());
        setting.findViewById(R.id.item_language).performClick();
        LanguageActivity languages = rig.follow(setting, LanguageActivity.class);
        int other = -1;
        // The loop stops at the first unchecked language; if every entry is checked, other stays
        // -1 and selectItem receives -1.
        for (int i = 0; i < languages.languageList.size() && other < 0; i++) {
            if (!((com.dorritro.diag.carpal.bean.LanguageBean) languages.languageList.get(i)).isCheck()) {
                other = i;
            }
        }
        languages.adapter.selectItem(other);
        // The title bar's right part is the save action.
        languages.titleBar.getRightLinear().performClick();
        rig.idle(Duration.ofMillis(300));

        String picked = ((com.dorritro.diag.carpal.bean.LanguageBean) languages.languageList.get(other)).getLanguageAbbreviations();
        // The saved value is compared with the picked entry's abbreviation, read under the SDK's
        // language key.
        assertEquals(picked, SPUtils.getInstance(rig.app).get(com.dorritro.lms.sdk.Config.KEY_LANGUAGE));
        MainActivity restarted = rig.follow(languages, MainActivity.class);
        assertNotNull("the main screen starts again", restarted);
        // The second follow runs only when the restart intent lacks a true "Languageswitching"
        // extra; either path counts as the main screen restarting.
        assertTrue(restarted.getIntent().getBooleanExtra("Languageswitching", false)
                || rig.follow(restarted, SettingActivity.class) != null);
    }

    @Test
    public void thePickedUnitIsKeptAndShown() {
        SettingActivity setting = openSetting(rig.openMain());
        setting.findViewById(R.id.item_unit).performClick();
        // Settings starts the unit page for a result; the intent is taken from the shadow and the
        // page is built by hand, so Robolectric never launches it.
        Intent unitIntent = org.robolectric.Shadows.shadowOf(setting).getNextStartedActivityForResult().intent;
        UnitActivity unit = Robolectric.buildActivity(UnitActivity.class, unitIntent).setup().get();
        unit.adapter.selectItem(1);
        unit.titleBar.getRightLinear().performClick();
        // Position 1 is stored as "1"; "0" is the value read back when nothing was stored.
        assertEquals("1", SPUtils.getInstance(rig.app).get("unit", "0"));
        // The result is handed to settings by hand because the unit page was built separately, so
        // its finish reaches no caller.
        org.robolectric.Shadows.shadowOf(setting).receiveResult(unitIntent, android.app.Activity.RESULT_OK, null);
        rig.idle(Duration.ofMillis(300));

        // The row's third child shows the imperial label once settings has taken the result.
        assertEquals(setting.getString(R.string.imperial), ((TextView) setting.item_unit.getChildAt(2)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aboutOffersTheServersNewerVersion() {
        SettingActivity setting = openSetting(rig.openMain());
        // 11 seconds lets the main screen's own version check finish before About is opened.
        rig.idle(Duration.ofSeconds(11));
        // The dialog builder is a single instance that keeps the last dialog, so a leftover one
        // from the main screen would let the final assertion pass without About's offer.
        if (LmsUpdateDialog.Build.INSTANCE.getDialog() != null) {
            // the main screen's own offer of the same release, put aside
            LmsUpdateDialog.Build.INSTANCE.dismiss();
        }
        setting.findViewById(R.id.item_about).performClick();
        AboutActivity about = rig.follow(setting, AboutActivity.class);
        rig.idle(Duration.ofSeconds(11));
        // The version row is visible only when the server offers a newer release.
        assertEquals(View.VISIBLE, about.clVersion.getVisibility());
        // issue 39 item 3: the app's own version, the row that offers the newer one under it
        MainScreenRig.screenshot(about, "about");
        MainScreenRig.assertReadingOrder(about, new int[] {R.id.tv_version}, "Current version: V1.9.0");
        // The app's version text must sit above the row offering the newer one.
        MainScreenRig.assertTopToBottom(about.getWindow().getDecorView(), R.id.tv_version, R.id.cl_version);

        about.clVersion.performClick();
        // The click triggers another check, so the clock is idled again before the dialog is read.
        rig.idle(Duration.ofSeconds(11));
        Dialog offer = LmsUpdateDialog.Build.INSTANCE.getDialog();
        assertTrue("the update dialog shows", offer != null && offer.isShowing());
    }
}
