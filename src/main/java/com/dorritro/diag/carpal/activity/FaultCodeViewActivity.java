/*
 * Displays a fault-code technical document inside a BridgeWebView, building that document from an
 * XML file that is downloaded once and cached per document folder. With a "down_url" extra the XML
 * is fetched, its resource links are resolved into download URLs through a batch request, and HTML
 * is written on a worker thread and loaded as a file URL; with "is_single" the paths come from the
 * extras instead. In parallel, setWebView loads a remote page, reached through a signed
 * generateUrl then getPage chain or a fixed fallback, which talks to native code through
 * NativeBridge messages keyed by "cmd". The usual chain is bridgeReady, getNeedUpdateResource,
 * updateLinkSorceAndPicSorce, coverToHtml, with translate, image-preview and link-click messages
 * handled alongside. localXmlPath, xmlName, xmlContent and linkMap carry state between these
 * steps, so localXmlPath must be set before the page reports bridgeReady; faultCode, faultDesc and
 * eventName are static and shared by every instance.
 */
package com.dorritro.diag.carpal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.dorritro.ai.assistant.AiAssistant;
import com.dorritro.ai.assistant.AiProxy;
import com.dorritro.ai.assistant.bean.FaultCodeData;
import com.dorritro.ai.assistant.widget.DragImageView;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.dc.lib.type.DCEnumTime;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diagnose.core.bean.FaultCodeBatchBean;
import com.dorritro.diag.carpal.bean.FaultCodeDownUrlBean;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.tab.mall.MallActivity;
import com.dorritro.diag.carpal.utils.NativeBridge;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.viewmodel.XMLUpdateModel;
import com.dorritro.diag.carpal.webview.ErrorWebViewClient;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.utils.xml.HtmlHelp;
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

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;

public class FaultCodeViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    BridgeWebView webview;
    /**
     * Assigned only in setWebView through ErrorWebViewClient.create and null before that; loadUrl
     * and the retry callback both go through it.
     */
    public ErrorWebViewClient webViewClient;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.pb_horizontal)
    ProgressBar pb_horizontal;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_mark)
    ImageView iv_mark;
    @BindView(R.id.iv_ai)
    DragImageView iv_ai;
    /**
     * Raw map from resource key to link text, filled either by Gson from the "link_map" extra or
     * by loadResourceCollection from the XML file; updateLinkMapUrls rewrites matching values into
     * download URLs before the HTML is generated from it.
     */
    public HashMap linkMap;
    /**
     * 是否正在查看图片预览（图片放大浮层显示中）
     */
    public boolean imagePreviewing = false;
    public String placeholderText = "";

    /**
     * Path of the XML on disk, set from the "localXMLPath" extra, by download or by
     * downloadXmlAndOpen; sendXmlContent and sendNeedUpdateResource read the file from here.
     */
    public String localXmlPath;
    public String localHtmlUrl = "";
    /**
     * Folder built as root + faultCodeDirName + xmlName + "/", so for xmlName "abc" the XML lives
     * at root + "faultcode/abc/abc.xml" and the HTML beside it as abc.html.
     */
    public String localDirPath;
    public String xmlName;
    public String faultCodeDirName = "faultcode/";
    /**
     * Fragment to scroll to after loading the local HTML; may become null when the fix_position
     * extra is absent, which TextUtils.isEmpty in loadLocalHtml treats as empty.
     */
    public String jumpAnchor = "";
    /**
     * Intent extra key under which callers pass the anchor stored in jumpAnchor.
     */
    public static String fixPositionKey = "fix_position";
    /**
     * Only used to log how long a download took.
     */
    public long downloadStartTime;
    /**
     * 单独的html路径
     */
    public String singleHtmlUrl = "";
    /**
     * XML text with its declaration stripped; it round-trips through the page: sent with
     * getNeedUpdateResource, replaced by the updateLinkSorceAndPicSorce reply, then sent to
     * coverToHtml.
     */
    public String xmlContent = "";

    /**
     * Handle of the running XML download, cancelled in onDestroy so no callback arrives after the
     * WebView is destroyed.
     */
    public Call downloadCall;
    /**
     * Becomes true only when the page's translate reply has code 0; resetTitleBar clears it so
     * translation can run again after a reload.
     */
    public boolean translated = false;  // 翻译状态标志位
    /**
     * Static, so it is shared by all instances: an instance started without the "faultCode" extra
     * keeps the code of the previous one, and onAiClick sends whichever value is current.
     */
    public static String faultCode = "";
    public HashMap pendingParams = new HashMap<>();
    /**
     * Static like faultCode; overwritten only when a "faultDesc" extra is present.
     */
    public static String faultDesc = "";
    /**
     * Static timing event name; onDestroy reports it as finished when non-empty and then clears
     * it, so it is reported at most once.
     */
    public static String eventName = "";

    /**
     * 批量更新资源
     *
     * @param linkMap
     */
    private void updateLinkMapUrls(HashMap linkMap, String[] fileNames) {
        // Logs the map and the names that are about to be resolved.
        LLogNoWrite.logW("bcf", "FaultCodeViewActivity--linkMap=" + GsonUtils.toJson(linkMap));
        LLogNoWrite.logW("bcf", "FaultCodeViewActivity--fileName[]=" + GsonUtils.toJson(fileNames));
        /* 网络检测 */
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            // Without a network the method stops after the toast, so no HTML is generated and the
            // load dialog is left as it is.
            TToast.shortToast(BaseApp.getContext(), com.dorritro.ble.R.string.network_is_abnormal_check_the_network);
            return;
        }
        // One batch request resolves every file name; the reply drives linkMap updates and then
        // HTML generation on a worker thread.
        HttpUtils.getDownUrlByNames(fileNames, new IResponseCallback() {
            /**
             * 重写回调函数，获取xutils的cancelable实例
             *
             * @param cancelable
             */
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                // Stored in cancelableList so the request can be cancelled together with the other
                // requests of this screen.
                cancelableList.add(cancelable);
            }

            @Override
            public void onResponse(String result) {
                dialogDismiss();
                // The reply is parsed with fastjson into FaultCodeBatchBean; code 2000 is the
                // success value used by every request in this class.
                FaultCodeBatchBean fCBean = JSON.parseObject(result, FaultCodeBatchBean.class);
                if (fCBean.getCode() == 2000) {
                    if (fCBean.getData() != null) {
                        String downUrl = "";
                        // For each name the first returned entry whose downUrl contains it wins;
                        // downUrl is reset per name so a name without a match leaves the map
                        // untouched.
                        for (String fileName : fileNames) {
                            downUrl = "";
                            for (FaultCodeBatchBean.DataBean data : fCBean.getData()) {
                                if (data.getDownUrl().contains(fileName)) {
                                    downUrl = data.getDownUrl();
                                    break;
                                }
                            }
                            if (!TextUtils.isEmpty(downUrl)) {
                                // The raw HashMap is cast to String entries so values can be
                                // rewritten in place.
                                for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) linkMap.entrySet()) {
                                    // Only the first map value containing the name is replaced,
                                    // and names containing "LINK" are never replaced; e.g. name
                                    // "a.png", value "img/a.png" becomes the returned URL.
                                    if (entry.getValue().contains(fileName) && !fileName.contains("LINK")) {
                                        entry.setValue(downUrl);
                                        break;
                                    }
                                }
                            }
                        }
                        // HTML is generated even when some names found no URL; their original link
                        // text stays in the map.
                        generateHtmlAsync(linkMap);
                    } else {
                        // Success code but no data opens the no-data screen with is_success true.
                        showNoDataPage(true);
                    }
                } else if (fCBean.getCode() != 2000) {
                    // Any other code opens the no-data screen with is_success false.
                    showNoDataPage(false);
                }
            }

            @Override
            public void onFail(Exception e) {
                // Network failures also dismiss the dialog before showing the no-data screen.
                dialogDismiss();
                showNoDataPage(false);
            }

            @Override
            public void onFail(String result, String errCode) {
                IResponseCallback.super.onFail(result, errCode);
                try {
                    // The error code is turned into a message resource: empty gives -500, and a
                    // non-numeric code throws inside the try, so only the log line remains.
                    LLog.logError("bcf", "errorCode=" + errCode + "--" + result);
                    ToastUtils.showShort(StringUtils.getResString(BaseApp.getContext(),
                            TextUtils.isEmpty(errCode) ? -500 : Integer.parseInt(errCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 重试触发
     */
    private void reloadPage() {
        // Order matters: the content view is shown, extras are re-read (which may download again),
        // the translate state is cleared, and then the WebView is reconfigured and the remote page
        // fetched anew.
        showContentView();
        initData();
        resetTitleBar();
        setWebView();
    }

    @Override
    public void init() {
        // The layout that the ButterKnife-bound views come from.
        setContentView(R.layout.activity_fault_code_view);
    }

    @Override
    public void initData() {
        super.initData();
        // Stops the pull-to-refresh spinner, since reloadPage, reached from pull-to-refresh, runs
        // this method again.
        smartRefreshLayout.finishRefresh();
        if (getIntent().hasExtra("link_map")) {
            // Extra JSON parsed by Gson into a raw HashMap; processXmlResources later replaces it
            // with the map read from the XML file.
            String linkMapStr = getIntent().getStringExtra("link_map");
            linkMap = new Gson().fromJson(linkMapStr, HashMap.class);
        }
        // Single mode, used when this activity opens a linked document: nothing is downloaded, and
        // the paths are taken from the extras that downloadXmlAndOpen puts.
        if (getIntent().getBooleanExtra("is_single", false)) {
            singleHtmlUrl = getIntent().getStringExtra("local_html_url");
            xmlName = getIntent().getStringExtra("xml_name");
            localXmlPath = getIntent().getStringExtra("localXMLPath");
            LLog.logInfo("bcf", "路径" + singleHtmlUrl + "--" + xmlName + "--" + localXmlPath);
        } else {
            // Normal mode: the XML URL comes in "down_url", and a missing or empty value skips the
            // download.
            String downUrl = getIntent().getStringExtra("down_url");
            jumpAnchor = getIntent().getStringExtra(fixPositionKey);
            if (!TextUtils.isEmpty(downUrl)) {
                LLog.logError("bcf", "xml路径" + downUrl);
                download(downUrl);
            }
        }
        if (getIntent().hasExtra("faultCode")) {
            // Updates the static faultCode; the title shows it only when non-empty.
            faultCode = getIntent().getStringExtra("faultCode");
            if (!com.blankj.utilcode.util.StringUtils.isEmpty(faultCode)) {
                titleBar.setTitle(faultCode);
            }
        }
        if(getIntent().hasExtra("faultDesc")){
            // Updates the static faultDesc passed to the AI assistant.
            faultDesc =  getIntent().getStringExtra("faultDesc");
        }

    }

    @Override
    public void initTitle() {
        super.initTitle();
        // Status bar handling is applied to the top view of the title bar layout.
        setStatusBar(findViewById(com.dorritro.ble.R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();

        // 注册返回键拦截
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The hardware back key goes through the same preview check as the title bar's
                // left button.
                handleBackPress();
            }
        });
        titleBar.setLeftOnViewClickListener(() -> finish());
        // 设置返回按钮点击事件
        titleBar.setLeftOnViewClickListener(() -> {
            // While the page shows an enlarged image, the button only asks JS to close the
            // preview; the page then reports handleImagePreviewState.
            if (!imagePreviewing) {
                finish();
            } else {
                callJsMethod("closeImagePreview", null, null);
            }
        });
        // The right side is laid out but its translate icon (extraImageTwo) stays hidden until the
        // page has been rendered; the progress bar doubles as the busy indicator for translation.
        titleBar.progressLayout.setVisibility(View.VISIBLE);
        titleBar.rightLayout.setVisibility(View.VISIBLE);
        titleBar.progressBar.setVisibility(View.INVISIBLE);
        titleBar.setRightVisibility(View.GONE);
        titleBar.extraImageTwo.setVisibility(View.GONE);
        // 设置导航按钮点击事件 - 添加翻译功能
        titleBar.setRightOnViewClickListener(new TitleBar.OnViewClickListener() {
            @Override
            public void onClick() {
                // 防抖：如果正在翻译中，不允许重复点击
                if (titleBar.progressBar.getVisibility() == View.VISIBLE) {
                    // A visible progress bar means a translate call is still pending, so repeated
                    // taps are ignored until the translate reply hides it.
                    LLog.logInfo("bcf", "正在翻译中，请稍后再试");
                    return;
                }

                // 如果已经翻译过，不允许再次翻译
                if (translated) {
                    // A successful translation is never repeated; a failed one leaves translated
                    // false so the user may tap again.
                    LLog.logInfo("bcf", "已经翻译过了，不再重复翻译");
                    return;
                }

                // 显示进度条
                LLog.logInfo("bcf", "点击翻译按钮");
                // Shown here and hidden only by the page's translate reply.
                titleBar.progressBar.setVisibility(View.VISIBLE);
                // 调用JS中的translate函数，传递语言参数
                JSONObject params = new JSONObject();
                // 使用LanguageUtil获取当前语言ID
                int langId = LanguageUtil.getCurrentLanguageId();
                // The page receives the current language id under the key "lang".
                params.put("lang", langId);
                // The reply arrives through the NativeBridge callback under cmd "translate".
                callJsMethod("translate", params, null);
            }
        });
        // Configures the WebView and starts loading the remote page.
        setWebView();
        // 设置SmartRefreshLayout
        smartRefreshLayout.setEnableLoadMore(false);
        // Pulling down reloads the whole screen through reloadPage.
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadPage();
            }
        });
        // The error view's retry button uses the same reload path.
        setRetryListener(this::reloadPage); // 点击重试按钮重新加载
        // The mark is shown by default and hidden for either OEM OBD variant; only the second
        // variant also hides the AI button.
        iv_mark.setVisibility(View.VISIBLE);
        iv_ai.setOnClickListener(this::onAiClick);
        if (DiagnoseTool.isFirstOemObd()) {
            iv_mark.setVisibility(View.GONE);
        }
        if (DiagnoseTool.isSecondOemObd()) {
            iv_mark.setVisibility(View.GONE);
            iv_ai.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Cleanup runs inside a try so that super.onDestroy is always reached even if a step
        // throws.
        try {
            jumpAnchor = "";
            // The WebView is destroyed before the download is cancelled; late bridge messages then
            // have no page to answer.
            webview.removeAllViews();
            webview.destroy();
            if (downloadCall != null) {
                downloadCall.cancel();
            }

            // Single-mode instances close the technical-service timing event that is reported as
            // finished here.
            if (getIntent().getBooleanExtra("is_single", false)) {
                DCApp.reportTimeEvent(mContext, "Event_TroublecodetechnicalserviceTime", DCEnumTime.FINISH);
            }
            if (!com.blankj.utilcode.util.StringUtils.isEmpty(eventName)) {
                DCApp.reportTimeEvent(mContext, eventName, DCEnumTime.FINISH);
            }
            // Cleared because the field is static and would otherwise be reported again by the
            // next instance.
            eventName = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 设置webView
     */
    public final void setWebView() {
        // The load dialog is dismissed later by the coverToHtml reply, the empty-update path, a
        // failed loadUrl, the retry callback or the error paths.
        mLoadDialog.show();
        WebSettings settings = webview.getSettings();
        //  设置是否允许JavaScript执行
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        //   File域下的页面不允许通过JavaScript读取其他文件或跨域访问
        settings.setAllowFileAccessFromFileURLs(false);
        // File pages may not reach other origins or other files through JavaScript.
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        settings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false,则该WebView不可缩放
        // 隐藏原生的缩放控件
        settings.setDisplayZoomControls(false);
        // Together with clearCache, each load fetches the page fresh instead of from cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.clearCache(true);
        // Every message from the page arrives here as a JSON string carrying code, cmd, callbackId
        // and data; the switch dispatches on cmd, and UI work is wrapped in runOnUiThread.
        NativeBridge bridge = new NativeBridge(webview, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String html) {

                LLog.logError("bcf", "js返回：" + html);
                JSONObject returnData = JSON.parseObject(html);
                int code = returnData.getInteger("code");
                String cmd = returnData.getString("cmd");
                // The callbackId is read but not used for matching; calls and replies are paired
                // only by cmd.
                returnData.getString("callbackId");
                JSONObject data = returnData.getJSONObject("data");
                switch (cmd) {
                    // The page's bridge is ready, so the stripped XML text is sent and the update
                    // chain starts.
                    case "bridgeReady": //初始化成功
                        LLog.logError("bcf", "js返回：初始化成功");
                        sendXmlContent();
                        break;
                    case "getNeedUpdateResource":
                        // data.content is a JSON array of resources the page wants updated, parsed
                        // into XMLUpdateModel objects.
                        JSON content = data.getJSONArray("content");
                        List<XMLUpdateModel> xmlUpdateResourceList = XMLUpdateModel.Companion.parseModels(content.toJSONString());
                        LLog.logInfo("bcf", "getNeedUpdateResource: " + xmlUpdateResourceList.size() + " --- " + GsonUtils.toJson(xmlUpdateResourceList));
                        if (xmlUpdateResourceList.size() > 0) {
                            // The array holds each model's value at its list position; these
                            // values are the file names sent to the batch URL request.
                            String[] downloadLinks = new String[xmlUpdateResourceList.size()];
                            for (XMLUpdateModel tmpModel : xmlUpdateResourceList) {
                                String tmpValue = tmpModel.getValue();
                                downloadLinks[xmlUpdateResourceList.indexOf(tmpModel)] = tmpValue;
                            }
                            // The request rewrites the models' values to download URLs and sends
                            // them back to the page with updateLinkSorceAndPicSorce.
                            updateLinkResources(xmlUpdateResourceList, downloadLinks);
                            LLog.logError("bcf", "tmpLinkMap=" + GsonUtils.toJson(linkMap));
                        } else {
                            // With nothing to update the chain still continues: the icon appears,
                            // the dialog closes, and the page gets the unchanged XML with an empty
                            // "[]" resource list.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    titleBar.extraImageTwo.setVisibility(View.VISIBLE);
                                    titleBar.extraImageTwo.setImageResource(com.dorritro.ble.R.mipmap.ic_diag_translate);
                                    dialogDismiss();
                                    JSONObject updateLinkParams = new JSONObject();
                                    updateLinkParams.put("xmlContent", xmlContent);
                                    updateLinkParams.put("updateResource", "[]");
                                    callJsMethod("updateLinkSorceAndPicSorce", updateLinkParams, null);

                                }
                            });
                        }
                        break;
                    case "handleLinkClick":
                        // href must contain "source/" exactly once and the rest exactly one "#";
                        // e.g. "x/source/abc.xml#XML" gives value "abc.xml" and type "xml", while
                        // "abc.xml#" splits into one part and is ignored.
                        String path = data.getString("href");
                        if (!com.blankj.utilcode.util.StringUtils.isEmpty(path)) {
                            String[] split = path.split("source/");
                            if (split.length == 2) {
                                String[] s = split[1].split("(#)");
                                if (s.length == 2) {
                                    String sourceValue = s[0];
                                    // String.replace is literal, so only the exact text "(-)(" is
                                    // removed.
                                    sourceValue = sourceValue.replace("(-)(", "");
                                    // The type is lowercased but only logged; the choice below
                                    // depends on ".xml" in the value.
                                    String sourceType = s[1].toLowerCase(Locale.ENGLISH);
                                    Log.e("bcf", "sourceValue=" + sourceValue + "----sourceType=" + sourceType);
                                    // An XML value is fetched directly and opened in a new
                                    // instance; any other value is first resolved to a download
                                    // URL by requestDownloadUrl.
                                    if (sourceValue.contains(".xml")) {
                                        String finalSourceValue = sourceValue;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                downloadXmlAndOpen(finalSourceValue);
                                            }
                                        });
                                    } else {
                                        requestDownloadUrl(sourceValue);
                                    }
                                }
                            }
                        }
                        break;
                    case "updateLinkSorceAndPicSorce":
                        // The page returns the XML with resource links rewritten; it replaces the
                        // stored text and is sent straight on for conversion.
                        xmlContent = data.getString("xmlContent");
                        JSONObject coverToHtmlParams = new JSONObject();
                        coverToHtmlParams.put("xmlContent", xmlContent);
                        // The anchor is always empty here; jumpAnchor applies only to the local
                        // HTML file.
                        coverToHtmlParams.put("jumpAnchor", "");//锚点为空
                        callJsMethod("coverToHtml", coverToHtmlParams, null);
                        break;
                    case "translate":
                        // 只有在未翻译时才更新翻译状态
                        if (!translated) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    titleBar.progressBar.setVisibility(View.INVISIBLE);
                                    // code 0 marks success; anything else keeps translated false
                                    // and the untranslated icon so the button can be used again.
                                    translated = (code == 0);
                                    titleBar.extraImageTwo.setImageResource(
                                            code == 0 ? R.mipmap.ic_diag_translated : R.mipmap.ic_diag_translate
                                    );
                                }
                            });
                        }

                        break;
                    case "coverToHtml":
                        // Only a non-empty HTML result reveals the translate icon and dismisses
                        // the dialog; an empty one leaves the dialog showing.
                        String htmlContent = data.getString("htmlContent");
                        if (!TextUtils.isEmpty(htmlContent)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    titleBar.extraImageTwo.setVisibility(View.VISIBLE);
                                    titleBar.extraImageTwo.setImageResource(com.dorritro.ble.R.mipmap.ic_diag_translate);
                                    dialogDismiss();
                                }
                            });
                        }
                        break;
                    case "handleImagePreviewState":
                        // 处理图片预览状态变化
                        imagePreviewing = data.getBooleanValue("isPreviewing");
                        break;
                }

                // The callback's result is not used by this class.
                return null;
            }
        });

        // 使用自定义 BridgeWebViewClient 并监听页面加载事件
        webViewClient = ErrorWebViewClient.create(this, webview, new BridgeWebViewClient(webview) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf" + "--onPageFinished", "onPageFinished");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf" + "--onPageStarted", "onPageStarted");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }, (view) -> {
            // Called by ErrorWebViewClient; when retry() reports a new attempt the dialog is shown
            // again, otherwise it is dismissed.
            if (webViewClient.retry())
                mLoadDialog.show();
            else dialogDismiss();
            return Unit.INSTANCE;
        });
        // The horizontal bar follows page progress and is hidden at 100.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LLogNoWrite.logW("bcf", "FaultCodeViewActivity--newProgress=" + newProgress);
                if (newProgress == 100) {
                    pb_horizontal.setVisibility(View.GONE);
                } else {
                    pb_horizontal.setVisibility(View.VISIBLE);
                    pb_horizontal.setProgress(newProgress);
                }
            }
        });
        // The handleLinkClick handler only logs; link clicks are acted upon in the NativeBridge
        // callback above.
        bridge.registerHandler("handleLinkClick", (data, function) -> onLinkClickBridgeInit(data, function));
        // This bridgeReady handler sends the raw file text, declaration included, through
        // sendNeedUpdateResource, unlike the bridgeReady case above, which strips it.
        bridge.registerHandler("bridgeReady", (data, function) -> sendNeedUpdateResource(data, function));
        // 远程加载HTML
        // 流程：调用generateUrl获取动态加载地址 -> 调用getPage获取实际地址 -> 加载URL
        fetchGenerateUrl();
    }

    /**
     * 处理动态页面数据（将getPage返回的data作为URL加载）
     */
    public final void handleDynamicPageData(String responseData) {
        // Second step of the remote-page chain: the getPage reply's data is the URL to load.
        LLog.logWarn("bcf", "FaultCodeViewActivity" +
                "dealDynamicPageData:" + responseData);
        JSONObject jsonObject = JSON.parseObject(responseData);
        // A missing code throws here; the caller's catch then loads the fallback URL.
        int code = jsonObject.getInteger("code");
        if (code == 2000) {
            String data = jsonObject.getString("data");
            if (!TextUtils.isEmpty(data)) {
                LLog.logWarn("bcf", "FaultCodeViewActivity" + "loadRemoteHTML--获取到动态URL: " + data);
                // Posted to the UI thread because WebView loads must run there.
                runOnUiThread(() -> loadUrlOnUi(data));
            } else {
                LLog.logInfo("bcf", "FaultCodeViewActivity" + "loadRemoteHTML--getPage返回的URL为空，使用默认URL兜底");
                // Each branch that does not load the returned URL ends in the fallback, so the
                // page is never left unloaded by this method.
                loadFallbackUrl();
            }
        } else {
            LLog.logInfo("bcf", "FaultCodeViewActivity" + "loadRemoteHTML--getPage接口失败: " + code + "，使用默认URL兜底");
            loadFallbackUrl();
        }
    }

    /**
     * UI-thread target of handleDynamicPageData.
     */
    public final void loadUrlOnUi(String data) {
        loadUrl(data);
    }

    /**
     * AI浮标点击，打开AI助手页面
     *
     * @param view
     */
    public final void onAiClick(View view) {
        // Uses the static code and description of the most recently started instance.
        startAiAssistant(faultCode, faultDesc);

    }

    /**
     * 返回处理
     */
    public final void handleBackPress() {
        // Same rule as the title bar: finish unless an image preview is open.
        if (!imagePreviewing) {
            finish();
        } else {
            // 调用JS隐藏图片预览
            callJsMethod("closeImagePreview", null, null);
        }
    }

    /**
     * 获取动态加载地址
     */
    public final void fetchGenerateUrl() {
        // First step of the remote-page chain: generateUrl returns a URL whose expires and sign
        // query values are forwarded to getPage.
        HttpUtils.generateDynamicUrl(new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelableList.add(cancelable);
            }

            @Override
            public void onResponse(String responseData) {
                try {
                    LLog.logWarn("bcf", "FaultCodeViewActivity" +
                            "getGenerateUrl:" + responseData);
                    JSONObject jsonObject = JSON.parseObject(responseData);
                    int code = jsonObject.getInteger("code");
                    // Code 2000 with non-empty data continues; every other outcome, including
                    // exceptions, loads the fallback URL.
                    if (code == 2000) {
                        String data = jsonObject.getString("data");
                        if (TextUtils.isEmpty(data)) {

                            LLog.logInfo("bcf", "FaultCodeViewActivity" + "loadRemoteHTML--generateUrl返回data为空，使用默认URL兜底");
                            loadFallbackUrl();
                            return;
                        }
                        String dynamicUrl = data;
                        String expires = "";
                        String sign = "";
                        // A URL without "?" yields an empty array, which skips parameter parsing
                        // and leads to the fallback.
                        String[] urlParts = dynamicUrl.contains("?") ? dynamicUrl.split("\\?") : new String[]{};
                        // Exactly one "?" is needed; e.g. "a?expires=100&sign=ab" gives expires
                        // "100" (text after the 8 characters of "expires=") and sign "ab" (after
                        // the 5 characters of "sign=").
                        if (urlParts.length == 2) {
                            String[] params = urlParts[1].split("&");
                            for (String param : params) {
                                if (param.startsWith("expires=")) {
                                    expires = param.substring(8);
                                } else if (param.startsWith("sign=")) {
                                    sign = param.substring(5);
                                }
                            }
                        }
                        // Both values are required before getPage is called.
                        if (TextUtils.isEmpty(expires) || TextUtils.isEmpty(sign)) {
                            LLog.logInfo("bcf", "FaultCodeViewActivity" + "loadRemoteHTML--generateUrl解析参数失败，expires=" + expires + ", sign=" + sign + "，使用默认URL兜底");
                            loadFallbackUrl();
                            return;
                        }
                        // getPage is called with the parsed expires and sign and the value 2.
                        HttpUtils.getDynamicUrlPage(expires, sign, 2, new IResponseCallback() {
                            @Override
                            public void onCancelable(Callback.Cancelable cancelable) {
                                IResponseCallback.super.onCancelable(cancelable);
                                cancelableList.add(cancelable);
                            }

                            @Override
                            public void onResponse(String responseData) {
                                try {
                                    // Parse failures inside handleDynamicPageData are caught here
                                    // and fall back.
                                    handleDynamicPageData(responseData);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LLog.logInfo("bcf", "FaultCodeViewActivity" + "loadRemoteHTML--getPage解析异常: " + e.getMessage() + "，使用默认URL兜底");
                                    loadFallbackUrl();
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                e.printStackTrace();
                                LLog.logInfo("bcf", "FaultCodeViewActivity" + "loadRemoteHTML--getPage网络异常: " + e.getMessage() + "，使用默认URL兜底");
                                // Network failure of the second step also falls back.
                                loadFallbackUrl();
                            }

                            @Override
                            public void onFail(String result, String errCode) {
                                IResponseCallback.super.onFail(result, errCode);
                                LLog.logInfo("bcf", "FaultCodeViewActivity" + "loadRemoteHTML--getPage失败: errorCode=" + errCode + ", failMsg=" + result + "，使用默认URL兜底");
                                // Server-side failure of the second step also falls back.
                                loadFallbackUrl();
                            }
                        });
                    } else {
                        LLog.logInfo("bcf", "FaultCodeViewActivity" + "loadRemoteHTML--generateUrl接口失败: " + code + "，使用默认URL兜底");
                        // A non-2000 generateUrl code falls back.
                        loadFallbackUrl();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LLog.logInfo("bcf", "FaultCodeViewActivity" + "loadRemoteHTML--generateUrl解析异常: " + e.getMessage() + "，使用默认URL兜底");
                    loadFallbackUrl();
                }
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                LLog.logInfo("bcf", "FaultCodeViewActivity" + "loadRemoteHTML--generateUrl网络异常: " + e.getMessage() + "，使用默认URL兜底");
                // Network failure of the first step falls back.
                loadFallbackUrl();
            }

            @Override
            public void onFail(String result, String errCode) {
                IResponseCallback.super.onFail(result, errCode);
                LLog.logInfo("bcf", "FaultCodeViewActivity" + "loadRemoteHTML--generateUrl失败: errorCode=" + errCode + ", failMsg=" + result + "，使用默认URL兜底");
                // Server-side failure of the first step falls back.
                loadFallbackUrl();
            }
        });
    }

    /**
     * 加载默认URL（兜底）
     */
    public final void loadFallbackUrl() {
        LLog.logWarn("bcf", "FaultCodeViewActivity" + "loadRemoteHTML--加载默认URL");
        // runOnUiThread lets this be called from any thread while the load itself runs on the UI
        // thread.
        runOnUiThread(this::loadDefaultAppUrl);
    }

    public final void loadDefaultAppUrl() {
        // Fixed fallback page; it and the local HTML both go through loadUrl, so whichever load
        // runs later replaces the page shown.
        loadUrl("https://translate.example");
    }

    /**
     * 下载xml
     *
     * @param url
     */
    private void download(String url) {
        try {
            // Without a network the error view is shown with -1 and nothing is downloaded.
            if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
                TToast.shortToast(BaseApp.getContext(), com.dorritro.ble.R.string.network_is_abnormal_check_the_network);
                showErrorView(-1);
                return;
            }
            // The name is the text between the last "/" and the first ".xml"; e.g.
            // "a/b/abc.xml?t=1" gives "abc". A URL without ".xml" makes substring throw, which the
            // outer catch swallows before any dialog is shown.
            xmlName = url.substring(url.lastIndexOf("/") + 1, url.indexOf(".xml"));
            LLog.logError("bcf", "xmlName--" + xmlName);
            mLoadDialog.show();
            // Each document gets its own folder under faultCodeDirName.
            localDirPath = FolderUtil.getRootPath() + faultCodeDirName + xmlName + "/";

            LLog.logError("bcf" + "--", "path--" + localDirPath);
            File localXMLDir = new File(localDirPath);
            if (!localXMLDir.exists()) {
                LLog.logError("bcf", "目录不存在");
                // Missing folders are created so the download and the HTML can be written there.
                localXMLDir.mkdirs();
            }
            localXmlPath = localDirPath + xmlName + ".xml";
            LLog.logError("bcf" + "--", "localXMLPath--" + localXmlPath);
            File localXMLFIle = new File(localXmlPath);
            // A cached XML skips the network entirely and goes straight to HTML preparation.
            if (localXMLFIle.exists()) {
                LLog.logError("bcf" + "--", xmlName + ".xml文件已存在");
                prepareLocalHtml(localXmlPath, xmlName);
                return;
            }
            downloadStartTime = System.currentTimeMillis();
            // The returned call is kept so onDestroy can cancel it.
            downloadCall = DownloadUtil.download(url, localXmlPath,
                    new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(String path) {
                            LLog.logError("bcf", "onDownload结束时间：" + (System.currentTimeMillis() - downloadStartTime));
                            // The path reported by the listener replaces the planned one for later
                            // reads.
                            localXmlPath = path;
                            LLog.logDebug("bcf", "onDownloadSuccess: " + path);
                            // HTML preparation starts on the UI thread and hands file generation
                            // to a worker thread later.
                            runOnUiThread(() -> showSuccess(path));
                        }

                        private void showSuccess(String path) {
                            prepareLocalHtml(path, xmlName);
                        }

                        @Override
                        public void onDownloading(int progress) {
                            LLog.logDebug("bcf", "onDownloading: " + progress);
                        }

                        @Override
                        public void onDownloadFailed(String error) {
                            // Failure shows the error view with 500, from which the user can
                            // retry.
                            runOnUiThread(() -> showFailure());
                            LLog.logDebug("bcf", "onDownloadFailed: " + error);
                        }

                        private void showFailure() {
                            // The dialog check guards against a listener firing with no dialog
                            // present.
                            if (mLoadDialog != null) {
                                dialogDismiss();
                                showErrorView(500);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 准备本地html
     *
     * @param path
     */
    private void prepareLocalHtml(String path, String xmlName) {
        try {
            // The HTML is placed next to the XML, using localDirPath rather than path, so download
            // or downloadXmlAndOpen must have set that folder first.
            localHtmlUrl = localDirPath + xmlName + ".html";
            LLog.logError("bcf" + "---", "file:///" + localHtmlUrl);

            // Reads the resource map from the XML and either generates HTML at once or resolves
            // URLs first.
            processXmlResources(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 子线程生成html
     */
    private void generateHtmlAsync(HashMap linkMap) {
        // Generation writes a file, so it runs on a new thread; prepareHtmlFile posts the load
        // back to the UI thread.
        new Thread(() -> prepareHtmlFile(linkMap)).start();
    }

    /**
     * 查看无资源获取的页面
     */
    private void showNoDataPage(boolean isSuccess) {
        // is_success true means the server answered without data; false means the request or
        // generation failed.
        Intent intent = new Intent(mContext, FaultCodeNoDataActivity.class);
        intent.putExtra("is_success", isSuccess);
        mContext.startActivity(intent);
    }

    /**
     * 处理xml资源
     *
     * @param localXMLPath
     */
    private void processXmlResources(String localXMLPath) {
        // Overwrites linkMap, including any map that came from the "link_map" extra.
        loadResourceCollection(localXMLPath);
        // With no values there is nothing to resolve, so the HTML is generated immediately;
        // otherwise the values become the file names of the batch URL request.
        if (Utils.valuesArray(linkMap).length == 0) {
            generateHtmlAsync(linkMap);
        } else {
            updateLinkMapUrls(linkMap, Utils.valuesArray(linkMap));
        }
    }

    /**
     * 根据xml生成本地html并加载
     *
     * @param linkMap
     */
    public final void prepareHtmlFile(HashMap linkMap) {
        LLog.logError("bcf" + "--start-time1", System.currentTimeMillis() + "");
        // HtmlHelp writes the HTML to localHtmlUrl from the XML and linkMap and reports whether
        // that worked.
        boolean isGenerateSuccess = HtmlHelp.Companion.getInstance().getHtmlByXML(localHtmlUrl, linkMap);
        if (isGenerateSuccess) {
            // Success loads the file on the UI thread; failure opens the no-data screen instead.
            runOnUiThread(this::loadLocalHtml);
        } else {
            showNoDataPage(false);
        }
        LLog.logError("bcf", "localHtmlUrl===" + localHtmlUrl + "===linkMap===" + GsonUtils.toJson(linkMap) + "===HtmlByXML===" + isGenerateSuccess);
    }

    /**
     * 加载本地html
     */
    public final void loadLocalHtml() {
        if (TextUtils.isEmpty(jumpAnchor)) {
            LLog.logError("bcf" + "--start-time2", System.currentTimeMillis() + "");
            loadUrl("file:///" + localHtmlUrl);
            LLog.logError("bcf" + "--start-time3", System.currentTimeMillis() + "");
        } else {
            LLog.logError("bcf" + "--start-time4", System.currentTimeMillis() + "");
            loadUrl("file:///" + localHtmlUrl + "?#" + jumpAnchor);
        }

    }

    /**
     * 重置标题栏状态
     */
    public final void resetTitleBar() {
        // Puts the translate icon back to its untranslated state, hides it and allows translation
        // again; reloadPage calls it before the page is rebuilt.
        titleBar.extraImageTwo.setImageResource(com.dorritro.ble.R.mipmap.ic_diag_translate);
        translated = false;
        titleBar.extraImageTwo.setVisibility(View.GONE);
    }

    public final void loadResourceCollection(String html) {
        // The parameter is the XML file path, despite its name.
        File file = new File(html);
        //读取文件内的资源，得到资源集合
        linkMap = HtmlHelp.Companion.getInstance().getResourceCollection(file);
    }

    /**
     * Handler for handleLinkClick registrations; it only logs, and the null result is not used.
     */
    public static Unit onLinkClickBridgeInit(Object data, Function1 function) {
        LLog.logError("bcf", "js返回handleLinkClick：初始化成功");
        return null;
    }

    public final void loadUrl(String html) {
        // When ErrorWebViewClient.loadUrl reports false the dialog is dismissed so it does not
        // stay open.
        if (!webViewClient.loadUrl(html)) {
            dialogDismiss();
        }
    }

    /**
     * 读取xml文件内容，发送给前端获取需要更新的资源
     */
    public final void sendXmlContent() {
        //1、读取xml文件内容
        String xmlTxt = FileIOUtils.readFile2String(new File(localXmlPath), "UTF-8");
        // readFile2String gives null when the file cannot be read, and then nothing is sent, so
        // the chain stops and the dialog stays open.
        if (xmlTxt == null) {
            return;
        }
        //2、将提取到的xml文件内容替换掉头文件 <?xml version="1.0" encoding="UTF-8"?> --》""
        xmlContent = xmlTxt;
        // Only these two exact declaration spellings are removed; any other form stays in the text
        // sent to the page.
        xmlContent = xmlContent.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
        xmlContent = xmlContent.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
        //3、调用JS方法，传入xmlContent和fileName
        JSONObject resourceJson = new JSONObject();
        resourceJson.put("xmlContent", xmlContent);//xml内容
        resourceJson.put("fileName", xmlName);//fileName
        // The page answers under cmd "getNeedUpdateResource" with the resources it wants updated.
        callJsMethod("getNeedUpdateResource", resourceJson, null);
        LLog.logInfo("bcf", "xmlContent=" + xmlContent + "--fileName=" + xmlName + "--localXMLPath=" + localXmlPath);
    }

    public final void startAiAssistant(String faultCode, String faultDesc) {
        // The dialog is closed before another screen is opened on top of this one.
        dialogDismiss();
        // 上报故障码点击事件
        reportFaultCodeClick(faultCode);
        
        // 配置AI助手代理和充值功能
        setupAiProxy();
        
        // 调用ai-lib接口打开AI助手页面
        String sn = PreUtil.getInstance(BaseApp.getContext()).getStringOrDefault("last_diagsoftcode", "");
        // Vehicle details come from DiagnoseUtil and Constants; the sn field gets the database
        // file name while softCode gets the preference value.
        FaultCodeData faultCodeData = new FaultCodeData(faultCode, faultDesc);
        faultCodeData.setCarBrandDetailName(DiagnoseUtil.vehicleInfo.getName());
        faultCodeData.setCarYear(Constants.vehicle_year);
        faultCodeData.setCarModelDetailName(Constants.vehicle_model);
        faultCodeData.setSn(DBUtils.getDbFileName());
        faultCodeData.setSoftCode(sn);
        faultCodeData.setVin(DiagnoseUtil.vehicleInfo.getVin());
        // Same referrer value as the analytics event sent by reportFaultCodeClick.
        faultCodeData.setReferrer("HealthCheckTP002");
        AiAssistant.startActivity(mContext, faultCodeData);
    }

    // 配置AI助手充值功能
    public final void setupAiProxy() {
        // The proxy is set anew on each AI launch; recharge requests from the assistant check the
        // network and then open the mall through openMall.
        AiAssistant.setProxy(new AiProxy() {
            @Override
            public Context getNewLocalContext(Context base) {
                return LanguageUtil.wrapWithThemeContext(base);
            }

            @Override
            public void startRecharge(Context context) {
                if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
                    TToast.shortToast(BaseApp.getContext(), com.dorritro.ble.R.string.network_is_abnormal_check_the_network);
                    return;
                }
                openMall(context);
            }
        });
    }

    public final void reportFaultCodeClick(String faultCode) {
        // Event parameters combine the referrer, current vehicle make, model, year and VIN with
        // the clicked fault code.
        HashMap<String, String> params = new HashMap();
        params.put("Referrer", "HealthCheckTP002");
        params.put("Make", DiagnoseUtil.vehicleInfo.getCarBrand());
        params.put("Model", Constants.vehicle_model);
        params.put("Year", Constants.vehicle_year);
        params.put("VIN", DiagnoseUtil.vehicleInfo.getVin());
        params.put("Code", faultCode);
        DCApp.reportEventMap(mContext, "Event_Cus_ClickTopFix", params);
    }

    /**
     * 下载xml并打开界面
     *
     * @param path
     */
    public final void downloadXmlAndOpen(String path) {
        try {
            // Same network guard as download: error view with -1 and no request.
            if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
                TToast.shortToast(BaseApp.getContext(), com.dorritro.ble.R.string.network_is_abnormal_check_the_network);
                showErrorView(-1);
                return;
            }
            // The name is the last path segment with any query cut off and ".xml" removed; e.g.
            // "dir/abc.xml?t=1" gives "abc", and plain "abc.xml" without "/" gives "abc" as well
            // because lastIndexOf returns -1.
            int i = path.lastIndexOf("/");
            int indexOfQuestion = path.indexOf("?", i);
            if (indexOfQuestion != -1) {
                xmlName = path.substring(i + 1, indexOfQuestion).replace(".xml", "");
            } else {
                xmlName = path.substring(i + 1).replace(".xml", "");
            }
            LLog.logError("bcf", "xmlName--" + xmlName);
            // The dialog cannot be closed by touching outside while the document is fetched.
            mLoadDialog.setCancelTouchOutside(false);
            mLoadDialog.show();
            // These fields of the current instance are overwritten with the linked document's
            // paths.
            localDirPath = FolderUtil.getRootPath() + faultCodeDirName + xmlName + "/";

            LLog.logError("bcf" + "--", "path--" + localDirPath);
            File localXMLDir = new File(localDirPath);
            if (!localXMLDir.exists()) {
                LLog.logError("bcf", "目录不存在");
                localXMLDir.mkdirs();
            }
            localXmlPath = localDirPath + xmlName + ".xml";
            LLog.logError("bcf" + "--", "localXMLPath--" + localXmlPath);
            File localXMLFIle = new File(localXmlPath);
            // A cached XML skips the download and opens a new instance of this activity in single
            // mode with its path and name.
            if (localXMLFIle.exists()) {
                LLog.logError("bcf" + "--", xmlName + ".xml文件已存在");
                if (mLoadDialog != null) {
                    mLoadDialog.dismiss();
                }
                Intent intent = new Intent(mContext, FaultCodeViewActivity.class);
                intent.putExtra("is_single", true);
                intent.putExtra("localXMLPath", localXmlPath);
                intent.putExtra("xml_name", xmlName);
                mContext.startActivity(intent);
                return;
            }
            downloadStartTime = System.currentTimeMillis();
            // The returned call replaces downloadCall so onDestroy cancels this download.
            downloadCall = DownloadUtil.download(path, localXmlPath,
                    new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(String path) {
                            LLog.logError("bcf", "onDownload结束时间：" + (System.currentTimeMillis() - downloadStartTime));
                            localXmlPath = path;
                            LLog.logDebug("bcf", "onDownloadSuccess: " + path);
                            // The launch runs on the UI thread of whatever activity is on top when
                            // the download finishes.
                            ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (mLoadDialog != null && mLoadDialog.isShowing()) {
                                        dialogDismiss();
                                    }
                                    try {
                                        // Waits 300 ms after closing the dialog before starting
                                        // the new instance in single mode.
                                        Thread.sleep(300);
                                        Intent intent = new Intent(mContext, FaultCodeViewActivity.class);
                                        intent.putExtra("is_single", true);
                                        intent.putExtra("localXMLPath", localXmlPath);
                                        intent.putExtra("xml_name", xmlName);
                                        mContext.startActivity(intent);

                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }

                                }
                            });
                        }

                        @Override
                        public void onDownloading(int progress) {
                            LLog.logDebug("bcf", "onDownloading: " + progress);
                        }

                        @Override
                        public void onDownloadFailed(String error) {
                            // Failure shows the error view with 500 on this activity.
                            runOnUiThread(() -> showFailure());
                            LLog.logDebug("bcf", "onDownloadFailed: " + error);
                        }

                        private void showFailure() {
                            if (mLoadDialog != null) {
                                dialogDismiss();
                                showErrorView(500);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量更新资源
     *
     * @param xmlUpdateModels
     */
    public final void updateLinkResources(List<XMLUpdateModel> xmlUpdateModels, String[] fileNames) {
        // Without a network the chain stops after the toast, leaving the dialog as it is.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), com.dorritro.ble.R.string.network_is_abnormal_check_the_network);
            return;
        }
        // Resolves the file names sent by the page to download URLs in one batch request.
        HttpUtils.getDownUrlByNames(fileNames, new IResponseCallback() {
            /**
             * 重写回调函数，获取xutils的cancelable实例
             *
             * @param cancelable
             */
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelableList.add(cancelable);
            }

            @Override
            public void onResponse(String result) {
                // The dialog is dismissed when the reply arrives, before it is checked.
                dialogDismiss();
                FaultCodeBatchBean fCBean = JSON.parseObject(result, FaultCodeBatchBean.class);
                if (fCBean.getCode() == 2000) {
                    if (fCBean.getData() != null) {
                        String downUrl = "";
                        // Every model is compared with every returned entry, and any entry whose
                        // fileName is contained in the value replaces it; e.g. value "img/a.png"
                        // and fileName "a.png" give the returned URL. Later matches overwrite
                        // earlier ones.
                        for (XMLUpdateModel xmlUpdateModel : xmlUpdateModels) {
                            for (FaultCodeBatchBean.DataBean data : fCBean.getData()) {

                                if (xmlUpdateModel.getValue().contains(data.getFileName())) {
                                    downUrl = data.getDownUrl();
                                    if (!TextUtils.isEmpty(downUrl)) {
                                        xmlUpdateModel.setValue(downUrl);
                                    }
                                }

                            }

                        }
                        // The page gets the stripped xmlContent field, which only sendXmlContent
                        // fills (sendNeedUpdateResource keeps its text local), and the updated
                        // resources as a JSON string.
                        JSONObject updateLinkParams = new JSONObject();
                        updateLinkParams.put("xmlContent", xmlContent);
                        updateLinkParams.put("updateResource", XMLUpdateModel.Companion.toJsonString(xmlUpdateModels));
                        // The page answers under cmd "updateLinkSorceAndPicSorce" with rewritten
                        // XML, which is then converted by coverToHtml.
                        callJsMethod("updateLinkSorceAndPicSorce", updateLinkParams, null);
                        LLog.logError("bcf", "xmlUpdateModelList=" + GsonUtils.toJson(xmlUpdateModels));
                    } else {
                        // Success code without data opens the no-data screen with is_success true.
                        showNoDataPage(true);
                    }
                } else if (fCBean.getCode() != 2000) {
                    // Any other code opens the no-data screen with is_success false.
                    showNoDataPage(false);
                }
            }

            @Override
            public void onFail(Exception e) {
                dialogDismiss();
                showNoDataPage(false);
            }

            @Override
            public void onFail(String result, String errCode) {
                IResponseCallback.super.onFail(result, errCode);
                // The server error is reported with a toast built from the error code: empty
                // becomes -500, and a non-numeric code only reaches the catch.
                dialogDismiss();
                try {
                    com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "errorCode=" + errCode + "--" + result);
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(),
                            TextUtils.isEmpty(errCode) ? -500 : Integer.parseInt(errCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the file text unchanged, declaration included, without storing it in the xmlContent
     * field.
     */
    public final Unit sendNeedUpdateResource(Object data, Function1 c) {
        LLog.logError("bcf", "js返回12：初始化成功");
        String xmlContent = FileIOUtils.readFile2String(new File(localXmlPath), "UTF-8");
        JSONObject resourceJson = new JSONObject();
        resourceJson.put("xmlContent", xmlContent);
        resourceJson.put("fileName", xmlName);
        callJsMethod("getNeedUpdateResource", resourceJson, null);
        return null;
    }

    /**
     * 调用JS方法
     */
    public void callJsMethod(String method, Object data, Callback c) {

        // The current time in milliseconds serves as callback id; replies are not matched against
        // it.
        long callbackId = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmd", method);
            jsonObject.put("data", data);
            jsonObject.put("callbackId", callbackId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posting to the WebView lets callers on any thread run the script on the WebView's
        // thread.
        webview.post(() -> evaluateNativeCall(method, jsonObject, callbackId));
    }

    public final void evaluateNativeCall(String method, JSONObject jsonObject, long callbackId) {
        // The whole envelope is passed as the second argument; e.g. translate with lang 1 runs
        // window.NativeBridge._handleNativeCall('translate',
        // {"cmd":"translate","data":{"lang":1},"callbackId":...}, '...').
        webview.evaluateJavascript("javascript:" +
                "window.NativeBridge._handleNativeCall('" + method + "', " + jsonObject.toString() + ", '" + callbackId + "')", null);
    }


    public final void openMall(Context context) {
        // Queries the first page of up to 100 goods with type 2 for the current database file
        // name.
        mLoadDialog.show();
        int currentPage = 1;
        int pageSize = 100;
        int type = 2;
        HttpUtils.queryGatewayGoods(currentPage, pageSize, type, 4, DBUtils.getDbFileName(), new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    dialogDismiss();
                    MallH5ListBean mallH5ListBean = JSON.parseObject(result, MallH5ListBean.class);
                    // The mall opens with homeType 1 only when code 2000 comes with at least one
                    // record; otherwise the trial tip is shown.
                    if (mallH5ListBean.getCode() == 2000) {
                        if (mallH5ListBean.data != null && mallH5ListBean.data.records != null) {
                            List<MallH5ListBean.DataBean.Records> dataBean = mallH5ListBean.data.records;
                            if (!dataBean.isEmpty()) {

                                Intent intent = new Intent(mContext, MallActivity.class);
                                intent.putExtra("homeType", 1);
                                startActivity(intent);
                            } else {
                                TToast.shortToast(BaseApp.getContext(), com.dorritro.ble.R.string.function_trial_tip);
                            }
                        } else {
                            TToast.shortToast(BaseApp.getContext(), com.dorritro.ble.R.string.function_trial_tip);
                        }
                    } else {
                        // Other codes are turned into a message through StringUtils.getResString.
                        TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), mallH5ListBean.getCode()));
                    }
                } catch (Exception e) {
                    // Any parsing or display error shows the generic server-error toast.
                    TToast.shortToast(BaseApp.getContext(), com.dorritro.ble.R.string.http_server_error);
                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String result, String errCode) {
                IResponseCallback.super.onFail(result, errCode);
                // Server-side failure closes the dialog and shows a message built from the error
                // code.
                dialogDismiss();
                TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), errCode));
            }
        });
    }

    /**
     * 请求下载URL
     * @param s
     */
    public final void requestDownloadUrl(String s){
        // Without a network the toast is the only outcome.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), com.dorritro.ble.R.string.network_is_abnormal_check_the_network);
            return;
        }
        HttpUtils.getDownUrlByFileName(s, new IResponseCallback() {
            @Override
            public void onResponse(String result) {

                // Only code 2000 with a non-empty downUrl continues to downloadXmlAndOpen; every
                // other outcome is only logged and no dialog is touched.
                FaultCodeDownUrlBean fCBean = JSON.parseObject(result, FaultCodeDownUrlBean.class);
                if (fCBean.getCode() == 2000) {
                    if (fCBean.getData() != null) {
                        if (!TextUtils.isEmpty(fCBean.getData().getDownUrl())) {
                            downloadXmlAndOpen(fCBean.getData().getDownUrl());
                        }
                    } else {
                        LLog.logError("bcf", "getLoadFileURL error no url");
                    }
                } else if (fCBean.getCode() != 2000) {
                    LLog.logError("bcf", "getLoadFileURL error" + fCBean.getCode());
                }
            }

            @Override
            public void onFail(Exception e) {
                LLog.logError("bcf", "getLoadFileURL onFail" + e.getMessage());
            }

            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                // Kept in cancelableList like the other requests of this screen.
                cancelableList.add(cancelable);
            }

            @Override
            public void onFail(String result, String errCode) {
                IResponseCallback.super.onFail(result, errCode);
                try {
                    LLog.logError("bcf", "errorCode=" + errCode + "--" + result);
                    // The error code is turned into a toast message, using -500 when it is empty;
                    // a non-numeric code only reaches the catch.
                    ToastUtils.showShort(StringUtils.getResString(BaseApp.getContext(),
                            TextUtils.isEmpty(errCode) ? -500 : Integer.parseInt(errCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
