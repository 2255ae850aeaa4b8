/*
 * Shows a PDF manual that PdfManager supplies as a PDFFragment, for the id in the "id" extra and
 * the current language. onCreate builds showListener before the framework restores fragments and
 * hooks fragment attachment, so every PDFFragment, new or restored, receives it. The listener's
 * callbacks dismiss the loading dialog and switch between the PDF view and the error layout.
 * loadPdf, also wired as the retry action, hides both and asks the manager for a fragment, which
 * showFragment places in flContent under the tag "pdf".
 */
package com.dorritro.diag.carpal.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.dorritro.ble.R;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.utils.pdf.PdfManager;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.pdf.IBasePDFManualManager;
import com.dorritro.pdf.PDFFragment;

import kotlin.Unit;

public class PdfActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.pdfView)
    PDFView mPDFView;
    @BindView(R.id.rl_error)
    RelativeLayout mRlError;

    /**
     * The manual id is sent to the manager as text and defaults to 1255 when the intent has no
     * "id" extra.
     */
    public int pdfId;

    public IBasePDFManualManager pdfManager;

    public PDFFragment.PDFShowListener showListener;

    @Override
    public void init() {
        setContentView(R.layout.activity_pdf);
    }

    @Override
    public void initData() {
        super.initData();

        pdfId = getIntent().getIntExtra("id", 1255);

        // The anonymous subclass overrides onPdfError to dismiss the dialog and swap the PDF view
        // for the error layout.
        pdfManager = new PdfManager(this){
            @Override
            public void onPdfError(int code, String msg) {
                LLogNoWrite.logE("bcf_pdf", TAG + "---onHttpError--msg=" + msg + "--threadname=" + Thread.currentThread().getName());
                //取消显示缓冲条
                mLoadDialog.dismiss();
                //显示重试按钮
                mPDFView.setVisibility(View.GONE);
                mRlError.setVisibility(View.VISIBLE);
            }
        };

        //显示缓冲条
        mLoadDialog.show();
        //还没有PDFFragment时才加载
        if (!(getSupportFragmentManager().findFragmentByTag("pdf") instanceof PDFFragment)) {
            loadPdf();
        }
    }


    private void closeActivity() {
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
        titleBar.setTitle(R.string.tab_me_user_manual);
        titleBar.setLeftOnViewClickListener(() -> closeActivity());//点击返回键
    }

    @Override
    public void initView() {
        super.initView();
        // Retry repeats the whole load, including hiding both views.
        setRetryListener(() -> loadPdf());
    }

    /**
     * 获取Fragment
     */
    public final void loadPdf() {

        // Both views stay hidden until a listener callback or onPdfError shows one of them.
        showContentView();
        //明确标注隐藏状态
        mPDFView.setVisibility(View.GONE);
        mRlError.setVisibility(View.GONE);

        // The fragment arrives through the callback, and showFragment returns the Kotlin Unit that
        // callback expects.
        pdfManager.getOperateManualFragment(String.valueOf(pdfId), LanguageUtil.getCurrentLanguageId(), showListener,
                fragment -> showFragment(fragment));
    }


    /**
     * 创建回调
     */
    public final void createShowListener() {

        showListener = new PDFFragment.PDFShowListener() {

            @Override
            public void onStart(String downloadUrl) {
                LLogNoWrite.logE("bcf_pdf", TAG + "---onStart--threadname=" + Thread.currentThread().getName());
            }

            @Override
            public void onComplete(String downloadUrl, final String path) {
                LLogNoWrite.logE("bcf_pdf", TAG + "---onComplete--threadname=" + Thread.currentThread().getName());
                // The view changes are posted through mHandler instead of running inside the
                // callback itself.
                mHandler.post(() -> {
                    mLoadDialog.dismiss();
                    mPDFView.setVisibility(View.VISIBLE);
                    mRlError.setVisibility(View.GONE);
                });
            }

            @Override
            public void onFailure(String downloadUrl) {
                LLogNoWrite.logE("bcf_pdf", TAG + "---onFailure--threadname=" + Thread.currentThread().getName());
                mHandler.post(() -> {
                    mLoadDialog.dismiss();
                    mPDFView.setVisibility(View.GONE);
                    mRlError.setVisibility(View.VISIBLE);
                });
            }

            @Override
            public void onProgress(String downloadUrl, int progress, long taotalLength, long currentLength) {
                LLogNoWrite.logE("bcf_pdf", TAG + "---onProgress=" + progress + "--threadname=" + Thread.currentThread().getName());
            }

            @Override
            public void onResume(String downloadUrl) {
                LLogNoWrite.logE("bcf_pdf", TAG + "---onResume--threadname=" + Thread.currentThread().getName());
            }

            @Override
            public void onPause(String downloadUrl) {
                LLogNoWrite.logE("bcf_pdf", TAG + "---onPause--threadname=" + Thread.currentThread().getName());
            }

            @Override
            public void onPDFError(String downloadUrl, int code, String errorMsg) {
                LLogNoWrite.logE("bcf_pdf", TAG + "--onPDFError---msg=" + errorMsg + "--threadName="
                        + Thread.currentThread().getName() + "--code=" + code);
                mHandler.post(() -> {
                    mLoadDialog.dismiss();

                    // Without a network a toast is shown and the error view gets code -1 instead
                    // of the code passed in.
                    if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {//无网络
                        TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
                        showErrorView(-1);
                        return;
                    }

                    showErrorView(code);
                });
            }

            @Override
            public void onStorageLess(String downloadUrl, long needSize, long freeSpace) {
                LLogNoWrite.logE("bcf_pdf", TAG + "---onStorageLess--threadname=" + Thread.currentThread().getName());
                mHandler.post(() -> {
                    mLoadDialog.dismiss();
                    mPDFView.setVisibility(View.GONE);
                    mRlError.setVisibility(View.VISIBLE);
                });
            }

            @Override
            public void onRequestSame(String downloadUrl) {
                LLogNoWrite.logE("bcf_pdf", TAG + "---onRequestSame--threadname=" + Thread.currentThread().getName());
            }

            @Override
            public void onWaitDownload(String downloadUrl) {
                LLogNoWrite.logE("bcf_pdf", TAG + "---onWaitDownload--threadname=" + Thread.currentThread().getName());
            }
        };
    }


    /**
     * 显示fragment
     */
    public final Unit showFragment(Fragment fragment) {

        //判断Activity 已经销毁时，不再显示Fragment
        if (isFinishing() || isDestroyed()) {
            return null;
        }

        PDFFragment pdfFragment = (PDFFragment) fragment;

        // The listener is set here before the transaction, and the attach callback sets it again
        // when the fragment attaches.
        pdfFragment.setShowListener(showListener);

        FragmentManager manager = getSupportFragmentManager();
        // Once the state is saved, no transaction is made and this fragment is not shown;
        // otherwise replace swaps out any earlier fragment in flContent.
        if (!manager.isStateSaved()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.flContent, fragment, "pdf");
            ft.commitAllowingStateLoss();
        }
        // null serves as the Unit value for the Kotlin callback that receives this result.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, which restores saved fragments and fires
        // onFragmentPreAttached for them; a later call would hand restored fragments a null
        // listener.
        createShowListener();

        // Passing false limits the callback to this manager's own fragments, not nested child
        // fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
                if (f instanceof PDFFragment) {
                    PDFFragment pdfFragment = (PDFFragment) f;

                    pdfFragment.setShowListener(showListener);
                }
            }
        }, false);

        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // pdfManager is null if initData never ran; release is called after super.onDestroy.
        if (null != pdfManager) {
            pdfManager.release();
        }
    }
}
