/*
 * Launch screen that holds start-up until the privacy agreement is accepted and then routes the
 * user onward. initView copies a vap asset to external storage. If the stored agreement flag is
 * true it runs the start-up work at once; otherwise it shows the privacy dialog, whose accept path
 * does the post-agreement init first. runInitTasks hands checkExitAndNavigate to a thread pool,
 * which clears the diagnose cache and posts navigateToNextPage to mHandler. That method opens the
 * main or login screen and finishes the splash.
 */
package com.dorritro.diag.carpal;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.geek.thread.GeekThreadPools;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.dc.lib.type.DCEvent;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.tab.me.LoginOrRegisterActivity;
import com.dorritro.diag.carpal.utils.DiagnoseExitUtils;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diag.carpal.widget.vap.VapConfig;
import com.dorritro.diag.carpal.widget.vap.VapFileUtil;
import com.dorritro.diagnose.core.utils.ActivityUtil;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.utils.SPUtils;

import kotlin.Unit;

/**
 * @Description : 启动闪屏页
 */
public class SplashActivity extends BaseActivity  {


    /**
     * 全部退出
     */
    public static void finishAllActivities() {
        ActivityUtil.getInstance().exitApp();
    }

    /**
     * 同意隐私政策后的初始化操作
     */
    public final void agreePrivacy() {
        // Matches the accept callback in initView: post-agreement init first, then the start-up
        // tasks.
        ArtiApp.initAfterPrivacyAgreed();
        runInitTasks();
    }

    public static Unit nullUnit() {
        return null;
    }

    /**
     * Shown when the privacy dialog is declined: the first action closes every activity and the
     * second accepts after all. Tapping outside or pressing back cannot dismiss it, so one of the
     * two must be chosen.
     */
    public final void showPrivacyCancelDialog(View v){
        CommonDialog dialog = new CommonDialog(this,
                ()->finishAllActivities(),
                ()->agreePrivacy(),
                getString(R.string.previlege),
                getString(com.dorritro.ble.R.string.privacy_cancel),
                getString(com.dorritro.ble.R.string.privacy_confirm));
        new XPopup.Builder(this).navigationBarColor(ContextCompat.getColor(this,com.dorritro.ble.R.color.black))
                .dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(dialog).show();
    }

    public final void navigateToNextPage() {
        // The stored flag, false when never written, picks MainActivity; otherwise the login or
        // register screen opens, and the splash finishes in both cases.
        if (PreUtil.getInstance(mContext).getBoolean("enter_login_or_register",false)){
            Intent intent = new Intent(mContext, MainActivity.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent(mContext, LoginOrRegisterActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Runs on the pool thread started by runInitTasks; navigation is posted to mHandler 1000 ms
     * later, also when clearing the cache throws.
     */
    public final void checkExitAndNavigate() {
        try {
            DiagnoseExitUtils.clearDiagnoseCache(mContext);
        }catch (Exception e){
            e.printStackTrace();
        }
        //延迟1秒后跳转
        mHandler.postDelayed(this::navigateToNextPage, 1 * 1000);
    }

    public final void runInitTasks() {
        GeekThreadPools.executeWithGeekThreadPool(this::checkExitAndNavigate);
    }

    @Override
    public void init() {
        // A launcher MAIN intent that lands on top of an existing task finishes this copy at once
        // instead of showing a second splash, and skips the layout and the launch event.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)&&action!=null&&
                    action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_splash);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();

        DCApp.reportEvent(this, DCEvent.PublicID.APP_LAUNCH);

    }

    @Override
    public void initView() {
        //拷贝 vap 资源文件
        try {
            // A failure to resolve or copy the asset is only logged, and start-up goes on;
            // nullUnit is passed as the completion callback.
            String[] files = new String[]{ VapConfig.INSTANCE.getFile(VapConfig.VapType.CAR_BLUETOOTH).getAsset()};
            String toDir = getExternalFilesDir(null).getAbsolutePath();
            VapFileUtil.INSTANCE.copyAssetsToStorage(this, toDir,files,SplashActivity::nullUnit);
        }catch (Exception e){
            Log.w("app_log","unzip vap error: "+e.getMessage());
        }
        Boolean value = (Boolean) SPUtils.getInstance(mContext).get(Config.KEY_PRIVACY_AGREEMENT, false);
        if (value){
            runInitTasks();
        }else {
            LMS.getInstance().showPrivacyDialog(mContext,view -> {
                ArtiApp.initAfterPrivacyAgreed();
                runInitTasks();
            },this::showPrivacyCancelDialog);
        }
        View ivBottom = findViewById(R.id.iv_logo);
        if (ivBottom != null){
            // The logo shows only when Utils.isNotSupported() is true.
            ivBottom.setVisibility(Utils.isNotSupported()?View.VISIBLE:View.GONE);
        }else {
            LLog.logDebug(TAG,"ivBottom null");
        }
    }

}
