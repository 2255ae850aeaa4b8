/*
 * Runs one vehicle diagnosis session and relays between its screens and a diagnose engine reached
 * through the static IDiagnoseAidlInterface. The engine drives the screen through diagSetUi, which
 * initDiagnoseSession installs as ConnectDiagService.uiView. Each show call there closes the
 * message dialogs, records the command id, class and action, and then either updates the fragment
 * named by currentFragmentName or clears the references and stacks a new fragment. User actions go
 * back to the engine as JSON that sendCommandWithAction builds from those same three fields.
 * EventBus traffic (Bundles keyed by TYPE, EBConstants codes, strings and VciStateBean) feeds
 * vehicle info, history records, path logs and the VCI icons, and pool threads do the saving and
 * uploading. Exit paths run clearSessionData and finish, either directly, through startVinLoad, or
 * through stopConnService and its timed background cleanup.
 */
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
import com.blankj.utilcode.util.SizeUtils;
import com.dorritro.diagnose.core.module.diagnose.floatdialog.FloatBottomSheet;
import com.dorritro.diagnose.core.widget.DragBean;
import com.dorritro.diagnose.core.widget.DragFloatBannerTextView;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ActiveBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ArtiPictureBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.CArtiCoilReaderBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.EcuInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FileDialogBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FloatMiniBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreezeBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreqWaveBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FuelLevelBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.InputBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ListBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.LiveDataBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MenuBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ObdReviewBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.PopupBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxDsBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxGroupBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.TroubleBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.WebBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.WheelBrowBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.google.gson.Gson;
import java.util.Arrays;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Hosts the diagnosis fragments and handles the events of the diagnose engine.
 */
public abstract class DiagnoseFragmentActivity extends BaseDiagnoseActivity implements View.OnClickListener, IDiagnoseTranslateListener, IGuideListener {

    /**
     * Each field holds the fragment last built for its page type, and the show methods in
     * diagSetUi call through these fields on the update path. clearFragmentRefs nulls fifteen of
     * them. menuFragment, systemFragment, fcaFragment, gatewayHintShopFragment, freqWaveFragment,
     * reportEditFragment, fileDialogFragment, artiPictureFragment, popFragment and
     * coilReaderFragment keep their last instance until a new page of the same type replaces it.
     */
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
    /**
     * Created in initView by createBottomBar. initDiagnoseSession, recVehicleInfo and
     * fillReportInfo read the vehicle info it carries, so initView has to run before those.
     * onDestroy sets it to null.
     */
    public BottomBar bottomBar;
    /** MiniMsgBox窗口 */
    public MiniMsgBoxDialog miniMsgBoxDialog;
    /** Std MsgBox 窗口 */
    public MiniMsgBoxDialog stdMsgBoxDialog;

    /**
     * Set to true by stopConnService when the exit sequence starts. No shown code sets it back to
     * false.
     */
    public boolean isExiting = false;

    /**
     * Read from the VEHICLES intent extra in init and null when that extra is missing. initData
     * and getRecordsBean check for null. initDiagnoseSession, buildFeedBackBean and
     * uploadExitLogWork dereference it directly.
     */
    public VehicleInfoBean vehicleInfo;
    /**
     * Taken from the down_type extra and 0 when absent. A value of 1 or 2 shows the tdarts icon in
     * initTitle, 2 skips the recently-used save, and the value is passed to every soft-code and
     * log-upload lookup.
     */
    public int downType = 0;
    public String lastTitle = "";
    public String lastContent = "";
    /**
     * Built in initAdditionalInfo during initData and published to ConnectDiagService.appInfo.
     * saveVehicleInfo and uploadPathData later update the path data of this same object on pool
     * threads, both under the activity's monitor.
     */
    public AdditionalInformationBean additionalInfo;
    /**
     * Keys are System.currentTimeMillis values taken when saveVehicleInfo adds an entry, and
     * values are vehicle path strings. Insertion order is oldest first. saveVehicleInfo caps the
     * map at logMapLimit entries, and uploadPathData reads a copy of it. Both methods touch it
     * only inside synchronized (this).
     */
    public LinkedHashMap<Long, String> logMap = new LinkedHashMap<>();

    /**
     * Falls back to the local Diag.ini when no server record matches the vehicle. The section
     * named after the vehicle goes through IniUtil.getSoftcode and then IniUtil.getAdr. For
     * example, a vehicle path of /data/veh opens /data/veh/Diag.ini. initData calls this only
     * inside its vehicleInfo != null block, and this method relies on that.
     */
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
    /**
     * Set to true by the TYPE 15 bundle in recVehicleInfo. Until then, sendAutoVinList posts an
     * empty list instead of the stored ones.
     */
    public boolean autoVinReady = false;
    /**
     * Set from AUTOVIN_NEW_METHOD. When it is true, the name and soft-code lists are also stored
     * and forwarded.
     */
    public boolean autoVinNewMethod;
    /**
     * Raw lists taken from the TYPE 15 bundle and passed on unchanged by sendAutoVinList in its
     * TYPE 26 bundle.
     */
    public ArrayList autoVinNames, autoVinSoftCodes, autoVinList;
    /**
     * Resolved once in initData from the server records for the vehicle name. getRecordsBean
     * returns it when it is set, and TYPE 23 history saves use its soft code.
     */
    public VehicleSoftBean.Records recordsBean;

    /**
     * Static, so it is shared by every instance of this activity. The pay-success dialog sets it
     * to true, and no shown code resets it.
     */
    public static boolean isPaySuccessExit;
    /** Force quit diagnosis，不需要dialogFlag */
    public static boolean isForceQuit;

    /**
     * Each factory hands the static diagnoseAidl to the new fragment as it is at construction
     * time, so a page built before bindDiagService gets whatever the field held then. The methods
     * are public and not final, so a subclass can supply its own fragment types. The show methods
     * in diagSetUi build their fragments only through these factories.
     */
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

    /**
     * The source is "normal" when showMiniMsgBox calls this and "std" when showMiniMsgBoxAlt calls
     * it. The result goes into the matching dialog field.
     */
    public MiniMsgBoxDialog newMiniMsgBoxDialog(MiniMsgBoxBean bean, String source) {
        return new MiniMsgBoxDialog(context, bean, diagnoseAidl, source);
    }

    /**
     * The foreground state last reported to the engine. setVciState compares it with
     * BaseApp.isAppInitialized and sends a log line only when the two differ.
     */
    public boolean appForeground;

    /**
     * Static and shared by all instances. bindDiagService copies it from
     * ConnectDiagService.diagAidl, the fragment factories pass it along, and sendToService reads
     * it into a local before its null check.
     */
    public static IDiagnoseAidlInterface diagnoseAidl;

    /**
     * Registered in registerBroadcastReceiver during init and unregistered in onDestroy. It
     * handles two actions: a stop request, which ends the session through startVinLoad, and a log
     * upload request.
     */
    public BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        // Kept in the receiver instance, so the throttle lasts as long as this activity.
        public long lastStopTime = 0L;
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent with no AppId extra reads as -1.
            int appId = intent.getIntExtra("AppId", -1);

            if (!TextUtils.isEmpty(action)) {
                // A broadcast with an empty action, or one whose AppId fails the app-id check, is
                // ignored.
                if (!isCarPalOrGoolooAppId(appId)) return;

                switch (action) {

                    case "STOP_DIAGNOSE_SERVICE":
                        // at most once every 2 seconds
                        if (System.currentTimeMillis() - lastStopTime > 2000L) {
                            // With stops at 0 ms and 1500 ms, the second one skips the upload,
                            // while a stop at 2500 ms uploads again. The time is recorded after
                            // the upload call, so the window starts from the last upload. The
                            // throttle covers only the upload, and the VIN load below runs on
                            // every accepted stop.
                            HistoricalEnterCarConverTool.uploadHistoricalRecord();
                            lastStopTime = System.currentTimeMillis();
                        }
                        // The history upload above still runs when the activity is already
                        // finishing. Only the VIN load and finish are skipped.
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }

                        LLog.logWarn("bcf", "DiagnoseFragmentActivity--STOP_DIAGNOSE_SERVICE");
                        startVinLoad();
                        break;
                    case "DIAGNOSE_LOG_UPLOAD":
                        // Uploads the exit log without ending the session or finishing the
                        // activity.
                        uploadExitLogAsync();
                        break;
                }
            }
        }
    };

    /**
     * Shows the loading dialog and hands loadVehicleVin to a pool thread, which ends with
     * dismissAndFinish. When DiagnoseUtil.vehicleInfo is null, it clears the session and finishes
     * at once without the dialog. Exceptions are only printed. This method is also called after a
     * RemoteException in sendToService and for the TYPE 16 bundle.
     */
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
            // The name is read on the calling thread and passed in, so the worker never touches
            // DiagnoseUtil.vehicleInfo. clearSessionData may reset that state meanwhile.
            GeekThreadPools.executeWithGeekThreadPool(() -> loadVehicleVin(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a pool thread and sleeps 500 ms before acting. The AUTOVIN name, or any vehicle with
     * vehicleSupport of 1, gets the AUTOVIN list. Otherwise the VIN in Constants is cleared and
     * event 1030 is posted, because the later check is true exactly in that case. For example,
     * name X with support 0 clears the VIN and posts 1030, while name X with support 1 sends the
     * list and posts nothing.
     */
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

            // Session state is reset on this worker thread. Only the dialog dismissal and finish
            // are handed to handler, so the UI calls do not run on the pool thread. An exception
            // before this point skips finish entirely.
            DiagnoseUtil.getInstance().reset();
            clearSessionData();
            handler.post(() -> dismissAndFinish());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the loading dialog that startVinLoad opened and then finishes.
     */
    public final void dismissAndFinish() {
        dialogDismiss();
        finish();
    }

    /**
     * These four strings are filled only from the TYPE 36 bundle in recVehicleInfo, and each
     * defaults to an empty string when its key is missing.
     */
    public String vehicleMark;
    public String vehicleModel;
    public String vehicleYear;
    public String vehicleSys;
    /**
     * Set by the TYPE 33 bundle and 0 until then. A value of 1 makes loadVehicleVin send the
     * AUTOVIN list and stops both loadVehicleVin and showStopDialog from posting event 1030.
     */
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
    /**
     * The search box. Its watcher, attached in initListener, debounces searches by one second
     * through searchRunnable.
     */
    public EditText seacherEditext;
    public ImageView closeIcon;
    /**
     * The trimmed search text. Whatever runSearch finds here when the delayed run fires is passed
     * to the current page's filter.
     */
    public String searchText;
    /**
     * Not null only while the exit dialog is up. The popup's dismiss callback sets it to null, and
     * onDestroy dismisses and clears it as well.
     */
    public CommonDialog exitDialog;

    public LinearLayout diagnosePathLayout;

    /**
     * Rebuilt by initHistoryRecord in initData and again for each TYPE 23 bundle. The TYPE 24, 25,
     * 27 and 28 handlers add fields to it and save it only once strRecord has been set by TYPE 23.
     */
    public HistoryRecordDiagBean historyRecord;
    public String sn;
    public String publicSwVersion;
    /**
     * Holds JSON strings, one per system name. TYPE 23 empties it, and TYPE 24 replaces the entry
     * for a system or appends a new one.
     */
    public List dtcReportItems = new ArrayList<>();
    /**
     * Overwritten in init by the main_tain extra, so it can be null when the extra is absent. The
     * code that reads it checks it with TextUtils.isEmpty.
     */
    public String maintainInfo = "";
    public String historyRecordStr;
    /**
     * The soft code found in initData, taken from the server record or from Diag.ini. Inside the
     * TYPE 23 handler a local of the same name shadows it and reads only recordsBean.
     */
    public String softCode = "";

    /**
     * True when LMS reports isAutoAuthNa() == 1. It is passed to setOverseas on the FcaFragment
     * and GatewayHintShopFragment before they are bound.
     */
    public boolean isNorthAmerica = false;

    /**
     * Built fresh on each showMenuPop. onMenuPopSelected dismisses it after any choice.
     */
    public MenuPop menuPop;

    /**
     * Read from the TDARTS extra and 0 when absent. setVciState reacts only to states whose
     * bluetooth value matches the mode: 1 for mode 0 and 2 for any other mode.
     */
    public int tdartsType = 0;

    /**
     * Read from the IS_HISTORY_RECORD extra. When it is true, initData forwards the stored record
     * string as a TYPE 22 bundle.
     */
    public boolean isHistoryRecord;

    /**
     * Set together with pendingStdMsgBox when a standard message box arrives while the activity is
     * not resumed. showPendingStdMsg, posted from onResume, clears both after replaying the bean.
     */
    public boolean hasPendingStdMsg = false;
    public StdMsgBoxBean pendingStdMsgBox = null;
    /**
     * Tracks the resumed state. showStdMsgBox builds its page only while this is true.
     */
    public boolean isResumed;

    /**
     * Serializes insertHistoryRecord. Several pool tasks queued by successive history updates
     * would otherwise save the same record at once.
     */
    public final Object dbLock = new Object();

    /**
     * Hook for subclasses. finishAfterStop calls it only when stopConnService was asked to show a
     * dialog, which is the case on the VCI switch path.
     */
    public void onServiceStopped() {
    }

    /**
     * Hook that runs at the end of extra reading in init, after migrateFcaPrefs. A subclass can
     * read more intent extras here.
     */
    public void onPrepareExtras() {
    }

    /**
     * Menu positions 0, 2 and 3 are handled. Any other position only dismisses the popup. Position
     * 0 acts only on a visible live data or menu page, and other pages ignore it.
     */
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

    /**
     * Nothing is shown when getMenuPopType returns 4. The lambda captures the fragment that was
     * showing when the popup opened, so a choice made after the page changed still goes to that
     * fragment.
     */
    public void showMenuPop(View view) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        int type = getMenuPopType(fragment);
        if (type == 4) return;
        // A new MenuPop is built on each open, and isDestroyOnDismiss releases the popup when it
        // closes.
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
        // For example, a visible TroubleFragment gives 3, a visible LiveDataFragment gives 2, a
        // PopFragment gives 1, and a null or hidden fragment gives 4. Any page type not listed
        // below also gives 4, so it gets no menu.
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
        // A VCI already connected when the session starts raises dialogFlagC. onDestroy clears it.
        if (Constants.isVCIConnectDevice) {
            LLog.logWarn("bcf", "DiagnoseFragmentActivity--蓝牙当前是连接的");
            DialogConstans.dialogFlagC = true;
        }
        // LMS is called a second time for the log line, so the logged value and the stored flag
        // come from two separate calls.
        isNorthAmerica = (LMS.getInstance().isAutoAuthNa() == 1);
        LLog.logDebug("DiagnoseFragmentActivity", "isNorthAmerica : " + LMS.getInstance().isAutoAuthNa() + "," + isNorthAmerica);

        // Resets the shared dialog flags for the new session. setLogExitCheck reads dialogFlagD to
        // suppress its dialog, and dialogFlagB is left to that dialog's own dismiss callback.
        DialogConstans.dialogTimestamp=0L;
        DialogConstans.dialogFlagA=false;
        DialogConstans.dialogFlagD=false;

        // Posts event 1085 when the session starts.
        EventBus.getDefault().post(new EBConstants(1085));

        LLog.logWarn("bcf", "cmd--"+ BaseArti.cmd);

        // BaseApp.isDebugBuild is used here as a flag. init clears it, killApp sets it when the
        // diagnose service disconnects, and onResume shows the exception dialog while it is set.
        // Logging is turned on here and off again in onDestroy.
        BaseApp.isDebugBuild = false;
        BaseApp.isLogEnabled = true;

        // Keeps the screen on for the whole session, because the window flag stays in place until
        // the activity goes away.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getLayoutResId());
        layout_root_content = (ViewGroup) findViewById(R.id.diag_main_content);
        registerBroadcastReceiver();

        // Paired with the 2010 message that onDestroy posts, so listeners can tell when the
        // session starts and ends.
        postEventMessage(2009);
        // The static flag is cleared for each new session, so a forced quit in an earlier instance
        // does not suppress this session's exception dialog.
        isForceQuit = false;
        downType = getIntent().getIntExtra("down_type", 0);
        // Can be null. initDiagnoseSession reads the vehicle's language without a null check, so a
        // session needs this extra.
        vehicleInfo = (VehicleInfoBean) getIntent().getSerializableExtra("VEHICLES");
        isHistoryRecord = getIntent().getBooleanExtra("IS_HISTORY_RECORD", false);
        maintainInfo = getIntent().getStringExtra("main_tain");
        migrateFcaPrefs();
        onPrepareExtras();

        LLog.logWarn("bcf", "DiagnoseFragmentActivity--downType=" + downType +"--maintain=" + maintainInfo + "--mIs_history_record=" + isHistoryRecord);
        // The callback is enabled at registration and is never disabled in the shown code, so back
        // presses never use the default finish. The known engine classes get an EventBus exit
        // string, and any other class sends the mask-all-bits command with the current id and
        // action.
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
                    // The command goes out with the current command id, action and class, so the
                    // engine can match it to the page it sent.
                    sendCommand(Constant.getMaskAllBits());
                }
            }
        });
    }

    /**
     * The order matters. sn and softCode are set before initHistoryRecord copies them,
     * bindDiagService runs before any engine page is built, and recordsBean is resolved before
     * initAdditionalInfo reads it. initDiagnoseSession also needs bottomBar and historyText from
     * initView.
     */
    @Override
    public void initData() {
        super.initData();

        // Clears fault code files left by an earlier session before this one starts.
        // clearSessionData does the same again on exit.
        clearFaultCodeFiles();

        LLog.logWarn("bcf", "DiagnoseFragmentActivity--诊断车型VIN置为空");

        sn = DBUtils.getVciSn();

        // The leading V is stripped so the version compares as a number string. For example, V1.60
        // becomes 1.60, which setVciState checks against 1.59.
        publicSwVersion = IniUtil.getLibValue(context, "PublicSW", "Version").replace("V", "");

        if (vehicleInfo != null) {
            PreUtil.getInstance(context).put("last_diagcarbrandname", vehicleInfo.getName());
            // The more menu stays hidden for the AUTOVIN entry.
            if (!"AUTOVIN".equalsIgnoreCase(vehicleInfo.getName())) titleHolder.ivMore.setVisibility(View.VISIBLE);
            // Server records come first. The Diag.ini lookup runs only when no record matches the
            // vehicle name.
            recordsBean = NetSoftUtils.findRecordBySoftCode(vehicleInfo.getName(),
                    NetSoftUtils.getOverdueRecordsByArea(DBUtils.getSnByType(downType), downType, ""));
            if (recordsBean != null) {
                softCode = recordsBean.getSoftCode();
                PreUtil.getInstance(context).put("last_diagsoftcode", recordsBean.getSoftCode());
            }
            else {
                softCode = readSoftCodeFromIni();
            }
            // Shared through Constants. clearFcaPasswords empties it again when the session data
            // is cleared.
            Constants.veh_softcode = softCode;

            DCAppUtils.setVehicleData(vehicleInfo, DBUtils.getSnByType(downType));

            // An empty maintain extra leaves the vehicle's own maintain value in place.
            if (!TextUtils.isEmpty(maintainInfo)) {
                vehicleInfo.setMaintain(maintainInfo);
            }
        }

        LLog.logWarn("bcf", "DiagnoseFragmentActivity--vehicleInfoBean=" + GsonUtils.toJson(vehicleInfo));

        // The title feedback button opens feedback for this vehicle and reports the page the user
        // came from.
        titleHolder.getFeedbackButton().setOnClickListener(view -> {
            jumpToFeedbackActivity(vehicleInfo);
            sendFeedbackEvent();
        });

        titleHolder.getMoreButton().setOnClickListener(view -> showMenuPop(titleHolder.ivMore));

        // Must run before the engine sends its first page. Every fragment factory reads the static
        // interface that this sets.
        bindDiagService();

        initHistoryRecord();
        if(isHistoryRecord){
            // The record string is read only for history sessions and is sent on at once as a TYPE
            // 22 bundle.
            historyRecordStr = getIntent().getStringExtra("HISTORY_RECORD_STRRECORD");
            com.dorritro.commons.util.LLog.logError("bcf", "历史进车="+historyRecordStr);
            sendHistoryRecord();
        }

        initDiagnoseSession();
        if (vehicleInfo != null) {
            // The feedback bean is saved to preferences as JSON, and uploadExitLogWork rebuilds
            // and saves a fresh one on exit.
            FeedBackBean feedbackBean = buildFeedBackBean();
            LogUploadManager.startDiagnosis(downType, vehicleInfo, feedbackBean);
            PreUtil.getInstance(context).put("last_dianose_feedbackbean", GsonUtils.toJson(feedbackBean));
        }
        PreUtil.getInstance(context).put("last_dianose_vehicle_info", GsonUtils.toJson(vehicleInfo));

        // Runs last, so the additional info sees recordsBean as initData resolved it.
        initAdditionalInfo();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // Sizes the top view for the status bar. setImmersive later changes its height.
        setStatusBar(findViewById(R.id.top_view));
        titleHolder.setTitle(R.string.diagnosis);
        // The VCI button opens the connection page with mode 0, and the tdarts button below opens
        // it with mode 1.
        titleHolder.setVciButton(R.mipmap.ic_vci_0, view -> CoreUtils.startBluetoothPage(context, 0));
        titleHolder.ivExit.setOnClickListener(view -> {
            trackEvent("Event_Cus_ClickExit");
            showExitDialog();
        });

        // The tdarts icon is shown only for download types 1 and 2. Its click listener is set for
        // every type.
        if (downType == 1 || downType == 2) {
            titleHolder.ivTdarts.setVisibility(View.VISIBLE);
        }

        titleHolder.ivTdarts.setOnClickListener(view -> CoreUtils.startBluetoothPage(context, 1));
    }

    @Override
    public void initView() {
        // The views are looked up from the layout that init set with setContentView, so init must
        // run before this.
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
        // The first state is built from the shared connection constants, so the title icons are
        // right before any VciStateBean event arrives.
        VciStateBean tmpVciState = new VciStateBean();
        tmpVciState.setVol(Constants.mVciVolt);
        tmpVciState.setConnect(Constants.isVCIConnectDevice);
        tmpVciState.setConnectType(Constants.mCurrentBTConnType);
        tdartsType = getIntent().getExtras().getInt("TDARTS", 0);
        // The bluetooth value matches the mode that setVciState checks, 2 for tdarts mode 1 and 1
        // otherwise. A seed with any other value would leave the icons unchanged.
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

    /**
     * No binding happens here. The method only copies the interface that ConnectDiagService
     * already holds.
     */
    public void bindDiagService() {
        diagnoseAidl = ConnectDiagService.diagAidl;
    }

    /**
     * RECEIVER_NOT_EXPORTED keeps apps other than this one from delivering to the receiver. Only
     * the two actions added below are matched.
     */
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("STOP_DIAGNOSE_SERVICE");

        intentFilter.addAction("DIAGNOSE_LOG_UPLOAD");

        ContextCompat.registerReceiver(this, stopReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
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

    /**
     * The UI callback is installed before anything else, so engine commands from here on reach
     * diagSetUi. DiagnoseUtil.vehicleInfo is set before updateVehicleTitle, which reads that
     * static and not the field. A TYPE 21 bundle is posted at the end.
     */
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

    /**
     * The first block runs once per user id, because the flag key includes the id. It copies the
     * old gateway account name into the US and EU keys and blanks the old key. The second block
     * uses a key without the id, so it clears the stored passwords once for all users.
     */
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

    /**
     * Does nothing after a forced quit or while dialogFlagD is set. Otherwise it raises
     * dialogFlagB for as long as the exception dialog is up, and the dialog's dismiss callback
     * clears the flag. The dialog is shown on whatever activity is on top, which may not be this
     * one.
     */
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

    /**
     * Only the confirm button, position 0, ends the session. It uploads the log, clears the
     * session and finishes.
     */
    public final void onStopConfirm(int position) {
        if (position == 0) {
            uploadExitLogAsync();
            clearSessionData();
            finish();
        }
    }

    /**
     * Called from onDestroy, onStopConfirm, startVinLoad, loadVehicleVin and
     * stopConnectionInBackground, on both the main thread and pool threads. It can run more than
     * once per session, and each step only resets values or deletes files.
     */
    public final void clearSessionData() {
        clearFcaPasswords();
        DCAppUtils.clearVehicleInfoData();
        resetWheelAndFuelConstants();
        resetVehicleConstants();
        clearFaultCodeFiles();
    }

    /**
     * Blanks the gateway passwords and tokens stored for this user, and also clears the vehicle
     * soft code and the cached account in Constants.
     */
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

    /**
     * listFiles returns null when the folder does not exist, so a missing or empty folder skips
     * the delete.
     */
    public final void clearFaultCodeFiles() {
        File fileCache = new File(FolderUtil.getRootPath() + "faultcode/");
        File[] listFiles = fileCache.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            FileUtils.deleteFileOrDir(FolderUtil.getRootPath() + "faultcode/");
        }
    }

    /**
     * The environment and diagnostic sections are filled every time. The app section is filled
     * only when a server record was found.
     */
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

    /**
     * Dereferences vehicleInfo without a check. For the AUTOVIN entry it copies the AUTOVIN log
     * and overrides the soft code and brand name in the bean.
     */
    public final FeedBackBean buildFeedBackBean() {
        FeedBackBean feedBackBean = LogFileUtils.buildFeedBackBean(downType, maintainInfo, "1");
        if ("AUTOVIN".equalsIgnoreCase(vehicleInfo.getName())) {
            LogFileUtils.copyAutoVinLog();
            feedBackBean.setCarSoftCode("TopScan_PublicSW_AUTOVIN_Adr");
            feedBackBean.setCarBrandName("AUTOVIN");
        }
        return feedBackBean;
    }

    /**
     * Reads the shared DiagnoseUtil.vehicleInfo and not the field. With name A, version 1.0 and no
     * VIN, the title is "A / 1.0". A VIN adds a label and the VIN after three spaces.
     */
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

    /**
     * Uses the VIN that saveVehicleInfo last stored in preferences, so the exit log matches the
     * VIN the engine reported. Event 1119 is posted after the log is marked as ended.
     */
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

    /**
     * Skips a null bean and download type 2. Only vehicles that have a server record are added to
     * the recent list.
     */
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

    /**
     * Only afterTextChanged does work. The other two callbacks are required by TextWatcher.
     */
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
                // The close icon is shown only while the box holds text.
                closeIcon.setVisibility(editable.length() == 0 ? View.GONE : View.VISIBLE);

                searchText = editable.toString().trim();

                // search 1 second after the last change
                scheduleSearch();
            }
        });
    }

    /**
     * One shared instance, so removeCallbacks in scheduleSearch can cancel the run that is
     * pending. Typing at 0 ms and again at 300 ms gives a single search at 1300 ms.
     */
    public Runnable searchRunnable = () -> runSearch();

    private void scheduleSearch() {
        LLog.logWarn("bcf", "DiagnoseFragmentActivity--mSearchMenu=" + searchText + "--开始搜索");
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, 1000L);
    }

    /**
     * Only the menu and live data pages filter. On any other page the text is ignored, and a null
     * fragment field is skipped.
     */
    private void runSearch() {
        LLog.logWarn("bcf", "DiagnoseFragmentActivity--mSearchMenu=" + searchText + "--ThreadName=" + Thread.currentThread().getName());
        if (currentFragmentName.equals("MenuFragment")) {
            if (menuFragment != null) menuFragment.filterMenu(searchText);
        } else if (currentFragmentName.equals("LiveDataFragment")) {
            if (liveDataFragment != null) liveDataFragment.filterBySearch(searchText);
        }
    }

    /**
     * Switches the title to mode 0 and uses the title view as the search field, with the soft
     * keyboard forced visible.
     */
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
        // While live data is recording, the exit button stops the recording through the fragment
        // and no exit dialog opens.
        if (currentClazz.equals("CArtiLiveData") && liveDataFragment != null && liveDataFragment.isRecording) {
            liveDataFragment.finishDiagnose("ExitLiveData");
            return;
        }

        exitDialog = new CommonDialog(context, position -> {
            // Confirming uploads the log and sets isForceQuit before stopping, so setLogExitCheck
            // stays quiet during the shutdown. The cancel button does nothing.
            if (position == 0) {
                uploadExitLogAsync();
                isForceQuit = true;
                exitDialog.dismiss();
                showStopDialog();
            }
        }, getString(R.string.diagnosis_exit), getString(R.string.diagnosis_exit_tip),
                getString(R.string.app_cancel), getString(R.string.app_confirm));

        // The dialog object is built first, but it is never shown on an activity that is going
        // away.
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

    /**
     * Posts event 1030 under the same rule as loadVehicleVin, meaning not AUTOVIN and no
     * vehicleSupport of 1. A non-cancelable loading dialog then covers the 200 ms before
     * stopConnService(false) runs.
     */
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
        // Sent with the keys Cmd, id, action and clazz. Cmd 0 on a menu page with id 12 carries
        // that id, the page's action and the class CArtiMenu.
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
        // A null interface drops the command with only a log line. A RemoteException means the
        // engine cannot be reached, so the session ends through startVinLoad. Other exceptions are
        // not caught.
        LLog.logDebug("bcf", "sendUiCmd" + soscript);
        try {
            IDiagnoseAidlInterface aidl = diagnoseAidl;
            if (aidl == null) {
                LLog.logDebug("bcf", "mIDiagnoseAidlInterface is null，无法向SO发送操作指令");
                return;
            }
            aidl.sendJsonCommand(soscript);
        } catch (RemoteException e) {
            startVinLoad();
            e.printStackTrace();
        }
    }

    /**
     * Sends a plain Message through EventBus and not through a Handler, so only EventBus
     * subscribers of Message receive it.
     */
    public final void postEventMessage(int msg) {
        Message message = new Message();
        message.what = msg;
        EventBus.getDefault().post(message);
    }

    /**
     * Forwards a stored history record as a TYPE 22 bundle, for history sessions started with
     * IS_HISTORY_RECORD.
     */
    public final void sendHistoryRecord() {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 22);
        bundle.putString("HISTORY_RECORD_DATA", historyRecordStr);
        EventBus.getDefault().post(bundle);
    }

    @Override
    public void onClick(View view) {
        if (view == closeIcon) {
            // Clearing the text fires afterTextChanged, which hides the icon and schedules a
            // search with an empty string.
            seacherEditext.setText("");
        }
    }

    /**
     * Builds a fresh record from the session values: server time, user, language, sn, versions,
     * download type, maintain info and soft code. sn and softCode must be set before this runs.
     * The unique key joins a fixed prefix with record_time.
     */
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
        // Each call queues a pool task. insertHistoryRecord serializes the tasks on dbLock and
        // reads the record as it stands when the task runs.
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
            // Nothing is saved until a TYPE 23 bundle supplies strRecord.
            if(!TextUtils.isEmpty(historyRecord.strRecord)){
                HistoryRecordDiagUtils.saveRecord(historyRecord);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Redraws the combined graph after a turn to landscape while live data is the current
        // page.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && currentFragmentName.equals("LiveDataFragment")) {
            liveDataFragment.refreshCombGraph();
        }
    }

    @Override
    public void onDestroy() {
        // Posted first, so listeners hear about the end of the session before the fields are
        // cleared.
        postEventMessage(2010);
        unregisterReceiver(stopReceiver);
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        exitDialog = null;

        // These fields are set to null, so later use of sendCommand or sendFeedbackEvent on this
        // instance finds no class or action.
        cmdAction = null;
        currentClazz = null;
        bottomBar = null;
        // clearFragmentRefs also calls updateVehicleTitle, which still has historyText at this
        // point.
        clearFragmentRefs();

        MainUtils.sendDiagEventBusStatus(false);
        // Session data is cleared before super.onDestroy, and the dialog flags and logging are
        // reset after it.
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
        // While paused, standard message boxes from the engine are deferred instead of shown.
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Posted rather than called directly, so the deferred message box is built after resume
        // has finished. isResumed is already true when it runs.
        new Handler(Looper.getMainLooper()).post(() -> showPendingStdMsg());

        // Shows the exception dialog when killApp recorded a disconnect while the app was not yet
        // initialized.
        if (BaseApp.isDebugBuild) setLogExitCheck();
    }

    /**
     * Called before each new page is built. The title is refreshed after the references are
     * cleared.
     */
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
                // Event 1069 shows the menu guide. Event 1084 stops the session. Event 1123 forces
                // the quit with a log upload, and isForceQuit also keeps setLogExitCheck quiet.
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

    /**
     * Only position 0 of the menu guide starts the step guide, with this activity as its listener.
     */
    public final void onMenuGuideResult(int position) {
        if (position == 0) {
            LLog.logWarn("bcf", "DiagnoseFragmentActivity--诊断引导=1111");
            GuideUtils.showGuide(this, 0, 0, this);
        }
    }

    /**
     * Static and empty. It is passed as the exit guide's callback only so the guide has a target.
     */
    public static void onGuideDismissed(int position) {

    }

    /**
     * Position and flag are only logged. Any step result opens the exit guide.
     */
    @Override
    public void onGuideStep(int position, int flag) {
        LLog.logWarn("bcf", "DiagnoseFragmentActivity--诊断引导flag=" + flag);
        GuideUtils.showExitGuide(this, step -> onGuideDismissed(step));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void killApp(String msg) {
        // Other strings are ignored. The flag is set first, so onResume can show the exception
        // dialog when the app is not yet initialized here.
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
            // The UI string is parsed as JSON, and VIN, SYSTEM and VEH_INFO are copied into
            // Constants.
            JSONObject info = JSON.parseObject(bundle.getString("UI"));

            Constants.mVin = info.getString("VIN");
            Constants.mSystem = info.getString("SYSTEM");
            Constants.mVehInfo = info.getString("VEH_INFO");
            // The bottom bar's bean is changed in place and also published as
            // DiagnoseUtil.vehicleInfo, so the title, the bar and the next fillReportInfo see the
            // same VIN.
            VehicleInfoBean infoBean = bottomBar.getVehicleInfo();
            infoBean.setVin(Constants.mVin);
            infoBean.setSystem(Constants.mSystem);
            infoBean.setVehiclInfo(Constants.mVehInfo);
            DiagnoseUtil.vehicleInfo = infoBean;
            bottomBar.setVehicleInfo(infoBean);
            updateVehicleTitle();
            saveVehicleInfoAsync(Constants.mVehInfo, infoBean);
        } else if (bundle.getInt("TYPE") == 15) {
            // Stores the AUTOVIN lists for sendAutoVinList. The name and soft-code lists are kept
            // only for the new method.
            autoVinReady = true;
            autoVinNewMethod = bundle.getBoolean("AUTOVIN_NEW_METHOD", false);
            if (autoVinNewMethod) {
                autoVinNames = bundle.getStringArrayList("AUTOVIN_NAME");
                autoVinSoftCodes = bundle.getStringArrayList("AUTOVIN_SOFTCODE");
            }
            autoVinList = bundle.getStringArrayList("AUTOVIN_LIST");
        } else if (bundle.getInt("TYPE") == 16) {
            // Ends the session in the same way as a STOP_DIAGNOSE_SERVICE broadcast.
            startVinLoad();
        } else if (bundle.getInt("TYPE") == 23) {
            // A new history record is started and the DTC list emptied. Setting strRecord is what
            // allows the later TYPE 24 to 28 updates to persist.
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
            // The soft code here comes only from recordsBean, so a soft code read from Diag.ini
            // never triggers the server save below.
            String softCode = recordsBean != null ? recordsBean.getSoftCode() : "";
            int type = CommonHttpUtils.getRecordType(downType, maintainInfo);
            // BigInteger -1 has every bit set in two's complement, so all maintenance types are
            // included unless maintainInfo narrows the mask.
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
            // Parses the new item only to read its system name for the duplicate check below. The
            // raw string is what gets stored.
            DTCInfoBean dtcInfoBean = GsonUtils.fromJson(mRStr, DTCInfoBean.class);

            for (int i = 0; i < dtcReportItems.size(); i++) {
                DTCInfoBean savedBean = GsonUtils.fromJson((String) dtcReportItems.get(i), DTCInfoBean.class);
                // With items for ABS and ECM and a new ABS item, the old ABS entry is removed and
                // the new one appended, giving ECM then ABS. At most one entry is removed per
                // call.
                if (savedBean.getSystemName().equals(dtcInfoBean.getSystemName())) {// replace the entry of the same system
                    dtcReportItems.remove(i);
                    break;
                }
            }
            dtcReportItems.add(mRStr);
            // Stored as the List.toString form, meaning the JSON strings inside brackets and
            // joined by comma and space.
            historyRecord.mStDtcReportItemEx = dtcReportItems.toString();

            LLog.logWarn("bcf", "DiagnoseFragmentActivity---插入数据222----Constants.mVin=" + Constants.mVin);
            historyRecord.setVin(Constants.mVin);

            if(!TextUtils.isEmpty(historyRecord.strRecord)){
                LLog.logWarn("bcf", "DiagnoseFragmentActivity---插入数据222----");
                saveHistoryRecordAsync();
            }
        } else if (bundle.getInt("TYPE") == 25) {// mileage
            // The mileage and the MIL-on mileage are kept as the strings the bundle carries.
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
            // Make, model and year reach the record only through this bundle.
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
            // Info and subtype are saved with the latest VIN, like the other updates.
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
            // An event id of 0 is used when the bundle has none, and an empty tracking item
            // reports the event without parameters.
            int eventId = bundle.getInt("EVENT_ID", 0);
            String trackingItem = bundle.getString("TRACKING_ITEM", "");
            DCApp.setDensity(DiagUtils.getModelIdByServer());
            if (trackingItem.isEmpty()) {
                DCApp.reportEventMapWithOptions(this.context, String.valueOf(eventId), null, 0L, "", false, softCode);
            } else {
                // A non-empty tracking item must be a JSON object of string to string. Gson parses
                // it into the parameter map.
                HashMap<String, String> trackingItemMap = GsonUtils.fromJson(trackingItem, new TypeToken<HashMap<String, String>>() {}.getType());
                DCApp.reportEventMapWithOptions(this.context, String.valueOf(eventId), trackingItemMap, 0L, "", false, softCode);
            }
            String diagPath = bundle.getString("LOG_PATH", "");
            if (!diagPath.isEmpty()) {
                DCApp.setProductModel(diagPath);
            }
            // Queues a path upload after each tracked event.
            flushPathLogAsync();
        }else if (bundle.getInt("TYPE") == 36){
            vehicleMark = bundle.getString("STR_MARK", "");
            vehicleModel = bundle.getString("STR_MODEL", "");
            vehicleYear = bundle.getString("STR_YEAR", "");
            vehicleSys = bundle.getString("STR_SYS", "");
        } else if (bundle.getInt("TYPE") == 33){
            // A missing key reads as 0, which counts as not supported in loadVehicleVin and
            // showStopDialog.
            vehicleSupport = bundle.getInt("CUR_VEH_SUPPORT", 0);
        } else if (bundle.getInt("TYPE") == 13) {// VCI connected
            // Parses strSn from the UI JSON. The isSwitch preference below is only logged and does
            // not change the check.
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
                    // Choosing to change the SN stops the session with shouldShowDialog true, so
                    // finishAfterStop calls onServiceStopped. The other button leaves the session
                    // as it is. The dialog cannot be closed by back or by an outside tap.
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
                // Returns without updating the gateway or FCA page, because the connected VCI is
                // not the selected one.
                return;
            }
            if (!TextUtils.isEmpty(bluetoothSN)) {
                updateFragmentVciState(true, bluetoothSN);
            }
        }
    }

    /**
     * Only the gateway hint page and the FCA page show the VCI serial number. Other pages ignore
     * the update.
     */
    public final void updateFragmentVciState(boolean isConnected, String bluetoothSN) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (fragment == null) return;
        if (fragment instanceof GatewayHintShopFragment) {
            if (gatewayHintShopFragment != null) gatewayHintShopFragment.setSnText(isConnected, bluetoothSN);
        } else if (fragment instanceof FcaFragment) {
            if (fcaFragment != null) fcaFragment.updateSn(isConnected, bluetoothSN);
        }
    }

    /**
     * Answers with a TYPE 26 bundle. Before TYPE 15 has arrived it sends an empty AUTOVIN_LIST and
     * no method flag.
     */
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
        // Result 8889 goes to the live data page for RESULT_OK and the two custom codes. It is
        // logged and dropped when no live data page exists.
        if (requestCode == 8889
                && (resultCode == RESULT_OK || resultCode == 2345 || resultCode == 2346)) {
            if (liveDataFragment != null) {
                liveDataFragment.onActivityResult(requestCode, resultCode, data);
            } else {
                LLog.logWarn("bcf", "DiagnoseFragmentActivity--onActivityResult: mLiveDataFragment is null, cannot deliver result for request 8889.");
            }
        }
        if(data!=null) {
            // Requests 17 and 18 are image picks for the report editor. The request code is passed
            // on, so the editor can tell the two apart.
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
        // The cancel label is empty, and back and outside taps are disabled, so confirm is the way
        // out. Confirming uploads the log, marks the payment exit, stops the session and posts
        // event 1102.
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
        // Only the renewal button, position 0, opens the mall, and only when renewal is not
        // disabled. The result returns as request 8888.
        if (position == 0 && !renewalDisabled) {
            Intent intent = new Intent();
            intent.setAction(AppUtils.getAppPackageName() + ".aciton_mall");
            intent.putExtra("down_type", downType);
            intent.putExtra("homeType", 1);
            startActivityForResult(intent, 8888);
        }
    }

    public void showSoftExpireDialog() {
        // Read once when the dialog opens, so the button's effect is fixed for that dialog.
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
        // Mode 0 updates the VCI icon and tells the gateway and FCA pages about the connection.
        // Other modes update only the tdarts icon. A state whose bluetooth value does not match
        // the mode leaves the icons unchanged. Connect type 1 picks the first connected icon, and
        // any other type picks the second.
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

        // Runs only when the foreground state changed since the last report. An empty version
        // returns before appForeground is updated, so each later call checks again.
        if(appForeground != BaseApp.isAppInitialized){
            if(TextUtils.isEmpty(publicSwVersion)) return;
            boolean newerVersion = VersionUtils.isNewerVersion(publicSwVersion, "1.59");
            // Updated before the version test, so a version of 1.59 or older records the change
            // once and does not send a log line.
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
        // Stores the translate flag the fragments report. getTranslateMode returns the latest
        // value.
        translateMode = flag;
    }

    public int translateMode = 0;
    @Override
    public int getTranslateMode() {
        return translateMode;
    }

    public final void showPendingStdMsg() {
        // Replays the deferred bean through showStdMsgBox, which checks isResumed again, and then
        // clears both pending fields.
        if (hasPendingStdMsg && pendingStdMsgBox != null) {
            diagSetUi.showStdMsgBox(pendingStdMsgBox);
            hasPendingStdMsg = false;
            pendingStdMsgBox = null;
        }
    }

    public void sendFeedbackEvent() {
        String reportOrigin = null;
        // The referrer is set for trouble, live data, system and active pages. Any other class
        // reports a null referrer.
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

    /**
     * Shows the loading dialog without the non-cancelable setting that showStopDialog uses, and
     * stops without calling onServiceStopped.
     */
    public void stopDiagnoseWithDialog() {
        loadDialog.show();
        stopConnService(false);
    }

    /**
     * The order is to mark the exit, post ExitDiagnose for the pages, stop ConnectDiagService and
     * then hand the slow cleanup to a pool thread.
     */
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
            // About seven seconds pass after the cache is cleared: 1 s before event 1035 and 6 s
            // before the session data is cleared. An exception or interruption is only printed,
            // and finish is never posted.
            DiagnoseExitUtils.clearDiagnosisCache(context);
            Thread.sleep(1000L);
            EventBus.getDefault().post(new EBConstants(1035));
            Thread.sleep(6000L);
            clearSessionData();
            // The history upload runs only when a TYPE 23 bundle has set a record string during
            // the session.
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
        // Closes the loading dialog before the optional hook, and finish runs on every path
        // through this method.
        if (shouldShowDialog) onServiceStopped();
        finish();
    }

    public void setNoSearchDataVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden layout takes no space.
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
        // Reads the requested orientation, not the current configuration. An activity left at
        // SCREEN_ORIENTATION_UNSPECIFIED reports false even when the device is held sideways.
        int orientation = getRequestedOrientation();
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    public TitleHolder getTitleHolder() {
        // Exposes the shared title holder, which bindFragment also gives to each page.
        return titleHolder;
    }

    /**
     * The engine's page callback; ConnectDiagService.uiView is set to it when the service is bound.
     * Receives every UI command for DiagnoseFragmentActivity and turns it into a page, a dialog or a
     * floating banner. Most page methods follow one order: close both message dialogs, store the
     * command id, class and action, then either update the page already showing or clear the container
     * and build a new one. The fields below hold only banner state, while pages and dialogs live on
     * the activity.
     */
    public IDiagSetUI2View diagSetUi = new IDiagSetUI2View() {
        /**
         * Set while the banner list sheet is open, and reset to null by its dismiss callback.
         * showFloatMini pushes live updates only while this field is set and its dialog is showing.
         */
        public FloatBottomSheet bottomSheet;
        // LinkedHashMap 保持插入顺序
        public LinkedHashMap<Integer, FloatMiniBean> floatMiniBeans;
        /**
         * The enable value of the previous float message, starting at 0. A change between calls tears
         * down every banner before the new mode builds its own.
         */
        public int lastEnable;
        // LinkedHashMap 保持插入顺序和高效查找
        public final LinkedHashMap<Integer, DragFloatBannerTextView> bannerViews;
        /**
         * Maps a banner id to its display slot, counted from 1. The slot sets the bottom margin in
         * createBannerView, and an id with no entry counts as slot 0.
         */
        public final LinkedHashMap<Integer, Integer> bannerPositions;
        // fillPositionArray 写入数组时使用的下标
        public int positionCursor;
        /**
         * Holds banner items saved by removeAllBanners(false) when the enable mode flips, so the next
         * showFloatMini can rebuild them. It is emptied at the end of every showFloatMini, so it lasts
         * for one call.
         */
        public List<DragBean> pendingBeans;

        {
            // Banner state starts empty. lastEnable at 0 means a first float message with enable 0
            // causes no teardown.
            bottomSheet = null;
            floatMiniBeans = new LinkedHashMap<>();
            lastEnable = 0;
            // 保持插入顺序
            bannerViews = new LinkedHashMap<>();
            bannerPositions = new LinkedHashMap<>();
            positionCursor = 0;
            pendingBeans = new ArrayList<>();
        }

        //显示悬浮窗数据并启动
        public static void refreshBannerText(DragFloatBannerTextView view, List<DragBean> list) {
            // The text list is set before scrolling and the timer start, so both run over the new
            // items. The caller posts this, so the view is attached by then.
            view.setTextList(list);
            // setTextList already starts the countdown of timed items.
            view.startTicking();
        }

        /**
         * showMenu：显示菜单界面
         * 逻辑：
         * - 先判断是否有 miniMsgBoxDialog ，有释放对象
         * - 再判断是否有 std_msg_box_dialog ，有释放对象
         * - 隐藏 loadProgress 界面
         * - 赋值currentCmdId指令、currentClazz、cmdAction
         * - 判断当前显示的fragmentName标签是MenuFragment
         *   - 如果是，更新UI；否则，新建菜单界面，最后添加到Fragment堆栈中
         * - toggleSystemLayout(false)
         */
        @Override
        public void showMenu(MenuBean menuBean){
            // Both dialogs are dismissed if showing, and their references are dropped either way. The
            // next dialog call then builds a fresh one, and no dialog from the previous command stays
            // over the new page.
            if(DiagnoseFragmentActivity.this.miniMsgBoxDialog != null){
                // isShowing is checked before dismiss, so a dialog already closed by the user is
                // not dismissed twice.
                if(DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if(DiagnoseFragmentActivity.this.stdMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }
            // The spinner is hidden once menu data arrives.
            DiagnoseFragmentActivity.this.loadProgress.setVisibility(View.GONE);

            // Stored on every call, including the update path, so the activity always holds the id,
            // class and action of the latest menu command.
            DiagnoseFragmentActivity.this.currentCmdId = menuBean.id;
            DiagnoseFragmentActivity.this.currentClazz = menuBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = menuBean.action;

            // The page is rebuilt only when another page type is showing. A repeat menu command
            // updates the existing fragment in place and keeps its callback.
            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("MenuFragment")) {
                LLog.logWarn("bcf--", "setMenuUI1");

                // The old page is cleared before the name is set and the new fragment is attached, so
                // the previous page is gone before the new one arrives.
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "MenuFragment";

                DiagnoseFragmentActivity.this.menuFragment = DiagnoseFragmentActivity.this.newMenuFragment();
                // Title holder and bottom bar are handed over before the callback is set and
                // before the fragment goes onto the stack.
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.menuFragment);

                // Routes beans sent back by the page to the matching show method. The checks run in
                // order and the first match wins. A bean of any type not listed is ignored.
                DiagnoseFragmentActivity.this.menuFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // When the fragment calls back, the menu bean this page was built with is
                        // applied again with true, while the update path below passes false. The
                        // back flag is not read.
                        DiagnoseFragmentActivity.this.menuFragment.setMenuData(menuBean, true);
                    }
                });

                // Pushed onto the stack after its callback is set, so the stacked fragment already
                // routes what it sends back.
                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.menuFragment);
            } else {
                LLog.logWarn("bcf--", "setMenuUI2");

                // Updates the existing menu page with the new bean, and its callback still holds
                // the first bean.
                DiagnoseFragmentActivity.this.menuFragment.setMenuData(menuBean, false);
            }

            // Every page method except showSystem, showPopup and showArtiPicture ends with this call.
            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);
        }

        /**
         * showInput：显示输入框
         * 逻辑：
         * - 判断当前mMiniMsgBoxDialog是否已显示，则关闭弹窗
         * - 判断当前std_msg_box是否已显示
         * - 隐藏loadProgress
         * - 赋值currentCmdId、currentClazz、cmdAction
         * - 判断当前显示的fragmentName是InputFragment
         *   - 是：更新输入界面
         *   - 否则：新建 InputFragment
         * - toggleSystemLayout(false)
         */
        @Override
        public void showInput(InputBean inputBean){
            // Same dialog teardown as showMenu: dismiss if showing, then drop the reference.
            if(DiagnoseFragmentActivity.this.miniMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if(DiagnoseFragmentActivity.this.stdMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }
            // The spinner is hidden once input data arrives.
            DiagnoseFragmentActivity.this.loadProgress.setVisibility(View.GONE);

            DiagnoseFragmentActivity.this.currentCmdId = inputBean.id;
            DiagnoseFragmentActivity.this.currentClazz = inputBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = inputBean.action;
            // A repeat input command refreshes the current InputFragment instead of replacing it.
            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("InputFragment")) {
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "InputFragment";
                DiagnoseFragmentActivity.this.inputFragment = DiagnoseFragmentActivity.this.newInputFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.inputFragment);
                // Same dispatch as the menu page. The first matching type wins, and unlisted types are
                // ignored.
                DiagnoseFragmentActivity.this.inputFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // The callback re-applies the first input bean with true, and the back
                        // flag is not read.
                        DiagnoseFragmentActivity.this.inputFragment.showInput(inputBean, true);
                    }
                });

                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.inputFragment);
            } else {
                // In-place update with false. The callback keeps the bean captured at the first
                // build.
                DiagnoseFragmentActivity.this.inputFragment.showInput(inputBean, false);
            }
            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);
        }


        /**
         * 给新悬浮窗分配位置，结果存入 bannerPositions
         */
        public final void assignBannerPosition(int id){
            // Slot used when the map is empty or the search throws.
            int position = 1;
            try {
                if (!bannerPositions.isEmpty()) {
                    // Finds the lowest free slot, starting at 1. With slots {1, 2, 4} the max is 4,
                    // the loop tries 1 to 5 and stops at 3. With slots {1, 2, 3} nothing below 4 is
                    // free, so the extra pass at max + 1 returns 4.
                    int size = bannerPositions.size();
                    // One cell for each occupied slot. fillPositionArray fills it in map order.
                    int[] array = new int[size];
                    // The cursor is reset because fillPositionArray writes at this shared index. A
                    // value left from an earlier call would write past the end of the new array and
                    // throw, and the catch below would then fall back to slot 1.
                    positionCursor = 0; // 使用顺序索引
                    // bannerPositions 是 LinkedHashMap，forEach 键的顺序与 put 的顺序一致
                    bannerPositions.keySet().forEach(k -> fillPositionArray(array, k));
                    // 找出现有位置中的最大值
                    int positionSize = Arrays.stream(array).max().getAsInt();
                    // 从 1 遍历到最大值 + 1，找出第一个"空位"的位置
                    for (int i = 1; i <= positionSize + 1; i++) {
                        int finalI = i;
                        // The predicate reads finalI and not i, because a lambda or anonymous class
                        // can only capture an effectively final local and i changes on every pass.
                        if (Arrays.stream(array).noneMatch(new java.util.function.IntPredicate() {
                            @Override
                            public boolean test(int value) {
                                return value == finalI;
                            }
                        })) {
                            // 若当前位置未被占用，则将其找出
                            position = i;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // On any failure the slot stays at 1 and is still stored below, so every call leaves
                // an entry for the id even if it shares slot 1 with another banner.
                LLog.logWarn("app_log", "显示位置判断异常" + e.getMessage());
                e.printStackTrace();
            }
            // If this id already holds a slot, that slot counted as taken in the search above, so the
            // id moves to another free slot and the old one is overwritten here.
            bannerPositions.put(id, position);
            LLog.logWarn("app_log", "显示位置" + bannerPositions);
        }

        //底部悬浮小窗
        public DragFloatBannerTextView createBannerView(int id, boolean delete) {
            // A delete call skips slot assignment. The banner then uses the slot the id already holds,
            // or 0 if it has none.
            if (!delete) {
                assignBannerPosition(id);
            }
            // Each banner is a new view built with the activity context. The caller attaches it to
            // layout_root_content.
            DragFloatBannerTextView view = new DragFloatBannerTextView(DiagnoseFragmentActivity.this.context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            // Tapping any banner opens the list sheet with all visible items, not only the items of
            // this banner.
            view.setOnClickListener(this::onBannerClick);
            view.setGravity(Gravity.CENTER);
            // The padding of 10 dp left and right and 5 dp top and bottom is converted to pixels
            // for this screen.
            view.setPadding(SizeUtils.dp2px(10.0F), SizeUtils.dp2px(5.0F), SizeUtils.dp2px(10.0F), SizeUtils.dp2px(5.0F));
            // Anchored to the bottom end corner. bottomMargin then lifts it according to its slot.
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // A missing slot counts as 0. That happens for an id created with delete true and never
            // assigned, and it puts the banner flush with the bottom edge.
            int p = this.bannerPositions.get(id) == null ? 0 : this.bannerPositions.get(id);
            // Slots stack upward 55 dp apart and wrap after five. Slot 1 gives 55 dp, slot 3 gives 55
            // + 2 * 55 = 165 dp, and slot 6 wraps back to 55 dp. Slot 0 gives (-1) % 5 = -1, because
            // the Java remainder keeps the sign, so the margin is 55 - 55 = 0 dp.
            params.bottomMargin = SizeUtils.dp2px(55 + (p - 1) % 5 * 55);
            // The end margin keeps the banner 10 dp from the edge it is anchored to.
            params.setMarginEnd(SizeUtils.dp2px(10.0F));
            params.setMarginStart(SizeUtils.dp2px(10.0F));
            view.setLayoutParams(params);
            return view;
        }

        /**
         * Frees the slot so assignBannerPosition can hand it out again. An unknown id is a no-op.
         */
        public final void releaseBannerPosition(int id){
            if (bannerPositions.containsKey(id)) {
                bannerPositions.remove(id);
            }
        }

        // 把每个已占用的位置依次写入数组
        public final void fillPositionArray(int[] array, Integer key) {
            // Writes at positionCursor and then advances it. The caller must reset the cursor to 0 and
            // size the array to the map first. A null slot is written as 0, which never blocks a
            // candidate because the search starts at 1.
            array[positionCursor++] = this.bannerPositions.get(key) == null ? 0 : this.bannerPositions.get(key);
        }

        /**
         * Builds the sheet from every visible float item, in the order the ids were first put into
         * floatMiniBeans.
         */
        public final void onBannerClick(View v){
            // title 为空时使用空串
            java.util.List<DragBean> beans = new java.util.ArrayList<>();
            // Starts as an empty string, so a map with no entries gives the sheet an empty title.
            String title = "";
            for (Map.Entry<Integer, FloatMiniBean> entry : floatMiniBeans.entrySet()) {
                FloatMiniBean value = entry.getValue();
                // The title is read from every entry, visible or not, so the sheet shows the title of
                // the last entry in the map.
                title = entry.getValue().title;
                // Hidden items stay in floatMiniBeans but are left out of the sheet.
                if (value.visible) {
                    // timerValueS and time go into the DragBean fields read back as getStartTimeS
                    // and getStartTime. The stash rebuild in showFloatMini depends on this
                    // mapping.
                    beans.add(new DragBean(value.id, value.content, value.type, value.strName, value.strFullName, value.timerValueS, value.time));
                }
            }
            bottomSheet = FloatBottomSheet.Companion.newInstance(new ArrayList<>(beans), title == null ? "" : title);
            // Clears the field on dismiss, so showFloatMini stops sending updates to a closed sheet.
            // The null return satisfies the callback's return type.
            bottomSheet.setDismissCallback(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    bottomSheet = null;
                    return null;
                }
            });
            // Each tap creates and shows a new sheet and points the field at it.
            bottomSheet.show(DiagnoseFragmentActivity.this.getSupportFragmentManager(), "");
        }

        /**
         * Replaces the banner's items with this single bean. This is used in per-item mode, where one
         * banner holds one item.
         */
        public final void bindBannerBean(FloatMiniBean bean, DragFloatBannerTextView bannerTextView) {
            List<DragBean> items = new ArrayList<>();
            // The same field mapping as the sheet, so the banner and the sheet show the same timer
            // values.
            items.add(new DragBean(bean.id, bean.content, bean.type, bean.strName, bean.strFullName, bean.timerValueS, bean.time));
            bannerTextView.setTextList(items);
        }

        /**
         * Called from the popup page's callback. The flag b is not read. The popup is refreshed with
         * the bean captured when the page was built and with TRUE, while an in-place update from
         * showPopup passes FALSE.
         */
        public final void showPopupResult(PopupBean popupBean, boolean b) {
            DiagnoseFragmentActivity.this.popFragment.showPopup(popupBean, Boolean.TRUE);
        }

        //清除悬浮小窗
        public final void removeAllBanners(boolean delete){
            // Starts from an empty stash, so after this call pendingBeans holds only the items of
            // banners removed here.
            pendingBeans.clear();
            // 按插入顺序遍历
            for (Map.Entry<Integer, DragFloatBannerTextView> entry : bannerViews.entrySet()) {
                // A null view in the map is skipped, and its slot is not released.
                if (entry.getValue() != null) {
                    try {
                        // With delete false the banner's items are stashed so the next showFloatMini
                        // can rebuild them. With delete true they are dropped along with the views.
                        if (!delete) {
                            pendingBeans.addAll(entry.getValue().getItemData());
                        }
                        // The slot is freed by map key, and that key is -1 for the merged banner.
                        releaseBannerPosition(entry.getKey());
                        DragFloatBannerTextView view = entry.getValue();
                        DiagnoseFragmentActivity.this.layout_root_content.removeView(view);
                    } catch (Exception e) {
                        // A failure on one banner is logged and the loop moves on to the next. The map
                        // is still cleared below, so a view that failed to detach is no longer
                        // tracked.
                        LLog.logInfo("DiagnoseFragmentActivity", "清除浮窗异常：" + e.getMessage());
                    }
                }
            }
            // The map is cleared once after the loop and not entry by entry. Removing from a
            // LinkedHashMap while iterating its entry set throws ConcurrentModificationException.
            bannerViews.clear();
        }

        /**
         * Only detaches the view. The caller must also remove the map entry and free the slot. A
         * missing id passes null on to removeBannerView.
         */
        public final void removeBannerViewById(int id) {
            // Returns whatever view the map holds, so the caller must look it up before removing
            // the entry.
            DragFloatBannerTextView bannerTextView = bannerViews.get(id);
            removeBannerView(bannerTextView);
        }

        // 移除 View，捕获异常
        public final void removeBannerView(View view) {
            // Failures are logged and not thrown, so callers can go on updating the maps after a
            // failed detach.
            try {
                // Removing a view that has no parent in layout_root_content is left to removeView
                // itself.
                DiagnoseFragmentActivity.this.layout_root_content.removeView(view);
            } catch (Exception e) {
                LLog.logInfo("DiagnoseFragmentActivity", "清除浮窗异常：" + e.getMessage());
            }
        }

        // 移除最先添加的悬浮窗
        public final void removeOldestBanner() {
            // 获取第一个（最早添加的）条目
            Iterator<Map.Entry<Integer, DragFloatBannerTextView>> it = bannerViews.entrySet().iterator();
            // LinkedHashMap iterates in insertion order, so the first entry is the banner added
            // earliest. Putting an existing key again does not move it to the end. With an empty map
            // nothing happens.
            if (it.hasNext()) {
                // The first entry is read from a new iterator, and the map is changed only after
                // the iterator is used, so no concurrent modification occurs.
                Map.Entry<Integer, DragFloatBannerTextView> eldest = it.next();
                // 移除视图
                removeBannerView(eldest.getValue());
                // 释放位置
                releaseBannerPosition(eldest.getKey());
                // 从映射中移除
                bannerViews.remove(eldest.getKey());
            }
        }



        /**
         * 标准消息框
         */
        public final void showStdMsgBox2(StdMsgBoxBean stdMsgBoxBean) {
            // Called from showStdMsgBox after its dialog teardown, so this method skips that step and
            // starts at loadProgress.
            DiagnoseFragmentActivity.this.loadProgress.setVisibility(View.GONE);
            DiagnoseFragmentActivity.this.currentCmdId = stdMsgBoxBean.id;
            DiagnoseFragmentActivity.this.currentClazz = stdMsgBoxBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = stdMsgBoxBean.action;
            // A repeat message updates the StdShowMsgBoxFragment that is already showing.
            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("StdShowMsgBoxFragment")) {
                LLog.logWarn("bcf--", "setStdMsgBoxUI1");
                // The earlier page references are dropped before the new page is built.
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "StdShowMsgBoxFragment";
                DiagnoseFragmentActivity.this.stdShowMsgBoxFragment = DiagnoseFragmentActivity.this.newStdShowMsgBoxFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.stdShowMsgBoxFragment);
                DiagnoseFragmentActivity.this.stdShowMsgBoxFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // The callback re-applies the message bean this page was built with, using
                        // true.
                        DiagnoseFragmentActivity.this.stdShowMsgBoxFragment.showMsgBox(stdMsgBoxBean, true);
                    }
                });

                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.stdShowMsgBoxFragment);
            } else {
                LLog.logWarn("bcf--", "setStdMsgBoxUI2");
                // In-place update with false, and the search state is reset below on this path
                // too.
                DiagnoseFragmentActivity.this.stdShowMsgBoxFragment.showMsgBox(stdMsgBoxBean, false);
            }
            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);

            // The search text is cleared and the no-result layout hidden on both the new and the
            // update path.
            DiagnoseFragmentActivity.this.seacherEditext.setText("");
            // The no-result layout is hidden because this page has no search.
            DiagnoseFragmentActivity.this.noSearchDataLayout.setVisibility(View.GONE);
        }

        //获取特定位置(id)的View
        public final DragFloatBannerTextView getBannerView(int id) {
            // Key -1 is the merged banner used when enable is 1, and other keys are float item ids.
            // Returns null when there is no entry.
            return bannerViews.get(id);
        }


        /**
         * showMiniMsgBox：显示消息框（normal 模式）
         * 逻辑：
         * - 判断 std_msg_box 已显示，则关闭弹窗
         * - 如果 miniMsgBoxDialog 未初始化，则初始化
         * - 赋值currentClazz
         * - 刷新数据
         * - 显示
         */
        @Override
        public void showMiniMsgBox(MiniMsgBoxBean miniMsgBoxBean){
            // Only the std dialog is closed. An existing normal-mode dialog is kept and refilled
            // below, so repeated mini messages reuse one dialog.
            if(DiagnoseFragmentActivity.this.stdMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }
            // The bean goes into the constructor only on creation. Every call then sets the current
            // bean before showing.
            if(DiagnoseFragmentActivity.this.miniMsgBoxDialog == null){
                // Created in normal mode. Later calls reuse it until a page method or
                // showMiniMsgBoxAlt drops it.
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = DiagnoseFragmentActivity.this.newMiniMsgBoxDialog(miniMsgBoxBean, "normal");
            }
            // Only the class is stored. The command id and action keep the values of the previous
            // command.
            DiagnoseFragmentActivity.this.currentClazz = miniMsgBoxBean.clazz;
            DiagnoseFragmentActivity.this.miniMsgBoxDialog.applyBean(miniMsgBoxBean);
            // The refilled dialog is shown on every call, whether it is new or reused.
            DiagnoseFragmentActivity.this.miniMsgBoxDialog.show();
        }

        /**
         * showFreqWave：显示频率波形界面
         * 逻辑：
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - 判断 std_msg_box 已显示
         * - 赋值currentCmdId、currentClazz、cmdAction
         * - 判断当前显示的fragmentName是FreqWaveFragment
         *   - 是：更新数据
         *   - 否则：新建 FreqWaveFragment
         * - toggleSystemLayout(false)
         */
        @Override
        public void showFreqWave(FreqWaveBean freqWaveBean){
            // Same dialog teardown as showMenu. This page leaves loadProgress as it is.
            if(DiagnoseFragmentActivity.this.miniMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if(DiagnoseFragmentActivity.this.stdMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }

            DiagnoseFragmentActivity.this.currentCmdId = freqWaveBean.id;
            DiagnoseFragmentActivity.this.currentClazz = freqWaveBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = freqWaveBean.action;

            // A repeat wave command updates the data on the existing fragment.
            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("FreqWaveFragment")) {
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "FreqWaveFragment";
                DiagnoseFragmentActivity.this.freqWaveFragment = DiagnoseFragmentActivity.this.newFreqWaveFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.freqWaveFragment);

                DiagnoseFragmentActivity.this.freqWaveFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // updateBean takes no flag, so the callback and the update path below do
                        // the same work.
                        DiagnoseFragmentActivity.this.freqWaveFragment.updateBean(freqWaveBean);
                    }
                });

                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.freqWaveFragment);
            } else {
                DiagnoseFragmentActivity.this.freqWaveFragment.updateBean(freqWaveBean);
            }
            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);
        }

        /**
         * showFca：显示FCA界面
         * 逻辑：
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - 判断 std_msg_box 已显示
         * - 隐藏 loadProgress
         * - 赋值currentCmdId、currentClazz、cmdAction
         * - 判断当前显示的fragmentName是StdShowFcaFragment
         *   - 是：刷新数据
         *   - 否则：新建 FcaFragment
         * - toggleSystemLayout(false)
         */
        @Override
        public void showFca(FcaBean fcaBean){
            if(DiagnoseFragmentActivity.this.miniMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if(DiagnoseFragmentActivity.this.stdMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }
            // The spinner is hidden once the gateway data arrives.
            DiagnoseFragmentActivity.this.loadProgress.setVisibility(View.GONE);

            DiagnoseFragmentActivity.this.currentCmdId = fcaBean.id;
            DiagnoseFragmentActivity.this.currentClazz = fcaBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = fcaBean.action;

            // The name StdShowFcaFragment guards a gateway-hint fragment. The check and the setter
            // must use the same string, or every FCA command rebuilds the page.
            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("StdShowFcaFragment")) {
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "StdShowFcaFragment";
                // The region flag is set on the new fragment before it is attached.
                DiagnoseFragmentActivity.this.gatewayHintShopFragment = DiagnoseFragmentActivity.this.newGatewayHintShopFragment();
                DiagnoseFragmentActivity.this.gatewayHintShopFragment.setOverseas(DiagnoseFragmentActivity.this.isNorthAmerica);
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.gatewayHintShopFragment);
                DiagnoseFragmentActivity.this.gatewayHintShopFragment.setFragmentViewCallback(hasBack ->
                        DiagnoseFragmentActivity.this.gatewayHintShopFragment.updateGatewayHint(fcaBean, true));

                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.gatewayHintShopFragment);
            } else {
                // In-place update with false on the gateway hint page.
                DiagnoseFragmentActivity.this.gatewayHintShopFragment.updateGatewayHint(fcaBean, false);
            }
            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);
        }

        /**
         * showFreeze：显示冻结帧界面
         * 逻辑：
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - 判断 std_msg_box 已显示
         * - 赋值currentCmdId、currentClazz、cmdAction
         * - 判断当前显示的fragmentName是FreezeFragment
         *   - 是：更新数据
         *   - 否则：新建 FreezeFragment
         * - toggleSystemLayout(false)
         */
        @Override
        public void showFreeze(FreezeBean freezeBean){
            if(DiagnoseFragmentActivity.this.miniMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if(DiagnoseFragmentActivity.this.stdMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }

            // No loadProgress change on this page.
            DiagnoseFragmentActivity.this.currentCmdId = freezeBean.id;
            DiagnoseFragmentActivity.this.currentClazz = freezeBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = freezeBean.action;

            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("FreezeFragment")) {
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "FreezeFragment";
                DiagnoseFragmentActivity.this.freezeFragment = DiagnoseFragmentActivity.this.newFreezeFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.freezeFragment);
                DiagnoseFragmentActivity.this.freezeFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // The callback passes false, while the other pages' callbacks pass true.
                        DiagnoseFragmentActivity.this.freezeFragment.setFreezeData(freezeBean, false);
                    }
                });
                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.freezeFragment);
            } else {
                // The update here passes true, while most pages pass false.
                DiagnoseFragmentActivity.this.freezeFragment.setFreezeData(freezeBean, true);
            }
            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);
        }

        /**
         * showWheelBrow：显示轮眉界面
         * 逻辑：
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - 判断 std_msg_box 已显示
         * - 隐藏 loadProgress
         * - 赋值currentCmdId、currentClazz、cmdAction
         * - 判断当前显示的fragmentName是CArtiWheelBrow
         *   - 是：更新内容
         *   - 否则：新建 WheelBrowFragment
         * - toggleSystemLayout(false)
         */
        @Override
        public void showWheelBrow(WheelBrowBean wheelBrowBean) {
            if (DiagnoseFragmentActivity.this.miniMsgBoxDialog != null) {
                if (DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()) {
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if (DiagnoseFragmentActivity.this.stdMsgBoxDialog != null) {
                if (DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()) {
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }
            // The spinner is hidden once wheel data arrives.
            DiagnoseFragmentActivity.this.loadProgress.setVisibility(View.GONE);

            DiagnoseFragmentActivity.this.currentCmdId = wheelBrowBean.id;
            DiagnoseFragmentActivity.this.currentClazz = wheelBrowBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = wheelBrowBean.action;

            // The page name is CArtiWheelBrow. The check and the setter must use the same string.
            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("CArtiWheelBrow")) {
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "CArtiWheelBrow";
                DiagnoseFragmentActivity.this.wheelBrowFragment = DiagnoseFragmentActivity.this.newWheelBrowFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.wheelBrowFragment);
                DiagnoseFragmentActivity.this.wheelBrowFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // The callback re-applies the first wheel bean with true.
                        DiagnoseFragmentActivity.this.wheelBrowFragment.updateWheelBrow(wheelBrowBean, true);
                    }
                });
                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.wheelBrowFragment);
            } else {
                // In-place update with false.
                DiagnoseFragmentActivity.this.wheelBrowFragment.updateWheelBrow(wheelBrowBean, false);
            }
            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);
        }

        /**
         * showWeb：显示网页界面
         * 逻辑：
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - 判断 std_msg_box 已显示
         * - 赋值currentCmdId、currentClazz、cmdAction
         * - 判断当前显示的fragmentName是WebViewsFragment
         *   - 是：更新webViewFragment显示
         *   - 否则：新建WebViewsFragment
         * - toggleSystemLayout(false)
         */
        @Override
        public void showWeb(WebBean webBean){
            if(DiagnoseFragmentActivity.this.miniMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if(DiagnoseFragmentActivity.this.stdMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }

            DiagnoseFragmentActivity.this.currentCmdId = webBean.id;
            DiagnoseFragmentActivity.this.currentClazz = webBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = webBean.action;

            // A repeat web command goes through updateWeb on the same fragment.
            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("WebViewsFragment")) {
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "WebViewsFragment";
                DiagnoseFragmentActivity.this.webViewFragment = DiagnoseFragmentActivity.this.newWebViewsFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.webViewFragment);
                DiagnoseFragmentActivity.this.webViewFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // loadWebBean takes no flag, so the callback and the update path below
                        // load pages the same way.
                        DiagnoseFragmentActivity.this.webViewFragment.loadWebBean(webBean);
                    }
                });

                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.webViewFragment);
            } else {
                DiagnoseFragmentActivity.this.webViewFragment.loadWebBean(webBean);
            }

            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);
        }

        /**
         * showPopup：显示弹窗
         * 逻辑：
         * - 判断当前设备类型
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - 判断 std_msg_box 已显示
         * - 赋值currentClazz
         * - 显示或更新 PopFragment
         */
        @Override
        public void showPopup(PopupBean popupBean){
            // Popups are handled only on handheld, OBD dongle and compact OBD models. On any other
            // model the call does nothing, not even store the class.
            if(DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()){
                if(DiagnoseFragmentActivity.this.miniMsgBoxDialog != null){
                    if(DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()){
                        DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                    }
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
                }
                if(DiagnoseFragmentActivity.this.stdMsgBoxDialog != null){
                    if(DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()){
                        DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                    }
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
                }

                // Only the class is stored, with no command id or action.
                DiagnoseFragmentActivity.this.currentClazz = popupBean.clazz;
                if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("PopFragment")) {
                    DiagnoseFragmentActivity.this.clearFragmentRefs();
                    DiagnoseFragmentActivity.this.currentFragmentName = "PopFragment";
                    // A new PopFragment is built through the factory, and it receives the static
                    // diagnoseAidl.
                    DiagnoseFragmentActivity.this.popFragment = DiagnoseFragmentActivity.this.newPopFragment();
                    DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.popFragment);
                    // The callback captures the bean of this first call. Later in-place updates do not
                    // change what showPopupResult refreshes with.
                    DiagnoseFragmentActivity.this.popFragment.setFragmentViewCallback(aBoolean -> {
                        // The lambda passes the bean from the first build. showPopupResult ignores
                        // the flag.
                        showPopupResult(popupBean, aBoolean);
                    });
                    DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.popFragment);
                } else {
                    // Nothing in this method calls toggleSystemLayout.
                    DiagnoseFragmentActivity.this.popFragment.showPopup(popupBean, Boolean.FALSE);
                }
            }
        }

        /**
         * showReport：显示报告界面
         * 逻辑：
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - 判断 std_msg_box 已显示
         * - 隐藏 loadProgress 界面
         * - 赋值currentCmdId、currentClazz、cmdAction
         * - 判断当前显示的fragmentName是ReportFragment
         *   - 是：更新内容
         *   - 否则：新建 ReportFragment
         * - toggleSystemLayout(false)
         */
        @Override
        public void showReport(ReportBean reportBean){
            if(DiagnoseFragmentActivity.this.miniMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if(DiagnoseFragmentActivity.this.stdMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }
            // The spinner is hidden once report data arrives.
            DiagnoseFragmentActivity.this.loadProgress.setVisibility(View.GONE);

            DiagnoseFragmentActivity.this.currentCmdId = reportBean.id;
            DiagnoseFragmentActivity.this.currentClazz = reportBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = reportBean.action;

            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("ReportFragment")) {
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "ReportFragment";
                DiagnoseFragmentActivity.this.reportFragment = DiagnoseFragmentActivity.this.newReportFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.reportFragment);
                // Every type here is checked with an independent if, so a bean matching two checks
                // would be routed twice. SystemBean, FreezeBean and LiveDataBean have no branch, so
                // those beans from the report page are ignored.
                DiagnoseFragmentActivity.this.reportFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // loadReport takes no flag, so the callback and the update path below are
                        // identical.
                        DiagnoseFragmentActivity.this.reportFragment.loadReport(reportBean);
                    }
                });
                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.reportFragment);
            } else {
                DiagnoseFragmentActivity.this.reportFragment.loadReport(reportBean);
            }

            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);
        }

        /**
         * showFuelLevel：显示燃油液位界面
         * 逻辑：
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - 判断 std_msg_box 已显示
         * - 隐藏 loadProgress
         * - 赋值currentCmdId、currentClazz、cmdAction
         * - 判断当前显示的fragmentName是CArtiFuelLevel
         *   - 是：更新内容
         *   - 否则：新建 FuelLevelFragment
         * - toggleSystemLayout(false)
         */
        @Override
        public void showFuelLevel(FuelLevelBean fuelLevelBean) {
            if (DiagnoseFragmentActivity.this.miniMsgBoxDialog != null) {
                if (DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()) {
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if (DiagnoseFragmentActivity.this.stdMsgBoxDialog != null) {
                if (DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()) {
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }
            // The spinner is hidden once fuel level data arrives.
            DiagnoseFragmentActivity.this.loadProgress.setVisibility(View.GONE);

            DiagnoseFragmentActivity.this.currentCmdId = fuelLevelBean.id;
            DiagnoseFragmentActivity.this.currentClazz = fuelLevelBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = fuelLevelBean.action;

            // The name CArtiFuelLevel guards this page, and the check and the setter must match.
            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("CArtiFuelLevel")) {
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "CArtiFuelLevel";
                DiagnoseFragmentActivity.this.fuelLevelFragment = DiagnoseFragmentActivity.this.newFuelLevelFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.fuelLevelFragment);
                DiagnoseFragmentActivity.this.fuelLevelFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // The callback re-applies the first fuel bean with true.
                        DiagnoseFragmentActivity.this.fuelLevelFragment.updateBean(fuelLevelBean, true);
                    }
                });
                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.fuelLevelFragment);
            } else {
                DiagnoseFragmentActivity.this.fuelLevelFragment.updateBean(fuelLevelBean, false);
            }
            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);
        }

        /**
         * showStdMsgBoxDs：显示标准消息框数据流
         * 逻辑：
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - 判断 std_msg_box 已显示
         * - 隐藏 loadProgress
         * - 判断当前显示的fragmentName是StdShowMsgBoxDsFragment
         *   - 是：更新内容
         *   - 否则：新建 StdShowMsgBoxDsFragment
         * - toggleSystemLayout(false)
         */
        @Override
        public void showStdMsgBoxDs(StdMsgBoxDsBean stdMsgBoxDsBean) {
            if (DiagnoseFragmentActivity.this.miniMsgBoxDialog != null) {
                if (DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()) {
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if (DiagnoseFragmentActivity.this.stdMsgBoxDialog != null) {
                if (DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()) {
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }
            DiagnoseFragmentActivity.this.loadProgress.setVisibility(View.GONE);

            // No command id, class or action is stored for this page, so those keep the previous
            // command's values.
            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("StdShowMsgBoxDsFragment")) {
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "StdShowMsgBoxDsFragment";
                DiagnoseFragmentActivity.this.stdShowMsgBoxDsFragment = DiagnoseFragmentActivity.this.newStdShowMsgBoxDsFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.stdShowMsgBoxDsFragment);
                DiagnoseFragmentActivity.this.stdShowMsgBoxDsFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // The callback re-applies the first Ds bean with true.
                        DiagnoseFragmentActivity.this.stdShowMsgBoxDsFragment.updateData(stdMsgBoxDsBean, true);
                    }
                });
                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.stdShowMsgBoxDsFragment);
            } else {
                // In-place update with false. currentCmdId, currentClazz and cmdAction keep the
                // values of the previous command.
                DiagnoseFragmentActivity.this.stdShowMsgBoxDsFragment.updateData(stdMsgBoxDsBean, false);
            }
            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);
        }

        /**
         * showSystem：显示系统界面
         * 逻辑：
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - 判断 std_msg_box 已显示
         * - 赋值 currentCmdId、currentClazz、cmdAction
         * - 判断当前显示的fragmentName是SystemFragment
         *   - 是：更新内容
         *   - 否则：新建 SystemFragment
         */
        @Override
        public void showSystem(SystemBean systemBean) {
            // The system page leaves loadProgress and toggleSystemLayout alone, and its update path
            // passes true.
            if (DiagnoseFragmentActivity.this.miniMsgBoxDialog != null) {
                if (DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()) {
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if (DiagnoseFragmentActivity.this.stdMsgBoxDialog != null) {
                if (DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()) {
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }

            DiagnoseFragmentActivity.this.currentCmdId = systemBean.id;
            DiagnoseFragmentActivity.this.currentClazz = systemBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = systemBean.action;

            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("SystemFragment")) {
                // 替换内容后显示
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "SystemFragment";
                // A new system page is built through the factory. Its dialog teardown has already
                // run above.
                DiagnoseFragmentActivity.this.systemFragment = DiagnoseFragmentActivity.this.newSystemNewFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.systemFragment);
                DiagnoseFragmentActivity.this.systemFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // The callback passes false, while an in-place update passes true.
                        DiagnoseFragmentActivity.this.systemFragment.bindSystemData(systemBean, false);
                    }
                });
                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.systemFragment);
            } else {
                DiagnoseFragmentActivity.this.systemFragment.bindSystemData(systemBean, true);
            }
        }

        /**
         * showEcuInfo：显示ECU信息界面
         * 逻辑：
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - 判断 std_msg_box 已显示
         * - 隐藏 loadProgress
         * - 赋值currentCmdId、currentClazz、cmdAction
         * - 判断当前显示的fragmentName是EcuInfoFragment
         *   - 是：刷新内容
         *   - 否则：新建 EcuInfoFragment
         * - toggleSystemLayout(false)
         */
        @Override
        public void showEcuInfo(EcuInfoBean ecuInfoBean) {
            if (DiagnoseFragmentActivity.this.miniMsgBoxDialog != null) {
                if (DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()) {
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if (DiagnoseFragmentActivity.this.stdMsgBoxDialog != null) {
                if (DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()) {
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }
            // The spinner is hidden once ECU data arrives.
            DiagnoseFragmentActivity.this.loadProgress.setVisibility(View.GONE);

            DiagnoseFragmentActivity.this.currentCmdId = ecuInfoBean.id;
            DiagnoseFragmentActivity.this.currentClazz = ecuInfoBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = ecuInfoBean.action;

            // A repeat ECU info command refreshes the existing fragment.
            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("EcuInfoFragment")) {
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "EcuInfoFragment";
                DiagnoseFragmentActivity.this.ecuInfoFragment = DiagnoseFragmentActivity.this.newEcuInfoFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.ecuInfoFragment);
                DiagnoseFragmentActivity.this.ecuInfoFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // The callback re-applies the first ECU bean with true.
                        DiagnoseFragmentActivity.this.ecuInfoFragment.showEcuInfo(ecuInfoBean, true);
                    }
                });
                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.ecuInfoFragment);
            } else {
                DiagnoseFragmentActivity.this.ecuInfoFragment.showEcuInfo(ecuInfoBean, false);
            }
            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);
        }

        /**
         * showMiniMsgBoxAlt：以 std 模式显示小消息框
         * 逻辑：
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - currentClazz 设为 StdMiniMsgBox，action 设为 Show
         * - 如果 std_msg_box_dialog 未初始化，则初始化
         * - 刷新数据并显示
         */
        @Override
        public void showMiniMsgBoxAlt(MiniMsgBoxBean miniMsgBoxBean) {
            // Only the normal-mode dialog is closed. An existing std dialog is reused and refilled.
            if (DiagnoseFragmentActivity.this.miniMsgBoxDialog != null) {
                if (DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()) {
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            // The class is forced to StdMiniMsgBox and written into the bean, with action Show, before
            // the dialog is built. The dialog sees these values, not the ones the bean arrived with.
            DiagnoseFragmentActivity.this.currentClazz = "StdMiniMsgBox";
            miniMsgBoxBean.clazz = DiagnoseFragmentActivity.this.currentClazz;
            miniMsgBoxBean.action = "Show";
            if (DiagnoseFragmentActivity.this.stdMsgBoxDialog == null) {
                // Stored in the std dialog slot, so the next page method or showMiniMsgBox closes it
                // like any other std dialog.
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = DiagnoseFragmentActivity.this.newMiniMsgBoxDialog(miniMsgBoxBean, "std");
            }
            // The bean carries the forced class and action. The std dialog is refilled and shown
            // on every call.
            DiagnoseFragmentActivity.this.stdMsgBoxDialog.applyBean(miniMsgBoxBean);
            DiagnoseFragmentActivity.this.stdMsgBoxDialog.show();
        }

        /**
         * showObdReview：空实现
         */
        @Override
        public void showObdReview(ObdReviewBean obdReviewBean){
        }

        /**
         * showList：显示列表界面
         * 逻辑：
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - 判断 std_msg_box 已显示
         * - 隐藏 loadProgress
         * - 赋值currentCmdId、currentClazz、cmdAction
         * - 判断当前显示的fragmentName是ListFragment且listFragment不为空
         *   - 是：更新内容
         *   - 否则：新建 ListFragment
         * - toggleSystemLayout(false)
         */
        @Override
        public void showList(ListBean listBean){
            if(DiagnoseFragmentActivity.this.miniMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if(DiagnoseFragmentActivity.this.stdMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }
            DiagnoseFragmentActivity.this.loadProgress.setVisibility(View.GONE);

            DiagnoseFragmentActivity.this.currentCmdId = listBean.id;
            DiagnoseFragmentActivity.this.currentClazz = listBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = listBean.action;


            // Also rebuilds when listFragment is null, so the update path never runs on a missing
            // fragment, even if the stored name still says ListFragment.
            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("ListFragment") || DiagnoseFragmentActivity.this.listFragment == null) {
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "ListFragment";
                DiagnoseFragmentActivity.this.listFragment = DiagnoseFragmentActivity.this.newListFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.listFragment);

                // Independent ifs as on the report page. FreezeBean has no branch, so a freeze bean
                // from the list page is ignored.
                DiagnoseFragmentActivity.this.listFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // The callback re-applies the first list bean with true.
                        DiagnoseFragmentActivity.this.listFragment.loadBean(listBean, true);
                    }
                });
                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.listFragment);
            } else {
                // In-place update with false. This runs only when listFragment is not null.
                DiagnoseFragmentActivity.this.listFragment.loadBean(listBean, false);
            }

            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);
        }

        /**
         * showCArtiCoilReader：显示线圈读取界面
         * 逻辑：
         * - 赋值 currentClazz
         * - 判断当前显示的fragmentName是CoilReaderFragment
         *   - 是：刷新内容
         *   - 否则：新建 CoilReaderFragment
         * - toggleSystemLayout(false)
         */
        @Override
        public void showCArtiCoilReader(CArtiCoilReaderBean cArtiCoilReaderBean){
            // Dialogs are left open and loadProgress untouched. Only the class is stored, not the
            // command id or action.
            LLog.logDebug("bcf", "CoilReaderFragment创建");
            DiagnoseFragmentActivity.this.currentClazz = cArtiCoilReaderBean.clazz;
            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("CoilReaderFragment")) {
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "CoilReaderFragment";
                DiagnoseFragmentActivity.this.coilReaderFragment = DiagnoseFragmentActivity.this.newCoilReaderFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.coilReaderFragment);
                // Independent ifs covering every routed type.
                DiagnoseFragmentActivity.this.coilReaderFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // loadCoilReaderBean takes no flag, so the callback and the update path
                        // below are the same.
                        DiagnoseFragmentActivity.this.coilReaderFragment.loadCoilReaderBean(cArtiCoilReaderBean);
                    }
                });
                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.coilReaderFragment);
            } else {
                DiagnoseFragmentActivity.this.coilReaderFragment.loadCoilReaderBean(cArtiCoilReaderBean);
            }
            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);
        }

        /**
         * showFileDialog：显示文件对话框界面
         * 逻辑：
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - 判断 std_msg_box 已显示
         * - 隐藏 loadProgress
         * - 赋值currentCmdId、currentClazz、cmdAction
         * - 判断当前显示的fragmentName是FileDialogFragment
         *   - 是：更新内容
         *   - 否则：新建 FileDialogFragment
         * - toggleSystemLayout(false)
         */
        @Override
        public void showFileDialog(FileDialogBean fileDialogBean){
            if(DiagnoseFragmentActivity.this.miniMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if(DiagnoseFragmentActivity.this.stdMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }
            DiagnoseFragmentActivity.this.loadProgress.setVisibility(View.GONE);

            DiagnoseFragmentActivity.this.currentCmdId = fileDialogBean.id;
            DiagnoseFragmentActivity.this.currentClazz = fileDialogBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = fileDialogBean.action;
            // A repeat file dialog command updates the existing fragment.
            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("FileDialogFragment")) {
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "FileDialogFragment";
                DiagnoseFragmentActivity.this.fileDialogFragment = DiagnoseFragmentActivity.this.newFileDialogFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.fileDialogFragment);
                // Independent ifs covering every routed type.
                DiagnoseFragmentActivity.this.fileDialogFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // applyDialogBean takes no flag, so the callback and the update path below
                        // apply the bean the same way.
                        DiagnoseFragmentActivity.this.fileDialogFragment.applyDialogBean(fileDialogBean);
                    }
                });
                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.fileDialogFragment);
            } else {
                DiagnoseFragmentActivity.this.fileDialogFragment.applyDialogBean(fileDialogBean);
            }
            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);
        }

        /**
         * showMsgBox：显示消息框界面（非标准消息框）
         * 逻辑：
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - 判断 std_msg_box 已显示
         * - 隐藏 loadProgress
         * - 赋值currentCmdId、currentClazz、cmdAction
         * - 判断当前显示的fragmentName是MsgBoxFragment
         *   - 是：刷新内容
         *   - 否则：新建MsgBoxFragment
         * - toggleSystemLayout(false)
         */
        @Override
        public void showMsgBox(MsgBoxBean msgBoxBean){
            if(DiagnoseFragmentActivity.this.miniMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if(DiagnoseFragmentActivity.this.stdMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }
            DiagnoseFragmentActivity.this.loadProgress.setVisibility(View.GONE);

            DiagnoseFragmentActivity.this.currentCmdId = msgBoxBean.id;
            DiagnoseFragmentActivity.this.currentClazz = msgBoxBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = msgBoxBean.action;
            // A repeat message box command refreshes the existing MsgBoxFragment.
            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("MsgBoxFragment")) {
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "MsgBoxFragment";
                DiagnoseFragmentActivity.this.msgBoxFragment = DiagnoseFragmentActivity.this.newMsgBoxFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.msgBoxFragment);
                // Independent ifs covering every routed type.
                DiagnoseFragmentActivity.this.msgBoxFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // The callback re-applies the first message bean with true.
                        DiagnoseFragmentActivity.this.msgBoxFragment.showMsgBox(msgBoxBean, true);
                    }
                });

                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.msgBoxFragment);
            } else {
                // In-place update with false on the existing MsgBoxFragment.
                DiagnoseFragmentActivity.this.msgBoxFragment.showMsgBox(msgBoxBean, false);
            }
            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);
        }

        /**
         * showTrouble：显示故障码界面
         * 逻辑：
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - 判断 std_msg_box 已显示
         * - 赋值currentCmdId、currentClazz、cmdAction
         * - 判断当前显示的fragmentName是TroubleFragment
         *   - 是：刷新内容
         *   - 否则：新建TroubleFragment
         * - toggleSystemLayout(false)
         */
        @Override
        public void showTrouble(TroubleBean troubleBean) {
            if (DiagnoseFragmentActivity.this.miniMsgBoxDialog != null) {
                if (DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()) {
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if (DiagnoseFragmentActivity.this.stdMsgBoxDialog != null) {
                if (DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()) {
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }

            DiagnoseFragmentActivity.this.currentCmdId = troubleBean.id;
            DiagnoseFragmentActivity.this.currentClazz = troubleBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = troubleBean.action;

            // A repeat trouble code command refreshes the existing fragment.
            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("TroubleFragment")) {
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "TroubleFragment";

                DiagnoseFragmentActivity.this.troubleFragment = DiagnoseFragmentActivity.this.newTroubleFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.troubleFragment);
                DiagnoseFragmentActivity.this.troubleFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // The callback re-applies the first trouble bean with true.
                        DiagnoseFragmentActivity.this.troubleFragment.updateTroubleBean(troubleBean, true);
                    }
                });
                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.troubleFragment);
            } else {
                // In-place update with false. The search box is left untouched on this page.
                DiagnoseFragmentActivity.this.troubleFragment.updateTroubleBean(troubleBean, false);
            }

            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);
        }

        /**
         * showLiveData：显示实时数据界面
         * 逻辑：
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - 判断 std_msg_box 已显示
         * - 赋值currentCmdId、currentClazz、cmdAction
         * - 判断当前显示的fragmentName是LiveDataFragment
         *   - 是：刷新内容显示
         *   - 否则：清空搜索框，新建LiveDataFragment
         * - toggleSystemLayout(false)
         */
        @Override
        public void showLiveData(LiveDataBean liveDataBean) {
            if (DiagnoseFragmentActivity.this.miniMsgBoxDialog != null) {
                if (DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()) {
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if (DiagnoseFragmentActivity.this.stdMsgBoxDialog != null) {
                if (DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()) {
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }

            DiagnoseFragmentActivity.this.currentCmdId = liveDataBean.id;
            DiagnoseFragmentActivity.this.currentClazz = liveDataBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = liveDataBean.action;

            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("LiveDataFragment")) {
                // The search text is cleared only when switching into this page and only when it holds
                // text. An in-place update keeps the user's search.
                if (DiagnoseFragmentActivity.this.seacherEditext.getText().length() > 0){
                    DiagnoseFragmentActivity.this.seacherEditext.setText("");
                }
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "LiveDataFragment";

                DiagnoseFragmentActivity.this.liveDataFragment = DiagnoseFragmentActivity.this.newLiveDataFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.liveDataFragment);
                DiagnoseFragmentActivity.this.liveDataFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // The callback re-applies the first live data bean with true.
                        DiagnoseFragmentActivity.this.liveDataFragment.loadLiveData(liveDataBean, true);
                    }
                });

                // Set only on a newly built fragment. The update path relies on the listener from the
                // first build. When there is no data the search box is shown, and otherwise it is
                // hidden along with the no-result layout.
                DiagnoseFragmentActivity.this.liveDataFragment.setNoDataListener(isNoData -> {
                    if (isNoData) {
                        DiagnoseFragmentActivity.this.seacherEditext.setVisibility(View.VISIBLE);
                    } else {
                        DiagnoseFragmentActivity.this.seacherEditext.setVisibility(View.GONE);
                        DiagnoseFragmentActivity.this.noSearchDataLayout.setVisibility(View.GONE);
                    }
                });
                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.liveDataFragment);

            } else {
                // In-place update with false. The no-data listener from the first build stays in
                // place.
                DiagnoseFragmentActivity.this.liveDataFragment.loadLiveData(liveDataBean, false);
            }
            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);
        }

        /**
         * showArtiPicture：显示ARTI图片界面
         * 逻辑：
         * - 赋值 currentCmdId、currentClazz、cmdAction
         * - 判断当前显示的fragmentName是ArtiPictureFragment
         *   - 是：刷新数据
         *   - 否则：新建 ArtiPictureFragment
         */
        @Override
        public void showArtiPicture(ArtiPictureBean artiPictureBean){
            // No dialog teardown, loadProgress change or toggleSystemLayout here. Only the command
            // fields and the page change.
            DiagnoseFragmentActivity.this.currentCmdId = artiPictureBean.id;
            DiagnoseFragmentActivity.this.currentClazz = artiPictureBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = artiPictureBean.action;
            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("ArtiPictureFragment")) {
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "ArtiPictureFragment";
                DiagnoseFragmentActivity.this.artiPictureFragment = DiagnoseFragmentActivity.this.newArtiPictureFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.artiPictureFragment);
                // Independent ifs covering every routed type.
                DiagnoseFragmentActivity.this.artiPictureFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // The callback re-applies the first picture bean with true.
                        DiagnoseFragmentActivity.this.artiPictureFragment.bindBean(artiPictureBean, true);
                    }
                });
                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.artiPictureFragment);
            } else {
                DiagnoseFragmentActivity.this.artiPictureFragment.bindBean(artiPictureBean, false);
            }
        }

        /**
         * 悬浮小窗口
         */
        @Override
        public void showFloatMini(FloatMiniBean floatMiniBean) {
            // Logs the whole incoming bean before any state changes.
            LLog.logWarn("devuser_app", "FloatMini: " + floatMiniBean.toString());
            // The command fields are stored first on every float call, whichever branch follows.
            DiagnoseFragmentActivity.this.currentCmdId = floatMiniBean.id;
            DiagnoseFragmentActivity.this.currentClazz = floatMiniBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = floatMiniBean.action;

            // floatMiniBeans mirrors every live float item by id for the list sheet. A delete removes
            // the item, and anything else inserts or replaces it. Replacing an existing id keeps its
            // first insertion position.
            if (floatMiniBean.delete) {
                // Deleting an id that is not in the map changes nothing in floatMiniBeans. The
                // banner branches below still run.
                if (floatMiniBeans.containsKey(floatMiniBean.id)) {
                    floatMiniBeans.remove(floatMiniBean.id);
                }
            } else {
                floatMiniBeans.put(floatMiniBean.id, floatMiniBean);
            }

            // A change of enable since the last call tears down every banner and stashes their items
            // in pendingBeans, so the branch below rebuilds them in the new layout. lastEnable starts
            // at 0, so the first call with a nonzero enable also runs this, with no banners to remove.
            if (lastEnable != floatMiniBean.enable) {
                removeAllBanners(false);
            }

            // When enable is 1, a single merged banner under key -1 scrolls all items. Any other value
            // gives one banner per item id, with at most five.
            if (floatMiniBean.enable == 1) {

                // Key -1 holds the merged banner. A null result means merged mode has no banner yet.
                DragFloatBannerTextView bannerTextView = getBannerView(-1);
                // With no merged banner yet, a delete does nothing, and a hidden item is recorded
                // in floatMiniBeans but gets no banner.
                if (bannerTextView == null && !floatMiniBean.delete) {

                    if (floatMiniBean.visible) {
                        // The slot is assigned under the item id, while the view itself is stored
                        // under key -1.
                        DragFloatBannerTextView bannerTextView1 = createBannerView(floatMiniBean.id, false);
                        // Attached straight to layout_root_content, so the banner floats over the
                        // page instead of being part of a fragment.
                        DiagnoseFragmentActivity.this.layout_root_content.addView(bannerTextView1);
                        // 放入 Map 管理，ID 设为 -1
                        bannerViews.put(-1, bannerTextView1);
                        List<DragBean> list = new ArrayList<>();
                        // After a mode switch, the stashed items seed the merged banner, and the
                        // incoming id is skipped from the stash. The incoming bean is then added
                        // after the stashed items.
                        if (pendingBeans != null && !pendingBeans.isEmpty()) {
                            pendingBeans.forEach(dragBean -> {
                                if (dragBean.getId() != floatMiniBean.id) {
                                    list.add(new DragBean(dragBean.getId(), dragBean.getContent(), dragBean.getType(), dragBean.getName(), dragBean.getFullName(), dragBean.getStartTimeS(), dragBean.getStartTime()));
                                }
                            });
                        }
                        // With enable 1 and an empty map, id 7 takes slot 1 and a 55 dp margin. A
                        // later id 8 then finds the banner and goes through upsertItem instead.
                        list.add(new DragBean(floatMiniBean.id, floatMiniBean.content, floatMiniBean.type, floatMiniBean.strName, floatMiniBean.strFullName, floatMiniBean.timerValueS, floatMiniBean.time));

                        // 等视图挂载后再绑定数据
                        bannerTextView1.post(() -> refreshBannerText(bannerTextView1, list));
                    }
                } else if (bannerTextView != null) {
                    // On delete, the item and its slot go. The merged banner and its -1 entry are
                    // removed only once no item is left in it.
                    if (floatMiniBean.delete) {
                        // Removes the item from the merged banner and frees the slot that was
                        // assigned under its id. That slot exists only for the item that created
                        // the banner.
                        bannerTextView.removeItemById(floatMiniBean.id);
                        releaseBannerPosition(floatMiniBean.id);
                        LLog.logError("FloatMini: ", "浮窗删除: " + new Gson().toJson(bannerTextView.getItemData()));

                        // Once the last item is gone, the -1 entry is dropped before the view is
                        // detached. A later visible item then builds a fresh merged banner.
                        if (bannerTextView.getItemSize() == 0) {
                            // 从 Map 中移除 key=-1
                            bannerViews.remove(-1);
                            removeBannerView(bannerTextView);
                        }
                    } else {

                        // When visible, the item is inserted or updated by id and the banner is made
                        // visible.
                        if (floatMiniBean.visible) {
                            // Makes a banner that was earlier set to GONE visible again before the
                            // item is added.
                            bannerTextView.setVisibility(View.VISIBLE);
                            bannerTextView.upsertItem(new DragBean(floatMiniBean.id, floatMiniBean.content, floatMiniBean.type, floatMiniBean.strName, floatMiniBean.strFullName, floatMiniBean.timerValueS, floatMiniBean.time));
                        } else {

                            // When hidden, the item leaves the banner. A banner emptied this way is
                            // set to GONE and stays attached, keeping its -1 entry.
                            bannerTextView.removeItemById(floatMiniBean.id);
                            // The emptied banner stays attached, so the next visible item reuses
                            // it through the upsert path.
                            if (bannerTextView.getItemSize() == 0) {
                                bannerTextView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else {

                // This is per-item mode right after a switch. Each stashed item gets its own banner if
                // it has none. For a stashed id that already has a banner, the branch acts on the
                // incoming bean's id and data, not on the stashed item.
                if (pendingBeans != null && pendingBeans.size() > 0) {
                    Log.e("FloatMini：数据", new Gson().toJson(pendingBeans));
                    for (int i = 0; i < pendingBeans.size(); i++) {
                        // Looks up a banner by the stashed item's id. Right after removeAllBanners
                        // the map is empty, so each stashed item normally gets a new banner.
                        DragFloatBannerTextView v = getBannerView(pendingBeans.get(i).getId());
                        if (v == null) {
                            // This caps the per-item mode at five banners, which matches the five
                            // slots of the margin formula. The earliest banner and its slot are freed
                            // first, so the new banner can take that slot.
                            if (bannerViews.size() >= 5) {
                                removeOldestBanner();
                            }
                            // A slot is assigned for the stashed id, because delete is false here.
                            v = createBannerView(pendingBeans.get(i).getId(), false);
                            DiagnoseFragmentActivity.this.layout_root_content.addView(v);
                            // Registered under the stashed id, so the per-item path below can find
                            // it when a bean with the same id arrives.
                            bannerViews.put(pendingBeans.get(i).getId(), v);
                            DragFloatBannerTextView finalV = v;
                            // Rebuilt banners are shown at once, whatever visibility their items had
                            // before the switch.
                            finalV.setVisibility(View.VISIBLE);
                            List<DragBean> list = new ArrayList<>();
                            list.add(new DragBean(pendingBeans.get(i).getId(),
                                    pendingBeans.get(i).getContent(),
                                    pendingBeans.get(i).getType(),
                                    pendingBeans.get(i).getName(),
                                    pendingBeans.get(i).getFullName(),
                                    pendingBeans.get(i).getStartTimeS(),
                                    pendingBeans.get(i).getStartTime()
                            ));
                            // The list is set directly, without post() and without starting scroll or
                            // timer, unlike the merged-mode path.
                            finalV.setTextList(list);
                        } else {
                            // Acts on the incoming bean's id and not on the stashed item's id.
                            if (floatMiniBean.delete) {
                                // Same order as the normal path. The map entry has to outlive
                                // removeBannerViewById, which reads it.
                                removeBannerViewById(floatMiniBean.id);
                                releaseBannerPosition(floatMiniBean.id);
                                bannerViews.remove(floatMiniBean.id);
                            } else {

                                // Visibility follows the incoming bean, and its data replaces the
                                // single item of this banner.
                                v.setVisibility(floatMiniBean.visible ? View.VISIBLE : View.GONE);
                                // Index 0 is replaced because a per-item banner holds a single item.
                                v.replaceItem(0, new DragBean(floatMiniBean.id, floatMiniBean.content, floatMiniBean.type, floatMiniBean.strName, floatMiniBean.strFullName, floatMiniBean.timerValueS, floatMiniBean.time));
                            }
                        }
                    }
                }
                {

                    // This is the normal per-item path, which also applies the incoming bean after
                    // any rebuild above: one banner for each item id.
                    DragFloatBannerTextView bannerTextView = getBannerView(floatMiniBean.id);
                    // A new per-item banner is made only for a non-delete bean with no banner yet.
                    // A delete for an unknown id does nothing here.
                    if (bannerTextView == null && !floatMiniBean.delete) {

                        // With five banners up, the earliest is removed first. For example, with
                        // ids 1 to 5 in slots 1 to 5, id 6 frees slot 1 from id 1 and takes it,
                        // for a 55 dp margin.
                        if (bannerViews.size() >= 5) {
                            removeOldestBanner();
                        }

                        // delete is false on this path, so createBannerView always assigns a slot.
                        DragFloatBannerTextView bannerTextView1 = createBannerView(floatMiniBean.id, floatMiniBean.delete);
                        // The bean's delete flag is always false here, so a slot is always
                        // assigned.
                        DiagnoseFragmentActivity.this.layout_root_content.addView(bannerTextView1);
                        bannerViews.put(floatMiniBean.id, bannerTextView1);
                        // A hidden item still gets a banner and a slot, with visibility GONE.
                        bannerTextView1.setVisibility(floatMiniBean.visible ? View.VISIBLE : View.GONE);

                        // Data is bound once the view is attached. The lambda captures this call's
                        // bean.
                        bannerTextView1.post(() -> bindBannerBean(floatMiniBean, bannerTextView1));
                    } else if (bannerTextView != null) {
                        // Deleting a per-item banner frees its slot, so the next new banner can
                        // reuse it.
                        if (floatMiniBean.delete) {
                            // The order is to detach the view, free the slot, and then drop the map
                            // entry. removeBannerViewById looks the view up in bannerViews, so the
                            // entry must still be there when it runs.
                            removeBannerViewById(floatMiniBean.id);
                            releaseBannerPosition(floatMiniBean.id);
                            bannerViews.remove(floatMiniBean.id);
                        } else {

                            // Visibility follows the bean on every update, so an item hidden earlier
                            // reappears here when visible is set again.
                            bannerTextView.setVisibility(floatMiniBean.visible ? View.VISIBLE : View.GONE);
                            // Replaces the one item at index 0, so the banner keeps its view and
                            // its slot across updates.
                            bannerTextView.replaceItem(0, new DragBean(floatMiniBean.id, floatMiniBean.content, floatMiniBean.type, floatMiniBean.strName, floatMiniBean.strFullName, floatMiniBean.timerValueS, floatMiniBean.time));
                        }
                    }
                }
            }

            // The open sheet is refreshed only for a visible, non-delete item. Deletes and hides leave
            // its list as it was until the next visible update or a new tap.
            if (bottomSheet != null && bottomSheet.getDialog() != null && bottomSheet.getDialog().isShowing() && !floatMiniBean.delete && floatMiniBean.visible) {
                // Built from floatMiniBeans in first-insert order, and only visible items are
                // kept.
                List<DragBean> bottomList = new ArrayList<>();
                for (Map.Entry<Integer, FloatMiniBean> entry : floatMiniBeans.entrySet()) {
                    FloatMiniBean value = entry.getValue();
                    if (value.visible) {
                        bottomList.add(new DragBean(value.id, value.content, value.type, value.strName, value.strFullName, value.timerValueS, value.time));
                    }
                }
                // The sheet's list is replaced completely rather than merged with the new bean.
                bottomSheet.updateData(bottomList);
                // The sheet title follows the latest item, while a new sheet from onBannerClick takes
                // the title of the last map entry.
                bottomSheet.setTitleText(floatMiniBean.title == null ? "" : floatMiniBean.title);
            }
            // The stash is used once. Later calls start without it unless another enable change fills
            // it again.
            pendingBeans.clear();
            // Updated after all branches, so the next call compares against this call's enable value.
            lastEnable = floatMiniBean.enable;
            // Reached on every float call, whichever branch ran.
            DiagnoseFragmentActivity.this.sendCommand(0);
        }

        /**
         * showStdMsgBox：显示标准消息框界面
         * 逻辑：
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - 判断 std_msg_box 已显示则关闭
         * - 判断 Activity 是否已恢复（isResumed）
         *   - 是：showStdMsgBox2(stdMsgBox)（直接显示）
         *   - 否：设置 hasPendingStdMsg = true，记录 pendingStdMsgBox，稍后处理
         */
        @Override
        public void showStdMsgBox(StdMsgBoxBean stdMsgBox) {
            // Dialogs are closed even when the page itself is deferred below.
            if (DiagnoseFragmentActivity.this.miniMsgBoxDialog != null) {
                // Dialogs are closed before the resumed check, so a deferred box still removes any
                // dialog of the previous command.
                if (DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()) {
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if (DiagnoseFragmentActivity.this.stdMsgBoxDialog != null) {
                if (DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()) {
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }

            // The page is built only while the activity is resumed. Otherwise the flag and the bean
            // are stored together on the activity, and nothing else changes here.
            if (DiagnoseFragmentActivity.this.isResumed) {
                // 如果 Activity 已恢复，直接处理逻辑更新 UI
                showStdMsgBox2(stdMsgBox);
            } else {
                // 如果 Activity 在后台，缓存指令，稍后处理
                LLog.logWarn("bcf--", "setStdMsgBoxUI called in BACKGROUND. Caching the command.");
                // Only the latest deferred bean is kept. A second background box replaces the
                // first.
                DiagnoseFragmentActivity.this.hasPendingStdMsg = true;
                DiagnoseFragmentActivity.this.pendingStdMsgBox = stdMsgBox;
            }
        }

        /**
         * showActive：显示动作测试界面
         * 逻辑：
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - 判断 std_msg_box 已显示
         * - 赋值currentCmdId、currentClazz、cmdAction
         * - 判断当前显示的fragmentName是ActiveTestNewFragment
         *   - 是：刷新界面
         *   - 否则：新建 ActiveTestNewFragment 来显示
         * - toggleSystemLayout(false)
         */
        @Override
        public void showActive(ActiveBean activeBean){
            if(DiagnoseFragmentActivity.this.miniMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if(DiagnoseFragmentActivity.this.stdMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }

            DiagnoseFragmentActivity.this.currentCmdId = activeBean.id;
            DiagnoseFragmentActivity.this.currentClazz = activeBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = activeBean.action;

            // A repeat active test command refreshes the existing fragment.
            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("ActiveTestNewFragment")) {
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "ActiveTestNewFragment";

                DiagnoseFragmentActivity.this.activeTestFragment = DiagnoseFragmentActivity.this.newActiveTestFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.activeTestFragment);
                DiagnoseFragmentActivity.this.activeTestFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // The callback re-applies the first active test bean with true.
                        DiagnoseFragmentActivity.this.activeTestFragment.showActiveBean(activeBean, true);
                    }
                });
                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.activeTestFragment);
            } else {
                // In-place update with false on the existing active test page.
                DiagnoseFragmentActivity.this.activeTestFragment.showActiveBean(activeBean, false);
            }

            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);
        }

        /**
         * showStdMsgBoxGroup：显示标准消息框分组界面
         * 逻辑：
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - 判断 std_msg_box 已显示
         * - 隐藏 loadProgress
         * - 判断当前显示的fragmentName是StdShowMsgBoxGroupFragment
         *   - 是：刷新内容
         *   - 否则：新建 StdShowMsgBoxGroupFragment 来显示
         * - toggleSystemLayout(false)
         */
        @Override
        public void showStdMsgBoxGroup(StdMsgBoxGroupBean stdMsgBoxGroupBean){
            if(DiagnoseFragmentActivity.this.miniMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if(DiagnoseFragmentActivity.this.stdMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }
            DiagnoseFragmentActivity.this.loadProgress.setVisibility(View.GONE);

            // Like the Ds page, no command id, class or action is stored here.
            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("StdShowMsgBoxGroupFragment")) {
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "StdShowMsgBoxGroupFragment";
                DiagnoseFragmentActivity.this.stdShowMsgBoxGroupFragment = DiagnoseFragmentActivity.this.newStdShowMsgBoxGroupFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.stdShowMsgBoxGroupFragment);
                // Independent ifs covering every routed type.
                DiagnoseFragmentActivity.this.stdShowMsgBoxGroupFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // The callback re-applies the first group bean with true.
                        DiagnoseFragmentActivity.this.stdShowMsgBoxGroupFragment.showGroupMsgBox(stdMsgBoxGroupBean, true);
                    }
                });
                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.stdShowMsgBoxGroupFragment);
            } else {
                DiagnoseFragmentActivity.this.stdShowMsgBoxGroupFragment.showGroupMsgBox(stdMsgBoxGroupBean, false);
            }

            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);
        }

        /**
         * showReportJson：显示报告编辑界面
         * 逻辑：
         * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
         * - 判断 std_msg_box 已显示
         * - 隐藏 loadProgress，填充报告信息
         * - 赋值currentCmdId、currentClazz、cmdAction
         * - 判断当前显示的fragmentName是ReportEditFragment
         *   - 是：刷新报告内容信息
         *   - 否则：新建 ReportEditFragment
         * - toggleSystemLayout(false)
         */
        @Override
        public void showReportJson(ReportJsonBean reportJsonBean){
            if(DiagnoseFragmentActivity.this.miniMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.miniMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.miniMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.miniMsgBoxDialog = null;
            }
            if(DiagnoseFragmentActivity.this.stdMsgBoxDialog != null){
                if(DiagnoseFragmentActivity.this.stdMsgBoxDialog.isShowing()){
                    DiagnoseFragmentActivity.this.stdMsgBoxDialog.dismiss();
                }
                DiagnoseFragmentActivity.this.stdMsgBoxDialog = null;
            }
            // The spinner is hidden once report JSON arrives.
            DiagnoseFragmentActivity.this.loadProgress.setVisibility(View.GONE);

            // Report info is filled before the command fields and the page change, on both the new and
            // the update path.
            DiagnoseFragmentActivity.this.fillReportInfo(reportJsonBean);

            DiagnoseFragmentActivity.this.currentCmdId = reportJsonBean.id;
            DiagnoseFragmentActivity.this.currentClazz = reportJsonBean.clazz;
            DiagnoseFragmentActivity.this.cmdAction = reportJsonBean.action;

            if (!DiagnoseFragmentActivity.this.currentFragmentName.equals("ReportEditFragment")) {
                DiagnoseFragmentActivity.this.clearFragmentRefs();
                DiagnoseFragmentActivity.this.currentFragmentName = "ReportEditFragment";
                DiagnoseFragmentActivity.this.reportEditFragment = DiagnoseFragmentActivity.this.newReportEditFragment();
                DiagnoseFragmentActivity.this.bindFragment(DiagnoseFragmentActivity.this.reportEditFragment);
                // Independent ifs covering every routed type.
                DiagnoseFragmentActivity.this.reportEditFragment.setFragmentViewCallback(new IFragmentViewCallback() {
                    @Override
                    public void onCallback(boolean back) {
                        // setReportJsonBean takes no flag, so the callback and the update path
                        // below apply the same bean.
                        DiagnoseFragmentActivity.this.reportEditFragment.setReportJsonBean(reportJsonBean);
                    }
                });
                DiagnoseFragmentActivity.this.addFragmentStack(DiagnoseFragmentActivity.this.reportEditFragment);
            } else {
                DiagnoseFragmentActivity.this.reportEditFragment.setReportJsonBean(reportJsonBean);
            }
            DiagnoseFragmentActivity.this.setSystemLayoutVisible(false);
        }
    };

    /** The gateway rights page hands its bean back on Confirm; the gateway login page follows. */
    public void submitFcaBean(FcaBean fcaBean) {
        // Builds the FCA page directly, outside diagSetUi, so the command id, class and action
        // stay those of the last engine command.
        showFcaFragment(fcaBean);
    }

    public final void uploadPathData(){
        // Locks on the activity, the same monitor saveVehicleInfo holds while it adds to logMap.
        // Without the lock, the copy below could see a half-finished insert.
        synchronized (this){
            try {
                // Nothing is uploaded before initAdditionalInfo has run or while no path has been
                // logged.
                if(additionalInfo!=null && !logMap.isEmpty()) {
                    LLogNoWrite.logW("bcf", "DiagnoseFragmentActivity--更新路径数据--saveLogMap=" + logMap.size()+"--saveLogMap="+GsonUtils.toJson(logMap));
                    // Works on a copy, so trimming never removes entries from logMap itself.
                    LinkedHashMap<Long, String> copy=new LinkedHashMap<>(logMap);
                    LinkedHashMap<Long, String> removeList=new LinkedHashMap<>();
                    LLogNoWrite.logW("bcf", "DiagnoseFragmentActivity--更新路径数据--copy=" + copy.size());
                    // drop the oldest entries above the limit
                    if(!copy.isEmpty() && copy.size() > logMapLimit){
                        // With 53 entries and a limit of 50, start is 3. The loop collects the
                        // three oldest keys and stops, and the copy keeps the newest 50.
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
                    // The trimmed paths go into the diagnostic section before the whole object is
                    // serialized, so the upload JSON includes them.
                    additionalInfo.setPathArr(additionalInfo.getDiagnosticInfo(), copy);
                    String additionalInformationJson = GsonUtils.toJson(additionalInfo);
                    String pathJson = GsonUtils.toJson(copy);
                    FeedBackBean feedbackBean = buildFeedBackBean();
                    // Reads the VIN that saveVehicleInfo stored, through the application context,
                    // since this runs on a pool thread.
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
        // Sends the field's vehicle info, as the title feedback button does.
        jumpToFeedbackActivity(vehicleInfo);
    }

    /**
     * Opens the feedback screen through an implicit action built from the app package. A failure
     * to start it is only logged.
     */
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

    /**
     * Shared cap for the path log. saveVehicleInfo trims on insert, and uploadPathData trims the
     * copy it uploads.
     */
    public int logMapLimit = 50;

    /**
     * Uploads the path data in the background.
     */
    public final void flushPathLogAsync() {
        GeekThreadPools.executeWithGeekThreadPool(() -> uploadPathData());
    }

    /**
     * The argument order is swapped for saveVehicleInfo, which takes the bean first.
     */
    public final void saveVehicleInfoAsync(String vehInfo, VehicleInfoBean bean) {
        GeekThreadPools.executeWithGeekThreadPool(() -> saveVehicleInfo(bean, vehInfo));
    }

    public final void saveVehicleInfo(VehicleInfoBean bean, String vehInfo) {
        // Runs on a pool thread under the activity's monitor, shared with uploadPathData.
        // Exceptions, including a null bean or additionalInfo, are logged and the path is not
        // recorded.
        synchronized (this) {
            try {
                if (!TextUtils.isEmpty(bean.getVin())) {
                    DiagManager.INSTANCE.setParam("VIN", bean.getVin());
                }
                if (!TextUtils.isEmpty(bean.getVehiclInfo())) {
                    DiagManager.INSTANCE.setParam("车辆信息", bean.getVehiclInfo());
                }
                LLog.logWarn("bcf", "DiagnoseFragmentActivity--setVehicleInfo--诊断车型VIN=" + bean.getVin() + "--诊断路径=" + bean.getVehiclInfo());
                // These preferences are what the exit log and path uploads later read back as
                // last_vin.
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
        // Only a visible page reacts. Each known type calls its own toggle through the activity's
        // field. A popup page is dismissed instead, and other pages do nothing.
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

    /**
     * Reports a click event with the title and the vehicle make. The live data search leaves out
     * the title, and the translate event adds the vehicle language. Any exception, such as a
     * missing vehicle in DiagnoseUtil, skips the report silently.
     */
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

    /**
     * Always builds a new FCA page without checking the current name, and it sets the name to
     * FcaFragment, which no show method in diagSetUi compares against.
     */
    public void showFcaFragment(FcaBean fcaBean) {
        clearFragmentRefs();
        currentFragmentName = "FcaFragment";
        fcaFragment = newFcaFragment();

        fcaFragment.setOverseas(isNorthAmerica);
        bindFragment(fcaFragment);
        fcaFragment.setFragmentViewCallback(new IFragmentViewCallback() {
            @Override
            public void onCallback(boolean isAdaptationSuccess) {
                // The callback's flag is not read. The page is set up from the bean passed in,
                // with true.
                fcaFragment.setupByBean(fcaBean, true);
            }
        });
        addFragmentStack(fcaFragment);
        setSystemLayoutVisible(false);
    }

    /**
     * Builds the gateway hint page without changing currentFragmentName, so the name left by the
     * previous page still guards the next update.
     */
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

    /**
     * Every page shares the activity's title holder and bottom bar. bottomBar is null after
     * onDestroy.
     */
    public final void bindFragment(MVPBaseDiagnoseFragment fragment) {
        fragment.setTitleHolder(titleHolder);
        fragment.setBottomBar(bottomBar);
    }

    /**
     * Fills the vehicle data of the report.
     */
    public final void fillReportInfo(ReportJsonBean bean) {
        // Empty vehicle values are replaced by empty strings, so the report never gets a null
        // name, version or VIN.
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
            // Hiding sets the top view's height to zero. Showing restores it to the status bar
            // height, and requestLayout applies either change.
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
        // Any String posted on EventBus arrives here, so the cheap contains check keeps plain
        // strings such as the exit messages away from the JSON parser.
        if (!msg.contains("MenuTreeVisible")) return;
        if (JSON.parseObject(msg).getBooleanValue("MenuTreeVisible")) {
            menuTree.setVisibility(View.VISIBLE);
        } else {
            menuTree.setVisibility(View.GONE);
        }
    }

}
