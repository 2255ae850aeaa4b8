/*
 * Base screen for the upgrade module. onCreate fixes the orientation, registers the screen with
 * ActivityUtil and EventBus, and runs the hooks init, initView, initTitle and initData in that
 * order; onDestroy undoes both registrations. Resources load in the locale from LanguageUtils and,
 * except on TC devices or when isAd800AndAd500 is true, at font scale 1. Messages sent to handler
 * come back through handleResultMessage.
 */
package com.dorritro.upgrademodel.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.geek.thread.GeekThreadManager;
import com.gyf.immersionbar.ImmersionBar;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.utils.LanguageUtils;
import com.dorritro.lms.sdk.utils.LoginTypeToolKt;
import com.dorritro.commons.util.WeakReferenceHandler;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.upgrademodel.R;
import com.dorritro.upgrademodel.UpgradeManager;
import com.dorritro.upgrademodel.utils.ActivityUtil;
import com.dorritro.upgrademodel.utils.DeviceType;
import com.dorritro.upgrademodel.utils.ULog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    public GeekThreadManager threadManager;
    public Context activity;
    public Handler handler;

    /**
     * When the window is in multi-window mode, the whole process is ended one second later; an
     * exception from the check is printed and ignored.
     */
    private void restartIfInMultiWindow() {
        try {
            if (this.isInMultiWindowMode()) {
                new Handler().postDelayed(() -> BaseActivity.this.killApp(), 1000L);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void killApp() {
        this.finish();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * Holds one value: setFlags replaces it instead of adding bits.
     */
    public int flags = FLAG_NONE;
    public static int FLAG_BIT_1024 = 1024;
    public static int FLAG_BIT_2048 = 2048;
    public static int FLAG_BIT_2049 = 2049;
    public static int FLAG_BIT_2050 = 2050;
    public static int FLAG_BIT_2051 = 2051;
    public static int FLAG_NONE = 0;

    /**
     * Tests only the 1024 bit: flags 1024 gives true, while 2048 and 2049 (2048 + 1) give false.
     */
    public boolean hasFlag() {
        return (this.flags & FLAG_BIT_1024) == FLAG_BIT_1024;
    }

    public void setFlags(int bit) {
        this.flags = bit;
    }


    public abstract void init();

    public LmsLoadDialog loadDialog;

    /**
     * Every string and layout of the screen then loads in the locale chosen by LanguageUtils.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        newBase = LanguageUtils.getNewLocalContext(newBase);
        super.attachBaseContext(newBase);
    }

    /**
     * Any Integer posted on EventBus while this screen is registered is saved as themeType in the
     * private theme preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTheme(Integer themeType) {
        getSharedPreferences("theme", MODE_PRIVATE).edit().putInt("themeType", themeType).apply();
    }


    /**
     * A system font scale of, say, 1.3 is reset to 1 on the shared Resources through
     * updateConfiguration, so text keeps its laid-out size.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (UpgradeManager.INSTANCE.getMDeviceType() != DeviceType.TC && !LMS.getInstance().isAd800AndAd500() && resources != null && resources.getConfiguration().fontScale != 1) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    public void lmsDialogDismiss() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    /**
     * The handler and load dialog exist before init so the hooks can use them. init must call
     * setContentView, since later hooks look views up. EventBus registration follows the hooks, so
     * ordinary events posted during them are not delivered here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(UpgradeManager.INSTANCE.getStatusCode());
        this.threadManager = GeekThreadManager.getInstance();
        ActivityUtil.getInstance().addActivity(this);
        this.handler = new MyHandler(this);
        this.activity = this;
        this.loadDialog = new LmsLoadDialog(this);
        //多窗口模式下延时结束进程
        this.restartIfInMultiWindow();
        this.init();
        this.initView();
        this.initTitle();
        this.initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Unregistering stops events reaching a destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        ActivityUtil.getInstance().removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        ULog.warn("bcf----语言222=", "language=" + configuration.locale.getLanguage() + "--country=" + configuration.locale.getCountry());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void eventInit(View view) {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initTitle() {
    }

    /**
     * Receives every message sent to handler; it is empty here for subclasses to override.
     */
    public void handleResultMessage(Message message) {

    }

    public void setStatusBar(View view) {
        setStatusBar(view, R.color.color_F8F8F8);
    }

    /**
     * Does nothing for DorritroOne and UltraDiag logins; otherwise the view is padded under the
     * status bar and icon darkness follows UpgradeManager.
     */
    public void setStatusBar(View view, @ColorRes int id) {
        if(!LoginTypeToolKt.isDorritroOne() && !LoginTypeToolKt.isUltraDiag()){
            ImmersionBar.with(this)
                    .titleBar(view)
                    .statusBarColor(id)
                    .statusBarDarkFont(UpgradeManager.INSTANCE.isStatusBarDarkFont())
                    .navigationBarDarkIcon(UpgradeManager.INSTANCE.isStatusBarDarkFont())
                    .keyboardEnable(false)
                    .init();
        }

    }

    /**
     * Passes each message to the referent activity and drops it when getReferent returns null.
     */
    public static class MyHandler extends WeakReferenceHandler<BaseActivity> {
        public MyHandler(BaseActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity activity = getReferent();
            if (activity != null) {
                activity.handleResultMessage(msg);
            }
        }
    }

}
