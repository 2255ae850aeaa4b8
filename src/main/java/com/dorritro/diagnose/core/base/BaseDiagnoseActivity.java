/*
 * Base for diagnostic screens that fixes the order of setup. onCreate calls init, which subclasses
 * use to set the content view, then looks up the title bar and the optional other view, then calls
 * initView, initTitle and initData in that order. It also registers the activity with EventBus, an
 * activity list and a connectivity receiver, and records page start and end events. onDestroy
 * undoes those registrations and cancels pending request handles. Messages posted to its handler
 * reach handleResultMessage, and font scale is pinned to 1.0 for all resources.
 */
package com.dorritro.diagnose.core.base;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ActivityUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.ExceptionHelper;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.WeakReferenceHandler;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.dc.lib.type.DCEvent;
import com.dorritro.diagnose.core.listener.INetworkListener;
import com.dorritro.diagnose.core.receiver.NetworkChangeReceiver;
import com.dorritro.diagnose.core.utils.ActivityUtil;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.core.widget.TitleHolder;
import com.dorritro.diagnose.manager.DiagManager;
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiGlobal;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.OtherView;
import com.dorritro.lms.sdk.weiget.OtherViewHolder;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.pdfcreator.utils.SDKVersionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDiagnoseActivity extends AppCompatActivity implements INetworkListener {
    public String tag = "BaseActivity";
    public Handler handler;
    public LmsLoadDialog loadDialog;
    public Context context;
    public TitleHolder titleHolder;
    public OtherView otherView;
    public OtherViewHolder otherViewHolder;
    /**
     * Request handles that subclasses add; onDestroy cancels each non-null entry.
     */
    public List<Callback.Cancelable> cancelables = new ArrayList<>();
    public NetworkChangeReceiver networkReceiver;

    public boolean themeChanged = false;
    public boolean inMultiWindow = false;

    /**
     * When the activity is in multi-window mode, schedules exitApp one second later on a handler
     * for the current thread; exceptions from the mode check are only printed.
     */
    private void restartIfMultiWindow() {
        try {
            if (isInMultiWindowMode()) {
                new Handler().postDelayed(() -> exitApp(), 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes this screen and then kills the whole process, so every other activity and service
     * running in it ends as well.
     */
    private void exitApp() {
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    /**
     * Registers for the connectivity-change broadcast action; the receiver gets this activity as
     * its listener in onCreate, and onDestroy unregisters it.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);

    }

    /**
     * Defaults the tag to the fragment's simple class name and does not add the change to the back
     * stack.
     */
    public void addFragmentStack(Fragment fragment) {
        addFragmentStack(fragment, fragment.getClass().getSimpleName());
    }

    public void addFragmentStack(Fragment fragment, String tag) {
        addFragmentStack(fragment, tag, false);
    }

    /**
     * Replaces whatever is in fl_content; the tag is used only as the back-stack entry name, and
     * only when addToStack is true. commitNowAllowingStateLoss runs the transaction synchronously
     * and does not throw if state was already saved, so the change can be lost when state is
     * restored.
     */
    public void addFragmentStack(Fragment fragment, String tag, boolean addToStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_content, fragment);
        if (addToStack) {
            ft.addToBackStack(tag);
        }
        ft.commitNowAllowingStateLoss();
    }

    /**
     * Receives each message delivered to handler while the activity is still returned by the
     * handler's referent; empty by default.
     */
    public void handleResultMessage(Message msg) {
    }

    /**
     * 初始化对象、变量、title
     */
    public abstract void init();

    public void initTitle() {
    }

    public void initView() {
    }

    public void initData() {
    }

    /**
     * Wraps the base context with the saved language before anything else uses it, so resources
     * resolve in that locale.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.wrapWithSavedLanguage(newBase));
    }

    /**
     * 事件在子线程Init
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void eventInit(View event) {
    }

    /**
     * Any Integer posted on the default EventBus is stored as themeType in the private "theme"
     * preferences; nothing here recreates the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTheme(Integer pos) {
        SharedPreferences sp = getSharedPreferences("theme", MODE_PRIVATE);
        sp.edit().putInt("themeType", pos).apply();
    }

    public void dialogDismiss() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the top activity's simple name equals this string, the event passes through
        // untouched; otherwise each press lets CoreUtils hide the keyboard relative to the focused
        // view.
        if (TextUtils.equals(ActivityUtils.getTopActivity().getClass().getSimpleName(), "HistoricalDiagnosisReportEidtActivity")) {
            LLogNoWrite.logE("bcf", tag + "---dispatchTouchEvent");
            return super.dispatchTouchEvent(ev);
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                CoreUtils.hideKeyboardOutside(ev, v, BaseDiagnoseActivity.this);
            }
            return super.dispatchTouchEvent(ev);
        }

    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Forces font scale back to 1.0, e.g. a system setting of 1.3 is reset so sp text renders
        // unscaled; the configuration is updated only when the scale differs.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            android.content.res.Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 26 only, a translucent window is fixed, and this runs before super.onCreate.
        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.O&&SDKVersionUtils.isTranslucentWindow(this)){
            Log.w("bcf","透明窗口");
            SDKVersionUtils.fixTranslucentWindow(this);
        }
        super.onCreate(savedInstanceState);
        // The guard matters because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        DiagManager.INSTANCE.setParam("Activity", getClass().getSimpleName());

        tag = getClass().getSimpleName();
        LLog.logDebug("bcf", tag + "--onCreate--创建--");
        ActivityUtil.getInstance().addActivity(BaseDiagnoseActivity.this);
        handler = new MyHandler(BaseDiagnoseActivity.this);
        context = this;
        loadDialog = new LmsLoadDialog(this);
        //  拦截分屏模式
        restartIfMultiWindow();
        // init must set the content view, because the title-bar and otherView lookups below search
        // that layout; TitleHolder gets whatever findViewById returns.
        init();

        titleHolder = new TitleHolder(findViewById(R.id.title_bar));

        otherViewHolder = new OtherViewHolder(BaseDiagnoseActivity.this);
        // otherView is optional: it is assigned only if the layout contains it, and it starts
        // hidden.
        if (findViewById(R.id.otherView) != null) {
            otherView = findViewById(R.id.otherView);
            otherView.setHolder(otherViewHolder);
            otherView.setVisibility(View.GONE);
        }
        initView();
        initTitle();
        initData();

        networkReceiver = new NetworkChangeReceiver();
        networkReceiver.setListener(this);
        registerNetworkReceiver();

        DCApp.reportEventWithKey(this,DCEvent.PublicID.PAGE_START,"Page Name",getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        DCApp.reportEventWithKey(this,DCEvent.PublicID.PAGE_END,"Page Name",getClass().getName());
        LLog.logDebug("bcf", tag + "--onDestroy--销毁--");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityUtil.getInstance().removeActivity(BaseDiagnoseActivity.this);
        dialogDismiss();
        // Any exception while cancelling, such as a ConcurrentModificationException if the list
        // changes during the loop, is logged and its cause passed to ExceptionHelper; handles
        // after the failing one are not cancelled.
        try {
            if (cancelables != null) {
                for (Callback.Cancelable cancelable : cancelables) {
                    if (cancelable != null) {
                        LLog.logWarn("bcf", tag + "--cancel http");
                        cancelable.cancel();
                    } else {
                        LLog.logWarn("bcf", tag + "--cancelable  is null");
                    }
                }
            }
        } catch (Exception e) {
            LLog.logWarn("bcf", tag + "--cancelable---Exception异常---ConcurrentModificationException=" + e.getMessage());
            ExceptionHelper.handle(e.getCause());
            e.printStackTrace();
        }

    }


    /**
     * A static nested class holds no implicit reference to the activity; handleMessage forwards
     * only while getReferent returns it and otherwise drops the message.
     */
    public static class MyHandler extends WeakReferenceHandler<BaseDiagnoseActivity> {

        public MyHandler(BaseDiagnoseActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseDiagnoseActivity activity = getReferent();
            if (activity != null) {
                activity.handleResultMessage(msg);
            }
        }
    }

    /**
     * 设置沉浸状态
     *
     * @param topView 为null时不处理
     */
    public void setStatusBar(View topView) {
        if (topView != null) {
            // The three OEM variants get light status-bar text and dark navigation icons, and all
            // other builds get the reverse; ImmersionBar keyboard handling is off in both cases.
            if(DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()){
                ImmersionBar.with(this).titleBar(topView).statusBarDarkFont(false).navigationBarDarkIcon(true).keyboardEnable(false).init();
            }else {
                ImmersionBar.with(this).titleBar(topView).statusBarDarkFont(true).navigationBarDarkIcon(false).keyboardEnable(false).init();
            }
        }
    }

    @Override
    public void onNetConnected(boolean isConnect) {

    }


    /**
     * 跳转反馈界面
     */
    public void skipFeedbackActivity(boolean isPageCode, VehicleInfoBean vehicleInfoBean, String errorCode, String faultPageTitle, int thisMenuId, int lastMenuId) {
        CoreUtils.submitFeedbackAsync(context, loadDialog, handler, isPageCode, vehicleInfoBean, errorCode, faultPageTitle, thisMenuId, lastMenuId);
    }

    /**
     * Checks the variants in order and compares against the first one that applies; returns false
     * whatever appId is when none applies.
     */
    public boolean isCarPalOrGoolooAppId(int appId) {
        if (DiagnoseTool.isFirstOemObd()) {
            return CArtiGlobal.eProductName.PD_NAME_GOOLOO_OBD.getCode() == appId;
        } else if (DiagnoseTool.isCarpalVci()) {
            return CArtiGlobal.eProductName.PD_NAME_TOPVCI_CARPAL.getCode() == appId;
        } else if (DiagnoseTool.isSecondOemObd()) {
            return CArtiGlobal.eProductName.PD_NAME_RHINOVY_OBD.getCode() == appId;
        }
        return false;
    }
}
