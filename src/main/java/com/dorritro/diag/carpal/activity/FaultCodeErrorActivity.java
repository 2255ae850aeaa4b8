/*
 * Shows the failure page of a fault-code lookup and replays the failed request when the user
 * retries: step 0 reruns the fault-code list query, and any other step reruns the detail query. A
 * list result with exactly one record chains into the detail query; zero or several records hand
 * over to FaultCodeDataActivity. A detail result with one record and a file URL downloads that XML
 * into its own folder, or reuses a copy already on disk. HtmlHelp then turns the XML into a
 * resource map, fetchBatchLinks swaps file names in the map for download URLs, and the HTML viewer
 * opens. download, prepareHtml and openHtmlViewPage share the fields xmlName, localDirPath,
 * localHtmlUrl and singleDownload, so download must run before prepareHtml.
 */
package com.dorritro.diag.carpal.activity;

import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.geek.thread.GeekThreadPools;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diagnose.core.bean.FaultCodeBatchBean;
import com.dorritro.diag.carpal.bean.FaultCodeBean;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.core.utils.xml.HtmlHelp;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.DownloadUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 故障码分析失败页
 */
public class FaultCodeErrorActivity extends BaseActivity {

    /**
     * Assigned by FaultCodeErrorActivity_ViewBinding from the layout and set back to null when
     * that binding is unbound.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Chooses the retry path: 0 reruns fetchFaultCodes and any other value reruns
     * fetchFaultCodeDetail. It stays 0 when the STEP extra is absent.
     */
    public int step;
    public String faultCode = "";   //故障码
    public String dateId = "";
    public String carBrandDetailName = "";    //车型品牌
    public String carYear = "";     //车型年款
    public String carModelDetailName = "";   //车型
    public String vin = "";     //车型vin
    public String systemName = "";   //车型系统
    /**
     * Besides the intent extra, fetchFaultCodes overwrites this when the list query returns
     * exactly one record, so a later detail retry uses that record's id.
     */
    public String repairDataId = "";   //维修数据id
    /**
     * Read from the error_code extra in initView and passed straight to showErrorView.
     */
    public int errorCode;
    /**
     * Set true by fetchFaultCodeDetail just before download and cleared by fetchBatchLinks and
     * openHtmlViewPage. While it is true, a resolved map that Utils.filterXmlValues reduces to
     * exactly one entry triggers another download instead of opening the viewer.
     */
    public boolean singleDownload = false;

    public Call downloadCall;
    /**
     * Derived in download from the URL's last path segment: a URL ending in /p/abc.xml gives abc.
     */
    public String xmlName;     //下载的xml文件名称
    public String localXmlPath;    //下载的xml文件本地路径
    /**
     * Built as FolderUtil.getRootPath() + faultcode/ + xmlName + /, and prepareHtml reads it to
     * place the HTML file.
     */
    public String localDirPath;    //html文件存放的路径
    /**
     * Set by prepareHtml and sent to FaultCodeViewActivity as local_html_url.
     */
    public String localHtmlUrl = "";   //用于展示html的路径
    public String faultCodeFolder = "faultcode/";  //故障码xml和html存放文件夹
    /**
     * Used only to log how long a download took.
     */
    public long downloadStartTime;

    @Override
    public void init() {
        setContentView(R.layout.activity_fault_code_error);
    }

    @Override
    public void initData() {
        super.initData();
        // Each extra replaces its field only when present, so a missing extra keeps the
        // empty-string or 0 default shown above.
        if (getIntent().hasExtra("STEP"))
            step = getIntent().getIntExtra("STEP", 0);
        if (getIntent().hasExtra("faultCode"))
            faultCode = getIntent().getStringExtra("faultCode");
        if (getIntent().hasExtra("carBrandDetailName"))
            carBrandDetailName = getIntent().getStringExtra("carBrandDetailName");
        if (getIntent().hasExtra("carYear"))
            carYear = getIntent().getStringExtra("carYear");
        if (getIntent().hasExtra("carModelDetailName"))
            carModelDetailName = getIntent().getStringExtra("carModelDetailName");
        if (getIntent().hasExtra("vin"))
            vin = getIntent().getStringExtra("vin");
        if (getIntent().hasExtra("systemName"))
            systemName = getIntent().getStringExtra("systemName");
        if (getIntent().hasExtra("repairDataId"))
            repairDataId = getIntent().getStringExtra("repairDataId");
        // Retries use the current field values, including a repairDataId that a list query may
        // have replaced.
        setRetryListener(() -> {
            if (step == 0)
                fetchFaultCodes(faultCode, carBrandDetailName, carYear, carModelDetailName,vin,systemName);
            else
                fetchFaultCodeDetail(faultCode, repairDataId, carYear, carBrandDetailName, carModelDetailName,vin,systemName);
        });
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        titleBar.setLeftOnViewClickListener(this::finish);
        // The error view comes up at start only when the launching intent carries error_code.
        if (getIntent().hasExtra("error_code")) {
            errorCode = getIntent().getIntExtra("error_code", 0);
            showErrorView(errorCode);
        }
    }

    /**
     * 查询故障码
     * @param carYear                      车辆年款
     */
    private void fetchFaultCodes(String faultCode, String carBrandName, String carYear, String carModelName, String vin, String systemId) {
        // With no network the attempt ends with a toast and showErrorView(-1), before any dialog
        // is shown.
        showContentView();
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            showErrorView(-1);
            return;
        }
        // Touching outside cannot close the loading dialog while the request runs.
        mLoadDialog.setCancelTouchOutside(false);
        mLoadDialog.show();
        // An empty repairDataId makes this the list query, unlike the same call in
        // fetchFaultCodeDetail.
        HttpUtils.queryFaultCode(faultCode, "", carBrandName, carYear, carModelName, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                // Keeps the request handle in cancelableList, which this activity's other requests
                // also use.
                cancelableList.add(cancelable);
            }

            @Override
            public void onFail(Exception e) {
                // This failure only closes the dialog; the error view stays unchanged.
                dialogDismiss();
            }

            @Override
            public void onResponse(String result) {
                try {
                    FaultCodeBean bean = JSON.parseObject(result, FaultCodeBean.class);
                    if (bean.getCode() == 2000) {
                        if (bean.getData() != null) {  //有数据
                            // With exactly one record, its repairDataId feeds fetchFaultCodeDetail
                            // directly. The dialog stays open because fetchFaultCodeDetail only
                            // shows it when it is not already showing.
                            if (bean.getData().size() == 1) {//只有一条数据
                                repairDataId = String.valueOf(bean.getData().get(0).getRepairDataId());
                                fetchFaultCodeDetail(faultCode, repairDataId, carYear, carBrandName, carModelName,vin,systemId);
                            } else {        //有多条数据
                                dialogDismiss();
                                // Several records lead to the list page, and FaultCodeDataActivity
                                // is opened while this page finishes.
                                openFaultCodeData(faultCode, carBrandName, carYear, carModelName, vin, systemId);
                            }
                        } else {        //无数据
                            dialogDismiss();
                            // No data also goes to the list page rather than the no-data page.
                            openFaultCodeData(faultCode, carBrandName, carYear, carModelName, vin, systemId);
                        }
                    } else if (bean.getCode() != 2000) {
                        dialogDismiss();
                        // Any code other than 2000 is shown in the error view and mapped to a
                        // message string through StringUtils.getResString.
                        showErrorView(bean.getCode());
                        TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), bean.getCode()));
                    }
                } catch (Exception e) {
                    // A parse error, or a null bean failing on getCode, ends here and is only
                    // printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String ex, String errorCode) {
                IResponseCallback.super.onFail(ex, errorCode);
                dialogDismiss();
                try {
                    // errorCode is expected to be a decimal integer string; empty or unparsable
                    // codes fall back to -500.
                    showErrorView(Utils.parseErrorCode(errorCode));
                    LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + ex);
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), Utils.parseErrorCode(errorCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 跳转到故障码浏览界面
     *
     * @param linkMap                下载的xml中链接的html等文件对应的网络地址
     */
    private void loadView(HashMap linkMap) {
        // linkMap is only logged here; the viewer is given localHtmlUrl, which prepareHtml already
        // set.
        LLogNoWrite.logE("bcf",TAG+"--loadView--linkMap="+ GsonUtils.toJson(linkMap));
        // The pool thread immediately posts back to the UI thread through runOpenHtmlViewPage,
        // where the activity is started.
        GeekThreadPools.executeWithGeekThreadPool(() -> runOpenHtmlViewPage());
    }

    /**
     * 跳转到无数据界面
     *
     * @param downloadFlag 标识是异常无数据还是下载无数据
     */
    private void openNoDataPage(boolean downloadFlag) {
        LLogNoWrite.logE("bcf",TAG+"--startFaultCodeViewActivity");
        dialogDismiss();
        Intent intent = new Intent(mContext, FaultCodeNoDataActivity.class);
        // From the call sites, is_success is true when the server returned no data or the XML gave
        // an empty resource map. It is false when the request failed, the reply could not be
        // parsed, or the code was not 2000.
        intent.putExtra("is_success", downloadFlag);
        mContext.startActivity(intent);
        finish();
    }

    /**
     * 获取子连接对应的网络地址
     * @param linkMap         资源链接表
     * @param fileNameArray   需要查询的文件名
     */
    public final void fetchBatchLinks(HashMap<String, String> linkMap, String[] fileNameArray) {
        // Without a network only a toast appears, and the dialog and page stay as they are.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            return;
        }
        // Asks for download URLs for every file name in one request.
        HttpUtils.getDownUrlByNames(fileNameArray, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelableList.add(cancelable);
            }

            @Override
            public void onFail(Exception e) {
                openNoDataPage(false);
            }

            @Override
            public void onResponse(String result) {
                FaultCodeBatchBean bean = null;
                try {
                    bean = JSON.parseObject(result, FaultCodeBatchBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean == null) {
                    openNoDataPage(false);
                    return;
                }
                if (bean.getCode() == 2000) {
                    if (bean.getData() != null) {  //有数据
                        // For each file name, the first returned downUrl that contains the name is
                        // chosen. The first linkMap entry whose value contains that name then gets
                        // the URL. For example, with the name x.png and a returned URL ending
                        // /res/x.png, an entry whose value is x.png becomes that URL. Names with
                        // no matching URL leave the map unchanged.
                        for (int i = 0; i < fileNameArray.length; i++) {
                            String linkPath = "";
                            for (int j = 0; j < bean.getData().size(); j++) {
                                if (bean.getData().get(j).getDownUrl().contains(fileNameArray[i])) {
                                    linkPath = bean.getData().get(j).getDownUrl();
                                    break;
                                }
                            }
                            LLogNoWrite.logE("bcf",TAG+"---linkPath="+linkPath);
                            if (!TextUtils.isEmpty(linkPath)) {
                                for (Map.Entry<String, String> entry : linkMap.entrySet()) {
                                    LLogNoWrite.logE("bcf",TAG+"---value="+entry.getValue()+"--tmpName="+fileNameArray[i]);
                                    if (entry.getValue().contains(fileNameArray[i])) {
                                        // File names containing LINK are never replaced, so their
                                        // entries keep the original value.
                                        if (!fileNameArray[i].contains("LINK")) {
                                            entry.setValue(linkPath);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        if (singleDownload) {   //单个文件下载时
                            // The flag is cleared before branching, so at most one follow-up
                            // download comes from a single batch reply.
                            singleDownload = false;
                            // Exactly one XML entry left in the map means the resolved URL is
                            // downloaded and parsed in turn. Any other count opens the viewer.
                            if (Utils.filterXmlValues(linkMap).size() == 1)
                                download((String) Utils.filterXmlValues(linkMap).get(0));
                            else
                                loadView(linkMap);
                        } else {
                            loadView(linkMap);
                        }
                    } else {        //无数据
                        // A 2000 reply without data counts as no data (is_success true), unlike a
                        // reply whose code differs.
                        openNoDataPage(true);
                    }
                } else if (bean.getCode() != 2000) {
                    openNoDataPage(false);
                }
            }

            @Override
            public void onFail(String ex, String errorCode) {
                // This failure only logs and toasts; the dialog is not closed here.
                IResponseCallback.super.onFail(ex, errorCode);
                try {
                    LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + ex);
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), Utils.parseErrorCode(errorCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取故障码详细信息
     * @param carYear                      车辆年款
     */
    public final void fetchFaultCodeDetail(String faultCode, String repairDataId, String carYear, String carBrandName, String carModelName, String vin, String systemId) {
        // Same network guard as fetchFaultCodes: a toast and showErrorView(-1).
        showContentView();
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            showErrorView(-1);
            return;
        }
        // The dialog may already be open when fetchFaultCodes chains into this method, so it is
        // shown only if hidden.
        if (!mLoadDialog.isShowing()) {
            mLoadDialog.setCancelTouchOutside(false);
            mLoadDialog.show();
        }
        // Passing repairDataId narrows the query to the record chosen from the list.
        HttpUtils.queryFaultCode(faultCode, repairDataId, carBrandName, carYear, carModelName, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelableList.add(cancelable);
            }

            @Override
            public void onFail(Exception e) {
                dialogDismiss();
            }

            @Override
            public void onResponse(String result) {
                try {
                    FaultCodeBean bean = JSON.parseObject(result, FaultCodeBean.class);
                    if (bean.getCode() == 2000) {
                        if (bean.getData() != null) {
                            // One record with a file URL starts the single-file download. With an
                            // empty URL the dialog closes and the page stays as it is.
                            if (bean.getData().size() == 1) {
                                if (!TextUtils.isEmpty(bean.getData().get(0).getFileUrl())) {
                                    singleDownload = true;
                                    download(bean.getData().get(0).getFileUrl());
                                } else {
                                    dialogDismiss();
                                }
                            } else {
                                // Several records, or a null data list, open
                                // FaultCodeDetailsActivity instead.
                                openFaultCodeDetails(faultCode, repairDataId, carYear, carBrandName, carModelName, vin, systemId);
                            }
                        } else {
                            openFaultCodeDetails(faultCode, repairDataId, carYear, carBrandName, carModelName, vin, systemId);
                        }
                    } else if (bean.getCode() != 2000) {
                        dialogDismiss();
                        showErrorView(bean.getCode());
                        TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), bean.getCode()));
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onFail(String ex, String errorCode) {
                IResponseCallback.super.onFail(ex, errorCode);
                dialogDismiss();
                try {
                    showErrorView(Utils.parseErrorCode(errorCode));
                    LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + ex);
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), Utils.parseErrorCode(errorCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both branches below end in prepareHtml, either at once for a cached XML or on the UI thread
     * after the download. A URL without .xml makes substring throw, which is caught at the bottom
     * so nothing further happens.
     */
    public final void download(String fileUrl) {
        try {
            if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
                TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
                return;
            }
            // Takes the text after the last / up to the first .xml, so for a URL ending
            // /p/abc.xml: lastIndexOf("/") + 1 starts at a and indexOf(".xml") stops before .xml,
            // giving abc.
            xmlName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.indexOf(".xml"));//去掉最后一个"/"和".xml"
            LLog.logWarn("bcf","xmlName--"+xmlName);
            // Each XML gets its own folder, for example root + faultcode/abc/, which also receives
            // the generated HTML.
            localDirPath = FolderUtil.getRootPath()+faultCodeFolder+xmlName+"/";//存放html的文件夹路径
            LLog.logWarn("bcf--","path--"+localDirPath);
            File file = new File(localDirPath);
            if (!file.exists()) {
                LLog.logWarn("bcf","目录不存在");
                file.mkdirs();
            }
            localXmlPath = localDirPath+xmlName+".xml";
            LLog.logWarn("bcf--","localXMLPath--"+localXmlPath);
            File localXmlFile = new File(localXmlPath);
            // When the XML is already on disk, no request is made and parsing starts right away.
            if (localXmlFile.exists()) {        //已存在
                LLog.logWarn("bcf--",xmlName+".xml"+"文件已存在");
                prepareHtml(localXmlPath, xmlName);
            } else {
                downloadStartTime = System.currentTimeMillis();
                downloadCall = DownloadUtil.download(fileUrl, localXmlPath, new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String path) {
                        LLog.logWarn("bcf", "onDownload结束时间：" + (System.currentTimeMillis() - downloadStartTime));
                        // The path reported by the downloader replaces the one computed above.
                        localXmlPath = path;
                        LLog.logDebug("bcf", "onDownloadSuccess: " + path);
                        // The listener's thread is not assumed; parsing and the page switches
                        // after it run on the UI thread.
                        runOnUiThread(() -> prepareAfterDownload(path));
                    }

                    @Override
                    public void onDownloading(int progress) {
                        LLog.logDebug("bcf", "onDownloading: " + progress);
                    }

                    @Override
                    public void onDownloadFailed(String reason) {
                        // A failed download only closes the dialog and leaves this page showing.
                        runOnUiThread(() -> dismissLoadDialog());
                        LLog.logDebug("bcf", "onDownloadFailed: " + reason);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void prepareAfterDownload(String path) {
        // Uses the xmlName field set by download, not a value tied to this path.
        prepareHtml(path, xmlName);
    }

    private void dismissLoadDialog() {
        if (mLoadDialog != null)
            dialogDismiss();
    }


    public final void prepareHtml(String path, String xmlName) {
        try {
            // For xmlName abc this yields localDirPath + abc.html, so localDirPath must already
            // hold the folder computed in download.
            localHtmlUrl = localDirPath+xmlName+".html";//html文件路径
            LLog.logWarn("bcf","file:///"+localHtmlUrl);
            //生成html和获取需要下载的网络地址
            parseHtmlResources(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到故障码展示界面
     *
     * @param carYear                      车辆年款
     */
    public final void openFaultCodeData(String faultCode, String carBrandDetailName, String carYear, String carModelDetailName,String vin,String systemName) {
        LLogNoWrite.logE("bcf",TAG+"--startFaultCodeDataActivity");
        // Everything except repairDataId is forwarded, and this page finishes after the start.
        Intent intent = new Intent(mContext, FaultCodeDataActivity.class);
        intent.putExtra("faultCode", faultCode);
        intent.putExtra("carBrandDetailName", carBrandDetailName);
        intent.putExtra("carYear", carYear);
        intent.putExtra("carModelDetailName", carModelDetailName);
        intent.putExtra("vin", vin);
        intent.putExtra("systemName", systemName);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到故障码详情界面
     *
     * @param carYear           车辆年款
     */
    public final void openFaultCodeDetails(String faultCode, String repairDataId, String carYear, String carBrandName, String carModelName, String vin, String systemId) {
        LLogNoWrite.logE("bcf",TAG+"--startFaultCodeDetailsActivity");
        dialogDismiss();
        Intent intent = new Intent(mContext, FaultCodeDetailsActivity.class);
        intent.putExtra("faultCode", faultCode);
        // The repair data id travels under the key dateId.
        intent.putExtra("dateId", repairDataId);
        intent.putExtra("carYear", carYear);
        intent.putExtra("carBrandDetailName", carBrandName);
        intent.putExtra("carModelDetailName", carModelName);
        intent.putExtra("vin", vin);
        intent.putExtra("systemName", systemId);
        startActivity(intent);
        finish();
    }

    public final void runOpenHtmlViewPage() {
        // Lets loadView's pool thread start the activity on the UI thread.
        runOnUiThread(() -> openHtmlViewPage());
    }

    /**
     * 跳转到故障码文件展示界面
     */
    public final void openHtmlViewPage() {
        dialogDismiss();
        Intent intent = new Intent(mContext, FaultCodeViewActivity.class);
        //单个文件下载标识
        intent.putExtra("is_single", true);
        //本地html地址
        intent.putExtra("local_html_url", localHtmlUrl);
        mContext.startActivity(intent);
        finish();
        // The flag is cleared after finish so later batch replies take the plain loadView branch.
        singleDownload = false;
    }

    /**
     * 解析html相关资源
     * @param xmlResPath    下载的xml文件的本地地址
     */
    public final void parseHtmlResources(String xmlResPath) {
        File file = new File(xmlResPath);
        HtmlHelp instance = HtmlHelp.Companion.getInstance();
        // The HtmlHelp singleton reads the XML file and returns its resource map, whose values are
        // the file names fetchBatchLinks resolves.
        HashMap<String, String> map = instance.getResourceCollection(file);
        // An empty resource map opens the no-data page and nothing else.
        if (map.size() == 0) {
            openNoDataPage(true);
            return;
        }

        // If Utils.valuesArray finds no names to resolve, the viewer opens directly; otherwise
        // every name goes to fetchBatchLinks, whose reply opens the viewer.
        if (Utils.valuesArray(map).length == 0) {
            loadView(map);
        } else {
            fetchBatchLinks(map, Utils.valuesArray(map));
        }
    }
}
