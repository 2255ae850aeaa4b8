/*
 * Hosts a web page for uploading identity photos and connects it to the device camera, the gallery
 * and image compression. initData picks storage permissions by API level and builds the page URL
 * from the intent's token and email. It loads that URL through ErrorWebViewClient, registers the
 * JavaScript handlers and registers the activity-result launchers. A photo request from the page
 * goes through a permission check or the system picker. The chosen file is compressed and split on
 * a pool thread, and the chunks go back to the page as one JSON message each on the UI thread.
 * goBack, loginFailed and sfdCompleted each reply to the page and finish the activity, and only
 * sfdCompleted sets RESULT_OK.
 */
package com.dorritro.diag.carpal.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.UriUtils;
import com.geek.thread.GeekThreadPools;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.utils.ImageCompressorWithSplit;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.webview.ErrorWebViewClient;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.utils.LanguageUtil;
import com.dorritro.lms.sdk.utils.PermissionsUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.TLog;

import java.io.File;

import kotlin.Unit;

public class WebViewSFDActivity extends BaseActivity {

    /**
     * Chosen in initData according to API level, and only read on the album path below API 33.
     */
    public String[] storagePermissions = null;
    public String[] cameraPermissions = { Manifest.permission.CAMERA};
    /**
     * These three launchers are assigned in initData, and the permission callbacks and JavaScript
     * handlers launch them directly.
     */
    public ActivityResultLauncher albumLauncher = null;
    public ActivityResultLauncher takePhotoLauncher = null;
    public ActivityResultLauncher pickMediaLauncher = null;
    public int chunkIndex = 1;
    /**
     * Assigned at the end of initWebSettings. initData's first load and onRetryLoad both depend on
     * that having run.
     */
    public ErrorWebViewClient errorWebViewClient;
    @BindView(R.id.webview)
    BridgeWebView mWebView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    public void init() {
        setContentView(R.layout.webview_activity_layout);
    }

    @Override
    public void initData() {
        super.initData();
        // From API 33 (TIRAMISU), READ_MEDIA_IMAGES takes the place of the external storage
        // read/write pair.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            storagePermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        } else {
            storagePermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        // The dialog closes when progress reaches 100, when a page finishes, or at once if loadUrl
        // returns false.
        mLoadDialog.show();
        // Must come before loadUrl below, because this call creates errorWebViewClient.
        initWebSettings();

        String user_email = getIntent().getStringExtra("user_email");
        String token = getIntent().getStringExtra("token");
        String url = String.format(
                UrlConstant.BASE_URL+"h5/share/#/identityUpload/mobile?p=%s&auth=%s&e=%s&l=%s&s=%s",
                Utils.getAltServerPort(),
                Uri.encode(token),
                Uri.encode(user_email, "@"),
                LanguageUtil.getLanguageId(WebViewSFDActivity.this),
                2);

        // 这两类 OBD 设备额外带上 a=1
        if (DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
            url += "&a=1";
        }
        // 日志中隐去 token
        String loggedUrl = (token == null || token.isEmpty()) ? url : url.replace(Uri.encode(token), "***");
        LLog.logWarn("bcf","WebViewSFDActivity--url="+loggedUrl);
        // A false result dismisses the dialog at once instead of waiting for the progress or
        // page-finished callbacks.
        if(!errorWebViewClient.loadUrl(url)){
            dialogDismiss();
        }

        // Handler names are the strings the page calls by, so renaming one breaks the page side.
        // Each lambda forwards the payload and the reply callback.
        mWebView.registerHandler("goBack", (data, function) -> onJsGoBack(data, function));
        mWebView.registerHandler("takePhoto", (data, function) -> onJsTakePhoto(data, function));
        mWebView.registerHandler("takePhotoAlbum", (data, function) -> onJsTakePhotoAlbum(data, function));
        mWebView.registerHandler("loginFailed", (data, function) -> onJsLoginFailed(data, function));
        //接收js返回
        mWebView.registerHandler("sfdCompleted", (data, function) -> onJsSfdCompleted(data, function));

        // Activity Result API launchers have to be registered before the activity is started, so
        // these calls must stay in this early setup step.
        takePhotoLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onTakePhotoResult(result)
        );
        albumLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onAlbumResult(result)
        );
        // PickVisualMedia gives back a Uri, or null when the user leaves without choosing, and
        // both cases go to onPickMediaResult.
        pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                uri -> onPickMediaResult(uri));

    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        // Taps outside the loading dialog will not close it while the page loads.
        mLoadDialog.setCancelTouchOutside(false);
        titleBar.setTitle(R.string.user_info_supplement);
        titleBar.setLeftOnViewClickListener(() -> finish());
    }

    public final void initWebSettings() {
        // Turns on JavaScript and DOM storage for the page and the bridge, refuses mixed content
        // and file access, and appends a marker to the user agent.
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setUserAgentString(settings.getUserAgentString() + " MyApp/1.0");

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                com.dorritro.commons.util.LLog.logDebug("bcf","WebViewSFDActivity--newProgress="+newProgress);
                if (newProgress == 100) {
                    // At 100% the dialog closes immediately, while the WebView is made visible 500
                    // ms later through mHandler.
                    mHandler.postDelayed(() -> showWebView(), 500);
                    dialogDismiss();
                }
            }

            public final void showWebView() {
                mWebView.setVisibility(View.VISIBLE);
            }
        });

        // Each override calls super so the JsBridge client keeps handling bridge messages. Every
        // navigation re-shows the loading dialog in onPageStarted, and onPageFinished hides it.
        BridgeWebViewClient webViewClient = new BridgeWebViewClient(mWebView) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LLog.logWarn("bcf","WebViewSFDActivity--onPageFinished");
                dialogDismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LLog.logWarn("bcf","WebViewSFDActivity--onPageStarted");
                if (mLoadDialog != null) {
                    mLoadDialog.setMessage(R.string.tip_loading);
                    mLoadDialog.setCancelTouchOutside(false);
                    mLoadDialog.show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

        };
        // Wraps the bridge client, and its retry action is routed to onRetryLoad.
        errorWebViewClient = ErrorWebViewClient.create(this, mWebView, webViewClient, (view) -> onRetryLoad(view));

    }

    public final void compressInBackground(String  url){
        // Moves decoding, scaling and splitting onto a GeekThreadPools worker, off the UI thread.
        GeekThreadPools.executeWithGeekThreadPool(() -> compressImage(url));
    }


    public final void sendChunk(String chunkData){
        // Sends one chunk to the page's identityUploadChunk handler, and the page's reply is
        // passed to onChunkUploaded.
        mWebView.callHandler("identityUploadChunk",chunkData , value -> {
            onChunkUploaded(value);
        }) ;
    }

    public static void onChunkUploaded(String url){

    }

    /**
     * Runs on a worker thread. Any exception while compressing or splitting is only printed, so
     * the page then receives no chunks and no error reply.
     */
    public final void compressImage(String url) {
        try {

            // 压缩到最大 1024x1024、质量 80，再按 256KB 分片
            ImageCompressorWithSplit.CompressConfig compressConfig =
                    new ImageCompressorWithSplit.CompressConfig();
            compressConfig.maxWidth = 1024;
            compressConfig.maxHeight = 1024;
            compressConfig.quality = 80;
            compressConfig.maxSizeKb = 0;

            ImageCompressorWithSplit.SplitConfig splitConfig =
                    new ImageCompressorWithSplit.SplitConfig();
            // 256 * 1024 = 262144 is the chunk size handed to the splitter.
            splitConfig.chunkSize = 256 * 1024;
            splitConfig.enabled = true;
            splitConfig.prefix = "";

            ImageCompressorWithSplit.SplitResult compressAndSplit = ImageCompressorWithSplit.compressAndSplit(url, compressConfig, splitConfig);

            // WebView bridge calls belong on the UI thread, so the result crosses back through
            // runOnUiThread before anything is sent.
            this.runOnUiThread(() -> {

                    sendChunks(compressAndSplit);

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendChunks(ImageCompressorWithSplit.SplitResult splitResult){
        // Null or empty results send nothing.
        if (splitResult!=null && !splitResult.chunks.isEmpty()){
            String originalBase64 = splitResult.encodedData;

            LLog.logInfo("bcf","originalBase64 length--"+(originalBase64 == null ? 0 : originalBase64.length()));
            // totalChunk comes from chunkCount, while currentChunk counts from 1 in list order.
            // For example, with 3 chunks the page gets currentChunk 1, 2 and 3, each with
            // totalChunk 3.
            int totalChunk = splitResult.chunkCount;
            int currentChunk = 1;
            for (Object chunk : splitResult.chunks) {

                JSONObject chunkJson = new JSONObject();
                chunkJson.put("totalChunk",totalChunk);
                chunkJson.put("currentChunk",currentChunk);
                chunkJson.put("chunkData",chunk);
                // The key is sent spelled "mineType" with the value "jpeg", so the page must read
                // it under that exact name.
                chunkJson.put("mineType","jpeg");

                sendChunk(chunkJson.toJSONString());
                currentChunk++;
            }
        }

    }


    public final void onJsGoBack(String data, CallBackFunction function) {
        LLog.logError("bcf","WebViewSFDActivity--js\u8fd4\u56de\uff1a"+data);
        // The page gets the reply "android" before the activity finishes.
        function.onCallBack("android");
        finish();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null){
            // The WebView is destroyed before super.onDestroy runs.
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to PermissionsUtils, which then calls passPermissions or
        // forbidPermission on the callback given to chekPermissions.
        PermissionsUtils.getInstance().onRequestPermissionsResult(
                this,
                requestCode,
                permissions,
                grantResults
        );
    }

    public final PermissionsUtils.IPermissionsResult storagePermissionCallback = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissions() {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            albumLauncher.launch(intent);
        }

        @Override
        public void forbidPermission() {
        }
    };
    public PermissionsUtils.IPermissionsResult cameraPermissionCallback = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissions() {
            // When permission is granted, CameraActivity starts, and its "PATH" extra comes back
            // in onTakePhotoResult.
            Intent intent = new Intent(WebViewSFDActivity.this, CameraActivity.class);
            takePhotoLauncher.launch(intent);
        }

        @Override
        public void forbidPermission() {
        }
    };

    public final void onJsTakePhoto(String data, CallBackFunction function) {
        LLog.logError("bcf","WebViewSFDActivity--js-takePhoto\u8fd4\u56de\uff1a"+data);

        // No reply is sent through function here. The photo reaches the page later as
        // identityUploadChunk calls.
        PermissionsUtils.getInstance().chekPermissions(this, cameraPermissions, cameraPermissionCallback,
                getString(R.string.lms_camera_permission_tips));
    }


    public final void onJsTakePhotoAlbum(String data, CallBackFunction function) {
        LLog.logError("bcf","WebViewSFDActivity--js-takePhotoAlbum\u8fd4\u56de\uff1a"+data);
        // API 33 以下申请存储权限后打开相册，33 及以上使用系统照片选择器
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PermissionsUtils.getInstance().chekPermissions(this, storagePermissions, storagePermissionCallback,getString(R.string.lms_storage_permission_tips));
        } else {
            pickMediaLauncher.launch(
                    new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
        }
    }

    public final void onJsLoginFailed(String data, CallBackFunction function) {
        LLog.logError("bcf","WebViewSFDActivity--js-loginFailed\u8fd4\u56de\uff1a"+data);
        function.onCallBack("android");
        finish();
    }


    public final void onJsSfdCompleted(String data, CallBackFunction function) {
        LLog.logError("bcf","WebViewSFDActivity--js-sfdCompleted\u8fd4\u56de\uff1a"+data);
        function.onCallBack("android");
        // RESULT_OK is set on this exit only, so the caller can tell completion apart from goBack,
        // loginFailed or the title-bar back button.
        setResult(RESULT_OK);
        finish();
    }


    public final void onTakePhotoResult(ActivityResult activityResult) {
        // Only a RESULT_OK result carrying a non-empty "PATH" extra is compressed, and anything
        // else is dropped silently.
        if (activityResult.getData() != null && activityResult.getResultCode() == RESULT_OK) {
            String takePhotoResultPath = activityResult.getData().getStringExtra("PATH");
            TLog.w("bcf", "takePhotoActivityResultLauncher==" + takePhotoResultPath);
            if (!StringUtils.isEmpty(takePhotoResultPath)) {
                compressInBackground(takePhotoResultPath);
            }
        }
    }

    public final void onAlbumResult(ActivityResult activityResult) {
        if (activityResult.getData() != null && activityResult.getResultCode()== RESULT_OK) {
            // When uri2File gives null for the returned Uri, nothing is uploaded.
            File outputFiles = UriUtils.uri2File(activityResult.getData().getData());
            if (outputFiles != null) {
                compressInBackground(outputFiles.getPath());
            }
        }
    }

    // API 33+ 系统照片选择器的返回
    public final void onPickMediaResult(Uri uri){
        if (uri != null) {
            File outputFiles = UriUtils.uri2File(uri);
            if (outputFiles != null) {
                compressInBackground(outputFiles.getPath());
            }
        } else {
            TLog.d("bcf","No media selected");
        }
    }
    /**
     * Called from ErrorWebViewClient's retry action. It re-shows the loading dialog when retry()
     * returns true and dismisses it otherwise. It returns Unit.INSTANCE because the callback is a
     * Kotlin function type.
     */
    public final Unit onRetryLoad(WebView view) {
        boolean retrySuccess = errorWebViewClient.retry();
        if (retrySuccess) {
            mLoadDialog.setMessage(R.string.tip_loading);
            mLoadDialog.setCancelTouchOutside(false);
            mLoadDialog.show();
        } else {
            dialogDismiss();
        }
        return Unit.INSTANCE;
    }
}
