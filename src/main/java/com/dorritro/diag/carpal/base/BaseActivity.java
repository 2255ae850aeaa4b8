/*
 * Abstract base for the app's activities. onCreate runs a fixed setup sequence: EventBus
 * registration, activity tracking, a weak-reference handler and loading dialog, the subclass
 * init() hook, ButterKnife binding, the title and status-view holders, then initView, initTitle
 * and initData. It then registers a network receiver and, optionally, a local log-off receiver;
 * onDestroy undoes both and cancels queued HTTP requests. EventBus subscribers handle theme
 * changes, download, feedback and log events (acted on only by the top activity) and VCI
 * information bundles, which can raise the serial-number mismatch dialog. Helpers switch the
 * optional otherView between error, empty and content states, host fragments in fl_content, answer
 * WebView SSL errors and tear down a diagnostic session on a pool thread before finishing on the
 * main thread.
 */
package com.dorritro.diag.carpal.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.geek.thread.GeekThreadPools;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.ExceptionHelper;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.WeakReferenceHandler;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.dc.lib.type.DCEvent;
import com.dorritro.diag.carpal.listener.INetworkListener;
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity;
import com.dorritro.diag.carpal.module.device.AddDeviceResultActivity;
import com.dorritro.diag.carpal.module.guide.DeviceGuideActivity;
import com.dorritro.diag.carpal.module.guide.DeviceGuidePreActivity;
import com.dorritro.diag.carpal.receiver.NetworkChangeReceiver;
import com.dorritro.diag.carpal.service.SoftDownloadService;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.tab.me.ConnectorActivity;
import com.dorritro.diag.carpal.tab.me.LoginOrRegisterActivity;
import com.dorritro.diag.carpal.tab.me.VciManagerActivity;
import com.dorritro.diag.carpal.utils.FirebaseCrashlyticsUtils;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.utils.VciLockUtils;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diag.carpal.widget.SNDiffDialogManager;
import com.dorritro.diag.carpal.widget.TitleHolder;
import com.dorritro.diag.carpal.widget.UpgradDialog;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.core.utils.ActivityUtil;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.core.utils.DiagnoseExitUtils;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiGlobal;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.FeedBackBean;
import com.dorritro.lms.sdk.utils.ServerToolKt;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.OtherView;
import com.dorritro.lms.sdk.weiget.OtherViewHolder;
import com.dorritro.lms.sdk.xutils.common.Callback.Cancelable;
import com.dorritro.pdfcreator.utils.SDKVersionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有Activity的基类，可以对Activity进行统一操作
 */
public abstract class BaseActivity extends AppCompatActivity implements INetworkListener {

    /**
     * TAG
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * Handler
     */
    protected Handler mHandler;

    /**
     * context
     */
    public Context mContext;


    /**
     * Lms旋转对话框
     */
    public LmsLoadDialog mLoadDialog;

    /**
     * 集中处理所有列表界面的正在加载、空数据、网络异常、加载异常和无数据显示界面
     */
    public OtherView otherView;

    /**
     * 头部布局文件
     */
    public TitleHolder mTitleHolder;

    /**
     * 弱引用 handler
     */
    public static class MyHandler extends WeakReferenceHandler<BaseActivity> {
        /**
         * Hands the activity to WeakReferenceHandler; handleMessage reads it back with getReferent
         * instead of holding a strong field here.
         */
        public MyHandler(BaseActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When getReferent returns null the message is dropped. Otherwise it goes to
            // handleResultMessage, which does nothing unless a subclass overrides it.
            BaseActivity reference = getReferent();
            if (reference != null) {
                reference.handleResultMessage(msg);
            }
        }
    }

    /**
     * 解析Handler消息
     * @param msg
     */
    public void handleResultMessage(Message msg) {
    }


    /**
     * 下载软件的dialog
     */
    private UpgradDialog upgradDialog;

    /**
     * 通用提示dialog
     */
    public CommonDialog commonDialog;

    /**
     * 异常状态界面的holder
     */
    private OtherViewHolder mHolder;
    /**
     * 网络变化广播接收器
     */
    private NetworkChangeReceiver networkChangeReceiver;

    /**
     * 初始化一些配置信息
     */
    public abstract void init();


    @Override
    public void attachBaseContext(Context newBase) {
        // Every activity's base context is wrapped by LanguageUtil before the framework attaches
        // it, so resources read later in onCreate and onResume come from the wrapped context.
        super.attachBaseContext(LanguageUtil.wrapWithThemeContext(newBase));
    }

    /**
     * Any Integer posted to EventBus reaches every registered activity, and each one writes it to
     * the "theme" preferences under themeType; apply() stores it without blocking the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTheme(Integer i) {
        getSharedPreferences("theme", Context.MODE_PRIVATE).edit().putInt("themeType", i).apply();
    }
    /**
     * 所有异步网络请求的请求句柄
     */
    public List<Cancelable> cancelableList = new ArrayList<Cancelable>();

    /**
     * 是否需要请求列表，默认false
     */
    protected boolean isRequestDeviceList = false;

    /**
     * 是否注册token失效（登出）广播
     */
    protected boolean isLogOffReceiver = false;


    /**
     * 当前设备信息
     */
    protected String appDeviceInfo = "";
    /**
     * 日志名称
     */
    private String logName = "";


    /**
     * token失效（登出）广播
     */
    private final BroadcastReceiver logOffReceiver = new BroadcastReceiver() {
        // Registered through LocalBroadcastManager only, and only when isLogOffReceiver is true
        // during onCreate.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            com.dorritro.commons.util.LLog.logDebug("bcf", TAG + "--广播意图--" + action);
            // The filter already limits delivery to the log-off action; anything else is ignored,
            // and a match hands control to tokenOverdueLoginOff, which is empty here.
            if (Config.ACTION_BROADCAST_LOGOFF.equals(action)) {
                tokenOverdueLoginOff();
            }
        }
    };


    private String appJson;
    /**
     * 意见反馈数据
     */
    private FeedBackBean feedBackBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only on API 26 exactly, and only for a translucent window,
        // SDKVersionUtils.fixTranslucentWindow runs before super.onCreate; other levels and opaque
        // windows skip it.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O && SDKVersionUtils.isTranslucentWindow(this)) {
            Log.w("bcf", "透明窗口");
            SDKVersionUtils.fixTranslucentWindow(this);
        }
        super.onCreate(savedInstanceState);
        // EventBus throws if the same instance registers twice, so the check guards the call;
        // onDestroy unregisters with the matching check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        TAG = getClass().getSimpleName();
        LLog.logDebug("bcf",TAG + "--onCreate--创建--是否是生产环境="+ServerToolKt.isReleaseServer());
        FirebaseCrashlyticsUtils.setCustomKey("Activity", getClass().getSimpleName());
        // Adds this activity to ActivityUtil's list; onDestroy removes it, so the two calls must
        // stay paired.
        ActivityUtil.getInstance().addActivity(this);
        // mHandler and mContext are set before init() so subclass setup can use them;
        // cleanupDiagnose later posts its final step through mHandler.
        mHandler = new MyHandler(this);
        mContext = this;
        mLoadDialog = new LmsLoadDialog(this);
        // Checked before init(). A multi-window activity still completes the rest of onCreate,
        // because the exit is only scheduled one second later.
        exitIfInMultiWindow();
        // The layout must be in place by the end of init(): ButterKnife.bind and the title_bar and
        // otherView lookups all run after it and find nothing otherwise.
        init();
        ButterKnife.bind(this);
        // TitleHolder is built even when the layout has no title_bar, in which case it receives
        // null.
        mTitleHolder = new TitleHolder(findViewById(R.id.title_bar));

        // mHolder exists for every activity, so setRetryListener works even without an otherView.
        // otherView stays null in that case, and showErrorState, showNoDataState, showContentView
        // and setErrorViewBg all dereference it, so they require a layout containing
        // R.id.otherView.
        mHolder = new OtherViewHolder(this);
        if (findViewById(R.id.otherView) != null) {
            otherView = findViewById(R.id.otherView);
            otherView.setHolder(mHolder);
            // Starts hidden; the show*State methods make it visible and showContentView hides it
            // again.
            otherView.setVisibility(View.GONE);
        }
        // The subclass hooks run in the fixed order initView, initTitle, initData, after all views
        // above are bound.
        initView();
        initTitle();
        initData();
        // Created and registered for every activity, with this activity as listener; onDestroy
        // unregisters it without a condition, matching this unconditional registration.
        networkChangeReceiver = new NetworkChangeReceiver();
        networkChangeReceiver.setListener(this);
        registerNetworkReceiver();
        DCApp.reportEventWithKey(this, DCEvent.PublicID.PAGE_START, "Page Name", getClass().getName());
        // The flag is read here, after init and the hooks, so a subclass must set it to true by
        // then. onDestroy reads the same flag to decide whether to unregister, so it must not
        // change in between.
        if (isLogOffReceiver) {
            LLog.logDebug("bcf", TAG + "--注册401广播--");
            registerLogOffReceiver();
        }

    }

    /**
     * 多窗口模式下退出app
      */
    public final void exitIfInMultiWindow() {
        // isInMultiWindowMode exists from API 24. The catch keeps any exception from this check or
        // from scheduling out of onCreate; the delayed exit calls killAppProcess after 1000 ms.
        try {
            //字面意思是判断是不是在多窗口模式下
            if(isInMultiWindowMode()) {
                //延迟退出
                new Handler().postDelayed(this::killAppProcess, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束当前进程
     */
    public final void killAppProcess() {
        // Finishes this activity, then kills the current process by its own pid and calls
        // System.exit(0); no code after these calls should be relied on.
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    /**
     * 初始化view和其他业务，在init方法之后
     */
    public void initView() {

    }

    /**
     * 初始化Title模块，在initView方法之后
     */
    public void initTitle() {
    }

    /**
     * 初始化数据
     */
    public void initData() {

    }

    /**
     * 设置状态栏为白底黑字
     *
     * @param bar
     */
    public void setStatusBar(View bar) {
        // Uses R.color.black as the navigation bar color.
        setStatusBar(bar,R.color.black);
    }

    /**
     * 设置状态栏为白底黑字
     *
     * @param bar
     */
    public void setStatusBar(View bar,int courseId) {
        // A null bar is ignored. statusBarDarkFont(false) and navigationBarDarkIcon(false) request
        // light icons, courseId is a color resource id for the navigation bar, and ImmersionBar's
        // keyboard handling is turned off.
        if (bar != null) {
            ImmersionBar.with(this).titleBar(bar).statusBarDarkFont(false).navigationBarDarkIcon(false).navigationBarColor(courseId).keyboardEnable(false).init();
        }
    }

    /**
     * Runs on an EventBus background thread for any posted View; the body is empty here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void eventInit(View event) {
    }

    /**
     * 仅当前顶部Activity处理下载、反馈、日志相关事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BaseOnMessageEvent(EBConstants constants) {
        // Every living activity is subscribed and receives this event. Comparing simple class
        // names with the top activity lets only the top one act; every other instance ignores it.
        try {
            if (getClass().getSimpleName().equalsIgnoreCase(ActivityUtils.getTopActivity().getClass().getSimpleName())) {
                switch (constants.getType()) {
                    // Type 1117 carries a file size String in getObj().
                    // SoftDownloadService.dialogList acts as a shared guard: a null list skips the
                    // dialog, and a non-empty list means one is already showing. An entry is added
                    // before showing, so later 1117 events are suppressed until
                    // onOutOfMemoryConfirm clears the list.
                    case 1117: {
                        LLog.logWarn("bcf", TAG + "--OnDownMessageEvent--下载弹框--开始预分配存储失败--fileSize=" + constants.getObj()
                                + "--顶部类名=" + ActivityUtils.getTopActivity().getClass().getSimpleName()
                                + "--当前类名=" + getClass().getSimpleName());
                        if (SoftDownloadService.dialogList == null) {
                            LLog.logWarn("bcf", TAG + "--OnDownMessageEvent--下载弹框--SoftDownloadService.dialogList为空");
                            return;
                        }
                        String fileSize = (String) constants.getObj();
                        if (SoftDownloadService.dialogList != null && SoftDownloadService.dialogList.size() > 0) {
                            //弹框已存在
                            com.dorritro.commons.util.LLog.logDebug("bcf", TAG + "--OnDownMessageEvent--下载弹框--开始预分配存储失败--showDialog--弹框已存在--fileSize=" + fileSize);
                            return;
                        }
                        if (SoftDownloadService.dialogList != null) {
                            SoftDownloadService.dialogList.add(1);
                        }
                        com.dorritro.commons.util.LLog.logDebug("bcf", TAG + "--OnDownMessageEvent--下载弹框--开始预分配存储失败--弹框--fileSize=" + fileSize);
                        // The size string is inserted into out_of_memory_content, and the confirm
                        // callback clears the guard list; upgradDialog always holds the latest
                        // instance.
                        upgradDialog = new UpgradDialog(mContext,
                                mContext.getString(R.string.out_of_memory),
                                StringUtils.getString(R.string.out_of_memory_content, fileSize), "",
                                mContext.getString(R.string.app_confirm),
                                i -> onOutOfMemoryConfirm(fileSize, i));
                        new XPopup.Builder(mContext)
                                .navigationBarColor(ContextCompat.getColor(mContext, R.color.black))
                                .asCustom(upgradDialog)
                                .show();
                        break;
                    }
                    // Type 1118 passes getObj() through String.valueOf (a null becomes "null") to
                    // delVehicleFeedback, together with the top activity and the fixed value 3.
                    case 1118:
                        LLog.logWarn("bcf", TAG + "--OnDownMessageEvent--删除车型反馈--obj=" + constants.getObj());
                        Utils.delVehicleFeedback(ActivityUtils.getTopActivity(), "del_vehicle_feedback", 3, String.valueOf(constants.getObj()));
                        break;
                    // Type 1119 starts a vehicle scan with the UploadOldLog marker.
                    case 1119:
                        LLog.logWarn("bcf", TAG + "--OnDownMessageEvent--退车上传旧日志");
                        Utils.startScanVehicle("UploadOldLog");
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception is printed and logged rather than propagated to EventBus. This covers
            // a ClassCastException from a non-String obj in type 1117, or a null top activity in
            // the class-name comparison.
            e.printStackTrace();
            com.dorritro.commons.util.LLog.logDebug("bcf", TAG + "OnMessageEvent--下载弹框--下载弹框--错误信息=" + e.getMessage());
        }
    }

    /**
     * 存储不足弹框确认后清空弹框记录
     */
    public final void onOutOfMemoryConfirm(String fileSize, int which) {
        // which is not used. The guard list is cleared whatever button index arrives, so the next
        // 1117 event can show a dialog again.
        if (SoftDownloadService.dialogList != null) {
            SoftDownloadService.dialogList.clear();
            com.dorritro.commons.util.LLog.logDebug("bcf", TAG + "--OnDownMessageEvent--下载弹框--清空数据--fileSize=" + fileSize);
        }
    }


    /**
     * 打印当前语言配置
     */
    @Override
    public void onResume() {
        super.onResume();
        // The copy is only read for logging: config.locale is the primary locale of the wrapped
        // resources.
        Configuration config = new Configuration(mContext.getResources().getConfiguration());
        LLog.logWarn("bcf----语言222=","language="+config.locale.getLanguage()+"--country="+config.locale.getCountry());
    }

    /**
     * 设置 返回按钮 是否显示
     *
     * @param isBack true 显示  false 不显示
     */
    public void setBackIconDisplay(boolean isBack) {
        // Does nothing when the layout has no iv_title_back.
        View view = findViewById(R.id.iv_title_back);
        if (view != null) {
            if (isBack) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Returns false after showing the SN mismatch dialog. Returns true when ActivityUtils.getTopActivity() is
     * one of the listed pairing, device-guide, connector or login screens, where the dialog is not
     * shown.
     */
    public boolean showDiffSNDialog() {
        Activity activity = ActivityUtils.getTopActivity();
        if (!(activity instanceof Bluetooth2Activity) && !(activity instanceof ConnectorActivity) &&
                !(activity instanceof VciManagerActivity) && !(activity instanceof DeviceGuideActivity) &&
                !(activity instanceof DeviceGuidePreActivity) && !(activity instanceof AddDeviceResultActivity) && !(activity instanceof LoginOrRegisterActivity)) {
            boolean isSwitch = PreUtil.getInstance(ActivityUtils.getTopActivity()).getBoolean("BACKDOOR_LIMIT_CONNECT_DEVICE_SN", false);//true-允许非选中的SN设备连接app
            LLog.logWarn("bcf", TAG + "--showDiffSNDialog--是否允许非选中的SN设备连接app--isSwitch=" + isSwitch);
            // Before the dialog appears, a Message with what 2012 is posted on EventBus for any
            // Message subscriber; it does not go through mHandler.
            Message message = new Message();
            message.what = 2012;
            EventBus.getDefault().post(message);
            // The dialog is attached to the top activity, which may differ from the activity
            // running this method.
            SNDiffDialogManager.getInstance().showDialog(ActivityUtils.getTopActivity());
            return false;
        }
        // Reached only for the excluded screens; nothing is posted or shown.
        LLog.logDebug(TAG, TAG + "--baseact 当前顶部activity：" + ActivityUtils.getTopActivity().getClass().getSimpleName());
        return true;
    }

    /**
     * 显示 异常状态界面  ，父activity立即刷新界面
     *
     * @param code
     */
    public void showErrorView(final int code) {
        // Can be called from any thread: runOnUiThread runs the state change at once when already
        // on the UI thread, and posts it otherwise.
        runOnUiThread(() -> showErrorState(code));
    }

    /**
     * show 错误界面
     *
     * @param code
     */
    public final void showErrorState(int code) {
        // Code mapping: -1000 gives the data-error view, 100001 the timeout view, -1 the network
        // view, and 2000 the no-data view with home_no_data_tips. Any other code, including 0,
        // gives the server view; showErrorState(404), for example, shows the server view.
        otherView.setVisibility(View.VISIBLE);
        if (code == -1000) {
            otherView.showDataErrorView();
        } else if (code == 100001) {
            otherView.showTimeOutView();
        } else if (code == -1) {
            otherView.showNetView();
        } else if (code == 2000) {
            // Goes through showNoDataView, so it is posted to the UI thread again rather than run
            // inline.
            showNoDataView(getString(R.string.home_no_data_tips));
        } else {
            otherView.showServerView();
        }
    }

    /**
     * 设置背景色
     *
     * @param resId
     */
    public void setErrorViewBg(int resId) {
        // resId is a drawable or color resource applied as otherView's background.
        otherView.setBackgroundResource(resId);
    }

    /**
     * 显示无数据界面 子类主动刷新
     */
    public void showNoDataView(final String msg) {
        runOnUiThread(() -> showNoDataState(msg));
    }

    /**
     * 显示无数据状态
     */
    public final void showNoDataState(String msg) {
        // The image is always no_data; only the message varies.
        otherView.setVisibility(View.VISIBLE);
        otherView.showNoDataView(R.mipmap.no_data, msg);
    }


    /**
     * Restores the content state inside otherView and then hides it, reversing showErrorState and
     * showNoDataState.
     */
    public void showContentView() {
        otherView.showContentView();
        otherView.setVisibility(View.GONE);
    }


    /**
     * The default ignores the connectivity changes passed on by NetworkChangeReceiver; subclasses
     * override it to react.
     */
    @Override
    public void onNetConnected(boolean connected) {
    }

    /**
     * token失效（登出）时回调，子类按需重写
     */
    public void tokenOverdueLoginOff() {
    }

    /**
     * 重试按钮点击事件,用户重写这里就行
     *
     * @param listener
     */
    public void setRetryListener(OtherViewHolder.RetryBtnListener listener) {
        // Attaches the listener to mHolder, which otherView received in onCreate, so it works
        // before or after an error state is shown.
        mHolder.setOnListener(listener);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN triggers the keyboard helper. The event is then always dispatched
        // normally, so this method never consumes touches.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            //隐藏键盘
            Utils.hideKeyboardOnTouchOutside(ev, v, BaseActivity.this);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 退出诊断界面
     */
    public void exitDiag() {
        // The loading dialog stays up until finishExitDiag dismisses it; the isShowing check
        // avoids a second show.
        if (mLoadDialog != null && !mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
        LLog.logWarn("bcf", TAG + "--exitDiag--111");
        // Subscribers hear EBConstants 1030 and the string ExitDiagnose before ConnectDiagService
        // is stopped. The slow cleanup then moves to the GeekThreadPool, so its sleeps don't block
        // the UI thread.
        EventBus.getDefault().post(new EBConstants(1030));
        EventBus.getDefault().post("ExitDiagnose");
        //停止诊断服务
        stopService(new Intent(mContext, ConnectDiagService.class));
        GeekThreadPools.executeWithGeekThreadPool(this::cleanupDiagnose);
    }

    public final void cleanupDiagnose() {
        // Runs on a pool thread. It clears the diagnosis cache, waits 1 s, posts EBConstants 1035,
        // waits 6 s more and resets DiagnoseUtil, so at least 7 s pass before finishing. An
        // exception at any step is printed, and the remaining steps, including the finish, are
        // skipped.
        try{
            LLog.logWarn("bcf", TAG + "--exitDiag--222");
            DiagnoseExitUtils.clearDiagnosisCache(mContext);
            Thread.sleep(1000);
            EventBus.getDefault().post(new EBConstants(1035));
            Thread.sleep(6000);
            DiagnoseUtil.getInstance().reset();
            // finish() and the dialog dismissal must run on the main thread, so the last step is
            // posted through mHandler.
            mHandler.post(this::finishExitDiag);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public final void finishExitDiag() {
        // Dismisses the loading dialog shown by exitDiag, then finishes this activity.
        LLog.logWarn("bcf", TAG + "--exitDiag--333");
        dialogDismiss();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LLog.logDebug("bcf", TAG + "--onDestroy--销毁--isLogOffReceiver=" + isLogOffReceiver);
        // Guarded by the same flag that controlled registration in onCreate.
        if (isLogOffReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(logOffReceiver);
        }
        DCApp.reportEventWithKey(this, DCEvent.PublicID.PAGE_END, "Page Name", getClass().getName());
        // Unguarded because onCreate registers networkChangeReceiver for every activity.
        unregisterReceiver(networkChangeReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityUtil.getInstance().removeActivity(this);
        dialogDismiss();
        //只要退出当前activity就取消所有网络请求
        try {
            // Every collected Cancelable is cancelled, and null entries are only logged. The catch
            // covers any exception, including a ConcurrentModificationException if the list
            // changes during iteration, and records its cause.
            if (cancelableList != null) {
                for (Cancelable cancelable : cancelableList) {
                    if (cancelable != null) {
                        LLog.logWarn("bcf", TAG + "---cancel http");
                        cancelable.cancel();
                    } else {
                        LLog.logWarn("bcf", TAG + "---cancelable  is null");
                    }
                }
            }
        } catch (Exception e) {
            LLog.logWarn("bcf", TAG + "---cancelable---Exception异常---ConcurrentModificationException=" + e.getMessage());

            ExceptionHelper.record(e.getCause());
            e.printStackTrace();
        }
    }

    public void dialogDismiss() {
        // Dismisses without checking isShowing; called from onDestroy and finishExitDiag.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
    }

    //token失效（登出）广播注册
    public final void registerLogOffReceiver() {
        // Registered with the process-local LocalBroadcastManager, so only in-app local broadcasts
        // with Config.ACTION_BROADCAST_LOGOFF reach logOffReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Config.ACTION_BROADCAST_LOGOFF);
        LocalBroadcastManager.getInstance(this).registerReceiver(logOffReceiver, intentFilter);
    }

    //网络广播状态监测
    public final void registerNetworkReceiver() {
        // CONNECTIVITY_ACTION is a system broadcast, so it is registered at runtime on this
        // activity; onDestroy unregisters the same receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // 动态注册BroadcastReceiver
        registerReceiver(networkChangeReceiver, intentFilter);
    }

    public void addFragmentStack(Fragment fragment) {
        // The tag defaults to the fragment's simple class name. Both shorter overloads end with
        // addToBackStack false, and in that case the tag is never used.
        addFragmentStack(fragment, fragment.getClass().getSimpleName());
    }

    public void addFragmentStack(Fragment fragment, String tag) {
        addFragmentStack(fragment, tag, false);
    }

    /**
     * 在 fl_content 中显示fragment，可选加入回退栈
     */
    public void addFragmentStack(Fragment fragment, String tag, boolean addToBackStack) {
        // replace removes whatever fl_content holds. With a back stack the commit is asynchronous;
        // without one, commitNowAllowingStateLoss applies it at once, because the framework
        // forbids commitNow together with addToBackStack. Both variants allow commits after state
        // is saved, and such a change may be lost on restore.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commitNowAllowingStateLoss();
        }
    }

    //处理WebView ssl验证
    public void dealWebViewSSL(final SslErrorHandler handler) {
        // Leaves the decision to the user: cancel calls handler.cancel() and confirm calls
        // handler.proceed().
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getString(R.string.ssl_authentication_fails));
        builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> cancelSslError(handler,dialog,which));
        builder.setPositiveButton(getString(R.string.app_confirm),  (dialog, which) -> proceedSslError(handler,dialog,which));
        builder.show();
    }

    /**
     * Continues loading despite the SSL error; only the handler affects the result.
     */
    public static void proceedSslError(SslErrorHandler handler, DialogInterface dialog, int which) {
        handler.proceed();
    }

    /**
     * Aborts the load that raised the SSL error.
     */
    public static void cancelSslError(SslErrorHandler handler, DialogInterface dialog, int which) {
        handler.cancel();
    }

    /**
     * 接收EventBus发来的Bundle，TYPE为13时处理VCI信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVCIInformation(Bundle bcBundle) {
        // Every Bundle posted on EventBus arrives here, and only TYPE 13 is handled; a missing
        // TYPE reads as 0.
        if (bcBundle.getInt("TYPE") == 13) {
            getVCIInformation(bcBundle);
        }
    }

    /**
     * 处理VCI信息，SN与当前设备不一致时弹窗提示
     */
    public void getVCIInformation(Bundle data) {
        // The UI entry is parsed as a JSON object, and its strSn is compared with the SN from
        // DBUtils.getDbFileName().
        String message = data.getString("UI");
        JSONObject jsonObject = JSON.parseObject(message);
        String strSn = jsonObject.getString("strSn");
        String sn = DBUtils.getDbFileName();
        boolean isBlue2Act = ActivityUtils.getTopActivity() instanceof Bluetooth2Activity;
        LLog.logDebug("baseact", TAG + "--isBlue2Act=" + isBlue2Act + "--strSn=" + strSn + "--sn=" + sn+","+ActivityUtils.getTopActivity().getPackageName());
        // Outside Bluetooth2Activity, two non-empty, different SNs show the mismatch dialog and
        // skip the lock request. For example, sn "ABC" and strSn "XYZ" give the dialog, while an
        // empty sn or equal values fall through to requestVciLockState. On Bluetooth2Activity the
        // lock state is always requested.
        if (!isBlue2Act) {
            if (!TextUtils.isEmpty(sn) && !TextUtils.isEmpty(strSn) && !sn.equals(strSn)) {
                showDiffSNDialog();
                return;
            }
        }
        VciLockUtils.getInstance().requestVciLockState(this);
    }

    /**
     * 当前app对应的产品是否与传入的产品编号一致
     */
    public boolean isCarPalOrGoolooAppId(int appId) {
        LLog.logInfo(TAG, "exit car,current app name:" + "CarPal");
        // The DiagnoseTool flags are checked in a fixed order, and the first one that holds
        // decides which product code appId must equal; with no flag set the result is false.
        if (DiagnoseTool.isFirstOemObd()) {
            return appId == CArtiGlobal.eProductName.PD_NAME_GOOLOO_OBD.getCode();
        }
        if (DiagnoseTool.isCarpalVci()) {
            return appId == CArtiGlobal.eProductName.PD_NAME_TOPVCI_CARPAL.getCode();
        }
        if (DiagnoseTool.isSecondOemObd()) {
            return appId == CArtiGlobal.eProductName.PD_NAME_RHINOVY_OBD.getCode();
        }
        return false;
    }

    /**
     * 跳转意见反馈，未绑定邮箱时先提示绑定
     */
    public void skipFeedbackActivity(boolean isReportBug, VehicleInfoBean data, String language, String device, int feedbackType) {
        boolean isSwitchNoEmail = PreUtil.getInstance(mContext).getBoolean("BACKDOOR_NO_EMAIL", false);//true-无需邮箱限制
        LLog.logWarn("bcf", TAG + "--设置无邮箱isSwitch=" + isSwitchNoEmail);
        // The email-binding check alone decides. When checkEmailNotBind() is false, the call goes
        // to the six-argument overload with feedbackType in the fifth position and 0 last.
        // Otherwise LMS shows its bind dialog and nothing is submitted.
        if (!LMS.getInstance().checkEmailNotBind()) {
            skipFeedbackActivity(isReportBug, data, language, device, feedbackType, 0);
            return;
        }
        LMS.showBindEmailDialog();
    }

    public void skipFeedbackActivity(boolean isReportBug, VehicleInfoBean data, String language, String device, int type, int feedbackType) {
        // Passes this activity's context, loading dialog and handler, plus all arguments in the
        // same order, to CoreUtils.submitFeedbackAsync.
        CoreUtils.submitFeedbackAsync(mContext, mLoadDialog, mHandler, isReportBug, data, language, device, type, feedbackType);
    }

}
