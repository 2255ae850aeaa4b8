/*
 * Hosts the main screen: four fragments in a non-swiping pager, switched by four radio buttons,
 * plus a draggable support button and a draggable activity button. Around that screen it drives
 * device and service state. init and initData register receivers, prepare folders and queue unzip
 * actions, and initLogin fetches the device list; that callback settles the selected SN and then
 * starts scans, downloads and folder cleanup. EventBus subscribers, all on the main thread, react
 * to numeric codes, Bluetooth connection states and diagnosis-service messages, and they queue
 * prompts through the shared DialogManager. The sn field is re-read from DBUtils.getDbFileName()
 * before most uses.
 */
package com.dorritro.diag.carpal;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.geek.thread.GeekThreadPools;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.DiagnoseEventBusBean;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.dc.lib.type.DCEvent;
import com.dorritro.diag.carpal.activity.SettingActivity;
import com.dorritro.diag.carpal.activity.WebViewTitleActivity;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.bean.FeedbackProgressBean;
import com.dorritro.diag.carpal.diagnose.CarPalDiagnoseFragmentActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.listener.CallBackListener;
import com.dorritro.diag.carpal.service.AutoDownloadService;
import com.dorritro.diag.carpal.service.ScanVehicleServiceStarter;
import com.dorritro.diag.carpal.utils.StartDiagnosePrepareUtil;
import com.dorritro.diag.carpal.service.SoftDownloadService;
import com.dorritro.diag.carpal.tab.HomeFragment;
import com.dorritro.diag.carpal.tab.MeFragment;
import com.dorritro.diag.carpal.tab.ServiceFragment;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.tab.download.DownLoadManager;
import com.dorritro.diag.carpal.tab.download.DownLoadService;
import com.dorritro.diag.carpal.tab.download.DownUtils;
import com.dorritro.diag.carpal.utils.AppVersionUtil;
import com.dorritro.diag.carpal.utils.CommonHttpUtils;
import com.dorritro.diag.carpal.utils.ConstantUtil;
import com.dorritro.diag.carpal.utils.DialogConstans;
import com.dorritro.diag.carpal.utils.DiscountUtils;
import com.dorritro.diag.carpal.utils.FileUtils;
import com.dorritro.diag.carpal.utils.FirebaseCrashlyticsUtils;
import com.dorritro.diag.carpal.utils.LoginUtils;
import com.dorritro.diag.carpal.utils.SNDBUtils;
import com.dorritro.diag.carpal.utils.UMConstants;
import com.dorritro.diag.carpal.utils.UnReadUtils;
import com.dorritro.diag.carpal.utils.UnboundUtil;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.utils.VciLockUtils;
import com.dorritro.diag.carpal.utils.ZoHoManager;
import com.dorritro.diag.carpal.utils.dialog.DialogManager;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diag.carpal.widget.DiscountDialog;
import com.dorritro.diag.carpal.widget.DragCustomerView;
import com.dorritro.diag.carpal.widget.GuideDialog;
import com.dorritro.diagnose.core.widget.NoscrollViewPager;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.core.bean.tab.CheckUserDeviceBean;
import com.dorritro.diagnose.core.bean.tab.DiscountListBean;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.core.listener.ICommonListener;
import com.dorritro.diagnose.core.module.diagnose.DiagnoseFragmentActivity;
import com.dorritro.diagnose.core.utils.DiagUtils;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.core.utils.SPUtils;
import com.dorritro.diagnose.core.utils.ScreenUtil;
import com.dorritro.diagnose.core.utils.dialog.DialogApkBean;
import com.dorritro.diagnose.core.utils.dialog.DialogFirwareBean;
import com.dorritro.diagnose.core.utils.log.LogUploadManager;
import com.dorritro.diagnose.module.bean.VciStateBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.AppUtil;
import com.dorritro.framework.FileUtil;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.bean.AppInfoBean;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.log.utils.LogFileUtils;
import com.dorritro.mall.fragment.MallMainFragment;
import com.dorritro.mall.util.MallEBConstants;
import com.dorritro.upgrademodel.UpgradeManager;
import com.dorritro.upgrademodel.activity.FirmwareUpgradeActivity;
import com.dorritro.upgrademodel.utils.ActivityUtil;
import com.dorritro.upgrademodel.utils.UpdateHttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Inherits mContext, mHandler, mLoadDialog and cancelableList from BaseActivity, and overrides its
 * init, initData, initView, handleResultMessage, getVCIInformation and onNetConnected hooks. The
 * HTTP callbacks below add their request handles to cancelableList.
 */
public class MainActivity extends BaseActivity {
    public static int CONTINUOUS_CLICK_COUNT_OPEN;
    /**
     * Filled from the "key_action" extra in init and read only there; the value "open_guide"
     * starts the device guide. handleIntentAction reads the same extra separately for "open_mall".
     */
    public String pendingAction = "";
    /**
     * Pager position of MeFragment. It must match the order of the fragment list built in
     * initView, because onPageSelected and refreshFeedbackProgress compare against it and fetch
     * the page by it.
     */
    public int meTabIndex = 3;
    @BindView(R.id.drag_custom_view)
    DragCustomerView drag_custom_view;
    /**
     * Updated only in onPageSelected, not in switchTab. Discount loading, chat referrers, the
     * logoff handler and checkUserDevice all read it as the visible tab.
     */
    public int currentIndex = 0;
    public static int lastIndex = 0;
    public AppVersionUtil appVersionUtil = null;
    public boolean hasFirmwareVersion = false;
    public boolean hasTransferDevices = false;
    /**
     * Cached copy of DBUtils.getDbFileName(). Most methods refresh it before use, but
     * matchBondedDevice and setFirebaseData read whatever value was stored last.
     */
    public String sn = "";

    /**
     * The tdarts, public, scan, auto-download and download state fields share one scheme: 0 means
     * not yet tried, 1 means the start was skipped because BaseApp.isAppInitialized was false, and
     * 2 means the actions were issued. onResume retries every field still at 1.
     */
    public int tdartsServiceState;
    public int publicServiceState;
    public int scanServiceState;
    public int autoDownServiceState;
    public int downServiceState;
    /**
     * Written by bluetoothStateReceiver, 2 for off and 1 for on; elsewhere it only appears in log
     * lines.
     */
    public int bluetoothState = 0;
    /**
     * Refreshed in each onResume by getBondedDevices2, so it is null when BLUETOOTH_CONNECT is
     * missing on API 31 and up. computeVciState treats null and non-null sets differently.
     */
    public Set<BluetoothDevice> bondedDevices;
    /**
     * Lets code 1088 queue the Android log upload action only once per activity instance.
     */
    public boolean isUpdateAndroidLog = true;
    /**
     * Makes the background task in initFolderAndStartSoftDownloadService empty the SN's Tem folder
     * only on its first run in this instance.
     */
    public boolean isTemFolderCreated = false;
    /**
     * Per-tab discount queues for Home (0), Mall (1) and Me (3). DiscountUtils.loadDiscountData
     * fills them, and loadPageDiscount shows the queue of the visible tab. The Service tab has no
     * queue.
     */
    public List<DiscountListBean.DataBean.DiscountBean> homeDiscountList = new ArrayList<>();
    public List<DiscountListBean.DataBean.DiscountBean> mineDiscountList = new ArrayList<>();
    public List<DiscountListBean.DataBean.DiscountBean> mallDiscountList = new ArrayList<>();
    public DiscountDialog discountDialog;
    /**
     * Registered in registerDiscountLauncher and handed to Utils.handleJump, so the discount
     * dialog reappears when the page a discount button opened returns.
     */
    public ActivityResultLauncher<Intent> discountLauncher;
    /**
     * Keys ("id_SN") of the popWindow-2 discounts already shown on this run; DiscountUtils skips them.
     */
    public HashMap<String, Boolean> discountMap = new HashMap<>();
    /**
     * Time of the last back press that only showed the exit toast; handleOnBackPressed compares
     * against it.
     */
    public long lastBackPressTime = 0L;
    /**
     * Static, so it outlives this instance. It holds the last parsed checkUserDevice response,
     * including responses whose code is not 2000, and the logoff branch sets it to null.
     */
    public static CheckUserDeviceBean checkUserDeviceBean;
    /**
     * Stops checkUserDevice from issuing a second request while one is in flight. Every response
     * and failure callback resets it.
     */
    public boolean isRequestingUserDevice;
    public DialogManager dialogManager;
    /**
     * Starts at -1, then takes the code that getFeedbackProgress passes back (0 or -1).
     * refreshTestLightVisibility shows the activity button only at 0.
     */
    public int isShowCode = -1;
    @BindView(R.id.iv_test_light_program)
    DragCustomerView iv_test_light_program;
    public FeedbackProgressBean.DataBean feedbackData;
    public GuideDialog guideDialog;
    public boolean hasUnRead = false;
    /**
     * From the "skip_login" extra. getDeviceList sets it back to false the first time it finds no
     * devices, so the device guide starts at most once from that path.
     */
    public boolean isSkipLogin = false;
    @BindView(R.id.rb_home)
    RadioButton rb_home;
    @BindView(R.id.rb_mall)
    RadioButton rb_mall;
    @BindView(R.id.rb_server)
    RadioButton rb_server;
    @BindView(R.id.rb_me)
    RadioButton rb_me;
    @BindView(R.id.view_dot)
    View view_dot;
    @BindView(R.id.view_page)
    NoscrollViewPager mViewPage;
    public MainPagerAdapter pagerAdapter;
    public MeFragment meFragment;
    /**
     * Handler message ids. Each connected VCI state re-arms msgVciTimeout for 10 s, and
     * computeVciState sends msgCloseDeviceBefore to clear Constants.isCloseDeviceBefore;
     * handleResultMessage handles both.
     */
    public final int msgVciTimeout = 100;
    public final int msgCloseDeviceBefore = 101;
    /**
     * Kept so code 1065 does not stack a second out-of-memory dialog while one is still showing.
     */
    public CommonDialog outOfMemoryDialog;
    public String btVersion = "";
    /**
     * Lets setVciState log the first connection with a known VCI SN once; each disconnected state
     * sets it back to true.
     */
    public boolean isFirstVciConnect = true;
    /**
     * The dialog from dealBlueStateOffDialog. The process and low-voltage prompts dismiss it and
     * set it to null when they take over.
     */
    public CommonDialog blueOffDialog;
    public ActivityResultLauncher<Intent> openBlueLauncher;
    /**
     * Set by the checkConnectDiagService callback: 2 after a successful connect and 1 after a
     * failed one, which onResume retries.
     */
    public int openServiceState;
    // Runs after a software purchase to refresh the VCI list
    public final Runnable refreshVciRunnable = () -> {
        LLog.logInfo("bcf", "MainActivity--\u8f6f\u4ef6\u8d2d\u4e70\u6210\u529f--\u5f00\u59cb\u5237\u65b0\u83b7\u53d6VCI\u5217\u8868--");
        String vciSn = DBUtils.getDbFileName();
        refreshVciList();
        if (!TextUtils.isEmpty(vciSn)) {
            CommonHttpUtils.refreshSoftList(vciSn);
        }
    };
    /**
     * Listens to the system adapter state broadcast. On STATE_OFF it marks the link as down, posts
     * code 3000 and runs dealBlueStateOffDialog; STATE_ON only records the state, and the turning
     * states are only logged.
     */
    public final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (blueState) {
                    case BluetoothAdapter.STATE_OFF:
                        bluetoothState = 2;
                        isBlueConnected = false;
                        LLog.logInfo("bcf", "MainActivity----\u5e7f\u64ad\u76d1\u542c--\u5f53\u524d\u84dd\u7259\u5f53\u524d\u84dd\u7259\u5df2\u65ad\u5f00----\u84dd\u7259\u65ad\u5f00\u5f39\u68461--blueGlobalListening=" + bluetoothState);
                        EventBus.getDefault().post(new EBConstants(3000));
                        dealBlueStateOffDialog();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        LLog.logInfo("bcf", "MainActivity--\u84dd\u7259\u6b63\u5728\u6253\u5f00");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        bluetoothState = 1;
                        LLog.logInfo("bcf", "MainActivity----\u5f53\u524d\u84dd\u7259\u5df2\u8fde\u63a5--blueGlobalListening=" + bluetoothState);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        LLog.logInfo("bcf", "MainActivity--\u84dd\u7259\u6b63\u5728\u5173\u95ed");
                        break;
                    default:
                        break;
                }
            }
        }
    };
    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this process reach
     * it. Login re-runs initLogin; logoff tears down per-user state.
     */
    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            LLog.logInfo("bcf", "--\u5e7f\u64ad\u610f\u56fe--" + action);
            if (action.equals(Config.ACTION_BROADCAST_LOGIN)) {
                EventBus.getDefault().post(new EBConstants(1003));
                initLogin();
            } else if (action.equals(Config.ACTION_BROADCAST_LOGOFF)) {
                EventBus.getDefault().post(new EBConstants(1004));
                loginOut();
                // The Mall tab requires login, so a logoff while it is visible falls back to Home.
                if (currentIndex == 1) switchTab(0);
                checkUserDeviceBean = null;
                // Clears the device check result so the next checkUserDevice after login starts
                // again from an unchecked state.
                isUserDeviceChecked = false;
                iv_test_light_program.setVisibility(View.GONE);
                clearDiscountData();
            }
        }
    };
    /**
     * Makes the BLE disconnection analytics event fire once per disconnect; the next connected
     * type-0 state clears it.
     */
    public boolean isBlueOffNotified;
    /**
     * Starts true, so the first disconnected VCI state also clears the analytics SN, posts 1054
     * and may raise the Bluetooth-off dialog.
     */
    public boolean isBlueConnected = true;
    public boolean isUserDeviceChecked;
    public String lastDeviceName = "";
    /**
     * Makes the getAllVoltage command go out once per connection; a disconnected state resets it.
     */
    public boolean isVoltageRequested = false;
    /**
     * Assigned only while empty, from the first non-empty classic Bluetooth name seen by
     * computeVciState. Any later call with a different current name resets the shared permission
     * flags.
     */
    public String lastBtName = "";

    @Override
    public void init() {
        setContentView(R.layout.activity_main);
        // Two-step exit. A press more than 2000 ms after the last recorded one only shows a toast
        // and records the time; a press within 2000 ms stops services and exits. Presses at 0 ms
        // and 1500 ms exit, while presses at 0 ms and 2500 ms show the toast twice.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                    TToast.shortToast(mContext, R.string.exit_system);
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    LLog.logInfo("bcf", "MainActivity--onBackPressed");
                    // Passing true also stops ConnectDiagService and the download services before
                    // the whole app exits.
                    dealExitAppData(true);
                    com.dorritro.diagnose.core.utils.ActivityUtil.getInstance().exitApp();
                }
            }
        });
        if (getIntent().hasExtra("key_action")) {
            pendingAction = getIntent().getStringExtra("key_action");
        } else {
            pendingAction = "";
        }
        // An "open_guide" launch goes straight into the device guide, with the same arguments
        // getDeviceList uses when no device is bound.
        if (TextUtils.equals(pendingAction, "open_guide")) {
            UnboundUtil.startDeviceGuide(mContext, true, true, false);
        }
        LLog.logInfo("bcf", "---init");
        // Both receivers are unregistered in dealExitAppData, which runs from the back-press exit
        // and from onDestroy.
        registerBroadcastReceiver();
        registerBluetoothReceiver();
        DbHelper.init("CarPal", false);
        // Closes every other activity tracked by that ActivityUtil, leaving this screen as the
        // only one open.
        com.dorritro.diagnose.core.utils.ActivityUtil.getInstance().finishOthers(MainActivity.class);
        // The preference flips to false after the first report, so the first-install event is sent
        // once per stored preferences.
        if (PreUtil.getInstance(this).getBoolean("is_first_install_app", true)) {
            DCApp.reportEvent(this, DCEvent.PublicID.FIRST_INSTALL_APP);
            PreUtil.getInstance(this).put("is_first_install_app", Boolean.FALSE);
        }
        String baseUrl = PreUtil.getInstance(mContext).getStringOrDefault("CarPal_BASE_URL", "");
        // When the stored base URL differs from UrlConstant.BASE_URL, which includes the first run
        // when the stored value is "", the cached VCI SN, the second SN and the records bean are
        // cleared. Device selections saved under another server address are therefore not carried
        // over.
        if (!UrlConstant.BASE_URL.equals(baseUrl)) {
            PreUtil.getInstance(mContext).put("CarPal_BASE_URL", UrlConstant.BASE_URL);
            com.dorritro.diagnose.core.utils.DBUtils.setVciSn("");
            com.dorritro.diagnose.core.utils.DBUtils.setTdartSn("");
            com.dorritro.diagnose.core.utils.DBUtils.setVciRecordsBean(null);
        }
        PreUtil.getInstance(mContext).put("ts_guide_frist", Boolean.TRUE);
        // Common config, server time and token refresh checks are started here on every creation,
        // independent of login state.
        CommonHttpUtils.checkCommonConfig();
        LMS.getInstance().checkServerTime();
        LMS.getInstance().checkRefreshTokenTime();
    }

    @Override
    public void initData() {
        super.initData();
        dialogManager = DialogManager.getInstance();
        // Read before initLogin below, whose device-list fetch may consume it.
        isSkipLogin = getIntent().getBooleanExtra("skip_login", false);
        // The Europe and Public diagnosis folders exist before the unzip and scan actions queued
        // on the next line run.
        createDiagnosisFolders();
        startAllPublicScanVehicleService();
        getAppCheckVersion();
        initLogin();
        // After a language change, the "Languageswitching" extra is overwritten with false in the
        // activity's intent, so a later read of that intent does not repeat the flow. It then
        // shows the Me tab, a saved toast and SettingActivity with change_language set.
        if (getIntent().getExtras() != null) {
            boolean isSwitch = getIntent().getExtras().getBoolean("Languageswitching");
            LLog.logInfo("bcf", "MainActivity--languageSwitching111=" + isSwitch);
            if (isSwitch) {
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("Languageswitching", false);
                getIntent().putExtras(mBundle);
                switchTab(3);
                TToast.shortToast(mContext, com.dorritro.ble.R.string.tip_save_success);
                Intent intent = new Intent(mContext, SettingActivity.class);
                intent.putExtra("change_language", true);
                startActivity(intent);
                getIntent().getExtras().clear();
            }
        }
        LogFileUtils.clearLastDiagPrefs();
        // Both result launchers must be registered here during setup, because AndroidX rejects
        // registerForActivityResult once the activity has reached STARTED.
        openBlueToothResult();
        int bluetoothUpgrade = PreUtil.getInstance(mContext).getInt("bluetooth_upgrade_step", 0);
        LLog.logInfo("bcf", "MainActivity--bluetoothUpgrade=" + bluetoothUpgrade);
        // A non-zero stored Bluetooth upgrade step means an upgrade was left unfinished; the
        // prompt is only shown to a logged-in user.
        if (bluetoothUpgrade != 0 && LMS.getInstance().isLogin())
            showBluetoothUpgradeDialog();
        registerDiscountLauncher();
    }

    @Override
    public void initView() {
        super.initView();

        checkConnectDiagService();
        // Checks the Home radio button, posts 1049 and requests unread counts. The pager has no
        // adapter yet at this point; it is attached a few lines below.
        switchTab(0);
        cacheSoftCode();
        rb_home.setOnClickListener(v -> switchTab(0));
        // The Mall tab needs login. A logged-out tap starts login, and the switch happens only if
        // the login callback returns code 2000.
        rb_mall.setOnClickListener(v -> {
            if (LMS.getInstance().isLogin()) {
                switchTab(1);
            } else {
                LoginUtils.loginWithCallback(loginBean -> {
                    if (loginBean.code == 2000) {
                        switchTab(1);
                    }
                });
            }
        });
        // Undoes the radio button's own check on a logged-out tap, so Mall does not appear
        // selected while the login flow runs or after it fails.
        rb_mall.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!LMS.getInstance().isLogin() && isChecked) {
                rb_mall.setChecked(false);
            }
        });
        rb_server.setOnClickListener(v -> switchTab(2));
        rb_me.setOnClickListener(v -> {
            DCApp.reportEvent(mContext, "Event_Cus_ClickMe");
            switchTab(3);
        });
        // This list order fixes the tab indices 0 to 3 used by switchTab, skipPage, meTabIndex and
        // the referrer mappings.
        List<Fragment> list = new ArrayList<>();
        list.add(new HomeFragment());
        list.add(new MallMainFragment());
        list.add(new ServiceFragment());
        meFragment = new MeFragment();
        list.add(meFragment);
        pagerAdapter = new MainPagerAdapter(list, getSupportFragmentManager());
        // With four pages and an offscreen limit of 3, every page stays alive while switching
        // tabs.
        mViewPage.setOffscreenPageLimit(3);
        mViewPage.setAdapter(pagerAdapter);
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                if (currentIndex == meTabIndex) {
                    showGuideDialog();
                }
                LLog.logInfo("bcf", "MainActivity--currentIndex=" + currentIndex + "--isShowCode=" + isShowCode);
                loadPageDiscount();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Asks the parents not to intercept, so dragging the activity button is not taken as a
        // pager gesture. Returning false still lets the click listener below fire.
        iv_test_light_program.setOnTouchListener((view, motionEvent) -> {
            iv_test_light_program.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        iv_test_light_program.setOnClickListener(v -> {
            boolean loginBln = LMS.getInstance().isLogin();
            if (loginBln) {
                if (feedbackData != null) {
                    Utils.openWebViewJs(mContext, feedbackData.getActivityH5Url(), feedbackData.getActivityIntroUrl());
                }
            } else {
                LoginUtils.login();
            }
        });
        // The second OEM build hides the support button. The first OEM build opens live chat at
        // once, and all other builds show a two-item popup.
        if (DiagnoseTool.isSecondOemObd()) {
            drag_custom_view.setVisibility(View.GONE);
        } else {
            drag_custom_view.setOnClickListener(v -> {
                if (DiagnoseTool.isFirstOemObd()) {
                    if (!NetworkUtil.isNetworkConnected(mContext)) {
                        TToast.shortToast(mContext, com.dorritro.ble.R.string.network_is_abnormal_check_the_network);
                        return;
                    }
                    ZoHoManager.INSTANCE.showChat();
                    openLiveChat(list);
                    return;
                }
                View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.author_popupview, null, false);
                TextView tv_live_chat = view.findViewById(R.id.tv_live_chat);
                TextView tv_dorritro_support = view.findViewById(R.id.tv_dorritro_support);
                PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(getResources().getDrawable(com.dorritro.ble.R.color.transparent));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                popupWindow.setFocusable(true);
                // The popup height of 108 dp and the spacing of 20 dp are converted to pixels with
                // +0.5 rounding. At density 2 that gives 216 px and 40 px. A button at y=200 gives
                // 160 < 216, so the popup drops 20 px below it; at y=600, 560 >= 216, so it is
                // raised by the button height plus 216 px to sit above.
                int measuredHeight0 = (int) (108 * getResources().getDisplayMetrics().density + 0.5f);
                int spaceH = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
                int YY = (int) drag_custom_view.getY();
                if (YY - spaceH < measuredHeight0) {
                    int spaceV = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
                    popupWindow.showAsDropDown(drag_custom_view, 0, spaceV, Gravity.CENTER);
                } else {
                    popupWindow.showAsDropDown(drag_custom_view, 0, -(drag_custom_view.getMeasuredHeight() + measuredHeight0), Gravity.CENTER);
                }
                tv_live_chat.setOnClickListener(v1 -> {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    if (!NetworkUtil.isNetworkConnected(mContext)) {
                        TToast.shortToast(mContext, com.dorritro.ble.R.string.network_is_abnormal_check_the_network);
                        return;
                    }
                    ZoHoManager.INSTANCE.showChat();
                    openLiveChat(list);
                });
                tv_dorritro_support.setOnClickListener(v12 -> {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    if (!NetworkUtil.isNetworkConnected(mContext)) {
                        TToast.shortToast(mContext, com.dorritro.ble.R.string.network_is_abnormal_check_the_network);
                        return;
                    }
                    // A logged-in user with a selected device record gets the product FAQ page
                    // tagged with the product type; everyone else gets the download support page
                    // tagged "NoDevice". The visible tab is added as the referrer before the event
                    // is reported and the web view opens.
                    HashMap paramsMap = new HashMap<>();
                    LMS lms = LMS.getInstance();
                    Object recordsBean = lms.isLogin() ? DiagUtils.getRecordsBean() : null;
                    String url;
                    if (recordsBean == null) {
                        url = "https://m.vendor.example/support.html?type=down";
                        paramsMap.put("ProductType", "NoDevice");
                    } else {
                        url = "https://m.vendor.example/diagnostic_detail_faq.html?name=CarPal";
                        paramsMap.put("ProductType", "CarPal");
                    }
                    switch (currentIndex) {
                        case 0:
                            paramsMap.put("DorritroSupportChatReferrer", "Home");
                            break;
                        case 1:
                            paramsMap.put("DorritroSupportChatReferrer", "Shop");
                            break;
                        case 2:
                            paramsMap.put("DorritroSupportChatReferrer", "Service");
                            break;
                        case 3:
                            paramsMap.put("DorritroSupportChatReferrer", "Me");
                            break;
                    }
                    DCApp.reportEventMap(this, "Event_Cus_ClickDorritroSupport", paramsMap);

                    Intent intent = new Intent(mContext, WebViewTitleActivity.class);
                    intent.putExtra("skip_type", 3);
                    intent.putExtra("show_more_btn_flag", true);
                    intent.putExtra("title_name", getString(com.dorritro.ble.R.string.official_support));
                    intent.putExtra("serialNumber", url);
                    mContext.startActivity(intent);
                });
            });
        }
        // Handles an "open_mall" request in the launch intent. Requests delivered to the running
        // instance arrive through onNewIntent.
        handleIntentAction(getIntent());
    }

    public final void getAppCheckVersion() {
        // The AppVersionUtil and its listener are built once; later calls only run checkAppUpdate2
        // again.
        if (appVersionUtil == null) {
            appVersionUtil = new AppVersionUtil(mContext, new AppVersionUtil.DotIsShowListener() {
                @Override
                public void onCheckingChanged(boolean checking) {

                }

                @Override
                public void onNewVersionFound(boolean isDotShow, AppInfoBean bean) {
                    LLog.logInfo("bcf", "MainActivity--getAppCheckVersion--show=" + isDotShow);
                    if (isDotShow) {
                        view_dot.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new EBConstants(1076));

                        // Per-version flag. A non-forced update (forcedUpgradeFlag "0") shows its
                        // dialog once and then sets the flag, so version 5 stores the key ending
                        // in "5" and later checks skip it. Forced updates never set the flag and
                        // show on every check.
                        boolean forcedUpgrade = (Boolean) SPUtils.getSharedPreferenceValue("not_forced_upgrade_show_dialog_flag" + bean.versionNo, Boolean.FALSE);
                        LLog.logInfo("bcf", "MainActivity--getAppCheckVersion--forcedUpgrade=" + forcedUpgrade + "--forcedUpgradeFlag=" + bean.forcedUpgradeFlag + "--\u5f39\u68461");
                        if (!isFinishing() && !isDestroyed() && !forcedUpgrade) {
                            DialogApkBean apkBean = new DialogApkBean();
                            apkBean.setAppInfoBean(bean);
                            // The APK queue is emptied first, so only the newest version's dialog
                            // waits in DialogManager.
                            dialogManager.getListApk().clear();
                            dialogManager.getListApk().add(apkBean);
                            dialogManager.showNextDialog();
                            if (TextUtils.equals(bean.forcedUpgradeFlag, "0")) {
                                LLog.logInfo("bcf", "MainActivity--getAppCheckVersion--\u8bbe\u7f6eAPP\u975e\u5f3a\u5236\u66f4\u65b0\u5f39\u6846\u6807\u8bc6");
                                SPUtils.putSharedPreferenceValue("not_forced_upgrade_show_dialog_flag" + bean.versionNo, Boolean.TRUE);
                            }
                        }
                    }
                }
            });
        }
        appVersionUtil.checkAppUpdate2();
    }

    public void refreshFeedbackProgress() {
        // OEM builds skip the activity feature entirely.
        if (DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
            return;
        }
        // getFeedbackProgress calls back with 0 only when an activity page URL came back. Without
        // network or an SN it returns without calling back, so isShowCode and the button stay as
        // they were.
        getFeedbackProgress(resultCode -> {
            if (resultCode == 0 && currentIndex == meTabIndex) {
                showGuideDialog();
            } else {
                if (guideDialog != null) {
                    LLog.logInfo("bcf", "MainActivity--\u5f39\u6846\u6d88\u5931--1111");
                    guideDialog.dismiss();
                }
            }
            isShowCode = resultCode;
            LLog.logInfo("bcf--2", "MainActivity---reFreshFeedBackProgress---currentIndex=" + currentIndex + "---isShowCode=" + isShowCode + "--bean=" + GsonUtils.toJson(feedbackData));
            refreshTestLightVisibility();
            // The Me page gets the same feedbackData, including null after a failed fetch.
            if (pagerAdapter.getItem(meTabIndex) instanceof MeFragment) {
                ((MeFragment) pagerAdapter.getItem(meTabIndex)).setFeedbackData(feedbackData);
            } else {
                LLog.logInfo("MainActivity", "MeFragment\u79cd\u5b50\u7528\u6237\u66f4\u65b0\u5f02\u5e38");
            }
        });
    }

    public void checkUserDevice() {
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            TToast.shortToast(mContext, com.dorritro.ble.R.string.network_is_abnormal_check_the_network);
            return;
        }
        // Nothing is checked until a device record is selected.
        if (DiagUtils.getRecordsBean() == null) {
            return;
        }
        LLog.logInfo("bcf", "MainActivity--\u8bf7\u6c42checkUserDevice\u6570\u636e--isRequest=" + isRequestingUserDevice);
        if (isRequestingUserDevice) return;
        isRequestingUserDevice = true;
        HttpUtils.checkUserDevice(DBUtils.getDbFileName(), new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelableList.add(cancelable);
            }

            @Override
            public void onFail(Exception e) {
                isRequestingUserDevice = false;
            }

            @Override
            public void onResponse(String response) {
                isRequestingUserDevice = false;
                checkUserDeviceBean = JSON.parseObject(response, CheckUserDeviceBean.class);
                // Any code other than 2000 is shown as the message mapped from that code, and the
                // device stays unchecked.
                if (checkUserDeviceBean.getCode() != 2000) {
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), checkUserDeviceBean.getCode()));
                    return;
                }
                isUserDeviceChecked = true;
                // Only the Home tab is told to reload on 1070; other tabs read isUserDeviceChecked
                // later.
                if (currentIndex == 0) {
                    EventBus.getDefault().post(new EBConstants(1070));
                }
            }

            @Override
            public void onFail(String response, String errorCode) {
                IResponseCallback.super.onFail(response, errorCode);
                isRequestingUserDevice = false;
                try {
                    com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", response + "--errorCode=" + errorCode);
                    // An empty error code maps to -500 before the message lookup; a non-numeric
                    // code throws inside the try and shows no toast.
                    int code = TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode);
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), code));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The order matters: index 0 is BLUETOOTH_ADMIN and index 1 is BLUETOOTH, with BLUETOOTH_SCAN
     * at index 2 and BLUETOOTH_CONNECT at index 3 on API 31 and up. hasBluetoothPermission reads
     * entries by index.
     */
    public List getBluetoothPermissions() {
        List permissions = new ArrayList();
        permissions.add("android.permission.BLUETOOTH_ADMIN");
        permissions.add("android.permission.BLUETOOTH");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add("android.permission.BLUETOOTH_SCAN");
            permissions.add("android.permission.BLUETOOTH_CONNECT");
        }

        return permissions;
    }

    public final void initLogin() {
        LLog.logInfo("bcf--", "MainActivity--initLogin()");
        // Sets the SN folder from the cached SN before anything else, so later work uses the right
        // folder even before the device list returns.
        initSnFolder();
        if (LMS.getInstance().isLogin()) {
            if (LMS.getInstance().getLocalUserInfo() == null) {
                LMS.getInstance().getPushTerminal("", "");
            }
            startDownServices();
            // Online, the device-list refresh ends in initFolderAndStartSoftDownloadService
            // through its callback. Offline, that method is called directly with whatever SN is
            // cached.
            if (NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
                fetchVciInfo();
                refreshVciList();
            } else {
                LLog.logInfo("bcf", "MainActivity--initFolderAndStartSoftDownloadService1");
                initFolderAndStartSoftDownloadService();
            }
            LogUploadManager.uploadDiagnosisLog(0);

        } else {
            // Logged-out users still get crash-report keys and a push terminal registration, but
            // no downloads or device fetches.
            setFirebaseData();
            LMS.getInstance().getPushTerminal("", "");
        }
    }

    public final void startAllScanVehicleService() {
        // While the app is not initialized, the state is marked 1 and onResume calls this again.
        if (!BaseApp.isAppInitialized) {
            scanServiceState = 1;
            LLog.logInfo("bcf", "MainActivity--startAllScanVehicleService--\u5e94\u7528\u5728\u540e\u53f0\u4e0d\u80fd\u542f\u52a8\u670d\u52a1--isScanService=" + scanServiceState);
            return;
        }
        scanServiceState = 2;
        LLog.logInfo("bcf", "MainActivity--startAllScanVehicleService--\u5e94\u7528\u5728\u524d\u53f0\u80fd\u542f\u52a8\u670d\u52a1");
        sn = DBUtils.getDbFileName();
        LLog.logInfo("bcf", "MainActivity--sn\u53f7\u5224\u65ad--" + sn);
        // State 2 is already recorded here, so with no SN nothing is queued and onResume will not
        // retry.
        if (TextUtils.isEmpty(sn)) return;
        startAutoDownloadService("getsoftlist_all");
        startScanVehicleService("load_local_vehicles");
        startScanVehicleService("load_local_immo");
        startScanVehicleService("UploadOldLog");
        startScanVehicleService("delete_vehicle_zipfile");
    }

    public final void cacheSoftCode() {
        String codeStr = PreUtil.getInstance(mContext).getStringOrDefault("SOFTCODE", "");
        // The asset is copied into preferences only while the stored value is empty; after that
        // the stored copy is kept.
        if (codeStr.isEmpty()) {
            codeStr = FileUtil.readAssetFile(mContext, "softcode.json");
            PreUtil.getInstance(mContext).put("SOFTCODE", codeStr);
        }
    }

    public void getFeedbackProgress(CallBackListener callBackListener) {
        // Both early returns skip the callback, so callers see no result at all in these cases.
        if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), com.dorritro.ble.R.string.network_is_abnormal_check_the_network);
            return;
        }
        sn = DBUtils.getDbFileName();
        if (TextUtils.isEmpty(sn)) return;
        LLog.logInfo("bcf", "MainActivity--getFeedbackProgress");
        HttpUtils.getUserActivityPopWindow(sn, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                if (callBackListener != null) {
                    callBackListener.onCallBack(-1);
                }
            }

            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelableList.add(cancelable);
            }

            @Override
            public void onResponse(String response) {
                LLog.logInfo("bcf", "MainActivity--\u6d3b\u52a8\u6d88\u606f\u8fd4\u56de\u6570\u636e=" + response);
                try {
                    FeedbackProgressBean fbPBean = JSON.parseObject(response, FeedbackProgressBean.class);
                    // Result 0 needs code 2000 plus a non-empty activity page URL. Every other
                    // parsed outcome, and a parse exception, yields -1 and clears feedbackData,
                    // but only when a listener was passed. A transport failure yields -1 and
                    // leaves feedbackData unchanged.
                    if (fbPBean.getCode() == 2000) {
                        feedbackData = fbPBean.getData();
                        if (feedbackData != null && !TextUtils.isEmpty(feedbackData.getActivityH5Url())) {
                            if (callBackListener != null) {
                                callBackListener.onCallBack(0);
                            }
                            return;
                        }
                    }
                    if (callBackListener != null) {
                        feedbackData = null;
                        callBackListener.onCallBack(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBackListener != null) {
                        feedbackData = null;
                        callBackListener.onCallBack(-1);
                    }
                }
            }
        });
    }

    public void openLiveChat(List<Fragment> list) {
        try {
            String referrer = "";
            // With the four-page list built in initView, indices 0 to 3 map to Home, Shop, Service
            // and Me. Any other list size uses a three-page mapping without Shop. An index outside
            // the mapping reports an empty referrer.
            if (list.size() == 4) {
                switch (currentIndex) {
                    case 0:
                        referrer = "Home";
                        break;
                    case 1:
                        referrer = "Shop";
                        break;
                    case 2:
                        referrer = "Service";
                        break;
                    case 3:
                        referrer = "Me";
                        break;
                }
            } else {
                switch (currentIndex) {
                    case 0:
                        referrer = "Home";
                        break;
                    case 1:
                        referrer = "Service";
                        break;
                    case 2:
                        referrer = "Me";
                        break;
                }
            }
            DCApp.reportEventWithKey(this, "Event_Cus_LiveChat", "ChatReferrer", referrer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    public final Set<BluetoothDevice> getBondedDevices2() {
        // From API 31, without BLUETOOTH_CONNECT this returns null, and computeVciState then
        // reports 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return BluetoothAdapter.getDefaultAdapter().getBondedDevices();
    }

    /**
     * Synchronized on the activity, so commands from different threads reach
     * ConnectDiagService.sendToDiagnose one at a time.
     */
    public final synchronized void sendVciCommand(JSONObject jsonObject) {
        ConnectDiagService.sendToDiagnose(jsonObject);
    }

    public final void getUnRead() {
        // OEM builds do not fetch unread counts.
        if (DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
            return;
        }
        // Two chained requests. The first count alone decides between 1094 and 1095, and the
        // second count alone between 1096 and 1097. The red dot is forced on when their sum is
        // above 0; otherwise refreshDotVisibility decides from the other flags. Counts of 0 and 2
        // post 1095 and 1096 and show the dot.
        UnReadUtils.getUnReadCount(mContext, cancelableList, unReadSum1 -> {
            LLog.logInfo("bcf", "MainActivity--getUnRead--count=" + unReadSum1);
            if (unReadSum1 > 0) {
                EventBus.getDefault().post(new EBConstants(1094));
            } else {
                EventBus.getDefault().post(new EBConstants(1095));
            }
            UnReadUtils.getUnReadFeedbackCount(mContext, cancelableList, unReadSum2 -> {
                LLog.logInfo("bcf", "MainActivity--getUnRead--count1=" + unReadSum2);
                int unReadSum = unReadSum1 + unReadSum2;
                if (unReadSum2 > 0) {
                    EventBus.getDefault().post(new EBConstants(1096));
                } else {
                    EventBus.getDefault().post(new EBConstants(1097));
                }
                if (unReadSum > 0) {
                    hasUnRead = true;
                    view_dot.setVisibility(View.VISIBLE);
                } else {
                    hasUnRead = false;
                    LLog.logInfo("bcf", "MainActivity--ConstantUtil.hasNewVersion=" + ConstantUtil.debugFlag + "--hasFirmwareVersion=" + hasFirmwareVersion);
                    refreshDotVisibility();
                }
            });
        });
    }

    public final void initFolderAndStartSoftDownloadService() {
        sn = DBUtils.getDbFileName();
        LLog.logInfo("bcf", "MainActivity--initFolderAndStartSoftDownloadService--sn=" + sn);
        // Nothing runs without a selected SN, including the folder cleanup below.
        if (TextUtils.isEmpty(sn)) return;
        DCApp.saveSelectedDeviceSn(mContext, sn);
        FolderUtil.setSnFolder(sn);
        // Both starts may be deferred by the app-initialized check and retried from onResume.
        startAllScanVehicleService();
        startAllAutoDown();
        // The file work runs on the shared thread pool. It empties the AutoVIN copy and temp
        // folders, the root's null/ folder, the SN's Download folder, BT logs and crash logs, and
        // the SN's Tem folder only on the first run.
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            setFirebaseData();
            LLog.logInfo("bcf", "MainActivity--initFolderAndStartSoftDownloadService--\u5220\u9664\u590d\u5236\u7684autovin\u6587\u4ef6");
            FileUtils.clearDir(FolderUtil.getAutoVinCopyPath());
            com.blankj.utilcode.util.FileUtils.deleteAllInDir(FolderUtil.getAutoVinTempPath());
            String snNull = FolderUtil.getRootPath() + "null/";
            FileUtils.clearDir(snNull);
            String snDown = FolderUtil.getRootPath() + sn + "Download";
            LLog.logInfo("bcf", "MainActivity--initFolderAndStartSoftDownloadService--snDown=" + snDown);
            FileUtils.clearDir(snDown);
            String btlogPath = FolderUtil.getRootPath() + "Log/BTLog/";
            LLog.logInfo("bcf", "MainActivity--initFolderAndStartSoftDownloadService--btlogPath=" + btlogPath);
            FileUtils.clearDir(btlogPath);
            String crashLog = FolderUtil.getAppPath() + "CrashLog/";
            LLog.logInfo("bcf", "MainActivity--initFolderAndStartSoftDownloadService--crashLog=" + crashLog);
            FileUtils.clearDir(crashLog);
            if (!isTemFolderCreated) {
                isTemFolderCreated = true;
                String temPath = DownUtils.getSnRootPath(sn) + "Tem/";
                LLog.logInfo("bcf", "MainActivity--initFolderAndStartSoftDownloadService--temPath=" + temPath);
                com.blankj.utilcode.util.FileUtils.deleteAllInDir(temPath);
            }
        });
    }

    public final void createDiagnosisFolders() {
        // mkdirs creates any missing parent directories; existing folders are left alone.
        File file = new File(FolderUtil.getRootPath() + "Diagnosis/Europe/");
        if (!file.exists()) {
            file.mkdirs();
        }
        File fileDi = new File(FolderUtil.getRootPath() + "Diagnosis/Public/");
        if (!fileDi.exists()) {
            fileDi.mkdirs();
        }
    }

    public final void initSnFolder() {
        // Only sets the folder when an SN is cached; an empty SN leaves the previous folder
        // setting in place.
        sn = DBUtils.getDbFileName();
        if (!TextUtils.isEmpty(sn)) {
            LLog.logInfo("bcf", "MainActivity--\u7f13\u5b58\u6709SN--vciSn=" + sn);
            FolderUtil.setSnFolder(sn);
        }
    }

    @Override
    public void getVCIInformation(Bundle mData) {
        String message = mData.getString("UI");
        LLog.logInfo("bcf", "MainActivity--vci\u4fe1\u606f1111=" + message);
        JSONObject obj = JSON.parseObject(message);
        String vciSn = obj.getString("strSn");
        String code = obj.getString("strCode");
        String mcuId = obj.getString("strMcuId");
        Constants.vciSn = vciSn;
        Constants.vciCode = code;
        Constants.vciMcuId = mcuId;
        if (!TextUtils.isEmpty(vciSn)) {
            DCApp.setDeviceSn(vciSn);
            LLog.logInfo("bcf", "MainActivity--DCApp--\u84dd\u7259\u8fde\u63a5SN\u8bbe\u7f6e\u57cb\u70b9\u7684SN=" + vciSn);
            String lastSn = PreUtil.getInstance(mContext).getStringOrDefault("last_sn", "");
            if (!vciSn.equals(lastSn)) {
                PreUtil.getInstance(mContext).put("last_sn", vciSn);
            }
            if (Utils.isDiagnoseActivityRunning(1)) {
                DialogConstans.isBlueStatus = true;
                LLog.logInfo("bcf", "MainActivity---\u8bca\u65ad\u9875\u9762\u84dd\u7259\u5df2\u8fde\u63a5");
            }
            DialogConstans.isBlueGlobalStatus = true;
            LLog.logInfo("bcf", "MainActivity---\u5168\u5c40\u76d1\u542c\u84dd\u7259\u5df2\u8fde\u63a5---isBlueGlobalStatus=true");
        }
        // The connected SN is compared with the selected one. Diagnosis listeners always get the
        // device-change flag, and when this screen is on top with a different, non-empty SN, the
        // mismatch dialog replaces the lock request.
        sn = DBUtils.getDbFileName();
        boolean isTopMain = ActivityUtils.getTopActivity() instanceof MainActivity;
        if (!TextUtils.isEmpty(sn)) {
            boolean differentSn = !vciSn.equals(sn);
            postDiagnoseEvent(differentSn);
            if (isTopMain && !TextUtils.isEmpty(vciSn) && !vciSn.equals(sn)) {
                showDiffSNDialog();
                return;
            }
            VciLockUtils.getInstance().requestVciLockState(MainActivity.this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(MallEBConstants event) {
        String vciSn = DBUtils.getDbFileName();
        int code = event.getCode();
        // 1064 refreshes the VCI and software lists after a 5000 ms delay through
        // refreshVciRunnable, which onDestroy removes if still pending. 1111 refetches devices and
        // posts 4000 on success.
        if (code == 1064) {
            LLog.logInfo("bcf", "MainActivity--\u8f6f\u4ef6\u8d2d\u4e70\u6210\u529f--\u5237\u65b0\u83b7\u53d6VCI\u5217\u8868--what=" + event.getCode() + "--sn=" + vciSn);
            mHandler.postDelayed(refreshVciRunnable, 5000L);
        } else if (code == 1111) {
            getDeviceList(resultCode -> {
                if (resultCode == 0) {
                    EventBus.getDefault().post(new EBConstants(4000));
                }
            });
            LLog.logInfo("bcf", "MainActivity--\u54c1\u724c\u9009\u62e9\u6210\u529f--\u5237\u65b0\u83b7\u53d6VCI\u5217\u8868--what=" + event.getCode() + "--sn=" + vciSn);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(EBConstants event) {
        switch (event.getCode()) {
            // 1009 triggers the full refresh: device check, activity button, folders and services,
            // stopping downloads, and clearing then refetching discounts.
            case 1009:
                checkUserDevice();
                refreshFeedbackProgress();
                LLog.logInfo("bcf", "MainActivity--initFolderAndStartSoftDownloadService3");
                initFolderAndStartSoftDownloadService();
                DownLoadManager.stopAllTasksAsync();
                clearDiscountData();
                getDiscountDialog();
                break;
            case 1010:
            case 1102:
            case 2001:
            case 2010:
                LLog.logInfo("bcf", "MainActivity--\u5237\u65b0\u83b7\u53d6VCI\u5217\u8868--what=" + event.getCode());
                refreshVciList();
                break;
            case 1001:
                getUnRead();
                break;
            case 1029:
                deleteVehicleList(event);
                break;
            case 1039:
                com.dorritro.diagnose.core.utils.ActivityUtil.getInstance().finishOthers(MainActivity.class);
                LLog.logInfo("bcf", "MainActivity--\u5207\u6362\u8fdb\u5165\u5546\u57ce");
                switchTab(1);
                break;
            case 1050:
                // The event data is a Boolean: true shows the blocking loading dialog, which
                // cannot be dismissed by an outside touch, and false dismisses it.
                boolean isShow = (Boolean) event.getData();
                LLog.logInfo("bcf", "MainActivity--\u52a0\u8f7d\u516c\u5171\u5e93--SHOW_DIALOG_SO---isShow=" + isShow);
                if (isShow) {
                    mLoadDialog.setMessage(com.dorritro.ble.R.string.tip_loading);
                    mLoadDialog.setCancelTouchOutside(false);
                    mLoadDialog.show();
                } else {
                    dialogDismiss();
                }
                break;
            case 1062:
                // After an upgrade the firmware flag is cleared, and the firmware queue is emptied
                // before the next queued dialog is shown.
                hasFirmwareVersion = false;
                LLog.logInfo("bcf", "MainActivity--ConstantUtil.hasNewVersion=" + ConstantUtil.debugFlag + "--hasUnRead=" + hasUnRead);
                refreshDotVisibility();
                LLog.logInfo("bcf", "MainActivity--\u56fa\u4ef6\u5347\u7ea7\u5b8c\u6210--\u68c0\u67e5\u662f\u5426\u8fd8\u6709\u5f39\u68462");
                if (dialogManager != null) {
                    dialogManager.getFirmwareList().clear();
                    dialogManager.showNextDialog();
                }
                break;
            case 1065:
                // Reuses a dialog already on screen; otherwise a new one is built on the top
                // activity, which may be another screen than this one.
                if (outOfMemoryDialog != null && outOfMemoryDialog.isShow()) {
                    break;
                }
                outOfMemoryDialog = new CommonDialog(ActivityUtils.getTopActivity(), null,
                        getString(com.dorritro.ble.R.string.downloading_out_of_memory_tip),
                        getString(com.dorritro.ble.R.string.app_confirm));
                new XPopup.Builder(ActivityUtils.getTopActivity())
                        .navigationBarColor(ContextCompat.getColor(ActivityUtils.getTopActivity(), com.dorritro.ble.R.color.black))
                        .asCustom(outOfMemoryDialog)
                        .show();
                break;
            case 1085:
                LLog.logInfo("bcf", "MainActivity---\u4f4e\u7535\u538b\u6e05\u7a7a\u91cd\u7f6e\u6570\u636e");
                if (dialogManager != null) {
                    dialogManager.resetDiagDialogs();
                }
                break;
            case 1088:
                LLog.logInfo("bcf", "MainActivity--\u4e0a\u4f20APP\u672c\u5730\u65e5\u5fd7--isUpdateAndroidLog=" + isUpdateAndroidLog);
                // Queued once per instance because isUpdateAndroidLog is set to false before the
                // first queue.
                if (isUpdateAndroidLog) {
                    isUpdateAndroidLog = false;
                    startScanVehicleService("every_day_update_android_log");
                }
                break;
            case 1098:
                LLog.logInfo("bcf", "MainActivity--\u505c\u6b62\u6240\u6709\u4e0b\u8f7d\u4efb\u52a1");
                DownLoadManager.stopAllTasksAsync();
                break;
            case 1106:
                LLog.logInfo("bcf", "MainActivity--\u56fa\u4ef6\u5185\u7f6e\u7248\u672c\u9700\u8981\u5347\u7ea7--\u5f39\u68463");
                // The event data is the server's firmware version String; it replaces anything
                // already in the firmware dialog queue.
                String serverVersion = (String) event.getData();
                DialogFirwareBean firwareBean = new DialogFirwareBean();
                firwareBean.setOwnVersion(serverVersion);
                dialogManager.getFirmwareList().clear();
                dialogManager.getFirmwareList().add(firwareBean);
                dialogManager.showNextDialog();
                // fall through: also refresh the transfer count
            case 1112:
                LLog.logInfo("bcf", "MainActivity--\u63a5\u6536\u8bbe\u5907\u5904\u7406\u8fc7");
                // Transfer counts are fetched only when logged in and online.
                if (LMS.getInstance().isLogin() && NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
                    fetchVciInfo();
                }
                break;
            case 1116:
                LLog.logInfo("bcf", "MainActivity--app\u67e5\u8be2\u5f85\u8f6c\u79fb\u8bbe\u5907\u6570\u91cf--");
                // The data is parsed as a count by dealTransferCount.
                dealTransferCount(event.getData());
                break;
            case 1121:
                LLog.logInfo("bcf", "MainActivity--\u670d\u52a1\u5668\u65f6\u95f4\u6821\u9a8c\u5f02\u5e38--\u5f39\u68464");
                // The server-time dialog is queued at once but shown after 1000 ms.
                if (dialogManager == null) break;
                dialogManager.getListServerTime().clear();
                dialogManager.getListServerTime().add(1);
                try {
                    mHandler.postDelayed(() -> dialogManager.showNextDialog(), 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1031:
            case 1033:
                // Reloads local data from the DB folder, then stops every download task.
                loadLocalTdarts();
                DownLoadManager.stopAllTasksAsync();
                break;
            case 1032:
                LLog.logInfo("bcf", "MainActivity--\u4e0b\u8f7d\u670d\u52a1\u6302\u4e86--\u91cd\u65b0\u5f00\u542f\u4e0b\u8f7d\u670d\u52a1");
                startDownServices();
                break;
            case 1034:
                LLog.logInfo("bcf", "MainActivity--\u91cd\u542f\u542f\u52a8\u8bca\u65ad\u670d\u52a1\u670d\u52a1\u5668");
                try {
                    // The empty Message with what=5000 also reaches processMsg here; its data
                    // bundle is empty, so TYPE reads as 0 and no branch there acts.
                    mHandler.postDelayed(() -> {
                        Message message = new Message();
                        message.what = 5000;
                        EventBus.getDefault().post(message);
                    }, 500L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1035:
                LLog.logInfo("bcf", "MainActivity--\u91cd\u542f\u542f\u52a8\u6240\u6709\u670d\u52a1\u670d\u52a1\u5668");
                // The connection service is stopped, and 500 ms later checkConnectDiagService
                // starts it again because it now finds it not running.
                stopService(new Intent(mContext, ConnectDiagService.class));
                try {
                    mHandler.postDelayed(this::checkConnectDiagService, 500L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1071:
                LLog.logInfo("bcf", "MainActivity--MOTO_SELECT_FREE_BRAND_REFRESH_DATA");
                checkUserDevice();
                break;
            case 1072:
                // Codes 1072 and 1073 only set or clear the firmware flag and recompute the dot.
                hasFirmwareVersion = true;
                LLog.logInfo("bcf", "MainActivity--ConstantUtil.hasNewVersion=" + ConstantUtil.debugFlag + "--hasUnRead=" + hasUnRead);
                refreshDotVisibility();
                break;
            case 1073:
                hasFirmwareVersion = false;
                LLog.logInfo("bcf", "MainActivity--ConstantUtil.hasNewVersion=" + ConstantUtil.debugFlag + "--hasUnRead=" + hasUnRead);
                refreshDotVisibility();
                break;
            case 1080:
                LLog.logInfo("bcf", "MainActivity--\u56fa\u4ef6\u7248\u672c\u8fc7\u4f4e");
                // Below 10 percent battery the upgrade is refused with a toast; otherwise the
                // upgrade page opens with entry type 2.
                if (UpdateHttpUtils.getBatteryCapacity(this) < 10) {
                    TToast.shortToast(this, R.string.powerlimit);
                    break;
                }
                goFirmwareUpgrade(2);
                break;
            case 1081:
                LLog.logInfo("bcf", "MainActivity--DialogManager--\u6298\u6263\u5f39\u6846\u663e\u793a");
                // The data is the discount list; a null payload is ignored.
                List<DiscountListBean.DataBean.DiscountBean> mDiscountBeanList = (List<DiscountListBean.DataBean.DiscountBean>) event.getData();
                if (mDiscountBeanList != null) {
                    LLog.logInfo("bcf", "MainActivity--DialogManager--\u6298\u6263\u5f39\u6846\u663e\u793a--mDiscountBeanList=" + mDiscountBeanList.size());
                    LLog.logInfo("bcf", "MainActivity--DialogManager--\u6298\u6263\u5f39\u6846\u663e\u793a--2222");
                    loadDiscountData(mDiscountBeanList);
                }
                break;
            case 1082:
                LLog.logInfo("bcf", "MainActivity--DialogManager--\u6298\u6263\u5f39\u6846\u6d88\u5931");
                try {
                    // The map is always cleared. The dialog reference and today's record of shown
                    // discounts are dropped only when a dialog was showing, so it comes back later.
                    discountMap.clear();
                    if (discountDialog != null && discountDialog.dialog != null) {
                        if (discountDialog.dialog.isShowing()) {
                            // The dialog is hidden rather than dismissed, and then its reference
                            // is dropped.
                            discountDialog.dialog.hide();
                            discountDialog.dialog = null;
                            PreUtil.getInstance(mContext).remove(DiscountUtils.getDataKey());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1083:
                LLog.logInfo("bcf", "MainActivity--\u540e\u53f0\u5230\u524d\u53f0--isExitDialog=" + DialogConstans.isExitDialog + "---isBlueStatus=" + DialogConstans.isBlueStatus + "--isVCIConnectDevice=" + Constants.isVCIConnectDevice);
                // Only acts while a diagnosis activity is running and no exit dialog is up. If the
                // diagnosis process is gone, the process dialog is queued at most once, and this
                // branch ends.
                if (Utils.isDiagnoseActivityRunning(1) && !DialogConstans.isExitDialog) {
                    boolean diagProcess = AppUtil.isProcessRunning(mContext, "com.dorritro.diagnose.servicecarpal");
                    // blueOff is false only when the diagnosis screen saw a connection but the VCI
                    // is no longer connected. For example, isBlueStatus true with
                    // isVCIConnectDevice false queues the Bluetooth-process dialog if its list is
                    // empty. isBlueStatus is cleared either way.
                    boolean blueOff;
                    if (DialogConstans.isBlueStatus && !Constants.isVCIConnectDevice) {
                        blueOff = false;
                    } else {
                        blueOff = true;
                    }
                    LLog.logInfo("bcf", "MainActivity----diagProcess=" + diagProcess + "--blueOff=" + blueOff);
                    if (!diagProcess) {
                        if (dialogManager.getListDiagProcess().size() == 0) {
                            dialogManager.getListDiagProcess().add(1);
                            dialogManager.showProcessDialogs();
                            if (blueOffDialog != null) {
                                blueOffDialog.dismiss();
                                blueOffDialog = null;
                            }
                        }
                        break;
                    }
                    DialogConstans.isBlueStatus = false;
                    if (!blueOff && dialogManager.getListBlueProcess().size() == 0) {
                        dialogManager.getListBlueProcess().add(1);
                        dialogManager.showProcessDialogs();
                        if (blueOffDialog != null) {
                            blueOffDialog.dismiss();
                            blueOffDialog = null;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void deleteVehicleList(EBConstants event) {
        // Runs on the shared pool. Each vehicle's folder is the original path cut at its last "/",
        // so ".../V1.0/a.ini" deletes ".../V1.0". A path with no "/" throws inside the try, and
        // the remaining vehicles are skipped.
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            try {
                List<VehicleInfoBean> list = (List<VehicleInfoBean>) event.getData();
                if (list != null) {
                    LLog.logInfo("bcf", "MainActivity--delVehicleList--deleteVehicleList=" + list.size());
                    for (VehicleInfoBean bean : list) {
                        String path = bean.getOriginalPath().substring(0, bean.getOriginalPath().lastIndexOf("/"));
                        LLog.logInfo("bcf", "MainActivity--delVehicleList--path=" + path);
                        FileUtils.deleteFile(new File(path));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public final void loadDiscountData(List<DiscountListBean.DataBean.DiscountBean> mDiscountBeanList) {
        // DiscountUtils sorts the incoming list into the three tab queues and the current tab's
        // picks. Only result code 0 with a list opens the dialog.
        DiscountUtils.loadDiscountData(mDiscountBeanList, dialogManager, homeDiscountList, mineDiscountList, mallDiscountList, currentIndex, discountMap, new ICommonListener() {
            @Override
            public void onCommonEvent(int code, Object obj) {
                LLog.logInfo("bcf", "MainActivity--loadDiscountData--code=" + code);
                if (code == 0) {
                    if (obj != null) {
                        showDiscountDialog((List<DiscountListBean.DataBean.DiscountBean>) obj, mContext);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVciState(VciStateBean vciStateBean) {
        dealBlueStateOff(vciStateBean);
        int blueState = vciStateBean.getBluetooth();
        // A Bluetooth value of 1 gates all three blocks of this method; other values only run the
        // low-voltage check.
        if (blueState == 1) {
            if (vciStateBean.isConnect()) {
                if (vciStateBean.getConnectType() == 0) {
                    isBlueOffNotified = false;
                    isBlueConnected = true;
                    if (isFirstVciConnect && Constants.isVCIConnectDevice && !TextUtils.isEmpty(Constants.vciSn)) {
                        isFirstVciConnect = false;
                        LLog.logInfo("bcf", "MainActivity--setVciState--FirmwareUpgradeUtils--VCI\u8fde\u63a522222--\u8bf7\u6c42VCI\u4fe1\u606f\u63a5\u53e3--btVersion=" + btVersion);
                    }
                    // The car-model field carries the VCI voltage in millivolts, truncated: 12.5 V
                    // becomes "12500". A disconnected state sets it to "-1" further down.
                    DCApp.setCarModel(String.valueOf(((int) (Constants.mVciVolt * 1000.0F))));
                    if (!isVoltageRequested) {
                        JSONObject voltageObj = new JSONObject();
                        voltageObj.put("Firmware", "getAllVoltage");
                        voltageObj.put("voltageNum", 1);
                        sendVciCommand(voltageObj);
                        isVoltageRequested = true;
                    }
                }
            } else {
                // A disconnect resets the once-per-connection flags and the VCI lock result, and
                // clears the voltage stored as soft code.
                isFirstVciConnect = true;
                isVoltageRequested = false;
                VciLockUtils.getInstance().diagLockResult = false;
                DCApp.setCarSoftCode("");
                if (!isBlueOffNotified) {
                    LLog.logInfo("bcf", "MainActivity--\u84dd\u7259\u65ad\u5f00----");
                    UMConstants.reportSimpleEvent(this, "Event_BLEDisconnection");
                    isBlueOffNotified = true;
                }
                // Only the first disconnected state after a connection clears the analytics SN and
                // posts 1054. The Bluetooth-off dialog also needs the global connected flag, which
                // is cleared at the same time.
                if (isBlueConnected) {
                    DCApp.setDeviceSn("");
                    LLog.logInfo("bcf", "MainActivity--DCApp--\u6e05\u7a7a\u8fde\u63a5SN\u57cb\u70b9\u7684SN----\u84dd\u7259\u65ad\u5f00\u5f39\u68463--isBlueGlobalStatus=" + DialogConstans.isBlueGlobalStatus);
                    isBlueConnected = false;
                    EventBus.getDefault().post(new EBConstants(1054));

                    if (DialogConstans.isBlueGlobalStatus) {
                        DialogConstans.isBlueGlobalStatus = false;
                        dealBlueStateOffDialog();
                    }
                }
            }
        }

        if (vciStateBean.getBluetooth() == 1) {
            // Heartbeat watchdog. Type -1 cancels it, and each type-0 state restarts a 10 s timer,
            // so 10 s without a type-0 state fires msgVciTimeout.
            if (vciStateBean.getConnectType() == -1) {
                if (mHandler.hasMessages(msgVciTimeout)) {
                    mHandler.removeMessages(msgVciTimeout);
                }
            } else if (vciStateBean.getConnectType() == 0) {
                if (mHandler.hasMessages(msgVciTimeout)) {
                    mHandler.removeMessages(msgVciTimeout);
                }
                mHandler.sendEmptyMessageDelayed(msgVciTimeout, 10000L);
            }
        }
        if (vciStateBean.getBluetooth() == 1) {
            // The resulting lock state is reported as the analytics device type.
            int lock = computeVciState(vciStateBean);
            DCApp.setDeviceType(String.valueOf(lock));
            boolean isNotConnect = !vciStateBean.isConnect();
            if (isNotConnect) {
                DCApp.setCarModel("-1");
            }
        }
    }

    public final int computeVciState(VciStateBean vciStateBean) {
        // Resets the three shared permission flags when the current classic Bluetooth name differs
        // from lastBtName.
        if (!Constants.mCurrentBtName.isEmpty()) {
            if (lastBtName.isEmpty()) {
                lastBtName = Constants.mCurrentBtName;
            } else {
                if (!lastBtName.equals(Constants.mCurrentBtName)) {
                    Constants.key_pub_blePerm_isHave_1 = false;
                    Constants.key_pub_blePerm_isHave_0 = false;
                    Constants.isCloseDeviceBefore = false;
                }
            }
        }
        // Without permission the state stays 1, and 2 means Bluetooth is off. Once enabled it
        // starts at 7. A classic connection gives 6, or 8 if a disconnect happened after an
        // earlier connection; no classic connection gives 3, or 4 when a bonded device matches the
        // SN, or 1 when the bonded set is null. Connect, then disconnect, then reconnect returns 6
        // and then 8.
        boolean result = hasBluetoothPermission();
        int lockState = 1;
        if (result) {
            boolean enableState = isBluetoothEnabled();
            if (enableState) {
                lockState = 7;
                boolean flag = Constants.isBTBlueConnectDevice;
                if (flag) {
                    // A live classic connection cancels any pending reset of isCloseDeviceBefore.
                    if (mHandler.hasMessages(msgCloseDeviceBefore)) {
                        mHandler.removeMessages(msgCloseDeviceBefore);
                    }
                    if (vciStateBean.isConnect()) {
                        if (Constants.key_pub_blePerm_isHave_0) {
                            lockState = 8;
                        } else {
                            lockState = 6;
                        }
                        // Records that a connection was seen, so a later disconnect sets
                        // key_pub_blePerm_isHave_0.
                        Constants.key_pub_blePerm_isHave_1 = true;
                    } else {
                        if (!vciStateBean.isConnect() && Constants.key_pub_blePerm_isHave_1) {
                            Constants.key_pub_blePerm_isHave_0 = true;
                        }
                        // 5 is returned only before any connection was seen; after one, the state
                        // stays 7.
                        if (!Constants.key_pub_blePerm_isHave_1) {
                            lockState = 5;
                        }
                    }
                } else {
                    if (Constants.isCloseDeviceBefore) {
                        // The message is sent without delay, so handleResultMessage clears
                        // isCloseDeviceBefore on the next loop pass and the state stays 7 for this
                        // call.
                        mHandler.sendEmptyMessage(msgCloseDeviceBefore);
                    } else {
                        if (bondedDevices != null) {
                            lockState = 3;
                            // 3 means bonded devices were readable; 4 also requires one whose name
                            // contains the SN's last four characters.
                            if (!bondedDevices.isEmpty() && matchBondedDevice(bondedDevices)) {
                                lockState = 4;
                            }
                        } else {
                            lockState = 1;
                        }
                    }
                    if (!vciStateBean.isConnect()) {
                        if (Constants.key_pub_blePerm_isHave_1) {
                            Constants.key_pub_blePerm_isHave_0 = true;
                        }
                    }
                }
            } else {
                if (!vciStateBean.isConnect()) {
                    if (Constants.key_pub_blePerm_isHave_1) {
                        Constants.key_pub_blePerm_isHave_0 = true;
                    }
                }
                lockState = 2;
            }
        } else {
            if (!vciStateBean.isConnect()) {
                if (Constants.key_pub_blePerm_isHave_1) {
                    Constants.key_pub_blePerm_isHave_0 = true;
                }
            }
        }
        return lockState;
    }

    public boolean isBluetoothEnabled() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }


    public final boolean hasBluetoothPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Checks a single entry: BLUETOOTH_SCAN at index 2 on API 31 and up, plain BLUETOOTH
            // at index 1 below.
            return PermissionUtils.isGranted((String) this.getBluetoothPermissions().get(2));
        }
        return PermissionUtils.isGranted((String) this.getBluetoothPermissions().get(1));
    }

    public final boolean matchBondedDevice(Set<BluetoothDevice> devices) {
        String lastFourNumber;
        String name;
        // The SN must have at least four characters; it is not refreshed here. With sn
        // "ABC123456789", a bonded device named "OBD-6789" matches, and devices with a null name
        // are skipped.
        if (TextUtils.isEmpty(sn)) return false;
        int lastFour = sn.length() - 4;
        lastFourNumber = sn.substring(lastFour);
        for (BluetoothDevice device : devices) {
            name = device.getName();
            if (name != null && name.contains(lastFourNumber)) {
                return true;
            }
        }
        return false;
    }

    public final void startAllPublicScanVehicleService() {
        // Deferred to onResume while the app is not initialized. Every action here goes into the
        // same ScanVehicleServiceStarter queue, including UNZIP_FIRMWARE.
        if (!BaseApp.isAppInitialized) {
            publicServiceState = 1;
            LLog.logInfo("bcf", "MainActivity--startAllPublicScanVehicleService--\u5e94\u7528\u5728\u540e\u53f0\u4e0d\u80fd\u542f\u52a8\u670d\u52a1--isPublicService=" + publicServiceState);
            return;
        }
        publicServiceState = 2;
        LLog.logInfo("bcf", "MainActivity--startAllPublicScanVehicleService--\u5e94\u7528\u5728\u524d\u53f0\u80fd\u542f\u52a8\u670d\u52a1");
        startUnzipService("UnzipAutoVIN");
        startUnzipService("UnzipACCSPEED");
        startUnzipService("UnzipIMTEST");
        startScanVehicleService("UNZIP_FIRMWARE");
        startUnzipService("UnzipEOBD");
        startUnzipService("load_unit_data");
    }

    public final void loadLocalTdarts() {
        String dbFolder = DBUtils.getDbFolder();
        // Tdarts loading needs a DB folder; without one nothing is queued and the state field is
        // left as it was.
        if (!TextUtils.isEmpty(dbFolder)) {
            FolderUtil.setTdartsFolder(dbFolder);
            startTdartsScanVehicleService("load_local_tdarts");
        }
    }

    public final void registerDiscountLauncher() {
        // When a page opened from a discount button returns, the current discount dialog is shown
        // again, whatever the result code.
        discountLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (discountDialog != null) {
                discountDialog.showCurrentDialog();
            }
        });
    }

    public final void setFirebaseData() {
        // Called from the main thread in initLogin and from the pool thread in
        // initFolderAndStartSoftDownloadService. Every failure is caught, and empty identifiers
        // are not set as keys.
        try {
            FirebaseCrashlyticsUtils.setCustomKey("app\u8bed\u8a00", LanguageUtil.getLanguageCode());
            FirebaseCrashlyticsUtils.setCustomKey("baseUrl", UrlConstant.BASE_URL);
            String dorritroId = LMS.getInstance().getDorritroId();
            String deviceId = LMS.getInstance().getDeviceId();
            LLog.logInfo("bcf", "MainActivity--setFirebaseData--dorritroId=" + dorritroId + "--deviceId=" + deviceId + "--vciSn=" + sn);
            if (!TextUtils.isEmpty(dorritroId)) {
                FirebaseCrashlyticsUtils.recordLog(LMS.getInstance().getDorritroId());
                FirebaseCrashlyticsUtils.setCustomKey("DorritroId", dorritroId);
            }
            if (!TextUtils.isEmpty(deviceId)) {
                FirebaseCrashlyticsUtils.setCustomKey("deviceId", deviceId);
            }
            if (!TextUtils.isEmpty(sn)) {
                FirebaseCrashlyticsUtils.setCustomKey("SN", sn);
            }
            PersonInfoBean personInfoBean = LMS.getInstance().getLocalUserInfo();
            if (personInfoBean != null) {
                LLog.logInfo("bcf", "MainActivity--setFirebaseData--email=" + personInfoBean.getEmail());
                FirebaseCrashlyticsUtils.setCustomKey("email", personInfoBean.getEmail());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processMsg(Message msg) {
        Bundle mData = msg.getData();
        // TYPE 9 is ignored outright. 99999 carries JSON whose GetTdartsInfo action sets the boot
        // flag, and 99996 starts AutoDownloadService with action TDARTS unless isNjUpgradeModel is
        // 1.
        if (mData.getInt("TYPE") == 9) {
            return;
        }
        if (mData.getInt("TYPE") == 99999) {
            JSONObject object = JSON.parseObject(mData.getString("Data"));
            if (object.getString("ACTION").equals("GetTdartsInfo")) {
                boolean isBoot = object.getBoolean("boot");
                LLog.logDebug("bcf", "T_Darts\u6a21\u5f0f\uff1a" + isBoot);
                Constants.isBootTdarts = isBoot;
                sn = DBUtils.getDbFileName();
                if (TextUtils.isEmpty(sn)) {
                    LLog.logInfo("bcf", "MainActivity--sn\u4e3a\u7a7a");
                }
            }
        } else if (mData.getInt("TYPE") == 99996) {
            LLog.logDebug("bcf", "\u63a5\u6536T-Darts\u8fde\u63a5\u901a\u77e5");
            if (Constants.isNjUpgradeModel != 1) {
                Intent intent = new Intent(mContext, AutoDownloadService.class);
                intent.setAction("TDARTS");
                mContext.startService(intent);
            }
        } else if (mData.getInt("TYPE") == 11202) {
            // the diagnosis service answers GetVciLock with 11202, SetLock with 11200 and RunMagic with 11203
            VciLockUtils.getInstance().getVciLock(mData);
        } else if (mData.getInt("TYPE") == 11200 || mData.getInt("TYPE") == 11203) {
            VciLockUtils.getInstance().onSetLockResult(mData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recBtConnState(Bundle bundle) {
        // Bundle events also reach receiveCopy. TYPE 17 stores the second device's SN, code and
        // MCU id. 18 clears the classic Bluetooth identity and 19 the BLE identity, and 35 stores
        // a non-empty voltage string as the analytics soft code.
        if (bundle.getInt("TYPE") == 17) {
            JSONObject obj = JSON.parseObject(bundle.getString("UI"));
            String tdSn = obj.getString("strSn");
            String tdCode = obj.getString("strCode");
            String tdMcuId = obj.getString("strMcuId");
            Constants.vciTDSn = tdSn;
            Constants.vciTDCode = tdCode;
            Constants.vciTDMcuId = tdMcuId;
        } else if (bundle.getInt("TYPE") == 18) {
            Constants.mCurrentBtMac = "";
            Constants.mCurrentBtName = "";
        } else if (bundle.getInt("TYPE") == 19) {
            Constants.mCurrentBleName = "";
            Constants.mCurrentBleMac = "";
        } else if (bundle.getInt("TYPE") == 35) {
            String voltage = bundle.getString("voltage", "");
            if (!voltage.isEmpty()) {
                LLog.logDebug("dev_app", "\u57cb\u70b9 obd valtage: " + voltage);
                DCApp.setCarSoftCode(voltage);
            }
        }
    }

    /**
     * The diagnosis service copied the car's library (TYPE 20) or failed to (TYPE 16): the start
     * begun from this screen's tabs polls for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCopy(Bundle bundle) {
        if (bundle.getInt("TYPE") == 20) {
            StartDiagnosePrepareUtil.copyState = 1;
        } else if (bundle.getInt("TYPE") == 16) {
            StartDiagnosePrepareUtil.copyState = 2;
        }
    }

    public final void registerBluetoothReceiver() {
        // Registered on the activity context and unregistered in dealExitAppData.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothStateReceiver, filter);
    }

    public final void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Config.ACTION_BROADCAST_LOGIN);
        filter.addAction(Config.ACTION_BROADCAST_LOGOFF);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(loginReceiver, filter);
    }

    public final void switchTab(int index) {
        // All four buttons are unchecked first, so the index alone decides the checked one; an
        // index outside 0 to 3 leaves none checked. The pager jumps without animation. Home posts
        // 1049, Me posts 1017, and every tab except Mall refreshes unread counts.
        rb_home.setChecked(false);
        rb_mall.setChecked(false);
        rb_server.setChecked(false);
        rb_me.setChecked(false);
        switch (index) {
            case 0:
                rb_home.setChecked(true);
                mViewPage.setCurrentItem(0, false);
                EventBus.getDefault().post(new EBConstants(1049));
                getUnRead();
                break;
            case 1:
                rb_mall.setChecked(true);
                mViewPage.setCurrentItem(1, false);
                break;
            case 2:
                rb_server.setChecked(true);
                mViewPage.setCurrentItem(2, false);
                getUnRead();
                break;
            case 3:
                rb_me.setChecked(true);
                mViewPage.setCurrentItem(3, false);
                EventBus.getDefault().post(new EBConstants(1017));
                getUnRead();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skipPage(EBConstants event) {
        // Pages are numbered from 1: 1 opens Home, 2 Mall and 4 Me. Page 3 and any other value are
        // ignored.
        if (event.getCode() == 1122) {
            int page = (Integer) event.getData();
            if (page == 1) {
                switchTab(0);
            } else if (page == 2) {
                switchTab(1);
            } else if (page == 4) {
                switchTab(3);
            }
        }
    }

    @Override
    public void onDestroy() {
        LLog.logInfo("bcf", "MainActivity--onDestroy");
        // Passing false only unregisters the receivers and leaves services running. After a
        // back-press exit they were already removed, and the try block absorbs the exception
        // unregisterReceiver then throws.
        dealExitAppData(false);
        // Drops a refresh still waiting from a purchase event, so it does not run after this
        // activity is gone.
        mHandler.removeCallbacks(refreshVciRunnable);
        super.onDestroy();
    }

    public final void dealExitAppData(boolean isExitApp) {
        try {
            if (bluetoothStateReceiver != null) unregisterReceiver(bluetoothStateReceiver);
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(loginReceiver);
            LLog.logInfo("bcf", "MainActivity--onDestroy--dealExitAppData");
            // Only the user's exit stops ConnectDiagService, the download tasks and both download
            // services.
            if (isExitApp) {
                stopService(new Intent(mContext, ConnectDiagService.class));
                DownLoadManager.stopAllTasksAsync();
                mContext.stopService(new Intent(mContext, DownLoadService.class));
                mContext.stopService(new Intent(mContext, SoftDownloadService.class));
            }
        } catch (Exception e) {
            LLog.logInfo("bcf", "MainActivity--onDestroy--Exception--dealExitAppData");
            e.printStackTrace();
        }
    }

    public final void loginOut() {
        try {
            LLog.logDebug("bcf", "MainActivity--login_out");
            // Stops user downloads and hides the transfer reminder; the firmware and unread flags
            // are left unchanged.
            DownLoadManager.stopAllTasksAsync();
            view_dot.setVisibility(View.GONE);
            hasTransferDevices = false;
            if (meFragment != null) meFragment.setVciRemindVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume for page tracking.
        MobclickAgent.onPageEnd("MainActivity");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later requests to the running instance only handle "open_mall"; the "open_guide" check
        // runs in init alone.
        handleIntentAction(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainActivity");
        getUnRead();
        // Bonded devices are re-read on every resume, because permissions or pairings may have
        // changed while away.
        bondedDevices = getBondedDevices2();
        if (!LMS.getInstance().isLogin()) {
            // The activity button is hidden on resume when logged out; when logged in it keeps the
            // state refreshTestLightVisibility last set.
            iv_test_light_program.setVisibility(View.GONE);
        }
        LLog.logInfo("bcf", "MainActivity--onResume--isAutoDownService=" + autoDownServiceState);
        // Each start that was deferred because the app was not initialized is retried here. Tdarts
        // is retried only if a DB folder is now known.
        if (autoDownServiceState == 1) {
            LLog.logInfo("bcf", "MainActivity--onResume--\u542f\u52a8\u9759\u9ed8\u4e0b\u8f7d\u670d\u52a1");
            startAllAutoDown();
        }
        LLog.logInfo("bcf", "MainActivity--onResume--isPublicService=" + publicServiceState);
        if (publicServiceState == 1) {
            LLog.logInfo("bcf", "MainActivity--onResume--\u542f\u52a8\u89e3\u538b\u516c\u5171\u5e93\u670d\u52a1");
            startAllPublicScanVehicleService();
        }
        LLog.logInfo("bcf", "MainActivity--onResume--isScanService=" + scanServiceState);
        if (scanServiceState == 1) {
            LLog.logInfo("bcf", "MainActivity--onResume--\u542f\u52a8\u626b\u63cf\u8f66\u578b\u8f6f\u4ef6\u670d\u52a1");
            startAllScanVehicleService();
        }
        LLog.logInfo("bcf", "MainActivity--onResume--isDownService=" + downServiceState);
        if (downServiceState == 1) {
            LLog.logInfo("bcf", "MainActivity--onResume--\u542f\u52a8\u4e0b\u8f7d\u7ba1\u7406\u670d\u52a1");
            startDownServices();
        }
        LLog.logInfo("bcf", "MainActivity--onResume--isTdartService=" + tdartsServiceState);
        if (tdartsServiceState == 1) {
            LLog.logInfo("bcf", "MainActivity--onResume--\u542f\u52a8Tdarts\u8f6f\u4ef6\u670d\u52a1");
            if (!TextUtils.isEmpty(DBUtils.getDbFolder())) {
                startTdartsScanVehicleService("load_local_tdarts");
            }
        }
        if (appVersionUtil != null) {
            appVersionUtil.checkPendingInstall();
        }
        LogFileUtils.clearLastDiagPrefs();
        LLog.logInfo("bcf", "MainActivity--onResume--isConnectDiagService--isConnectDiagService=" + openServiceState + "--currentIndex=" + currentIndex);
        // Retries the diagnosis service connection only after a failed attempt.
        if (openServiceState == 1) {
            checkConnectDiagService();
        }
        LLog.logInfo("bcf", "MainActivity--onResume--currentIndex=" + currentIndex);
        loadPageDiscount();
    }

    public final void handleIntentAction(Intent intent) {
        // Only "open_mall" is acted on here.
        if (intent.hasExtra("key_action") && TextUtils.equals(intent.getStringExtra("key_action"), "open_mall")) {
            switchTab(1);
        }
    }

    public boolean isLandscape() {
        // Reads the requested orientation, not the current one, so sensor-driven or unspecified
        // requests count as portrait.
        int currentOrientation = getRequestedOrientation();
        boolean islandscape = currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                currentOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        return islandscape;
    }

    /**
     * Serves the fixed fragment list built in initView, so getCount is 4 there.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public MainPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public final void clearDiscountData() {
        // Empties all three tab queues and the shown-discount map, and dismisses a showing dialog
        // while keeping its reference.
        if (homeDiscountList != null) {
            homeDiscountList.clear();
        }
        if (mineDiscountList != null) {
            mineDiscountList.clear();
        }
        if (mallDiscountList != null) {
            mallDiscountList.clear();
        }
        if (discountDialog != null && discountDialog.dialog != null) {
            if (discountDialog.dialog.isShowing()) {
                LLog.logInfo("bcf", "MainActivity--\u9000\u51fa\u5f39\u6846\u6d88\u5931");
                discountDialog.dialog.dismiss();
            }
        }
        if (discountMap != null) {
            discountMap.clear();
        }
    }

    public final void getDiscountDialog() {
        // On code 0 the tab queues are emptied through DiscountUtils; the lists are filled later
        // from code 1081.
        DiscountUtils.fetchDiscountDialog(cancelableList, dialogManager, code -> {
            LLog.logInfo("bcf", "MainActivity--getDiscountDialog--code=" + code);
            if (code == 0) {
                DiscountUtils.clearDiscountLists(homeDiscountList, mineDiscountList, mallDiscountList);
            }
        });
    }

    public final void showDiscountList(List<DiscountListBean.DataBean.DiscountBean> loadPageList) {
        // DiscountUtils filters the tab's queue against discountMap and other stored state, and
        // the dialog opens only for code 0 with a list.
        DiscountUtils.loadCurrentDiscountData(dialogManager, loadPageList, discountMap, (code, obj) -> {
            LLog.logInfo("bcf", "MainActivity--loadCurrentDiscountData--code=" + code);
            if (code == 0) {
                if (obj != null) {
                    showDiscountDialog((List<DiscountListBean.DataBean.DiscountBean>) obj, mContext);
                }
            }
        });
    }

    public final void showDiscountDialog(List<DiscountListBean.DataBean.DiscountBean> mDiscountBeanList, Context context) {
        LLog.logInfo("bcf", "MainActivity----isDiscountDialog--DialogManager---\u96c6\u5408--bean=" + GsonUtils.toJson(mDiscountBeanList));
        // Only one discount dialog at a time; a new request while one shows is dropped.
        if (discountDialog != null && discountDialog.dialog != null && discountDialog.dialog.isShowing()) {
            LLog.logInfo("bcf", "MainActivity--isDiscountDialog--DialogManager--\u6298\u6263\u5df2\u5f39\u6846");
            return;
        }
        discountDialog = new DiscountDialog(context, dialogManager, 0, mDiscountBeanList, new DiscountDialog.onButtonItemListener() {
            @Override
            public void onShow(DiscountListBean.DataBean.DiscountBean mDiscountBean) {
                LLog.logInfo("bcf", "MainActivity--isDiscountDialog--onPopupItemListener--popWindow=" + mDiscountBean.popWindow + "--mDiscountBean=" + GsonUtils.toJson(mDiscountBean));
                // Discounts whose popWindow is not 2 are saved through DiscountUtils. popWindow 2
                // is only recorded in discountMap for this run, so id 17 with SN "X" stores
                // "17_X".
                if (mDiscountBean.popWindow != 2) {
                    LLog.logInfo("bcf", "MainActivity--isDiscountDialog--onPopupItemListener--\u6d3b\u52a8\u5f39\u6846\u4e0d\u9650\u5236=" + PreUtil.getInstance(context).getBoolean("BACKDOOR_POPWINDOW_ONE", false));
                    DiscountUtils.saveDiscountData(mDiscountBean);
                } else {
                    String key = mDiscountBean.id + "_" + DBUtils.getDbFileName();
                    LLog.logInfo("bcf", "MainActivity--isDiscountDialog--onPopupItemListener--key=" + key);
                    discountMap.put(key, Boolean.TRUE);
                }
            }

            @Override
            public void onDialogDismiss(DiscountListBean.DataBean.DiscountBean mDiscountBean, boolean isCheck) {
                LLog.logInfo("bcf", "MainActivity--isDiscountDialog--OnDismissListener--popWindow=" + mDiscountBean.popWindow + "--isCheck=" + isCheck + "--mDiscountBean=" + GsonUtils.toJson(mDiscountBean));
                LLog.logInfo("bcf", "MainActivity--isDiscountDialog--OnDismissListener--\u6d3b\u52a8\u5f39\u6846\u4e0d\u9650\u5236=" + PreUtil.getInstance(context).getBoolean("BACKDOOR_POPWINDOW_ONE", false));
                // The dismiss reports the discount together with the checkbox state to
                // DiscountUtils.
                DiscountUtils.setDiscountPopped(mDiscountBean, isCheck);
            }

            @Override
            public void onExtClick(int id, DiscountListBean.DataBean.DiscountBean.PopButtonList.ExtParam extParam) {
                LLog.logInfo("bcf", "MainActivity--isDiscountDialog--extParam=" + GsonUtils.toJson(extParam));
                if (extParam == null) return;
                LLog.logInfo("bcf", "MainActivity--isDiscountDialog--extParam=" + GsonUtils.toJson(extParam));
                // Passing discountLauncher lets the target page's return re-show the dialog.
                Utils.handleJump(context, extParam.productId, extParam.discProductId, extParam.softType, extParam.sn, true, false, discountLauncher, extParam.jumpType, extParam.msgLogNum, extParam.h5Url, extParam.dataId);
            }

            @Override
            public void onCheckChanged(DiscountListBean.DataBean.DiscountBean mDiscountBean, boolean isChecked) {
                LLogNoWrite.logE("bcf", "MainActivity--isDiscountDialog--onCheckItemListener--popWindow=" + mDiscountBean.popWindow + "--isCheck=" + isChecked + "--mDiscountBean=" + GsonUtils.toJson(mDiscountBean));
            }
        });
        discountDialog.showNextDialog();
    }

    public final void loadPageDiscount() {
        LLogNoWrite.logE("bcf", "MainActivity--loadPageDiscount--mHomeDiscountBeanList=" + homeDiscountList.size() + "--mMallDiscountBeanList=" + mallDiscountList.size() + "--mMineDiscountBeanList=" + mineDiscountList.size() + "--currentIndex=" + currentIndex);
        // Tab 2 has no discount queue; nothing is shown there.
        if (currentIndex == 0) {
            if (!homeDiscountList.isEmpty()) {
                showDiscountList(homeDiscountList);
            }
        } else if (currentIndex == 1) {
            if (!mallDiscountList.isEmpty()) {
                showDiscountList(mallDiscountList);
            }
        } else if (currentIndex == 3) {
            if (!mineDiscountList.isEmpty()) {
                showDiscountList(mineDiscountList);
            }
        }
    }

    public final void fetchVciInfo() {
        // OEM builds skip the transfer count.
        if (DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
            return;
        }
        CommonHttpUtils.queryTransferCount(cancelableList, false, (code, obj) -> {
            LLog.logInfo("bcf", "MainActivity--appTransferCount--code=" + code + "--obj=" + obj);
            dealTransferCount(obj);
        });
    }

    public final void dealTransferCount(Object obj) {
        try {
            LLogNoWrite.logE("bcf", "MainActivity--dealTransferCount--obj=" + obj);
            // The count is parsed from its string form, so "3" sets the reminder and "0" clears
            // it. A null or non-numeric value throws inside the try and leaves the flags
            // unchanged.
            int countVci = Integer.parseInt(String.valueOf(obj));
            if (countVci > 0) {
                hasTransferDevices = true;
                if (meFragment != null) meFragment.setVciRemindVisible(true);
            } else {
                hasTransferDevices = false;
                if (meFragment != null) meFragment.setVciRemindVisible(false);
            }
            refreshDotVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void postDiagnoseEvent(boolean isDeviceChange) {
        DiagnoseEventBusBean bean = new DiagnoseEventBusBean();
        // Type 2 with the device-change flag tells diagnosis listeners whether the connected SN
        // differs from the selected one.
        bean.setType(2);
        bean.setDeviceChange(isDeviceChange);
        EventBus.getDefault().post(bean);
    }

    public final void showBluetoothUpgradeDialog() {
        VciClassicDialog dialog = new VciClassicDialog(this);
        dialog.setTitle(com.dorritro.ble.R.string.app_tip);
        dialog.setMessage(getString(R.string.ble_connect_not_finish));
        // Continue runs openBluePermission first, then closes the prompt.
        dialog.setRightListener(com.dorritro.ble.R.string.diagnosis_scan_continue, view -> {
            openBluePermission();
            dialog.dismiss();
        });
        dialog.show();
    }

    public void goFirmwareUpgrade(int enterType) {
        // Does nothing while FirmwareUpgradeActivity is already tracked by the upgrade module's
        // ActivityUtil.
        if (ActivityUtil.getInstance().getActivity(FirmwareUpgradeActivity.class) == null) {
            LLogNoWrite.logE("bcf", "MainActivity--\u8df3\u8f6c\u56fa\u4ef6\u5347\u7ea7");
            Intent intent = new Intent(ActivityUtils.getTopActivity(), FirmwareUpgradeActivity.class);
            intent.putExtra("main_enter", enterType);
            intent.putExtra("VCI_SN", DBUtils.getDbFileName());
            startActivity(intent);
        }
    }

    public final void refreshTestLightVisibility() {
        // Visible only after a feedback fetch returned 0.
        iv_test_light_program.setVisibility(isShowCode == 0 ? View.VISIBLE : View.GONE);
    }

    public final void checkConnectDiagService() {
        boolean ConnectServiceRunning = AppUtil.isServiceRunning(mContext, ConnectDiagService.class.getName());
        boolean DiagServiceRunning = AppUtil.isProcessRunning(mContext, "com.dorritro.diagnose.servicecarpal");
        LLog.logInfo("bcf", "MainActivity--\u8fdb\u7a0b\u540d=com.dorritro.diagnose.servicecarpal");
        LLog.logInfo("bcf", "MainActivity--ConnectDiagService\u662f\u5426\u8fd0\u884c=" + ConnectServiceRunning + "--DiagnoseService\u662f\u5426\u8fd0\u884c=" + DiagServiceRunning);
        // Reconnects when either the connection service or the diagnosis process is not running; a
        // result of 0 counts as success.
        if (!ConnectServiceRunning || !DiagServiceRunning) {
            Utils.connectDiagServiceAsync(mContext, mHandler, connectState -> {
                LLog.logInfo("bcf", "MainActivity--startOpenService--code=" + connectState);
                if (connectState == 0) {
                    openServiceState = 2;
                } else {
                    openServiceState = 1;
                }
            });
        }
    }



    public final void startScanVehicleService(String action) {
        // Scan and unzip actions share one queue in ScanVehicleServiceStarter.
        ScanVehicleServiceStarter.addAction(action);
    }

    public final void startAutoDownloadService(String action) {
        // Starts AutoDownloadService directly, with no app-initialized check; callers do that
        // check themselves.
        Intent intent = new Intent(mContext, AutoDownloadService.class);
        intent.setAction(action);
        mContext.startService(intent);
    }

    public final void startTdartsScanVehicleService(String action) {
        if (!BaseApp.isAppInitialized) {
            tdartsServiceState = 1;
            LLog.logInfo("bcf", "MainActivity--startTdartsScanVehicleService--\u5e94\u7528\u5728\u540e\u53f0\u4e0d\u80fd\u542f\u52a8\u670d\u52a1--isTdartService=" + tdartsServiceState);
            return;
        }
        tdartsServiceState = 2;
        LLog.logInfo("bcf", "MainActivity--startTdartsScanVehicleService--\u5e94\u7528\u5728\u524d\u53f0\u80fd\u542f\u52a8\u670d\u52a1");
        ScanVehicleServiceStarter.addAction(action);
    }

    public final void startUnzipService(String action) {
        ScanVehicleServiceStarter.addAction(action);
    }

    public final void startAllAutoDown() {
        sn = DBUtils.getDbFileName();
        LLog.logInfo("bcf", "MainActivity--sn\u53f7\u5224\u65ad--" + sn);
        // Without an SN it returns before touching autoDownServiceState, so onResume will not
        // retry it.
        if (TextUtils.isEmpty(sn)) return;
        if (!BaseApp.isAppInitialized) {
            autoDownServiceState = 1;
            LLog.logInfo("bcf", "MainActivity--startAllAutoDown--\u5e94\u7528\u5728\u540e\u53f0\u4e0d\u80fd\u542f\u52a8\u670d\u52a1--isAutoDown=" + autoDownServiceState);
            return;
        }
        autoDownServiceState = 2;
        LLog.logInfo("bcf", "MainActivity--startAllAutoDown--\u5e94\u7528\u5728\u524d\u53f0\u80fd\u542f\u52a8\u670d\u52a1");
        startAutoDownloadService("PUBLICSW");
        startAutoDownloadService("AUTOVIN");
        startAutoDownloadService("ACCSPEED");
        startAutoDownloadService("IM_PRECHECK");
        startAutoDownloadService("EOBD");
    }

    public final void startDownServices() {
        // Logged-out users get no download services, and downServiceState stays unchanged.
        if (LMS.getInstance().isLogin()) {
            if (!BaseApp.isAppInitialized) {
                downServiceState = 1;
                LLog.logInfo("bcf", "MainActivity--startDownServices--\u5e94\u7528\u5728\u540e\u53f0\u4e0d\u80fd\u542f\u52a8\u670d\u52a1--isDownService=" + downServiceState);
                return;
            }
            downServiceState = 2;
            LLog.logInfo("bcf", "MainActivity--startDownServices--\u542f\u52a8\u4e0b\u8f7d\u76f8\u5173\u670d\u52a1\u7c7b--DownLoadService---SoftDownloadService");
            startService(new Intent(mContext, DownLoadService.class));
            startService(new Intent(mContext, SoftDownloadService.class));
        }
    }

    @Override
    public void handleResultMessage(Message msg) {
        super.handleResultMessage(msg);
        switch (msg.what) {
            // The heartbeat timeout only reports and writes a line to the diagnosis log when a
            // diagnosis activity is in the stack.
            case msgVciTimeout:
                if (ActivityUtils.isActivityExistsInStack(DiagnoseFragmentActivity.class) || ActivityUtils.isActivityExistsInStack(CarPalDiagnoseFragmentActivity.class)) {
                    LLog.logInfo("bcf", "MainActivity--\u8bca\u65ad\u5185\u5199\u5165\u65e5\u5fd7");
                    DCApp.reportEvent(mContext, "Event_Pub_VCINoHeartbeat");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Firmware", "SetLogTxt");
                    jsonObject.put("Txt", "[AppLog] VciStatus\u8d85\u65f610s");
                    sendVciCommand(jsonObject);
                }
                break;

            case msgCloseDeviceBefore:
                LLog.logDebug("dev_app", "KeyPubBlePermission 1\u5206\u949f\u5230\u671f\uff0c\u7f6e\u9ed8\u8ba4\u503cisCloseDeviceBefore\u4e3afalse");
                // Fired at once by computeVciState, which finishes the reset of
                // isCloseDeviceBefore.
                Constants.isCloseDeviceBefore = false;
                break;
        }
    }

    public final void refreshVciList() {
        // The screen is kept on only while an online fetch runs. getDeviceList returns early
        // without calling back when offline, so the flag is only set when a callback can clear it.
        if (NetworkUtil.isNetworkConnected(mContext)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        getDeviceList(code -> {
            LLog.logInfo("bcf", "MainActivity--refreshGetVCIList--ThreadName=" + Thread.currentThread().getName());
            // The callback may run off the main thread, so window and UI work is posted to it. On
            // success, 4000 is posted and the device check and activity button follow.
            runOnUiThread(() -> {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                initFolderAndStartSoftDownloadService();
                if (code == 0) {
                    EventBus.getDefault().post(new EBConstants(4000));
                    checkUserDevice();
                    refreshFeedbackProgress();
                }
            });

            LLog.logInfo("bcf", "MainActivity--refreshGetVCIList--\u5f39\u6846\u5f15\u5bfc--getDiscountDialog--\u83b7\u53d6\u6298\u6263\u5f39\u6846");
            // Discounts are refetched after every device-list result, including failures.
            getDiscountDialog();
        });
    }

    public void getDeviceList(CallBackListener callBack) {
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            TToast.shortToast(mContext, com.dorritro.ble.R.string.lms_setting_http_error);
            return;
        }
        HttpUtils.queryAllDevices(new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelableList.add(cancelable);
            }

            @Override
            public void onFail(Exception e) {
                if (callBack != null) {
                    callBack.onCallBack(-1);
                }
            }

            @Override
            public void onResponse(String response) {
                LLog.logInfo("bcf", "MainActivity--getDeviceList--\u63a5\u53e3\u8fd4\u56de=" + response);
                VciBean mDeviceListBean = JSON.parseObject(response, VciBean.class);
                if (mDeviceListBean.getCode() == 2000) {
                    if (mDeviceListBean.getData() != null && mDeviceListBean.getData().getRecords() != null) {
                        // Records with empty SNs are dropped before choosing.
                        List<VciBean.DataBean.RecordsBean> recordsBeans = Utils.removeEmptySnRecords(mDeviceListBean.getData().getRecords());
                        LLog.logInfo("bcf", "MainActivity--getDeviceList--recordsBeans=" + recordsBeans.size());
                        if (recordsBeans.size() > 0) {
                            sn = DBUtils.getDbFileName();
                            LLog.logInfo("bcf", "MainActivity--getDeviceList--sn=" + sn);
                            // A cached SN, the string "null" excluded, keeps its matching record;
                            // otherwise the first record is selected. With records [A, B], cached
                            // B keeps B, while cached C, empty or "null" selects A.
                            if (!TextUtils.isEmpty(sn) && !sn.equals("null")) {
                                DCApp.saveSelectedDeviceSn(mContext, sn);
                                VciBean.DataBean.RecordsBean matchedBean = null;
                                for (VciBean.DataBean.RecordsBean bean : recordsBeans) {
                                    if (bean.getSn().equals(sn)) {
                                        matchedBean = bean;
                                        break;
                                    }
                                }
                                if (matchedBean != null) {
                                    com.dorritro.diagnose.core.utils.DBUtils.setVciRecordsBean(matchedBean);
                                } else {
                                    LLog.logInfo("bcf", "MainActivity--getDeviceList--\u5217\u8868\u4e2d\u6ca1\u6709\u7f13\u5b58\u7684sn\u53d6\u7b2c\u4e00\u4e2a");
                                    com.dorritro.diagnose.core.utils.DBUtils.setVciSn(recordsBeans.get(0).getSn());
                                    com.dorritro.diagnose.core.utils.DBUtils.setVciRecordsBean(recordsBeans.get(0));
                                }
                            } else {
                                com.dorritro.diagnose.core.utils.DBUtils.setVciSn(recordsBeans.get(0).getSn());
                                com.dorritro.diagnose.core.utils.DBUtils.setVciRecordsBean(recordsBeans.get(0));
                                DCApp.saveSelectedDeviceSn(mContext, recordsBeans.get(0).getSn());
                            }
                        } else {
                            LLog.logInfo("bcf", "MainActivity--getDeviceList--\u8bbe\u5907\u5217\u8868\u83b7\u53d6\u4e3a\u7a7a");
                            com.dorritro.diagnose.core.utils.DBUtils.setVciSn("");
                            com.dorritro.diagnose.core.utils.DBUtils.setVciRecordsBean(null);
                            // Only one of the two no-device branches starts the guide, and only
                            // while isSkipLogin is still true.
                            if (isSkipLogin) {
                                isSkipLogin = false;
                                LLog.logInfo("bcf", "MainActivity--getDeviceList--\u8fdb\u5165\u5f15\u5bfc");
                                UnboundUtil.startDeviceGuide(mContext, true, true, false);
                            }
                        }
                        // Posted 100 ms later, after the selection is stored; the SN list is then
                        // saved to the local DB.
                        mHandler.postDelayed(() -> EventBus.getDefault().post(new EBConstants(1040)), 100L);
                        if (callBack != null) {
                            callBack.onCallBack(0);
                        }
                        SNDBUtils.inserSNBeanDBAsync(mContext, recordsBeans, 0);
                    } else {
                        com.dorritro.diagnose.core.utils.DBUtils.setVciSn("");
                        com.dorritro.diagnose.core.utils.DBUtils.setVciRecordsBean(null);
                        LLog.logInfo("bcf", "MainActivity--getDeviceList--\u8fdb\u5165\u5f15\u5bfc--isSkipLogin=" + isSkipLogin);
                        if (isSkipLogin) {
                            isSkipLogin = false;
                            LLog.logInfo("bcf", "MainActivity--getDeviceList--\u8fdb\u5165\u5f15\u5bfc");
                            UnboundUtil.startDeviceGuide(mContext, true, true, false);
                        }
                        mHandler.postDelayed(() -> EventBus.getDefault().post(new EBConstants(1040)), 100L);
                        if (callBack != null) {
                            callBack.onCallBack(0);
                        }
                        SNDBUtils.inserSNBeanDBAsync(mContext, new ArrayList<>(), 0);
                    }
                } else if (mDeviceListBean.getCode() != 2000) {
                    if (callBack != null) {
                        callBack.onCallBack(-1);
                    }
                }
            }

            @Override
            public void onFail(String response, String errorCode) {
                IResponseCallback.super.onFail(response, errorCode);
                try {
                    LLog.logInfo("bcf", "MainActivity--getDeviceList--errorCode=" + errorCode + "--" + response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public final void openBlueToothResult() {
        // Uses the static onBlueOpenResult, so the launcher's callback holds no reference to this
        // instance.
        openBlueLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), MainActivity::onBlueOpenResult);
    }

    public static void onBlueOpenResult(ActivityResult result) {
        com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "MainActivity--openBlueResult----" + result);
        int resultCode = result.getResultCode();
        // Only an accepted enable request starts the upgrade; a refusal does nothing.
        if (resultCode == RESULT_OK) {
            UpgradeManager.INSTANCE.launchFirmwareUpgrade(DBUtils.getDbFileName());
        }
    }

    public final void openBluePermission() {
        // With Bluetooth off, the system enable prompt runs first and the upgrade starts from its
        // result. With Bluetooth on, it starts at once.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            LLog.logInfo("bcf", "MainActivity---openBluePermission--\u8bf7\u6c42ble\u6743\u9650--1");
            openBlueLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            return;
        }
        LLog.logInfo("bcf", "MainActivity---openBluePermission--\u8bf7\u6c42ble\u6743\u9650--2");
        UpgradeManager.INSTANCE.launchFirmwareUpgrade(DBUtils.getDbFileName());
    }

    public final void refreshDotVisibility() {
        // The firmware flag, the transfer flag or ConstantUtil.debugFlag keeps the dot on. Unread
        // counts are not checked here; getUnRead turns the dot on itself when they exist.
        if (ConstantUtil.debugFlag || hasFirmwareVersion || hasTransferDevices) {
            view_dot.setVisibility(View.VISIBLE);
        } else {
            view_dot.setVisibility(View.GONE);
        }
    }

    public final void dealBlueStateOff(VciStateBean vciStateBean) {
        // Only runs while a diagnosis activity is running and no diagnosis-process, upgrade or
        // exit dialog is active. A disconnected VCI resets the low-voltage timer.
        if (Utils.isDiagnoseActivityRunning(1) && !DialogConstans.isDiagnoseProcess && !DialogConstans.isUpgradeRunning && !DialogConstans.isExitDialog) {
            if (Constants.isVCIConnectDevice) {
                PreUtil.getInstance(mContext).getBoolean("open_low_vci_vol", false);
                // The dialog check runs before the timer update, so the first low reading only
                // starts the timer. With readings of 8.5 V at 0 s, 8.4 V at 2 s and 8.3 V at 3.5
                // s, only the third queues the prompt. Exactly 9.0 V keeps the timer running but
                // never queues it.
                if (DialogConstans.blueOffStartTime != 0L && System.currentTimeMillis() - DialogConstans.blueOffStartTime > 3000L
                        && vciStateBean.getVol() < 9.0F && dialogManager.getListDiagProcess().size() == 0
                        && dialogManager.getListBlueProcess().size() == 0 && dialogManager.getListVciVol().size() == 0) {
                    dialogManager.getListVciVol().add(1);
                    dialogManager.showProcessDialogs();
                    if (blueOffDialog != null) {
                        blueOffDialog.dismiss();
                        blueOffDialog = null;
                    }
                }
                if (vciStateBean.getVol() > 9.0F) {
                    DialogConstans.blueOffStartTime = 0L;
                } else {
                    if (DialogConstans.blueOffStartTime == 0L) {
                        DialogConstans.blueOffStartTime = System.currentTimeMillis();
                    }
                }
            } else {
                DialogConstans.blueOffStartTime = 0L;
            }
        }
    }

    public final void dealBlueStateOffDialog() {
        LLog.logInfo("bcf", "MainActivity--dealBlueStateOffDialog--\u5f53\u524d\u84dd\u7259\u5df2\u65ad\u5f00--\u84dd\u7259\u65ad\u5f00\u5f39\u68462--isBlueOff=" + DialogConstans.isBlueOff + "--ThreadName=" + Thread.currentThread().getName());
        // These two resets always happen, even when no dialog follows.
        DialogConstans.blueOffStartTime = 0L;
        Constants.isVCIConnectDevice = false;
        if (!Utils.isDiagnoseActivityRunning(0)) {
            LLog.logInfo("bcf", "MainActivity--dealBlueStateOffDialog--\u5f53\u524d\u84dd\u7259\u5df2\u65ad\u5f00--\u4e0d\u5728\u5f39\u6846\u7684\u7c7b\u4e2d");
            return;
        }
        LLog.logInfo("bcf", "MainActivity--dealBlueStateOffDialog--\u5f53\u524d\u84dd\u7259\u5df2\u65ad\u5f00--\u84dd\u7259\u65ad\u5f00\u5f39\u68464--isExitDialog=" + DialogConstans.isExitDialog);
        // No dialog while an exit dialog, a previous Bluetooth-off dialog or a process dialog is
        // up. AUTOVIN diagnosis and the firmware upgrade page also stay silent.
        if (DialogConstans.isExitDialog || DialogConstans.isBlueOff || dialogManager.getListDiagProcess().size() > 0 || dialogManager.getListBlueProcess().size() > 0) {
            LLog.logInfo("bcf", "MainActivity--dealBlueStateOffDialog--\u5f53\u524d\u4e0d\u53ef\u5f39\u6846--");
            return;
        }
        if (ActivityUtils.isActivityExistsInStack(DiagnoseFragmentActivity.class) || ActivityUtils.isActivityExistsInStack(CarPalDiagnoseFragmentActivity.class)) {
            VehicleInfoBean vehicleInfo = DiagnoseUtil.vehicleInfo;
            String name;
            if (vehicleInfo != null) {
                name = vehicleInfo.getName();
                LLog.logInfo("bcf", "MainActivity--dealBlueStateOffDialog--name=" + name);
            } else {
                name = "";
            }
            if ("AUTOVIN".equalsIgnoreCase(name)) {
                LLog.logInfo("bcf", "MainActivity--dealBlueStateOffDialog--AUTOVIN\u4e0d\u5f39\u6846");
                return;
            }
        }
        if (ActivityUtil.getInstance().getActivity(FirmwareUpgradeActivity.class) != null) {
            LLog.logInfo("bcf", "MainActivity--dealBlueStateOffDialog--\u56fa\u4ef6\u5347\u7ea7\u9875\u9762\u4e0d\u63d0\u793a--\u5f53\u524d\u4e0d\u53ef\u5f39\u6846--");
            return;
        }
        LLog.logInfo("bcf", "MainActivity--dealBlueStateOffDialog--\u5f53\u524d\u84dd\u7259\u5df2\u65ad\u5f00--\u84dd\u7259\u65ad\u5f00\u5f39\u68465--");
        // Setting isBlueOff is what blocks a second dialog from later disconnect events.
        DialogConstans.isBlueOff = true;
        if (dialogManager != null) {
            dialogManager.resetDiagDialogs();
        }
        blueOffDialog = new CommonDialog(ActivityUtils.getTopActivity(), null, getString(com.dorritro.ble.R.string.dialog_prompt),
                getString(com.dorritro.ble.R.string.dialog_blue_content), "",
                getString(com.dorritro.ble.R.string.app_confirm));
        XPopup.Builder builder = new XPopup.Builder(ActivityUtils.getTopActivity())
                .navigationBarColor(ContextCompat.getColor(mContext, com.dorritro.ble.R.color.black));
        float screenSize;
        float ratio;
        // Width is 35 percent of the long side in landscape and 80 percent of the short side in
        // portrait. A 1080 by 2340 screen gives 864 px portrait or 819 px landscape. Neither back
        // nor an outside touch closes the dialog.
        if (isLandscape()) {
            screenSize = ScreenUtil.getScreenLongerSide(mContext);
            ratio = 0.35F;
        } else {
            screenSize = ScreenUtil.getScreenShorterSide(mContext);
            ratio = 0.8F;
        }
        Boolean dismissable = Boolean.FALSE;
        builder.popupWidth((int) (screenSize * ratio)).dismissOnBackPressed(dismissable).dismissOnTouchOutside(dismissable).setPopupCallback(new SimpleCallback() {
            @Override
            public void onDismiss(BasePopupView view) {
                super.onDismiss(view);
                LLog.logInfo("bcf", "MainActivity--dealBlueStateOffDialog--\u5f53\u524d\u84dd\u7259\u5df2\u65ad\u5f00dialog\u9500\u6bc1");
            }
        }).asCustom(blueOffDialog).show();
    }


    public final void showGuideDialog() {
        sn = DBUtils.getDbFileName();
        boolean isLogin = LMS.getInstance().isLogin();
        LLog.logInfo("bcf", "MainActivity--guideDialog--fbPDataBean=" + GsonUtils.toJson(feedbackData) + "--sn=" + sn + "--islogin=" + isLogin);
        // Needs feedback data, login and an SN.
        if (feedbackData == null || !LMS.getInstance().isLogin()) return;
        if (TextUtils.isEmpty(sn)) return;
        // The flag is stored per SN after any answer to the guide, so each device shows it once.
        // Only code 0 opens the activity page; a flagged SN dismisses any guide left showing.
        boolean isGuideDialog = PreUtil.getInstance(mContext).getBoolean("testlight_show_dialog_sn_" + sn, false);
        LLog.logInfo("bcf", "MainActivity--guideDialog--isGuideDialog=" + isGuideDialog);
        if (!isGuideDialog) {
            if (guideDialog != null && guideDialog.isShowing()) {
                LLog.logInfo("bcf", "MainActivity--guideDialog--dialog is show---\u8fd4\u56de");
                return;
            }
            guideDialog = new GuideDialog(mContext, feedbackData.getTitle(), feedbackData.getContent(), code -> {
                if (code == 0) {
                    Utils.openWebViewJs(mContext, feedbackData.getActivityH5Url(), feedbackData.getActivityIntroUrl());
                }
                PreUtil.getInstance(mContext).put("testlight_show_dialog_sn_" + sn, Boolean.TRUE);
            });
            guideDialog.show();
        } else {
            if (guideDialog != null) {
                LLog.logInfo("bcf", "MainActivity--\u5f39\u6846\u6d88\u5931--2222");
                guideDialog.dismiss();
            }
        }
    }

    @Override
    public void onNetConnected(boolean connected) {
        LLog.logInfo("bcf", "MainActivity--NetworkChangeReceiver--onNetConnected--isNet=" + connected);
        // Regaining network posts 1061. A logged-in user with no SN refetches the device list. The
        // sn checked below was read before that asynchronous fetch, so old logs upload only when
        // an SN was already known and no diagnosis activity is in the stack.
        if (connected) {
            EventBus.getDefault().post(new EBConstants(1061));
            if (LMS.getInstance().isLogin()) {
                sn = DBUtils.getDbFileName();
                if (TextUtils.isEmpty(sn)) {
                    LLog.logInfo("bcf", "MainActivity--onNetConnected--\u65e0\u7f51\u53d8\u6709\u7f51 \u5e76\u4e14sn\u4e3a\u7a7a\u91cd\u65b0\u83b7\u53d6VCI\u5217\u8868");
                    refreshVciList();
                }
                if (!TextUtils.isEmpty(sn)) {
                    boolean isDiagnose = false;
                    if (ActivityUtils.isActivityExistsInStack(CarPalDiagnoseFragmentActivity.class) || ActivityUtils.isActivityExistsInStack(DiagnoseFragmentActivity.class)) {
                        isDiagnose = true;
                    }
                    LLog.logInfo("bcf", "MainActivity--onNetConnected--isDiag=" + isDiagnose);
                    if (!isDiagnose) {
                        startScanVehicleService("UploadOldLog");
                        LogUploadManager.uploadDiagnosisLog(0);
                    }
                }
                CommonHttpUtils.checkCommonConfig();
            }
        }
    }

}
