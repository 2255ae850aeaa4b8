/*
 * Activity that downloads a PDF from the URL in the PDF_PATH extra, shows it in a PDFView, and
 * lets the user save or share it. initData fetches the URL into a fixed cache file with download
 * type 0 and renders it on success. The top-right menu icon then either downloads the same URL
 * into the public Downloads folder with type 1 or, once that file exists, opens the system share
 * sheet for it. Downloads are submitted to geekThreadManager as a GeekRunnable, and their
 * listeners post all view changes through runOnUiThread. onDestroy cancels the latest download and
 * deletes the cache file and any copy, but keeps the file saved in Downloads.
 */
package com.dorritro.lms.sdk.feedback.activity;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.geek.thread.ThreadPriority;
import com.geek.thread.ThreadType;
import com.geek.thread.task.GeekRunnable;
import com.github.barteksc.pdfviewer.PDFView;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsBaseActivity;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.DownloadUtil;
import com.dorritro.lms.sdk.utils.FileUtil;
import com.dorritro.lms.sdk.utils.FolderUtil;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.weiget.TToast;

import java.io.File;

import okhttp3.Call;

public class FeedbackPDFViewActivity extends LmsBaseActivity {

    public static final String PDF_TYPE = "pdf_type";
    public static final String PDF_TITLE = "paf_title";
    public static final String  PDF_PATH = "pdf_path";
    /**
     * Remote PDF URL. It defaults to an empty string so the emptiness check in initData skips
     * loading when the extra is absent.
     */
    String path = "";
    // 本地pdf缓存路径
    private String localPDFPath;
    /**
     * Set only when pdfView takes its copy branch; otherwise it stays null and deletePDFFile skips
     * it.
     */
    private String pdfTempPath;
    /**
     * Name given to the copy saved in Downloads: the last segment of the URL, or the title when
     * that segment yields nothing.
     */
    private String fileName;
    private String title;
    /**
     * Target path in the public Downloads folder, rebuilt by checkFile and menuListener and read
     * by the share action, so checkFile must run before a share.
     */
    private String downloadPath;
    PDFView pdfView;
    private long startTime;
    /**
     * Holds the most recent download so onDestroy can cancel it; each new download overwrites it.
     */
    private Call call;
    private ImageView ivMenu;
    private ConstraintLayout llPdfView;

    @Override
    public int setLayoutResID() {
        return R.layout.lms_activity_pdf_view;
    }

    @Override
    public void initData() {
        super.initData();
        try {
            title = getIntent().getStringExtra(PDF_TITLE);
            if (!StringUtils.isEmpty(title)){
                setTitle(title);
            }else {
                setTitle("");
            }
            // ivMenu is assigned in initView, so that method must already have run; otherwise the
            // exception is caught and the rest of this setup is skipped.
            ivMenu.setVisibility(View.VISIBLE);
            if (getIntent().hasExtra(PDF_PATH)){
                path =  getIntent().getStringExtra(PDF_PATH);
                TLog.w("bcf","pdf\u8def\u5f84---"+path);
            }
            if (!TextUtils.isEmpty(path)){
                File pdfPath = new File(FolderUtil.getDownloadPath(this));
                if(!pdfPath.exists()){
                    TLog.w("bcf","\u76ee\u5f55\u4e0d\u5b58\u5728");
                    pdfPath.mkdirs();
                }
                // Keeps the final URL segment, so a path ending in "docs/report.pdf" gives
                // "report.pdf". If the segment is "." or "..", baseName turns it into an empty
                // name, and the title is used instead.
                fileName = baseName(Uri.parse(path).getLastPathSegment());
                if (StringUtils.isEmpty(fileName)){
                    fileName = baseName(title);
                }
                // Every PDF shown here downloads to the same cache name, so opening another PDF
                // reuses temp.pdf.
                localPDFPath = FolderUtil.getDownloadPath(this)+"temp.pdf";
                download(path,localPDFPath,0);
                // This check runs right after the download starts and looks only at Downloads, so
                // the icon shows whether a saved copy already exists, not the state of the cache
                // download.
                if (checkFile()){
                    ivMenu.setImageResource(R.mipmap.ic_share_pdf);
                }else {
                    ivMenu.setImageResource(R.mipmap.ic_download_pdf);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        super.initView();
        pdfView = findViewById(R.id.pdfView);
        llPdfView = findViewById(R.id.ll_pdf_view);
        ivMenu = findViewById(R.id.iv_right);
        ConfigurationUtilsKt.updateAppBg(llPdfView, 2);

        ivMenu.setOnClickListener(v -> {
            boolean exists = checkFile();
            menuListener(exists);
        });
    }

    /*取名称中最后一级的文件名*/
    private static String baseName(String name) {
        // Null passes straight through. File.getName keeps only the text after the last separator,
        // and "." or ".." become empty so that the caller's emptiness check replaces them.
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        if (".".equals(base) || "..".equals(base)) {
            return "";
        }
        return base;
    }

    /*检查系统下载目录中是否已有该文件*/
    private boolean checkFile() {
        // Stores the path in the downloadPath field as a side effect; the share branch of
        // menuListener reads it from there.
        downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()+"/"+fileName;
        TLog.d("bcf","--checkFile--downloadPath: "+downloadPath);
        File file = new File(downloadPath);
        return file.exists();
    }

    // type为0时下载后打开，为1时保存到下载目录
    private void download(String url, String downloadPath,int type) {
        try {
            // Without a connection only a toast appears: the loading dialog is not shown and no
            // download starts.
            if (!NetworkUtil.isConnected(FeedbackPDFViewActivity.this)) {
                TToast.shortToast(FeedbackPDFViewActivity.this, R.string.lms_setting_http_error);
                return;
            }
            lmsLoadDialog.show();
            // The download is started from a GeekRunnable, and each callback wraps its view work
            // in runOnUiThread because Android views may only be changed on the main thread.
            geekThreadManager.execute(new GeekRunnable(ThreadPriority.NORMAL) {
                @Override
                public void run() {
                    startTime = System.currentTimeMillis();
                    // The returned Call is kept so onDestroy can cancel the transfer.
                    call = DownloadUtil.download(url, downloadPath, new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(String path) {
                            TLog.w("bcf","onDownload\u7ed3\u675f\u65f6\u95f4\uff1a"+(System.currentTimeMillis()-startTime));
                            TLog.d("bcf", "onDownloadSuccess: " + path);
                            runOnUiThread(() -> {
                                lmsDialogDismiss();
                                // Type 0 renders the downloaded cache file. Type 1 only switches
                                // the icon to share, because the file now exists in Downloads.
                                if (type == 0){
                                    pdfView.setVisibility(View.VISIBLE);
                                    pdfView(path);
                                }else {
                                    ivMenu.setImageResource(R.mipmap.ic_share_pdf);
                                    TToast.shortToast(mContext,getString(R.string.tip_save_success));
                                }
                            });
                        }

                        @Override
                        public void onDownloading(int progress) {
                            TLog.d("bcf", "onDownloading: " + progress);
                        }

                        @Override
                        public void onDownloadFailed(String msg) {
                            runOnUiThread(() -> {
                                lmsDialogDismiss();
                                // A failed type 0 load only closes the dialog; the user gets a
                                // message only when saving fails.
                                if (type == 1){
                                    TToast.shortToast(mContext,getString(R.string.liveData_save_error));
                                }
                            });
                            TLog.d("bcf", "onDownloadFailed: " + msg);
                        }
                    });
                }
            }, ThreadType.NORMAL_THREAD);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * If a copy already exists, it is shared using the path that checkFile just stored. Otherwise
     * the path is rebuilt and the URL is downloaded there with type 1.
     */
    private void menuListener(boolean exists) {
            if (exists){
                FileUtil.openSystemShare(this,downloadPath);
            }else {
                downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()+"/"+fileName;
                TLog.d("bcf","--menuListener--downloadPath: "+downloadPath);
                download(path,downloadPath,1);
            }
    }

    private void pdfView(String path) {
        File file = null;
        // Because "/" is in this list, any path with a directory part is copied first; only a bare
        // name free of all these characters is opened in place.
        if (path.contains("+")||path.contains(" ")||path.contains("/")||path.contains("?")||path.contains("%")||path.contains("#")||path.contains("&")||path.contains("=")){
            File pdfPath = new File(FolderUtil.getPdfPath(this));
            if (!pdfPath.exists()){
                TLog.w("bcf","\u76ee\u5f55\u4e0d\u5b58\u5728");
                pdfPath.mkdirs();
            }
            // 复制到新的路径
            pdfTempPath = FolderUtil.getPdfPath(this)+"pdf_temp.pdf";
            TLog.w("bcf","pdfTempPath----"+pdfTempPath);
            // If the copy fails, file stays null and nothing is rendered; the caller has already
            // closed the loading dialog.
            boolean b = FileUtil.copyPDFFile(path, pdfTempPath);
            if (b){
                file = new File(pdfTempPath);
            }
        }else {
            TLog.w("bcf","webviewload");
             file = new File(path);
        }
        if (file != null){
            pdfView.fromFile(file)
                    .defaultPage(0)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .enableSwipe(true)
                    .load();
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (call != null){
                call.cancel();
            }
            // Only the cache file and the copy are removed; a file saved to Downloads stays.
            deletePDFFile(localPDFPath);
            deletePDFFile(pdfTempPath);
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /*删除缓存*/
    private void deletePDFFile(String filePath) {
        // Null or empty paths are skipped, for example pdfTempPath when no copy was made; the
        // result of delete is not checked.
        if (!TextUtils.isEmpty(filePath)){
            File file = new File(filePath);
            if (file.exists()){
                file.delete();
            }
        }
    }
}
