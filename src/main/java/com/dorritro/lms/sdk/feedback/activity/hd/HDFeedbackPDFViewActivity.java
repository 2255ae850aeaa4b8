/*
 * Shows a PDF fetched from the path passed in the launching intent, and lets the user save a copy
 * to the public Downloads folder. initData reads the path and mode extras and, in mode 0,
 * downloads the file to a fixed temp.pdf in the app's download folder. The success callback hands
 * that local file to pdfView, which may copy it again to pdf_temp.pdf before rendering. The
 * right-hand toolbar action downloads the same source again in mode 1, which only shows a toast.
 * onDestroy cancels the last download and deletes both temporary files.
 */
package com.dorritro.lms.sdk.feedback.activity.hd;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsBaseActivity;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.DownloadUtil;
import com.dorritro.lms.sdk.utils.FileUtil;
import com.dorritro.lms.sdk.utils.FolderUtil;
import com.dorritro.lms.sdk.utils.LoginTypeToolKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.weiget.TToast;

import java.io.File;

import okhttp3.Call;

public class HDFeedbackPDFViewActivity extends LmsBaseActivity {
    public static final String PDF_PATH = "pdf_path";
    public static final String PDF_TYPE = "pdf_type";
    /**
     * The key string differs from the constant's name, so senders must put the title under exactly
     * "paf_title".
     */
    public static final String PDF_TITLE = "paf_title";
    PDFView pdfView;
    private String localPDFPath;
    /**
     * Set when each download starts and read only to log the elapsed time on success.
     */
    private long startTime;
    /**
     * Holds only the most recent download; a second download replaces it, so onDestroy can cancel
     * only the latest one.
     */
    private Call call;
    private LinearLayout llPdfView;
    /**
     * The source path from the intent, empty by default; the save action downloads from it again.
     */
    String path = "";
    /**
     * The last path segment of the source, used both as the screen title and to name the saved
     * copy.
     */
    private String titleName;

    /**
     * Set only when pdfView copies the file, so it stays null otherwise and deletePDFFile then
     * skips it.
     */
    private String pdfTempPath;

    /**
     * The mode read from the intent; initData downloads and renders only when it is 0.
     */
    private int type;


    @Override
    public int setLayoutResID() {
        // On these device builds the window goes fullscreen with no title bar;
        // requestWindowFeature only takes effect if it is called before the content view is set.
        if(LoginTypeToolKt.isArtiDiag800() || LoginTypeToolKt.isArtiDiag500() || LoginTypeToolKt.isDorritroOne()){
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        return R.layout.lms_activity_pdf_view_hd;
    }

    @Override
    public void initView() {
        super.initView();
        pdfView = findViewById(R.id.pdfView);
        llPdfView = findViewById(R.id.ll_pdf_view);
        ConfigurationUtilsKt.updateAppBg(llPdfView, 1);
        // Saves to the public Downloads folder: a title of "manual.pdf" gives
        // Downloads/manual.pdf, and no title containing .pdf gives pdf_<current millis>.pdf,
        // downloaded in mode 1 so nothing is re-rendered.
        setRightText(R.string.apps_download,v -> {
            File rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            String dateStr="pdf_"+System.currentTimeMillis();
            String name = dateStr;
            if (!TextUtils.isEmpty(titleName) && titleName.contains(".pdf")) {
                // Keeps the text before the first ".pdf", so "report.pdf" becomes "report".
                name = titleName.split("\\.pdf")[0];
            }
            String downloadPath = rootDir.getPath() + "/" + name + ".pdf";
            TLog.d("bcf", "downloadPath: " + downloadPath);
            download(path, downloadPath, 1);
        });
    }

    @Override
    public void initData(){
        super.initData();
        try{
            // A missing extra yields 0, so callers that omit the mode get view mode.
            type = getIntent().getIntExtra(PDF_TYPE, 0);
            if (getIntent().hasExtra(PDF_PATH)) {
                path = getIntent().getStringExtra(PDF_PATH);
                TLog.w("bcf","pdf路径---"+path);
            }
            // Any other mode, or an empty path, leaves the screen with no PDF loaded.
            if(type == 0 && !TextUtils.isEmpty(path)){
                int lastIndex = path.lastIndexOf("/");
                // lastIndexOf gives -1 when there is no slash, so the whole path becomes the
                // title; "a/b/c.pdf" gives "c.pdf".
                titleName = path.substring(lastIndex + 1);
                setTitle(titleName.isEmpty() ? "" : titleName);
                // The fixed name means each opening overwrites the same file; the folder is
                // created first so the download has somewhere to write.
                localPDFPath = FolderUtil.getDownloadPath(this) + "temp.pdf";
                File pdfPath = new File(FolderUtil.getDownloadPath(this));
                if (!pdfPath.exists()) {
                    TLog.w("bcf","目录不存在");
                    pdfPath.mkdirs();
                }
                download( path,localPDFPath, 0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * The type parameter shadows the field, and the callbacks read this argument: 0 renders the
     * downloaded file, 1 only reports the result. When offline it returns before the loading
     * dialog is shown, so there is no dialog left to dismiss.
     */
    private void download( String sourcePath,String destPath, int type) {
        try {
            if (!NetworkUtil.isConnected(HDFeedbackPDFViewActivity.this)) {
                TToast.shortToast(HDFeedbackPDFViewActivity.this, R.string.lms_setting_http_error);
                return;
            }
            lmsLoadDialog.show();
            startTime = System.currentTimeMillis();
            call = DownloadUtil.download(sourcePath,destPath, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String path) {
                    TLog.w("bcf", "onDownload结束时间：" + (System.currentTimeMillis() - startTime));
                    TLog.d("bcf", "onDownloadSuccess: " + path);
                    // UI work is posted with runOnUiThread, so it runs on the main thread
                    // whichever thread the listener is called on.
                    runOnUiThread(() -> {
                        lmsDialogDismiss();
                        if (type == 0) {
                            pdfView.setVisibility(View.VISIBLE);
                            // This path is the local file path handed back by the listener, not
                            // the source path field.
                            pdfView(path);

                        } else
                            TToast.shortToast(mContext, getString(R.string.download_success));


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
                        // A failure is reported to the user only in save mode; in view mode the
                        // dialog simply closes.
                        if (type == 1)
                            TToast.shortToast(mContext, getString(R.string.download_fail));
                    });
                    TLog.d("bcf", "onDownloadFailed: " + msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void pdfView(String path) {

        File pdfFile = null;

        // If the path contains any of these characters, the file is first copied to a fixed
        // pdf_temp.pdf. Because "/" is in the list, any path that has a directory part takes this
        // branch. If the copy fails, pdfFile stays null and nothing is rendered.
        if (path.contains("+") || path.contains(" ") || path.contains("/") || path.contains("?") || path.contains("%") || path.contains("#") || path.contains("&") || path.contains("=")) {
            File pdfPath = new File(FolderUtil.getPdfPath(this));
            if (!pdfPath.exists()) {
                TLog.w("bcf","目录不存在");
                pdfPath.mkdirs();
            }
            pdfTempPath = FolderUtil.getPdfPath(this) + "pdf_temp.pdf";
            TLog.w("bcf", "pdfTempPath----" + pdfTempPath);
            boolean copyResult = FileUtil.copyPDFFile(path, pdfTempPath);
            if (copyResult) {
                pdfFile = new File(pdfTempPath);
            }
        } else {
            TLog.w("bcf", "webviewload");
            pdfFile = new File(path);
        }

        if (pdfFile != null) {
            // Renders from the first page with vertical scrolling and double-tap zoom.
            pdfView.fromFile(pdfFile)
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
        // The pending download is cancelled before its target file is deleted.
        try {
            if(call!=null)
                call.cancel();
            // Only the temporary files are removed; copies saved to Downloads in mode 1 stay.
            deletePDFFile(localPDFPath);
            deletePDFFile(pdfTempPath);
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onDestroy();
    }


    /**
     * Ignores a null or empty path, and ignores the result of delete.
     */
    private void deletePDFFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists())
                file.delete();
        }
    }
}
