/*
 * Shows a PDF in one of three modes chosen by the "pdf_type" extra: 0 downloads the file at
 * "pdf_path" and then shows it, 1 shows a local diagnosis report with a share button, and 2 shows
 * manual.pdf from the assets. Local files go through pdfView, which copies paths containing
 * URL-style characters to a fixed temp file before loading. downloadPath and tempPdfPath record
 * the files this page created, and onDestroy cancels any running download and deletes both.
 */
package com.dorritro.diag.carpal.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.dorritro.ble.R;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLog;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.utils.FileUtils;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.utils.DownloadUtil;
import com.dorritro.lms.sdk.weiget.TToast;

import java.io.File;

import okhttp3.Call;

public class PDFViewActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    /**
     * Empty until set from the "pdf_path" extra; for type 0 it is a download URL, for type 1 a
     * local file path that is also what gets shared.
     */
    public String pdfPath = "";

    public int pdfType;//0,网络pdf 1,诊断报告 2,用户手册

    /**
     * Held so onDestroy can cancel a download that is still running when the page closes.
     */
    public Call downloadCall;
    public String downloadPath;
    public String tempPdfPath;

    /**
     * Set when the download starts; the success callback logs the elapsed milliseconds from it.
     */
    public long downloadStartTime;


    @Override
    public void init() {
        setContentView(R.layout.activity_pdf_view);
    }

    @Override
    public void initData() {
        super.initData();

        // Any exception while reading extras or loading is printed, and the page stays open with
        // whatever it has shown.
        try {

            pdfType = getIntent().getIntExtra("pdf_type", 0);
            if (getIntent().hasExtra("pdf_path")) {
                pdfPath = getIntent().getStringExtra("pdf_path");
                LLog.logInfo("bcf", "pdf路径---" + pdfPath);
            }
            // A type other than 0, 1 or 2 matches no case and shows nothing.
            switch (pdfType) {
                case 0:
                    // With an empty path nothing is downloaded and the title text is not set here.
                    if (!TextUtils.isEmpty(pdfPath)) {
                        String paf_title = getIntent().getStringExtra("paf_title");
                        if (!TextUtils.isEmpty(paf_title)) {
                            titleBar.getTitle().setText(paf_title + ".pdf");
                        } else {
                            titleBar.getTitle().setText("");
                        }
                        download(pdfPath);//下载
                    }
                    break;
                case 1:
                    titleBar.getTitle().setText(getString(R.string.diagnosis_report));
                    titleBar.getRightLinear().setVisibility(View.VISIBLE);
                    titleBar.getRightText().setVisibility(View.VISIBLE);
                    titleBar.getRightText().setText(R.string.battery_share);
                    titleBar.getRightLinear().setOnClickListener(v -> shareReport(v));
                    pdfView(pdfPath);
                    break;
                case 2:
                    titleBar.getTitle().setText(R.string.tab_me_user_manual);
                    displayFromAssets();
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示本地pdf文件，路径含特殊字符时先复制到临时文件
     */
    public final void pdfView(String localPath) {

        File file;
        // Any of these characters sends the file through the copy branch. A path with a directory
        // always contains "/", so "/sdcard/a.pdf", for example, is copied to pdf_temp.pdf in the
        // PDF temp directory.
        if (localPath.contains("+") || localPath.contains(" ") || localPath.contains("/") || localPath.contains("?")
                || localPath.contains("%") || localPath.contains("#") || localPath.contains("&") || localPath.contains("=")) {

            File pdfFileDir = new File(FolderUtil.getPdfTempDir());
            if (!pdfFileDir.exists()) {
                LLog.logInfo("bcf", "目录不存在");
                pdfFileDir.mkdirs();
            }
            // One fixed name is reused, so each copy overwrites the previous one.
            tempPdfPath = FolderUtil.getPdfTempDir() + "pdf_temp.pdf";
            LLog.logInfo("bcf", "pdfTempPath----" + tempPdfPath);
            // If the copy fails, file stays null and nothing is shown.
            file = FileUtils.copyFile(localPath, tempPdfPath) ? new File(tempPdfPath) : null;

        } else {

            LLog.logInfo("bcf", "webviewload");
            file = new File(localPath);
        }
        if (file != null) {
            pdfView.setVisibility(View.VISIBLE);
            pdfView.fromFile(file)
                    .defaultPage(0)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .enableSwipe(true)
                    .enableAntialiasing(true)
                    .load();
        }


    }

    /**
     * 显示assets中的pdf文件
     */
    public final void displayFromAssets(){
        try{
            pdfView.setVisibility(View.VISIBLE);
            // manual.pdf must be present in the assets; an exception caught here hides the view.
            pdfView.fromAsset("manual.pdf")
                    .defaultPage(0)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .enableAntialiasing(true)
                    .enableSwipe(true)
                    .load();
        }catch (Exception e){
            LLog.logInfo("bcf",e.getMessage());
            pdfView.setVisibility(View.GONE);
        }
    }


    /**
     * 下载pdf
     */
    private void download(String downloadurl) {
        try {
            // Without a network a toast is shown and neither the dialog nor the download is
            // started.
            if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
                TToast.shortToast(BaseApp.getContext(), R.string.lms_setting_http_error);
                return;
            }
            mLoadDialog.setMessage(R.string.tip_loading);
            mLoadDialog.show();
            File pdfFileDir = new File(FolderUtil.getDownloadDir());
            if (!pdfFileDir.exists()) {
                LLog.logInfo("bcf", "目录不存在");
                pdfFileDir.mkdirs();
            }

            // The target name is fixed, so a new download overwrites the last temp.pdf.
            downloadPath = FolderUtil.getDownloadDir() + "temp.pdf";
            downloadStartTime = System.currentTimeMillis();

            downloadCall = DownloadUtil.download(downloadurl, downloadPath, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String path) {
                    LLog.logInfo("bcf", "onDownload结束时间：" + (System.currentTimeMillis() - downloadStartTime));
                    // Replaced with the path the downloader reports, so onDestroy deletes the file
                    // actually written.
                    downloadPath = path;
                    LLog.logDebug("bcf", "onDownloadSuccess: " + path);
                    // The callbacks switch to the UI thread before dismissing the dialog and
                    // touching the PDF view.
                    runOnUiThread(() -> pdfDownloadOK(path));
                }

                @Override
                public void onDownloading(int progress) {
                    LLog.logDebug("bcf", "onDownloading: " + progress);
                }

                @Override
                public void onDownloadFailed(String message) {
                    // On failure only the dialog is dismissed; no message or retry is offered.
                    runOnUiThread(() -> pdfDownloadFail());
                    LLog.logDebug("bcf", "onDownloadFailed: " + message);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pdfDownloadOK(String path) {
        dialogDismiss();
        pdfView(path);
    }

    private void pdfDownloadFail() {
        dialogDismiss();
    }


    public final void closeActivity() {
        finish();
    }

    public final void shareReport(View view) {
        Utils.shareFileAsPdf(mContext, pdfPath);
    }


    @Override
    public void initTitle() {
        super.initTitle();

        setStatusBar(findViewById(R.id.tb_top_view));
        titleBar.setLeftOnViewClickListener(() -> closeActivity());//点击返回键
    }

    @Override
    public void onDestroy() {
        try {
            // The call is cancelled before its target file is deleted.
            if (null != downloadCall) {
                downloadCall.cancel();
            }
            // Only files this page wrote are removed; for type 1 the report at pdfPath is kept and
            // only its temp copy goes.
            deletePDFFile(downloadPath);
            deletePDFFile(tempPdfPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public final void deletePDFFile(String pdfPath) {
        // TextUtils.isEmpty is true for null, so paths that were never set are skipped.
        if (!TextUtils.isEmpty(pdfPath)) {
            File mFile = new File(pdfPath);
            if (mFile.exists()) {
                mFile.delete();
            }
        }
    }
}
