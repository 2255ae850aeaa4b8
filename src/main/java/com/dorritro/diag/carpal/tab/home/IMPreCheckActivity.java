/*
 * Runs an IM pre-check screen driven by the diagnose service. setupDiagnose installs diagSetUi as
 * the service's UI sink, and the service then calls its show methods with beans. Live-data frames
 * become checkItems plus a status code, which chooses between a loading panel, an exit with a
 * message, or a pass/fail result. Menus and standard message boxes go to fragments that are
 * reused. Commands go back as JSON through the static diagnoseAidl, stamped with the id, action
 * and clazz of the latest bean. Exit can start from back presses, a broadcast, EventBus events or
 * a failed remote call, and onDestroy undoes the registrations.
 */
package com.dorritro.diag.carpal.tab.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.geek.thread.GeekThreadPools;
import com.google.android.material.appbar.AppBarLayout;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.IniUtil;
import com.dorritro.commons.util.VersionUtils;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.dc.lib.type.DCEnumTime;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.api.Android34;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.diagnose.CarPalBottomBar;
import com.dorritro.diag.carpal.diagnose.menu.CarPalMenuFragment;
import com.dorritro.diag.carpal.diagnose.msgbox.CarPalStdShowMsgBoxFragment;
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity;
import com.dorritro.diag.carpal.module.performance.PerformanceErrorActivity;
import com.dorritro.diag.carpal.tab.adapter.IMPreCheckAdapter;
import com.dorritro.diag.carpal.tab.bean.IMPreCheckBean;
import com.dorritro.diagnose.core.utils.DCAppUtils;
import com.dorritro.diag.carpal.utils.DialogConstans;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diag.carpal.widget.vap.VapConfig;
import com.dorritro.diag.carpal.widget.vap.VapView;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.IDiagSetUI2View;
import com.dorritro.diagnose.core.listener.IDiagnoseTranslateListener;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.core.utils.MainUtils;
import com.dorritro.diagnose.core.utils.log.LogUploadManager;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.module.bean.VciStateBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ActiveBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ArtiPictureBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.CArtiCoilReaderBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.EcuInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FileDialogBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FloatMiniBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreezeBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreqWaveBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FuelLevelBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.InputBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ListBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.LiveDataBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MenuBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MiniMsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ObdReviewBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.PopupBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxDsBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxGroupBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.TroubleBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.WebBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.WheelBrowBean;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.lms.sdk.bean.FeedBackBean;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.log.utils.LogFileUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMPreCheckActivity extends BaseActivity implements IDiagnoseTranslateListener {
    /**
     * Static, so every instance shares it. setupDiagnose copies it from
     * ConnectDiagService.diagAidl, and it is handed to each new fragment. While it is null,
     * sendUiCommand logs and drops every command.
     */
    public static IDiagnoseAidlInterface diagnoseAidl;

    @BindView(R.id.constraint_main)
    ConstraintLayout constraint_main;

    @BindView(R.id.tb_carinspect)
    TitleBar titleBar;

    @BindView(R.id.rv_im)
    RecyclerView recyclerView;
    /**
     * The adapter is built on the checkItems list object itself, so each clear-and-refill of that
     * list needs notifyDataSetChanged before the screen matches it.
     */
    public IMPreCheckAdapter adapter;

    @BindView(R.id.vap_view)
    VapView vap_view;

    @BindView(R.id.mLoadView)
    ProgressBar mLoadView;

    @BindView(R.id.constraint_top)
    ConstraintLayout constraint_top;

    @BindView(R.id.cons_loading)
    ConstraintLayout cons_loading;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    @BindView(R.id.linear_qus)
    LinearLayout linear_qus;
    @BindView(R.id.linear_des)
    LinearLayout linear_des;
    @BindView(R.id.tv_qus)
    TextView tv_qus;
    @BindView(R.id.tv_des)
    TextView tv_des;

    @BindView(R.id.AbLay)
    AppBarLayout abLay;

    @BindView(R.id.tv_testing_tip_warning)
    TextView tv_testing_tip_warning;

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;

    /**
     * Read from the "VEHICLES" extra and may be null; in that case initData starts no log upload,
     * and setupDiagnose pushes null into DiagnoseUtil.vehicleInfo, which sends later exits
     * straight to finish().
     */
    public VehicleInfoBean vehicleInfo;
    /**
     * Overwritten from each menu, live-data and standard message-box bean. sendCmdAction echoes it
     * back in every command, together with action and className.
     */
    public int diagnoseId = 0;
    public String action = "", className = "";
    public boolean bluetoothFlag = true;//是否跳转蓝牙
    /**
     * Set to 0 when the live-data screen is entered; while it stays 0, every live-data frame
     * resends getCode04000000. onBackAction and exitDiagnosis set it to 1, which ends those
     * resends.
     */
    public int diagStatus = 0;
    public List<IMPreCheckBean> checkItems = new ArrayList<>();

    /**
     * True only while status 2 shows the loading panel; onBackAction ignores back presses during
     * that time, and hideLoading clears it.
     */
    public boolean loading = false;
    /**
     * Latches on the first status-5 frame and is never reset in this class.
     */
    public boolean checkDone = false;

    /**
     * Holds the last BaseApp.isAppInitialized value that setVciState acted on; it starts false.
     */
    public boolean foreground;// 应用是否在前台

    public String firmwareVersion;

    /**
     * Written by onTranslate and returned unchanged by getTranslateMode.
     */
    public int progress = 0;

    /**
     * Holds one of "MenuFragment", "LiveDataFragment" or "StdShowMsgBoxFragment". Comparing
     * against it decides whether a show call creates a fragment or updates the existing one.
     */
    public String currentFragment = ""; //目前显示的模块

    //菜单列表
    public CarPalMenuFragment menuFragment;

    //显示消息框
    public CarPalStdShowMsgBoxFragment stdMsgBoxFragment;

    public CarPalBottomBar bottomBar;

    // 处理UI响应的命令
    public IDiagSetUI2View diagSetUi = new IDiagSetUI2View() {
        // A menu replaces the check results: the list is emptied and redrawn, the loading panel
        // and spinner are hidden, and only the main area stays visible.
        @Override
        public void showMenu(MenuBean menuBean) {
            LLog.logWarn("bcf--", "setMenuUI");
            checkItems.clear();
            adapter.notifyDataSetChanged();
            hideLoading();
            constraint_main.setVisibility(View.VISIBLE);
            constraint_top.setVisibility(View.GONE);
            mLoadView.setVisibility(View.GONE);

            // Copied before the fragment is touched, so any command the menu triggers carries this
            // menu's id, clazz and action.
            diagnoseId = menuBean.id;
            className = menuBean.clazz;
            action = menuBean.action;
            // The fragment is created only on the first menu. Later menus reuse it through
            // updateData, without a new fragment; only its refresh callback is replaced.
            if (!currentFragment.equals("MenuFragment")) {
                LLog.logWarn("bcf--", "setMenuUI1");
                currentFragment = "MenuFragment";
                menuFragment = new CarPalMenuFragment(diagnoseAidl);
                menuFragment.setBottomBar(bottomBar);
                // The lambda captures this menuBean, so a refresh from the fragment redraws the
                // bean the callback was last set with.
                menuFragment.setFragmentViewCallback(flag -> refreshMenu(menuBean, flag));

                addFragmentStack(menuFragment);
            } else {
                LLog.logWarn("bcf--", "setMenuUI2");
                // The callback is replaced so that it captures the new bean; otherwise a refresh
                // would redraw the previous menu.
                menuFragment.setFragmentViewCallback(flag -> refreshMenu(menuBean, flag));
                menuFragment.setMenuData(menuBean, false);
            }
        }

        @Override
        public void showInput(InputBean inputBean) {

        }

        // Redraws with true whatever isRefresh holds, while a direct update from showMenu passes
        // false.
        private void refreshMenu(MenuBean menuBean, boolean isRefresh) {
            menuFragment.setMenuData(menuBean, true);
        }

        @Override
        public void showMiniMsgBox(MiniMsgBoxBean miniMsgBoxBean) {
        }

        @Override
        public void showFreqWave(FreqWaveBean freqWaveBean) {

        }

        @Override
        public void showFca(FcaBean fcaBean) {

        }

        @Override
        public void showFreeze(FreezeBean freezeBean) {

        }

        @Override
        public void showWheelBrow(WheelBrowBean wheelBrowBean) {

        }

        @Override
        public void showWeb(WebBean webBean) {

        }

        @Override
        public void showPopup(PopupBean popupBean) {

        }

        @Override
        public void showReport(ReportBean reportBean) {

        }

        @Override
        public void showFuelLevel(FuelLevelBean fuelLevelBean) {

        }

        @Override
        public void showStdMsgBoxDs(StdMsgBoxDsBean stdMsgBoxDsBean) {

        }

        @Override
        public void showSystem(SystemBean systemBean) {

        }

        @Override
        public void showEcuInfo(EcuInfoBean ecuInfoBean) {

        }

        @Override
        public void showMiniMsgBoxAlt(MiniMsgBoxBean miniMsgBoxBean) {

        }

        @Override
        public void showObdReview(ObdReviewBean obdReviewBean) {

        }

        @Override
        public void showList(ListBean listBean) {

        }

        @Override
        public void showCArtiCoilReader(CArtiCoilReaderBean cArtiCoilReaderBean) {

        }

        @Override
        public void showFileDialog(FileDialogBean fileDialogBean) {

        }

        @Override
        public void showMsgBox(MsgBoxBean msgBoxBean) {
            // Message boxes of this kind are only logged as JSON; no view changes and the id,
            // clazz and action fields stay as they were.
            LLog.logWarn("bcf--setMsgBoxUI", GsonUtils.toJson(msgBoxBean));

        }

        @Override
        public void showTrouble(TroubleBean troubleBean) {

        }

        @Override
        public void showLiveData(LiveDataBean liveDataBean) {
            // Any exception here is caught and printed, including a NumberFormatException from a
            // non-numeric Value in parseLiveData. The rest of that frame is then skipped, and so
            // is the adapter refresh.
            try {
                // Both the main area and the result header stay hidden until a status-5 frame
                // shows the header again.
                constraint_main.setVisibility(View.GONE);
                constraint_top.setVisibility(View.GONE);
                postLiveData(liveDataBean);
                diagnoseId = liveDataBean.id;
                className = liveDataBean.clazz;
                action = liveDataBean.action;
                // Coming to live data from another screen resets diagStatus to 0, so this frame
                // and later ones resend the command until an exit path sets it to 1.
                if (!currentFragment.equals("LiveDataFragment")) {
                    currentFragment = "LiveDataFragment";
                    diagStatus = 0;
                }
                parseLiveData(liveDataBean);
                if (diagStatus == 0) {
                    LLog.logWarn("bcf", "发送指令");
                    sendCmd(Constant.getCode04000000());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showArtiPicture(ArtiPictureBean artiPictureBean) {

        }

        @Override
        public void showFloatMini(FloatMiniBean miniBean) {

        }

        @Override
        public void showStdMsgBox(StdMsgBoxBean stdMsgBoxBean) {
            // Follows the same pattern as showMenu: one fragment is created on the first box, and
            // later boxes update it and swap in a refresh callback that captures the new bean.
            LLog.logWarn("bcf--", "setStdMsgBoxUI");
            mLoadView.setVisibility(View.GONE);
            diagnoseId = stdMsgBoxBean.id;
            className = stdMsgBoxBean.clazz;
            action = stdMsgBoxBean.action;
            if (!currentFragment.equals("StdShowMsgBoxFragment")) {
                LLog.logWarn("bcf--", "setStdMsgBoxUI1");
                currentFragment = "StdShowMsgBoxFragment";
                stdMsgBoxFragment = new CarPalStdShowMsgBoxFragment(diagnoseAidl);
                stdMsgBoxFragment.setBottomBar(bottomBar);
                stdMsgBoxFragment.setFragmentViewCallback(flag -> refreshStdMsgBox(stdMsgBoxBean, flag));
                addFragmentStack(stdMsgBoxFragment);
            } else {
                LLog.logWarn("bcf--", "setStdMsgBoxUI2");
                stdMsgBoxFragment.setFragmentViewCallback(flag -> refreshStdMsgBox(stdMsgBoxBean, flag));
                stdMsgBoxFragment.showMsgBox(stdMsgBoxBean, false);
            }
        }

        // Always redraws with true; direct updates from showStdMsgBox pass false.
        private void refreshStdMsgBox(StdMsgBoxBean stdMsgBoxBean, boolean isRefresh) {
            stdMsgBoxFragment.showMsgBox(stdMsgBoxBean, true);
        }

        @Override
        public void showActive(ActiveBean activeBean) {

        }

        @Override
        public void showStdMsgBoxGroup(StdMsgBoxGroupBean stdMsgBoxGroupBean) {

        }

        @Override
        public void showReportJson(ReportJsonBean reportJsonBean) {


        }
    };


    //error should quit diagnose
    public BroadcastReceiver diagReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A missing extra yields -1, which is then judged by isCarPalOrGoolooAppId like any
            // other id.
            int appId = intent.getIntExtra("AppId", -1);
            if (TextUtils.isEmpty(action) || !isCarPalOrGoolooAppId(appId)) {
                Log.w("IMPreCheckActivity", "action or appId is wrong  id:" + appId);
                return;
            }
            switch (action) {
                case "STOP_DIAGNOSE_SERVICE":
                    // A stop that arrives while the activity is already going away is ignored, so
                    // no exit dialog opens on a dying window.
                    if (isDestroyed() || isFinishing()) return;
                    showExitDialog();

                    // Closes the "Event_SmogCheckTime" timing that init opened with BEGIN.
                    DCApp.reportTimeEvent(mContext, "Event_SmogCheckTime", DCEnumTime.FINISH);

                    break;
                case "DIAGNOSE_LOG_UPLOAD":
                    // Ends the diagnosis log upload begun in initData and clears the stored
                    // vehicle data, without closing the screen.
                    LogUploadManager.diagnosisEnd();
                    DCAppUtils.clearVehicleInfoData();
                    break;
            }
        }
    };

    /**
     * Registers both actions through the Android34 helper; onDestroy unregisters the same
     * receiver.
     */
    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("STOP_DIAGNOSE_SERVICE");
        filter.addAction("DIAGNOSE_LOG_UPLOAD");

        Android34.registerReceiver(this, diagReceiver, filter);
    }


    @Override
    public void init() {
        // Keeps the display on for the whole check while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_im_precheck);
        registerBroadcastReceiver();
        // Resets the shared DialogConstans last-show time, showing flag and canceled flag at the
        // start of each pre-check.
        DialogConstans.lastShowTime = 0L;
        DialogConstans.isShowing = false;
        EventBus.getDefault().post(new EBConstants(1085));
        DialogConstans.isCanceled = false;
        // Starts the timing event that the stop broadcast later reports as FINISH.
        DCApp.reportTimeEvent(mContext,"Event_SmogCheckTime", DCEnumTime.BEGIN);

    }

    @Override
    public void initData() {
        super.initData();
        tv_agreement.setText(getString(com.dorritro.ble.R.string.per_testing_reading_agreement) + "...");
        vap_view.playAnim(VapConfig.VapType.CAR_INSPECT);
        // The vehicle must be read before setupDiagnose, which pushes it into DiagnoseUtil and the
        // bottom bar.
        vehicleInfo = (VehicleInfoBean) getIntent().getSerializableExtra("VEHICLES");
        LLog.logWarn("bcf", "车型数据----" + GsonUtils.toJson(vehicleInfo));

        setupDiagnose();

        // Removes every "V" from the stored version, for example "V1.62" becomes "1.62", so that
        // setVciState can compare it with "1.59".
        firmwareVersion = IniUtil.getLibValue(mContext, "PublicSW", "Version").replace("V", "");
        if (vehicleInfo != null) {
            // Log upload starts only when a vehicle was passed; the feedback bean is tagged with
            // fixed IM_PRECHECK software code and brand name.
            FeedBackBean feedBackBean = LogFileUtils.buildFeedBackBean(0, "", "1");
            feedBackBean.setCarSoftCode("TopScan_PublicSW_IM_PRECHECK_Adr");
            feedBackBean.setCarBrandName("IM_PRECHECK");
            LogUploadManager.startDiagnosis(0, vehicleInfo, feedBackBean);
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(com.dorritro.ble.R.id.tb_top_view));
        // Both the left title button and the system back press lead to onBackAction; the right
        // button opens the Bluetooth screen.
        titleBar.setLeftOnViewClickListener(this::onBackAction);
        titleBar.setRightOnViewClickListener(this::openBluetooth);
    }

    public final void setupDiagnose() {
        diagnoseAidl = ConnectDiagService.diagAidl;
        // From here on the service's UI callbacks land in diagSetUi. onDestroy clears it only if
        // no other screen has replaced it since.
        ConnectDiagService.uiView = diagSetUi;
        DiagnoseUtil.vehicleInfo = vehicleInfo;
        LLog.logWarn("bcf", "诊断车型数据:" + GsonUtils.toJson(vehicleInfo));
        // Needs bottomBar, which initView creates, so initView must have run before this.
        bottomBar.setVehicleInfo(vehicleInfo);

        // Posts the same TYPE 21 bundle that receiveCopy sends back when it receives TYPE 20.
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 21);
        EventBus.getDefault().post(bundle);
    }


    @Override
    public void initView() {
        super.initView();
        // The callback is always enabled, so the system back press never finishes the activity by
        // default; onBackAction decides what happens.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackAction();
            }
        });
        bottomBar = new CarPalBottomBar(findViewById(com.dorritro.ble.R.id.ll_bottom));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new IMPreCheckAdapter(checkItems);
        recyclerView.setAdapter(adapter);
    }

    private void openBluetooth() {
        bluetoothFlag = false;
        Intent BluetoothSettings = new Intent(mContext, Bluetooth2Activity.class);
        startActivity(BluetoothSettings);
    }


    /**
     * Uses className from the last shown bean to choose how to leave. Live data stops its resends
     * and sends the mask command, and the app bar is re-expanded because the result header shows
     * again. A menu asks its handler to exit through the "ExitMenuData" event. Anything else sends
     * the mask command straight away.
     */
    public final void onBackAction() {
        // Back is ignored while status 2 shows the loading panel.
        if (loading) return;
        hideLoading();
        if (className.equals("CArtiLiveData")) {
            LLog.logWarn("bcf", "IMPreCheckActivity--退出livedata");
            diagStatus = 1;
            sendCmd(Constant.getMaskAllBits());
            abLay.setExpanded(true, true);
        } else if (className.equals("CArtiMenu")) {
            LLog.logWarn("bcf", "IMPreCheckActivity--退出menu");
            EventBus.getDefault().post("ExitMenuData");
        } else {
            LLog.logWarn("bcf", "IMPreCheckActivity--整个返回");
            sendCmd(Constant.getMaskAllBits());
        }
    }

    private void showLoading() {
        cons_loading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loading = false;
        cons_loading.setVisibility(View.GONE);
    }

    /**
     * Only code 1123 is handled: the log upload ends, the vehicle data is cleared and exitDiag
     * runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(EBConstants constants) {
        if (constants.getCode() == 1123) {
            LLog.logDebug("bcf", "IMPreCheckActivity--推送消息退出诊断--ThreadName=" + Thread.currentThread().getName());
            LogUploadManager.diagnosisEnd();
            DCAppUtils.clearVehicleInfoData();
            exitDiag();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCopy(Bundle bundle) {

        // TYPE 16 mirrors showExitDialog: with no vehicle data the screen finishes at once;
        // otherwise the session is reset and the exiting dialog shows for 1200 ms before
        // dismissAndFinish.
        if (bundle.getInt("TYPE") == 16) {
            if (DiagnoseUtil.vehicleInfo == null) {
                finish();
                return;
            }
            DiagnoseUtil.getInstance().reset();
            mLoadDialog.setMessage(com.dorritro.ble.R.string.exiting);
            mLoadDialog.show();
            try {

                mHandler.postDelayed(this::dismissAndFinish, 1200);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        } else if (bundle.getInt("TYPE") == 20) {
            // TYPE 20 is answered with a new TYPE 21 bundle, the same one setupDiagnose posts.
            Bundle reply = new Bundle();
            reply.putInt("TYPE", 21);
            EventBus.getDefault().post(reply);
        }

    }

    /**
     * Shared by statuses 1, 3 and 4. diagStatus is set first so that live-data frames arriving
     * after the mask command do not resend getCode04000000.
     */
    private void exitDiagnosis() {
        diagStatus = 1;
        sendCmd(Constant.getMaskAllBits());
        LLog.logWarn("bcf--", "exitDiagnosis");
    }


    private void sendCmd(int Cmd) {
        sendCmdAction(Cmd, action);
    }

    /**
     * Builds, for example, {"Cmd":c,"id":diagnoseId,"action":action,"clazz":className}. Only the
     * action can be overridden; id and clazz always come from the fields.
     */
    private void sendCmdAction(int Cmd, String action) {
        JSONObject mJSONObject = new JSONObject();
        mJSONObject.put("Cmd", Cmd);
        mJSONObject.put("id", diagnoseId);
        mJSONObject.put("action", action);
        mJSONObject.put("clazz", className);
        String mStringData = mJSONObject.toJSONString();
        sendUiCommand(mStringData);
    }

    public final void sendUiCommand(String data) {
        LLog.logError("bcf", "sendUiCmd" + data);
        try {
            // With no service interface the command is dropped after a log entry, and no exit
            // follows.
            if (diagnoseAidl == null) {
                LLog.logError("bcf", "mIDiagnoseAidlInterface is null，无法向SO发送操作指令");
                return;
            }
            diagnoseAidl.sendJsonCommand(data);
        } catch (RemoteException e) {
            // A failed remote call is treated as a lost service and starts the exit dialog.
            showExitDialog();
            e.printStackTrace();
        }
    }


    /**
     * 处理接收到的预检数据
     */
    public void parseLiveData(LiveDataBean liveDataBean) {
        List<LiveDataBean.Item> list = liveDataBean.item;
        checkItems.clear();
        LLog.logWarn("bcf--statusCode", "statusCode= 重置数据" + "--item=" + GsonUtils.toJson(list));
        // For a null or empty list, checkItems is still cleared, but no status branch runs.
        if (list != null && list.size() > 0) {
            // statusCode stays 0 until the "uStatus" item is reached, so items listed before it
            // are never added. For example, [A=1, uStatus=5, B=2] yields only B in checkItems,
            // with status 5.
            int statusCode = 0;
            for (int i = 0; i < list.size(); i++) {
                LiveDataBean.Item menuItem = list.get(i);
                String name = menuItem.Name;
                IMPreCheckBean imPreCheckBean = new IMPreCheckBean();
                imPreCheckBean.setName(name);
                if (name.equals("uStatus")) {
                    // A non-numeric uStatus value throws here, and showLiveData catches it.
                    statusCode = Integer.parseInt(menuItem.Value);
                    imPreCheckBean.setValue(statusCode);
                }
                // Items are kept only when status is 5. The uStatus item itself is excluded, so
                // the list shows check results only.
                if (statusCode == 5) {
                    if (!name.equals("uStatus")) {
                        imPreCheckBean.setValue(Integer.parseInt(menuItem.Value));
                        checkItems.add(imPreCheckBean);
                    }
                }
            }
            LLog.logWarn("bcf--statusCode", "statusCode=" + statusCode + "----imPreCheckBeanList=" + checkItems.size());
            // Statuses 1 and 4 show a toast and exit, 2 shows the loading panel, 3 opens
            // PerformanceErrorActivity and exits, and 5 shows the result. Any other value only
            // redraws the list.
            if (statusCode == 1) { //退回
                hideLoading();
                TToast.shortToast(mContext, R.string.per_testing_pre_process_failed_sys_error);
                exitDiagnosis();
            } else if (statusCode == 2) { //进入loading页面
                // loading is set before the panel shows, so back presses are ignored from this
                // point until a later frame calls hideLoading.
                loading = true;
                showLoading();
            } else if (statusCode == 3) { //退回进性能界面
                hideLoading();
                startActivity(new Intent(mContext, PerformanceErrorActivity.class));
                exitDiagnosis();
            } else if (statusCode == 4) {//进度报错
                hideLoading();
                TToast.shortToast(mContext, com.dorritro.ble.R.string.emission_pre_check_progress_error);
                exitDiagnosis();
            } else if (statusCode == 5) {
                constraint_top.setVisibility(View.VISIBLE);
                hideLoading();
                updateCheckResult();//检测成功
                // The completion log is written only on the first status-5 frame of this activity.
                if (!checkDone) {
                    checkDone = true;
                    LLog.logWarn("bcf", "检查完成");
                }
            }
        }
        // The adapter is notified on every frame, as checkItems was cleared and refilled above.
        adapter.notifyDataSetChanged();
    }

    public static void handleLiveData(LiveDataBean liveDataBean) {


    }

    public final void postLiveData(LiveDataBean liveDataBean) {
        GeekThreadPools.executeWithGeekThreadPool(() -> handleLiveData(liveDataBean));
    }

    /**
     * 更新检查的结果
     */
    public final void updateCheckResult() {
        // The check passes unless an item has value 2. For example, values [1, 0] pass, [1, 2]
        // fail, and an empty list passes.
        boolean pass = true;
        for (IMPreCheckBean bean : checkItems) {
            if (bean.getValue() == 2) {
                pass = false;
                break;
            }
        }
        iv_img.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.VISIBLE);
        tv_content.setVisibility(View.VISIBLE);
        if (pass) {
            iv_img.setImageResource(R.mipmap.icon_im_precheck_success);
            tv_content.setText(com.dorritro.ble.R.string.emission_pre_check_pass_tips);
        } else {
            iv_img.setImageResource(R.mipmap.icon_im_precheck_failure);
            tv_content.setText(com.dorritro.ble.R.string.emission_pre_check_not_pass_tips);
        }
        // A pass hides the questions block, and a failure shows it.
        setQuestionsVisible(pass);
    }

    public final void setQuestionsVisible(boolean visible) {
        // The argument works inverted: true hides linear_qus and false shows it.
        linear_qus.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * 延迟关闭对话框并结束页面
     */
    public final void finishAfterDelay() {
        // Dismisses the dialog and finishes 500 ms later, on whatever thread mHandler belongs to.
        mHandler.postDelayed(() -> {

            dialogDismiss();
            LLog.logWarn("bcf", "IMPreCheckActivity--showExitDialog2");
            finish();

        }, 500);
    }

    /**
     * Exits at once when there is no vehicle data. Otherwise the session is reset, the exiting
     * dialog is shown, and the pool thread schedules the close through finishAfterDelay.
     * Exceptions are only printed.
     */
    private void showExitDialog() {
        try {
            if (DiagnoseUtil.vehicleInfo == null) {
                LLog.logWarn("bcf", "IMPreCheckActivity--showExitDialog1");
                finish();
                return;
            }
            DiagnoseUtil.getInstance().reset();
            mLoadDialog.setMessage(com.dorritro.ble.R.string.exiting);
            mLoadDialog.show();

            GeekThreadPools.executeWithGeekThreadPool(() -> {
                finishAfterDelay();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // The vehicle data is cleared on every destroy, even when no exit path ran first.
        DCAppUtils.clearVehicleInfoData();
        unregisterReceiver(diagReceiver);
        MainUtils.sendDiagEventBusStatus(false);
        action = null;
        className = null;
        bottomBar = null;
        // The sink is cleared only when it is still this activity's diagSetUi, so a newer screen's
        // registration is left in place.
        if (ConnectDiagService.uiView == diagSetUi) {
            ConnectDiagService.uiView = null;
        }
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVciState(VciStateBean vciStateBean) {
        // Icons and the warning change only when getBluetooth() is 1; the foreground check below
        // runs for every state.
        if (vciStateBean.getBluetooth() == 1) {
            if (vciStateBean.isConnect()) {
                titleBar.getRightImage().setContentDescription(getString(R.string.home_blue_connected));
                if (vciStateBean.getConnectType() == 1) {
                    titleBar.getRightImage().setImageResource(com.dorritro.ble.R.mipmap.ic_vci_1);
                } else {
                    titleBar.getRightImage().setImageResource(R.mipmap.ic_vci_connected);
                }
                // Guarded against null because this subscriber may run when the view is not bound.
                if (tv_testing_tip_warning != null) {
                    tv_testing_tip_warning.setVisibility(View.GONE);
                }
            } else {
                titleBar.getRightImage().setImageResource(R.mipmap.ic_vci_disconnected);
                titleBar.getRightImage().setContentDescription(getString(R.string.general_text_disconnected));
                if (tv_testing_tip_warning != null) {
                    tv_testing_tip_warning.setVisibility(View.VISIBLE);
                    tv_testing_tip_warning.setText(R.string.obdii_testing_no_connected_warning);
                }
            }

        }

        if (foreground != BaseApp.isAppInitialized) {
            // Returns before foreground is updated, so the check repeats on every later event
            // until a firmware version is known.
            if (TextUtils.isEmpty(firmwareVersion)) return;
            // Only firmware newer than "1.59" gets the SetLogTxt command; for others the change is
            // only logged, while foreground is still updated.
            boolean newVersion = VersionUtils.isNewerVersion(firmwareVersion, "1.59");
            foreground = BaseApp.isAppInitialized;//当前应用程序是否在前台
            if (newVersion) {
                JSONObject json = new JSONObject();
                json.put("Firmware", "SetLogTxt");
                json.put("Txt", foreground ? "[AppLog] 应用处于前台" : "[AppLog] 应用处于后台");
                sendUiCommand(json.toJSONString());
                LLog.logDebug("bcf", "应用前后台改变  是否在前台：" + foreground);
            } else {
                LLog.logDebug("bcf", "std版本小于等于1.59，不设置LogVeh");
            }
        }
    }

    /**
     * Runs 1200 ms after the TYPE 16 exit begins, closing the dialog before finishing.
     */
    public final void dismissAndFinish() {
        dialogDismiss();
        finish();
    }

    @Override
    public void onTranslate(int progress) {
        this.progress = progress;
    }

    @Override
    public int getTranslateMode() {
        return progress;
    }
}
