/*
 * Base for activities that show fault-code pages. It downloads a fault-code XML into a per-name
 * folder under the app root, or reuses the file if it is already there, then parses it for
 * resource names. Those names are sent to a server for download URLs, which overwrite matching map
 * values before FaultCodeViewActivity is started. An empty or failed lookup opens
 * FaultCodeNoDataActivity instead. xmlName, localFolderPath, localXMLPath and localHtmlPath are
 * shared across these steps, so they depend on downloadFaultCodeXml having set them first.
 * isSingle lets one lookup re-enter downloadFaultCodeXml for a single nested XML.
 */
package com.dorritro.diag.carpal.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.geek.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diagnose.core.bean.FaultCodeBatchBean;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.utils.Utils;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

public abstract class FaultCodeBaseActivity extends BaseActivity {
    protected String remoteXmlUrl = "";
    private String localXMLPath;
    private String localHtmlPath = "";
    private long downloadStartTime;
    /**
     * Appended to FolderUtil.getRootPath(), so each XML gets the folder root + "faultcode/" +
     * xmlName + "/".
     */
    private String faultCodeDir = "faultcode/";
    private String localFolderPath;
    private String xmlName;
    /**
     * Kept so onDestroy can cancel a download that is still running.
     */
    private Call downloadCall;
    /**
     * Set by downloadFaultCodeXml, and cleared before a nested re-entry, when the viewer starts,
     * and in onDestroy.
     */
    private boolean isSingle = false;
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * With no network it only shows a toast and returns. A url without ".xml" makes substring
     * throw, and the catch only prints the stack trace.
     */
    public void downloadFaultCodeXml(boolean single,String url,HashMap eventParams) {
        isSingle = single;
        try {
            if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
                TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
                return;
            }
            // Example: a url ending in "/dtc/ABC.xml" gives xmlName "ABC", folder root +
            // "faultcode/ABC/", and localXMLPath root + "faultcode/ABC/ABC.xml".
            xmlName = url.substring(url.lastIndexOf("/") + 1, url.indexOf(".xml"));
            LLog.logWarn("bcf", "xmlName--" + xmlName);
            localFolderPath = FolderUtil.getRootPath() + faultCodeDir + xmlName + "/";
            LLog.logWarn("bcf--", "path--" + localFolderPath);
            File folder = new File(localFolderPath);
            if (!folder.exists()) {
                LLog.logWarn("bcf", "目录不存在");
                folder.mkdirs(); // 创建目录
            }
            localXMLPath = localFolderPath + xmlName + ".xml";
            LLog.logWarn("bcf--", "localXMLPath--" + localXMLPath);
            File xmlFile = new File(localXMLPath);
            // An existing file is parsed directly, with no freshness check; only a missing file is
            // downloaded.
            if (xmlFile.exists()) {
                LLog.logWarn("bcf--", xmlName + ".xml" + "文件已存在");
                openLocalHtml(localXMLPath, xmlName ,eventParams);
            } else {
                downloadStartTime = System.currentTimeMillis();
                // On success the callback moves to the UI thread before parsing. On failure it
                // only dismisses the loading dialog, so no page opens.
                downloadCall = DownloadUtil.download(url, localXMLPath, new DownloadUtil.OnDownloadListener() {

                    @Override
                    public void onDownloadSuccess(String downloadPath) {
                        LLog.logWarn("bcf", "onDownload结束时间：" + (System.currentTimeMillis() - downloadStartTime));
                        // Replaced with the path the downloader reports, so later steps and the
                        // viewer use that path.
                        localXMLPath = downloadPath;
                        LLog.logDebug("bcf", "onDownloadSuccess: " + downloadPath);
                        runOnUiThread(() -> openLocalHtml(downloadPath, xmlName, eventParams));
                    }

                    @Override
                    public void onDownloading(int progress) {
                        LLog.logDebug("bcf", "onDownloading: " + progress);
                    }

                    @Override
                    public void onDownloadFailed(String errorMsg) {
                        runOnUiThread(() -> {
                            if (mLoadDialog != null) {
                                dialogDismiss();
                            }
                        });
                        LLog.logDebug("bcf", "onDownloadFailed: " + errorMsg);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 请求资源下载链接，用以替换远端html
     */
    private void fetchResourceUrls(HashMap map, String[] resArr,HashMap eventParams) {
        // Without a network the flow ends here with a toast and no page started.
        if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            return;
        }
        HttpUtils.getDownUrlByNames(resArr, new IResponseCallback() {

            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                // Each request's cancelable is added to the inherited cancelableList.
                cancelableList.add(cancelable);
            }

            @Override
            public void onResponse(String result) {
                FaultCodeBatchBean faultCodeBatchBean = JSON.parseObject(result, FaultCodeBatchBean.class);
                // Only code 2000 with non-null data goes on. Code 2000 with null data opens the
                // no-data page with is_success true; any other code opens it with false.
                if (faultCodeBatchBean.getCode() == 2000) {
                    if (faultCodeBatchBean.getData() != null) {
                        eventParams.put("DataInfo", "1");
                        DCApp.reportEventMap(mContext, "Event_TroublecodeDataInfo ", eventParams);
                        // For each resource name it takes the first returned download URL
                        // containing that name. It then overwrites the first map entry whose value
                        // contains the name, but names containing "LINK" never overwrite anything.
                        for (String resName : resArr) {
                            String downloadUrl = "";
                            for (FaultCodeBatchBean.DataBean bean : faultCodeBatchBean.getData()) {
                                if (bean.getDownUrl().contains(resName)) {
                                    downloadUrl = bean.getDownUrl();
                                    break;
                                }
                            }
                            if (!TextUtils.isEmpty(downloadUrl)) {
                                for (Map.Entry<String, String> entry : ((HashMap<String, String>) map).entrySet()) {
                                    if (entry.getValue().contains(resName) && !resName.contains("LINK")) {
                                        entry.setValue(downloadUrl);
                                        break;
                                    }
                                }
                            }
                        }
                        // When Utils.filterXmlValues returns exactly one entry, that entry is
                        // downloaded with single false, so the nested pass ends in the viewer.
                        // Otherwise the viewer opens with this map.
                        if (isSingle) {
                            // Cleared before re-entry so the nested pass cannot branch back into
                            // this path.
                            isSingle = false;
                            if (Utils.filterXmlValues((HashMap<String, String>) map).size()==1){
                                downloadFaultCodeXml(false,(String) Utils.filterXmlValues((HashMap<String, String>) map).get(0),eventParams);
                            }else {
                                openViewerInBackground((HashMap<String, String>) map);
                            }

                        } else {
                            openViewerInBackground((HashMap<String, String>) map);
                        }
                    } else {
                        eventParams.put("DataInfo", "0");
                        DCApp.reportEventMap(mContext, "Event_TroublecodeDataInfo ", eventParams);
                        showNoDataPage(true);
                    }
                } else if (faultCodeBatchBean.getCode() != 2000) {
                    showNoDataPage(false);
                }
            }

            @Override
            public void onFail(String errorMessage, String errorCode) {
                IResponseCallback.super.onFail(errorMessage, errorCode);
                try {
                    LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + errorMessage);
                    int codeNum;
                    // An empty error code becomes -500 before the string lookup. A non-numeric
                    // code throws in parseInt and is caught, so no toast is shown.
                    if (TextUtils.isEmpty(errorCode)) {
                        codeNum = -500;
                    } else {
                        codeNum = Integer.parseInt(errorCode);
                    }
                    ToastUtils.showShort(StringUtils.getResString(BaseApp.getContext(), codeNum));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception e) {
                // A request exception opens the no-data page with is_success false.
                showNoDataPage(false);
            }
        });
    }

    /**
     * 启动viewer查看器 UI
     */
    private void startViewerActivity(HashMap<String, String> map) {
        dialogDismiss();
        Intent intent = new Intent(mContext, FaultCodeViewActivity.class);
        // is_single is always sent as true, whatever the isSingle field holds.
        intent.putExtra("is_single", true);
        intent.putExtra("xml_name", xmlName);
        intent.putExtra("local_html_url", localHtmlPath);
        // The map is passed as a Gson JSON string, because an Intent extra cannot carry it as a
        // typed map here.
        intent.putExtra("link_map", new Gson().toJson(map));
        intent.putExtra("localXMLPath", localXMLPath);
        mContext.startActivity(intent);
        isSingle = false;
    }
    /**
     * 启动viewer查看器 UI
     */
    private void openViewerOnUiThread(HashMap<String, String> map) {
       runOnUiThread(()->startViewerActivity(map));
    }
    /**
     * 启动viewer查看器 UI
     */
    private void openViewerInBackground(HashMap<String, String> map) {
        // Hops to the pool only to post back with runOnUiThread, so the viewer starts on the UI
        // thread after the current call returns.
        GeekThreadPools.executeWithGeekThreadPool(() -> openViewerOnUiThread(map));

    }

    /**
     * 使用本地html做viewer展示
     * @param savePath xml保存路径
     * @param name xml名称
     */
    private void openLocalHtml(String savePath, String name,HashMap eventParams) {
        try {
            // The HTML path comes from localFolderPath set in downloadFaultCodeXml; no HTML file
            // is written here.
            localHtmlPath = localFolderPath + name + ".html";
            LLog.logWarn("bcf", "file:///" + localHtmlPath);
            parseXmlResources(savePath, eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示无数据界面
     */
    private void showNoDataPage(boolean isDataNull) {
        dialogDismiss();
        Intent intent = new Intent(mContext, FaultCodeNoDataActivity.class);
        intent.putExtra("is_success", isDataNull);
        mContext.startActivity(intent);
    }

    /**
     * 解析xml，获得资源对象
     */
    private void parseXmlResources(String savePath, HashMap eventParams) {
        HtmlHelp htmlHelp = HtmlHelp.Companion.getInstance();
        HashMap<String, String> map = htmlHelp.getResourceCollection(new File(savePath));
        String[] url = Utils.valuesArray(map);
        // With no resource values the server lookup is skipped and the viewer opens with the map
        // as parsed.
        if (url.length == 0) {
            openViewerInBackground(map);
        } else {
            fetchResourceUrls(map, url, eventParams);
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void onDestroy() {
        try {
            // Cancels a pending download and clears isSingle before the base class tears down.
            if (downloadCall != null) {
                downloadCall.cancel();
            }
            isSingle=false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
