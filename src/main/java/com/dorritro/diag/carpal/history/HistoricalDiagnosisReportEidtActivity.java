/*
 * Lets the user edit a saved diagnosis report and write the edits back to its history record. The
 * report JSON from the report cache is split into header, system, fault-code, data-stream and
 * note/image beans. These are flattened into one list shown by
 * HistoricalDiagnosisReportEditAdapter: the header is built on the main thread, the other rows on
 * a thread pool, and the list is handed to the adapter on the UI thread. Image edits pass through
 * a chooser, a permission check and a camera, gallery or photo-picker launcher, and each result
 * rewrites the JSON image list of the note bean at the remembered adapter position. Saving copies
 * the header and note beans into the history record, updates the database, rewrites the report
 * cache, posts the content list on EventBus and finishes with RESULT_OK.
 */
package com.dorritro.diag.carpal.history;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UriUtils;
import com.geek.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.helper.PermissionsRequester;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.diagnose.report.bean.ReportHeadBean;
import com.dorritro.diag.carpal.diagnose.report.bean.ReportOtherBean;
import com.dorritro.diag.carpal.history.adapter.HistoricalDiagnosisReportEditAdapter;
import com.dorritro.diag.carpal.utils.GetPathFromUri4kitkat;
import com.dorritro.diag.carpal.utils.ScreenUtil;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diag.carpal.widget.UnitPop;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.core.module.diagnose.report.CenterItemDecoration;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.core.utils.HistoricalEnterCarConverTool;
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
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.db.bean.HistoryRecordDiagBean;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.utils.FileUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.weiget.LmsChooseDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

import kotlinx.coroutines.Job;

import org.greenrobot.eventbus.EventBus;

public class HistoricalDiagnosisReportEidtActivity extends BaseActivity {

    @BindView(R.id.linear_left)
    LinearLayout linear_left;
    @BindView(R.id.linear_right)
    LinearLayout linear_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.rv_report)
    RecyclerView mRvReport;
    @BindView(R.id.constraint_title)
    ConstraintLayout constraint_title;
    /**
     * Created in initRecyclerView. setItemListener, setItems, notifyItemChanged and getItems in
     * saveReport all use it, so initRecyclerView must run before any of them in initData.
     */
    private HistoricalDiagnosisReportEditAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Labels for the vehicle description, picked by product variant in loadReportJson.
     * fillDescribeMap uses them as map keys by fixed index: 0 to 10 for the variant set and 0 to
     * 13 for the other set.
     */
    private String[] describeTitles;
    /**
     * Rebuilt as a new HashMap on every fillDescribeMap call and attached to the header bean, so
     * iteration order does not follow the titles order.
     */
    private Map describeMap;
    /**
     * Static, so every instance of this activity shares it and it outlives the activity. It is
     * assigned in initData.
     */
    public static IDiagnoseAidlInterface diagnoseService;
    /**
     * Parsed parts of the cached report, set by loadReportJson only when the JSON parses. While
     * reportJsonBean is null, buildReportHead and buildReportItems skip their content and only the
     * empty header row is shown.
     */
    private ReportJsonBean reportJsonBean;
    private DescribeInfoBean describeInfoBean;
    private ReportInfoBean reportInfoBean;
    private SystemDiagnoseInfoBean systemDiagnoseInfoBean;
    private List<SystemDiagnoseInfoBean.SystemDiagnoseBean> systemDiagnoseBeans;
    private List<DTCInfoBean> dtcInfoBeans;
    private List<DSInfoBean> dsInfoBeans;
    /**
     * Comes from the intent and may be null. saveReport writes edits into it and updates the
     * database only when it is present, then returns it in the result intent.
     */
    private HistoryRecordDiagBean historyRecord;
    private VehicleInfoBean vehicleInfo;
    /**
     * Read from the intent and passed only to the adapter's listener setup. The header title and
     * counts use the type stored in reportInfoBean instead.
     */
    private int reportType;
    /**
     * Fallback units used by saveReport when the header has no mileage unit. Miles is chosen when
     * the "unit" preference is "1", and km for anything else.
     */
    private String kmUnit = "km";
    private String milesUnit = "Miles";
    /**
     * 权限请求处理器
     */
    private PermissionsRequester permissionsRequester;

    // 报告内容列表（点击保存前，内部数据和界面同步）
    List<Object> reportBeans = new ArrayList<>();
    // 点击保存时才同步的内容列表
    List<Object> reportBeansToSave = new ArrayList<>();
    /**
     * Cancelled in onDestroy when set.
     */
    private Job job;

    // 图片来源选择相关
    private static final int SOURCE_CAMERA = 0; // 拍照
    private static final int SOURCE_GALLERY = 1; // 相册
    /**
     * Set by the chooser before the permission request. getNeedPermissions and
     * launchSelectedSource both read it, so the permissions asked for match the source that is
     * launched.
     */
    private int currentSourceIndex = SOURCE_CAMERA;
    private ActivityResultLauncher<Intent> cameraLauncher;//拍照回调
    private ActivityResultLauncher<Intent> albumLauncher;//相册回调
    /**
     * Adapter position of the row whose images are being edited, set by onPicClick or onPicRemove.
     * Every image callback casts reportBeans at this index to ReportOtherBean, so it must point at
     * the note/image row.
     */
    private int selectedItemPosition = 0;
    /**
     * Index inside that row's image list. addImagePath inserts at it and removeSelectedImage
     * removes at it.
     */
    private int selectedImagePosition = 0;
    /**
     * Set in openCamera and read again in onCameraResult to rebuild the photo path, because the
     * camera result itself carries no path.
     */
    private String imageFileName;
    private Uri cameraImageUri;
    private Uri selectedUri;

    //Android 13+:系统自带相册
    private ActivityResultLauncher<PickVisualMediaRequest> pickAlbumMediaLauncher = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(),
            this::onAlbumUriPicked
    );
    // 系统自带相册（仅注册，未启动）
    private ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;

    /**
     * initData builds the header from the beans and describeTitles that loadReportJson sets, so
     * the JSON must be loaded here before that happens.
     */
    @Override
    public void init() {
        setContentView(R.layout.activity_historical_diagnosis_report_edit);
        // Defaults to 2 when the caller gives no report_type extra.
        reportType = getIntent().getIntExtra("report_type", 2);
        loadReportJson();
    }

    @Override
    public void initData() {
        // Both extras are read as Serializable and may be null. historyRecord must be set before
        // initRecyclerView so that buildReportHead can copy its mileage unit.
        historyRecord = (HistoryRecordDiagBean) getIntent().getSerializableExtra("HistoryRecordDiagBean_bean");
        vehicleInfo = (VehicleInfoBean) getIntent().getSerializableExtra("vehicleinfo_bean");
        // Builds the header synchronously and adds it to reportBeans first. The rows added later
        // on the pool thread therefore always come after it at index 0.
        initRecyclerView();
        diagnoseService = ConnectDiagService.diagAidl;

        // buildReportItems fills reportBeans on a pool thread and then posts updateAdapterData to
        // the UI thread.
        loadReportDataAsync();
        adapter.setItemListener(reportType, vehicleInfo, new HistoricalDiagnosisReportEditAdapter.OnItemDiagnoseListener() {
            @Override
            public void onPicRemove(int position, int subPosition) {
                // Stores both positions before removeSelectedImage runs, because it reads the
                // fields rather than taking parameters.
                selectedItemPosition = position;
                selectedImagePosition = subPosition;
                removeSelectedImage();
            }

            @Override
            public void onHeaderClick(ReportHeadBean bean, int position, TextView tvMileageUnit) {
                showUnitPopup(bean, tvMileageUnit);
            }

            @Override
            public void onPicClick(View view, int position, int picPosition) {
                // Stores the positions now because the image arrives later in an asynchronous
                // launcher callback, which reads these fields to find the target row and slot.
                selectedItemPosition = position;
                selectedImagePosition = picPosition;
                showImageChooser();
            }
        });
        // Camera and album results both end in addImagePath, which uses the positions stored by
        // the item listener.
        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onCameraResult(result)
        );
        albumLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onAlbumResult(result)
        );
        pickMediaLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                this::onAlbumUriPicked
        );

    }

    @Override
    public void initTitle() {
        super.initTitle();
        // The title bar view is passed to setStatusBar. Left opens onBackClick, which exits
        // without saving, and right opens onSaveClick.
        setStatusBar(findViewById(R.id.constraint_title));
        linear_left.setOnClickListener(view -> onBackClick(view));
        linear_right.setOnClickListener(view -> onSaveClick(view));
    }

    @Override
    public void initView() {
        super.initView();
        // Shows the loading dialog. The posted dismiss runs once the RecyclerView's queued message
        // is handled, and updateAdapterData dismisses again after the async rows arrive.
        mLoadDialog.setMessage(R.string.load_generate_report);
        mLoadDialog.show();
        mRvReport.post(this::dialogDismiss);
        tv_title.setText(R.string.historical_diagnosis);
    }

    /**
     * 申请当前图片来源所需的权限
     */
    public final void initPermission() {
        // A new requester is made on each call. Its result comes through handlePermissionResult,
        // and only after onRequestPermissionsResult forwards the system callback to it.
        permissionsRequester = new PermissionsRequester(this);
        permissionsRequester.setCallback(this::handlePermissionResult);
        permissionsRequester.checkAndRequest(getNeedPermissions());
    }
    /**
     * 处理权限请求结果。
     *
     * @param refusePermissions 被拒绝的权限列表，为空表示所有权限都已授予。
     */
    private void handlePermissionResult(List<String> refusePermissions) {
        LLog.logWarn("bcf", "HistoricalDiagnosisReportEidtActivity--refusedPermissions--" + GsonUtils.toJson(refusePermissions));
        // A non-empty refused list shows a settings prompt instead of launching the source.
        if (refusePermissions.size() != 0) {
            LLog.logWarn("bcf", "HistoricalDiagnosisReportEidtActivity--还有权限未打开=" + GsonUtils.toJson(refusePermissions));
            String permissionsMsg = "";
            // The first refused permission that matches picks the message, and the loop then
            // stops. For example, refused [READ_EXTERNAL_STORAGE, CAMERA] gives the storage
            // message, because storage comes first. READ_MEDIA_IMAGES shares the camera message.
            for (String permission : refusePermissions) {
                if (permission.toUpperCase(Locale.ENGLISH).contains("CAMERA") || permission.toUpperCase(Locale.ENGLISH).contains("READ_MEDIA_IMAGES")) {
                    permissionsMsg = getString(R.string.camera_permission_open_setting, Utils.getAppName());
                    break;
                } else if (permission.toUpperCase(Locale.ENGLISH).contains("WRITE_EXTERNAL_STORAGE")||permission.toUpperCase(Locale.ENGLISH).contains("READ_EXTERNAL_STORAGE")) {
                    permissionsMsg = getString(R.string.storage_permission_open_setting, Utils.getAppName());
                    break;
                }
            }
            // If no refused permission matches either group, the method returns with no prompt and
            // no launch.
            if (TextUtils.isEmpty(permissionsMsg)) {
                return;
            }
            // Confirming the dialog runs openAppSettings. The cancel label only closes it.
            CommonDialog commonDialog = new CommonDialog(mContext, () -> openAppSettings(),
                    permissionsMsg, getString(R.string.app_cancel), getString(R.string.to_turn_on));
            new XPopup.Builder(mContext)
                    .navigationBarColor(ContextCompat.getColor(this, R.color.black))
                    .asCustom(commonDialog)
                    .show();
            return;
        }
        // 权限已授予，打开对应的功能
        launchSelectedSource();
    }

    /**
     * Opens the system details page of this app, found through a package: uri built from its own
     * package name.
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + mContext.getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }
    @SuppressLint("SimpleDateFormat")
    private void buildReportHead(@NonNull RecyclerView recyclerView) {
        ReportHeadBean reportHeadBean = new ReportHeadBean();
        if (reportJsonBean != null) {
            StoreInfoBean storeInfoBean = reportJsonBean.getStoreInfo();
            reportHeadBean.setStoreName(storeInfoBean.getStoreName());
            reportHeadBean.setReportNo(storeInfoBean.getReportNo());
            reportHeadBean.setPhoneNo(storeInfoBean.getPhoneNo());
            reportHeadBean.setCreateDate(storeInfoBean.getCreateDate());
            reportHeadBean.setStoreAddress(storeInfoBean.getStoreAddress());
            reportHeadBean.setDescribeTitle(describeInfoBean.getDescribeTitle());
            reportHeadBean.setReportTitle(reportInfoBean.getReportTitle());
            reportHeadBean.setArrDesTitles(describeTitles);
            reportHeadBean.setReportName(reportInfoBean.getReportName());
            reportHeadBean.setDescribeInfoBean(describeInfoBean);
            // Copies the stored mileage unit when there is a history record. If the unit is still
            // empty, saveReport fills a default at save time.
            if(historyRecord != null){
                reportHeadBean.setmMileageUnit(historyRecord.getmMileageUnit());
            }
            // Needs describeTitles and describeInfoBean.getDiagnosisTime(), both set by
            // loadReportJson.
            fillDescribeMap(reportHeadBean);
            reportHeadBean.setReportType(reportInfoBean.getReportType());
            // Sums the rows of every fault-code group and every data-stream group, treating null
            // lists as empty. For example, DTC groups with 2 and 3 rows give dtcNum 5.
            int dtcNum = 0;//故障码
            int dsNum = 0;//数据流数目
            for (DTCInfoBean dtcInfoBean : dtcInfoBeans != null ? dtcInfoBeans : new ArrayList<DTCInfoBean>()) {
                dtcNum = dtcNum + dtcInfoBean.getDtcBeanList().size();
            }
            for (DSInfoBean dsInfoBean : dsInfoBeans != null ? dsInfoBeans : new ArrayList<DSInfoBean>()) {
                dsNum = dsNum + dsInfoBean.getDsBeanList().size();
            }
            // 设置报告类型标题和数量
            if (reportInfoBean.getReportType() == 1) {
                reportHeadBean.setReportTypeTitle(String.format("%s (%s)",
                        getString(R.string.full_system_report),
                        systemDiagnoseBeans.size()));
                reportHeadBean.setDtcOrSysNum(systemDiagnoseBeans.size());
            } else if (reportInfoBean.getReportType() == 2) {
                reportHeadBean.setReportTypeTitle(getString(R.string.fault_code_report));
                reportHeadBean.setDtcOrSysNum(dtcNum);
            } else if (reportInfoBean.getReportType() == 3) {
                reportHeadBean.setReportTypeTitle(String.format("%s (%s)",
                        getString(R.string.data_flow_report),
                        dsNum));
                reportHeadBean.setDtcOrSysNum(dsNum);
            }
            // The overview sentence is built only for type 1 with a system list.
            if (reportInfoBean.getReportType() == 1 && systemDiagnoseBeans != null) {
                int systemNum = systemDiagnoseBeans.size();
                String systemUnit = String.valueOf(systemNum);
                int troubleNum = 0;
                int dfcNum = 0;
                // 统计有故障的系统数量和故障码数量
                for (SystemDiagnoseInfoBean.SystemDiagnoseBean systemDiagnoseBean : systemDiagnoseBeans) {
                    if (systemDiagnoseBean.getCurrentDTC() > 0) {
                        troubleNum++;
                        if (systemDiagnoseBean.getCurrentDTC() == 999) {
                            // 999 不计入故障码数量
                        } else {
                            dfcNum = dfcNum + systemDiagnoseBean.getCurrentDTC();
                        }
                    }
                }
                String troubleCodesUnit = String.valueOf(dfcNum);
                String troubleSystemUnit = String.valueOf(troubleNum);
                // The placeholders are swapped as plain text with already-formatted strings, not
                // passed through String.format.
                String content = getString(R.string.report_overview_content)
                        .replace("%1$d", systemUnit)
                        .replace("%2$d", troubleSystemUnit)
                        .replace("%3$d", troubleCodesUnit);
                reportHeadBean.setSummarizeContent(content);
            }
            // 是否包含系统诊断信息
            if (systemDiagnoseBeans != null && systemDiagnoseBeans.size() > 0) {
                reportHeadBean.setHasSystemDiagnose(true);
                reportHeadBean.setSystemType(systemDiagnoseInfoBean.getSystemType());
                reportHeadBean.setIsHistoryData(systemDiagnoseInfoBean.getIsHistoryData());
            } else {
                reportHeadBean.setHasSystemDiagnose(false);
            }
        }
        reportBeans.add(reportHeadBean);
    }
    // 生成系统诊断、故障码、数据流及备注图片等报告内容
    private void buildReportItems() {
        if (reportJsonBean != null) {
            if (systemDiagnoseBeans != null && systemDiagnoseBeans.size() > 0) {
                for (int i = 0; i < systemDiagnoseBeans.size(); i++) {
                    SystemDiagnoseInfoBean.SystemDiagnoseBean systemDiagnoseBean = systemDiagnoseBeans.get(i);
                    // Numbers unlabeled entries by list index, so the third unlabeled system gets
                    // "3.". The same rule is repeated for fault-code and data-stream groups.
                    if (TextUtils.isEmpty(systemDiagnoseBean.getSystemId())) {
                        systemDiagnoseBean.setSystemId((i + 1) + ".");
                    }
                    reportBeans.add(systemDiagnoseBean);
                }
            }
            if (dtcInfoBeans != null && dtcInfoBeans.size() > 0) {
                for (int i = 0; i < dtcInfoBeans.size(); i++) {
                    DTCInfoBean dtcInfoBean = dtcInfoBeans.get(i);
                    if (TextUtils.isEmpty(dtcInfoBean.getSystemId())) {
                        dtcInfoBean.setSystemId((i + 1) + ".");
                    }
                    // Each group bean is followed directly by its own rows in the flat list.
                    reportBeans.add(dtcInfoBean);
                    List<DTCInfoBean.DTCBean> DTCBeanList = dtcInfoBeans.get(i).getDtcBeanList();
                    reportBeans.addAll(DTCBeanList);
                }
            }
            if (dsInfoBeans != null && dsInfoBeans.size() > 0) {
                for (int i = 0; i < dsInfoBeans.size(); i++) {
                    DSInfoBean dsInfoBean = dsInfoBeans.get(i);
                    if (TextUtils.isEmpty(dsInfoBean.getSystemId())) {
                        dsInfoBean.setSystemId((i + 1) + ".");
                    }
                    reportBeans.add(dsInfoBean);

                    List<DSInfoBean.DSBean> dsBeans = dsInfoBeans.get(i).getDsBeanList();
                    reportBeans.addAll(dsBeans);
                }
            }
            // The note/image row is always the last item. saveReport stops at it, and the image
            // callbacks cast the selected position to it.
            ReportOtherBean reportOtherBean = new ReportOtherBean();
            reportOtherBean.setNote(describeInfoBean.getNote());
            reportOtherBean.setImages(describeInfoBean.getImages());
            reportBeans.add(reportOtherBean);
        }
        // The adapter is touched only on the main thread. This post happens even when
        // reportJsonBean is null, so the adapter then shows just the header.
        runOnUiThread(this::updateAdapterData);
    }
    private void loadReportDataAsync() {
        GeekThreadPools.executeWithGeekThreadPool(this::buildReportItems);
    }

    private void updateAdapterData() {
        // Items changed later in reportBeans, such as image lists, are redrawn through
        // notifyItemChanged with the changed bean as payload.
        adapter.setItems(reportBeans);
        dialogDismiss();
    }

    @SuppressLint("SimpleDateFormat")
    private void fillDescribeMap(ReportHeadBean headBean) {
        String diagnosisTime = TimeUtil.formatMillis(
                Long.parseLong(describeInfoBean.getDiagnosisTime()) * 1000,
                "yyyy-MM-dd HH:mm:ss"
        );
        describeMap = new HashMap<>();
        // Keys 0 to 3 and 5 to 7 are filled here. Index 4 is not set here;
        // Utils.setDescribeMileage receives the header, the bean, the map and the titles.
        describeMap.put(describeTitles[0], describeInfoBean.getPlateNumber());
        describeMap.put(describeTitles[1], describeInfoBean.getBrand());
        describeMap.put(describeTitles[2], describeInfoBean.getModel());
        describeMap.put(describeTitles[3], describeInfoBean.getYear());
        Utils.setDescribeMileage(mContext,headBean,describeInfoBean,describeMap,describeTitles);
        describeMap.put(describeTitles[5], describeInfoBean.getEngine());
        describeMap.put(describeTitles[6], describeInfoBean.getEngineSubType());
        describeMap.put(describeTitles[7], diagnosisTime);
        //后边的是根据不同项目判断的字段
        if (DiagnoseTool.isCarpalVci()||DiagnoseTool.isFirstOemObd()||DiagnoseTool.isSecondOemObd()) {
            describeMap.put(describeTitles[8], describeInfoBean.getUserVIN());
            describeMap.put(describeTitles[9], describeInfoBean.getCustomerName());
            describeMap.put(describeTitles[10], describeInfoBean.getCustomerCall());
        } else {
            describeMap.put(describeTitles[8], describeInfoBean.getModelSoftVersion());
            describeMap.put(describeTitles[9], describeInfoBean.getDiagnosisSoftVersion());
            describeMap.put(describeTitles[10], describeInfoBean.getUserVIN());
            describeMap.put(describeTitles[11], describeInfoBean.getDiagnosisPath());
            describeMap.put(describeTitles[12], describeInfoBean.getCustomerName());
            describeMap.put(describeTitles[13], describeInfoBean.getCustomerCall());
        }
        // Called again from saveReport with the edited description, so the header map matches what
        // is saved.
        headBean.setDescribeMap(describeMap);
    }

    /**
     * 显示图片选择对话框：拍照 or 从相册
     */
    private void showImageChooser() {
        // The source index is set before anything else, because initPermission and the later
        // launch both read it.
        LmsChooseDialog dialog = new LmsChooseDialog(mContext);
        dialog.setCameraListener(v -> {
            dialog.dismiss();
            currentSourceIndex = SOURCE_CAMERA;
            initPermission();
        });
        dialog.setGalleryListener(v -> {
            dialog.dismiss();
            currentSourceIndex = SOURCE_GALLERY;
            // On Android 13 and later the gallery uses the system photo picker directly, with no
            // runtime permission. Older versions go through initPermission and then openAlbum.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                //Android 13+:系统自带相册
                pickAlbumMediaLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            } else {
                initPermission();
            }
        });
        dialog.show();
    }

    /**
     * Camera asks only for CAMERA. The gallery asks for both storage permissions below Android 13
     * and READ_MEDIA_IMAGES from 13 on. Any other index returns an empty list.
     */
    private List<String> getNeedPermissions() {
        List<String> permissions = new ArrayList<>();
        if (currentSourceIndex == SOURCE_CAMERA) {
            permissions.add(Manifest.permission.CAMERA);
        } else if (currentSourceIndex == SOURCE_GALLERY) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
        }
        LLogNoWrite.logE("bcf", "HistoricalDiagnosisReportEidtActivity---list=" + GsonUtils.toJson(permissions));
        return permissions;
    }

    /**
     * Reached only after every requested permission is granted, and opens the source that the
     * chooser recorded.
     */
    private void launchSelectedSource() {
        LLog.logWarn("bcf","HistoricalDiagnosisReportEidtActivity---currentIndex="+currentSourceIndex);
        if (currentSourceIndex == SOURCE_CAMERA) {
            openCamera();
        } else if (currentSourceIndex == SOURCE_GALLERY) {
            openAlbum();
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Creates the cache images folder if needed and an empty file with a millisecond-stamped
        // name, then passes its FileProvider uri as EXTRA_OUTPUT so the camera writes the
        // full-size photo there.
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File imgDir = new File(FileUtil.getExternalCachePath(this) + "/images/");
            if (!imgDir.exists()) imgDir.mkdirs();
            imageFileName = "report_" + System.currentTimeMillis() + ".jpg";
            File imageFile = new File(FileUtil.getExternalCachePath(this) + "/images/", imageFileName);
            LLogNoWrite.logE("bcf","HistoricalDiagnosisReportEidtActivity--path="+imageFile.getPath());
            if (!imageFile.exists()) imageFile.createNewFile();
            // The authority is the package name plus ".fileprovider" and has to match a
            // FileProvider declared for this app, or getUriForFile throws.
            String openCameraPath = this.getPackageName() + ".fileprovider";
            cameraImageUri = FileProvider.getUriForFile(this, openCameraPath, imageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            cameraLauncher.launch(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开相册
     */
    public final void openAlbum() {
        LLog.logWarn("bcf","HistoricalDiagnosisReportEidtActivity---openAlbum");
        // Uses the pre-13 gallery path. The result goes to onAlbumResult, which turns the uri into
        // a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        albumLauncher.launch(intent);
    }

    /**
     * 相机回调
     */
    private void onCameraResult(ActivityResult result) {
        // A cancelled capture adds nothing. On success the path is rebuilt from the same cache
        // folder and the imageFileName set in openCamera.
        if (result.getResultCode() == RESULT_OK) {
            String imagePath = FileUtil.getExternalCachePath(mContext) + "/images/" + imageFileName;
            LLog.logWarn("bcf","HistoricalDiagnosisReportEidtActivity-----imagePath="+imagePath);
            addImagePath(imagePath);
        }
    }

    /**
     * 相册回调
     */
    private void onAlbumResult(ActivityResult result) {
        // The image is added only when there is both a result intent and RESULT_OK. The path comes
        // from GetPathFromUri4kitkat.
        if (result.getData() != null && result.getResultCode() == RESULT_OK) {
            Uri uri = result.getData().getData();
            selectedUri = uri;
            if (uri != null) {
                String filePath = GetPathFromUri4kitkat.getPathFromUri(mContext, uri);
                addImagePath(filePath);
            }
        }
    }
    /**
     * 系统相册选取结果回调，uri 为空表示未选择，否则转为文件路径后加入图片列表
     */
    private void onAlbumUriPicked(Uri uri) {
        // A null uri means the user closed the picker without choosing anything.
        if (uri == null) {
            TLog.d("bcf", "No media selected");
            return;
        }
        //Android 13+:系统自带相册
        BaseApp.getInstance().getContentResolver().takePersistableUriPermission(uri,Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //UriUtils.uri2File(uri) 转为文件格式
        String filePath = UriUtils.uri2File(uri).getPath();
        LLog.logWarn("bcf", "HistoricalDiagnosisReportEidtActivity-----filePath=" + filePath);
        addImagePath(filePath);
    }

    /**
     * 将图片路径写入 bean，并刷新列表
     */
    private void addImagePath(String path) {
        // Reads the row's JSON image list, inserts the new path and writes the JSON back. For
        // example, images ["a","b"] with slot 1 become ["a",path,"b"]. The slot must lie between 0
        // and the list size.
        ReportOtherBean otherBean = (ReportOtherBean) reportBeans.get(selectedItemPosition);
        List<String> imageList = new ArrayList<>();
        if (!TextUtils.isEmpty(otherBean.getImages())) {
            Gson gson = new Gson();
            imageList = gson.fromJson(otherBean.getImages(), new TypeToken<List<String>>() {}.getType());
        }
        imageList.add(selectedImagePosition, path);
        otherBean.setImages(GsonUtils.toJson(imageList));
        // Only the edited row is refreshed, with the bean as payload.
        adapter.notifyItemChanged(selectedItemPosition, otherBean);
    }

    private void initRecyclerView() {
        // Uses a vertical dashed-line drawable. requireNonNull fails fast if the drawable cannot
        // be loaded.
        CenterItemDecoration decoration = new CenterItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mContext, R.drawable.bg_report_dash_line_v)));
        layoutManager = new LinearLayoutManager(mContext);
        mRvReport.setLayoutManager(layoutManager);
        mRvReport.addItemDecoration(decoration);
        adapter = new HistoricalDiagnosisReportEditAdapter(mContext);
        mRvReport.setAdapter(adapter);
        // Builds the header here so it is the first item in reportBeans before the async rows are
        // appended.
        buildReportHead(mRvReport);
    }

    private void loadReportJson() {
        // The cached string is passed directly to fromJson. If it does not parse, every report
        // field stays null.
        String jsonPath = ReportCacheTool.readReportCache(mContext);
        LLogNoWrite.logD("bcf","HistoricalDiagnosisReportEidtActivity--jsonStr="+jsonPath);
        reportJsonBean = GsonUtils.fromJson(jsonPath, ReportJsonBean.class);
        if (reportJsonBean != null) {
            // Only the variant label set gets colons appended by Utils.appendColonToLabels. The
            // other set is used as stored.
            if (DiagnoseTool.isCarpalVci()||DiagnoseTool.isFirstOemObd()||DiagnoseTool.isSecondOemObd()) {
                describeTitles = getResources().getStringArray(R.array.arrDesTitles_star_macare);
                Utils.appendColonToLabels(mContext, describeTitles);
            } else {
                describeTitles = getResources().getStringArray(R.array.arrDesTitles);
            }
            LLog.logDebug("bcf","HistoricalDiagnosisReportEidtActivity--arrDesTitles= "+GsonUtils.toJson(describeTitles));
            describeInfoBean = reportJsonBean.getDescribeInfoBean();
            reportInfoBean = reportJsonBean.getReportInfoBean();
            systemDiagnoseInfoBean = reportJsonBean.getSystemDiagnoseInfoBean();
            // Assumes the parsed report always has a system diagnosis section, since it is
            // dereferenced without a check.
            systemDiagnoseBeans = systemDiagnoseInfoBean.getSystemDiagnoseBeanList();
            dtcInfoBeans = reportJsonBean.getDtcInfoBeanList();
            dsInfoBeans = reportJsonBean.getDsInfoBeanList();
        }
    }

    private void showUnitPopup(ReportHeadBean bean, TextView tvMileageUnit) {
        // The current label is trimmed and passed so the popup can mark the active choice.
        String[] units = new String[]{"km", "miles"};
        String current = tvMileageUnit.getText().toString().trim();
        UnitPop unitPop = new UnitPop(mContext, current, units,
                position -> applyMileageUnit(units, tvMileageUnit, bean, position));
        // Anchored under the unit label at a quarter of the screen width, shifted 20 dp to the
        // left and 10 px down, with no dimmed background.
        new XPopup.Builder(mContext)
                .navigationBarColor(ContextCompat.getColor(mContext, R.color.black))
                .popupWidth(ScreenUtil.getScreenWidth(mContext) / 4)
                .offsetY(10)
                .offsetX(-ConvertUtils.dp2px(20f))
                .hasShadowBg(false)
                .isCenterHorizontal(true)
                .atView(tvMileageUnit)
                .asCustom(unitPop)
                .show();
    }

    /**
     * Static, and works only through its arguments. It updates both the visible label and the
     * header bean, so saveReport sees the chosen unit.
     */
    private static void applyMileageUnit(String[] units, TextView tvMileageUnit, ReportHeadBean bean, int position) {
        LLog.logWarn("bcf","position---"+position+"--text--"+units[position]);
        tvMileageUnit.setText(units[position]);
        bean.setmMileageUnit(units[position]);
    }

    /**
     * An empty list changes nothing. Camera images are appended, while a non-camera selection
     * replaces the list. For example, existing ["a","b"] plus ["c"] becomes ["a","b","c"] for the
     * camera and ["c"] otherwise.
     */
    public void addImages(ArrayList<String> editSelectPictureList, boolean isCameraImages) {
        LogUtils.i("fqp",editSelectPictureList.size());
        if (!editSelectPictureList.isEmpty()) {
            ReportOtherBean otherBean = (ReportOtherBean) reportBeans.get(selectedItemPosition);
            List<String> imageList = new ArrayList<>();
            if (!TextUtils.isEmpty(otherBean.getImages())) {
                Gson gson = new Gson();
                imageList = gson.fromJson(otherBean.getImages(), new TypeToken<List<String>>() {}.getType());
            }
            if (!isCameraImages) {
                imageList.clear();
            }
            imageList.addAll(editSelectPictureList);
            otherBean.setImages(GsonUtils.toJson(imageList));
            adapter.notifyItemChanged(selectedItemPosition, otherBean);
        }
    }

    // 删除图片
    private void removeSelectedImage() {
        // Removes by index, not by value. For example, ["a","b","c"] with slot 1 becomes
        // ["a","c"].
        ReportOtherBean otherBean = (ReportOtherBean) reportBeans.get(selectedItemPosition);
        List<String> imageList = new ArrayList<>();
        if (!TextUtils.isEmpty(otherBean.getImages())) {
            Gson gson = new Gson();
            imageList = gson.fromJson(otherBean.getImages(), new TypeToken<List<String>>() {}.getType());
        }
        imageList.remove(selectedImagePosition);
        otherBean.setImages(GsonUtils.toJson(imageList));
        adapter.notifyItemChanged(selectedItemPosition, otherBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent is ignored before the request code is checked.
        if (data == null) {
            return;
        }
        // Reads the camera flag and selected paths from the returned extras, and addImages writes
        // them into the row at selectedItemPosition.
        if (requestCode == 17) {
            LogUtils.i("fqp","---"+requestCode);
            boolean isCameraImages = data.getBooleanExtra("is_camera_image",false);
            ArrayList<String> editSelectPictureList = data.getStringArrayListExtra("select_result");
            Log.d("fqp", "已选图片数：" + editSelectPictureList.size());
            addImages(editSelectPictureList, isCameraImages);
        }
    }

    /**
     * Builds the save list from the adapter's current items, copies edits into the history record
     * and cached JSON, and finishes only after the database update callback.
     */
    private void saveReport() {
        // 显示加载动画
        if (mLoadDialog != null && !mLoadDialog.isShowing()) {
            mLoadDialog.setMessage(R.string.save_reporting);
            mLoadDialog.show();
        }
        // 先将各种报告信息设置到保存的列表中
        reportBeansToSave.clear();
        // Walks the items in order. The header is copied only when there is a history record, and
        // the loop stops at the note/image row, so the saved list holds at most those two beans.
        for (Object bean : adapter.getItems()) {
            if (bean instanceof ReportHeadBean && historyRecord != null) {
                ReportHeadBean headBean = (ReportHeadBean) bean;
                String mMileageUnit =  headBean.getmMileageUnit();
                // An empty unit falls back to the stored preference, read with "0" as default. For
                // example, "1" gives "Miles" and "0" gives "km", and the choice is written back
                // into the header.
                if(TextUtils.isEmpty(mMileageUnit)){
                    if("1".equals(SPUtils.getInstance(mContext).get("unit", "0"))){
                        mMileageUnit = milesUnit;
                    }else {
                        mMileageUnit = kmUnit;
                    }
                    headBean.setmMileageUnit(mMileageUnit);
                }
                historyRecord.setmMileageUnit(mMileageUnit);
                // 保存报告信息
                historyRecord.setReportName(headBean.getReportName());
                //如果用户的车辆描述信息修改了，要同步化describeInfoBean
                historyRecord.setDescribeInfoBeanJson(GsonUtils.toJson(headBean.getDescribeInfoBean()));
                historyRecord.setVin(headBean.getDescribeInfoBean().getUserVIN());
                // Takes the edited description as current. It is the one passed to
                // updateHistoricalRecord, and fillDescribeMap rebuilds the header map from it.
                describeInfoBean = headBean.getDescribeInfoBean();
                fillDescribeMap(headBean);
                reportBeansToSave.add(bean);
            }
            if (bean instanceof ReportOtherBean) {
                // 保存备注和图片列表信息
                ReportOtherBean otherBean = (ReportOtherBean) bean;
                if(historyRecord != null){
                    historyRecord.setRemark(otherBean.getNote());
                    historyRecord.setImageListJson(otherBean.getImages());
                }
                // Updates the parsed report too, so the cache written in the callback carries the
                // new note and images.
                reportJsonBean.getDescribeInfoBean().setNote(otherBean.getNote());
                reportJsonBean.getDescribeInfoBean().setImages(otherBean.getImages());
                reportBeansToSave.add(bean);
                break; // 找到ReportOtherBean后就可以退出循环
            }
        }
        // With no history record, nothing is stored and the activity stays open.
        if(historyRecord != null){
            historyRecord.setDisplay_time(LMS.getInstance().getServiceTimes());
            // The callback returns Unit.INSTANCE because it is a Kotlin function type. It runs
            // after the database update: it dismisses the dialog, posts the update event, rewrites
            // the cache, posts the save list as sticky JSON and returns the record.
            HistoricalEnterCarConverTool.updateHistoricalRecord(historyRecord, describeInfoBean, ()->{dialogDismiss();
                //数据库更新回调
                EventBus.getDefault().post(new EBConstants(1068, historyRecord));
                //更新json
                ReportCacheTool.writeReportCache(HistoricalDiagnosisReportEidtActivity.this, GsonUtils.toJson(reportJsonBean));
                //发送reportBeansToSave(报告内容列表)
                EventBus.getDefault().postSticky(GsonUtils.toJson(reportBeansToSave));
                Intent intent = new Intent();
                intent.putExtra("HistoryRecordDiagBean_bean", historyRecord);
                setResult(RESULT_OK, intent);
                finish();
                return Unit.INSTANCE;
            });

        }
    }


    /**
     * Leaves without saving and sets no result, so the caller receives the default canceled
     * result.
     */
    public void onBackClick(View view) {
        finish();
    }
    /**
     * Disables the save button before saving so repeated taps cannot start a second save. It is
     * not re-enabled here; a completed save finishes the activity.
     */
    private void onSaveClick(View view) {
        if (!linear_right.isEnabled()) {
            return;
        }
        linear_right.setEnabled(false);
        saveReport();
    }
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The forwarding is needed because the requester gets its results only through this call.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionsRequester != null) {
            permissionsRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    @Override
    public void onDestroy() {
        // Cancels the coroutine job, if one is set, before the base teardown.
        if(job != null) {
            job.cancel(null);
        }
        super.onDestroy();
    }


}
