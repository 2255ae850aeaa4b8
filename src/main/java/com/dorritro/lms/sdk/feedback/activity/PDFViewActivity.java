/*
 * Activity that, for type 0 with a non-empty PDF_PATH, downloads the PDF into a fixed cache file
 * and renders it in a PDFView. initData reads the intent, sets the title to the PDF_TITLE extra
 * plus ".pdf", and starts the download. The success callback records the path it receives and
 * passes it to pdfView on the UI thread. pdfView may first copy the file to a second temporary
 * path, and onDestroy cancels any pending call and deletes both temporary files.
 */
package com.dorritro.lms.sdk.feedback.activity;

import android.text.TextUtils;

import com.github.barteksc.pdfviewer.PDFView;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.utils.DownloadUtil;
import com.dorritro.lms.sdk.utils.FileUtil;
import com.dorritro.lms.sdk.utils.FolderUtil;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.weiget.TToast;

import java.io.File;

import okhttp3.Call;

public class PDFViewActivity extends FeedbackBaseActivity {

    public static final String PDF_TYPE = "pdf_type";
    public static final String PDF_TITLE = "paf_title";
    public static final String  PDF_PATH = "pdf_path";
    /**
     * Empty by default, so a missing extra fails the emptiness check in initData.
     */
    String path = "";
    // 本地pdf缓存路径
    private String localPDFPath;
    private String pdfTempPath;
    PDFView pdfView;
    private long startTime;
    private Call call;
    /**
     * Read from PDF_TYPE with a default of 0; any other value skips loading entirely.
     */
    private int type;

    @Override
    public void init() {
        setContentView(R.layout.lms_activity_pdf_view);
    }

    @Override
    public void initTitle() {
        super.initTitle();
    }

    @Override
    public void initData() {
        super.initData();
        try {
            type = getIntent().getIntExtra(PDF_TYPE,0);
            if (getIntent().hasExtra(PDF_PATH)){
                path =  getIntent().getStringExtra(PDF_PATH);
                TLog.w("bcf","pdf路径---"+path);
            }
            // Both conditions must hold; for example, type 1 or an empty path leaves the viewer
            // blank.
            if (type == 0 && !TextUtils.isEmpty(path)){
                String title = path.substring(path.lastIndexOf("/")+1);
                setTitle(getIntent().getStringExtra(PDF_TITLE)+".pdf");
                download(path);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        super.initView();
        pdfView = findViewById(R.id.pdfView);
    }

    private void download(String url) {
        try {
            // Without a connection only a toast appears: no dialog is shown and no download
            // starts.
            if (!NetworkUtil.isConnected(PDFViewActivity.this)) {
                TToast.shortToast(PDFViewActivity.this, R.string.lms_setting_http_error);
                return;
            }
            mLoadDialog.show();
            // The download folder is created when missing, and the cache name temp.pdf is then
            // built inside it.
            File pdfPath = new File(FolderUtil.getDownloadPath(this));
            if(!pdfPath.exists()){
                TLog.w("bcf","目录不存在");
                pdfPath.mkdirs();
            }
            localPDFPath = FolderUtil.getDownloadPath(this)+"temp.pdf";
            startTime = System.currentTimeMillis();
            // DownloadUtil.download is called directly from this method rather than through a
            // GeekRunnable, and the returned Call is kept for cancellation in onDestroy.
            call = DownloadUtil.download(url, localPDFPath, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String path) {
                    TLog.w("bcf","onDownload结束时间："+(System.currentTimeMillis()-startTime));
                    // Replaces the cache path with the path the downloader reports, so onDestroy
                    // deletes the file that was actually written.
                    localPDFPath = path;
                    TLog.d("bcf", "onDownloadSuccess: " + path);
                    runOnUiThread(() -> {
                        dialogDismiss();
                        pdfView(path);
                    });
                }

                @Override
                public void onDownloading(int progress) {
                    TLog.d("bcf", "onDownloading: " + progress);
                }

                @Override
                public void onDownloadFailed(String msg) {
                    // On failure the dialog is closed and the user sees no message.
                    runOnUiThread(() -> {
                        dialogDismiss();
                    });
                    TLog.d("bcf", "onDownloadFailed: " + msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }





    /**
     * Renders a PDF bundled in the app assets with the same viewer options that pdfView uses.
     */
    private void displayFromAssets() {
        pdfView.fromAsset("topsacn_user_manual.pdf")
                .defaultPage(0)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .enableSwipe(true)
                .load();
    }

    private void pdfView(String path) {
        File file = null;
        // Any path with a directory part contains "/" and is copied to pdf_temp.pdf under the PDF
        // folder. A failed copy leaves file null, so nothing is rendered.
        if (path.contains("+")||path.contains(" ")||path.contains("/")||path.contains("?")||path.contains("%")||path.contains("#")||path.contains("&")||path.contains("=")){
            File pdfPath = new File(FolderUtil.getPdfPath(this));
            if (!pdfPath.exists()){
                TLog.w("bcf","目录不存在");
                pdfPath.mkdirs();
            }
            // 重命名后存到新的路径
            pdfTempPath = FolderUtil.getPdfPath(this)+"pdf_temp.pdf";
            TLog.w("bcf","pdfTempPath----"+pdfTempPath);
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
            // Removes the downloaded file and any copy; null paths are handled by deletePDFFile.
            deletePDFFile(localPDFPath);
            deletePDFFile(pdfTempPath);
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /*删除缓存*/
    private void deletePDFFile(String path) {
        // Null or empty paths are skipped, and a failed delete is ignored.
        if (!TextUtils.isEmpty(path)){
            File file = new File(path);
            if (file.exists()){
                file.delete();
            }
        }
    }
}
