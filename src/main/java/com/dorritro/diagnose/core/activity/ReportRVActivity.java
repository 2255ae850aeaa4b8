/*
 * Shows a vehicle diagnosis report as a RecyclerView list, lets the user turn it into a PDF
 * through a separate activity, records that PDF in the local database, and uploads the report and
 * any attached images to a server. The report comes from a sticky EventBus event or, failing that,
 * a cached JSON string. init loads it, then initView and initData must run, because they read
 * reportMode and the loaded beans. initData adds the head item on the UI thread, then a pool
 * thread appends the rest to the shared reportItems list before it goes to the adapter. In mode 0
 * the report JSON is uploaded from init and again, with image URLs, once images finish uploading;
 * mode 1 only shares an existing PDF.
 */
package com.dorritro.diagnose.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.GsonUtils;
import com.geek.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.dorritro.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.core.base.BaseDiagnoseActivity;
import com.dorritro.diagnose.core.bean.tab.UpFileBean;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.core.http.CoreHttpUtils;
import com.dorritro.diagnose.core.module.diagnose.report.CenterItemDecoration;
import com.dorritro.diagnose.core.module.diagnose.report.ReportRVAdapter;
import com.dorritro.diagnose.core.module.diagnose.report.bean.ReportFuelMeterBean;
import com.dorritro.diagnose.core.module.diagnose.report.bean.ReportHeadBean;
import com.dorritro.diagnose.core.module.diagnose.report.bean.ReportOtherBean;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.core.utils.DiagUtils;
import com.dorritro.diagnose.core.utils.tools.ReportCacheTool;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.module.utils.TimeUtil;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AdasFuel;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AdasResult;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DSInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DTCInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DescribeInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StoreInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemDiagnoseInfoBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.ReportDBBean;
import com.dorritro.framework.db.dao.ReportDBBeanDao;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.weiget.TToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class ReportRVActivity extends BaseDiagnoseActivity {
    public View titleLayout;
    public View leftButtonLayout;
    public TextView titleText;
    public View lineView;
    public RecyclerView reportRecyclerView;
    public Button createPdfButton;
    public Button completePdfButton;
    public View exportPdfLayout;
    public View loadingLayout;
    public File pdfFile;//分享的pdf

    /**
     * Static, so it is shared by every instance; initData copies it from
     * ConnectDiagService.diagAidl, and it can still be null, which sendToDiagnoseService checks
     * before each call.
     */
    public static IDiagnoseAidlInterface diagnoseAidlInterface;//app与SO的数据传递实体类对象
    public ReportRVAdapter reportAdapter;
    public SystemDiagnoseInfoBean systemDiagnoseInfoBean;
    public DescribeInfoBean describeInfoBean;
    public ReportJsonBean reportJsonBean;
    public String[] describeTitles;
    /**
     * Raw, mixed-type list the adapter renders in order: the head bean, ADAS results, system
     * beans, each DTC or DS group followed by its entries, the optional other bean, ADAS extras,
     * and the "footer" string last. Its size also decides the PDF loading style.
     */
    public List reportItems = new ArrayList<>();
    public List systemDiagnoseBeanList;
    public List dtcInfoBeanList;
    public List dsInfoBeanList;
    public List adasBeanList;
    public ReportInfoBean reportInfoBean;
    public LinearLayoutManager layoutManager;
    /**
     * A value of 2 is also checked in saveReportToDb, where it replaces older database rows that
     * have the same report number.
     */
    public int reportMode = 0;// 0原页面 1历史诊断页面
    public Map describeMap;
    public String pdfPath;
    /**
     * True from launching the PDF activity until its result arrives, whatever that result is.
     */
    public boolean creatingPdf = false;
    /**
     * Set after a successful PDF result; from then on the share button shares pdfPath instead of
     * generating again.
     */
    public boolean pdfGenerated = false;
    /**
     * Counts failed upload attempts; receiveDiagnosisReport stops retrying once this reaches 3.
     */
    public int uploadRetryCount = 0;
    /**
     * Only setLoadingState changes this, and only for reports over the size limit. While it is
     * true, touches and both back paths are ignored.
     */
    public boolean loading = false;
    /**
     * True for report types 17 and 20; it selects the ADAS placeholder marker, the ADAS extra
     * items and the summary text.
     */
    public boolean adasReport;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so no child view sees touches while the large-PDF
        // overlay is shown.
        if (loading) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void init() {
        setContentView(getContentLayoutId());
        // Back press handler. It does nothing while loading. In mode 0 it also does nothing when
        // no report was loaded, so back cannot close the activity in that case.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                LLog.logInfo("rpt", "ReportRVActivitygoback " + loading + " : " + reportMode + " : " + reportJsonBean);
                if (!loading) {
                    if (reportMode == 0) {
                        if (reportJsonBean != null) {
                            // The complete button shows the done text only after a PDF was saved.
                            // In that case the service receives a BackReport command with all mask
                            // bits before the activity closes. runOnUiThread runs the lambda at
                            // once here because the callback is already on the UI thread.
                            if (completePdfButton.getText().equals(getString(R.string.mine_device_connect_done))) {
                                runOnUiThread(() -> sendReportCommand(Constant.getMaskAllBits()));
                                finish();
                            } else {
                                finish();
                            }
                        }
                    } else {
                        finish();
                    }
                }
            }
        });

        // Read before loadReportData, because that method uploads images only in mode 0.
        reportMode = getIntent().getIntExtra("report_type", 0);
        loadReportData();
        if (reportMode == 0) {
            // When nothing was loaded, receiveDiagnosisReport returns at its own null check after
            // the switch tests.
            String jsonString = JSON.toJSONString(reportJsonBean);
            receiveDiagnosisReport(jsonString);
        }
    }

    /**
     * Public and non-final so a subclass can supply a different layout, which must still contain
     * the view ids used in initView.
     */
    public int getContentLayoutId() {
        return R.layout.activity_report_rv;
    }

    /**
     * Overridable hook for the adapter; initRecyclerView calls it once.
     */
    public ReportRVAdapter createAdapter() {
        return new ReportRVAdapter(context);
    }

    /**
     * Takes the sticky event first, so the cache is read only when none was posted. The loaded
     * report is saved under "reportJsonData" and its sticky event is removed, so a later
     * subscriber does not get this report again.
     */
    private void loadReportData() {
        reportJsonBean = (ReportJsonBean) EventBus.getDefault().getStickyEvent(ReportJsonBean.class);
        if (reportJsonBean == null) {
            String jsonStr = ReportCacheTool.readReportCache(context);
            LLogNoWrite.logChunked("rpt", "ReportRVActivity--jsonStr=" + jsonStr);
            reportJsonBean = (ReportJsonBean) GsonUtils.fromJson(jsonStr, ReportJsonBean.class);
        }
        if (reportJsonBean != null) {
            //将reportJsonBean保存到本地
            PreUtil.getInstance(getApplicationContext()).put("reportJsonData", GsonUtils.toJson(reportJsonBean));
            EventBus.getDefault().removeStickyEvent(reportJsonBean);
            describeInfoBean = reportJsonBean.getDescribeInfoBean();
            reportInfoBean = reportJsonBean.getReportInfoBean();
            // The chosen title array must hold as many entries as fillDescribeMap indexes: 6 for
            // report_describe_title_carpal_obd, 11 for report_describe_title_carpal and 15 for
            // core_report_describe_title. For example, type 1 with function 1 on one of these
            // devices uses the 6-entry array, while type 1 with another function uses the 11-entry
            // one.
            if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
                if (reportInfoBean.getReportType() == 1 || reportInfoBean.getReportType() == 2) {
                    if (reportInfoBean.getReportFuntion() == 1) {
                        describeTitles = getResources().getStringArray(R.array.report_describe_title_carpal_obd);
                    } else {
                        describeTitles = getResources().getStringArray(R.array.report_describe_title_carpal);
                    }
                } else {
                    // Every other report type on these devices, for example type 3, uses the short
                    // 6-title layout.
                    describeTitles = getResources().getStringArray(R.array.report_describe_title_carpal_obd);
                }
            } else {
                describeTitles = getResources().getStringArray(R.array.core_report_describe_title);
            }

            adasReport = reportInfoBean.getReportType() == 17 || reportInfoBean.getReportType() == 20;
            systemDiagnoseInfoBean = reportJsonBean.getSystemDiagnoseInfoBean();
            // Assumes the report always carries a system diagnose bean; a missing one throws here.
            systemDiagnoseBeanList = systemDiagnoseInfoBean.getSystemDiagnoseBeanList();
            dtcInfoBeanList = reportJsonBean.getDtcInfoBeanList();
            dsInfoBeanList = reportJsonBean.getDsInfoBeanList();
            adasBeanList = reportJsonBean.getAdasBeanList();
        }
        // Only a live report (mode 0) starts image and report uploading; history mode shows the
        // stored data alone.
        switch (reportMode) {
            case 0: {
                loadImages(reportJsonBean);
                break;
            }
            case 1: {
                break;
            }
        }
        LLogNoWrite.logChunked("rpt", "ReportRVActivity--jsonStr=" + GsonUtils.toJson(reportJsonBean));
    }

    @Override
    public void initTitle() {
        super.initTitle();
        View topView = findViewById(R.id.top_view);
        // Passes the placeholder top view to the base class so the status bar area is sized
        // against it.
        setStatusBar(topView);
    }

    @Override
    public void initView() {
        super.initView();
        titleLayout = findViewById(R.id.constraint_title);
        leftButtonLayout = findViewById(R.id.linear_left);
        titleText = (TextView) findViewById(R.id.tv_title);
        lineView = findViewById(R.id.view_line);
        reportRecyclerView = (RecyclerView) findViewById(R.id.rv_report);
        createPdfButton = (Button) findViewById(R.id.btn_create_pdf);
        completePdfButton = (Button) findViewById(R.id.btn_complete_pdf);
        exportPdfLayout = findViewById(R.id.ll_export_pdf);
        loadingLayout = findViewById(R.id.ll_loading);
        //历史诊断记录进入
        if (reportMode == 1) {
            exportPdfLayout.setVisibility(View.VISIBLE);
            createPdfButton.setText(R.string.battery_share);
            completePdfButton.setVisibility(View.GONE);
            pdfFile = new File(getIntent().getStringExtra("pdf_path"));
        }
        // The dialog covers the first layout pass. The posted dismiss runs after the RecyclerView
        // is laid out, and updateAdapter dismisses it again once items arrive.
        loadDialog.show();
        reportRecyclerView.post(() -> dialogDismiss());
        initTitleView();
        // In history mode the stored PDF is shared directly; otherwise the first press generates a
        // PDF and later presses share it.
        createPdfButton.setOnClickListener(v -> {
            if (reportMode == 1) {
                LLog.logError("rpt", "分享报告地址：" + pdfFile.getPath());
                CoreUtils.sharePdf(context, pdfFile.getPath());
            } else {
                shareOrGenerateReport();
            }
        });
        completePdfButton.setOnClickListener(v -> onCompleteClicked(v));
    }

    /**
     * When the generated file has since disappeared, the flag and button text are reset, so the
     * next press generates the PDF again instead of sharing.
     */
    private void shareOrGenerateReport() {
        if (!pdfGenerated) {
            createPdf();
        } else {
            File pdf = new File(pdfPath);
            if (TextUtils.isEmpty(pdfPath) || !pdf.exists()) {
                pdfGenerated = false;
                createPdfButton.setText(R.string.generate_report);
            } else {
                CoreUtils.sharePdf(context, pdfPath);
            }
        }
    }

    /**
     * The done state goes through the back dispatcher, so the BackReport command in the back
     * callback is sent. Before any PDF exists, the activity just closes.
     */
    private void onCompleteClicked(View view) {
        if (completePdfButton.getText().equals(getString(R.string.mine_device_connect_done))) {
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            finish();
        }
    }

    /**
     * Handler for the title bar back button. It follows the back callback, but calls
     * sendReportCommand directly, and in mode 0 it reaches the final finish on every path.
     */
    public final void onBackClicked(View view) {
        if (loading) {
            return;
        }
        if (reportMode == 1) {
            finish();
        } else {
            if (reportJsonBean != null) {
                if (completePdfButton.getText().equals(getString(R.string.mine_device_connect_done))) {
                    sendReportCommand(Constant.getMaskAllBits());
                } else {
                    finish();
                }
            }
            finish();
        }
    }

    /**
     * On the three special device kinds the title is a fixed string; otherwise it is the report's
     * own title. addReportHead may replace it again for some report types.
     */
    public final void initTitleView() {
        leftButtonLayout.setOnClickListener(view -> onBackClicked(view));
        if (reportInfoBean != null) {
            if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
                titleText.setText(R.string.func_diagnose_report);
            } else {
                titleText.setText(reportInfoBean.getReportTitle());
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Builds a fastjson command with the given code, the report's id and clazz, and the action
     * "BackReport". Callers check that reportJsonBean is non-null first.
     */
    private void sendReportCommand(int actionCode) {
        JSONObject sendJson = new JSONObject();
        sendJson.put("Cmd", actionCode);
        sendJson.put("id", reportJsonBean.id);
        sendJson.put("action", "BackReport");
        sendJson.put("clazz", reportJsonBean.clazz);
        sendToDiagnoseService(sendJson.toJSONString());
    }

    /**
     * 向Diagnose Service发送操作指令
     *
     * @param data 发送的json数据
     */
    private void sendToDiagnoseService(String data) {
        // A missing binder only logs and drops the command. A RemoteException is printed and not
        // rethrown, so callers never learn that the send failed.
        try {
            if (diagnoseAidlInterface == null) {
                LLog.logError("rpt", "mIDiagnoseAidlInterface is null，无法向SO发送操作指令");
                return;
            }
            diagnoseAidlInterface.sendJsonCommand(data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // Creating the adapter here also adds the head bean, so the head is always the first item
        // before the pool thread appends anything.
        initRecyclerView();
        diagnoseAidlInterface = ConnectDiagService.diagAidl;
        runItemPreparation();
        // Runs before the items are set, because buildReportItems posts updateAdapter to the UI
        // thread, which stays busy in this method until it returns.
        reportAdapter.setMode(reportMode);
    }

    private void initRecyclerView() {
        CenterItemDecoration dividerItemDecoration = new CenterItemDecoration(context, LinearLayoutManager.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_report_dash_line_v);
        // Fails fast with a NullPointerException when the dash-line drawable cannot be loaded,
        // instead of passing null to setDrawable.
        Objects.requireNonNull(drawable);
        dividerItemDecoration.setDrawable(drawable);
        layoutManager = new LinearLayoutManager(context);
        reportRecyclerView.setLayoutManager(layoutManager);
        reportRecyclerView.addItemDecoration(dividerItemDecoration);
        reportAdapter = createAdapter();
        reportRecyclerView.setAdapter(reportAdapter);
        addReportHead(reportRecyclerView);
    }

    /**
     * Always adds a head item. Without a report it is an empty ReportHeadBean, so the adapter
     * still has a first row.
     */
    private void addReportHead(RecyclerView recyclerView) {
        ReportHeadBean reportHead = new ReportHeadBean();
        if (reportJsonBean != null) {
            StoreInfoBean storeInfoBean = reportJsonBean.getStoreInfo();
            //店家信息
            reportHead.setStoreName(storeInfoBean.getStoreName());
            reportHead.setReportNo(storeInfoBean.getReportNo());
            reportHead.setPhoneNo(storeInfoBean.getPhoneNo());
            reportHead.setCreateDate(storeInfoBean.getCreateDate());
            reportHead.setStoreAddress(storeInfoBean.getStoreAddress());
            //车辆描述
            reportHead.setDescribeTitle(describeInfoBean.getDescribeTitle());
            reportHead.setReportTitle(reportInfoBean.getReportTitle());
            reportHead.setArrDesTitles(describeTitles);
            reportHead.setReportName(reportInfoBean.getReportName());
            reportHead.setDescribeInfoBean(describeInfoBean);
            fillDescribeMap(reportHead);
            // Counts entries across all groups; for example, DTC groups holding 3 and 2 codes give
            // dtcSum 5. Both lists are assumed non-null.
            int dtcSum = 0;
            int dsSum = 0;
            for (DTCInfoBean dtcInfoBean : (List<DTCInfoBean>) dtcInfoBeanList) {
                dtcSum = dtcSum + dtcInfoBean.getDtcBeanList().size();
            }
            for (DSInfoBean dsInfoBean : (List<DSInfoBean>) dsInfoBeanList) {
                dsSum = dsSum + dsInfoBean.getDsBeanList().size();
            }
            //诊断结果
            reportHead.setReportType(reportInfoBean.getReportType());
            // Each report type gets a "title (count)" header. Type 1 and the ADAS types count
            // systems, type 2 counts fault codes and type 3 counts data stream items.
            if (reportInfoBean.getReportType() == 1) {
                if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
                    String report = String.format("%s (%s)", getString(R.string.func_system_scan_report), systemDiagnoseBeanList.size());
                    reportHead.setReportTypeTitle(report);
                    titleText.setText(R.string.func_diagnose_report);
                } else {
                    String report = String.format("%s (%s)", getString(R.string.full_system_report), systemDiagnoseBeanList.size());
                    reportHead.setReportTypeTitle(report);
                }

                reportHead.setDtcOrSysNum(systemDiagnoseBeanList.size());
            } else if (reportInfoBean.getReportType() == 2) {
                String report = String.format("%s (%s)", getString(R.string.fault_code_report), dtcSum);
                reportHead.setReportTypeTitle(report);
                reportHead.setDtcOrSysNum(dtcSum);
                if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
                    titleText.setText(R.string.func_diagnose_report);
                }
            } else if (reportInfoBean.getReportType() == 3) {
                String report = String.format("%s (%s)", getString(R.string.data_flow_report), dsSum);
                reportHead.setReportTypeTitle(report);
                reportHead.setDtcOrSysNum(dsSum);
                if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
                    titleText.setText(R.string.data_flow_report);
                }
            }else if(reportInfoBean.getReportType() == 17 || reportInfoBean.getReportType() == 20){
                String report = String.format("%s (%s)", getString(R.string.full_system_report), systemDiagnoseBeanList.size());
                reportHead.setReportTypeTitle(report);
                reportHead.setDtcOrSysNum(systemDiagnoseBeanList.size());
                if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
                    titleText.setText(R.string.func_diagnose_report);
                }
            }
            // Fills the summary placeholders by text replacement rather than String.format, so the
            // resource must contain the literal %1$d, %2$d and %3$d tokens. For example, systems
            // with current DTC values 2, 0 and 999 give 3 systems, 2 systems with faults, and 2
            // codes.
            if (reportInfoBean.getReportType() == 1 || adasReport) {
                if (systemDiagnoseBeanList != null) {
                    String numS = String.valueOf(systemDiagnoseBeanList.size());
                    int dtcS = 0, needReset = 0;
                    for (SystemDiagnoseInfoBean.SystemDiagnoseBean systemBean : (List<SystemDiagnoseInfoBean.SystemDiagnoseBean>) systemDiagnoseBeanList) {
                        if (systemBean.getCurrentDTC() > 0) {
                            ++dtcS;
                            //999 为特殊值，不计入故障码总数
                            if (systemBean.getCurrentDTC() == 999) {
                                continue;
                            }
                            needReset += systemBean.getCurrentDTC();
                        }
                    }
                    String dtcsTxt = String.valueOf(dtcS);
                    String needResetTxt = String.valueOf(needReset);
                    String summarizeContent = getString(R.string.report_overview_content)
                            .replace("%1$d", numS).replace("%2$d", dtcsTxt).replace("%3$d", needResetTxt);
                    reportHead.setSummarizeContent(summarizeContent);
                }
            }
            //是否有系统诊断结果
            if (systemDiagnoseBeanList != null && systemDiagnoseBeanList.size() > 0) {
                reportHead.setHasSystemDiagnose(true);
                reportHead.setSystemType(systemDiagnoseInfoBean.getSystemType());
                reportHead.setIsHistoryData(systemDiagnoseInfoBean.getIsHistoryData());
            } else {
                reportHead.setHasSystemDiagnose(false);
            }
        }
        reportItems.add(reportHead);
    }

    /**
     * Builds the remaining items on the GeekThreadPool, off the UI thread; the list reaches the
     * adapter only through the posted updateAdapter.
     */
    private void runItemPreparation() {
        GeekThreadPools.executeWithGeekThreadPool(() -> buildReportItems());
    }

    /////////////////基础逻辑部分
    public final void buildReportItems() {
        if (reportJsonBean != null) {

            //ADAS状态结果
            if (adasBeanList != null && adasBeanList.size() > 0) {
                // Marks the first ADAS entry 1 and the last -1 only when systems exist. With a
                // single entry both writes hit index 0, so it ends as -1.
                if (!systemDiagnoseBeanList.isEmpty()) {
                    ((AdasResult) adasBeanList.get(0)).setAdasSType(1);
                    ((AdasResult) adasBeanList.get(adasBeanList.size() - 1)).setAdasSType(-1);
                }
                reportItems.addAll(adasBeanList);
            } else {
                // A placeholder ADAS row is added even when the list is empty, marked -99 for ADAS
                // reports and -1 with status -1 otherwise.
                AdasResult adasResult = new AdasResult();
                if(adasReport){
                    //集合中没有adas结果时，用 -99 特殊标记
                    adasResult.setAdasSType(-99);
                    reportItems.add(adasResult);
                }else {
                    adasResult.setAdasSType(-1);
                    adasResult.setAdasUStatus(-1);
                    reportItems.add(adasResult);
                }
            }

            //系统扫描结果
            if (!systemDiagnoseBeanList.isEmpty()) {
                for (int i = 0; i < systemDiagnoseBeanList.size(); i++) {
                    SystemDiagnoseInfoBean.SystemDiagnoseBean systemBean = (SystemDiagnoseInfoBean.SystemDiagnoseBean) systemDiagnoseBeanList.get(i);
                    // Systems without an id get their 1-based position with a dot; for example,
                    // the third becomes "3.". DTC and DS groups below follow the same rule.
                    if (TextUtils.isEmpty(systemBean.getSystemId())) {
                        systemBean.setSystemId(i + 1 + ".");
                    }
                    reportItems.add(systemBean);
                }
            }

            //故障码
            if (dtcInfoBeanList != null && dtcInfoBeanList.size() > 0) {
                for (int i = 0; i < dtcInfoBeanList.size(); i++) {
                    DTCInfoBean dtcInfoBean = (DTCInfoBean) dtcInfoBeanList.get(i);
                    if (TextUtils.isEmpty(dtcInfoBean.getSystemId())) {
                        dtcInfoBean.setSystemId(i + 1 + ".");
                    }
                    reportItems.add(dtcInfoBean);
                    // Each group header is followed directly by its flattened entries, so the
                    // adapter sees them in sequence.
                    List<DTCInfoBean.DTCBean> dtcBeans = ((DTCInfoBean) dtcInfoBeanList.get(i)).getDtcBeanList();
                    reportItems.addAll(dtcBeans);
                }
            }

            //数据流
            if (dsInfoBeanList != null && dsInfoBeanList.size() > 0) {
                for (int i = 0; i < dsInfoBeanList.size(); i++) {
                    DSInfoBean dsInfoBean = (DSInfoBean) dsInfoBeanList.get(i);
                    if (TextUtils.isEmpty(dsInfoBean.getSystemId())) {
                        dsInfoBean.setSystemId(i + 1 + ".");
                    }
                    reportItems.add(dsInfoBean);
                    List<DSInfoBean.DSBean> dsBeans = ((DSInfoBean) dsInfoBeanList.get(i)).getDsBeanList();
                    reportItems.addAll(dsBeans);
                }
            }

            // 附加备注图片取证添加item
            if (!TextUtils.isEmpty(describeInfoBean.getNote()) || (describeInfoBean.getImages() != null && describeInfoBean.getImages().length() > 0)) {
                ReportOtherBean otherBean = new ReportOtherBean();
                otherBean.setNote(describeInfoBean.getNote());
                otherBean.setImages(describeInfoBean.getImages());
                reportItems.add(otherBean);
            }
            if (adasReport) {
                if (reportJsonBean.getAdasTyrePressure() != null) {
                    reportItems.add(reportJsonBean.getAdasTyrePressure());
                }
                if (reportJsonBean.getAdasWheelBrowHeight() != null) {
                    reportItems.add(reportJsonBean.getAdasWheelBrowHeight());
                }

                // The "before" fuel reading comes from the key_his_adas_fuel preference. It is
                // used only when systemType is 2; an empty level becomes 0, and a non-numeric
                // level throws NumberFormatException.
                String qj = com.blankj.utilcode.util.SPUtils.getInstance().getString("key_his_adas_fuel");
                AdasFuel qjSon = GsonUtils.fromJson(qj, AdasFuel.class);
                ReportFuelMeterBean reportFuelMeterBean = new ReportFuelMeterBean();

                if (reportJsonBean.getSystemDiagnoseInfoBean().getSystemType() == 2) {
                    if (qjSon != null) {
                        reportFuelMeterBean.setLevelBefore(!TextUtils.isEmpty(qjSon.getADASFuelLevel()) ? Integer.parseInt(qjSon.getADASFuelLevel()) : 0);
                        reportFuelMeterBean.setImgUrlBefore(qjSon.getADASFuelPicture());
                    }
                }

                // The fuel meter item is added only when the report has an "after" fuel reading;
                // otherwise any "before" values filled above are dropped.
                if (reportJsonBean.getAdasFuel() != null) {
                    if (!TextUtils.isEmpty(reportJsonBean.getAdasFuel().getADASFuelLevel())) {
                        reportFuelMeterBean.setLevelAfter(Integer.parseInt(reportJsonBean.getAdasFuel().getADASFuelLevel()));
                    }

                    reportFuelMeterBean.setImgUrlAfter(reportJsonBean.getAdasFuel().getADASFuelPicture());
                    reportItems.add(reportFuelMeterBean);
                }


            }
            // Sentinel string the adapter recognises as the last row.
            reportItems.add("footer");
        }
        // Posted even when no report exists, so updateAdapter still runs and dismisses the loading
        // dialog.
        runOnUiThread(() -> updateAdapter());
    }

    public final void updateAdapter() {
        // The pool thread can finish after the user has left; touching the adapter of a finished
        // activity is skipped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The extra section is shown only when at least one system result exists.
        if (systemDiagnoseBeanList != null) {
            reportAdapter.setShowExtra(!systemDiagnoseBeanList.isEmpty());
        }
        reportAdapter.setItems(reportItems);
        // Passes the pre-scan and post-scan strings with the ADAS flag so the adapter can render
        // them.
        if (systemDiagnoseInfoBean != null)
            reportAdapter.setAdasReportInfo(adasReport, systemDiagnoseInfoBean.getSystemStrScanPre(), systemDiagnoseInfoBean.getSystemStrScanPost());
        dialogDismiss();
    }
    ///////////////////////////////

    ///////////////////////////////// PDF创建部分
    private void createPdf() {
        if (isDataSizeExceeded()) {
            LLogNoWrite.logE("rpt", "ReportRVActivity---createPDF1");
            setLoadingState(true);
        } else {
            LLogNoWrite.logE("rpt", "ReportRVActivity---createPDF2");
            loadDialog.setCancelable(false);
            loadDialog.show();
        }
        creatingPdf = true;
        Intent intent = new Intent(context, CreatorPdfActivity.class);
        intent.putExtra("path", FolderUtil.getReportPdfDir());
        String language = (String) SPUtils.getInstance(context).get(Config.KEY_LANGUAGE);
        LLog.logWarn("rpt-----语言设置PDF--",language);
        intent.putExtra("lan", language);
        intent.putExtra("connectSn", Constants.vciSn);
        intent.putExtra("isVCIConnectDevice", Constants.isVCIConnectDevice);

        pdfLauncher.launch(intent);
    }

    /**
     * For example, 2001 items returns true and 2000 returns false. The result callback calls this
     * again; reportItems does not change between the two calls, so both calls give the same
     * answer.
     */
    private boolean isDataSizeExceeded() {
        com.dorritro.commons.util.LLog.logDebug("dbg,", "TotalDataSize=" + reportItems.size());
        return reportItems.size() > 2000;
    }

    /**
     * Besides showing the overlay, this dims the list and disables the generate button, so a
     * second PDF cannot be started during loading.
     */
    private void setLoadingState(boolean isLoading) {
        loading = isLoading;
        createPdfButton.setEnabled(!isLoading);
        if (isLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
            reportRecyclerView.setAlpha(0.6f);
        } else {
            loadingLayout.setVisibility(View.GONE);
            reportRecyclerView.setAlpha(1.0f);
        }
    }

    /**
     * Registered as a field initialiser so it exists before the activity starts, as
     * registerForActivityResult requires. Any other result only clears the loading state.
     */
    public final ActivityResultLauncher pdfLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // A successful result reads the saved file's path from the "path" extra. The buttons
            // switch to share and done, so the next share press shares the file and leaving the
            // activity sends BackReport.
            if (result.getResultCode() == Activity.RESULT_OK) {
                if (isDataSizeExceeded()) {
                    setLoadingState(false);
                }
                // When the result carries no data, nothing is written to the database and pdfPath
                // keeps its old value, yet the success toast and button changes still happen.
                if (result.getData() != null) {
                    pdfPath = result.getData().getStringExtra("path");
                    saveReportToDb(pdfPath);
                }
                Log.e("ReportRVActivity", "PDF---onActivityResult : path = " + pdfPath);
                TToast.shortToast(context, R.string.save_report_success);
                creatingPdf = false;
                pdfGenerated = true;
                createPdfButton.setText(R.string.battery_share);
                completePdfButton.setText(R.string.mine_device_connect_done);
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
            } else {
                if (isDataSizeExceeded()) {
                    setLoadingState(false);
                }
                creatingPdf = false;
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
            }
        }
    });

    /**
     * Copies the report, software, vehicle and system fields into a database row. The full report
     * JSON is stored with nulls written as empty strings or zero, so a later reader gets every
     * key.
     */
    public final void saveReportToDb(String reportPath) {
        ReportDBBean reportDBBean = new ReportDBBean();
        reportDBBean.setReportTitle(reportJsonBean.getReportInfoBean().getReportTitle());
        reportDBBean.setReportTypeTitle(reportJsonBean.getReportInfoBean().getReportTypeTitle());
        reportDBBean.setReportType(reportJsonBean.getReportInfoBean().getReportType());
        reportDBBean.setReportVersion(reportJsonBean.getReportInfoBean().getReportVersion());
        reportDBBean.setReportNumber(reportJsonBean.getReportInfoBean().getReportNumber());
        reportDBBean.setSoftLanguage(reportJsonBean.getSoftInfoBean().getSoftLanguage());
        reportDBBean.setAppVersion(reportJsonBean.getSoftInfoBean().getAppVersion());
        reportDBBean.setVciVersion(reportJsonBean.getSoftInfoBean().getVciVersion());
        reportDBBean.setVehicleName(reportJsonBean.getSoftInfoBean().getVehicleName());
        reportDBBean.setVehicleVersion(reportJsonBean.getSoftInfoBean().getVehicleVersion());
        reportDBBean.setVehicleVIN(reportJsonBean.getSoftInfoBean().getVehicleVIN());
        reportDBBean.setSn(reportJsonBean.getSoftInfoBean().getSn());
        reportDBBean.setDescribeTitle(reportJsonBean.getDescribeInfoBean().getDescribeTitle());
        reportDBBean.setPlateNumber(reportJsonBean.getDescribeInfoBean().getPlateNumber());
        reportDBBean.setBrand(reportJsonBean.getDescribeInfoBean().getBrand());
        reportDBBean.setModel(reportJsonBean.getDescribeInfoBean().getModel());
        reportDBBean.setYear(reportJsonBean.getDescribeInfoBean().getYear());
        reportDBBean.setMileage(reportJsonBean.getDescribeInfoBean().getMileage());
        reportDBBean.setEngine(reportJsonBean.getDescribeInfoBean().getEngine());
        reportDBBean.setEngineSubType(reportJsonBean.getDescribeInfoBean().getEngineSubType());
        reportDBBean.setDiagnosisTime(reportJsonBean.getDescribeInfoBean().getDiagnosisTime());
        reportDBBean.setDiagnosisTimeZone(reportJsonBean.getDescribeInfoBean().getDiagnosisTimeZone());
        reportDBBean.setModelSoftVersion(reportJsonBean.getDescribeInfoBean().getModelSoftVersion());
        reportDBBean.setDiagnosisSoftVersion(reportJsonBean.getDescribeInfoBean().getDiagnosisSoftVersion());
        reportDBBean.setUserVIN(reportJsonBean.getDescribeInfoBean().getUserVIN());
        reportDBBean.setDiagnosisPath(reportJsonBean.getDescribeInfoBean().getDiagnosisPath());
        reportDBBean.setCustomerName(reportJsonBean.getDescribeInfoBean().getCustomerName());
        reportDBBean.setCustomerCall(reportJsonBean.getDescribeInfoBean().getCustomerCall());
        reportDBBean.setMaintenanceNo(reportJsonBean.getDescribeInfoBean().getMaintenanceNo());
        reportDBBean.setSystemType(reportJsonBean.getSystemDiagnoseInfoBean().getSystemType());
        reportDBBean.setSummarizeTitle(reportJsonBean.getSystemDiagnoseInfoBean().getSummarizeTitle());
        reportDBBean.setSummarizeContent(reportJsonBean.getSystemDiagnoseInfoBean().getSummarizeContent());
        reportDBBean.setIsHistoryData(reportJsonBean.getSystemDiagnoseInfoBean().getIsHistoryData());
        reportDBBean.setReportPath(reportPath);
        reportDBBean.setNote(reportJsonBean.getDescribeInfoBean().getNote());
        reportDBBean.setImagesJson(reportJsonBean.getDescribeInfoBean().getImageUrls());
        LLogNoWrite.logE("rpt", "ReportRVActivity--历史诊断--reportDBBean=" + GsonUtils.toJson(reportDBBean));
        reportDBBean.setReportJson(JSON.toJSONString(reportJsonBean, SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteNullNumberAsZero, SerializerFeature.WriteNullStringAsEmpty));
        // Without a database helper nothing is saved and no error is raised.
        if (DbHelper.getInstance() != null) {
            //同一报告编号的旧记录及其PDF文件先删除
            if (reportMode == 2) {
                // Before the insert, every row with the same report number is deleted together
                // with its PDF file, so that number keeps a single record.
                List<ReportDBBean> oldList = DbHelper.getInstance().getDaoSession().queryBuilder(ReportDBBean.class)
                        .where(ReportDBBeanDao.Properties.ReportNumber.eq(reportJsonBean.getReportInfoBean().getReportNumber()))
                        .list();
                LLogNoWrite.logE("rpt", "ReportRVActivity--历史诊断--reportDBBeanList=" + oldList.size());
                for (ReportDBBean oldBean : oldList) {
                    DbHelper.getInstance().getDaoSession().getReportDBBeanDao().delete(oldBean);
                    if (!TextUtils.isEmpty(oldBean.getReportPath())) {
                        new File(oldBean.getReportPath()).delete();
                    }
                }
            }
            DbHelper.getInstance().getDaoSession().getReportDBBeanDao().insertInTx(new ReportDBBean[]{reportDBBean});
        }
    }
    ////////////////////////////////////////////

    ////////////////////////////// 上传检测报告
    public final void fillDescribeMap(ReportHeadBean reportHead) {
        // diagnosisTime holds seconds as a string, scaled here to milliseconds; a non-numeric
        // value throws NumberFormatException.
        String dateStr = TimeUtil.formatMillis(Long.parseLong(describeInfoBean.getDiagnosisTime()) * 1000L, "yyyy-MM-dd HH:mm:ss");
        // Keys are the localized titles, so two equal titles would overwrite each other. HashMap
        // keeps no order, so display order comes from describeTitles, which the head also
        // receives.
        describeMap = new HashMap<>();
        if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
            if (reportInfoBean.getReportType() == 1 || reportInfoBean.getReportType() == 2) {
                if (reportInfoBean.getReportFuntion() == 1) {
                    describeMap.clear();
                    // Uses indexes 0 to 5, which matches the 6-entry array loadReportData picks
                    // for function 1.
                    describeMap.put(describeTitles[0], describeInfoBean.getPlateNumber());
                    describeMap.put(describeTitles[1], describeInfoBean.getMileage());
                    describeMap.put(describeTitles[2], dateStr);
                    describeMap.put(describeTitles[3], describeInfoBean.getUserVIN());
                    describeMap.put(describeTitles[4], describeInfoBean.getCustomerName());
                    describeMap.put(describeTitles[5], describeInfoBean.getCustomerCall());
                } else {
                    // Uses indexes 0 to 10, which needs the 11-entry carpal title array.
                    describeMap.put(describeTitles[0], describeInfoBean.getPlateNumber());
                    describeMap.put(describeTitles[1], describeInfoBean.getBrand());
                    describeMap.put(describeTitles[2], describeInfoBean.getModel());
                    describeMap.put(describeTitles[3], describeInfoBean.getYear());
                    describeMap.put(describeTitles[4], describeInfoBean.getMileage());
                    describeMap.put(describeTitles[5], describeInfoBean.getEngine());
                    describeMap.put(describeTitles[6], describeInfoBean.getEngineSubType());
                    describeMap.put(describeTitles[7], dateStr);
                    describeMap.put(describeTitles[8], describeInfoBean.getUserVIN());
                    describeMap.put(describeTitles[9], describeInfoBean.getCustomerName());
                    describeMap.put(describeTitles[10], describeInfoBean.getCustomerCall());
                }
            } else {
                describeMap.put(describeTitles[0], describeInfoBean.getPlateNumber());
                describeMap.put(describeTitles[1], describeInfoBean.getMileage());
                describeMap.put(describeTitles[2], dateStr);
                describeMap.put(describeTitles[3], describeInfoBean.getUserVIN());
                describeMap.put(describeTitles[4], describeInfoBean.getCustomerName());
                describeMap.put(describeTitles[5], describeInfoBean.getCustomerCall());
            }
        } else {
            // Uses indexes 0 to 14; a title array with fewer than 15 entries would throw
            // ArrayIndexOutOfBoundsException.
            describeMap.put(describeTitles[0], describeInfoBean.getPlateNumber());
            describeMap.put(describeTitles[1], describeInfoBean.getBrand());
            describeMap.put(describeTitles[2], describeInfoBean.getModel());
            describeMap.put(describeTitles[3], describeInfoBean.getYear());
            describeMap.put(describeTitles[4], describeInfoBean.getMileage());
            describeMap.put(describeTitles[5], describeInfoBean.getEngine());
            describeMap.put(describeTitles[6], describeInfoBean.getEngineSubType());
            describeMap.put(describeTitles[7], dateStr);
            describeMap.put(describeTitles[8], describeInfoBean.getModelSoftVersion());
            describeMap.put(describeTitles[9], describeInfoBean.getDiagnosisSoftVersion());
            describeMap.put(describeTitles[10], describeInfoBean.getUserVIN());
            describeMap.put(describeTitles[11], describeInfoBean.getDiagnosisPath());
            describeMap.put(describeTitles[12], describeInfoBean.getCustomerName());
            describeMap.put(describeTitles[13], describeInfoBean.getCustomerCall());
            describeMap.put(describeTitles[14], describeInfoBean.getMaintenanceNo());
        }
        reportHead.setDescribeMap(describeMap);
    }

    /**
     * Uploads the report JSON when the upload_addTestReport preference allows it, which it does by
     * default. The retry counter is shared by the init call and the post-image call, so together
     * they make at most three failed attempts.
     */
    public final void receiveDiagnosisReport(String strInfo) {
        boolean isSwitch = PreUtil.getInstance(context).getBoolean("upload_addTestReport", true);
        LLog.logWarn("rpt", "ReportRVActivity--receiveDiagnosisReport--是否上传检测报告isSwitch=" + isSwitch + "--reportJson=" + strInfo);
        if (!isSwitch) return;

        if (TextUtils.isEmpty(strInfo)) return;
        if (uploadRetryCount >= 3) return;

        ReportJsonBean report = reportJsonBean;
        if (report == null) {
            LLog.logWarn("rpt", "ReportRVActivity--receiveDiagnosisReport--reportJsonBean is null");
            return;
        }

        String reportNo = report.getReportInfoBean().getReportNumber();
        String formatTime;
        // For matching report numbers, the characters from index 6 on are parsed as epoch seconds;
        // every other number uses the current time.
        if (reportNo.contains("DORRITRO")) {
            String second = reportNo.substring(6);
            long reportTime = Long.parseLong(second);
            formatTime = TimeUtil.formatDateTime(reportTime * 1000L);
        } else {
            formatTime = TimeUtil.formatDateTime(System.currentTimeMillis());
        }

        // The fixed defaults are replaced by the latest product model id whenever a record bean is
        // available.
        int modelId = 1764;
        if (DiagnoseTool.isSecondOemObd()) {
            modelId = 2499;
        }

        VciBean.DataBean.RecordsBean recordsBean = DiagUtils.getRecordsBean();
        if (recordsBean != null) {
            modelId = recordsBean.getLatestProductModelId();
        }

        LLog.logWarn("rpt", "ReportRVActivity--receiveDiagnosisReport--modelId=" + modelId);
        CoreHttpUtils.uploadTestReport(modelId, formatTime, strInfo, 0, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
                // Each failure counts one attempt and retries at once unless the activity is
                // finishing. Starting from 0, failures at counts 0, 1 and 2 give three calls
                // before the guard returns.
                uploadRetryCount++;
                if (!isFinishing()) {
                    receiveDiagnosisReport(strInfo);
                }
            }

            @Override
            public void onResponse(String text) {
                if (!TextUtils.isEmpty(text)) {
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(text);
                        int code = jsonObject.getInt("code");
                        // Only code 2000 counts as success. Other codes retry like a failure,
                        // while an empty body or malformed JSON ends without a retry.
                        if (code == 2000) {
                            org.json.JSONObject jData = jsonObject.getJSONObject("data");
                            String strUrl = jData.getString("url");
                        } else {
                            uploadRetryCount++;
                            if (!isFinishing()) {
                                receiveDiagnosisReport(strInfo);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    //////////////////////////////////////////////////////

    ////////////////////////////// 图片

    public final void loadImages(ReportJsonBean report) {
        // Returns early when the report or its describe info is missing, or when there are no
        // images, so no thread is started.
        if (report == null) {
            LLog.logWarn("rpt", "ReportRVActivity--updatePicture--report is null");
            return;
        }
        DescribeInfoBean describeInfo = report.getDescribeInfoBean();
        if (describeInfo == null) {
            LLog.logWarn("rpt", "ReportRVActivity--updatePicture--describe info is null");
            return;
        }

        String imagesArr = describeInfo.getImages();
        if (TextUtils.isEmpty(imagesArr)) {
            return;
        }

        // Runs on a plain thread because uploadFiles blocks until every file has been handled.
        new Thread(() -> uploadImagesAndReport(imagesArr, describeInfo, report)).start();
    }


    /**
     * Malformed JSON is logged, and only the paths parsed before the error are uploaded. The
     * resulting URL list is stored as JSON in imageUrls, which saveReportToDb later copies, before
     * the report is uploaded again.
     */
    public final void uploadImagesAndReport(String imagesArr, DescribeInfoBean describeInfo, ReportJsonBean report) {
        ArrayList<String> picPathList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(imagesArr);
            for (int i = 0; i < jsonArray.length(); i++) {
                String path = jsonArray.getString(i);
                picPathList.add(path);
            }
        } catch (JSONException e) {
            LLog.logWarn("http", "json解析异常: " + e.getMessage());
        }

        ArrayList<String> urlList = uploadFiles(picPathList);

        Gson gson = new Gson();
        String urls = gson.toJson(urlList);
        describeInfo.setImageUrls(urls);

        String strInfo = JSON.toJSONString(report);
        receiveDiagnosisReport(strInfo);

    }

    /**
     * Uploads the files one at a time, blocking on a fresh latch for each. Only successful uploads
     * add a URL, so order is kept but failed files leave no gap; for example, three paths with the
     * second failing give two URLs. An interrupt skips to the next file.
     */
    public final ArrayList<String> uploadFiles(ArrayList<String> imagesArr) {
        int arrLen = imagesArr.size();
        ArrayList<String> ret = new ArrayList<>();

        if (arrLen > 0) {
            for (int i = 0; i < imagesArr.size(); i++) {
                try {
                    CountDownLatch latch = new CountDownLatch(1);
                    File file = new File(imagesArr.get(i));
                    CoreHttpUtils.uploadFile2(file, commonBean -> collectUploadUrl(ret, latch, commonBean));

                    latch.await();
                } catch (InterruptedException e) {
                    LLog.logWarn("http", "上传文件异常: " + e.getMessage());
                }
            }
        }

        return ret;
    }

    /**
     * Static, so the callback holds no reference to the activity. countDown wakes the waiting
     * uploadFiles loop, and the latch makes the add to ret visible to that thread.
     */
    public static void collectUploadUrl(ArrayList<String> ret, CountDownLatch latch, CommonBean commonBean) {
        if (commonBean.code == 2000) {
            UpFileBean upFileBean = JSON.parseObject(commonBean.data, UpFileBean.class);
            String url = upFileBean.getUrl();
            ret.add(url);
        } else {
            LLog.logWarn("http", "上传文件失败: " + commonBean.code);
        }

        latch.countDown();
    }
    //////////////////////////////////////////////////////

}
