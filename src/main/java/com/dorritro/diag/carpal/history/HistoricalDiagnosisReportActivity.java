/*
 * Shows a saved diagnosis report as a scrolling list and lets the user edit it, export it to PDF,
 * share it, or start a new diagnosis of the same vehicle. loadReportJson parses the cached report
 * JSON into fields. initRecyclerView then builds the header item from those fields, and
 * loadReportItemsAsync appends the system, fault-code, data-stream, notes and footer items on a
 * pool thread before handing the list to the adapter on the UI thread. PDF export runs in
 * CreatorPdfActivity through pdfLauncher, and pdfSaved decides whether the button regenerates or
 * reshares the file. The diagnose action checks Bluetooth, the VCI link and the validity of the
 * vehicle software before starting diagnosis or opening the vehicle start screen.
 */
package com.dorritro.diag.carpal.history;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.geek.thread.GeekThreadPools;
import com.google.gson.reflect.TypeToken;
import com.dorritro.bluetooth.commons.helper.PermissionsRequester;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.SoftCodeUtils;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.activity.CreatorPdfActivity;
import com.dorritro.diag.carpal.diagnose.report.bean.ReportHeadBean;
import com.dorritro.diag.carpal.diagnose.report.bean.ReportOtherBean;
import com.dorritro.diag.carpal.history.adapter.HistoricalDiagnosisReportAdapter;
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity;
import com.dorritro.diag.carpal.module.car.CarStartActivity;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.utils.StartDiagnosePrepareUtil;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.widget.TipDialog;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.module.diagnose.report.CenterItemDecoration;
import com.dorritro.diagnose.core.utils.HistoricalEnterCarConverTool;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.diagnose.core.utils.NetSoftUtils;
import com.dorritro.diagnose.core.utils.VehicleUtils;
import com.dorritro.diagnose.core.utils.tools.ReportCacheTool;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.module.utils.TimeUtil;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DSInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DTCInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DescribeInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StoreInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemDiagnoseInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.VinBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.db.bean.HistoryRecordDiagBean;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.weiget.TToast;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class HistoricalDiagnosisReportActivity extends HistoricalDiagnosisBaseActivity {
    @BindView(R.id.btn_create_pdf)
    TextView btnCreatePdf;
    @BindView(R.id.ll_loading)
    LinearLayout mLlLoading;
    @BindView(R.id.rv_report)
    RecyclerView mRvReport;
    @BindView(R.id.constraint_title)
    ConstraintLayout constraint_title;
    @BindView(R.id.linear_left)
    LinearLayout linear_left;
    @BindView(R.id.linear_right)
    LinearLayout linear_right;
    @BindView(R.id.tv_title)
    TextView tv_title;

    public VehicleInfoBean vehicleInfo;
    /**
     * Items the adapter shows, in order: one ReportHeadBean, the system beans, each DTC group
     * followed by its codes, each DS group followed by its rows, one ReportOtherBean and the
     * string "footer". buildReportHead fills it on the UI thread and buildReportItems on a pool
     * thread, and its size drives isDataOverLimit.
     */
    public List reportItems = new ArrayList();
    public LinearLayoutManager layoutManager;
    public HistoricalDiagnosisReportAdapter reportAdapter;
    //报告
    public ReportJsonBean reportJson;
    //描述，概括
    public DescribeInfoBean describeInfo;
    /**
     * Label-to-value map for the header, keyed by the strings in descTitles; fillDescribeMap
     * rebuilds it from describeInfo.
     */
    public Map describeMap;
    public ReportInfoBean reportInfo;
    public SystemDiagnoseInfoBean systemDiagnoseInfo;
    public List systemDiagnoseList;
    public List dtcInfoList;
    public List dsInfoList;
    public String maintainType = "";
    /**
     * Header labels from a resource array chosen in loadReportJson; fillDescribeMap indexes into
     * it by position, so its length must match the branch taken there.
     */
    public String[] descTitles;
    public HistoryRecordDiagBean historyRecord;
    /**
     * Report type from the intent, default 2, passed on to the adapter through setReportInfo.
     */
    public int reportType;
    /**
     * Download type from the intent, default 0; it selects the database name and the vehicle
     * records used by the diagnose action.
     */
    public int downType = 0;
    /**
     * Static copy of ConnectDiagService.diagAidl taken once in initData; later changes to that
     * value are not picked up here.
     */
    public static IDiagnoseAidlInterface diagnoseAidl;
    public String dbPath;
    /**
     * Local vehicle info keyed for software lookups, replaced by loadVehicleSoftMap on a pool
     * thread; until that task finishes, lookups see this empty map.
     */
    public HashMap vehicleSoftMap = new HashMap<>();
    public PermissionsRequester permissionsRequester;
    public ActivityResultLauncher reportEditLauncher;
    public ActivityResultLauncher bluetoothEnableLauncher;
    /**
     * Registered as a field initializer, so registration happens while the activity is being
     * constructed, before it starts. It handles whatever CreatorPdfActivity returns.
     */
    public final ActivityResultLauncher pdfLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new androidx.activity.result.ActivityResultCallback<ActivityResult>() {

        // Wrapper so dealLocalReportFile can be run from the plain Thread started below.
        public final void dealLocalReportFileAsync(){
            dealLocalReportFile();
        }

        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // Large reports used the inline loading state rather than the dialog, so that
                // state is cleared on every outcome.
                if (isDataOverLimit()) {
                    setLoadingState(false);
                }

                Intent data = result.getData();
                if (data != null) {
                    // If the result carries no data, pdfPath keeps its earlier value, and that
                    // earlier path is the one shared below.
                    pdfPath = data.getStringExtra("path");
                    // Preference bookkeeping and deletion of the old file run off the UI thread;
                    // sharing below does not wait for them.
                    new Thread(()->dealLocalReportFileAsync()).start();
                }
                Log.e("HistoricalDiagnosisReportActivity", "PDF---onActivityResult : path = " + pdfPath);
                TToast.shortToast(mContext, com.dorritro.ble.R.string.save_report_success);
                pdfGenerating = false;
                pdfSaved = true;
                // From here the button shares instead of generating, until handlePdfAction finds
                // the file gone or an edit clears pdfSaved.
                btnCreatePdf.setText(com.dorritro.ble.R.string.battery_share);

                if (mLoadDialog != null) {
                    mLoadDialog.dismiss();
                }
                Utils.shareFileAsPdf(mContext, pdfPath);
            } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                if (isDataOverLimit()) {
                    setLoadingState(false);
                }
                dialogDismiss();
            } else if (result.getResultCode() == 9999) {
                if (isDataOverLimit()) {
                    setLoadingState(false);
                }
                dialogDismiss();
                TToast.shortToast(HistoricalDiagnosisReportActivity.this, getString(R.string.failed_save_log));
            }
        }
    });

    /**
     * Set true when generation starts and false on success; the cancel and 9999 paths leave it
     * unchanged.
     */
    public boolean pdfGenerating;
    /**
     * While true, dispatchTouchEvent swallows every touch; it is set only through setLoadingState.
     */
    public boolean interactionLocked;
    public String pdfPath;
    /**
     * Whether pdfPath holds a PDF of the current report contents; handlePdfAction uses it to
     * choose between creating and sharing.
     */
    public boolean pdfSaved;

    @Override
    public void init() {
        setContentView(R.layout.activity_historical_diagnosis_report);
        // Missing extras fall back to report type 2 and download type 0.
        reportType = getIntent().getIntExtra("report_type", 2);
        downType = getIntent().getIntExtra("down_type", 0);
        loadReportJson();
    }

    @Override
    public void initData() {
        // dbPath is assigned before the pool task is queued because loadVehicleSoftMap reads it on
        // that thread.
        dbPath = DBUtils.getDbFileName();
        GeekThreadPools.executeWithGeekThreadPool(()->loadVehicleSoftMap());
        historyRecord = (HistoryRecordDiagBean) getIntent().getSerializableExtra("HistoryRecordDiagBean_bean");
        vehicleInfo = (VehicleInfoBean) getIntent().getSerializableExtra("vehicleinfo_bean");
        maintainType = getIntent().getStringExtra("main_tain");
        // initRecyclerView adds the header synchronously and loadReportItemsAsync is started only
        // afterwards, so the header stays the first element of reportItems. historyRecord is read
        // just above, so buildReportHead can use its mileage unit.
        initRecyclerView();
        diagnoseAidl = ConnectDiagService.diagAidl;
        loadReportItemsAsync();

        reportAdapter.setReportInfo(reportType, vehicleInfo, new HistoricalDiagnosisReportAdapter.OnItemDiagnoseListener() {
            @Override
            public void onDiagnoseClick() {
                // 先检查蓝牙是否开启，再检查 VCI 是否连接
                if (!checkBluetoothAndVci(mContext)) {
                    return;
                }

                String name = SoftCodeUtils.normalizeSoftCode(historyRecord.getCarSoftwareCode());
                // Looks up the locally stored vehicle for this record; a null result sends the
                // flow to the outer else branch even when a record matches.
                VehicleInfoBean mVehicleInfoBean = findMatchingVehicle(historyRecord, downType, dbPath);
                //查找有效期车型
                List recordsList = NetSoftUtils.getOverdueRecordsByArea(DBUtils.getDbName(downType), downType, "All");
                com.dorritro.commons.util.LLog.logError("bcf", "HistoricalDiagnosisReportActivity--onItemClickListener--name=" + name + "--recordsList=" + recordsList.size());
                VehicleSoftBean.Records records = NetSoftUtils.findRecordBySoftCode(name, recordsList);
                if (records != null && mVehicleInfoBean != null) {
                    com.dorritro.commons.util.LLog.logError("bcf", "HistoricalDiagnosisReportActivity--onItemClickListener--records=" + records.getMaxUpdateVersion() + "--version="
                            + mVehicleInfoBean.getVersion() + "--effectiveType=" + records.getEffectiveType() + "--effectiveTime=" + records.getEffectiveTime());
                    // For the Carpal VCI, validity is judged per brand by checkBrandExpired; for
                    // other devices, by the record's effective type and effective time.
                    if (DiagnoseTool.isCarpalVci()) {
                        if (checkBrandExpired(mVehicleInfoBean)) return;
                    } else {
                        //判断后面有效期
                        if (records.getEffectiveType() == 2 || VehicleUtils.isOverdue(records.getEffectiveTime())) {
                            // 作废需要购买
                            showBuyCarDialog();
                            return;
                        }
                    }
                    // checkVehicleAvailable returns a vehicle that can be diagnosed directly, or
                    // null, in which case CarStartActivity is opened with the soft code instead.
                    VehicleInfoBean mNewVehicleInfoBean = VehicleUtils.checkVehicleAvailable(mVehicleInfoBean, name, vehicleSoftMap);
                    if (mNewVehicleInfoBean != null) {
                        // The dialog cannot be closed by the user; it closes through
                        // postDismissDialog, the callback passed to startDiagnoseWithPolling.
                        mLoadDialog.setCancelable(false);
                        mLoadDialog.setCancelTouchOutside(false);
                        mLoadDialog.setMessage(getString(com.dorritro.ble.R.string.tip_loading));
                        mLoadDialog.show();
                        //填入VIN值
                        if (!TextUtils.isEmpty(historyRecord.getVin())) {
                            VinBean vinBean = new VinBean();
                            vinBean.setVin(historyRecord.getVin());
                            // The VIN reaches the diagnosis side as an EventBus event posted
                            // before diagnosis starts, not as an argument.
                            EventBus.getDefault().post(vinBean);
                        }

                        // Inside the anonymous listener, this::postDismissDialog refers to the
                        // listener's own method, not the activity.
                        StartDiagnosePrepareUtil.startDiagnoseWithPolling(mContext, mNewVehicleInfoBean, 
                            HistoricalEnterCarConverTool.getMaintenanceValueText(historyRecord.getDiagShowSecondaryTypeEx()), 
                            downType, 0, true, historyRecord.getStrRecord(), null, this::postDismissDialog);
                    } else {
                        Intent intent = new Intent(mContext, CarStartActivity.class);
                        intent.putExtra("softCode", name);
                        //填入VIN值
                        if (!TextUtils.isEmpty(historyRecord.getVin())) {
                            intent.putExtra("vin", historyRecord.getVin());
                            LLogNoWrite.logW("bcf", "HistoricalDiagnosisReportActivity--vin=" + historyRecord.getVin());
                        }
                        if (!TextUtils.isEmpty(maintainType)) {
                            intent.putExtra("softType", maintainType);
                            LLogNoWrite.logW("bcf", "HistoricalDiagnosisReportActivity--maintain=" + maintainType);
                        }
                        startActivity(intent);
                    }
                } else {
                    // No local vehicle or no area record matched, so the raw software code is
                    // looked up in the database at dbPath.
                    VehicleSoftBean.Records getVehicleSoftBeanBySoft = NetSoftUtils.getVehicleSoftBeanBySoftName(dbPath, downType, historyRecord.getCarSoftwareCode());
                    com.dorritro.commons.util.LLog.logError("bcf", "HistoricalDiagnosisReportActivity--车型数据需要下载--");
                    if (getVehicleSoftBeanBySoft != null) {
                        if (DiagnoseTool.isCarpalVci()) {
                            // mVehicleInfoBean may be null on this branch, since it is also taken
                            // when no local vehicle matched.
                            if (checkBrandExpired(mVehicleInfoBean)) return;
                        } else {
                            //判断后面有效期
                            if (getVehicleSoftBeanBySoft.getEffectiveType() == 2 || VehicleUtils.isOverdue(getVehicleSoftBeanBySoft.getEffectiveTime())) {
                                // 作废需要购买
                                showBuyCarDialog();
                                return;
                            }
                        }
                        Intent intent = new Intent(mContext, CarStartActivity.class);
                        intent.putExtra("softCode", name);
                        //填入VIN值
                        if (!TextUtils.isEmpty(historyRecord.getVin())) {
                            intent.putExtra("vin", historyRecord.getVin());
                            LLogNoWrite.logW("bcf", "HistoricalDiagnosisReportActivity--vin=" + historyRecord.getVin());
                        }
                        if (!TextUtils.isEmpty(maintainType)) {
                            intent.putExtra("softType", maintainType);
                            LLogNoWrite.logW("bcf", "HistoricalDiagnosisReportActivity--maintain=" + maintainType);
                        }
                        startActivity(intent);
                    } else {
                        com.dorritro.commons.util.LLog.logError("bcf", "HistoricalDiagnosisReportActivity--软件列表无数据--");
                        // With no software entry at all, only the exit dialog is shown and nothing
                        // is launched.
                        showExitDialog();
                    }
                }
            }

            // The retry argument is not read; dismissal is posted to mHandler so dialogDismiss
            // runs on that handler's thread rather than the caller's.
            public final void postDismissDialog(int retry) {
                mHandler.post(()->dismissDialogOnThread());
            }

            public final void dismissDialogOnThread() {
                com.dorritro.commons.util.LLog.logError("bcf", "HistoricalDiagnosisReportActivity--ThreadName=" + Thread.currentThread().getName());
                dialogDismiss();
            }
        });

        // Registered inside initData, so initData has to run before the activity reaches STARTED;
        // registerForActivityResult throws if called later.
        reportEditLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new androidx.activity.result.ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        HistoricalDiagnosisReportActivity.this.onReportEditResult(result);
                    }
                });

        // bluetoothEnableLauncher is created here, and requestBluetoothEnable and
        // onPermissionsGranted use it only after this call.
        initPermissionsRequester();
        openBlueToothResult();
    }

    /**
     * Returns true only when the adapter is on and Constants.isVCIConnectDevice is set. Each
     * failed check starts its own recovery (enable request or a tip dialog) and returns false so
     * onDiagnoseClick stops.
     */
    private boolean checkBluetoothAndVci(Context context) {
        // 1. 首先检查蓝牙是否开启
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isEnabled()) {
            requestBluetoothEnable();
            return false;
        }

        // 2. 蓝牙已开启，检查 VCI 设备是否连接
        if (!Constants.isVCIConnectDevice) {
            new TipDialog.Builder(context)
                    .setTitle(com.dorritro.ble.R.string.app_tip)
                    .setMessage(R.string.th_service_failed)
                    .setPositiveButton(R.string.colorful_bluetooth, () -> openBluetoothActivity(context))
                    .setNegativeButton(com.dorritro.ble.R.string.app_cancel, () -> onBluetoothTipCancel())
                    .create().show();
            return false;
        }

        return true;
    }

    /**
     * Returns Unit, as null, to fit the Kotlin function type the TipDialog buttons take.
     */
    public static Unit openBluetoothActivity(Context context) {
        context.startActivity(new Intent(context, Bluetooth2Activity.class));
        return null;
    }

    /**
     * Does nothing; it fills the negative-button action.
     */
    public static Unit onBluetoothTipCancel() {
        return null;
    }

    private void initPermissionsRequester() {
        permissionsRequester = new PermissionsRequester(this);
        // Routes the requester's result list to onPermissionsGranted.
        permissionsRequester.setCallback(grantedPermissions -> onPermissionsGranted(grantedPermissions));
    }

    /**
     * When Bluetooth is off and BLUETOOTH_CONNECT is not granted, permissions are requested first
     * and the enable prompt is left to onPermissionsGranted. With the permission present, the
     * system enable prompt opens at once.
     */
    private void requestBluetoothEnable() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            if (ContextCompat.checkSelfPermission(mContext, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                permissionsRequester.checkAndRequest(getNeedPermissions());
                return;
            }
            bluetoothEnableLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        } else {
            permissionsRequester.checkAndRequest(getNeedPermissions());
        }
    }

    /**
     * Only API 31 (S) and above add BLUETOOTH_CONNECT; on older versions the returned list is
     * empty.
     */
    private List getNeedPermissions() {
        List permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add("android.permission.BLUETOOTH_CONNECT");
        }
        return permissions;
    }

    private void openBlueToothResult() {
        // The enable result is only logged; nothing is retried from here.
        bluetoothEnableLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onBluetoothEnableResult(result));
    }

    private static void onBluetoothEnableResult(ActivityResult result) {
        LLogNoWrite.logW("bcf", "openBlueResult----打开蓝牙" + result);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so PermissionsRequester can fire its callback.
        permissionsRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * An empty list launches the enable prompt if Bluetooth is still off; a list with any entry
     * shows the permission dialog that names the app.
     */
    private void onPermissionsGranted(List<String> grantedPermissions) {
        LLogNoWrite.logD("bcf--打开蓝牙", "" + grantedPermissions.size());
        boolean isAllGranted = grantedPermissions.size() == 0;
        if (isAllGranted) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (!adapter.isEnabled()) {
                bluetoothEnableLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            }
        } else {
            Utils.showPermissionDialog(mContext, getString(R.string.permission_tips, Utils.getAppName()));
        }
    }

    public final void loadReportJson() {
        String jsonStr = ReportCacheTool.readReportCache(mContext);
        LLogNoWrite.logChunked("bcf", "HistoricalDiagnosisReportActivity--jsonStr=" + jsonStr);
        // If parsing yields null, every other field set below stays unset; buildReportHead then
        // adds an empty header and buildReportItems adds nothing.
        reportJson = GsonUtils.fromJson(jsonStr, ReportJsonBean.class);
        if (null == reportJson) {
            return;
        }

        // The same three-way device condition picks the layout in fillDescribeMap, so the two
        // checks must change together.
        if (DiagnoseTool.isSecondOemObd() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isCarpalVci()) {
            descTitles = getResources().getStringArray(R.array.arrDesTitles_star_macare);
            Utils.appendColonToLabels(mContext, descTitles);
        } else {
            descTitles = getResources().getStringArray(R.array.arrDesTitles);
        }
        LLog.logDebug("bcf", "HistoricalDiagnosisReportActivity--arrDesTitles= " + GsonUtils.toJson(descTitles));

        describeInfo = reportJson.getDescribeInfoBean();
        reportInfo = reportJson.getReportInfoBean();
        systemDiagnoseInfo = reportJson.getSystemDiagnoseInfoBean();
        // systemDiagnoseInfo is dereferenced directly, so a parsed report is expected to contain
        // it.
        systemDiagnoseList = systemDiagnoseInfo.getSystemDiagnoseBeanList();
        dtcInfoList = reportJson.getDtcInfoBeanList();
        dsInfoList = reportJson.getDsInfoBeanList();
    }

    public final void initRecyclerView() {
        int orientation = LinearLayoutManager.VERTICAL;
        CenterItemDecoration itemDecoration = new CenterItemDecoration(mContext, orientation);
        // requireNonNull makes a missing divider drawable fail here, at setup, rather than later
        // while drawing.
        itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mContext, R.drawable.drawable_divide_recycler_view)));
        layoutManager = new LinearLayoutManager(mContext);
        mRvReport.setLayoutManager(layoutManager);
        mRvReport.addItemDecoration(itemDecoration);
        reportAdapter = new HistoricalDiagnosisReportAdapter(mContext);
        mRvReport.setAdapter(reportAdapter);
        // Adds the header to reportItems; the adapter receives that list only later, in
        // onReportItemsReady.
        buildReportHead(mRvReport);
    }

    // Large reports show an inline loading state instead of the loading dialog
    public final boolean isDataOverLimit() {
        com.dorritro.commons.util.LLog.logDebug("fqp,", "TotalDataSize="+(reportItems.size()));
        // A count above 2000 counts as large: 2001 items use the inline state, exactly 2000 still
        // use the dialog.
        return reportItems.size() > 2000;
    }

    public final void loadVehicleSoftMap() {
        // The whole map is swapped in one assignment once the database read finishes.
        vehicleSoftMap = LocalVehicleInfoUtils.getVehicleInfoBeanHashMap(dbPath, downType, "All");
    }

    public final void onReportEditResult(ActivityResult result) {
        // Only an OK result with data is applied; a cancel leaves the report and pdfSaved
        // untouched.
        if (result.getData() == null || result.getResultCode() != Activity.RESULT_OK) {
            return;
        }

        // Any saved edit makes the previous PDF stale, so the next button press regenerates.
        pdfSaved = false;
        TToast.shortToast(mContext, com.dorritro.ble.R.string.save_report_success);

        // The editor returns its data as a sticky String event holding a JSON array. Gson reads
        // untyped elements as maps, which is why each element is serialized again and parsed into
        // a concrete bean below.
        String json = EventBus.getDefault().getStickyEvent(String.class);
        LLogNoWrite.logW("bcf", "HistoricalDiagnosisReportActivity--页面返回--json=" + json);
        Type listType = new TypeToken<List<Object>>(){}.getType();
        List<Object> list = GsonUtils.fromJson(json, listType);

        Intent editResultIntent = result.getData();
        // The record is replaced from the result even when the JSON below turns out to be missing.
        historyRecord = (HistoryRecordDiagBean) editResultIntent.getSerializableExtra("HistoryRecordDiagBean_bean");
        LLogNoWrite.logW("bcf", "HistoricalDiagnosisReportActivity--historyRecordDiagBea" + GsonUtils.toJson(historyRecord));
        // Returns before the sticky event is removed when no list could be parsed.
        if (list == null) {
            return;
        }

        EventBus.getDefault().removeStickyEvent(json);
        ReportHeadBean headBean = null;
        ReportOtherBean otherBea = null;
        // Only a two-element array is applied: element 0 as the header and element 1 as the notes
        // bean. Any other size leaves both null, and only the redraw happens.
        if (list.size() == 2) {
            headBean = GsonUtils.fromJson(GsonUtils.toJson(list.get(0)), ReportHeadBean.class);
            otherBea = GsonUtils.fromJson(GsonUtils.toJson(list.get(1)), ReportOtherBean.class);
        }

        // Edits are written both into the adapter items, for display, and into reportJson.
        for (Object datum : reportAdapter.getDataList()) {
            if (datum instanceof ReportHeadBean && headBean != null) {
                describeInfo = headBean.getDescribeInfoBean();
                LLogNoWrite.logW("bcf", "HistoricalDiagnosisReportActivity--设置数据111---describeInfoBean=" + GsonUtils.toJson(describeInfo));
                LLogNoWrite.logW("bcf", "HistoricalDiagnosisReportActivity--设置数据111---describeMap=" + GsonUtils.toJson(headBean.getDescribeMap()));
                LLogNoWrite.logW("bcf", "HistoricalDiagnosisReportActivity--编辑数据---mMileageUnit=" + headBean.getmMileageUnit());
                // Utils.setDescribeMileage is given the edited describe data and map before that
                // map is copied onto the displayed header.
                Utils.setDescribeMileage(mContext, headBean, describeInfo, headBean.getDescribeMap(), descTitles);
                LLogNoWrite.logW("bcf", "HistoricalDiagnosisReportActivity--设置数据222---describeMap=" + GsonUtils.toJson(headBean.getDescribeMap()));
                ReportHeadBean reportHeadBean = (ReportHeadBean) datum;
                reportHeadBean.setDescribeMap(headBean.getDescribeMap());
                reportJson.getDescribeInfoBean().setMileage(describeInfo.getMileage());
                reportHeadBean.setmMileageUnit(headBean.getmMileageUnit());
                reportHeadBean.setReportName(headBean.getReportName());

                reportJson.setDescribeInfoBean(describeInfo);
                reportJson.getReportInfoBean().setReportName(headBean.getReportName());
            }

            if (datum instanceof ReportOtherBean) {
                if (otherBea != null) {
                    LLogNoWrite.logW("bcf", "HistoricalDiagnosisReportActivity--设置数据222");
                    ReportOtherBean reportOtherBean = (ReportOtherBean) datum;
                    reportOtherBean.setNote(otherBea.getNote());
                    reportOtherBean.setImages(otherBea.getImages());

                    reportJson.getDescribeInfoBean().setNote(otherBea.getNote());
                    reportJson.getDescribeInfoBean().setImages(otherBea.getImages());
                }
                // The notes bean comes after the header in the list, so the loop stops at the
                // first ReportOtherBean whether or not edits for it arrived.
                break;
            }
        }
        // The beans were changed in place, so a full redraw is needed for the list to show them.
        reportAdapter.notifyDataSetChanged();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.root_view));
        // Right opens the editor and left closes the screen.
        linear_right.setOnClickListener(view -> onEditClick(view));
        linear_left.setOnClickListener(view -> onBackClick(view));
    }

    /**
     * Opens the editor with report type 2, the report path of historyRecord and both beans.
     * historyRecord must not be null here, and the result comes back to onReportEditResult.
     */
    public final void onEditClick(View view) {
        LLogNoWrite.logW("bcf", "HistoricalDiagnosisReportActivity--brand=" + (reportJson == null ? null : reportJson.getDescribeInfoBean().getBrand()));
        Intent intent = new Intent(mContext, HistoricalDiagnosisReportEidtActivity.class);
        intent.putExtra("report_type", 2);
        intent.putExtra("report_path", historyRecord.getReportPath());
        intent.putExtra("HistoryRecordDiagBean_bean", historyRecord);
        intent.putExtra("vehicleinfo_bean", vehicleInfo);
        reportEditLauncher.launch(intent);
    }

    public final void onBackClick(View view) {
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        btnCreatePdf.setText(com.dorritro.ble.R.string.battery_share);
        mLoadDialog.setMessage(com.dorritro.ble.R.string.load_generate_report);
        mLoadDialog.show();
        // Dismissal is queued on the RecyclerView's message queue, so the dialog stays up until
        // that task runs; onReportItemsReady also dismisses it.
        mRvReport.post(this::dismissDialog);
        btnCreatePdf.setOnClickListener(view -> onCreatePdfClick(view));
    }

    private void onCreatePdfClick(View view) {
        handlePdfAction();
    }

    public final void dismissDialog() {
        dialogDismiss();
    }

    /**
     * Runs on the UI thread, hands the whole list to the adapter and closes the loading dialog.
     */
    public final void onReportItemsReady() {
        reportAdapter.setDataList(reportItems);
        dialogDismiss();
    }

    /**
     * Runs on a pool thread from loadReportItemsAsync and appends after the header already in
     * reportItems.
     */
    public final void buildReportItems() {

        if (reportJson != null) {
            if (systemDiagnoseList != null && systemDiagnoseList.size() > 0) {
                //系统部分
                for (int s = 0; s < systemDiagnoseList.size(); s++) {
                    SystemDiagnoseInfoBean.SystemDiagnoseBean bean = (SystemDiagnoseInfoBean.SystemDiagnoseBean)
                            systemDiagnoseList.get(s);
                    if (TextUtils.isEmpty(bean.getSystemId())) {
                        // Missing ids are numbered by position, so the third system without an id
                        // gets "3.". DTC groups and DS groups are numbered the same way, each
                        // starting again from 1.
                        bean.setSystemId(String.valueOf(s + 1) + ".");
                    }
                    reportItems.add(bean);
                }
            }

            if (dtcInfoList != null && dtcInfoList.size() > 0) {
                for (int d = 0; d < dtcInfoList.size(); d++) {
                    DTCInfoBean bean = (DTCInfoBean) dtcInfoList.get(d);
                    if (TextUtils.isEmpty(bean.getSystemId())) {
                        bean.setSystemId(String.valueOf(d + 1) + ".");
                    }
                    reportItems.add(bean);
                    List<DTCInfoBean.DTCBean> dtcBeanList = ((DTCInfoBean) dtcInfoList.get(d)).getDtcBeanList();
                    // Each DTC group is followed directly by its codes, so a group with 2 codes
                    // adds 3 items.
                    reportItems.addAll(dtcBeanList);
                }
            }

            if (dsInfoList != null && dsInfoList.size() > 0) {
                for (int t = 0; t < dsInfoList.size(); t++) {
                    DSInfoBean bean = (DSInfoBean) dsInfoList.get(t);
                    if (TextUtils.isEmpty(bean.getSystemId())) {
                        bean.setSystemId((t + 1) + ".");
                    }
                    reportItems.add(bean);
                    List<DSInfoBean.DSBean> dsBeanList = ((DSInfoBean) dsInfoList.get(t)).getDsBeanList();
                    // Each DS group is likewise followed by its rows.
                    reportItems.addAll(dsBeanList);
                }
            }

            // The notes bean and the "footer" marker always end the list when a report exists.
            ReportOtherBean otherBean = new ReportOtherBean();
            otherBean.setNote(describeInfo.getNote());
            otherBean.setImages(describeInfo.getImages());
            reportItems.add(otherBean);
            reportItems.add("footer");
        }
        // Posted even when reportJson is null, so the dialog is still dismissed and the adapter
        // gets the header alone.
        runOnUiThread(() -> onReportItemsReady());
    }

    // Touches are blocked while a large report is being turned into a PDF
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so no child view receives it while the PDF is being
        // made.
        if (interactionLocked) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void loadReportItemsAsync() {
        // Item building runs on the pool; only the hand-off in onReportItemsReady touches views.
        GeekThreadPools.executeWithGeekThreadPool(()->buildReportItems());
    }

    public final void handlePdfAction() {
        // Until a PDF of the current contents exists, the button generates one instead of sharing.
        if (!pdfSaved) {
            createPdfReport();
            return;
        }

        File file = new File(pdfPath);
        if (TextUtils.isEmpty(pdfPath) || !file.exists()) {
            pdfSaved = false;
            // A missing or empty path resets the state and label, so the next press generates a
            // new PDF instead of sharing.
            btnCreatePdf.setText(com.dorritro.ble.R.string.app_report);
            return;
        }

        Utils.shareFileAsPdf(mContext, pdfPath);
    }

    public final void createPdfReport() {
        // Large reports lock the screen with the inline state; smaller ones use a dialog the user
        // cannot cancel.
        if (isDataOverLimit()) {
            setLoadingState(true);
        } else {
            mLoadDialog.setMessage(com.dorritro.ble.R.string.save_reporting);
            mLoadDialog.setCancelable(false);
            mLoadDialog.show();
        }

        pdfGenerating = true;
        Intent intent = new Intent(mContext, CreatorPdfActivity.class);
        // The PDF screen gets the output folder, a history flag of 1, the language stored in
        // preferences and the current VCI serial and connection state.
        intent.putExtra("path", FolderUtil.getReportPdfPath());
        intent.putExtra("is_history", 1);
        String lan = (String) SPUtils.getInstance(mContext).get(Config.KEY_LANGUAGE);
        LLog.logWarn("bcf-----语言设置PDF--", lan);
        intent.putExtra("lan", lan); 
        intent.putExtra("connectSn", Constants.vciSn);
        intent.putExtra("isVCIConnectDevice", Constants.isVCIConnectDevice);
        pdfLauncher.launch(intent);
    }

    // Replaces the previously saved PDF of this report number with the new one
    public final void dealLocalReportFile() {
        ReportJsonBean reportJson = this.reportJson;
        if (reportJson != null && reportJson.getReportInfoBean() != null) {
            // The report number is the preference key; without one nothing is deleted or stored.
            String reportNumber = this.reportJson.getReportInfoBean().getReportNumber();
            LLog.logWarn("bcf", "HistoricalDiagnosisReportActivity--dealLocalReportFile--reportNumber=" + reportNumber + "--mPath=" + pdfPath);
            if (!TextUtils.isEmpty(reportNumber)) {
                // One path is kept per report number. For example, if number N1 mapped to old.pdf,
                // exporting new.pdf deletes old.pdf and N1 then maps to new.pdf.
                String oldPath = PreUtil.getInstance(BaseApp.getInstance()).getString(reportNumber);
                if (!TextUtils.isEmpty(oldPath)) {
                    try {
                        LLog.logWarn("bcf", "HistoricalDiagnosisReportActivity--dealLocalReportFile--删除老的报告--oldPath=" + oldPath);
                        new File(oldPath).delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(pdfPath)) {
                    LLog.logWarn("bcf", "HistoricalDiagnosisReportActivity--dealLocalReportFile--保存报告路径--mPath=" + pdfPath);
                    PreUtil.getInstance(BaseApp.getInstance()).put(reportNumber, pdfPath);
                }
            }
        }
    }

    /**
     * Locks touches, disables the PDF button, shows the inline overlay and dims the list to 60
     * percent; false reverses all four.
     */
    public final void setLoadingState(boolean loading) {
        interactionLocked = loading;
        btnCreatePdf.setEnabled(!loading);
        if (loading) {
            mLlLoading.setVisibility(View.VISIBLE);
            mRvReport.setAlpha(0.6F);
        } else {
            mLlLoading.setVisibility(View.GONE);
            mRvReport.setAlpha(1.0F);
        }
    }

    public final void fillDescribeMap(ReportHeadBean headBean) {
        // Diagnosis time is stored in seconds as a string and is multiplied by 1000 for
        // milliseconds, so 90 becomes 90000. A null or non-numeric value makes Long.parseLong
        // throw NumberFormatException.
        String diagnoseDate = TimeUtil.formatMillis(Long.parseLong(describeInfo.getDiagnosisTime()) * 1000L, "yyyy-MM-dd HH:mm:ss");
        describeMap = new HashMap<>();
        describeMap.put(descTitles[0], describeInfo.getPlateNumber());
        describeMap.put(descTitles[1], describeInfo.getBrand());
        describeMap.put(descTitles[2], describeInfo.getModel());
        describeMap.put(descTitles[3], describeInfo.getYear());
        // No put is made for descTitles[4] here; Utils.setDescribeMileage receives the map and the
        // titles between indexes 3 and 5.
        Utils.setDescribeMileage(mContext, headBean, describeInfo, describeMap, descTitles);
        describeMap.put(descTitles[5], describeInfo.getEngine());
        describeMap.put(descTitles[6], describeInfo.getEngineSubType());
        describeMap.put(descTitles[7], diagnoseDate);
        // The OEM/VCI branch uses indexes up to 10 and the other branch up to 13, so descTitles
        // needs at least 11 or 14 entries, matching the array chosen in loadReportJson.
        if (DiagnoseTool.isSecondOemObd() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isCarpalVci()) {
            describeMap.put(descTitles[8], describeInfo.getUserVIN());
            describeMap.put(descTitles[9], describeInfo.getCustomerName());
            describeMap.put(descTitles[10], describeInfo.getCustomerCall());
        } else {
            describeMap.put(descTitles[8], describeInfo.getModelSoftVersion());
            describeMap.put(descTitles[9], describeInfo.getDiagnosisSoftVersion());
            describeMap.put(descTitles[10], describeInfo.getUserVIN());
            describeMap.put(descTitles[11], describeInfo.getDiagnosisPath());
            describeMap.put(descTitles[12], describeInfo.getCustomerName());
            describeMap.put(descTitles[13], describeInfo.getCustomerCall());

        }
        headBean.setDescribeMap(describeMap);
    }

    public final void buildReportHead(RecyclerView rvReport) {

        ReportHeadBean headBean = new ReportHeadBean();
        // Without a parsed report an empty header is still added, so the list always starts with
        // one.
        if (reportJson == null) {
            reportItems.add(headBean);
            return;
        }
        StoreInfoBean storeInfo = reportJson.getStoreInfo();
        headBean.setStoreName(storeInfo.getStoreName());
        headBean.setReportNo(storeInfo.getReportNo());
        headBean.setPhoneNo(storeInfo.getPhoneNo());
        headBean.setCreateDate(storeInfo.getCreateDate());
        headBean.setStoreAddress(storeInfo.getStoreAddress());
        headBean.setDescribeTitle(describeInfo.getDescribeTitle());
        headBean.setReportTitle(reportInfo.getReportTitle());
        headBean.setArrDesTitles(descTitles);
        headBean.setReportName(reportInfo.getReportName());
        headBean.setDescribeInfoBean(describeInfo);

        // 公里和英里模式
         if (historyRecord!=null){
             headBean.setmMileageUnit(historyRecord.getmMileageUnit());
         }

        fillDescribeMap(headBean);
        headBean.setReportType(reportInfo.getReportType());

        // Totals add up the codes or rows of every group: DTC groups with 3 and 2 codes give 5,
        // and a null list gives 0.
        int totalDtcNum = 0;
        // 故障码总数
        for (DTCInfoBean dtcInfoBean : dtcInfoList != null ? (List<DTCInfoBean>) dtcInfoList : new ArrayList<DTCInfoBean>()) {
            totalDtcNum += dtcInfoBean.getDtcBeanList().size();
        }
        int totalDsNum = 0;
        // 数据流总数
        for (DSInfoBean dsInfoBean : dsInfoList != null ? (List<DSInfoBean>) dsInfoList : new ArrayList<DSInfoBean>()) {
            totalDsNum += dsInfoBean.getDsBeanList().size();
        }
        // Type 1 titles with the system count, type 3 with the data-stream count and type 2 with
        // no count; dtcOrSysNum gets the matching number. Other types set neither.
        if (reportInfo.getReportType() == 1) {
            headBean.setReportTypeTitle(String.format("%s (%s)", getString(com.dorritro.ble.R.string.full_system_report), systemDiagnoseList.size()));
            headBean.setDtcOrSysNum(systemDiagnoseList.size());
        } else if (reportInfo.getReportType() == 2) {
            headBean.setReportTypeTitle(getString(com.dorritro.ble.R.string.fault_code_report));
            headBean.setDtcOrSysNum(totalDtcNum);
        } else if (reportInfo.getReportType() == 3) {
            headBean.setReportTypeTitle(String.format("%s (%s)", getString(com.dorritro.ble.R.string.data_flow_report), totalDsNum));
            headBean.setDtcOrSysNum(totalDsNum);
        }

        // Systems with current DTC counts 3, 0 and 999 give 3 systems, 2 faulty systems and 3
        // codes, since 999 marks a system as faulty but adds nothing to the code total.
        if (reportInfo.getReportType() == 1) {
            if (systemDiagnoseList != null) {
                int countSys = systemDiagnoseList.size();
                int dtcSysList = 0;
                int dtcNumber = 0;
                for (SystemDiagnoseInfoBean.SystemDiagnoseBean bean : (List<SystemDiagnoseInfoBean.SystemDiagnoseBean>) systemDiagnoseList) {
                    if (bean.getCurrentDTC() > 0) {
                        dtcSysList++;
                        if (bean.getCurrentDTC() == 999) {
                            continue;
                        }
                        dtcNumber += bean.getCurrentDTC();
                    }
                }
                String sumSystem = String.valueOf(countSys);
                String sumFaultSystem = String.valueOf(dtcSysList);
                String sumFaultCode = String.valueOf(dtcNumber);

                // Placeholders are replaced as plain text rather than through String.format, so
                // the resource string must contain exactly %1$d, %2$d and %3$d for the numbers to
                // appear.
                String content = getString(com.dorritro.ble.R.string.report_overview_content)
                        .replace("%1$d", sumSystem)
                        .replace("%2$d", sumFaultSystem)
                        .replace("%3$d", sumFaultCode);

                headBean.setSummarizeContent(content);
            }
        }

        // System type and the history flag are copied only when there is at least one system
        // entry.
        if (systemDiagnoseList != null && systemDiagnoseList.size() > 0) {
            headBean.setHasSystemDiagnose(true);
            headBean.setSystemType(systemDiagnoseInfo.getSystemType());
            headBean.setIsHistoryData(systemDiagnoseInfo.getIsHistoryData());
        } else {
            headBean.setHasSystemDiagnose(false);
        }


        // Added last, once every field is set, and read by the adapter as the first item.
        reportItems.add(headBean);
    }



}
