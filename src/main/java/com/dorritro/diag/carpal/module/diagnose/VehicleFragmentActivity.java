/*
 * Hosts the vehicle-software list screen in diagnosis or immobiliser mode, chosen from the
 * launching intent. It shows a tabbed pager of list fragments and a search box whose text is
 * broadcast on the event bus. The software list comes from a network request and its filtered
 * records are kept in softRecords, while a local vehicle map is loaded on a pool thread; fragments
 * and helpers read both through the public getters. An AutoVIN bundle event matches the returned
 * soft codes against softRecords. Depending on the match it starts diagnosis with an installed
 * local vehicle, offers a download, sends the user to manual VIN entry, or uploads the unmatched
 * VIN. A camera permission flow leads to an OCR VIN scan whose cleaned result goes to VIN entry,
 * and a traffic monitor publishes the download speed for the download service.
 */
package com.dorritro.diag.carpal.module.diagnose;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.geek.thread.GeekThreadPools;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.helper.PermissionsRequester;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.SoftCodeUtils;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.bean.TrafficBean;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity;
import com.dorritro.diag.carpal.module.diagnose.vehicle.SoftListFragment;
import com.dorritro.diag.carpal.module.diagnose.vehicle.SoftPagerAdapter;
import com.dorritro.diag.carpal.module.diagnose.vin.VinActivity;
import com.dorritro.diag.carpal.service.ScanVehicleService;
import com.dorritro.diag.carpal.service.SoftDownloadService;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.utils.PermissionTipUtils;
import com.dorritro.diag.carpal.utils.StartDiagnosePrepareUtil;
import com.dorritro.diag.carpal.utils.TabLayoutUtil;
import com.dorritro.diag.carpal.utils.UMConstants;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.widget.AutoVinSelectDialog;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.diagnose.core.utils.NetSoftUtils;
import com.dorritro.diagnose.core.utils.RecentlyUtils;
import com.dorritro.diagnose.core.utils.VehicleUtils;
import com.dorritro.diagnose.module.bean.VciStateBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.VinBean;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.ocr.OCRApp;
import com.dorritro.ocr.OCRVinActivity;
import com.dorritro.ocr.bean.OCRConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleFragmentActivity extends BaseActivity {

    @BindView(R.id.view_bg)
    View view_bg;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.iv_vci_state)
    ImageView iv_vci_state;
    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Holds the most recent confirmation dialog; each flow that shows one overwrites this
     * reference.
     */
    public CommonDialog commonDialog;
    /**
     * Chooser for several AutoVIN matches; any earlier one is dismissed and dropped before a new
     * one is shown.
     */
    public AutoVinSelectDialog autoVinDialog;
    public SoundPool soundPool;
    public int soundId;
    public ViewPager viewPager;
    public String[] tabTitles;
    public String maintainCode = "";
    /**
     * 0 -- 诊断
     * 1 -- 防盗
     * 2 -- T-Darts
     */
    public int downType = 0;
    /**
     * Read from the "back_door" extra, defaulting to 0; when it is 1, requestSoftList skips the
     * network and only posts event 1044.
     */
    public int backDoor = 0;
    /**
     * Index of the selected pager page, kept by the page-change listener; it picks the fragment in
     * downloadRecord and the title in getCurrentTabTitle.
     */
    public int currentPage = 0;
    /**
     * Set only from VciStateBean events whose Bluetooth flag is 1; other events leave it
     * unchanged.
     */
    public boolean vciConnected = false;

    public String userId;
    public SoftPagerAdapter pagerAdapter;
    public VehicleInfoBean vehicleInfo;
    /**
     * Set when an AutoVIN bundle arrives and cleared again in onResume.
     */
    public boolean autoVinReceived = false;
    public boolean fromNetwork = false;
    /**
     * Replaced wholesale by setSoftRecords and by fillSoftRecords, which fills a new list off the
     * main thread, so a list being read is never changed by the next network fill.
     */
    public List softRecords = new ArrayList<>();//软件列表集合
    /**
     * Looked up by upper-cased soft code in selectSoftByCode; replaced as a whole by each
     * background load, so a reader keeps the old map until a load finishes.
     */
    public HashMap vehicleMap = new HashMap<>();//本地车型列表集合
    /**
     * Elapsed-realtime mark taken in initView; reportListEntry measures the time to the first
     * non-empty list from here.
     */
    public long startTime;
    /**
     * Makes reportListEntry send its event at most once per activity instance.
     */
    public boolean reported;
    /**
     * Static, so both caches are shared by every instance; onDestroy clears them.
     */
    public static List vehicleCache = new ArrayList<>();
    public static List softCache = new ArrayList<>();

    //诊断和防盗自动识别VIN后，需要进入VIN输入界面时，标识
    public boolean isGoVinActivity = false;
    public TrafficBean trafficBean;
    /**
     * Stops requestSoftList from starting a second request while one is pending; it is cleared in
     * onFail(Exception) and onResponse.
     */
    public boolean requesting = false;
    public PermissionsRequester permissionsRequester;

    /**
     * Opens the app's system settings page; its result goes to onSettingsReturn, which may recheck
     * camera permission.
     */
    public ActivityResultLauncher settingsLauncher;


    @Override
    public void init() {
        setContentView(R.layout.activity_vehicle_fragment);
        // Results from the settings screen are routed to onSettingsReturn.
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSettingsReturn);
        Utils.checkDownloadServices(mContext);
    }

    @Override
    public void initData() {
        super.initData();
        // getCurrentTabTitle indexes these titles by page position, so the array needs at least as
        // many entries as the pager has pages.
        tabTitles = mContext.getResources().getStringArray(R.array.vehicle_tab_arr);
        // The database file name is the user key for the local vehicle map, the soft-list request
        // and the recent and database sync calls.
        userId = DBUtils.getDbFileName();
        // Runs on a pool thread; vehicleMap stays as it was (empty at first) until the load
        // completes.
        loadLocalVehicleAsync();
        initSoundPool();
        // The monitor must be created before it is started, because startTrafficMonitor does
        // nothing while trafficBean is null.
        initTrafficMonitor();
        startTrafficMonitor();
    }

    private void initListener() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while there is text to clear.
                iv_close.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                // Every edit, including the clear done by iv_close, posts event 1007 with the full
                // current text, so listeners get the search text on each keystroke.
                EventBus.getDefault().post(new EBConstants(1007, et_search.getText().toString()));
            }
        });

        et_search.setOnEditorActionListener((v, actionId, event) -> {
            LLog.logInfo("bcf", "actionId=" + actionId);
            // Only the Done action is consumed, hiding the keyboard; other actions return false
            // and keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideSoftInput(v);
                return true;
            }
            return false;
        });
    }


    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.view_bg));
    }

    @Override
    public void initView() {
        // Start of the list-entry timing that reportListEntry reports.
        startTime = SystemClock.elapsedRealtime();
        initListener();
        viewPager = findViewById(R.id.viewPager);
        // A missing or unknown "diag_type" keeps downType 0 and leaves the title as laid out; only
        // DIAG reads the maintenance code.
        String type = getIntent().getStringExtra("diag_type");
        if (type != null) {
            switch (type) {
                case "DIAG":
                    downType = 0;
                    if (getIntent().hasExtra("main_tain")) {
                        maintainCode = getIntent().getStringExtra("main_tain");
                    }
                    tv_title.setText(R.string.app_name);
                    break;
                case "IMMO":
                    downType = 1;
                    tv_title.setText(R.string.index_home_title2);
                    break;
            }
        }
        LLog.logInfo("bcf", "downType=" + downType + "---maintain=" + maintainCode);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            backDoor = bundle.getInt("back_door", 0);
        } else {
            LLog.logInfo("bcf", TAG + " extras == null");
        }
        // The adapter receives the current values of downType and maintainCode here, so both must
        // be settled before this line.
        pagerAdapter = new SoftPagerAdapter(mContext, getSupportFragmentManager(), downType, maintainCode);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so tab switches don't
        // rebuild those list fragments.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LLog.logInfo("bcf", "切换数据--" + position);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Tab count and labels come from the adapter once the pager is linked.
        tabLayout.setupWithViewPager(viewPager);

        TabLayoutUtil tabLayoutUtil = TabLayoutUtil.Companion.create(tabLayout);
        tabLayoutUtil.setTextSizes(16, 14);
        tabLayoutUtil.apply();

        // The text sizes are reapplied on every tab selection change.
        tabLayoutUtil.setOnSelectedListener((tabStr) -> {
            LLogNoWrite.logI("bcf", "tabStr=" + tabStr);
            tabLayoutUtil.apply();
        });
    }

    //VCI连接状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVciState(VciStateBean state) {
        // Events whose Bluetooth flag is not 1 are ignored, leaving the icon and vciConnected as
        // they were.
        if (state.getBluetooth() == 1) {
            if (state.isConnect()) {
                iv_vci_state.setContentDescription(mContext.getString(R.string.mine_device_connect_status));
                // Connect type 1 has its own icon; any other connected type shares the second
                // icon.
                if (state.getConnectType() == 1) {
                    iv_vci_state.setImageResource(R.mipmap.ic_vci_1);
                } else {
                    iv_vci_state.setImageResource(R.mipmap.ic_vci_2);
                }
                vciConnected = true;
            } else {
                vciConnected = false;
                iv_vci_state.setImageResource(R.mipmap.ic_vci_0);
                iv_vci_state.setContentDescription(mContext.getString(R.string.bluetooth_disconnect_tips));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes dismissTask if it is still queued on mHandler.
        if (mHandler != null) {
            mHandler.removeCallbacks(dismissTask);
        }
        stopTrafficMonitor();
        releaseSoundPool();
        // The caches are static, so clearing them here also empties them for any other instance.
        vehicleCache.clear();
        softCache.clear();
    }

    public final void initSoundPool() {
        SoundPool.Builder builder = new SoundPool.Builder();
        // One stream is enough for the single sound loaded below; soundId is kept so
        // releaseSoundPool can unload it.
        builder.setMaxStreams(1);
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        builder.setAudioAttributes(attrBuilder.build());
        soundPool = builder.build();
        soundId = soundPool.load(mContext, R.raw.logout, 1);
    }

    public boolean isFromNetwork() {
        return fromNetwork;
    }

    public final void fillSoftRecords(VehicleSoftBean softBean) {
        // A new list, put in place once filled, so a repeated response replaces the list instead of
        // appending to it and readers never see it half filled.
        List filled = new ArrayList<>();
        // Diagnosis mode drops records without a positive maxUpdateVersionSoftId, any code
        // containing publicsw in any case, and three exact codes, then tags each kept record with
        // the mode and maintenance code. For example, a record with id 12 and code X_PublicSW is
        // dropped here but kept in the other branch.
        if (downType == 0) {
            List<VehicleSoftBean.Records> recordsList = softBean.getData().getRecords();
            for (VehicleSoftBean.Records records : recordsList) {
                LLog.logInfo("bcf", "softname=" + records.getSoftName() + "---maxUpdateVersionSoftId=" + records.getMaxUpdateVersionSoftId() + "--softCodeSmallSeriesId=" + records.getSoftCodeSmallSeriesId());
                if (records.getMaxUpdateVersionSoftId() > 0
                        && !records.getSoftCode().toLowerCase(Locale.ENGLISH).contains("publicsw")
                        && !records.getSoftCode().equalsIgnoreCase("AD900_CarSW_AUTOVIN")
                        && !records.getSoftCode().equalsIgnoreCase("AD200_CarSW_ACCSPEED")
                        && !records.getSoftCode().equalsIgnoreCase("TopScan_CarSW_IM_PRECHECK_Adr")) {
                    records.setDownType(downType);
                    records.setMaintain(maintainCode);
                    filled.add(records);
                }
            }
        } else {
            List<VehicleSoftBean.Records> recordsList = softBean.getData().getRecords();
            for (VehicleSoftBean.Records records : recordsList) {
                LLog.logInfo("bcf", "softname=" + records.getSoftName() + "---maxUpdateVersionSoftId=" + records.getMaxUpdateVersionSoftId() + "--softCodeSmallSeriesId=" + records.getSoftCodeSmallSeriesId());
                // Other modes tag every record with the mode, including records that are then
                // dropped, and keep only those with a positive id; the maintenance code is not
                // set.
                records.setDownType(downType);
                if (records.getMaxUpdateVersionSoftId() > 0) {
                    filled.add(records);
                }
            }
        }
        softRecords = filled;
        LLog.logInfo("bcf", "网络请求返回数据---网络数据数量=" + softRecords.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(EBConstants eb) {
        // Event 1028 starts a fresh background load of the local vehicle map; other event types
        // are ignored here.
        if (eb.getEventType() == 1028) {
            LLog.logInfo("bcf", "VehicleFragmentActivity---loadLocalVehicle");
            loadLocalVehicleAsync();
        }
    }

    public final void loadLocalVehicleAsync() {
        // Returns at once; loadLocalVehicles fills vehicleMap later on the pool thread.
        GeekThreadPools.executeWithGeekThreadPool(this::loadLocalVehicles);
    }

    /**
     * 预加载本地车型
     */
    private void loadLocalVehicles() {
        // Reads userId and downType at the moment it runs and replaces the whole map with the
        // result for the "All" argument.
        vehicleMap = LocalVehicleInfoUtils.getVehicleInfoBeanHashMap(userId, downType, "All");
    }

    private List getNeedPermissions() {
        // Camera is the only permission requested; checkCameraPermission reads entry 0 of this
        // list.
        List permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        return permissions;
    }

    private void initPermission() {
        // Creates a new requester on each call, so the callback belongs to the latest attempt;
        // onRequestPermissionsResult forwards system results to it.
        permissionsRequester = new PermissionsRequester(this);
        permissionsRequester.setCallback(this::onPermissionsResult);
        permissionsRequester.checkAndRequest(getNeedPermissions());
    }

    private void onPermissionsResult(List<String> refusedPermissions) {
        LLog.logInfo("bcf--", "refusedPermissions--" + GsonUtils.toJson(refusedPermissions));
        // An empty refused list means camera access was granted and the scan starts. Otherwise a
        // dialog offers the app settings and cannot be dismissed by a touch outside or by back.
        if (refusedPermissions.size() == 0) {//权限通过
            startOcrVinScan(vehicleInfo);
        } else {//缺一授权
            commonDialog = new CommonDialog(mContext, this::openAppSettings, getString(R.string.msg_photo_permission), getString(R.string.app_name), "", getString(R.string.to_turn_on));
            new XPopup.Builder(mContext).navigationBarColor(ContextCompat.getColor(this, R.color.black))
                    .dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(commonDialog).show();
        }
    }

    public final void startOcrVinScan(VehicleInfoBean vehicleInfo) {
        LLog.logInfo("bcf", "error=cameraScan=");
        LLog.logInfo("bcf", "error=cameraScan=2");
        //打开相机扫描
        OCRConfigBean configBean = new OCRConfigBean();
        configBean.setThemeColorRes(R.color.lms_color_0F85FF);
        configBean.setLightCloseTip(mContext.getString(R.string.torch_close));
        configBean.setLightOpenTip(mContext.getString(R.string.torch_open));
        configBean.setAnalysisStr(mContext.getString(R.string.analyzing));
        configBean.setSecondThemeColorRes(R.color.lms_color_00F4E6);
        configBean.setThemeColorRes(R.color.lms_color_1093FF);
        // The config is handed to OCRApp before the scan screen is launched; the scan result
        // arrives in onVinScanResult.
        OCRApp.setConfig(configBean);
        Intent intent = new Intent(VehicleFragmentActivity.this, OCRVinActivity.class);
        ocrLauncher.launch(intent);
    }

    private void checkCameraPermission() {
        List<String> needPermissions = getNeedPermissions();
        // Without the camera grant, a tip dialog comes first and its confirm calls
        // requestPermissionAgain; with the grant, the requester runs directly and reports through
        // onPermissionsResult.
        if (!PermissionUtils.isGranted(needPermissions.get(0))) {
            PermissionTipUtils.INSTANCE.showTipDialog(mContext, getString(R.string.app_name), this::requestPermissionAgain);
        } else {
            initPermission();
        }
    }

    /**
     * Declared with a Kotlin Unit return type to fit the tip dialog's callback.
     */
    private Unit requestPermissionAgain() {
        initPermission();
        return null;
    }

    public List getSoftRecords() {
        return softRecords;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // System permission results reach the requester only after initPermission has created it.
        if (permissionsRequester != null) {
            permissionsRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void openAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Targets the settings app's details screen explicitly. If that component is absent,
            // the launch throws, the exception is only printed, and nothing opens.
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
            intent.setData(Uri.parse("package:" + getPackageName()));
            settingsLauncher.launch(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSettingsReturn(ActivityResult result) {
        LLog.logInfo("bcf", "权限返回" + result.getResultCode());
        // Camera permission is rechecked only when vehicleInfo is set; otherwise returning from
        // settings only logs.
        if (vehicleInfo != null) {
            LLog.logInfo("bcf", "权限返回");
            checkCameraPermission();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are reset whenever the screen comes back, so an AutoVIN result arriving after
        // VIN entry closes is handled again.
        isGoVinActivity = false;
        autoVinReceived = false;
        LLog.logInfo("bcf", "onResume isGoVinActivity---");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAutoVinListAndCopy(Bundle bundle) {
        // Only bundles with TYPE 15 carry AutoVIN results; other bundles are ignored.
        if (bundle.getInt("TYPE") == 15) {
            autoVinReceived = true;
            // isGoVinActivity is set when VIN entry is launched, so repeated results are dropped
            // until onResume clears it.
            if (isGoVinActivity) {//防止接收重复AutoVin返回
                return;
            }
            //AutoVIN返回的软件列表
            ArrayList<String> autoVinList = bundle.getStringArrayList("AUTOVIN_LIST");

            // A non-empty list is reported as a successful VIN read, and a null or empty one as a
            // failure.
            if (autoVinList != null && autoVinList.size() > 0) {
                DCApp.reportEventWithKey(VehicleFragmentActivity.this, "Event_Vinreadsucc", "VIN", Constants.mVin);
            } else {
                DCApp.reportEvent(VehicleFragmentActivity.this, "Event_Vinreadfail");
            }

            // An empty soft list shows a prompt whose confirm opens the feedback path through
            // showDefaultVehicleSelector. Processing continues below without waiting for the
            // prompt.
            if (softRecords == null || softRecords.size() == 0) {
                LLog.logInfo("bcf", "车型列表为空");
                commonDialog = new CommonDialog(mContext, () -> showDefaultVehicleSelector(1), mContext.getString(R.string.app_name), mContext.getString(R.string.app_no), mContext.getString(R.string.app_yes));
                new XPopup.Builder(mContext).navigationBarColor(ContextCompat.getColor(this, R.color.black)).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(commonDialog).show();
            }
            String vin = Constants.mVin;
            // Only codes also present in softRecords survive, so with an empty softRecords this
            // list is empty.
            ArrayList<String> filterAutoVinList = filterAutoVins(autoVinList);
            // With no VIN, the user goes to manual entry with the public AUTOVIN vehicle if one
            // exists; otherwise the loading dialog is just closed.
            if (TextUtils.isEmpty(vin)) { // 无vin且无车
                LLog.logInfo("bcf", "autovin自动识别无VIN无车");
                VehicleInfoBean bean = LocalVehicleInfoUtils.getPublicVehicle(-1, "AUTOVIN");
                if (bean == null) {
                    dialogDismiss();
                } else {
                    isGoVinActivity = true;
                    Intent vinIntent = new Intent(mContext, VinActivity.class);
                    vinIntent.putExtra("main_tain", maintainCode);
                    vinIntent.putExtra("TYPE", "Input");
                    vinIntent.putExtra("VEHICLES", bean);
                    vinIntent.putExtra("down_type", downType);
                    startActivity(vinIntent);
                }

            } else if (filterAutoVinList.size() > 0) {// 有vin有车
                LLog.logInfo("bcf", "autovin自动识别有VIN有车");
                // A single match is used directly; several matches open a chooser, and the chosen
                // code goes through the same selectSoftByCode path.
                if (filterAutoVinList.size() == 1) {
                    selectSoftByCode(filterAutoVinList.get(0));
                } else {
                    if (autoVinDialog != null) {
                        autoVinDialog.dismiss();
                        autoVinDialog = null;
                    }
                    autoVinDialog = new AutoVinSelectDialog(mContext, filterAutoVinList);
                    autoVinDialog.show();
                    autoVinDialog.setButtonClickListener(new AutoVinSelectDialog.OnButtonClickListener() {
                        @Override
                        public void onCarTypeSelected(String carType) {
                            selectSoftByCode(carType);
                            autoVinDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            } else { // 有vin无车
                LLog.logInfo("bcf", "autovin自动识别有VIN无车---" + Thread.currentThread().getName());
                // With a VIN but no match, the fail tip is posted 200 ms later while the VIN
                // upload starts at once.
                mHandler.postDelayed(this::showAutoVinFailTip, 200);
                startAutoVinUpload();
            }
        }
    }

    public final void selectSoftByCode(String softCode) {
        VehicleSoftBean.Records targetRecords = null;
        // A locally installed vehicle wins when its language list holds the current language code
        // in upper case or EN. A path with a slash is checked on the entry itself. Otherwise the
        // path names another entry in vehicleMap whose languages are checked, and the original
        // entry is started.
        if (vehicleMap != null && vehicleMap.containsKey(softCode.toUpperCase(Locale.ENGLISH))) {
            VehicleInfoBean vehicleInfoBean = (VehicleInfoBean) vehicleMap.get(softCode.toUpperCase(Locale.ENGLISH));
            if (vehicleInfoBean != null) {
                String path = vehicleInfoBean.getPath();
                boolean startCase = false;
                if (path.contains("/")) {
                    if (vehicleInfoBean.getListLanguage().contains(LanguageUtil.getLanguageCode().toUpperCase(Locale.ENGLISH)) || vehicleInfoBean.getListLanguage().contains("EN")) {
                        startCase = true;
                    }
                } else {
                    VehicleInfoBean finalRecords = VehicleUtils.getVehicleFromMap(vehicleInfoBean.getPath(), vehicleMap);
                    if (finalRecords != null && (finalRecords.getListLanguage().contains(LanguageUtil.getLanguageCode().toUpperCase(Locale.ENGLISH)) || finalRecords.getListLanguage().contains("EN"))) {
                        startCase = true;
                    }
                }
                if (startCase) {
                    startWithVehicle(vehicleInfoBean);
                    return;
                }
            }
        }

        // Falls back to the network list. The codes are compared without case, and the loop does
        // not stop at the first match, so the last record with that normalised code is chosen.
        for (VehicleSoftBean.Records items : (List<VehicleSoftBean.Records>) softRecords) {
            String currentSoft = SoftCodeUtils.normalizeSoftCode(items.getSoftCode());
            if (currentSoft.equalsIgnoreCase(softCode)) {
                targetRecords = items;
            }
        }
        if (targetRecords != null) {
            VehicleSoftBean.Records finalRecords = targetRecords;
            // The download starts only after the user confirms.
            commonDialog = new CommonDialog(mContext, () -> downloadRecord(finalRecords), mContext.getString(R.string.app_name), mContext.getString(R.string.app_no), mContext.getString(R.string.app_yes));
            new XPopup.Builder(mContext).navigationBarColor(ContextCompat.getColor(this, R.color.black)).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(commonDialog).show();
        } else {
            // With neither a usable local vehicle nor a matching record, the VIN is uploaded as
            // unmatched, which also clears Constants.mVin.
            TToast.shortToast(BaseApp.getContext(), R.string.app_name);
            startAutoVinUpload();
        }
    }

    private void startWithVehicle(VehicleInfoBean bean) {
        // With a maintenance code set, the vehicle must map that code to "1". A null or empty map,
        // a missing key or any other value stops with a toast.
        if (!TextUtils.isEmpty(maintainCode)) {
            if (bean.getMaintenance() == null || bean.getMaintenance().size() == 0 || !bean.getMaintenance().containsKey(maintainCode) || !Objects.equals(bean.getMaintenance().get(maintainCode), "1")) {
                TToast.shortToast(mContext, R.string.app_name);
                return;
            }
        }
        LLog.logDebug("bcf", "constants vin:" + Constants.mVin);
        VinBean vinBean = new VinBean();
        vinBean.setVin(Constants.mVin);
        // The VIN is posted on the event bus before diagnosis starts; trackVciLocating reports
        // only when the VIN is not empty.
        EventBus.getDefault().post(vinBean);
        trackVciLocating(true, Constants.mVin);
        showLoadingAndStart(bean);
    }

    private void downloadRecord(VehicleSoftBean.Records finalRecords) {
        LLog.logInfo("bcf--", "current----" + currentPage + "---current-finalRecords---" + GsonUtils.toJson(finalRecords));
        // The fragment is taken for the current page index, so the download runs in the tab the
        // user is on.
        SoftListFragment softListFragment = pagerAdapter.getFragment(currentPage);
        // Only records with step -1 start a download, and any other step makes the confirmation do
        // nothing; a missing network stops with a toast.
        if (finalRecords.getStep() == -1) {
            boolean networkState = NetworkUtil.isNetworkAvailable(BaseApp.getContext());
            if (!networkState) {
                TToast.shortToast(BaseApp.getContext(), R.string.lms_setting_http_error);
                return;
            }
            softListFragment.startDownloadTask(finalRecords);
        }
    }

    /**
     * 发送自动识别的vin到服务器
     */
    public final void startAutoVinUpload() {
        // 发送AutoVin无效VIN到服务
        String vin = Constants.mVin;
        // The VIN is copied into the intent before Constants.mVin is cleared at the end, so later
        // AutoVIN events see no VIN.
        String vehicleInfo = Constants.mVehInfo;
        Intent intent = new Intent(mContext, ScanVehicleService.class);
        intent.setAction("autovin_up_log");
        intent.putExtra("vin_is_auto", 0);//无效
        intent.putExtra("diag_type", downType);
        intent.putExtra("vehicle_vin", vin);
        intent.putExtra("vehicle_info", vehicleInfo);
        startService(intent);
        Constants.mVin = "";
    }

    private void showAutoVinFailTip() {
        TToast.shortToast(mContext, R.string.app_name);
    }

    public void showDefaultVehicleSelector(int type) {
        // Queries the vehicle name and version, then opens feedback with them through
        // openFeedback.
        VehicleUtils.queryVehicleNameAndVersion(mContext, null, -1, this::openFeedback);
    }

    private void openFeedback(String version, String language) {
        skipFeedbackActivity(true, null, version, language, -1);
    }

    public final void showLoadingAndStart(VehicleInfoBean finalRecords) {
        // The loading dialog stays up until StartDiagnosePrepareUtil calls back into
        // dismissLoadingDelayed.
        mLoadDialog.setMessage(R.string.tip_loading);
        mLoadDialog.show();
        startDiagnose(finalRecords, downType);
    }

    private void startDiagnose(VehicleInfoBean bean, int downType) {
        StartDiagnosePrepareUtil.startDiagnose(mContext, bean, maintainCode, downType, 0, null, this::dismissLoadingDelayed);
    }

    private void dismissLoadingDelayed(int delayTime) {
        // Posting through mHandler queues the dismissal on that handler, whichever thread the
        // callback came from.
        mHandler.post(this::dismissLoading);
    }

    private void dismissLoading() {
        dialogDismiss();
    }

    /**
     * Runnable form of dismissLoading; onDestroy removes it from mHandler.
     */
    public Runnable dismissTask = () -> dismissLoading();

    /**
     * Created as a field initializer, so registration happens when the activity is constructed,
     * ahead of any launch.
     */
    public ActivityResultLauncher ocrLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onVinScanResult);

    private void onVinScanResult(ActivityResult result) {
        // Cancelled scans and results without data are ignored.
        if (result.getResultCode() == RESULT_OK) {
            try {
                Intent data = result.getData();
                if (data != null) {
                    LLog.logInfo("bcf", "error=cameraScan=3");
                    String vin = data.getStringExtra("vin");
                    // A null or empty VIN becomes an empty string before cleaning, so replaceAll
                    // never sees null.
                    if (TextUtils.isEmpty(vin)) {
                        vin = "";
                    }
                    // Keeps letters, digits, newlines and spaces only; for example "LS-12 ab*"
                    // becomes "LS12 ab".
                    vin = vin.replaceAll("[^a-zA-Z0-9\\n ]", "");
                    // Marks VIN entry as open, so a duplicate AutoVIN event is dropped until
                    // onResume.
                    isGoVinActivity = true;
                    Intent vinIntent = new Intent(mContext, VinActivity.class);
                    vinIntent.putExtra("down_type", downType);
                    vinIntent.putExtra("main_tain", maintainCode);
                    vinIntent.putExtra("TYPE", "Input");
                    vinIntent.putExtra("VEHICLES", DiagnoseUtil.vehicleInfo);
                    vinIntent.putExtra("INPUT_CONTENT", vin);
                    startActivity(vinIntent);
                }
            } catch (Exception e) {
                LLog.logInfo("bcf", "error=" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public final ArrayList filterAutoVins(ArrayList<String> autoVinList) {
        // A null input gives an empty list rather than null, so callers can check its size
        // directly.
        if (autoVinList == null) {
            return new ArrayList();
        }
        ArrayList list = new ArrayList();
        for (String autoVin : autoVinList) {
            for (VehicleSoftBean.Records records : (List<VehicleSoftBean.Records>) softRecords) {
                // Matching against each normalised record code is exact and case-sensitive, and a
                // code is added once per matching record. For AutoVIN ["A","B"] and records
                // normalising to "A", "A", "C", the result is ["A","A"].
                if (autoVin.equals(SoftCodeUtils.normalizeSoftCode(records.getSoftCode()))) {
                    list.add(autoVin);
                }
            }

        }
        return list;
    }


    public void setSoftRecords(List softRecords, boolean is) {
        // Replaces the list reference as a whole and stores in fromNetwork whether it came from
        // the network.
        this.softRecords = softRecords;
        this.fromNetwork = is;
    }

    @OnClick(value = {R.id.iv_vci_state, R.id.iv_back, R.id.iv_close})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_vci_state:
                if (PreUtil.getInstance(mContext).getBoolean("ts_vci_dialog", false)) {
                    startActivity(new Intent(mContext, Bluetooth2Activity.class));
                } else {
                    startActivity(new Intent(mContext, Bluetooth2Activity.class));
                }
                break;
            case R.id.iv_close:
                // Clearing the text fires the watcher, which hides this icon and posts an empty
                // search.
                et_search.setText("");
                break;
        }
    }


    public String getCurrentTabTitle() {
        // currentPage must be a valid index into tabTitles; it follows the pager's selected page.
        return tabTitles[currentPage];
    }


    public int getBackDoor() {
        return backDoor;
    }

    public HashMap getVehicleMap() {
        return vehicleMap;
    }


    /**
     * 报告车型列表进入
     */
    public final void reportListEntry() {
        // Needs a non-empty list and sends once. The elapsed time runs from initView: a startTime
        // of 1000 ms and a current time of 3500 ms reports 2500 ms. A downType other than 0, 1 or
        // 2 sends nothing but still marks the entry as reported.
        if (softRecords != null && softRecords.size() > 0) {
            if (!reported) {
                reported = true;
                long endTime = SystemClock.elapsedRealtime();
                long elapsedTime = endTime - startTime;
                switch (downType) {
                    case 0:
                        UMConstants.reportEventWithTime(mContext, "Event_Enterdiagnostichome", "List Type", "Diagnostic", elapsedTime);
                        break;
                    case 1:
                        UMConstants.reportEventWithTime(mContext, "Event_Enterdiagnostichome", "List Type", "IMMO", elapsedTime);
                        break;
                    case 2:
                        UMConstants.reportEventWithTime(mContext, "Event_Enterdiagnostichome", "List Type", "T_Darts", elapsedTime);
                        break;
                }
            }
        }
    }

    public final void releaseSoundPool() {
        // Setting the pool to null makes a second call do nothing.
        if (soundPool != null) {
            soundPool.autoPause();
            soundPool.unload(soundId);
            soundPool.release();
            soundPool = null;
        }
    }

    public void setGoVinActivity(boolean isGoVinActivity) {
        this.isGoVinActivity = isGoVinActivity;
    }

    public void requestSoftList() {
        // A back-door entry posts 1044 at once instead of fetching; otherwise a pending request
        // makes this return with no event.
        if (getBackDoor() == 1) {//后门进入不需要请求网络车型
            EventBus.getDefault().post(new EBConstants(1044));
        } else {
            if (requesting) {
                return;
            }

            LLog.logInfo("bcf", "软件列表数据请求");
            requesting = true;
            List<Integer> softTypes = new ArrayList<>();
            // Mode 0 asks for soft type 0, and any other mode asks for type 13.
            if (downType == 0) {
                softTypes.add(0);
            } else {
                softTypes.add(13);
            }
            HttpUtils.queryDeviceSoftPage(0, userId, softTypes, "", new IResponseCallback() {
                @Override
                public void onFail(Exception e) {
                    requesting = false;
                    EventBus.getDefault().post(new EBConstants(1044));
                    LLog.logInfo("bcf", "软件列表数据请求失败");
                    UMConstants.reportEventWithValue(mContext, "Event_Enterdiagnosticfail", "FailureReason", "ServerError");
                }

                @Override
                public void onFail(String message, String errorCode) {
                    UMConstants.reportEventWithValue(mContext, "Event_Enterdiagnosticfail", "FailureReason", "ServerError");
                    IResponseCallback.super.onFail(message, errorCode);
                    try {
                        LLog.logInfo("bcf", message + "--errorCode=" + errorCode);
                        // An empty error code maps to -500 for the message lookup. A code that is
                        // not a number throws NumberFormatException, which is caught, so no toast
                        // shows.
                        TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelable(Callback.Cancelable cancelable) {
                    IResponseCallback.super.onCancelable(cancelable);
                    // Each pending call is added to cancelableList.
                    cancelableList.add(cancelable);
                }

                @Override
                public void onResponse(String result) {
                    LLog.logInfo("bcf", "软件列表数据请求返回");
                    requesting = false;
                    // Code 2000 takes the success path; any other code toasts the matching message
                    // and posts 1044.
                    VehicleSoftBean vehicleSoftBean = JSON.parseObject(result, VehicleSoftBean.class);
                    if (vehicleSoftBean.getCode() == 2000) {
                        // Filtering and the database syncs run on a pool thread, off the callback
                        // thread.
                        GeekThreadPools.executeWithGeekThreadPool(() -> onSoftListSuccess(vehicleSoftBean));
                    } else {
                        TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), vehicleSoftBean.getCode()));
                        EventBus.getDefault().post(new EBConstants(1044));
                    }
                }

                private void onSoftListSuccess(VehicleSoftBean vehicleSoftBean) {
                    // When data or records are missing, softRecords keeps its previous list, but
                    // the report, the syncs and event 1042 still run.
                    if (vehicleSoftBean.getData() != null && vehicleSoftBean.getData().getRecords() != null) {
                        fillSoftRecords(vehicleSoftBean);
                    }
                    // Must come after the fill, because reportListEntry reports only once
                    // softRecords is non-empty.
                    reportListEntry();
                    //软件列表网络连接完成后获取最近使用记录，看到的可用车型工具本质是将最近使用与网络连接的交集
                    RecentlyUtils.syncRecentlyData(userId, downType, softRecords);
                    //存放软件列表数据库
                    NetSoftUtils.syncVehicleSoftDBBeans(userId, softRecords, downType);
                    // Posted last, carrying downType, after the recent and database syncs have
                    // returned.
                    EventBus.getDefault().post(new EBConstants(1042, downType));
                }

            });
        }
    }

    public void startTrafficMonitor() {
        // Does nothing until initTrafficMonitor has created trafficBean.
        if (trafficBean != null) {
            trafficBean.startCalculateNetSpeed();
        }
    }

    public void stopTrafficMonitor() {
        if (trafficBean != null) {
            trafficBean.stopCalculateNetSpeed();
        }
    }

    public final void initTrafficMonitor() {
        // The handler is bound to the main looper, so speed updates are handled on the main
        // thread.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 4:
                        String speed;
                        // Message 4 carries a double treated as KB/s. Above 1000 it is divided by
                        // 1024 and shown as MB/s, so 2048 becomes 2 MB/s and 1010 shows just under
                        // 1 MB/s; 1000 or less stays in KB/s.
                        double data = (double) msg.obj;
                        if (data > 1000) {
                            speed = Utils.roundTwoDecimals((data / 1024)) + "MB/s";
                        } else {
                            speed = Utils.roundTwoDecimals((data)) + "KB/s";
                        }
                        // The formatted text is stored in a static field on SoftDownloadService.
                        SoftDownloadService.downloadSpeed = speed;
                        LLogNoWrite.logD("网速", "下载网速" + speed);
                        break;
                    default:
                        break;
                }
            }
        };
        // The monitor sends its readings to the handler above.
        trafficBean = new TrafficBean(this, handler, 12580);
    }

    public final void trackVciLocating(boolean success, String vin) {
        // An empty VIN reports nothing; success picks the succ key and failure the fail key.
        if (!TextUtils.isEmpty(vin)) {
            String key;
            if (success) {
                key = "Event_Vehiclelocatingsucc";
            } else {
                key = "Event_Vehiclelocatingfail";
            }
            DCApp.reportEventWithKey(this, key, "VIN", vin);
        }
    }
}
