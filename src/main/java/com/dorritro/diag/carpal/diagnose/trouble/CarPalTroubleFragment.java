/*
 * Shows the trouble codes read from a diagnosed system in a list and turns a tap on a code into a
 * lookup of repair information. Each TroubleBean update from the presenter fills the adapter and
 * the bottom bar. A tapped item goes to requestPlatObdDetail when maintainType is "engine" and to
 * requestFaultCodeInfo otherwise; the server answer then leads to a guide page, a no-data page,
 * the AI assistant or a toast. The showTroubleInfo callback starts a longer chain,
 * queryFaultCodeByInfo, queryFaultCode, downloadXmlFile, loadXmlFile, loadFaultCodeLinks,
 * queryFaultCodeBatch and showLinkMapView, which passes the file name and local paths along in
 * fields set by the download step and read by the later steps. Translation sends four
 * translateTexts requests, and applyTranslation writes each result into the items or the title
 * according to its type.
 */
package com.dorritro.diag.carpal.diagnose.trouble;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.dorritro.ai.assistant.AiAssistant;
import com.dorritro.ai.assistant.AiProxy;
import com.dorritro.ai.assistant.bean.FaultCodeData;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.dc.lib.type.DCEnumTime;
import com.dorritro.diag.carpal.activity.FaultCodeDataActivity;
import com.dorritro.diag.carpal.activity.FaultCodeDetailsActivity;
import com.dorritro.diag.carpal.activity.FaultCodeErrorActivity;
import com.dorritro.diag.carpal.activity.FaultCodeNoDataActivity;
import com.dorritro.diag.carpal.activity.FaultCodeViewActivity;
import com.dorritro.diag.carpal.bean.DtcDiagnoseBean;
import com.dorritro.diagnose.core.bean.FaultCodeBatchBean;
import com.dorritro.diag.carpal.bean.FaultCodeBean;
import com.dorritro.diag.carpal.bean.FaultCodeInfoBean;
import com.dorritro.diag.carpal.bean.PlatObdBean;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.listener.OnItemClickListener;
import com.dorritro.diag.carpal.tab.bean.DtcBrandBean;
import com.dorritro.diag.carpal.tab.bean.TroubleCodeDetailBean;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.tab.home.DTCGuideDetailActivity;
import com.dorritro.diag.carpal.tab.mall.MallActivity;
import com.dorritro.diag.carpal.tab.service.DTCGuideTwoActivity;
import com.dorritro.diag.carpal.utils.LastItemSpacerDecoration;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.utils.tools.CheckDoubleClick;
import com.dorritro.diag.carpal.widget.TipDialog;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.bean.TranslateBean;
import com.dorritro.diagnose.core.listener.IDiagnoseTranslateListener;
import com.dorritro.diagnose.core.module.diagnose.DiagnoseFragmentActivity;
import com.dorritro.diagnose.core.module.diagnose.trouble.TroubleFragment;
import com.dorritro.diagnose.core.utils.DiagUtils;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.utils.xml.HtmlHelp;
import com.dorritro.diagnose.core.widget.LoadDialog;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.TroubleBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.DownloadUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.mall.bean.MallH5ListBean;
import com.dorritro.presenter.module.presenter.trouble.TroublePresenter;
import com.dorritro.presenter.module.view.trouble.TroubleView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import okhttp3.Call;

/**
 * Built with the IDiagnoseAidlInterface handed straight to TroubleFragment. Most of its state
 * lives in public mutable fields that the click handlers and network callbacks below read and
 * write, so the order in which these callbacks run decides what a later step sees.
 */
public class CarPalTroubleFragment extends TroubleFragment {

    /**
     * Obtained in initView through ViewModelProviders with this fragment as owner. Its trouble
     * LiveData feeds DTC rows to the adapter, and showRepairGuide asks it for the rows that match
     * a fault code.
     */
    public CarPalTroubleViewModel viewModel;
    /**
     * Null until initView creates it; initView returns early once it is set, so a second initView
     * call on the same instance does not rebuild the adapter or register observers again.
     */
    public CarPalTroubleAdapter adapter3 = null;

    /**
     * Stays "" until initView copies DiagnoseFragmentActivity.maintainInfo. The value "engine"
     * selects the engine path in onDiagnose, updateTroubleBean, trackTopFixEvent and the
     * clear-button lock, and startAiAssistant passes it on as the system name.
     */
    public String maintainType = "";
    public View rootView;
    /**
     * Set by applyTranslation when a result arrives with translateSuccess set, and cleared by
     * updateTroubleBean when a different bean id arrives. While true, switchTranslation shows
     * translatedTitle2 and the cached item texts instead of sending new requests.
     */
    public boolean isTranslated = false;
    public String translatedTitle2 = "";
    public RecyclerView recyclerView;
    /**
     * The bean from the latest updateTroubleBean call. The click handlers, requestTranslation2 and
     * applyTranslation index its item list by adapter position, so they need it set before the
     * list is shown.
     */
    public TroubleBean troubleBean2;
    /**
     * At most one tip dialog is kept here; showTipDialog refuses to build another while it is
     * showing, and both onTipDialogDismiss and onDestroyView clear it.
     */
    public TipDialog tipDialog;
    /**
     * The name and the three paths below are set by downloadXmlFile and read later by loadXmlFile
     * and showLinkMapView, which receive no paths of their own for the HTML file. For a URL ending
     * in "/P0301.xml" the name is "P0301", the directory is the root path plus "faultcode/P0301/",
     * and the XML file is "P0301.xml" inside it.
     */
    public String xmlName2;
    /**
     * Holds the running download so onDestroy can cancel it; a cached file skips the download and
     * leaves the previous call here.
     */
    public Call downloadCall2;
    public long downloadStartTime2;
    public String localDir2;//文件下载当前目录
    public String localXmlPath2;
    public String localHtmlPath2 = "";
    /**
     * Set to true just before a fault-code XML is downloaded. When queryFaultCodeBatch finishes
     * while it is true and the link map holds exactly one XML value, that XML is downloaded next
     * instead of rendering the current one; the flag is cleared there, in showLinkMapView and in
     * onDestroy.
     */
    public boolean downloadPending = false;
    /**
     * Remembered by onDiagnose so that showLinkMapView, which runs only after several asynchronous
     * steps, can still put the tapped code and description into its intent.
     */
    public TroubleBean.Item selectedItem;

    /**
     * Attached to the adapter in initView; both methods receive an adapter index into
     * troubleBean2.item.
     */
    public CarPalTroubleAdapter.TroubleOnClick   itemClickListener2 = new CarPalTroubleAdapter.TroubleOnClick() {
        @Override
        public void onFreezeFrame(int index) {
            // Items whose freezeStatus is false are ignored, so only codes with a freeze frame
            // pass their index on to setMessageRes.
            if (troubleBean2.item.get(index).freezeStatus) {
                setMessageRes(index);
            }
        }

        @Override
        public void onDiagnose(int index) {
            // Stored before any request starts because the answer is handled later in a callback
            // that has no access to the tapped item.
            TroubleBean.Item item = troubleBean2.item.get(index);
            selectedItem = item;
            // The tap event is not reported when DiagnoseTool.isTp005Vci() is true.
            if (!(DiagnoseTool.isTp005Vci())) {
                trackTopFixEvent(item.troubleCode);
            }
            // Engine codes are looked up by code and description alone; other codes also send the
            // vehicle brand, year and model held in Constants, with the description as the last
            // argument.
            if (TextUtils.equals(maintainType, "engine")) {
                //引擎
                requestPlatObdDetail(item.troubleCode, item.troubleDesc);
            } else {
                requestFaultCodeInfo(item.troubleCode, Constants.vehicle_brand, Constants.vehicle_year, Constants.vehicle_model, item.troubleDesc);
            }
        }
    };

    /**
     * Filled by showTroubleInfo and sent by reportDataInfo. They stay "" until that callback
     * has run.
     */
    public String faultCode2 = "";
    public String carBrand2 = "";
    public String carModel2 = "";
    public String carYear2 = "";
    public String vin2 = "";
    public String systemName2 = "";

    /**
     * Hands the rows to the adapter with Boolean.FALSE as its first argument; called from
     * onDataLoaded each time the view model publishes data.
     */
    private void onRefreshDtcRows(DtcDiagnoseBean.Data data) {
        adapter3.setDtcData(Boolean.FALSE, data.getRows());
    }

    public CarPalTroubleFragment(IDiagnoseAidlInterface aidlInterface) {
        super(aidlInterface);
    }

    /**
     * Opens the fault code details page
     */
    private void startFaultCodeDetailActivity(String troubleCode, String id, String carYear, String carBrandDetailName, String carModelDetailName, String vin, String systemName) {
        // The loading dialog is dismissed before the page opens, so the page replaces the spinner
        // of the query that led here. The repair record id travels under the extra "dateId".
        LLogNoWrite.logE("bcf", "TroubleFragment--startFaultCodeDetailsActivity");
        dismissLoadDialog();
        Intent intent = new Intent(hostActivity, FaultCodeDetailsActivity.class);
        intent.putExtra("faultCode", troubleCode);
        intent.putExtra("dateId", id);

        intent.putExtra("carYear", carYear);
        intent.putExtra("carBrandDetailName", carBrandDetailName);
        intent.putExtra("carModelDetailName", carModelDetailName);
        intent.putExtra("vin", vin);
        intent.putExtra("systemName", systemName);
        startActivity(intent);
    }


    /**
     * No data for faulty code
     */
    private void startFaultCodeNoDataActivity(boolean is_success) {
        // Unlike the detail and error pages, this page is started through hostActivity rather than
        // the fragment, and it carries only the is_success flag.
        LLogNoWrite.logE("bcf", "TroubleFragment--startFaultCodeViewActivity");

        dismissLoadDialog();

        Intent intent = new Intent(hostActivity, FaultCodeNoDataActivity.class);
        intent.putExtra("is_success", is_success);
        hostActivity.startActivity(intent);
    }

    private void startFaultCodeErrorActivity(int state, int error_code, String troubleCode, String id, String carYear, String carBrandDetailName, String carModelDetailName, String vin, String systemName) {
        // The state argument goes into the "STEP" extra: queryFaultCodeByInfo passes 0 and an
        // empty id, queryFaultCode passes 1 and the repair record id. An error_code of -1 is used
        // when there is no network; otherwise it is the server or parsed failure code. The id goes
        // under "repairDataId" here.
        LLogNoWrite.logE("bcf", "TroubleFragment--startFaultCodeDetailsActivity");
        dismissLoadDialog();
        Intent intent = new Intent(hostActivity, FaultCodeErrorActivity.class);
        intent.putExtra("faultCode", troubleCode);
        intent.putExtra("repairDataId", id);
        intent.putExtra("carYear", carYear);
        intent.putExtra("carBrandDetailName", carBrandDetailName);
        intent.putExtra("carModelDetailName", carModelDetailName);
        intent.putExtra("vin", vin);
        intent.putExtra("systemName", systemName);
        intent.putExtra("STEP", state);
        intent.putExtra("error_code", error_code);
        startActivity(intent);
    }

    @Override
    public TroublePresenter getPresenter() {
        return new TroublePresenter();
    }

    @Override
    public TroubleView getView2() {
        return this;
    }

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.content_trouble_diag, container, false);
        recyclerView = rootView.findViewById(R.id.rv_list);
        if (hostActivity instanceof IDiagnoseTranslateListener) {
            translateListener = (IDiagnoseTranslateListener) hostActivity;
        }
        initView();
        return rootView;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        if (titleHolder == null) {
            return;
        }
        titleHolder.setOnBackClickListener(view -> onTitleBackClick(view));
        getTitleHolder().setRightIconVisibility(View.VISIBLE);
        getTitleHolder().setRightTextVisibility(View.GONE);
    }

    @Override
    public void updateTroubleBean(TroubleBean troubleBean, boolean isInitialize) {
        // Translation and the bottom buttons are reset only when a new screen arrives or
        // isInitialize is set. For example, with fragmentId 5 a bean with id 7 resets them, while
        // a second bean with id 5 keeps the current translation and button states.
        if (troubleBean.id != MVPBaseDiagnoseFragment.fragmentId || isInitialize) {
            if (adapter3 != null) {
                adapter3.resetTranslation();
            }
            resetTranslation();
            isTranslated = false;
            translatedTitle2 = "";
            if (getTitleHolder() != null) {
                getTitleHolder().setLoading(false);
            }
            bottomBar.resetButtonStates();
            bottomBar.resetButtons();
        }
        // These are static fields of MVPBaseDiagnoseFragment, so they outlive this instance and
        // hold the id that the next updateTroubleBean call compares against.
        MVPBaseDiagnoseFragment.fragmentId = troubleBean.id;
        MVPBaseDiagnoseFragment.clazzName = troubleBean.clazz;
        MVPBaseDiagnoseFragment.actionName = troubleBean.action;

        troubleBean2 = troubleBean;
        ((TroublePresenter) presenter).update(troubleBean);
        // Re-arms the report button for the new data; onReportClick disarms it after one report.
        reportEnabled = true;
        bottomBar.setButtonsEnabled(true);
        // For engine codes the time of this update is stored in PreUtil under "obd_engine_time"
        // followed by the database file name, one entry per database file.
        if (TextUtils.equals(maintainType, "engine")) {
            long currentTime = System.currentTimeMillis();
            PreUtil.getInstance(hostActivity).put("obd_engine_time" + DBUtils.getDbFileName(), currentTime);
        }
    }

    /**
     * Computed once in initView and used by showTroubleList as the lock flag of the second bottom
     * button.
     */
    public boolean showReportButton;//是否显示报告按钮

    @Override
    public void initView() {
        if (adapter3 != null) {
            return;
        }
        if (bottomBar == null) {
            bottomBar = getBottomBar();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // requireActivity() is cast to DiagnoseFragmentActivity, so this fragment expects that
        // activity as host and throws ClassCastException under any other.
        maintainType = ((DiagnoseFragmentActivity) requireActivity()).maintainInfo;
        LLogNoWrite.logE("bcf", "vin===" + DiagnoseUtil.vehicleInfo.getVin()+"  ------maintain="+maintainType);
        adapter3 = new CarPalTroubleAdapter(hostActivity);
        adapter3.setSystemType(maintainType);
        // Stable ids let the RecyclerView keep track of rows across data changes; they depend on
        // the adapter returning an id per item.
        adapter3.setHasStableIds(true);
        recyclerView.setAdapter(adapter3);

        viewModel = ViewModelProviders.of(this).get(CarPalTroubleViewModel.class);

        // Adds 20 as the spacing argument of LastItemSpacerDecoration, applied after the last row.
        recyclerView.addItemDecoration(new LastItemSpacerDecoration(20));


        adapter3.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, Object item) {
            }
        });

        // Two kinds of row taps: the repair-advice part of a trouble row, and a DTC row supplied
        // by the view model.
        adapter3.callback = new CarPalTroubleAdapter.Callback() {

            @Override
            public void onItemDetail(int position) {
                LLogNoWrite.logE("123", "点击维修建议" + position);
                // Adds the fixed offset 1073741824 to the adapter position before calling
                // setMessageRes; onFreezeFrame passes its index unchanged, so both taps reach the
                // same method with different values.
                setMessageRes(position + 1073741824);
            }

            @Override
            public void onDtcRowClick(DtcDiagnoseBean.Data.Row row, int position) {
                LLogNoWrite.logE("123", "点击维修建议" + position);
                showRepairGuide(row, position);

            }

        };


        adapter3.setTroubleOnClick(itemClickListener2);
        // The observer is tied to this fragment's lifecycle, so onDataLoaded runs only while the
        // fragment is started and the observation is removed on destroy.
        viewModel.getTroubleLiveData().observe(this, data -> onDataLoaded(data));

        // The clear button carries its lock only when the vehicle's maintenance has expired and the
        // codes are not engine codes.
        showReportButton = DiagUtils.isMaintenanceOverDue(0) && !TextUtils.equals(maintainType, "engine");
    }

    /**
     * Picks the guide page by how many view-model rows share the fault code: one row opens
     * DTCGuideDetailActivity with that row as JSON in "fault_data"; several rows open
     * DTCGuideTwoActivity with FAULT_TYPE 1 and one BrandBean per row; none opens
     * DTCGuideDetailActivity with "no_data" true and the code in "faultCodeId".
     */
    private void showRepairGuide(DtcDiagnoseBean.Data.Row row, int index) {

        String faultCode = row.getFaultCode() != null ? row.getFaultCode() : null;
        LLog.logWarn("TroubleFragment", "维修建议 index: " + index + ", code: " + faultCode);

        ArrayList<DtcDiagnoseBean.Data.Row> dtcRowList = viewModel.filterByFaultCode(faultCode);


        if (dtcRowList.size() == 1) {
            TroubleCodeDetailBean.DataBean dataBean = new TroubleCodeDetailBean.DataBean();
            DtcDiagnoseBean.Data.Row row2 = dtcRowList.get(0);
            dataBean.setId(row2.getId());
            dataBean.setFaultCode(row2.getFaultCode());
            dataBean.setDefinition(row2.getDefinition());
            dataBean.setMaintenancePlan(row2.getMaintenancePlan());
            dataBean.setMaintenanceReport(row2.getMaintenanceReport());
            Intent intent = new Intent(requireContext(), DTCGuideDetailActivity.class);
            intent.putExtra("fault_data", new Gson().toJson(dataBean));
            requireContext().startActivity(intent);
        } else if (dtcRowList.size() > 1) {
            ArrayList<DtcBrandBean.BrandBean> beans = new ArrayList<>();
            dtcRowList.forEach(row2 -> addBrandBean(beans, row2));
            Intent intent = new Intent(requireContext(), DTCGuideTwoActivity.class);
            intent.putExtra("FAULT_TYPE", 1);
            intent.putExtra("DATA", beans);
            requireContext().startActivity(intent);

        } else {
            Intent intent = new Intent(requireContext(), DTCGuideDetailActivity.class);
            intent.putExtra("no_data", true);
            intent.putExtra("faultCodeId", faultCode);
            requireContext().startActivity(intent);
        }
    }



    /**
     * Appends one brand entry for a DTC row to the caller's list. The entry keeps the row id,
     * brand id and name, and the code, plus the same detail fields that showRepairGuide sends for
     * a single row, serialized to a JSON string in its detail field.
     */
    public static void addBrandBean(ArrayList<DtcBrandBean.BrandBean> list, DtcDiagnoseBean.Data.Row row) {
        DtcBrandBean.BrandBean brandBean = new DtcBrandBean.BrandBean();
        brandBean.setId(row.getId());
        // The brand detail id is turned into its decimal string, for example 42 becomes "42".
        brandBean.setCarBrandId(String.valueOf(row.getCarBrandDetailId()));
        brandBean.setCarBrandName(row.getCarBrandName());
        brandBean.setFaultCode(row.getFaultCode());
        TroubleCodeDetailBean.DataBean dataBean = new TroubleCodeDetailBean.DataBean();
        dataBean.setId(row.getId());
        dataBean.setFaultCode(row.getFaultCode());
        dataBean.setDefinition(row.getDefinition());
        dataBean.setMaintenancePlan(row.getMaintenancePlan());
        dataBean.setMaintenanceReport(row.getMaintenanceReport());
        brandBean.setDetail(new Gson().toJson(dataBean));
        list.add(brandBean);
    }

    /**
     * Lets onReportClick send its report message once per TroubleBean; updateTroubleBean sets it
     * back to true.
     */
    public boolean reportEnabled = true;

    @Override
    public void showTroubleList(List dataList) {
        View view = rootView;
        if (view == null) {
            return;
        }
        bottomBar.setBarVisible(true);
        bottomBar.setBtn2Visible(true);
        bottomBar.setButtonsEnabled(true);
        bottomBar.setBtn2EnabledAndLock(true, showReportButton);
        bottomBar.setReportButton(R.string.app_report, v -> onReportClick(view, v));
        bottomBar.setBtn2ResText(R.string.diagnose_free_catch_report, v -> showTipDialog(view, v));
        // The second button was made visible above to set it up, but its final visibility comes
        // from the bean's cdtcButtonVisible flag.
        bottomBar.setBtn2Visible(troubleBean2.cdtcButtonVisible);

        // Read from preferences on each call with false as the default, and passed to the adapter
        // with the new list.
        boolean isEnterTroubleAi = PreUtil.getInstance(hostActivity).getBoolean("IS_ENTER_TROUBLE_AI", false);

        adapter3.setTroubleData(dataList, isEnterTroubleAi);
    }

    public String lastQuery = "";

    @Override
    public void onDestroy() {
        try {
            if (downloadCall2 != null) {
                downloadCall2.cancel();
            }
            downloadPending = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void downloadXmlFile(String url) {
        try {
            // Without a network the spinner is dismissed and nothing is opened; the user only sees
            // the toast.
            if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
                TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
                dismissLoadDialog();
                return;
            }
            // Takes the text between the last '/' and ".xml" as the file name. For example,
            // ".../dl/P0301.xml" gives "P0301". A URL without ".xml" makes indexOf return -1 and
            // substring throw, and the catch below prints it and opens the no-data page.
            xmlName2 = url.substring(url.lastIndexOf("/") + 1, url.indexOf(".xml"));
            LLog.logWarn("bcf", "xmlName--" + xmlName2);
            // Builds the per-code folder from the root path, faultCodeDir and the name, then
            // creates it with any missing parents when it does not exist yet.
            localDir2 = FolderUtil.getRootPath() + faultCodeDir + xmlName2 + "/";
            LLog.logWarn("bcf--", "path--" + localDir2);
            File localDirFile = new File(localDir2);
            //创建目录文件夹(文件夹存在则什么也不做‘保证时刻安全的文件夹存在’)
            if (!localDirFile.exists()) {
                LLog.logWarn("bcf", "目录不存在");
                localDirFile.mkdirs();
            }
            // Example: with localDir2 ".../faultcode/P0301/" this gives
            // ".../faultcode/P0301/P0301.xml".
            localXmlPath2 = localDir2 + xmlName2 + ".xml";
            LLog.logWarn("bcf--", "localXMLPath--" + localXmlPath2);
            //new File() 需要带后缀
            File file = new File(localXmlPath2);
            //如果本地文件已存在该版本不再执行下载
            if (file.exists()) {
                // Any file already at this path is read as it is and no request is made, so a file
                // downloaded earlier is reused for the same name.
                LLog.logWarn("bcf--", xmlName2 + ".xml" + "文件已存在");
                loadXmlFile(localXmlPath2, xmlName2);//读文件
                return;
            }

            // Only used to log how long the download took.
            downloadStartTime2 = System.currentTimeMillis();

            // DownloadUtil returns a call object that onDestroy cancels.
            downloadCall2 = DownloadUtil.download(url, localXmlPath2, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String path) {
                    LLog.logWarn("bcf", "onDownload结束时间：" + (System.currentTimeMillis() - downloadStartTime2));
                    // The path reported by the downloader replaces the planned one before the XML
                    // is read.
                    localXmlPath2 = path;
                    LLog.logDebug("bcf", "onDownloadSuccess: " + path);
                    // Results are moved to the UI thread with runOnUiThread and dropped when the
                    // fragment has no activity any more.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(() -> loadDownloadedXml(path));
                    }
                }

                @Override
                public void onDownloading(int progress) {
                    LLog.logDebug("bcf", "onDownloading: " + progress);
                }

                @Override
                public void onDownloadFailed(String error) {
                    // A failed download only removes the spinner; no error page opens.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(() -> dismissLoading());
                    }
                    LLog.logDebug("bcf", "onDownloadFailed: " + error);
                }
                // Guards against a null inherited loadDialog before dismissing.
                private void dismissLoading(){
                    if(loadDialog != null){dismissLoadDialog();}
                }

                private void loadDownloadedXml(String xmlPath) {
                    loadXmlFile(xmlPath, xmlName2);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            startFaultCodeNoDataActivity(false);
        }
    }

    /**
     * Relative folder under FolderUtil.getRootPath() where downloaded fault-code files are kept,
     * one subfolder per file name.
     */
    public String faultCodeDir = "faultcode/";
    //批量查询下载文件
    private void queryFaultCodeBatch(HashMap<String, String> linkMap, String[] fileNames) {
        // Asks the server for download URLs of the file names referenced by an XML, writes them
        // into linkMap and then either renders the XML or downloads a single linked XML. Without a
        // network the spinner is dismissed and nothing else happens.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            dismissLoadDialog();
            return;
        }
        HttpUtils.getDownUrlByNames(fileNames, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                FaultCodeBatchBean bean = JSON.parseObject(result, FaultCodeBatchBean.class);
                // 2000 is the success code checked by every response handler here; any other code,
                // or null data, opens the no-data page.
                if (bean.getCode() == 2000) {
                    if (bean.getData() != null) {
                        // The matching runs on a new thread and the result goes back to the UI
                        // thread. For each requested name, the first URL in the response that
                        // contains the name is taken; then the first linkMap entry whose value
                        // contains the name has its value replaced by that URL. Example: name
                        // "img1.png" with URL ".../files/img1.png" turns the entry value
                        // "img1.png" into that URL.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (String tmpName : fileNames) {
                                    String linkPath = "";
                                    for (FaultCodeBatchBean.DataBean dataBean : bean.getData()) {
                                        if (dataBean.getDownUrl().contains(tmpName)) {
                                            linkPath = dataBean.getDownUrl();
                                            break;
                                        }
                                    }
                                    LLogNoWrite.logE("bcf", "TroubleFragment---linkPath=" + linkPath);
                                    if (!TextUtils.isEmpty(linkPath)) {
                                        for (Map.Entry<String, String> entry : linkMap.entrySet()) {
                                            LLogNoWrite.logE("bcf", "TroubleFragment---value=" + entry.getValue() + "--tmpName=" + tmpName);
                                            // Names containing "LINK" are never written into the
                                            // map, even when a URL was found for them.
                                            if (entry.getValue().contains(tmpName) && !tmpName.contains("LINK")) {
                                                entry.setValue(linkPath);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // If the fragment lost its activity while matching ran, the result
                                // is dropped.
                                Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // With downloadPending set and
                                        // Utils.filterXmlValues(linkMap) returning exactly one
                                        // value, the XML document it points to is downloaded and
                                        // processed instead; the flag is cleared first, so that
                                        // second document is rendered rather than followed again.
                                        if (downloadPending) {
                                            downloadPending = false;
                                            if (Utils.filterXmlValues(linkMap).size() == 1) {
                                                downloadXmlFile((String) Utils.filterXmlValues(linkMap).get(0));
                                            } else {
                                                showLinkMapView(linkMap);
                                            }
                                        } else {
                                            showLinkMapView(linkMap);
                                        }
                                    }
                                });
                            }
                        }).start();

                    } else {
                        // A 2000 answer without data opens the no-data page with is_success true;
                        // the other failures below pass false.
                        startFaultCodeNoDataActivity(true);
                    }
                } else if (bean.getCode() != 2000) {
                    startFaultCodeNoDataActivity(false);
                }
            }

            @Override
            public void onFail(Exception e) {
                startFaultCodeNoDataActivity(false);
            }

            @Override
            public void onFail(String result, String code) {
                // The no-data page is started before the code is parsed. An empty code becomes
                // -500 and "404" becomes 404; a code that is not a number throws inside the try
                // and is printed, so only the toast is skipped.
                IResponseCallback.super.onFail(result, code);
                //解析错误信息
                try {
                    LLog.logWarn("bcf", "errorCode=" + code + "--" + result);
                    startFaultCodeNoDataActivity(false);
                    int error_code = TextUtils.isEmpty(code) ? -500 : Integer.parseInt(code);
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), error_code));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                // Each cancelable request is added to the inherited httpCallbacks list.
                httpCallbacks.add(cancelable);
            }

        });
    }

    /**
     * Second step after the repair record is known. Errors go to the error page with STEP 1, while
     * queryFaultCodeByInfo uses STEP 0.
     */
    private void queryFaultCode(String troubleCode, String id, String carYear, String carBrandDetailName, String carModelDetailName, String vin, String systemName) {
        // Second lookup step, called with the repair record id found by queryFaultCodeByInfo.
        // Without a network it opens the error page with STEP 1 and error code -1.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            startFaultCodeErrorActivity(1, -1, troubleCode, id, carYear, carBrandDetailName, carModelDetailName, vin, systemName);
            return;
        }

        HttpUtils.queryFaultCode(troubleCode, id, carBrandDetailName, carYear, carModelDetailName, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    FaultCodeBean bean = JSON.parseObject(result, FaultCodeBean.class);
                    // With 2000: one record with a file URL sets downloadPending and downloads it;
                    // one record without a URL just removes the spinner; several records or an
                    // empty list open the detail page. The report value is "1" when at least one
                    // record came back and "0" for an empty list; null data opens the detail page
                    // without a report.
                    if (bean.getCode() == 2000) {
                        if (bean.getData() != null) {
                            if (bean.getData().size() == 1) {
                                if (!TextUtils.isEmpty(bean.getData().get(0).getFileUrl())) {
                                    downloadPending = true;
                                    downloadXmlFile(bean.getData().get(0).getFileUrl());
                                } else {
                                    dismissLoadDialog();
                                }
                                //上报数据
                                reportDataInfo("1");
                            } else {
                                if (bean.getData().isEmpty()) {
                                    //上报数据
                                    reportDataInfo("0");
                                } else {
                                    //上报数据
                                    reportDataInfo("1");
                                }
                                //多份，需要跳转到故障码单独页面
                                startFaultCodeDetailActivity(troubleCode, id, carYear, carBrandDetailName, carModelDetailName, vin, systemName);
                            }
                        } else {
                            startFaultCodeDetailActivity(troubleCode, id, carYear, carBrandDetailName, carModelDetailName, vin, systemName);
                        }
                    } else if (bean.getCode() != 2000) {
                        dismissLoadDialog();
                        // Any other code opens the error page with STEP 1 and that code and shows
                        // the matching message text.
                        startFaultCodeErrorActivity(1, bean.getCode(), troubleCode, id, carYear, carBrandDetailName, carModelDetailName, vin, systemName);
                        TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), bean.getCode()));
                    }
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }

            @Override
            public void onFail(Exception e) {
                // A transport failure only removes the spinner.
                dismissLoadDialog();
            }

            @Override
            public void onFail(String result, String code) {
                IResponseCallback.super.onFail(result, code);
                //解析错误信息
                try {
                    LLog.logWarn("bcf", "errorCode=" + code + "--" + result);
                    // The failure code goes through Utils.parseErrorCode before it is shown and
                    // passed to the error page.
                    int error_code = Utils.parseErrorCode(code);
                    startFaultCodeErrorActivity(1, error_code, troubleCode, id, carYear, carBrandDetailName, carModelDetailName, vin, systemName);
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), error_code));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                httpCallbacks.add(cancelable);
            }
        });
    }

    /**
     * The HTML path is built from localDir2, not from the XML path argument, so it expects
     * downloadXmlFile to have set localDir2 for the same name. Example: name "P0301" gives
     * localDir2 plus "P0301.html".
     */
    private void loadXmlFile(String localXMLPath, String xmlName) {
        try {
            localHtmlPath2 = localDir2 + xmlName + ".html";
            LLog.logWarn("bcf", "file:///" + localHtmlPath2);
            loadFaultCodeLinks(localXMLPath);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //关联的资源
    private void loadFaultCodeLinks(String xmlPath) {
            // The map comes from parsing the XML file; its values are the resource file names that
            // queryFaultCodeBatch later swaps for download URLs.
            HashMap<String, String> linkMap = HtmlHelp.Companion.getInstance().getResourceCollection(new File(xmlPath));

            String[] fileNames = Utils.valuesArray(linkMap);
            // When the XML references no resources, it is rendered at once without asking the
            // server.
            if (fileNames.length == 0) {
                showLinkMapView(linkMap);
            } else {
                queryFaultCodeBatch(linkMap, fileNames);
            }

    }

    /**
     * Builds the HTML file at localHtmlPath2 from the XML and the resolved link map on a new
     * thread, then, on the UI thread, opens FaultCodeViewActivity with both paths, the name and
     * the map as JSON, or the no-data page when the build reports failure. Nothing opens if the
     * fragment has no activity by then.
     */
    private void showLinkMapView(HashMap<String, String> linkMap) {
        LLogNoWrite.logE("bcf", "TroubleFragment--loadView--linkMap=" + GsonUtils.toJson(linkMap));
                new Thread(() -> {
                    boolean success = HtmlHelp.Companion.getInstance().getHtmlByXML(localHtmlPath2, linkMap);
                    boolean finalSuccess = success;
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(() -> {
                        if (finalSuccess) {
                    dismissLoadDialog();
                    Intent intent = new Intent(hostActivity, FaultCodeViewActivity.class);
                    intent.putExtra("is_single", true);
                    intent.putExtra("local_html_url", localHtmlPath2);
                    intent.putExtra("link_map", new Gson().toJson(linkMap));
                            intent.putExtra("localXMLPath", localXmlPath2);
                            intent.putExtra("xml_name", xmlName2);
                            // selectedItem is set by onDiagnose. When this page is reached through
                            // showTroubleInfo before any item was tapped, the reported code is used.
                            intent.putExtra("faultCode", selectedItem != null ? selectedItem.troubleCode : faultCode2);
                            intent.putExtra("faultDesc", selectedItem != null ? selectedItem.troubleDesc : "");

                            hostActivity.startActivity(intent);
                            // Clears the flag so a later batch answer renders its document instead
                            // of downloading another one.
                            downloadPending = false;
                            // eventParams is the map filled by showTroubleInfo; if that callback
                            // has not run, it is the empty map from the field initializer and only
                            // DataInfo is sent with the timed event.
                            eventParams.put("DataInfo", "1");
                            DCApp.reportTimeEventMap(hostActivity, "Event_TroublecodetechnicalserviceTime", DCEnumTime.BEGIN, eventParams);

                        } else {
                            startFaultCodeNoDataActivity(false);
                        }
                    });
                }).start();
    }

    /**
     * 上报品目类故障码，根据故障码下载故障码文件
     */
    private void requestFaultCodeInfo(String troubleCode, String brand, String year, String model, String item) {
        // The network check comes before the spinner is shown, so here a missing network only
        // shows a toast.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            return;
        }
        // The spinner stays up through the download and rendering chain and is removed by the page
        // or failure that ends it.
        loadDialog.show();
        HttpUtils.queryFaultCodeInfo(troubleCode, brand, year, model, item, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    FaultCodeInfoBean bean = JSON.parseObject(result, FaultCodeInfoBean.class);
                    if (bean.getCode() == 2000) {
                        if (bean.getData() != null && bean.getData().getFaultCodeCarInfos() != null) {
                            // Exactly one car info with a file URL starts the download and reports
                            // "1"; one without a URL reports "0". Zero or several entries, or no
                            // data at all, open the no-data result on Tp005Vci devices and the AI
                            // assistant with referrer "HealthCheckCode" and an empty data id
                            // otherwise.
                            if (bean.getData().getFaultCodeCarInfos().size() == 1) {
                                String xmlUrl = bean.getData().getFaultCodeCarInfos().get(0).getFileUrl();
                                if (!TextUtils.isEmpty(xmlUrl)) {
                                    downloadPending = true;
                                    downloadXmlFile(xmlUrl);
                                    reportDataInfo("1");
                                } else {
                                    dismissLoadDialog();
                                    reportDataInfo("0");
                                }
                            } else {
                                dismissLoadDialog();
                                if ((DiagnoseTool.isTp005Vci())) {
                                    startFaultCodeNoDataResult(false, troubleCode);
                                    return;
                                }
                                startAiAssistant(troubleCode, item, brand, year, model, "", "HealthCheckCode");
                            }
                        } else {
                            dismissLoadDialog();
                            if ((DiagnoseTool.isTp005Vci())) {
                                startFaultCodeNoDataResult(false, troubleCode);
                                return;
                            }
                            startAiAssistant(troubleCode, item, brand, year, model, "", "HealthCheckCode");
                        }
                    } else if (bean.getCode() != 2000) {
                        // A non-2000 code only shows the message for that code; no page opens.
                        dismissLoadDialog();
                        TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), bean.getCode()));
                    }
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }

            @Override
            public void onFail(Exception e) {
                dismissLoadDialog();
            }

            @Override
            public void onFail(String result, String code) {
                IResponseCallback.super.onFail(result, code);
                //解析错误信息
                try {
                    dismissLoadDialog();
                    LLog.logWarn("bcf", "errorCode=" + code + "--" + result);
                    // An empty code becomes -500; a non-numeric code throws and is printed after
                    // the spinner was already dismissed.
                    int error_code = TextUtils.isEmpty(code) ? -500 : Integer.parseInt(code);
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), error_code));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                httpCallbacks.add(cancelable);
            }

        });
    }


    /**
     * 查询引擎故障码详情
     */
    public final void requestPlatObdDetail(String troubleCode, String troubleDesc) {
        // Looks up an engine code by code alone. Exactly one row opens DTCGuideDetailActivity with
        // the row and the tapped description as JSON and "intent_type" 1; any other count or
        // missing rows opens the no-data result on Tp005Vci devices, otherwise the AI assistant
        // with referrer "EngineCode".
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            return;
        }
        loadDialog.show();
        HttpUtils.getPlatObdListByFaultCodes(troubleCode, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    PlatObdBean bean = JSON.parseObject(result, PlatObdBean.class);
                    if (bean.getCode() == 2000) {
                        if (bean.getData() != null && bean.getData().getRows() != null) {
                            if (bean.getData().getRows().size() == 1) {
                                dismissLoadDialog();

                                TroubleCodeDetailBean.DataBean dataBean = new TroubleCodeDetailBean.DataBean();
                                PlatObdBean.PlatObdItemBean itemBean = bean.getData().getRows().get(0);
                                dataBean.setId(itemBean.getId());
                                dataBean.setFaultCode(itemBean.getFaultCode());
                                dataBean.setDefinition(itemBean.getDefinition());
                                dataBean.setMaintenancePlan(itemBean.getMaintenancePlan());
                                dataBean.setMaintenanceReport(itemBean.getMaintenanceReport());
                                dataBean.setFaultDesc(troubleDesc);
                                Intent intent = new Intent(requireContext(), DTCGuideDetailActivity.class);
                                intent.putExtra("fault_data", new Gson().toJson(dataBean));
                                intent.putExtra("intent_type", 1);
                                requireContext().startActivity(intent);

                            } else {
                                dismissLoadDialog();
                                if ((DiagnoseTool.isTp005Vci())) {
                                    startFaultCodeNoDataResult(false, troubleCode);
                                    return;
                                }
                                startAiAssistant(troubleCode, troubleDesc, Constants.vehicle_brand, Constants.vehicle_year, Constants.vehicle_model, "", "EngineCode");
                            }
                        } else {
                            dismissLoadDialog();
                            if ((DiagnoseTool.isTp005Vci())) {
                                startFaultCodeNoDataResult(false, troubleCode);
                                return;
                            }
                            startAiAssistant(troubleCode, troubleDesc, Constants.vehicle_brand, Constants.vehicle_year, Constants.vehicle_model, "", "EngineCode");
                        }
                    } else if (bean.getCode() != 2000) {
                        dismissLoadDialog();
                        TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), bean.getCode()));
                    }
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }

            @Override
            public void onFail(Exception e) {
                dismissLoadDialog();
            }

            @Override
            public void onFail(String result, String code) {
                IResponseCallback.super.onFail(result, code);
                //解析错误信息
                try {
                    dismissLoadDialog();
                    LLog.logWarn("bcf", "errorCode=" + code + "--" + result);
                    int error_code = TextUtils.isEmpty(code) ? -500 : Integer.parseInt(code);
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), error_code));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                httpCallbacks.add(cancelable);
            }

        });
    }

    /**
     * Raw map shared by showTroubleInfo, which replaces it, and showLinkMapView, which adds
     * DataInfo to it.
     */
    public HashMap eventParams = new HashMap();
    /**
     * dataInfo is "1" when the server returned repair data and "0" when it returned none, as
     * chosen by the callers.
     */
    private void reportDataInfo(String dataInfo) {
        //上报数据
        HashMap<String, String> params = new HashMap<>();
        params.put("Make", carBrand2);
        params.put("Model", carModel2);
        params.put("Year", carYear2);

        params.put("VIN", vin2);
        params.put("System", systemName2);
        params.put("Code", faultCode2);
        params.put("DataInfo", dataInfo);
        DCApp.reportEventMap(hostActivity, "Event_TroublecodeDataInfo ", params);

    }

    /**
     * The referrer follows maintainType. Make comes from DiagnoseUtil.vehicleInfo while model and
     * year come from Constants.
     */
    private void trackTopFixEvent(String troubleCode) {
        HashMap<String, String> params = new HashMap<>();
        //故障码类型 引擎 品目
        if (TextUtils.equals(maintainType, "engine")) {
            params.put("Referrer", "EngineCode");
        } else {
            params.put("Referrer", "HealthCheckCode");
        }
        params.put("Make", DiagnoseUtil.vehicleInfo.getCarBrand());
        params.put("Model", Constants.vehicle_model);
        params.put("Year", Constants.vehicle_year);

        params.put("VIN", DiagnoseUtil.vehicleInfo.getVin());
        params.put("Code", troubleCode);
        DCApp.reportEventMap(hostActivity, "Event_Cus_ClickTopFix", params);

    }

    @Override
    public void showTroubleInfo(HashMap map) {
        sendCmdAction(0, "ClearRepairManualInfo");
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            Integer key = (Integer) entry.getKey();
            if (key.intValue() == 0) {
                faultCode2 = (String) entry.getValue();
            } else if (key.intValue() == 1) {
                carBrand2 = (String) entry.getValue();
            } else if (key.intValue() == 2) {
                carModel2 = (String) entry.getValue();
            } else if (key.intValue() == 3) {
                carYear2 = (String) entry.getValue();
            } else if (key.intValue() == 4) {
                vin2 = (String) entry.getValue();
            } else if (key.intValue() == 5) {
                systemName2 = (String) entry.getValue();
            }
        }
        LLog.logInfo("bcf", "carBrandDetailName==" + carBrand2 + "--carModelDetailName=" + carModel2 + "--carYear=" + carYear2);
        // The lookup starts only with both a code and a brand. Example: {0: "P0301", 1: "Brand"}
        // starts it with model, year, VIN and system taken from earlier calls or "".
        if (!TextUtils.isEmpty(faultCode2) && !TextUtils.isEmpty(carBrand2)) {
            queryFaultCodeByInfo(faultCode2, carBrand2, carYear2, carModel2, vin2, systemName2);
            // A fresh map is created here and later gets DataInfo added in showLinkMapView.
            eventParams = new HashMap<>();
            eventParams.put("Make", carBrand2);
            eventParams.put("Model", carModel2);
            eventParams.put("Year", carYear2);
            eventParams.put("VIN", vin2);
            eventParams.put("System", systemName2);
            eventParams.put("Code", faultCode2);
            DCApp.reportEventMap(hostActivity, "Event_Troublecodetechnicalservice", eventParams);
        }
    }

    @Override
    public void queryFaultCodeByInfo(String troubleCode, String carBrandDetailName, String carYear, String carModelDetailName, String vin, String systemName) {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            startFaultCodeErrorActivity(0, -1, troubleCode, "", carYear, carBrandDetailName, carModelDetailName, vin, systemName);
            return;
        }
        loadDialog.setCancelable(false);
        loadDialog.show();
        HttpUtils.queryFaultCodeCarModel(troubleCode, carBrandDetailName, carYear, carModelDetailName, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                httpCallbacks.add(cancelable);
            }

            @Override
            public void onFail(Exception e) {
                // A transport failure only removes the spinner.
                dismissLoadDialog();
            }

            @Override
            public void onResponse(String result) {
                try {
                    FaultCodeBean bean = JSON.parseObject(result, FaultCodeBean.class);
                    if (bean.getCode() == 2000) {
                        if (bean.getData() != null) {
                            if (bean.getData().size() == 1) {
                                String repairDataId = String.valueOf(bean.getData().get(0).getRepairDataId());
                                queryFaultCode(troubleCode, repairDataId, carYear, carBrandDetailName, carModelDetailName, vin, systemName);
                            } else {
                                dismissLoadDialog();
                                startFaultCodeDataActivity(troubleCode, carBrandDetailName, carYear, carModelDetailName, vin, systemName);
                            }
                        } else {
                            dismissLoadDialog();
                            startFaultCodeDataActivity(troubleCode, carBrandDetailName, carYear, carModelDetailName, vin, systemName);
                        }
                    } else if (bean.getCode() != 2000) {
                        dismissLoadDialog();
                        // Any other code opens the error page with STEP 0, an empty record id and
                        // that code.
                        startFaultCodeErrorActivity(0, bean.getCode(), troubleCode, "", carYear, carBrandDetailName, carModelDetailName, vin, systemName);
                        TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), bean.getCode()));
                    }
                } catch (Exception ex) {
                    // Unlike the other response handlers in this class, a parse failure here is
                    // not rethrown; it is printed and the loading dialog is dismissed.
                    ex.printStackTrace();
                    dismissLoadDialog();
                }
            }

            @Override
            public void onFail(String result, String code) {
                IResponseCallback.super.onFail(result, code);
                //解析错误信息
                try {
                    // Failure codes go through Utils.parseErrorCode and open the error page with
                    // STEP 0 and an empty record id.
                    int error_code = Utils.parseErrorCode(code);
                    startFaultCodeErrorActivity(0, error_code, troubleCode, "", carYear, carBrandDetailName, carModelDetailName, vin, systemName);
                    LLog.logWarn("bcf", "errorCode=" + code + "--" + result);
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), error_code));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        super.onDestroyView();
    }

    /**
     * Returns the activity only when the fragment is added, not removing, visible and resumed, and
     * the given view is the same object as both rootView and getView(), with an activity that is
     * neither finishing nor destroyed; otherwise null. Handlers bound in showTroubleList capture
     * the root view of their time, so after the view is recreated their checks fail.
     */
    public final Activity getActiveActivity(View expectedRootView) {
        Activity activity = getActivity();
        if (isAdded()
                && !isRemoving()
                && !isHidden()
                && isResumed()
                && expectedRootView != null
                && expectedRootView == rootView
                && expectedRootView == getView()
                && activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed()
        ) {
            return activity;
        } else {
            return null;
        }
    }

    private void onTitleBackClick(View v) {
        // Back is routed to setMessageRes with Constant.getMaskAllBits() instead of the default
        // back handling.
        setMessageRes(Constant.getMaskAllBits());
    }

    /**
     * Ignores taps from a stale view and repeat taps within 1000 ms. The click event's referrer is
     * "EngineInspection" for the OEM OBD and Tp005Vci cases and "ReadCode" otherwise; the report
     * message goes out once per TroubleBean while reportEnabled is set.
     */
    public final void onReportClick(View rootView, View v) {

        final Activity activity = getActiveActivity(rootView);
        if (activity == null) return;

        if (CheckDoubleClick.isDoubleClick(1000L)) {
            return;
        }

        if ((DiagnoseTool.isFirstOemObd()) || (DiagnoseTool.isSecondOemObd()) || (DiagnoseTool.isTp005Vci())) {
            DCApp.reportEventWithKey(activity, "Event_ClickReport", "Reportreferrer", "EngineInspection");
        } else {
            DCApp.reportEventWithKey(activity, "Event_ClickReport", "Reportreferrer", "ReadCode");
        }

        if (reportEnabled) {
            setMessageRes(Constant.getCode80000003());
            reportEnabled = false;
        }
    }

    /**
     * The dialog's confirm button calls onRechargeClick with the same captured root view, so the
     * view check is repeated when the user confirms.
     */
    public final void showTipDialog(View rootView, View v) {

        final Activity activity = getActiveActivity(rootView);
        if (activity == null) return;

        if (CheckDoubleClick.isDoubleClick(1000L)) {
            return;
        }

        if (tipDialog != null && tipDialog.isShowing()) {
            return;
        }
        tipDialog = new TipDialog.Builder(activity)
                .setTitle(R.string.td_code_report_title)
                .setMessage(R.string.td_code_report_content)
                .setPositiveButton(R.string.td_code_report_title, () -> onRechargeClick(rootView))
                .setNegativeButton(R.string.app_cancel, null)
                .create();
        tipDialog.setOnDismissListener(dialog -> onTipDialogDismiss(dialog));
        tipDialog.show();
    }

    /**
     * Returns null as the Unit value of the Kotlin callback; sends its message only while the
     * captured view is still the active one.
     */
    public final Unit onRechargeClick(View rootView) {

        final Activity activity = getActiveActivity(rootView);
        if (activity == null) return null;

        setMessageRes(Constant.getCode80000002());

        return null;
    }

    /**
     * Only clears the field when the dismissed dialog is the one stored, so a dismiss arriving
     * late from an older dialog leaves a newer one in place.
     */
    public final void onTipDialogDismiss(DialogInterface dialog) {
        if (tipDialog == dialog) {
            tipDialog = null;
        }
    }

    /**
     * LiveData observer target registered in initView.
     */
    public final void onDataLoaded(DtcDiagnoseBean.Data data) {
        onRefreshDtcRows(data);
    }


    @Override
    public void resetTranslation() {
        translateListener.onTranslate(0);
        if (getTitleHolder() != null) {
            getTitleHolder().setTranslateIcon(R.mipmap.ic_diag_translate);
        }
    }


    @Override
    public void refreshTranslateState() {
        int translateState = translateListener.getTranslateMode();
        switch (translateState) {
            case 0:
                setTranslateIcon(R.mipmap.ic_diag_translate);
                switchTranslation(true);
                break;
            case 2: //清空翻译
                setTranslateIcon(R.mipmap.ic_diag_translate);
                switchTranslation(false);
                break;
        }
    }

    private void setTranslateIcon(int resourceId) {
        getTitleHolder().setTranslateIcon(resourceId);
    }

    /**
     * Turning on reuses the cached title and item texts when a translation already succeeded;
     * otherwise it checks the network and calls requestTranslation2 with the resulting code.
     * Turning off restores the bean's original title and mode 0.
     */
    private void switchTranslation(boolean isOpen) {
        if (isOpen) {
            if (isTranslated) {
                setTitle(translatedTitle2);
                adapter3.setTranslated(true);
                notifyTranslateState(2);
                setTranslateIcon(R.mipmap.ic_diag_translated);
            } else {
                checkNetwork(this::requestTranslation2);
            }
        } else {
            adapter3.setTranslated(false);
            setTitle(troubleBean2.title);
            notifyTranslateState(0);
        }
    }

    private void notifyTranslateState(int state) {
        translateListener.onTranslate(state);
    }

    /**
     * The four result handlers behave alike: a result of 0 bumps pendingRequestId and applies the
     * list, any other result is ignored.
     */
    public final void onHelpTranslated2(int result, List<TranslateBean.DataBean> list, int type) {
        if (result == 0) {
            pendingRequestId++;
            applyTranslation(list, type);
        }
    }

    public final void onTitleTranslated2(int result, List<TranslateBean.DataBean> list, int type) {
        if (result == 0) {
            pendingRequestId++;
            applyTranslation(list, type);
        }
    }

    /**
     * Results are dropped once the fragment is detached. For types 0 to 2 the list must have one
     * entry per item, matched by index: three items with three texts set troubleDescTranslate for
     * type 0, while two texts for three items set the adapter back to untranslated. Type 3 carries
     * the title in its first entry.
     */
    private void applyTranslation(List<TranslateBean.DataBean> list, int type) {

        if (!isAdded()) {
            return;
        }

        LLogNoWrite.logE("bcf", "setTranslated--transCount=" + pendingRequestId);

        onRequestFinished(4);

        // Reads the inherited translateSuccess flag and then clears it, so each arriving result is
        // judged by the flag as it stands at that moment.
        if (this.translateSuccess) {
            isTranslated = true;
            getTitleHolder().setTranslateIcon(R.mipmap.ic_diag_translated);
        } else {
            isTranslated = false;
        }

        notifyTranslateState(2);
        this.translateSuccess = false;

        if (type != 3) {
            if (list.size() == troubleBean2.item.size()) {
                for (int i = 0; i < troubleBean2.item.size(); i++) {
                    if (type == 0) {
                        troubleBean2.item.get(i).troubleDescTranslate = list.get(i).getTranslatedText();
                    } else if (type == 1) {
                        troubleBean2.item.get(i).troubleStatusTranslate = list.get(i).getTranslatedText();
                    } else if (type == 2) {
                        troubleBean2.item.get(i).troubleHelpTranslate = list.get(i).getTranslatedText();
                    }
                }
                adapter3.setTranslated(true);
            } else {
                LLog.logError("ywq", "freeze 翻译失败 数据对不上");
                adapter3.setTranslated(false);
            }
        } else {
            if (list != null && list.size() > 0) {
                translatedTitle2 = list.get(0).getTranslatedText();
                setTitle(list.get(0).getTranslatedText());
            }
        }
    }

    public final void onDescTranslated2(int result, List<TranslateBean.DataBean> list, int type) {
        if (result == 0) {
            pendingRequestId++;
            applyTranslation(list, type);
        }
    }

    public final void onStatusTranslated2(int result, List<TranslateBean.DataBean> list, int type) {
        if (result == 0) {
            pendingRequestId++;
            applyTranslation(list, type);
        }
    }

    /**
     * A non-zero code from checkNetwork ends here. The three lists hold one entry per item, with
     * "" for empty or null fields, so their indices line up with the items in applyTranslation.
     * Example: descriptions "A" and null give ["A", ""].
     */
    public final void requestTranslation2(int code) {
        if (code != 0) {
            return;
        }

        List<String> descList = new ArrayList<>();
        List<String> statusList = new ArrayList<>();
        List<String> helpList = new ArrayList<>();
        for (int i = 0; i < troubleBean2.item.size(); i++) {
            if (!TextUtils.isEmpty(troubleBean2.item.get(i).troubleDesc)) {
                descList.add(troubleBean2.item.get(i).troubleDesc);
            } else {
                descList.add("");
            }
            if (!TextUtils.isEmpty(troubleBean2.item.get(i).troubleStatus)) {
                statusList.add(troubleBean2.item.get(i).troubleStatus);
            } else {
                statusList.add("");
            }
            if (!TextUtils.isEmpty(troubleBean2.item.get(i).troubleHelp)) {
                helpList.add(troubleBean2.item.get(i).troubleHelp);
            } else {
                helpList.add("");
            }
        }
        //进行翻译
        translateTexts(descList, 0, (result, list, type) -> onDescTranslated2(result, list, type));
        // Each list carries its type, 0 to 3, which applyTranslation uses to pick the field or the
        // title to fill.
        translateTexts(statusList, 1, (result, list, type) -> onStatusTranslated2(result, list, type));
        translateTexts(helpList, 2, (result, list, type) -> onHelpTranslated2(result, list, type));
        List<String> titleList = new ArrayList<>();
        titleList.add(troubleBean2.title);
        translateTexts(titleList, 3, (result, list, type) -> onTitleTranslated2(result, list, type));
        // The title holder shows loading after all four requests have been sent.
        getTitleHolder().setLoading(true);
    }

    /**
     * Same as the no-data page above, plus the fault code under "trouble_name".
     */
    public final void startFaultCodeNoDataResult(boolean is_success, String faultCode) {
        LLogNoWrite.logE("bcf", "TroubleFragment--startFaultCodeViewActivity");
        dismissLoadDialog();

        Intent intent = new Intent(hostActivity, FaultCodeNoDataActivity.class);
        intent.putExtra("is_success", is_success);
        intent.putExtra("trouble_name", faultCode);
        hostActivity.startActivity(intent);
    }

    /**
     * Installs the assistant proxy before each start. The software code comes from the
     * "last_diagsoftcode" preference with "" as default, the serial from the database file name,
     * the VIN from DiagnoseUtil and the system name from maintainType.
     */
    public final void startAiAssistant(String faultCode, String faultDesc, String carBrandDetailName, String carYear, String carModelDetailName, String dataId, String referrer) {
        dismissLoadDialog();
        initAiAssistant();
        String sn = PreUtil.getInstance(BaseApp.getContext()).getStringOrDefault("last_diagsoftcode", "");
        FaultCodeData faultCodeData = new FaultCodeData(faultCode, faultDesc);
        faultCodeData.setCarBrandDetailName(carBrandDetailName);
        faultCodeData.setCarYear(carYear);
        faultCodeData.setCarModelDetailName(carModelDetailName);
        faultCodeData.setDataId(dataId);
        //设置序列号
        faultCodeData.setSn(DBUtils.getDbFileName());
        //设置软件序列号
        faultCodeData.setSoftCode(sn);
        faultCodeData.setVin(DiagnoseUtil.vehicleInfo.getVin());
        faultCodeData.setSystemName(maintainType);
        faultCodeData.setReferrer(referrer);


        AiAssistant.startActivity(hostActivity, faultCodeData);
    }

    /**
     * Does not dismiss the spinner itself; both callers dismiss it before calling.
     */
    private void startFaultCodeDataActivity(String faultCode, String carBrandDetailName, String carYear, String carModelDetailName, String vin, String systemName) {
        LLogNoWrite.logE("bcf", "TroubleFragment--startFaultCodeDataActivity");

        Intent intent = new Intent(hostActivity, FaultCodeDataActivity.class);
        intent.putExtra("faultCode", faultCode);
        intent.putExtra("carBrandDetailName", carBrandDetailName);
        intent.putExtra("carYear", carYear);
        intent.putExtra("carModelDetailName", carModelDetailName);
        intent.putExtra("vin", vin);
        intent.putExtra("systemName", systemName);
        startActivity(intent);
    }

    //初始化AI Assistant
    private void initAiAssistant() {
        // The assistant gets contexts wrapped by LanguageUtil, and its recharge action checks the
        // network before opening the mall.
        AiAssistant.setProxy(new AiProxy() {
            @Override
            public Context getNewLocalContext(Context context) {
                return LanguageUtil.wrapWithThemeContext(context);
            }

            @Override
            public void startRecharge(Context context) {
                if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
                    TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
                    return;
                }
                openMallPage(context);
            }
        });
    }

    /**
     * Uses its own LoadDialog on the context given by the assistant rather than the fragment's
     * loadDialog. A 2000 answer with at least one record opens MallActivity with homeType 1; no
     * records or no data show the trial tip; other codes show their message, and a parse failure
     * shows the server-error text.
     */
    private void openMallPage(Context context) {
        LoadDialog progressDialog = new LoadDialog(context);
        progressDialog.show();
        HttpUtils.queryGatewayGoods(1, 100, 2, 4, DBUtils.getDbFileName(), new IResponseCallback() {

            @Override
            public void onResponse(String result) {
                try {
                    progressDialog.dismiss();
                    MallH5ListBean bean = JSON.parseObject(result, MallH5ListBean.class);
                    if (bean.getCode() == 2000) {
                        if (bean.data != null && bean.data.records != null) {
                            if (!bean.data.records.isEmpty()) {
                                Intent intent = new Intent(hostActivity, MallActivity.class);
                                intent.putExtra("homeType", 1);
                                startActivity(intent);

                            } else {
                                TToast.shortToast(BaseApp.getContext(), R.string.function_trial_tip);
                            }
                        } else {
                            TToast.shortToast(BaseApp.getContext(), R.string.function_trial_tip);
                        }
                    } else {
                        TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), bean.getCode()));
                    }
                } catch (Exception e) {
                    TToast.shortToast(BaseApp.getContext(), R.string.http_server_error);
                }
            }

            @Override
            public void onFail(Exception e) {
                progressDialog.dismiss();
            }

            @Override
            public void onFail(String result, String code) {
                // The failure code is passed as a string to StringUtils.getResString here, unlike
                // the numeric codes used elsewhere.
                IResponseCallback.super.onFail(result, code);
                progressDialog.dismiss();
                TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), code));
            }
        });
    }
}
