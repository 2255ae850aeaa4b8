package com.dorritro.diagnose.core.module.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.geek.thread.GeekThreadPools;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.dorritro.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.IniUtil;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.VersionUtils;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.IDiagSetUI2View;
import com.dorritro.diagnose.core.base.BaseDiagnoseActivity;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.bean.AdditionalInformationBean;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.guide.GuideUtils;
import com.dorritro.diagnose.core.guide.IGuideListener;
import com.dorritro.diagnose.core.listener.IDiagnoseTranslateListener;
import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.core.module.diagnose.activetest.ActiveTestNewFragment;
import com.dorritro.diagnose.core.module.diagnose.coilreader.CoilReaderFragment;
import com.dorritro.diagnose.core.module.diagnose.ecuinfo.EcuInfoFragment;
import com.dorritro.diagnose.core.module.diagnose.fca.FcaFragment;
import com.dorritro.diagnose.core.module.diagnose.filedialog.FileDialogFragment;
import com.dorritro.diagnose.core.module.diagnose.freeze.FreezeFragment;
import com.dorritro.diagnose.core.module.diagnose.freqwave.FreqWaveFragment;
import com.dorritro.diagnose.core.module.diagnose.fuellevel.FuelLevelFragment;
import com.dorritro.diagnose.core.module.diagnose.gateway.GatewayHintShopFragment;
import com.dorritro.diagnose.core.module.diagnose.input.InputFragment;
import com.dorritro.diagnose.core.module.diagnose.list.ListFragment;
import com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataFragment;
import com.dorritro.diagnose.core.module.diagnose.menu.MenuFragment;
import com.dorritro.diagnose.core.module.diagnose.minimsgbox.MiniMsgBoxDialog;
import com.dorritro.diagnose.core.module.diagnose.msgbox.MsgBoxFragment;
import com.dorritro.diagnose.core.module.diagnose.msgbox.StdShowMsgBoxDsFragment;
import com.dorritro.diagnose.core.module.diagnose.msgbox.StdShowMsgBoxFragment;
import com.dorritro.diagnose.core.module.diagnose.msgbox.StdShowMsgBoxGroupFragment;
import com.dorritro.diagnose.core.module.diagnose.picture.ArtiPictureFragment;
import com.dorritro.diagnose.core.module.diagnose.pop.PopFragment;
import com.dorritro.diagnose.core.module.diagnose.report.ReportEditFragment;
import com.dorritro.diagnose.core.module.diagnose.report.ReportFragment;
import com.dorritro.diagnose.core.module.diagnose.system.SystemNewFragment;
import com.dorritro.diagnose.core.module.diagnose.trouble.TroubleFragment;
import com.dorritro.diagnose.core.module.diagnose.webview.WebViewsFragment;
import com.dorritro.diagnose.core.module.diagnose.wheelbrow.WheelBrowFragment;
import com.dorritro.diagnose.core.utils.CommonHttpUtils;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.diagnose.core.utils.DCAppUtils;
import com.dorritro.diagnose.core.utils.DealSPUtils;
import com.dorritro.diagnose.core.utils.DiagUtils;
import com.dorritro.diagnose.core.utils.DiagnoseExitUtils;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.utils.DialogConstans;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.core.utils.FileUtils;
import com.dorritro.diagnose.core.utils.FirebaseUtils;
import com.dorritro.diagnose.core.utils.HistoricalEnterCarConverTool;
import com.dorritro.diagnose.core.utils.HistoryRecordDiagUtils;
import com.dorritro.diagnose.core.utils.MainUtils;
import com.dorritro.diagnose.core.utils.NetSoftUtils;
import com.dorritro.diagnose.core.utils.RecentlyUtils;
import com.dorritro.diagnose.core.utils.ScreenUtil;
import com.dorritro.diagnose.core.utils.log.LogUploadManager;
import com.dorritro.diagnose.core.widget.BottomBar;
import com.dorritro.diagnose.core.widget.CommonDialog;
import com.dorritro.diagnose.core.widget.MenuPop;
import com.dorritro.diagnose.core.widget.TitleHolder;
import com.dorritro.diagnose.manager.DiagManager;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.module.bean.VciStateBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DTCInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MiniMsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.jni.BaseArti;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.AppUtil;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.db.bean.HistoryRecordDiagBean;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.FeedBackBean;
import com.dorritro.log.utils.LogFileUtils;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the diagnosis fragments and handles the events of the diagnose engine.
 */
public abstract class DiagnoseFragmentActivity extends BaseDiagnoseActivity implements View.OnClickListener, IDiagnoseTranslateListener, IGuideListener {

    public MenuFragment menuFragment;
    public InputFragment inputFragment;
    public SystemNewFragment systemFragment;
    public FreezeFragment freezeFragment;
    public ActiveTestNewFragment activeTestFragment;
    public FcaFragment fcaFragment;
    public GatewayHintShopFragment gatewayHintShopFragment;
    public MsgBoxFragment msgBoxFragment;
    public LiveDataFragment liveDataFragment;
    public TroubleFragment troubleFragment;
    public EcuInfoFragment ecuInfoFragment;
    public WebViewsFragment webViewFragment;
    public ListFragment listFragment;
    public StdShowMsgBoxFragment stdShowMsgBoxFragment;
    public StdShowMsgBoxGroupFragment stdShowMsgBoxGroupFragment;
    public FreqWaveFragment freqWaveFragment;
    public ReportEditFragment reportEditFragment;
    public ReportFragment reportFragment;
    public FileDialogFragment fileDialogFragment;
    public ArtiPictureFragment artiPictureFragment;
    public WheelBrowFragment wheelBrowFragment;
    public FuelLevelFragment fuelLevelFragment;
    public PopFragment popFragment;

    public StdShowMsgBoxDsFragment stdShowMsgBoxDsFragment;

    public CoilReaderFragment coilReaderFragment;

    /**
     * 当前页面的名称，用于搜索和横屏刷新
     */
    public String currentFragmentName = "";

    /** id sent with UI commands */
    public int currentCmdId = 0;
    /** action sent with UI commands */
    public String cmdAction = "";
    /** class name of the current diagnose screen */
    public String currentClazz = "";
    public BottomBar bottomBar;
    /** MiniMsgBox窗口 */
    public MiniMsgBoxDialog miniMsgBoxDialog;
    /** Std MsgBox 窗口 */
    public MiniMsgBoxDialog stdMsgBoxDialog;

    public boolean isExiting = false;

    public VehicleInfoBean vehicleInfo;
    public int downType = 0;
    public String lastTitle = "";
    public String lastContent = "";
    public AdditionalInformationBean additionalInfo;
    public LinkedHashMap<Long, String> logMap = new LinkedHashMap<>();

    public final String readSoftCodeFromIni() {
        String name = vehicleInfo.getName();
        HashMap mapSec = IniUtil.readIni(vehicleInfo.getPath() + "/Diag.ini", name);
        LLogNoWrite.logW("bcf", "DiagnoseFragmentActivity--getSoftCode--读取本地车型名称allsections="+ GsonUtils.toJson(mapSec));
        HashMap mapSect = IniUtil.getSoftcode(mapSec);
        LLogNoWrite.logW("bcf", "DiagnoseFragmentActivity--getSoftCode--name="+name+"--读取本地车型名称--softCodes="+ GsonUtils.toJson(mapSect));
        String softCode = IniUtil.getAdr(mapSect);
        LLog.logWarn("bcf", "DiagnoseFragmentActivity--getSoftCode--softCode="+softCode);
        return softCode;
    }
    public boolean autoVinReady = false;
    public boolean autoVinNewMethod;
    public ArrayList autoVinNames, autoVinSoftCodes, autoVinList;
    public VehicleSoftBean.Records recordsBean;

    public static boolean isPaySuccessExit;
    /** Force quit diagnosis，不需要dialogFlag */
    public static boolean isForceQuit;

    public WebViewsFragment newWebViewsFragment() {
        return new WebViewsFragment(diagnoseAidl);
    }

    public FileDialogFragment newFileDialogFragment() {
        return new FileDialogFragment(diagnoseAidl);
    }

    public TroubleFragment newTroubleFragment() {
        return new TroubleFragment(diagnoseAidl);
    }

    public MsgBoxFragment newMsgBoxFragment() {
        return new MsgBoxFragment(diagnoseAidl);
    }

    public SystemNewFragment newSystemNewFragment() {
        return new SystemNewFragment(diagnoseAidl);
    }

    public ActiveTestNewFragment newActiveTestFragment() {
        return new ActiveTestNewFragment(diagnoseAidl);
    }

    public MenuFragment newMenuFragment() {
        return new MenuFragment(diagnoseAidl);
    }

    public LiveDataFragment newLiveDataFragment() {
        return new LiveDataFragment(diagnoseAidl);
    }

    public InputFragment newInputFragment() {
        return new InputFragment(diagnoseAidl);
    }

    public FreezeFragment newFreezeFragment() {
        return new FreezeFragment(diagnoseAidl);
    }

    public CoilReaderFragment newCoilReaderFragment() {
        return new CoilReaderFragment(diagnoseAidl);
    }

    public EcuInfoFragment newEcuInfoFragment() {
        return new EcuInfoFragment(diagnoseAidl);
    }

    public StdShowMsgBoxFragment newStdShowMsgBoxFragment() {
        return new StdShowMsgBoxFragment(diagnoseAidl);
    }

    public StdShowMsgBoxGroupFragment newStdShowMsgBoxGroupFragment() {
        return new StdShowMsgBoxGroupFragment(diagnoseAidl);
    }

    public StdShowMsgBoxDsFragment newStdShowMsgBoxDsFragment() {
        return new StdShowMsgBoxDsFragment(diagnoseAidl);
    }

    public FreqWaveFragment newFreqWaveFragment() {
        return new FreqWaveFragment(diagnoseAidl);
    }

    public ArtiPictureFragment newArtiPictureFragment() {
        return new ArtiPictureFragment(diagnoseAidl);
    }

    public FcaFragment newFcaFragment() {
        return new FcaFragment(diagnoseAidl);
    }

    public GatewayHintShopFragment newGatewayHintShopFragment() {
        return new GatewayHintShopFragment(diagnoseAidl);
    }

    public ListFragment newListFragment() {
        return new ListFragment(diagnoseAidl);
    }

    public ReportEditFragment newReportEditFragment() {
        return new ReportEditFragment(diagnoseAidl);
    }

    public ReportFragment newReportFragment() {
        return new ReportFragment(diagnoseAidl);
    }

    public WheelBrowFragment newWheelBrowFragment() {
        return new WheelBrowFragment(diagnoseAidl);
    }

    public FuelLevelFragment newFuelLevelFragment() {
        return new FuelLevelFragment(diagnoseAidl);
    }

    public PopFragment newPopFragment() {
        return new PopFragment(diagnoseAidl);
    }

    public MiniMsgBoxDialog newMiniMsgBoxDialog(MiniMsgBoxBean bean, String source) {
        return new MiniMsgBoxDialog(context, bean, diagnoseAidl, source);
    }

    public boolean appForeground;

    public static IDiagnoseAidlInterface diagnoseAidl;

    public BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        public long lastStopTime = 0L;
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int appId = intent.getIntExtra("AppId", -1);

            if (!TextUtils.isEmpty(action)) {
                if (!isCarPalOrGoolooAppId(appId)) return;

                switch (action) {

                    case "STOP_DIAGNOSE_SERVICE":
                        // at most once every 2 seconds
                        if (System.currentTimeMillis() - lastStopTime > 2000L) {
                            HistoricalEnterCarConverTool.uploadHistoricalRecord();
                            lastStopTime = System.currentTimeMillis();
                        }
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }

                        LLog.logWarn("bcf", "DiagnoseFragmentActivity--STOP_DIAGNOSE_SERVICE");
                        startVinLoad();
                        break;
                    case "DIAGNOSE_LOG_UPLOAD":
                        uploadExitLogAsync();
                        break;
                }
            }
        }
    };

    private void startVinLoad() {
        try {
            VehicleInfoBean vehicleInfoBean = DiagnoseUtil.vehicleInfo;
            if (vehicleInfoBean == null) {
                clearSessionData();
                finish();
                return;
            }

            String name = vehicleInfoBean.getName();
            loadDialog.show();
            GeekThreadPools.executeWithGeekThreadPool(() -> loadVehicleVin(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadVehicleVin(String name) {
        try {
            Thread.sleep(500L);
            if (name.equalsIgnoreCase("AUTOVIN")) {
                sendAutoVinList();
            }
            else if (!name.equalsIgnoreCase("AUTOVIN") && vehicleSupport == 1) {
                sendAutoVinList();
            }
            else {
                Constants.mVin = "";
            }

            if (!name.equalsIgnoreCase("AUTOVIN") && vehicleSupport != 1) {
                EventBus.getDefault().post(new EBConstants(1030));
            }

            DiagnoseUtil.getInstance().reset();
            clearSessionData();
            handler.post(() -> dismissAndFinish());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dismissAndFinish() {
        dialogDismiss();
        finish();
    }

    public String vehicleMark;
    public String vehicleModel;
    public String vehicleYear;
    public String vehicleSys;
    public int vehicleSupport;
    public ProgressBar loadProgress;
    public LinearLayout diagnoseRootLayout;
    public RelativeLayout noSearchDataLayout;

    public ViewGroup layout_root_content;
    public TextView historyText;
    public ExpandableListView menuTree;

    public LinearLayout systemLayout;
    public TextView systemTroubleTitle;
    public TextView systemTroubleCount;
    public TextView systemProgressTitle;
    public TextView systemProgressCount;
    public EditText seacherEditext;
    public ImageView closeIcon;
    public String searchText;
    public CommonDialog exitDialog;

    public LinearLayout diagnosePathLayout;

    public HistoryRecordDiagBean historyRecord;
    public String sn;
    public String publicSwVersion;
    public List dtcReportItems = new ArrayList<>();
    public String maintainInfo = "";
    public String historyRecordStr;
    public String softCode = "";

    public boolean isNorthAmerica = false;

    public MenuPop menuPop;

    public int tdartsType = 0;

    public boolean isHistoryRecord;

    public boolean hasPendingStdMsg = false;
    public StdMsgBoxBean pendingStdMsgBox = null;
    public boolean isResumed;

    public final Object dbLock = new Object();

    public void onServiceStopped() {
    }

    public void onPrepareExtras() {
    }

    public final void onMenuPopSelected(Fragment fragment, int position) {
        switch (position) {
            case 0: //搜索
                if (fragment != null && fragment.isVisible()) {
                    if (fragment instanceof LiveDataFragment) {
                        trackEvent("Event_Cus_ClickLiveDataSerch");
                        liveDataFragment.showSearch();
                    }
                    else if (fragment instanceof MenuFragment) {
                        trackEvent("Event_Cus_ClickMenuSearch");
                        showSearchInput();
                    }
                }
                break;
            case 2:
                jumpToFeedback();
                sendFeedbackEvent();
                break;
            case 3: //翻译
                translateFragment(fragment);
                break;
        }
        menuPop.dismiss();
    }

    public void showMenuPop(View view) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        int type = getMenuPopType(fragment);
        if (type == 4) return;
        menuPop = new MenuPop(context, type, pos -> onMenuPopSelected(fragment, pos));
        new XPopup.Builder(this)
                .navigationBarColor(ContextCompat.getColor(context, R.color.black))
                .isDestroyOnDismiss(true)
                .atView(view)
                .hasStatusBarShadow(true)
                .isRequestFocus(true)
                .hasShadowBg(Boolean.FALSE)
                .asCustom(menuPop)
                .show();
    }

    /**
     * Menu type of the shown fragment: 0 search, 1 pop, 2 live data, 3 translate, 4 no menu.
     */
    public int getMenuPopType(Fragment fragment) {
        int position;
        if (fragment == null || !fragment.isVisible()) {
            position = 4;
        } else {
            if (fragment instanceof MenuFragment) {
                position = 0;
            } else if (fragment instanceof InputFragment
                    || fragment instanceof SystemNewFragment
                    || fragment instanceof EcuInfoFragment
                    || fragment instanceof TroubleFragment) {
                position = 3;
            } else if (fragment instanceof ActiveTestNewFragment) {
                position = 4;
            } else if (fragment instanceof MsgBoxFragment) {
                position = 3;
            } else if (fragment instanceof ListFragment) {
                position = 4;
            } else if (fragment instanceof StdShowMsgBoxFragment) {
                position = 3;
            } else if (fragment instanceof LiveDataFragment) {
                position = 2;
            } else if (fragment instanceof FreezeFragment) {
                position = 3;
            } else if (fragment instanceof CoilReaderFragment
                    || fragment instanceof WebViewsFragment
                    || fragment instanceof ReportFragment
                    || fragment instanceof FileDialogFragment
                    || fragment instanceof ReportEditFragment
                    || fragment instanceof FreqWaveFragment) {
                position = 4;
            } else if (fragment instanceof ArtiPictureFragment) {
                position = 3;
            } else if (fragment instanceof FcaFragment) {
                position = 4;
            } else if (fragment instanceof StdShowMsgBoxGroupFragment || fragment instanceof StdShowMsgBoxDsFragment) {
                position = 3;
            } else if (fragment instanceof PopFragment) {
                position = 1;
            } else {
                position = 4;
            }
        }
        return position;
    }

    public int getLayoutResId() {
        return R.layout.activity_diagnose;
    }

    @Override
    public void init() {
        if (Constants.isVCIConnectDevice) {
            LLog.logWarn("bcf", "DiagnoseFragmentActivity--蓝牙当前是连接的");
            DialogConstans.dialogFlagC = true;
        }
        isNorthAmerica = (LMS.getInstance().isAutoAuthNa() == 1);
        LLog.logDebug("DiagnoseFragmentActivity", "isNorthAmerica : " + LMS.getInstance().isAutoAuthNa() + "," + isNorthAmerica);

        DialogConstans.dialogTimestamp=0L;
        DialogConstans.dialogFlagA=false;
        DialogConstans.dialogFlagD=false;

        EventBus.getDefault().post(new EBConstants(1085));

        LLog.logWarn("bcf", "cmd--"+ BaseArti.cmd);

        BaseApp.isDebugBuild = false;
        BaseApp.isLogEnabled = true;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getLayoutResId());
        layout_root_content = (ViewGroup) findViewById(R.id.diag_main_content);
        registerBroadcastReceiver();

        postEventMessage(2009);
        isForceQuit = false;
        downType = getIntent().getIntExtra("down_type", 0);
        vehicleInfo = (VehicleInfoBean) getIntent().getSerializableExtra("VEHICLES");
        isHistoryRecord = getIntent().getBooleanExtra("IS_HISTORY_RECORD", false);
        maintainInfo = getIntent().getStringExtra("main_tain");
        migrateFcaPrefs();
        onPrepareExtras();

        LLog.logWarn("bcf", "DiagnoseFragmentActivity--downType=" + downType +"--maintain=" + maintainInfo + "--mIs_history_record=" + isHistoryRecord);
        getOnBackPressedDispatcher().addCallback(this,new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                LLog.logWarn("bcf--", "onBackPressed");
                if (currentClazz.equals("CArtiLiveData")) {
                    EventBus.getDefault().post("ExitLiveData");
                } else if (currentClazz.equals("CArtiList")) {
                    EventBus.getDefault().post("ExitListData");
                } else if (currentClazz.equals("CArtiActive")) {
                    EventBus.getDefault().post("ExitActiveData");
                } else if (currentClazz.equals("CArtiSystem")) {
                    EventBus.getDefault().post("ExitSystemData");
                } else if (currentClazz.equals("CArtiMsgBox")) {
                    EventBus.getDefault().post("ExitMsgBoxData");
                } else if (currentClazz.equals("CStdShowMsgBox")) {
                    EventBus.getDefault().post("ExitStdMsgBoxData");
                } else if (currentClazz.equals("CArtiMenu")) {
                    EventBus.getDefault().post("ExitMenuData");
                }
                else {
                    sendCommand(Constant.getMaskAllBits());
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        clearFaultCodeFiles();

        LLog.logWarn("bcf", "DiagnoseFragmentActivity--诊断车型VIN置为空");

        sn = DBUtils.getVciSn();

        publicSwVersion = IniUtil.getLibValue(context, "PublicSW", "Version").replace("V", "");

        if (vehicleInfo != null) {
            PreUtil.getInstance(context).put("last_diagcarbrandname", vehicleInfo.getName());
            if (!"AUTOVIN".equalsIgnoreCase(vehicleInfo.getName())) titleHolder.ivMore.setVisibility(View.VISIBLE);
            recordsBean = NetSoftUtils.findRecordBySoftCode(vehicleInfo.getName(),
                    NetSoftUtils.getOverdueRecordsByArea(DBUtils.getSnByType(downType), downType, ""));
            if (recordsBean != null) {
                softCode = recordsBean.getSoftCode();
                PreUtil.getInstance(context).put("last_diagsoftcode", recordsBean.getSoftCode());
            }
            else {
                softCode = readSoftCodeFromIni();
            }
            Constants.veh_softcode = softCode;

            DCAppUtils.setVehicleData(vehicleInfo, DBUtils.getSnByType(downType));

            if (!TextUtils.isEmpty(maintainInfo)) {
                vehicleInfo.setMaintain(maintainInfo);
            }
        }

        LLog.logWarn("bcf", "DiagnoseFragmentActivity--vehicleInfoBean=" + GsonUtils.toJson(vehicleInfo));

        titleHolder.getFeedbackButton().setOnClickListener(view -> {
            jumpToFeedbackActivity(vehicleInfo);
            sendFeedbackEvent();
        });

        titleHolder.getMoreButton().setOnClickListener(view -> showMenuPop(titleHolder.ivMore));

        bindDiagService();

        initHistoryRecord();
        if(isHistoryRecord){
            historyRecordStr = getIntent().getStringExtra("HISTORY_RECORD_STRRECORD");
            com.dorritro.commons.util.LLog.logError("bcf", "历史进车="+historyRecordStr);
            sendHistoryRecord();
        }

        initDiagnoseSession();
        if (vehicleInfo != null) {
            FeedBackBean feedbackBean = buildFeedBackBean();
            LogUploadManager.startDiagnosis(downType, vehicleInfo, feedbackBean);
            PreUtil.getInstance(context).put("last_dianose_feedbackbean", GsonUtils.toJson(feedbackBean));
        }
        PreUtil.getInstance(context).put("last_dianose_vehicle_info", GsonUtils.toJson(vehicleInfo));

        initAdditionalInfo();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.top_view));
        titleHolder.setTitle(R.string.diagnosis);
        titleHolder.setVciButton(R.mipmap.ic_vci_0, view -> CoreUtils.startBluetoothPage(context, 0));
        titleHolder.ivExit.setOnClickListener(view -> {
            trackEvent("Event_Cus_ClickExit");
            showExitDialog();
        });

        if (downType == 1 || downType == 2) {
            titleHolder.ivTdarts.setVisibility(View.VISIBLE);
        }

        titleHolder.ivTdarts.setOnClickListener(view -> CoreUtils.startBluetoothPage(context, 1));
    }

    @Override
    public void initView() {
        diagnoseRootLayout = (LinearLayout) findViewById(R.id.ll_diagnose_root);
        historyText = findViewById(R.id.tv_diag_history);
        menuTree = findViewById(R.id.elv_tree);
        diagnosePathLayout = (LinearLayout) findViewById(R.id.ll_diagnose_path);
        loadProgress = findViewById(R.id.pb_load);
        noSearchDataLayout = findViewById(R.id.rl_no_search_data);
        systemLayout = findViewById(R.id.ll_system);
        systemTroubleTitle = findViewById(R.id.tv_system_trouble_title);
        systemTroubleCount = findViewById(R.id.tv_system_trouble_count);
        systemProgressTitle = findViewById(R.id.tv_system_progress_title);
        systemProgressCount = findViewById(R.id.tv_system_progress_count);

        seacherEditext = findViewById(R.id.et_search);
        closeIcon = findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);

        bottomBar = createBottomBar();
        VciStateBean tmpVciState = new VciStateBean();
        tmpVciState.setVol(Constants.mVciVolt);
        tmpVciState.setConnect(Constants.isVCIConnectDevice);
        tmpVciState.setConnectType(Constants.mCurrentBTConnType);
        tdartsType = getIntent().getExtras().getInt("TDARTS", 0);
        if (tdartsType == 1) {
            tmpVciState.setBluetooth(2);
        } else {
            tmpVciState.setBluetooth(1);
        }

        setVciState(tmpVciState);
        initListener();
    }

    public BottomBar createBottomBar() {
        return new BottomBar(findViewById(R.id.ll_bottom));
    }

    public BottomBar getBottomBar() {
        return bottomBar;
    }

    public void bindDiagService() {
        diagnoseAidl = ConnectDiagService.diagAidl;
    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("STOP_DIAGNOSE_SERVICE");

        intentFilter.addAction("DIAGNOSE_LOG_UPLOAD");

        ContextCompat.registerReceiver(this, stopReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
    }

    public VehicleSoftBean.Records getRecordsBean() {
        if (vehicleInfo == null) {
            LLog.logWarn("bcf", "DiagnoseFragmentActivity--getRecordsBean--vehicleInfoBean为空");
            return null;
        }
        if (recordsBean != null) {
            return recordsBean;
        }
        VehicleSoftBean.Records records = NetSoftUtils.findRecordBySoftCode(vehicleInfo.getName(),
                NetSoftUtils.getOverdueRecordsByArea(DBUtils.getSnByType(downType), downType, ""));

        LLog.logWarn("bcf", "DiagnoseFragmentActivity--getRecordsBean--mRecordsBean=" + GsonUtils.toJson(records));
        if (records == null) {
            records = new VehicleSoftBean.Records();
            records.setSoftCode(softCode);
            if (!TextUtils.isEmpty(vehicleInfo.getServerName())) {
                records.setSoftName(vehicleInfo.getServerName());
            } else {
                records.setSoftName(vehicleInfo.getName());
            }
            LLog.logWarn("bcf", "DiagnoseFragmentActivity--getRecordsBean--mRecordsBean=" + GsonUtils.toJson(records));
        }
        return records;
    }

    public int getTdartsType() {
        return tdartsType;
    }

    public final void initDiagnoseSession() {
        ConnectDiagService.uiView = diagSetUi;
        saveRecentlyVehicleAsync(vehicleInfo);
        DiagnoseUtil.vehicleInfo = vehicleInfo;
        LLog.logWarn("bcf", "诊断车型数据:" + GsonUtils.toJson(vehicleInfo));
        LLog.logWarn("bcf", "诊断车型语言2:" + vehicleInfo.getLanguage());
        bottomBar.setVehicleInfo(vehicleInfo);
        updateVehicleTitle();
        FirebaseUtils.sendLogInfoEvent(downType, vehicleInfo);

        Bundle infoBundle = new Bundle();
        infoBundle.putInt("TYPE", 21);
        EventBus.getDefault().post(infoBundle);
    }

    public final void migrateFcaPrefs() {

        if (!PreUtil.getInstance(context).getBoolean(LMS.getInstance().getDorritroId()+"_FCA_CONVERT_FLAG",false)){
            String fcaName=DealSPUtils.getFcaName();
            if (!TextUtils.isEmpty(fcaName)){
                PreUtil.getInstance(context).put(LMS.getInstance().getDorritroId()+"_FCA_US_NAME",fcaName);
                PreUtil.getInstance(context).put(LMS.getInstance().getDorritroId()+"_FCA_EU_NAME",fcaName);
                PreUtil.getInstance(context).put(LMS.getInstance().getDorritroId()+"_FCA_NAME","");
            }
            PreUtil.getInstance(context).put(LMS.getInstance().getDorritroId()+"_FCA_CONVERT_FLAG",Boolean.TRUE);
        }

        if (!PreUtil.getInstance(context).getBoolean("_FCA_REMEMBER_PWD_FLAG",false)){
              PreUtil.getInstance(context).put(LMS.getInstance().getDorritroId()+"_FCA_US_PSD", "");
              PreUtil.getInstance(context).put(LMS.getInstance().getDorritroId()+"_FCA_EU_PSD", "");
              PreUtil.getInstance(context).put("_FCA_DORRITRO_PSD", "");
              PreUtil.getInstance(context).put("_RENAULT_FCA_PSD", "");
              PreUtil.getInstance(context).put("_NISSAN_FCA_PSD", "");
              PreUtil.getInstance(context).put("_NISSAN_AUTOAUTH_PSD", "");
              PreUtil.getInstance(context).put("_VW_FCA_PSD", "");
              PreUtil.getInstance(context).put("_FCA_REMEMBER_PWD_FLAG", Boolean.TRUE);
        }

    }

    private void setLogExitCheck() {
        LLog.logWarn("bcf", "DiagnoseFragmentActivity--setLogExit---isForceQuitDianose="+isForceQuit+"--isDiagnosisExceptions="+ DialogConstans.dialogFlagD);
        if (isForceQuit) {
            LLog.logWarn("bcf", "DiagnoseFragmentActivity--setLogExit--大退不提示---");
            return;
        }

        if (DialogConstans.dialogFlagD) {
            LLog.logWarn("bcf", "DiagnoseFragmentActivity--setLogExit--诊断异常弹框不提示---");
            return;
        }

        DialogConstans.dialogFlagB = true;

        CommonDialog exceptionDialog = new CommonDialog(ActivityUtils.getTopActivity(), position -> {
            onStopConfirm(position);
        }, getString(R.string.diagnose_exception), getString(R.string.app_confirm));

        new XPopup.Builder(ActivityUtils.getTopActivity())
                .navigationBarColor(ContextCompat.getColor(ActivityUtils.getTopActivity(), R.color.black))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView basePopup) {
                        super.onDismiss(basePopup);
                        DialogConstans.dialogFlagB = false;
                    }
                })
                .asCustom(exceptionDialog)
                .show();
    }

    public final void onStopConfirm(int position) {
        if (position == 0) {
            uploadExitLogAsync();
            clearSessionData();
            finish();
        }
    }

    public final void clearSessionData() {
        clearFcaPasswords();
        DCAppUtils.clearVehicleInfoData();
        resetWheelAndFuelConstants();
        resetVehicleConstants();
        clearFaultCodeFiles();
    }

    public final void clearFcaPasswords() {
        PreUtil.getInstance(context).put(LMS.getInstance().getDorritroId() + "_FCA_PSD", "");
        PreUtil.getInstance(context).put("_FCA_DORRITRO_PSD", "");
        Constants.fca_token = "";
        Constants.fca_sessionID = "";
        Constants.veh_softcode = "";

        PreUtil.getInstance(context).put("_RENAULT_FCA_PSD", "");
        PreUtil.getInstance(context).put("_NISSAN_FCA_PSD", "");
        PreUtil.getInstance(context).put("_VW_FCA_PSD", "");

        Constants.cache_vehicle_account = "";
    }

    public final void resetWheelAndFuelConstants() {
        Constants.wheel_top_left = 0f;
        Constants.wheel_top_right = 0f;
        Constants.wheel_bottom_left = 0f;
        Constants.wheel_bottom_right = 0f;
        Constants.fuel_level = 0f;
    }

    public final void resetVehicleConstants() {
        Constants.mVehInfo = "";
        Constants.vehicle_brand = "";
        Constants.vehicle_year = "";
        Constants.vehicle_model = "";
        Constants.vehicle_vin = "";
        Constants.vehicle_engine = "";
        Constants.vehicle_mileage = "";
    }

    public final void clearFaultCodeFiles() {
        File fileCache = new File(FolderUtil.getRootPath() + "faultcode/");
        File[] listFiles = fileCache.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            FileUtils.deleteFileOrDir(FolderUtil.getRootPath() + "faultcode/");
        }
    }

    public final void initAdditionalInfo() {

        additionalInfo = new AdditionalInformationBean();
        additionalInfo.init(additionalInfo);

        additionalInfo.setEnvironmentBeanData(additionalInfo.getEnvironment());
        additionalInfo.setDiagnosticInfoBeanData(additionalInfo.getDiagnosticInfo(), vehicleInfo);
        if (recordsBean != null) {
            additionalInfo.setAppInfoBeanData(additionalInfo.getAppInfo(), recordsBean);
        }
        String appInfoJson = GsonUtils.toJson(additionalInfo);
        ConnectDiagService.appInfo = additionalInfo;
        LLogNoWrite.logW("bcf", "DiagnoseFragmentActivity--initAdditionalInformationBean--appInfoJson=" + appInfoJson);
    }

    public final FeedBackBean buildFeedBackBean() {
        FeedBackBean feedBackBean = LogFileUtils.buildFeedBackBean(downType, maintainInfo, "1");
        if ("AUTOVIN".equalsIgnoreCase(vehicleInfo.getName())) {
            LogFileUtils.copyAutoVinLog();
            feedBackBean.setCarSoftCode("TopScan_PublicSW_AUTOVIN_Adr");
            feedBackBean.setCarBrandName("AUTOVIN");
        }
        return feedBackBean;
    }

    public final void updateVehicleTitle() {
        VehicleInfoBean vehicleInfoBean = DiagnoseUtil.vehicleInfo;
        if (vehicleInfoBean != null) {
            String vinCode = vehicleInfoBean.getVin();
            historyText.setText(DiagnoseUtil.vehicleInfo.getName() + " / " + DiagnoseUtil.vehicleInfo.getVersion() +
                    (TextUtils.isEmpty(vinCode) ? "" : "   VIN\uff1a" + vinCode));
        }
    }

    /**
     * Uploads the exit log in the background.
     */
    public final void uploadExitLogAsync() {
        GeekThreadPools.executeWithGeekThreadPool(() -> uploadExitLogWork());
    }

    public final void uploadExitLogWork() {
        FeedBackBean feedbackBean = buildFeedBackBean();
        String vin = PreUtil.getInstance(context).getString("last_vin");
        LogUploadManager.updateLogParamsForVin(downType, vehicleInfo, feedbackBean, vin);
        PreUtil.getInstance(context).put("last_dianose_feedbackbean", GsonUtils.toJson(feedbackBean));

        LogUploadManager.diagnosisEnd();
        LLog.logWarn("bcf", "DiagnoseFragmentActivity--eixtDiagUpLog--退车日志---上传--name=" + vehicleInfo.getName() + "--vin=" + vin);
        EventBus.getDefault().post(new EBConstants(1119));
    }

    /**
     * Saves the vehicle to the recently used list in the background.
     *
     * @param bean vehicle info
     */
    public final void saveRecentlyVehicleAsync(VehicleInfoBean bean) {
        GeekThreadPools.executeWithGeekThreadPool(() -> saveRecentlyVehicle(bean));
    }

    public final void saveRecentlyVehicle(VehicleInfoBean bean) {
        if (bean != null) {
            if (downType != 2) {
                VehicleSoftBean.Records recordsBean = NetSoftUtils.getVehicleSoftBeanByVehicleInfoBean(sn, bean);
                if (recordsBean != null) {
                    RecentlyUtils.saveRecentlyData(recordsBean, downType);
                }
            }
        }
    }

    private void initListener() {
        seacherEditext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                closeIcon.setVisibility(editable.length() == 0 ? View.GONE : View.VISIBLE);

                searchText = editable.toString().trim();

                // search 1 second after the last change
                scheduleSearch();
            }
        });
    }

    public Runnable searchRunnable = () -> runSearch();

    private void scheduleSearch() {
        LLog.logWarn("bcf", "DiagnoseFragmentActivity--mSearchMenu=" + searchText + "--开始搜索");
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, 1000L);
    }

    private void runSearch() {
        LLog.logWarn("bcf", "DiagnoseFragmentActivity--mSearchMenu=" + searchText + "--ThreadName=" + Thread.currentThread().getName());
        if (currentFragmentName.equals("MenuFragment")) {
            if (menuFragment != null) menuFragment.filterMenu(searchText);
        } else if (currentFragmentName.equals("LiveDataFragment")) {
            if (liveDataFragment != null) liveDataFragment.filterBySearch(searchText);
        }
    }

    public void showSearchInput() {
        titleHolder.setTitleMode(0);

        titleHolder.tvTitle.setText("");
        titleHolder.tvTitle.setHint(R.string.app_search);
        titleHolder.tvTitle.requestFocus();
        titleHolder.tvTitle.setFocusable(true);
        titleHolder.tvTitle.setFocusableInTouchMode(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void showExitDialog() {
        if (currentClazz.equals("CArtiLiveData") && liveDataFragment.isRecording) {
            liveDataFragment.finishDiagnose("ExitLiveData");
            return;
        }

        exitDialog = new CommonDialog(context, position -> {
            if (position == 0) {
                uploadExitLogAsync();
                isForceQuit = true;
                exitDialog.dismiss();
                showStopDialog();
            }
        }, getString(R.string.diagnosis_exit), getString(R.string.diagnosis_exit_tip),
                getString(R.string.app_cancel), getString(R.string.app_confirm));

        if (isDestroyed() || isFinishing()) return;
        new XPopup.Builder(context)
                .navigationBarColor(ContextCompat.getColor(context, R.color.black))
                .popupWidth(isLandscape() ? (int) (ScreenUtil.getScreenLongerSide(context) * .35f) : (int) (ScreenUtil.getScreenShorterSide(context) * .80f))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView basePopup) {
                        super.onDismiss(basePopup);
                        LLog.logWarn("bcf", "DiagnoseFragmentActivity--弹框消失");
                        exitDialog = null;
                    }
                }).asCustom(exitDialog)
                .show();
    }

    public final void showStopDialog() {
        VehicleInfoBean infoBean = DiagnoseUtil.vehicleInfo;
        if (infoBean != null) {
            String name = infoBean.getName();
            LLog.logWarn("bcf", "DiagnoseFragmentActivity--name=" + name);
            if (!"AUTOVIN".equalsIgnoreCase(name) && vehicleSupport != 1) {
                LLog.logWarn("bcf", "DiagnoseFragmentActivity--调用VCI弹框消失");
                EventBus.getDefault().post(new EBConstants(1030));
            }
        }
        LLog.logWarn("bcf", "DiagnoseFragmentActivity--调用VCI弹框消失111");
        loadDialog.setCancelable(false);
        loadDialog.show();

        handler.postDelayed(() -> stopServiceDelayed(), 200L);
    }

    /** Sends a command with the current action and id to the diagnose engine. */
    private void sendCommand(int cmd) {
        sendCommandWithAction(cmd, cmdAction);
    }

    /**
     * Sends a command with the given action to the diagnose engine.
     */
    private void sendCommandWithAction(int cmd, String action) {
        JSONObject object=new JSONObject();
        object.put("Cmd", Integer.valueOf(cmd));
        object.put("id", Integer.valueOf(currentCmdId));
        object.put("action", action);
        object.put("clazz", currentClazz);

        sendToService(object.toJSONString());
    }

    /**
     * Sends a JSON command to the diagnose service.
     */
    private void sendToService(String soscript) {
        LLog.logDebug("bcf", "sendUiCmd" + soscript);
        try {
            IDiagnoseAidlInterface aidl = diagnoseAidl;
            if (aidl == null) {
                LLog.logDebug("bcf", "mIDiagnoseAidlInterface is null，无法向SO发送操作指令");
                return;
            }
            aidl.setLanguage(soscript);
        } catch (RemoteException e) {
            startVinLoad();
            e.printStackTrace();
        }
    }

    public final void postEventMessage(int msg) {
        Message message = new Message();
        message.what = msg;
        EventBus.getDefault().post(message);
    }

    public final void sendHistoryRecord() {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 22);
        bundle.putString("HISTORY_RECORD_DATA", historyRecordStr);
        EventBus.getDefault().post(bundle);
    }

    @Override
    public void onClick(View view) {
        if (view == closeIcon) {
            seacherEditext.setText("");
        }
    }

    public final void initHistoryRecord(){
        historyRecord = new HistoryRecordDiagBean();
        historyRecord.record_time = LMS.getInstance().getServiceTimes();
        historyRecord.display_time = LMS.getInstance().getServiceTimes();
        String belongsApp = LMS.getInstance().getAppKey();
        historyRecord.setDorritroId(LMS.getInstance().getDorritroId());
        historyRecord.setLanguage(LanguageUtil.getLanguageCode());
        historyRecord.setAppLanguageId(LanguageUtil.getCurrentLanguageId());
        historyRecord.setSn(sn);
        historyRecord.setAppunikey("Adr_example_" + historyRecord.record_time);
        historyRecord.setFirstUpdateAppSoftwareCode(AppUtil.getVersionName(context));
        historyRecord.setBelongsAppSoftware(belongsApp);
        historyRecord.setAppVersionName(AppUtil.getVersionName(context));
        historyRecord.setDownType(downType);
        historyRecord.setMaintain(maintainInfo);
        historyRecord.setCarSoftwareCode(softCode);

        historyRecord.setDiagShowSecondaryTypeEx(HistoricalEnterCarConverTool.getFunctionIdByMaintenanceValue(maintainInfo));
        historyRecord.setFirstUpdateAppSoftwareCode(belongsApp);
        historyRecord.mVehicleInfoBean = GsonUtils.toJson(vehicleInfo);
    }

    /**
     * Saves the diagnosis history record in the background.
     */
    public final void saveHistoryRecordAsync() {
        GeekThreadPools.executeWithGeekThreadPool(() -> insertHistoryRecord());
    }

    public final void insertHistoryRecord() {
        synchronized (dbLock) {
            LLogNoWrite.logD("bcf", "DiagnoseFragmentActivity--insertHistoryDiagnoseDB--VIN=" + Constants.mVin +
                    "--record_time=" + historyRecord.record_time +
                    "\n--strRecord=" + historyRecord.strRecord +
                    "\n--maintain=" + historyRecord.maintain +
                    "\n--loginName=" + historyRecord.loginName +
                    "\n--diagnosePath=" + historyRecord.diagnosePath +
                    "\n--carSoftCode=" + historyRecord.getCarSoftwareCode());
            if(!TextUtils.isEmpty(historyRecord.strRecord)){
                HistoryRecordDiagUtils.saveRecord(historyRecord);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && currentFragmentName.equals("LiveDataFragment")) {
            liveDataFragment.refreshCombGraph();
        }
    }

    @Override
    public void onDestroy() {
        postEventMessage(2010);
        unregisterReceiver(stopReceiver);
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        exitDialog = null;

        cmdAction = null;
        currentClazz = null;
        bottomBar = null;
        clearFragmentRefs();

        MainUtils.sendDiagEventBusStatus(false);
        clearSessionData();
        super.onDestroy();

        DialogConstans.dialogFlagD = false;
        DialogConstans.dialogFlagC = false;

        BaseApp.isLogEnabled = false;

        LMS.getInstance().checkServerTime();
        LMS.getInstance().checkRefreshTokenTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        new Handler(Looper.getMainLooper()).post(() -> showPendingStdMsg());

        if (BaseApp.isDebugBuild) setLogExitCheck();
    }

    public final void clearFragmentRefs() {
        inputFragment = null;
        ecuInfoFragment = null;
        liveDataFragment = null;
        activeTestFragment = null;
        listFragment = null;
        troubleFragment = null;
        freezeFragment = null;
        webViewFragment = null;
        reportFragment = null;
        msgBoxFragment = null;
        stdShowMsgBoxFragment = null;
        stdShowMsgBoxGroupFragment = null;
        stdShowMsgBoxDsFragment = null;
        fuelLevelFragment = null;
        wheelBrowFragment = null;

        updateVehicleTitle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(EBConstants message) {
        switch (message.getEventType()) {
            case 1069:
                LLog.logWarn("bcf", "DiagnoseFragmentActivity--诊断引导=" + message.getEventType());
                GuideUtils.showMenuGuide(context, position -> onMenuGuideResult(position));
                break;
            case 1084:
                LLog.logWarn("bcf", "DiagnoseFragmentActivity--退出诊断服务--ThreadName=" + Thread.currentThread().getName());
                showStopDialog();
                break;
            case 1123:
                LLog.logDebug("bcf", "DiagnoseFragmentActivity--推送消息退出诊断--ThreadName=" + Thread.currentThread().getName());
                isForceQuit = true;
                uploadExitLogAsync();
                showStopDialog();
                break;
        }
    }

    public final void onMenuGuideResult(int position) {
        if (position == 0) {
            LLog.logWarn("bcf", "DiagnoseFragmentActivity--诊断引导=1111");
            GuideUtils.showGuide(this, 0, 0, this);
        }
    }

    public static void onGuideDismissed(int position) {

    }

    @Override
    public void onGuideStep(int position, int flag) {
        LLog.logWarn("bcf", "DiagnoseFragmentActivity--诊断引导flag=" + flag);
        GuideUtils.showExitGuide(this, step -> onGuideDismissed(step));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void killApp(String msg) {
        if (msg.equals("diagnose_onServiceDisconnected")) {
            BaseApp.isDebugBuild = true;
            if (!BaseApp.isAppInitialized) {
                return;
            }
            setLogExitCheck();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recVehicleInfo(Bundle bundle) {
        if (bundle.getInt("TYPE") == 3) {// vehicle info to display
            JSONObject info = JSON.parseObject(bundle.getString("UI"));

            Constants.mVin = info.getString("VIN");
            Constants.mSystem = info.getString("SYSTEM");
            Constants.mVehInfo = info.getString("VEH_INFO");
            VehicleInfoBean infoBean = bottomBar.getVehicleInfo();
            infoBean.setVin(Constants.mVin);
            infoBean.setSystem(Constants.mSystem);
            infoBean.setVehiclInfo(Constants.mVehInfo);
            DiagnoseUtil.vehicleInfo = infoBean;
            bottomBar.setVehicleInfo(infoBean);
            updateVehicleTitle();
            saveVehicleInfoAsync(Constants.mVehInfo, infoBean);
        } else if (bundle.getInt("TYPE") == 15) {
            autoVinReady = true;
            autoVinNewMethod = bundle.getBoolean("AUTOVIN_NEW_METHOD", false);
            if (autoVinNewMethod) {
                autoVinNames = bundle.getStringArrayList("AUTOVIN_NAME");
                autoVinSoftCodes = bundle.getStringArrayList("AUTOVIN_SOFTCODE");
            }
            autoVinList = bundle.getStringArrayList("AUTOVIN_LIST");
        } else if (bundle.getInt("TYPE") == 16) {
            startVinLoad();
        } else if (bundle.getInt("TYPE") == 23) {
            dtcReportItems.clear();
            initHistoryRecord();
            historyRecord.strRecord = bundle.getString("STR_RECORD");
            if (!TextUtils.isEmpty(Constants.mVehInfo)) {
                LLog.logWarn("bcf", "DiagnoseFragmentActivity---插入数据111----Constants.mVehInfo=" + Constants.mVehInfo);
                historyRecord.setDiagnosePath(Constants.mVehInfo);
            }
            LLog.logWarn("bcf", "DiagnoseFragmentActivity---插入数据111----Constants.mVin=" + Constants.mVin);
            historyRecord.setVin(Constants.mVin);
            LLog.logWarn("bcf", "DiagnoseFragmentActivity---插入数据111----Constants.mSystem=" + Constants.mSystem);
            saveHistoryRecordAsync();
            String softCode = recordsBean != null ? recordsBean.getSoftCode() : "";
            int type = CommonHttpUtils.getRecordType(downType, maintainInfo);
            BigInteger maintenanceMask = BigInteger.valueOf(-1L);
            if (!TextUtils.isEmpty(maintainInfo)) {
                maintenanceMask = MainUtils.getMaintenanceMask(maintainInfo);
            }
            LLog.logWarn("bcf", "DiagnoseFragmentActivity---插入数据111----softCode=" + softCode);
            if (!TextUtils.isEmpty(softCode)) {
                CommonHttpUtils.saveInCarRecord(Constants.mVin, softCode, type, maintenanceMask, historyRecord.strRecord, vehicleInfo.getName());
            }
        } else if (bundle.getInt("TYPE") == 24) {// fault codes of one system
            String mRStr = bundle.getString("DTC_REPORT_ITEM");
            DTCInfoBean dtcInfoBean = GsonUtils.fromJson(mRStr, DTCInfoBean.class);

            for (int i = 0; i < dtcReportItems.size(); i++) {
                DTCInfoBean bean2 = GsonUtils.fromJson((String) dtcReportItems.get(i), DTCInfoBean.class);
                if (bean2.getSystemName().equals(dtcInfoBean.getSystemName())) {// replace the entry of the same system
                    dtcReportItems.remove(i);
                    break;
                }
            }
            dtcReportItems.add(mRStr);
            historyRecord.mStDtcReportItemEx = dtcReportItems.toString();

            LLog.logWarn("bcf", "DiagnoseFragmentActivity---插入数据222----Constants.mVin=" + Constants.mVin);
            historyRecord.setVin(Constants.mVin);

            if(!TextUtils.isEmpty(historyRecord.strRecord)){
                LLog.logWarn("bcf", "DiagnoseFragmentActivity---插入数据222----");
                saveHistoryRecordAsync();
            }
        } else if (bundle.getInt("TYPE") == 25) {// mileage
            String mMilStr = bundle.getString("STR_MILEAGE");
            String mMilonStr = bundle.getString("STR_MIL_ON_MILEAGE");

            historyRecord.mMileage = mMilStr;
            historyRecord.mMilOnMileage = mMilonStr;
            LLog.logWarn("bcf", "DiagnoseFragmentActivity---插入数据333----Constants.mVin=" + Constants.mVin);
            historyRecord.setVin(Constants.mVin);
            if(!TextUtils.isEmpty(historyRecord.strRecord)){
                LLog.logWarn("bcf", "DiagnoseFragmentActivity---插入数据333----");
                saveHistoryRecordAsync();
            }
        } else if (bundle.getInt("TYPE") == 27) {
            String strMark = bundle.getString("STR_MAKE");
            String strModel = bundle.getString("STR_MODEL");
            String strYear = bundle.getString("STR_YEAR");

            historyRecord.setCar_make(strMark);
            historyRecord.setCar_model(strModel);
            historyRecord.setCar_year(strYear);
            LLog.logWarn("bcf", "DiagnoseFragmentActivity---插入数据444----Constants.mVin=" + Constants.mVin);
            historyRecord.setVin(Constants.mVin);
            if(!TextUtils.isEmpty(historyRecord.strRecord)){
                LLog.logWarn("bcf", "DiagnoseFragmentActivity---插入数据444----");
                saveHistoryRecordAsync();
            }
        } else if (bundle.getInt("TYPE") == 28) {
            String strInfo = bundle.getString("STR_INFO");
            String strSubType = bundle.getString("STR_SUBTYPE");

            historyRecord.setCar_info(strInfo);
            historyRecord.setCar_subtype(strSubType);
            LLog.logWarn("bcf", "DiagnoseFragmentActivity---插入数据555----Constants.mVin=" + Constants.mVin);
            historyRecord.setVin(Constants.mVin);
            if(!TextUtils.isEmpty(historyRecord.strRecord)){
                LLog.logWarn("bcf", "DiagnoseFragmentActivity---插入数据555----");
                saveHistoryRecordAsync();
            }
        } else if (bundle.getInt("TYPE") == 32) {// event tracking
            LLogNoWrite.logW("bcf", "DiagnoseFragmentActivity--recVehicleInfo--MSG_SEND_GLOBAL_SET_EVENT_TRACKING");
            int eventId = bundle.getInt("EVENT_ID", 0);
            String trackingItem = bundle.getString("TRACKING_ITEM", "");
            DCApp.setDensity(DiagUtils.getModelIdByServer());
            if (trackingItem.isEmpty()) {
                DCApp.reportEventMapWithOptions(this.context, String.valueOf(eventId), null, 0L, "", false, softCode);
            } else {
                HashMap<String, String> trackingItemMap = GsonUtils.fromJson(trackingItem, new TypeToken<HashMap<String, String>>() {}.getType());
                DCApp.reportEventMapWithOptions(this.context, String.valueOf(eventId), trackingItemMap, 0L, "", false, softCode);
            }
            String diagPath = bundle.getString("LOG_PATH", "");
            if (!diagPath.isEmpty()) {
                DCApp.setProductModel(diagPath);
            }
            flushPathLogAsync();
        }else if (bundle.getInt("TYPE") == 36){
            vehicleMark = bundle.getString("STR_MARK", "");
            vehicleModel = bundle.getString("STR_MODEL", "");
            vehicleYear = bundle.getString("STR_YEAR", "");
            vehicleSys = bundle.getString("STR_SYS", "");
        } else if (bundle.getInt("TYPE") == 33){
            vehicleSupport = bundle.getInt("CUR_VEH_SUPPORT", 0);
        } else if (bundle.getInt("TYPE") == 13) {// VCI connected
            String bluetoothSN = JSON.parseObject(bundle.getString("UI")).getString("strSn");
            boolean isSwitch = PreUtil.getInstance(context).getBoolean("BACKDOOR_LIMIT_CONNECT_DEVICE_SN", false);

            LLog.logWarn("bcf", "DiagnoseFragmentActivity--getVCIInformation--是否允许非选中的SN设备连接app--isSwitch=" + isSwitch);
            String diagSN = DBUtils.getVciSn();
            // the connected VCI is not the selected one
            if (ActivityUtils.getTopActivity() instanceof DiagnoseFragmentActivity
                    && !TextUtils.isEmpty(diagSN) && !TextUtils.isEmpty(bluetoothSN) && !diagSN.equals(bluetoothSN)) {
                Message message = new Message();
                message.what = 2012;
                EventBus.getDefault().post(message);

                CommonDialog dialog = new CommonDialog(context, position -> {
                    if (position == 0) {
                        loadDialog.setCancelable(false);
                        loadDialog.show();
                        stopConnService(true);
                    }
                }, getString(R.string.app_tip), getString(R.string.tips_vci_inconsistent),
                        getString(R.string.do_not_switch), getString(R.string.change_sn));
                new XPopup.Builder(context)
                        .navigationBarColor(ContextCompat.getColor(context, R.color.black))
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(dialog)
                        .show();
                return;
            }
            if (!TextUtils.isEmpty(bluetoothSN)) {
                updateFragmentVciState(true, bluetoothSN);
            }
        }
    }

    public final void updateFragmentVciState(boolean isConnected, String bluetoothSN) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (fragment == null) return;
        if (fragment instanceof GatewayHintShopFragment) {
            if (gatewayHintShopFragment != null) gatewayHintShopFragment.setSnText(isConnected, bluetoothSN);
        } else if (fragment instanceof FcaFragment) {
            if (fcaFragment != null) fcaFragment.updateSn(isConnected, bluetoothSN);
        }
    }

    public final void sendAutoVinList() {
        if (!autoVinReady) {
            LLog.logWarn("bcf", "发送eventbus--发送AUTOVIN--2222");
            ArrayList<String> tmpList = new ArrayList<>();
            Bundle iData = new Bundle();
            iData.putInt("TYPE", 26);
            iData.putStringArrayList("AUTOVIN_LIST", tmpList);
            EventBus.getDefault().post(iData);
        }
        else {
            Bundle iData = new Bundle();
            iData.putInt("TYPE", 26);
            iData.putBoolean("AUTOVIN_NEW_METHOD", autoVinNewMethod);
            if (autoVinNewMethod) {
                iData.putStringArrayList("AUTOVIN_NAME", autoVinNames);
                iData.putStringArrayList("AUTOVIN_SOFTCODE", autoVinSoftCodes);
            }
            iData.putStringArrayList("AUTOVIN_LIST", autoVinList);
            EventBus.getDefault().post(iData);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8889
                && (resultCode == RESULT_OK || resultCode == 2345 || resultCode == 2346)) {
            if (liveDataFragment != null) {
                liveDataFragment.onActivityResult(requestCode, resultCode, data);
            } else {
                LLog.logWarn("bcf", "DiagnoseFragmentActivity--onActivityResult: mLiveDataFragment is null, cannot deliver result for request 8889.");
            }
        }
        if(data!=null) {
            if (requestCode == 17) {
                LogUtils.i("fqp", "---" + requestCode);
                boolean isCameraImage = data.getBooleanExtra("is_camera_image", false);
                ArrayList<String> imagePathList = data.getStringArrayListExtra("select_result");
                Log.d("fqp", "已选图片数：" + imagePathList.size());
                if (reportEditFragment != null) {
                    reportEditFragment.addImages(imagePathList, requestCode, isCameraImage);
                }
            } else if (requestCode == 18) {
                LogUtils.i("fqp", "---" + requestCode);
                boolean isCameraImage = data.getBooleanExtra("is_camera_image", false);
                ArrayList<String> imagePathList = data.getStringArrayListExtra("select_result");
                Log.d("fqp", "已选图片数：" + imagePathList.size());
                if (reportEditFragment != null) {
                    reportEditFragment.addImages(imagePathList, requestCode, isCameraImage);
                }
            } else if (requestCode == 8888 && resultCode == RESULT_OK) {
                int paySuccessExit = data.getIntExtra("is_pay_result", 0);
                LLog.logWarn("bcf", "DiagnoseFragmentActivity--支付结果--intExtra=" + paySuccessExit);
                if (paySuccessExit == 1) {
                    showPaySuccessExitDialog();
                }
            }
        }
    }

    /**
     * Asks the user to leave the diagnosis after a successful payment.
     */
    private void showPaySuccessExitDialog() {
        CommonDialog dialog = new CommonDialog(context, position -> {
            if (position == 0) {
                uploadExitLogAsync();
                isPaySuccessExit = true;
                showStopDialog();

                EventBus.getDefault().post(new EBConstants(1102));
            }
        }, getString(R.string.app_tip), getString(R.string.pay_success_exit_diagnose), "", getString(R.string.app_confirm));

        new XPopup.Builder(context)
                .navigationBarColor(ContextCompat.getColor(context, R.color.black))
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(dialog)
                .show();
    }

    public final void onRenewalDialogClick(boolean renewalDisabled, int position) {
        if (position == 0 && !renewalDisabled) {
            Intent intent = new Intent();
            intent.setAction(AppUtils.getAppPackageName() + ".aciton_mall");
            intent.putExtra("down_type", downType);
            intent.putExtra("homeType", 1);
            startActivityForResult(intent, 8888);
        }
    }

    public void showSoftExpireDialog() {
        boolean renewalDisabled = DiagUtils.isRenewalDisabled();
        CommonDialog dialog = new CommonDialog(context, position -> onRenewalDialogClick(renewalDisabled, position),
                getString(R.string.softpackage_expire), getString(R.string.software_fuction_expire_tip_new),
                getString(R.string.app_cancel), getString(R.string.go_to_renewal), Gravity.START);
        new XPopup.Builder(context)
                .navigationBarColor(ContextCompat.getColor(context, R.color.black))
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(Boolean.FALSE)
                .asCustom(dialog)
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVciState(VciStateBean data) {
        if (tdartsType == 0) {
            if (data.getBluetooth() == 1) {
                if (data.isConnect()) {
                    if (data.getConnectType() == 1) {
                        titleHolder.setVciIcon(R.mipmap.ic_vci_1);
                    } else {
                        titleHolder.setVciIcon(R.mipmap.ic_vci_2);
                    }
                    updateFragmentVciState(true, "");
                } else {
                    updateFragmentVciState(false, "");
                    titleHolder.setVciIcon(R.mipmap.ic_vci_0);
                }
            }
        } else {
            if (data.getBluetooth() == 2) {
                if (data.isConnect()) {
                    if (data.getConnectType() == 1) {
                        titleHolder.ivTdarts.setImageResource(R.mipmap.iv_darts2_1);
                    } else {
                        titleHolder.ivTdarts.setImageResource(R.mipmap.iv_darts2_2);
                    }
                } else {
                    titleHolder.ivTdarts.setImageResource(R.mipmap.iv_darts2_0);
                }
            }
        }

        if(appForeground != BaseApp.isAppInitialized){
            if(TextUtils.isEmpty(publicSwVersion)) return;
            boolean newerVersion = VersionUtils.isNewerVersion(publicSwVersion, "1.59");
            appForeground = BaseApp.isAppInitialized;
            // tell the diagnose engine whether the app is in the foreground
            if (newerVersion){
                JSONObject object = new JSONObject();
                object.put("Firmware", "SetLogTxt");
                object.put("Txt", appForeground ? "[AppLog] 应用处于前台" : "[AppLog] 应用处于后台");
                sendToService(object.toJSONString());
                com.dorritro.commons.util.LLog.logDebug("bcf", "应用前后台改变  是否在前台："+appForeground);
            }else {
                com.dorritro.commons.util.LLog.logDebug("bcf", "std版本小于等于1.59，不设置LogVeh");
            }
        }
    }

    @Override
    public void onTranslate(int flag) {
        translateMode = flag;
    }

    public int translateMode = 0;
    @Override
    public int getTranslateMode() {
        return translateMode;
    }

    public final void showPendingStdMsg() {
        if (hasPendingStdMsg && pendingStdMsgBox != null) {
            diagSetUi.showStdMsgBox(pendingStdMsgBox);
            hasPendingStdMsg = false;
            pendingStdMsgBox = null;
        }
    }

    public void sendFeedbackEvent() {
        String reportOrigin = null;
        switch (currentClazz) {
            case "CArtiTrouble":
                reportOrigin = "ReadCode";
                break;
            case "CArtiLiveData":
                reportOrigin = "LiveData";
                break;
            case "CArtiSystem":
                reportOrigin = "AutoScan";
                break;
            case "CArtiActive":
                reportOrigin = "ActiveTest";
                break;
        }
        DCApp.reportEventWithKey(context, "Event_Clickfeedback", "Feedbackreferrer", reportOrigin);
    }

    public void stopDiagnoseWithDialog() {
        loadDialog.show();
        stopConnService(false);
    }

    public final void stopConnService(boolean shouldShowDialog) {
        LLog.logWarn("bcf", "DiagnoseFragmentActivity--stopConnService--111");
        isExiting = true;
        EventBus.getDefault().post("ExitDiagnose");
        stopService(new Intent(context, ConnectDiagService.class));
        GeekThreadPools.executeWithGeekThreadPool(() -> stopConnectionInBackground(shouldShowDialog));
    }

    public final void stopServiceDelayed() {
        stopConnService(false);
    }

    public final void stopConnectionInBackground(boolean shouldShowDialog) {
        try {
            LLog.logWarn("bcf", "DiagnoseFragmentActivity--stopConnService--222");
            DiagnoseExitUtils.clearDiagnosisCache(context);
            Thread.sleep(1000L);
            EventBus.getDefault().post(new EBConstants(1035));
            Thread.sleep(6000L);
            clearSessionData();
            if (!TextUtils.isEmpty(historyRecord.strRecord)) {
                HistoricalEnterCarConverTool.uploadHistoricalRecord();
            }
            handler.post(() -> finishAfterStop(shouldShowDialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void finishAfterStop(boolean shouldShowDialog) {
        LLog.logWarn("bcf", "DiagnoseFragmentActivity--stopConnService--333");
        loadDialog.dismiss();
        if (shouldShowDialog) onServiceStopped();
        finish();
    }

    public void setNoSearchDataVisible(boolean isVisible) {
        noSearchDataLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public final void setSystemLayoutVisible(boolean isVisible) {
        if (isVisible) {
            systemLayout.setVisibility(View.VISIBLE);
        } else {
            systemLayout.setVisibility(View.GONE);
        }
    }

    public boolean isLandscape() {
        int orientation = getRequestedOrientation();
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    public TitleHolder getTitleHolder() {
        return titleHolder;
    }

    /** The engine's page callback; ConnectDiagService.uiView is set to it when the service is bound. */
    public IDiagSetUI2View diagSetUi = new DiagnoseFragmentActivity$7(this);

    // State that the engine callback (DiagnoseFragmentActivity$7, a class of its own) reads and writes.

    static MiniMsgBoxDialog getMiniMsgBoxDialog(DiagnoseFragmentActivity activity) {
        return activity.miniMsgBoxDialog;
    }

    static void setMiniMsgBoxDialog(DiagnoseFragmentActivity activity, MiniMsgBoxDialog dialog) {
        activity.miniMsgBoxDialog = dialog;
    }

    static MiniMsgBoxDialog getStdMsgBoxDialog(DiagnoseFragmentActivity activity) {
        return activity.stdMsgBoxDialog;
    }

    static void setStdMsgBoxDialog(DiagnoseFragmentActivity activity, MiniMsgBoxDialog dialog) {
        activity.stdMsgBoxDialog = dialog;
    }

    static void setCurrentCmdId(DiagnoseFragmentActivity activity, int id) {
        activity.currentCmdId = id;
    }

    static String getCurrentClazz(DiagnoseFragmentActivity activity) {
        return activity.currentClazz;
    }

    static void setCurrentClazz(DiagnoseFragmentActivity activity, String clazz) {
        activity.currentClazz = clazz;
    }

    static void setCmdAction(DiagnoseFragmentActivity activity, String action) {
        activity.cmdAction = action;
    }

    static String getCurrentFragmentName(DiagnoseFragmentActivity activity) {
        return activity.currentFragmentName;
    }

    static void setCurrentFragmentName(DiagnoseFragmentActivity activity, String name) {
        activity.currentFragmentName = name;
    }

    static void clearFragmentsOf(DiagnoseFragmentActivity activity) {
        activity.clearFragmentRefs();
    }

    static void attachFragment(DiagnoseFragmentActivity activity, MVPBaseDiagnoseFragment fragment) {
        activity.bindFragment(fragment);
    }

    static void toggleSystemLayout(DiagnoseFragmentActivity activity, boolean visible) {
        activity.setSystemLayoutVisible(visible);
    }

    static GatewayHintShopFragment getGatewayHintShopFragment(DiagnoseFragmentActivity activity) {
        return activity.gatewayHintShopFragment;
    }

    static void setGatewayHintShopFragment(DiagnoseFragmentActivity activity, GatewayHintShopFragment fragment) {
        activity.gatewayHintShopFragment = fragment;
    }

    static FcaFragment getFcaFragment(DiagnoseFragmentActivity activity) {
        return activity.fcaFragment;
    }

    static ViewGroup getDiagMainContent(DiagnoseFragmentActivity activity) {
        return activity.layout_root_content;
    }

    static void setPendingStdMsgBox(DiagnoseFragmentActivity activity, StdMsgBoxBean bean) {
        activity.pendingStdMsgBox = bean;
    }

    static void setHasPendingStdMsg(DiagnoseFragmentActivity activity, boolean pending) {
        activity.hasPendingStdMsg = pending;
    }

    static boolean isResumed(DiagnoseFragmentActivity activity) {
        return activity.isResumed;
    }

    static boolean isNorthAmerica(DiagnoseFragmentActivity activity) {
        return activity.isNorthAmerica;
    }

    static void invokeSendCommand(DiagnoseFragmentActivity activity, int cmd) {
        activity.sendCommand(cmd);
    }

    static void fillReportInfo(DiagnoseFragmentActivity activity, ReportJsonBean bean) {
        activity.fillReportInfo(bean);
    }

    /** The gateway rights page hands its bean back on Confirm; the gateway login page follows. */
    public void submitFcaBean(FcaBean fcaBean) {
        showFcaFragment(fcaBean);
    }

    public final void uploadPathData(){
        synchronized (this){
            try {
                if(additionalInfo!=null && !logMap.isEmpty()) {
                    LLogNoWrite.logW("bcf", "DiagnoseFragmentActivity--更新路径数据--saveLogMap=" + logMap.size()+"--saveLogMap="+GsonUtils.toJson(logMap));
                    LinkedHashMap<Long, String> copy=new LinkedHashMap<>(logMap);
                    LinkedHashMap<Long, String> removeList=new LinkedHashMap<>();
                    LLogNoWrite.logW("bcf", "DiagnoseFragmentActivity--更新路径数据--copy=" + copy.size());
                    // drop the oldest entries above the limit
                    if(!copy.isEmpty() && copy.size() > logMapLimit){
                        int start = copy.size() - logMapLimit;
                        LLogNoWrite.logW("bcf", "DiagnoseFragmentActivity--更新路径数据--size=" + start);
                        for (Map.Entry<Long, String> entry : copy.entrySet()) {
                            removeList.put(entry.getKey(), entry.getValue());
                            if(start == removeList.size()){
                                break;
                            }
                        }
                    }
                    for (Long key : removeList.keySet()) {
                        copy.remove(key);
                    }
                    LLogNoWrite.logW("bcf", "DiagnoseFragmentActivity--更新路径数据--copy=" + copy.size()+"--removeList="+removeList.size());
                    additionalInfo.setPathArr(additionalInfo.getDiagnosticInfo(), copy);
                    String additionalInformationJson = GsonUtils.toJson(additionalInfo);
                    String pathJson = GsonUtils.toJson(copy);
                    FeedBackBean feedbackBean = buildFeedBackBean();
                    String vin = PreUtil.getInstance(BaseApp.getContext()).getString("last_vin");
                    LLogNoWrite.logW("bcf", "DiagnoseFragmentActivity--更新路径数据--copy=" + copy.size()+"--pathArr="+pathJson+"--additionalInformationBean="+additionalInformationJson);
                    LogUploadManager.updateLogParams(downType, vehicleInfo, feedbackBean, vin,additionalInformationJson,pathJson);
                }
            } catch (Exception e) {
                LLog.logWarn("bcf", "DiagnoseFragmentActivity--错误信息=" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public void jumpToFeedback() {
        jumpToFeedbackActivity(vehicleInfo);
    }

    public void jumpToFeedbackActivity(VehicleInfoBean vehicleInfoBean) {
        Intent feedIntent = new Intent();
        feedIntent.setAction(AppUtils.getAppPackageName() + ".action_diagnose_feedback");
        feedIntent.putExtra("vehicle_info", vehicleInfoBean);
        feedIntent.putExtra("down_type", downType);
        feedIntent.putExtra("main_tain", maintainInfo);
        try {
            context.startActivity(feedIntent);
        } catch (Exception e) {
            LLogNoWrite.logW("app_log", "跳转异常: " + e.getMessage());
        }
    }

    public int logMapLimit = 50;

    /**
     * Uploads the path data in the background.
     */
    public final void flushPathLogAsync() {
        GeekThreadPools.executeWithGeekThreadPool(() -> uploadPathData());
    }

    public final void saveVehicleInfoAsync(String vehInfo, VehicleInfoBean bean) {
        GeekThreadPools.executeWithGeekThreadPool(() -> saveVehicleInfo(bean, vehInfo));
    }

    public final void saveVehicleInfo(VehicleInfoBean bean, String vehInfo) {
        synchronized (this) {
            try {
                if (!TextUtils.isEmpty(bean.getVin())) {
                    DiagManager.INSTANCE.setParam("VIN", bean.getVin());
                }
                if (!TextUtils.isEmpty(bean.getVehiclInfo())) {
                    DiagManager.INSTANCE.setParam("车辆信息", bean.getVehiclInfo());
                }
                LLog.logWarn("bcf", "DiagnoseFragmentActivity--setVehicleInfo--诊断车型VIN=" + bean.getVin() + "--诊断路径=" + bean.getVehiclInfo());
                PreUtil.getInstance(context).put("last_vin", bean.getVin());
                PreUtil.getInstance(context).put("last_diagpath", bean.getVehiclInfo());
                additionalInfo.setPathAndVin(additionalInfo.getDiagnosticInfo());
                String appInfoJson = GsonUtils.toJson(additionalInfo);
                if (logMap != null) {
                    LLogNoWrite.logW("bcf", "DiagnoseFragmentActivity--setVehicleInfo--saveLogMap=" + logMap.size() + "--appInfoJson=" + appInfoJson);
                    if (!TextUtils.isEmpty(vehInfo)) {
                        // keep at most logMapLimit entries, dropping the oldest
                        if (logMap.size() >= logMapLimit) {
                            Iterator<Long> iterator = logMap.keySet().iterator();
                            if (iterator.hasNext()) {
                                Long key = iterator.next();
                                logMap.remove(key);
                            }
                        }
                        logMap.put(System.currentTimeMillis(), vehInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LLog.logWarn("bcf", "DiagnoseFragmentActivity--setVehicleInfo--错误信息=" + e.getMessage());
            }
        }
    }

    public void translateFragment(Fragment fragment) {
        if (fragment == null || !fragment.isVisible()) return;
        trackEvent("Event_Cus_ClickTranslate");
        if (fragment instanceof MenuFragment) {
            menuFragment.updateTranslateState();
        } else if (fragment instanceof InputFragment) {
            inputFragment.refreshTranslation();
        } else if (fragment instanceof SystemNewFragment) {
            systemFragment.updateTranslateIcon();
        } else if (fragment instanceof EcuInfoFragment) {
            ecuInfoFragment.onTranslateToggle();
        } else if (fragment instanceof TroubleFragment) {
            troubleFragment.refreshTranslateState();
        } else if (fragment instanceof MsgBoxFragment) {
            msgBoxFragment.refreshTranslation();
        } else if (fragment instanceof StdShowMsgBoxFragment) {
            stdShowMsgBoxFragment.refreshTranslation();
        } else if (fragment instanceof StdShowMsgBoxGroupFragment) {
            stdShowMsgBoxGroupFragment.refreshTranslation();
        } else if (fragment instanceof StdShowMsgBoxDsFragment) {
            stdShowMsgBoxDsFragment.onTranslateClick();
        } else if (fragment instanceof FreezeFragment) {
            freezeFragment.refreshTranslateState();
        } else if (fragment instanceof ArtiPictureFragment) {
            artiPictureFragment.onTranslateClick();
        } else if (fragment instanceof PopFragment) {
            popFragment.dismissPopup();
        }
    }

    public void trackEvent(String Id) {
        try {
            HashMap<String, String> map = new HashMap<>();
            if (!Id.equals("Event_Cus_ClickLiveDataSerch")) {
                map.put("TitleName", getTitleHolder().getTitle());
            }
            map.put("Make", DiagnoseUtil.vehicleInfo.getName());
            if (Id.equals("Event_Cus_ClickTranslate")) {
                map.put("Language", DiagnoseUtil.vehicleInfo.getLanguage());
            }
            DCApp.reportEventMap(this, Id, map);
        } catch (Exception e) {
            LLog.logDebug("bcf", "点击翻译埋点异常");
        }
    }

    public void showFcaFragment(FcaBean fcaBean) {
        clearFragmentRefs();
        fcaFragment = newFcaFragment();

        fcaFragment.setOverseas(isNorthAmerica);
        bindFragment(fcaFragment);
        fcaFragment.setFragmentViewCallback(new IFragmentViewCallback() {
            @Override
            public void onCallback(boolean isAdaptationSuccess) {
                fcaFragment.setupByBean(fcaBean, true);
            }
        });
        addFragmentStack(fcaFragment);
        setSystemLayoutVisible(false);
    }

    public void showGatewayHintFragment(FcaBean fcaBean) {
        clearFragmentRefs();
        gatewayHintShopFragment = newGatewayHintShopFragment();
        gatewayHintShopFragment.setOverseas(isNorthAmerica);
        bindFragment(gatewayHintShopFragment);
        gatewayHintShopFragment.setFragmentViewCallback(new IFragmentViewCallback() {
            @Override
            public void onCallback(boolean isAdaptationSuccess) {
                gatewayHintShopFragment.updateGatewayHint(fcaBean, true);
            }
        });
        addFragmentStack(gatewayHintShopFragment);
        setSystemLayoutVisible(false);
    }

    public final void bindFragment(MVPBaseDiagnoseFragment fragment) {
        fragment.setTitleHolder(titleHolder);
        fragment.setBottomBar(bottomBar);
    }

    /**
     * Fills the vehicle data of the report.
     */
    public final void fillReportInfo(ReportJsonBean bean) {
        VehicleInfoBean infoBean = getBottomBar().getVehicleInfo();
        bean.getSoftInfoBean().setVehicleName(TextUtils.isEmpty(infoBean.getName()) ? "" : infoBean.getName());
        bean.getSoftInfoBean().setVehicleVersion(TextUtils.isEmpty(infoBean.getVersion()) ? "" : infoBean.getVersion());
        bean.getSoftInfoBean().setVehicleVIN(TextUtils.isEmpty(infoBean.getVin()) ? "" : infoBean.getVin());
        bean.getDescribeInfoBean().setModelSoftVersion(!TextUtils.isEmpty(infoBean.getVersion()) ? infoBean.getVersion() : "");
    }

    @Override
    public void setImmersive(boolean hide) {
        View view=findViewById(R.id.top_view);
        if(hide){
            view.getLayoutParams().height=0;
        }else{
            view.getLayoutParams().height= ImmersionBar.getStatusBarHeight(this);
        }
        view.requestLayout();
    }

    /**
     * Sets whether the menu tree is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMenuTree(String msg) {
        if (!msg.contains("MenuTreeVisible")) return;
        if (JSON.parseObject(msg).getBooleanValue("MenuTreeVisible")) {
            menuTree.setVisibility(View.VISIBLE);
        } else {
            menuTree.setVisibility(View.GONE);
        }
    }

}
