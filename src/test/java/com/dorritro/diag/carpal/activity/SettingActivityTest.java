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

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/** Settings from the Me tab: the cache entry asks first, then clears the app's log folders and shows 0MB. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class SettingActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void clearingTheCacheDeletesTheLogsAfterConfirming() throws IOException {
        File log = new File(FolderUtil.getLogPath(), "old.log");
        log.getParentFile().mkdirs();
        assertTrue(log.createNewFile());

        MainActivity main = rig.openMain();
        main.findViewById(R.id.rb_me).performClick();
        rig.idle(Duration.ofMillis(300));
        main.findViewById(R.id.item_setting).performClick();
        SettingActivity setting = rig.follow(main, SettingActivity.class);
        assertNotNull(setting);

        setting.findViewById(R.id.item_cache).performClick();
        rig.idle(Duration.ofMillis(300));
        CommonDialog ask = setting.commonDialog;
        assertTrue("clearing asks first", ask.isShow());
        assertTrue(log.exists());
        ask.findViewById(R.id.tv_sure).performClick();
        rig.idle(Duration.ofMillis(2500));

        assertFalse(log.exists());
        assertEquals("0MB", ((TextView) setting.item_cache.getChildAt(2)).getText().toString());
    }
}
