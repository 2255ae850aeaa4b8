/*
 * Turns a cached diagnostic report JSON into a multi-page PDF inside a PDFCreatorActivity subclass
 * and returns the output path as the activity result. onCreate reads the cache, initData parses it
 * with Gson and reads intent extras, and fillReportHead derives the header bean, the
 * label-to-value describeMap and the summary text. loadImages then fetches up to 12 pictures
 * through Glide into index-aligned slots. finishGeneration runs at most once, when every slot has
 * reported or a 60 second timeout fires, and calls generatePdf. The create*View and createBody
 * overrides supply page content, touches and back presses are ignored meanwhile, and onDestroy
 * ends the process.
 */
package com.dorritro.diag.carpal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.LogUtils;
import com.dorritro.commons.util.PDFUtils;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.diagnose.report.bean.ReportHeadBean;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.diagnose.core.utils.StreamUtils;
import com.dorritro.diagnose.core.utils.tools.ReportCacheTool;
import com.dorritro.diagnose.module.utils.TimeUtil;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DSInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DTCInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DescribeInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StoreInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemDiagnoseInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiGlobal;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.pdfcreator.activity.PDFCreatorActivity;
import com.dorritro.pdfcreator.utils.PDFUtil;
import com.dorritro.pdfcreator.views.PDFBody;
import com.dorritro.pdfcreator.views.PDFFooterView;
import com.dorritro.pdfcreator.views.PDFHeaderView;
import com.dorritro.pdfcreator.views.PDFTableView;
import com.dorritro.pdfcreator.views.basic.PDFHorizontalView;
import com.dorritro.pdfcreator.views.basic.PDFImageView;
import com.dorritro.pdfcreator.views.basic.PDFLineSeparatorView;
import com.dorritro.pdfcreator.views.basic.PDFTextView;
import com.dorritro.pdfcreator.views.basic.PDFVerticalView;
import com.dorritro.pdfcreator.views.basic.PDFView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All report state lives in public fields that onCreate fills once through initData,
 * fillReportHead and loadImages; the layout builders below only read them, so they depend on those
 * steps having finished first.
 */
public class CreatorPdfActivity extends PDFCreatorActivity {
    /**
     * Replaced on every createBody call; each add* helper appends straight to this field, so those
     * helpers only work while createBody is running and after it has assigned the new body.
     */
    public PDFBody body;
    public Context context;
    /**
     * Labels serve both as the rows of the basic info table and as the keys of describeMap;
     * fillReportHead reads up to index 5 or index 10, so the chosen array must be at least 6 or 11
     * entries long.
     */
    public String[] titles;//表头
    /**
     * Raw map from a title label to its display value, built in fillReportHead; addBasicInfoTable
     * casts each value back to String, and a label with no entry yields null, which is drawn as an
     * empty value.
     */
    public Map describeMap;
    public int textColor;

    public SystemDiagnoseInfoBean systemDiagnoseInfo;
    /**
     * Raw lists of SystemDiagnoseBean, DTCInfoBean and DSInfoBean items; initData swaps a null
     * list for an empty one, so the size sum in onCreate and the table loops can run without null
     * checks.
     */
    public List systemDiagnoseList;
    public List dtcInfoList;
    public int pageBatchCount;
    public List dsInfoList;
    public DescribeInfoBean describeInfo;
    public ReportInfoBean reportInfo;
    public ReportHeadBean headBean;
    public ReportJsonBean reportJson;
    /**
     * Receives the single headBean that fillReportHead creates; fillReportHead appends to it once
     * per call.
     */
    public List<ReportHeadBean> headBeanList = new ArrayList<>();
    public String reportJsonStr = null;

    /**
     * Read from the "is_history" extra; a value of 1 hides the before/after row above the system
     * table and drops the count from the fault-code section title.
     */
    public int isHistory = 0;
    /**
     * Decides which serial number the first-page header prints when a connectSn extra is present:
     * true prints connectSn, false prints the stored VCI serial from DBUtils.
     */
    public boolean isVciConnectDevice;
    /**
     * Joined directly with the file name in generatePdf with no separator in between, so any
     * directory separator must already be at the end of this value.
     */
    public String basePath;
    /**
     * Holds the path passed to createPdf without the extension; the success listener appends
     * ".pdf" to it when reporting the result.
     */
    public String outputPath;

    public String normalText;
    public String abnormalText;
    /**
     * Loaded once in initData; the DTC status column joins whichever of these five apply with "&",
     * in the order current, history, pending, temporary, confirmed.
     */
    public String currentStatusText;
    public String historyStatusText;
    public String pendingStatusText;
    public String temporaryStatusText;
    public String confirmedStatusText;

    /**
     * Serial number passed in by the caller; an empty value makes the header fall back to the
     * stored VCI serial or "--".
     */
    public String connectSn;
    /**
     * Decoded from the "bp" byte extra and drawn at the right end of the first-page header; stays
     * null when the extra is absent or cannot be decoded, and the header then leaves that spot
     * blank.
     */
    public Bitmap coverBitmap;

    /**
     * Bound to the main looper, the same thread on which Glide delivers target callbacks, so the
     * timeout, the completion post and the image callbacks all touch the fields below from one
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance is posted both as the 60 second timeout and as the all-images-done
     * signal, so a single removeCallbacks in finishGeneration or onDestroy cancels whichever is
     * still queued.
     */
    public final Runnable finishRunnable = this::finishGeneration;
    /**
     * One slot per requested image, pre-filled with null so index i always matches image path i; a
     * failed or timed-out load leaves its slot null instead of shifting later images.
     */
    public final List<Bitmap> imageBitmaps = new ArrayList<>();
    /**
     * Kept so cancelImageRequests can clear every outstanding Glide request once generation starts
     * or the activity is destroyed.
     */
    public final List<CustomTarget<Bitmap>> imageTargets = new ArrayList<>();
    /**
     * Per-slot flag that lets onImageLoaded count each index once even if Glide reports the same
     * target twice.
     */
    public boolean[] imageLoaded;
    /**
     * Starts at the number of slots and drops by one per first report; reaching zero triggers
     * finishGeneration through the handler.
     */
    public int pendingImageCount;
    /**
     * Stays null until loadImages obtains it; cancelImageRequests returns early while it is null,
     * because no request has been made yet.
     */
    public RequestManager glideManager;
    /**
     * Set by finishGeneration; once true, late image callbacks are ignored and a second finish
     * request does nothing.
     */
    public boolean finished;

    @Override
    public void attachBaseContext(Context newBase) {
        // Every getString call in this activity resolves through the context passed to super here.
        super.attachBaseContext(LanguageUtil.wrapWithThemeContext(newBase));
    }

    @Override
    public boolean isPreviewEnabled() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consumes every touch event without handing it to any view, so nothing on screen reacts
        // while the PDF is being produced.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The "lan" extra is handled before super.onCreate and before any string resource is read
        // below.
        String language = getIntent().getStringExtra("lan");
        applyLanguage(language);
        super.onCreate(savedInstanceState);

        // 屏蔽返回键
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            // The callback is enabled from the start and its handler does nothing, so back presses
            // are swallowed and the activity only closes through its own finish calls.
            @Override
            public void handleOnBackPressed() {
                // 屏蔽返回键，PDF生成期间不允许用户退出
            }
        });

        // The builder methods pass this field to every PDF view they create.
        context = this;

        try {
            // With a missing or empty cache there is nothing to render, so the caller receives
            // RESULT_CANCELED and no file is written.
            reportJsonStr = ReportCacheTool.readReportCache(this);
            LLogNoWrite.logChunked("report_log", "PDF--json=" + reportJsonStr);
            if (reportJsonStr == null || reportJsonStr.isEmpty()) {
                setResult(android.app.Activity.RESULT_CANCELED);
                finish();
                return;
            }
            // Order matters: fillReportHead reads reportJson, describeInfo, reportInfo, titles and
            // the lists that initData assigns.
            initData();
            fillReportHead();
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            // Integer division of the total item count by 2000; for example, 1500 systems, 300 DTC
            // systems and 400 data-stream systems give 2200 / 2000 = 1, while any total below 2000
            // gives 0.
            pageBatchCount = (systemDiagnoseList.size() + dtcInfoList.size() + dsInfoList.size()) / 2000;

            // Runs last because it may call finishGeneration synchronously when there are no
            // images; otherwise generation waits for the image callbacks or the timeout.
            loadImages();
        } catch (RuntimeException | OutOfMemoryError e) {
            // Only failures thrown synchronously inside this try land here; anything thrown later
            // in Glide callbacks or handler posts is outside it.
            LogUtils.logError("PDF", "PDF报告初始化失败，结束导出");
            setResult(android.app.Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Copies intent extras and parsed report sections into fields and pre-loads every string and
     * colour the builders need, so layout code does no parsing of its own.
     */
    private void initData() {
        isVciConnectDevice = getIntent().getBooleanExtra("isVCIConnectDevice", false);
        // getExtras is dereferenced directly, so the caller is expected to start this activity
        // with extras present.
        connectSn = getIntent().getExtras().getString("connectSn");
        isHistory = getIntent().getIntExtra("is_history", 0);
        try {
            // A parse failure or a missing store or diagnosis-time section falls into the catch,
            // which replaces the report with an empty ReportJsonBean so later getters still have
            // an object to call.
            reportJson = new Gson().fromJson(reportJsonStr, ReportJsonBean.class);
            LLog.logDebug("report_log","create pdf no: "+reportJson.getStoreInfo().getReportNo());
            LLog.logDebug("report_log","create pdf time: "+ TimeUtil.formatMillis(Long.parseLong(reportJson.getDescribeInfoBean().getDiagnosisTime())*1000, "yyyy-MM-dd HH:mm:ss"));
        } catch (Exception e) {
            reportJson = new ReportJsonBean();
        }

        reportInfo = reportJson.getReportInfoBean();
        // Builds where neither isTp005Vci() nor isCarpalVci() holds always use the default label
        // array; the other builds pick a label set by report type and function and then have
        // colons appended to the labels.
        if (!(DiagnoseTool.isTp005Vci() || DiagnoseTool.isCarpalVci())) {
            titles = getResources().getStringArray(R.array.report_vehicle_describe_array);
        } else {
            // Report type 1, or type 2 with a report function other than 1, uses the shorter label
            // set; this is the same test fillReportHead uses to fill 6 keys instead of 11.
            if ((reportInfo.getReportType() == 1) || ((reportInfo.getReportType() == 2) && (reportInfo.getReportFuntion() != 1)))
                titles = getResources().getStringArray(R.array.report_vehicle_describe_array_tp026);
            else titles = getResources().getStringArray(R.array.report_vehicle_describe_array1);
            // Changes the strings in the titles array, so the colon-suffixed labels become both
            // the visible row text and the describeMap keys.
            Utils.appendColonToLabels(context, titles);
        }
        describeInfo = reportJson.getDescribeInfoBean();

        // Dereferenced at once, so the parsed report must contain a system-diagnose section even
        // when its list is empty.
        systemDiagnoseInfo = reportJson.getSystemDiagnoseInfoBean();
        systemDiagnoseList = systemDiagnoseInfo.getSystemDiagnoseBeanList();
        dtcInfoList = reportJson.getDtcInfoBeanList();
        dsInfoList = reportJson.getDsInfoBeanList();
        if (systemDiagnoseList == null) systemDiagnoseList = new ArrayList<>();
        if (dtcInfoList == null) dtcInfoList = new ArrayList<>();
        if (dsInfoList == null) dsInfoList = new ArrayList<>();

        // Cover image bytes; decodeByteArray returns null for data it cannot decode, which leaves
        // coverBitmap null.
        byte[] bytes = getIntent().getByteArrayExtra("bp");
        if (bytes != null) {
            coverBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }

        // Base directory or prefix for the output file, combined in generatePdf.
        basePath = getIntent().getExtras().getString("path");

        // Status labels are resolved here once instead of once per table cell while rows are
        // built.
        normalText = getString(R.string.report_trouble_code_status_none);
        abnormalText = getString(R.string.trouble_count);

        currentStatusText = getString(com.dorritro.ble.R.string.report_trouble_code_status_curr);
        historyStatusText = getString(com.dorritro.ble.R.string.report_trouble_code_status_his);
        pendingStatusText = getString(com.dorritro.ble.R.string.report_trouble_code_status_pending);
        temporaryStatusText = getString(com.dorritro.ble.R.string.report_trouble_code_status_temporary);
        confirmedStatusText = getString(R.string.report_trouble_code_status_confirmed);

        // Shared body text colour for labels, cells, notes and page numbers.
        textColor = getApplicationContext().getResources().getColor(R.color.report_text_color);
    }

    @Override
    public PDFBody createBody() {
        // Lays sections out top to bottom: title, basic info, summary, report-type header,
        // optional none text, system table, DTC tables, data-stream tables, technician note,
        // pictures, then the disclaimer, with transparent spacers between them.
        body = new PDFBody();

        PDFTextView reportLabel = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.H2);
        // The isTp005Vci() build gets its own title string; every other build uses the generic
        // diagnosis report title.
        if (DiagnoseTool.isTp005Vci()) {
            reportLabel.setText(getString(R.string.vci_report));
        } else {
            reportLabel.setText(getString(com.dorritro.ble.R.string.diagnosis_report));
        }
        reportLabel.getView().setTextColor(textColor);
        // Full width and a fixed height of 60 with centred text, so the title sits in the middle
        // of the band.
        reportLabel.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60));
        reportLabel.getView().setGravity(Gravity.CENTER);
        body.addView(reportLabel);

        addBasicInfoTable();

        body.addView(createSeparator(20));

        addSummarySection();

        body.addView(createSeparator(20));

        // The title comes from fillReportHead; when it is empty, createSectionHeader returns a
        // bare separator instead of a titled bar.
        body.addView(createSectionHeader(headBean.getReportTypeTitle()));

        body.addView(createSeparator(4));

        // Placed before the tables so the "no systems or trouble codes" notice appears directly
        // under the section header.
        if (shouldShowNoneText()) {
            body.addView(createNoneTextView());
        }

        addSystemTable();

        addTroubleCodeTables();

        addDataStreamTables();

        // The note section, including its spacer and header, is added only when the note text is
        // non-empty.
        if (!TextUtils.isEmpty(describeInfo.getNote())) {
            body.addView(createSeparator(15));
            body.addView(createSectionHeader(getString(R.string.tech_description)));
            body.addView(createTextBlock(describeInfo.getNote()));
        }

        // Draws whatever the image slots hold when the body is built; slots still null appear as
        // empty grey boxes.
        addPictures();

        // A larger 80 unit gap sets the disclaimer apart from the content above it.
        body.addView(createSeparator(80));
        body.addView(createSectionHeader(getString(R.string.report_disclaimer)));
        body.addView(createTextBlock(Utils.getDisclaimerContent(context)));

        return body;
    }

    @Override
    public PDFFooterView createFooterView(int pageNumber) {
        // Every page gets the same footer layout; only the page number text changes.
        PDFFooterView footerView = new PDFFooterView(getApplicationContext());
        //页码
        PDFTextView pageText = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        pageText.getView().setTextColor(textColor);
        // pageNumber counts from zero, so the first page is labelled 1 through the pages_no format
        // string.
        pageText.setText(String.format(Locale.getDefault(), getString(com.dorritro.ble.R.string.pages_no), pageNumber + 1));
        pageText.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 25, 0.0f));
        pageText.getView().setGravity(Gravity.CENTER);
        pageText.getView().setBackgroundResource(R.mipmap.report_footer_bg);
        footerView.addView(pageText);
        return footerView;
    }

    @Override
    public PDFHeaderView createHeaderView(int pageNumber) {
        PDFHeaderView headView = new PDFHeaderView(context);
        // Only the first page gets any header content; later pages receive an empty header view.
        if (pageNumber == 0) {
            headView.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 70));
            headView.getView().setGravity(Gravity.TOP);
            PDFHorizontalView mPDFHorizontalView = new PDFHorizontalView(context);
            mPDFHorizontalView.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            mPDFHorizontalView.getView().setGravity(Gravity.CENTER_VERTICAL);
            //header 左边logo区域背景
            mPDFHorizontalView.getView().setBackgroundResource(R.mipmap.report_header_bg);
            //logo 图片
            PDFImageView part = new PDFImageView(context);
            // Fixed 85 unit wide logo cell; the padding of 25 left and 20 right leaves 40 units
            // for the image.
            part.setLayout(new LinearLayout.LayoutParams(85, LinearLayout.LayoutParams.MATCH_PARENT));
            part.setPadding(25, 0, 20, 0);
            part.setImageResource(R.mipmap.report_logo);
            mPDFHorizontalView.addView(part);

            // fillReportHead always assigns headBean, so it is null here only if onCreate never
            // reached that step.
            if (headBean != null) {
                //文字区域 左边
                PDFVerticalView mPDFVerticalView = new PDFVerticalView(context);
                LinearLayout.LayoutParams mPdfViewLayoutParams = new LinearLayout.LayoutParams(190, LinearLayout.LayoutParams.MATCH_PARENT);
                mPDFVerticalView.setPadding(20, 10, 0, 0);
                mPDFVerticalView.setLayout(mPdfViewLayoutParams);

                // Serial choice: without connectSn the stored VCI serial is used, or "--" if that
                // is empty; with connectSn, isVciConnectDevice selects connectSn, otherwise the
                // same stored-serial fallback applies.
                if (TextUtils.isEmpty(connectSn)) {
                    // pdf左侧显示连接的设备SN
                    if (TextUtils.isEmpty(DBUtils.getVciSn()))
                        mPDFVerticalView.addView(createSmallText(String.format("%s：%s", "SN", "--")));
                    else
                        mPDFVerticalView.addView(
                                createSmallText(String.format("%s：%s", "SN", DBUtils.getVciSn())));
                } else {
                    if (isVciConnectDevice) {
                        mPDFVerticalView.addView(createSmallText(String.format("%s：%s", "SN", connectSn)));
                    } else {
                        if (TextUtils.isEmpty(DBUtils.getVciSn()))
                            mPDFVerticalView.addView(createSmallText(String.format("%s：%s", "SN", "--")));
                        else
                            mPDFVerticalView.addView(createSmallText(String.format("%s：%s", "SN", DBUtils.getVciSn())));
                    }
                }

                // OEM OBD 显示 ID，TOPVCI CARPAL 显示账号 ID
                if (DiagnoseTool.isCarpalVci()) {
                    // The isCarpalVci() build labels the account ID with its own prefix, the two
                    // OEM OBD builds use a plain "ID" label, and every other build prints no ID
                    // line.
                    mPDFVerticalView.addView(createSmallText(String.format("%s：%s", "NORVEX ID", LMS.getInstance().getDorritroId())));
                } else if (DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
                    mPDFVerticalView.addView(createSmallText(String.format("%s：%s", "ID", LMS.getInstance().getDorritroId())));
                }

                mPDFVerticalView.setLayout(mPdfViewLayoutParams);
                //文字区域 右边
                PDFVerticalView mPDFVerticalView1 = new PDFVerticalView(context);
                LinearLayout.LayoutParams mPdfViewLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                mPDFVerticalView1.setPadding(0, 10, 10, 0);
                mPDFVerticalView1.setLayout(mPdfViewLayoutParams2);

                if (!TextUtils.isEmpty(headBean.getReportNo())) {
                    // For the second OEM OBD build, a long prefix inside the report number is
                    // swapped for a short one before printing; the line is skipped when the number
                    // is empty.
                    mPDFVerticalView1.addView(createSmallText(String.format("%s：%s", getString(com.dorritro.ble.R.string.report_head_number), DiagnoseTool.isSecondOemObd() ? headBean.getReportNo().replace("NORVEX", "NX") : headBean.getReportNo())));
                }

                if (!TextUtils.isEmpty(headBean.getCreateDate())) {
                    mPDFVerticalView1.addView(createSmallText(String.format("%s：%s", getString(com.dorritro.ble.R.string.report_head_create_date), headBean.getCreateDate())));
                }
                // Added after the logo, so the report number and date column sits before the
                // serial and ID column in the horizontal row.
                mPDFHorizontalView.addView(mPDFVerticalView1);
                mPDFHorizontalView.addView(mPDFVerticalView);
            }

            if (pageNumber == 0) {
                //右侧图片
                PDFImageView logo = new PDFImageView(context);
                logo.setLayout(new LinearLayout.LayoutParams(60, 60));
                logo.setPadding(1, 0, 15, 0);

                // The right-hand 60 by 60 image cell is always added, so the layout stays the
                // same; it only shows a picture when the cover decoded.
                if (coverBitmap != null) {
                    logo.setImageBitmap(coverBitmap);
                }
                mPDFHorizontalView.addView(logo);
            }

            headView.addView(mPDFHorizontalView);
        }
        return headView;
    }

    @Override
    public PDFImageView createWatermarkView(int pageNumber) {
        PDFImageView mImageView = new PDFImageView(context);
        // Every page gets the same watermark resource; pageNumber is not consulted.
        mImageView.setImageResource(R.mipmap.watermark);
        return mImageView;
    }

    /**
     * Left empty; the outcome is reported from the listener that generatePdf passes to createPdf.
     */
    @Override
    public void onPdfFileReady(File file) {
    }

    /**
     * Lays out the loaded pictures four per row under a "picture" header, keeping each picture at
     * the index of its source path.
     */
    public final void addPictures() {
        // No slots means loadImages found no image list, so the whole section, header included, is
        // left out.
        if (imageBitmaps.isEmpty()) {
            return;
        }

        body.addView(createSeparator(15));
        body.addView(createSectionHeader(getString(com.dorritro.ble.R.string.picture)));

        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Fixed 130 by 130 image cells with a 24 unit top and 16 unit right margin; CENTER_INSIDE
        // below keeps the aspect ratio within that box.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(130, 130);
        imageParams.topMargin = 24;
        imageParams.rightMargin = 16;
        int imageBgColor = android.graphics.Color.parseColor("#FFEEEEEE");

        PDFHorizontalView lineView = null;
        for (int i = 0; i < imageBitmaps.size(); i++) {
            // A new row starts at indices 0, 4, 8; with the 12 image maximum that is at most three
            // rows, and 5 images give rows of 4 and 1.
            if (i % 4 == 0) {
                lineView = new PDFHorizontalView(getApplicationContext());
                // The row is shifted 12 units left and the first image of each row gets 12 units
                // of left padding, which offsets that shift for the first cell.
                lineView.setPadding(-12, 0, 0, 0);
                lineView.getView().setGravity(Gravity.START);
                lineView.setLayout(lineParams);
                body.addView(lineView);
            }

            PDFImageView imageView = new PDFImageView(this);
            imageView.setImageScale(ImageView.ScaleType.CENTER_INSIDE);
            if (i % 4 == 0) {
                imageView.setPadding(12, 0, 0, 0);
            }
            imageView.setLayout(imageParams);
            imageView.setRoundedBackground(imageBgColor, 2.5f);
            Bitmap imageBitmap = imageBitmaps.get(i);
            // A null slot from a failed or timed-out load still takes its cell, drawn as the grey
            // rounded background with no bitmap.
            if (imageBitmap != null) {
                imageView.setImageBitmap(imageBitmap);
            }
            lineView.addView(imageView);
        }
    }

    /**
     * Records the outcome of one image slot; bitmap may be null for a failure, and the last
     * first-time report schedules finishGeneration.
     */
    public final void onImageLoaded(int index, Bitmap bitmap) {
        // Callbacks that arrive after the timeout or after the activity started closing are
        // dropped, so they cannot change slots while the body is being built.
        if (finished || isFinishing() || isDestroyed()) {
            return;
        }
        // A slot is counted only once; without this, a repeated callback would decrement
        // pendingImageCount twice and could trigger the finish early.
        if (imageLoaded[index]) {
            return;
        }

        imageLoaded[index] = true;
        imageBitmaps.set(index, bitmap);
        pendingImageCount--;
        // Posted rather than called, so finishGeneration and its clearing of Glide targets run
        // after the current target callback has returned.
        if (pendingImageCount == 0) {
            mainHandler.post(finishRunnable);
        }
    }

    /**
     * Reads the image path list from describeInfo, asks Glide for at most 12 bitmaps into
     * index-aligned slots, and arms a 60 second overall timeout; every exit path ends in
     * finishGeneration now or later.
     */
    public final void loadImages() {
        List<String> imagePaths;
        try {
            // The images field holds a JSON array of strings; an invalid value skips pictures
            // entirely and starts PDF generation at once.
            Type typeToken = new TypeToken<List<String>>() {
            }.getType();
            imagePaths = new Gson().fromJson(describeInfo.getImages(), typeToken);
        } catch (RuntimeException e) {
            LogUtils.logError("PDF", "PDF图片列表无效，跳过图片继续生成");
            finishGeneration();
            return;
        }
        // No paths means no picture section, so generation starts immediately without waiting.
        if (imagePaths == null || imagePaths.isEmpty()) {
            finishGeneration();
            return;
        }

        // Only the first 12 paths are requested; 15 paths give 12 slots and the last 3 are
        // ignored.
        int totalImages = Math.min(imagePaths.size(), 12);
        imageLoaded = new boolean[totalImages];
        pendingImageCount = totalImages;
        // 预填槽位，单图失败/超时保持序号对齐，避免错位
        for (int i = 0; i < totalImages; i++) {
            // Slots must exist before any request, because onImageLoaded writes results by index
            // with set and would fail on an empty list.
            imageBitmaps.add(null);
        }

        // 超时兜底：60秒内图片仍未全部加载完则直接导出PDF
        mainHandler.postDelayed(finishRunnable, 60000);

        try {
            // The 60 second timeout is already queued at this point; if Glide cannot be obtained,
            // finishGeneration removes that timeout and proceeds without pictures.
            glideManager = Glide.with(getApplicationContext());
        } catch (RuntimeException | OutOfMemoryError e) {
            LogUtils.logError("PDF", "PDF图片加载器初始化失败，跳过图片继续生成");
            finishGeneration();
            return;
        }

        // Iterates over the pre-filled slots, which equals totalImages, so every index in
        // imageLoaded gets exactly one target.
        for (int i = 0; i < imageBitmaps.size(); i++) {
            final int index = i;
            // Requests at most 260 by 260 pixels; combined with fitCenter, each decoded bitmap
            // fits inside that box.
            CustomTarget<Bitmap> target = new CustomTarget<Bitmap>(260, 260) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // 保留 null 占位，保持序号对齐
                    LogUtils.logError("PDF", "PDF图片加载失败，保留占位，index=" + index);
                    // The slot keeps its null placeholder but is still counted, so one broken
                    // image cannot hold up the whole report.
                    onImageLoaded(index, null);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Stays null if the activity is already finishing or the copy fails, which
                    // makes the slot a placeholder like a failed load.
                    Bitmap copied = null;
                    if (!finished && !isFinishing() && !isDestroyed()) {
                        try {
                            // The copy is owned by this activity, so clearing the Glide targets
                            // later does not take it away; RGB_565 uses 2 bytes per pixel, at most
                            // 260 × 260 × 2 = 135,200 bytes per image.
                            copied = resource.copy(Bitmap.Config.RGB_565, false);
                        } catch (RuntimeException | OutOfMemoryError e) {
                            LogUtils.logError("PDF", "PDF图片复制失败，保留占位，index=" + index);
                        }
                    }
                    onImageLoaded(index, copied);
                }

                // Nothing to release here because only the copied bitmap is kept, never Glide's
                // own resource.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            };
            // Registered before the request is built, so cancelImageRequests also covers targets
            // whose request creation fails below.
            imageTargets.add(target);

            try {
                String imagePath = imagePaths.get(i);
                // Chooses the Glide model from the path: http and https stay strings, "file" URIs
                // become a Uri, scheme-less paths become a File, and any other scheme or an empty
                // path gives a null model.
                Object imageModel = imagePath;
                if (!TextUtils.isEmpty(imagePath)) {
                    Uri imageUri = Uri.parse(imagePath);
                    String scheme = imageUri.getScheme();
                    // http/https 直接按字符串加载
                    if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                        if ("file".equalsIgnoreCase(scheme)) {
                            imageModel = imageUri;
                        } else if (scheme == null) {
                            imageModel = new File(imagePath);
                        } else {
                            imageModel = null;
                        }
                    }
                } else {
                    imageModel = null;
                }

                // disallowHardwareConfig keeps the bitmap in a software config so it can be copied
                // and drawn into the PDF; each request also has its own 10 second timeout, well
                // inside the 60 second overall limit.
                glideManager.asBitmap()
                        .load(imageModel)
                        .fitCenter()
                        .disallowHardwareConfig()
                        .timeout(10000)
                        .into(target);
            } catch (RuntimeException | OutOfMemoryError e) {
                // A request that cannot even be created is counted as a failed slot, so the
                // pending count still reaches zero.
                LogUtils.logError("PDF", "PDF图片请求创建失败，保留占位，index=" + index);
                onImageLoaded(index, null);
            }
        }
    }

    /**
     * Starts PDF output once; later calls from the timeout, the completion post or an early exit
     * path return at the guard.
     */
    public final void finishGeneration() {
        if (finished || isFinishing() || isDestroyed()) {
            return;
        }
        // Set before anything else, so image callbacks arriving during the steps below are already
        // ignored by onImageLoaded.
        finished = true;
        // Removes whichever use of finishRunnable is still queued, the timeout or the completion
        // post.
        mainHandler.removeCallbacks(finishRunnable);
        // Stops loads that are still running, so no slot changes after this point; unfinished
        // slots stay null.
        cancelImageRequests();
        generatePdf(1);
    }

    @Override
    public void onDestroy() {
        // Same cleanup as finishGeneration, covering a destroy that happens before generation
        // started.
        mainHandler.removeCallbacks(finishRunnable);
        cancelImageRequests();
        // Drops the references to the copied bitmaps so they can be collected.
        imageBitmaps.clear();
        super.onDestroy();
        LLog.logError("lang", "语言设置--杀死进程--");
        // Ends the whole process this activity runs in, right after normal teardown.
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    /**
     * Clears every stored Glide target and then forgets them, so a second call clears nothing.
     */
    public final void cancelImageRequests() {
        if (glideManager == null) {
            return;
        }
        // Each clear is wrapped separately, so one failure does not stop the remaining targets
        // from being cleared.
        for (CustomTarget<Bitmap> target : imageTargets) {
            try {
                glideManager.clear(target);
            } catch (RuntimeException e) {
                LogUtils.logError("PDF", "PDF图片请求清理失败");
            }
        }
        imageTargets.clear();
    }

    //创建摘要文本
    public final void addSummarySection() {
        // Only fillReportHead's report-type-1 branch sets summary content, so other report types
        // skip this section entirely.
        String summaryText = headBean.getSummarizeContent();
        if (headBean == null || TextUtils.isEmpty(summaryText)) {
            return;
        }
        //摘要标题-概览头标题
        PDFTextView summaryTitle = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.H4);
        summaryTitle.setText(getString(com.dorritro.ble.R.string.report_generalize));
        summaryTitle.setLayout(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        summaryTitle.setPadding(10, 5, 10, 5);

        // The second OEM OBD build uses the header-column colour for the summary background; other
        // builds use the fault-row colour.
        if (DiagnoseTool.isSecondOemObd()) {
            summaryTitle.getView().setBackgroundResource(R.color.report_header_column_color);
        } else {
            summaryTitle.getView().setBackgroundResource(R.color.fault_row_bg);
        }
        summaryTitle.setTextColor(getColor(R.color.report_text_color));

        body.addView(summaryTitle);

        //摘要内容-虚线顶部
        PDFLineSeparatorView topLine = new PDFLineSeparatorView(getApplicationContext());
        // A dashed line is placed above and a thinner dashed line below the summary text, each
        // inset 10 units to match its padding.
        topLine.setPadding(10, 0, 10, 0);
        topLine.getView().setBackgroundResource(R.drawable.dashed_line_dotted);
        body.addView(topLine);

        //摘要内容
        PDFTextView summaryContent = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.SMALL);
        summaryContent.getView().setTextColor(textColor);
        summaryContent.setText(summaryText);
        summaryContent.setPadding(10, 6, 10, 15);
        if (DiagnoseTool.isSecondOemObd()) {
            summaryContent.getView().setBackgroundResource(R.color.report_header_column_color);
        } else {
            summaryContent.getView().setBackgroundResource(R.color.fault_row_bg);
        }
        body.addView(summaryContent);

        //摘要内容-虚线底部
        PDFLineSeparatorView bottomLine = new PDFLineSeparatorView(getApplicationContext());
        bottomLine.setPadding(10, 0, 10, 0);
        bottomLine.getView().setBackgroundResource(R.drawable.report_thin_dashed_line);
        body.addView(bottomLine);

        //表头
        PDFHorizontalView headView = new PDFHorizontalView(getApplicationContext());
        // A strip with a bullet image and disclaimer text closes the summary block, tinted by
        // build like the title.
        if (DiagnoseTool.isSecondOemObd()) {
            headView.getView().setBackgroundResource(R.color.fault_row_bg2);
        } else {
            headView.getView().setBackgroundResource(R.color.fault_row_bg);
        }
        //表头：图片
        PDFImageView imageView = new PDFImageView(getApplicationContext());
        // 12 by 12 bullet with 8 unit vertical margins so it lines up with the first line of the
        // warning text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
        params.setMargins(10, 8, 6, 8);
        imageView.setLayout(params);

        imageView.setImageResource(R.mipmap.report_bullet);
        //表头：文本
        PDFTextView warningText = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.SMALL);
        warningText.getView().setTextColor(getColor(R.color.report_table_header_text_color));
        warningText.setText(getString(R.string.report_disclaim_content));
        warningText.setPadding(0, 6, 10, 8);

        headView.addView(imageView);
        headView.addView(warningText);
        body.addView(headView);
    }

    public final PDFView createSectionTitle(String systemId, String systemName) {
        // Renders systemName as an H4 heading with 10 units of padding above and below in the
        // report text colour.
        PDFTextView sectionTitle = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.H4);
        sectionTitle.setText(systemName);
        sectionTitle.setPadding(0, 10, 0, 10);
        sectionTitle.setTextColor(getColor(R.color.report_text_color));
        return sectionTitle;
    }

    /**
     * Builds the two-column table of vehicle and customer details from titles and describeMap.
     */
    public final void addBasicInfoTable() {
        PDFTableView.PDFTableRowView headRow = new PDFTableView.PDFTableRowView(context);
        PDFTableView.PDFTableRowView headRow2 = new PDFTableView.PDFTableRowView(context);
        // The table is created with two empty header rows, so only the data rows below show any
        // text.
        PDFTableView headTable = new PDFTableView(context, headRow, headRow2);

        // Labels are paired two per row; 11 labels give rows for pairs 0–1 through 8–9 and leave
        // label 10 for the odd row below, while 6 labels give three full rows.
        for (int i = 0; i < titles.length / 2; i++) {
            PDFTableView.PDFTableRowView dataRow = new PDFTableView.PDFTableRowView(context);
            // Only the first row gets 15 units of top padding to separate the table from the
            // report title.
            if (i == 0)
                dataRow.setPadding(0, 15, 0, 0);
            else
                dataRow.setPadding(0, 2, 0, 2);
            for (int col = 0; col < 2; col++) {
                PDFTextView dataCell = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.SMALL);
                String dataKey = col == 0 ? titles[i * 2] : titles[i * 2 + 1];
                // A label with no map entry yields null, which the span below renders as an empty
                // value.
                String dataValue = (String) describeMap.get(dataKey);
                // Label text is black and the value uses the table header text colour, both in one
                // TextView through SpanUtils.
                SpanUtils.with(dataCell.getView()).append(dataKey).setForegroundColor(Color.BLACK).append(!TextUtils.isEmpty(dataValue) ? dataValue : "").setForegroundColor(ContextCompat.getColor(this, R.color.report_table_header_text_color)).create();
                dataRow.addToRow(dataCell);
            }
            headTable.addRow(dataRow);
        }

        // An odd label count leaves the last label without a partner; it gets a row of its own
        // with a single cell.
        if (titles.length % 2 != 0) {
            PDFTableView.PDFTableRowView lastDataRow = new PDFTableView.PDFTableRowView(context);
            lastDataRow.setPadding(0, 2, 0, 2);
            PDFTextView dataCell = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.SMALL);
            String key = titles[titles.length - 1];
            String value = (String) describeMap.get(key);
            SpanUtils.with(dataCell.getView()).append(key).setForegroundColor(Color.BLACK).append(!TextUtils.isEmpty(value) ? value : "").setForegroundColor(ContextCompat.getColor(this, R.color.report_table_header_text_color)).create();
            lastDataRow.addToRow(dataCell);
            headTable.addRow(lastDataRow);
        }

        headTable.setColumnWidth(20, 20, 20, 40);
        body.addView(headTable);
    }

    /**
     * Header text helper: one line only, cut with an ellipsis, white on the standard header image
     * and black on the second OEM OBD build.
     */
    public final PDFView createSmallText(String text) {
        PDFTextView pdfTextView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.SMALL);
        pdfTextView.getView().setMaxLines(1); // 限制为单行
        pdfTextView.getView().setEllipsize(TextUtils.TruncateAt.END); // 超出部分显示省略号
        if (DiagnoseTool.isSecondOemObd()) {
            pdfTextView.setTextColor(Color.BLACK);
        } else {
            pdfTextView.setTextColor(Color.WHITE);
        }

        pdfTextView.setText(text);
        pdfTextView.getView().setPadding(0, 3, 0, 3);
        return pdfTextView;
    }

    public final void addSystemTable() {
        // With no systems there is neither a header nor a table; an empty list also drives the
        // none text in createBody for report type 1.
        if (systemDiagnoseList == null || systemDiagnoseList.size() < 1) {
            return;
        }

        PDFTableView.PDFTableRowView headRow = new PDFTableView.PDFTableRowView(context);

        // Maps the data's system type to a layout mode: type 1 or 3, or type 2 live data, gives
        // mode 1; type 2 history data gives mode 2; anything else gives 0. Columns = mode + 2, so
        // 3, 4 or 2.
        int systemType = 0;
        if ((systemDiagnoseInfo.getSystemType() == 1) || (systemDiagnoseInfo.getSystemType() == 3) || ((systemDiagnoseInfo.getSystemType() == 2) && (systemDiagnoseInfo.getIsHistoryData() == 0)))
            systemType = 1;
        else if ((systemDiagnoseInfo.getSystemType() == 2) && (systemDiagnoseInfo.getIsHistoryData() == 1))
            systemType = 2;

        // Top row of before/after labels; it is built in every case but added to the body only
        // when isHistory is not 1.
        PDFHorizontalView systemTypecRow = new PDFHorizontalView(this);
        systemTypecRow.getView().setGravity(Gravity.CENTER);
        systemTypecRow.getView().setBackgroundResource(R.color.report_cell_border);
        // One params object is shared by every header cell; weight 1 with width 0 splits the row
        // evenly, so 3 columns get a third each.
        LinearLayout.LayoutParams horizontalViewLayoutParams = new LinearLayout.LayoutParams(0, 27, 1.0f);

        // Second header row with the "system" and "status" column labels.
        PDFHorizontalView headRow2 = new PDFHorizontalView(this);
        headRow2.getView().setGravity(Gravity.CENTER);
        headRow2.getView().setBackgroundResource(R.color.report_cell_border);


        for (int data1 = 0; data1 < systemType + 2; ++data1) {
            PDFTextView cell = new PDFTextView(this.context, PDFTextView.PDF_TEXT_SIZE.P);
            cell.getView().setGravity(Gravity.CENTER);

            cell.getView().setLayoutParams(horizontalViewLayoutParams);

            cell.setTextColor(Color.WHITE);

            PDFTextView cell2 = new PDFTextView(this.context, PDFTextView.PDF_TEXT_SIZE.P);
            cell2.getView().setGravity(Gravity.CENTER);

            cell2.getView().setLayoutParams(horizontalViewLayoutParams);
            // Second OEM OBD headers use the header text colour with no background; other builds
            // use the report text colour on the header-column colour.
            if (DiagnoseTool.isSecondOemObd()) {
                cell2.setTextColor(getColor(R.color.report_table_header_text_color));
            } else {
                cell2.setTextColor(getColor(R.color.report_text_color));
            }
            // Applies the background only for builds other than the second OEM OBD build; that
            // build keeps the row's own border-colour background.
            if (!DiagnoseTool.isSecondOemObd()) {
                cell2.getView().setBackgroundColor(getColor(R.color.report_header_column_color));
            }

            // Column 0 is labelled "system", and columns 2 and 3 are labelled "status" and get a
            // themed top cell; column 1 gets no label in either header row.
            if (data1 == 0) {
                //添加系统名称/代码
                cell2.setText(getString(com.dorritro.ble.R.string.tsb_notice_system));
            } else if (data1 == 2) {
                //添加系统类型（检测前、检测后）
                cell.setBackgroundColor(getColor(com.dorritro.ble.R.color.color_theme));
                // Types 1 and 2 label column 2 "before"; type 3 leaves it blank but keeps the
                // themed background.
                if ((systemDiagnoseInfo.getSystemType() == 1) || (systemDiagnoseInfo.getSystemType() == 2)) {
                    cell.setText(getString(com.dorritro.ble.R.string.report_system_type_before));
                } else if (systemDiagnoseInfo.getSystemType() == 3) {
                    // 类型3时此列不显示文字
                }
                //添加系统状态
                cell2.setText(getString(com.dorritro.ble.R.string.report_system_status));
            } else if (data1 == 3) {
                //添加系统类型(在存储数据检测)
                cell.setBackgroundColor(getColor(com.dorritro.ble.R.color.color_theme));
                // Column 3 exists only in mode 2, where it carries the "after" label.
                cell.setText(getString(com.dorritro.ble.R.string.report_system_type_after));

                //添加系统状态
                cell2.setText(getString(com.dorritro.ble.R.string.report_system_status));
            }

            // For the isTp005Vci() and isCarpalVci() builds the top row stays empty, so only the
            // status header row shows.
            if (!(DiagnoseTool.isTp005Vci() || DiagnoseTool.isCarpalVci())) {
                systemTypecRow.addView(cell);
            }
            headRow2.addView(cell2);
        }
        //历史存储的时候不添加检测前后
        if (isHistory != 1) {
            // History reports skip the before/after row and keep only the status header.
            body.addView(systemTypecRow);
        }
        body.addView(headRow2);//添加系统状态行
        body.addView(createSeparator(6));

        // The table's own header rows are empty; the visible headers are the two horizontal rows
        // added above.
        PDFTableView systemDiagnoseTable = new PDFTableView(this.context, headRow, new PDFTableView.PDFTableRowView(this.context));

        for (int data = 0; data < this.systemDiagnoseList.size(); ++data) {
            PDFTableView.PDFTableRowView systemRow = new PDFTableView.PDFTableRowView(this.context);
            // Each system row has mode + 2 cells; column 0 holds the system name and column 1
            // stays empty.
            for (int cellIndex = 0; cellIndex < (systemType + 2); ++cellIndex) {
                PDFTextView cell3 = this.createCellText();
                SystemDiagnoseInfoBean.SystemDiagnoseBean systemDiagnoseBean = (SystemDiagnoseInfoBean.SystemDiagnoseBean) this.systemDiagnoseList.get(data);
                int historyDTC = systemDiagnoseBean.getHistoryDTC();
                int currentDTC = systemDiagnoseBean.getCurrentDTC();
                SpannableString spannableString = null;
                if (cellIndex == 0) {
                    spannableString = SpannableString.valueOf(systemDiagnoseBean.getSystemName());
                } else if (cellIndex == 2) {
                    // In mode 1, column 2 shows the current DTC count; in mode 2 it shows the
                    // history count, and column 3 then shows the current count.
                    if (systemType == 1) {
                        spannableString = this.buildDtcCountText(currentDTC, false);
                    } else if (systemType == 2) {
                        spannableString = this.buildDtcCountText(historyDTC, true);
                    }
                } else if (cellIndex == 3) {
                    cell3.getView().setGravity(Gravity.CENTER_HORIZONTAL);
                    spannableString = this.buildDtcCountText(currentDTC, false);
                }

                if (spannableString != null) {
                    cell3.setText(spannableString);
                }

                systemRow.addToRow(cell3);
            }
            systemRow.getView().setBackgroundResource(R.drawable.dashed_line_dotted);
            systemDiagnoseTable.addRow(systemRow);
        }

        // Column widths per mode: 60/28/22 for three columns, 44/30/26/26 for four; mode 0 keeps
        // the table defaults.
        if (systemType == 1) {
            systemDiagnoseTable.setColumnWidth(60, 28, 22);
        } else if (systemType == 2) {
            systemDiagnoseTable.setColumnWidth(44, 30, 26, 26);
        }
        body.addView(systemDiagnoseTable);
    }

    /**
     * Formats a per-system DTC count as coloured text, with separate handling for the values -1,
     * 999 and 0.
     */
    public final SpannableString buildDtcCountText(int dtcCount, boolean isHistory) {
        SpannableString spannableString;
        // A history count of -1 is shown as an empty cell; a live count of -1 falls through to the
        // general branch.
        if (isHistory && dtcCount == -1) {
            spannableString = new SpannableString("");
            return spannableString;
        } else {
            // 999 prints the trouble-count label alone, with no number, in the sixth text colour;
            // the summary in fillReportHead also leaves 999 out of its code total.
            if (dtcCount == 999) {
                spannableString = new SpannableString(getString(R.string.trouble_count));
                spannableString.setSpan(new ForegroundColorSpan(this.getColor(R.color.sixth_text)), 0, spannableString.length(), 0);
            } else if (dtcCount == 0) {
                // Zero prints the "none" label, an ideographic space and "0", all in the seventh
                // text colour.
                spannableString = new SpannableString(this.getString(R.string.report_trouble_code_status_none) + "　" + dtcCount);
                spannableString.setSpan(new ForegroundColorSpan(this.getColor(R.color.seventh_text)), 0, spannableString.length(), 0);
            } else {
                // Other counts print the label, two ideographic spaces and the number; with a
                // 6-character label and count 3, characters 0–5 get the sixth colour and 6 to the
                // end (spaces and "3") the eighth.
                spannableString = new SpannableString(this.getString(R.string.trouble_count) + "　　" + dtcCount);
                int countIndex = this.getString(R.string.trouble_count).length();
                spannableString.setSpan(new ForegroundColorSpan(this.getColor(R.color.sixth_text)), 0, countIndex, 0);
                spannableString.setSpan(new ForegroundColorSpan(this.getColor(R.color.eighth_text)), countIndex, spannableString.length(), 0);
            }
        }
        return spannableString;
    }

    /**
     * Emits one titled table per system with at least one code, showing code, description and
     * status.
     */
    public final void addTroubleCodeTables() {
        // Systems are numbered by list position, so the "N." fallback id for system i is i + 1.
        int dtcSystemCount = this.dtcInfoList.size();
        for (int i = 0; i < dtcSystemCount; ++i) {
            //获取该系统下故障码信息
            DTCInfoBean systemDtcInfo = (DTCInfoBean) this.dtcInfoList.get(i);
            if (systemDtcInfo == null) {
                continue;
            }
            List systemDtcList = systemDtcInfo.getDtcBeanList();
            // Null systems and systems with no codes are skipped without a title, so they leave no
            // trace in the PDF.
            if (systemDtcList == null || systemDtcList.isEmpty()) continue;

            int dtcCount = systemDtcList.size();
            // This row, passed as the table's header, receives its header cells only when the
            // first code is processed.
            PDFTableView.PDFTableRowView firstHeadRow = new PDFTableView.PDFTableRowView(this.context);
            firstHeadRow.getView().setBackgroundResource(R.color.report_cell_border);
            firstHeadRow.setPadding(20, 5, 20, 5);
            firstHeadRow.getView().setGravity(Gravity.CENTER_VERTICAL);//垂直居中
            PDFTableView systemDtcTable = new PDFTableView(this.context, firstHeadRow, new PDFTableView.PDFTableRowView(this.context));

            for (int j = 0; j < dtcCount; ++j) {
                // The section title and header cells are added once, on the first code, before its
                // content row.
                if (j == 0) {
                    //创建表格顶部系统名
                    body.addView(this.createSectionTitle(TextUtils.isEmpty(systemDtcInfo.getSystemId()) ? String.valueOf(i + 1) + "." : systemDtcInfo.getSystemId(), systemDtcInfo.getSystemName()));
                    //创建故障码表头
                    for (int secondColIndex = 0; secondColIndex < 3; ++secondColIndex) {
                        PDFTextView secondTitleText = new PDFTextView(this.context, PDFTextView.PDF_TEXT_SIZE.P);
                        secondTitleText.getView().setTextColor(getColor(R.color.report_table_header_text_color));
                        if (secondColIndex == 0) {
                            secondTitleText.setText(getString(R.string.trouble_code));
                        } else if (secondColIndex == 1) {
                            // Extra left padding of 10 for the description header and 30 for the
                            // status header moves them right.
                            secondTitleText.setPadding(10, 0, 0, 0);
                            secondTitleText.setText(getString(com.dorritro.ble.R.string.trouble_desc));
                        } else if (secondColIndex == 2) {
                            secondTitleText.setPadding(30, 0, 0, 0);
                            secondTitleText.setText(getString(com.dorritro.ble.R.string.vci_status));
                        }
                        // Only the second OEM OBD build gives header cells their own background.
                        if (DiagnoseTool.isSecondOemObd()) {
                            secondTitleText.getView().setBackgroundResource(R.color.report_header_column_color);
                        }
                        firstHeadRow.addToRow(secondTitleText);
                    }
                }
                //添加内容行
                PDFTableView.PDFTableRowView contentRow = new PDFTableView.PDFTableRowView(this.context);
                // Each entry is cast to DTCBean, so the list is expected to hold only that type.
                DTCInfoBean.DTCBean dtcBean = (DTCInfoBean.DTCBean) systemDtcList.get(j);

                LLog.logDebug("PDF", "---内容行------------");
                for (int contentColIndex = 0; contentColIndex < 3; ++contentColIndex) {
                    // Content cells use the shared cell style with 20 units of side padding.
                    PDFTextView contentText = this.createCellText();
                    contentText.setPadding(20, 6, 20, 6);
                    String dtcText = null;
                    if (contentColIndex == 0) {
                        dtcText = dtcBean.getDTCCode();
                    } else if (contentColIndex == 1) {
                        dtcText = dtcBean.getDTCDescribe();
                    } else if (contentColIndex == 2) {
                        // The status column starts in the neutral status colour; the checks below
                        // may switch it to the trouble colour.
                        contentText.getView().setTextColor(this.context.getResources().getColor(R.color.report_status_text_color));
                        //故障码状态
                        int statusType = dtcBean.getDTCStateType();
                        // A non-empty state string from the data is shown as is; an empty one
                        // makes the column build its text from the status bits.
                        String statusText = dtcBean.getDTCStateStr();
                        // The branches below test entries 7 down to 3 of this array for the value
                        // 1.
                        byte[] statusBits = StreamUtils.toBits(statusType);

                        StringBuilder statusBuilder = new StringBuilder();
                        // With no state string, a status type of -1 produces no text and the cell
                        // ends up empty.
                        if (TextUtils.isEmpty(statusText)) {
                            if (statusType != -1) {
                                // Entry 7 always switches to the trouble colour; entries 5, 4 and
                                // 3 do so only on the second OEM OBD build, and entry 6 never
                                // does.
                                if (statusBits[7] == 1) {//当前(7)
                                    contentText.getView().setTextColor(this.context.getResources().getColor(R.color.report_trouble_text_color));
                                    statusBuilder.append(currentStatusText).append("&");
                                }
                                if (statusBits[6] == 1) {//历史(6)
                                    statusBuilder.append(historyStatusText).append("&");
                                }
                                if (statusBits[5] == 1) {//待定(5)
                                    if (DiagnoseTool.isSecondOemObd()) {
                                        contentText.getView().setTextColor(this.context.getResources().getColor(R.color.report_trouble_text_color));
                                    }
                                    statusBuilder.append(pendingStatusText).append("&");
                                }
                                if (statusBits[4] == 1) {//临时(4)
                                    if (DiagnoseTool.isSecondOemObd()) {
                                        contentText.getView().setTextColor(this.context.getResources().getColor(R.color.report_trouble_text_color));
                                    }
                                    statusBuilder.append(temporaryStatusText).append("&");
                                }
                                if (statusBits[3] == 1) {//确认(3)
                                    if (DiagnoseTool.isSecondOemObd()) {
                                        contentText.getView().setTextColor(this.context.getResources().getColor(R.color.report_trouble_text_color));
                                    }
                                    statusBuilder.append(confirmedStatusText).append("&");
                                }
                            }
                            // Cleared here, so the cell text comes only from statusBuilder below,
                            // or is empty.
                            dtcText = null;
                        } else {
                            // The state string is shown unchanged; only its colour depends on the
                            // bits, with entry 7 giving the trouble colour and every other case
                            // the neutral one.
                            if (statusBits[7] == 1) {//当前(7)
                                contentText.getView().setTextColor(this.context.getResources().getColor(R.color.report_trouble_text_color));
                            } else if (statusBits[6] == 1 || statusBits[5] == 1 || statusBits[4] == 1 || statusBits[3] == 1) {
                                contentText.getView().setTextColor(this.context.getResources().getColor(R.color.report_status_text_color));
                            } else {
                                contentText.getView().setTextColor(this.context.getResources().getColor(R.color.report_status_text_color));
                            }
                            dtcText = statusText;
                            LLog.logDebug("dtc", "dtcStateStr=" + statusText);
                        }

                        // Removes only the trailing "&"; entries 7 and 6 set give
                        // "current&history&", printed as "current&history".
                        if (!TextUtils.isEmpty(statusBuilder)) {
                            // 删除末尾的&
                            statusBuilder.delete(statusBuilder.lastIndexOf("&"), statusBuilder.lastIndexOf("&") + 1);
                            dtcText = statusBuilder.toString();
                        }
                    }
                    // Null or empty text becomes "" so every cell has a string to display.
                    if (TextUtils.isEmpty(dtcText)) {
                        dtcText = "";
                    }

                    contentText.setText(dtcText);
                    contentRow.addToRow(contentText);
                }

                contentRow.getView().setBackgroundResource(R.drawable.dashed_line_dotted);
                systemDtcTable.addRow(contentRow);
            }
            // Widths 20/60/20 give the description most of the row.
            systemDtcTable.setColumnWidth(20, 60, 20);
            body.addView(systemDtcTable);
        }
    }

    /**
     * Emits one titled four-column table per data-stream system: name, value, unit and reference
     * range.
     */
    public final void addDataStreamTables() {
        int dsSystemCount = this.dsInfoList.size();
        for (int dsSystemIndex = 0; dsSystemIndex < dsSystemCount; ++dsSystemIndex) {
            //获取数据流系统信息
            DSInfoBean dsSystemInfo = (DSInfoBean) this.dsInfoList.get(dsSystemIndex);
            // getDsBeanList is called without a null check, so every DSInfoBean must carry a list;
            // an empty list still adds an empty table with no title.
            List dsList = ((DSInfoBean) this.dsInfoList.get(dsSystemIndex)).getDsBeanList();
            int dsCount = dsList.size();

            PDFTableView.PDFTableRowView headRow = new PDFTableView.PDFTableRowView(this.context);
            headRow.getView().setBackgroundResource(R.color.report_cell_border);
            headRow.getView().setGravity(Gravity.CENTER_VERTICAL);//垂直居中
            // As in the DTC tables, the header row is filled lazily while the first data row is
            // processed.
            PDFTableView dataStreamTable = new PDFTableView(this.context, headRow, new PDFTableView.PDFTableRowView(this.context));

            for (int dsRowIndex = 0; dsRowIndex < dsCount; ++dsRowIndex) {
                PDFTableView.PDFTableRowView dsRow = new PDFTableView.PDFTableRowView(this.context);
                DSInfoBean.DSBean dsBean = (DSInfoBean.DSBean) dsList.get(dsRowIndex);
                if (dsRowIndex == 0) {
                    //创建表格顶部系统名
                    body.addView(this.createSectionTitle(TextUtils.isEmpty(dsSystemInfo.getSystemId()) ? String.valueOf(dsSystemIndex + 1) + "." : dsSystemInfo.getSystemId(), dsSystemInfo.getSystemName()));
                    //创建第一列表头
                    for (int dsHeaderIndex = 0; dsHeaderIndex < 4; ++dsHeaderIndex) {
                        // Header cells get 20 units of side padding, the same as the content
                        // cells, so columns line up.
                        PDFTextView headerCell = new PDFTextView(this.context, PDFTextView.PDF_TEXT_SIZE.P);
                        headerCell.setPadding(20, 5, 20, 5);
                        headerCell.getView().setTextColor(getColor(R.color.report_table_header_text_color));
                        if (dsHeaderIndex == 0) {
                            headerCell.setText(getString(R.string.report_data_stream_name));
                        } else if (dsHeaderIndex == 1) {
                            headerCell.setText(getString(com.dorritro.ble.R.string.report_data_stream_number));
                        } else if (dsHeaderIndex == 2) {
                            headerCell.setText(getString(R.string.report_data_stream_unit));
                        } else if (dsHeaderIndex == 3) {
                            headerCell.setText(getString(com.dorritro.ble.R.string.report_data_stream_reference));
                        }
                        headRow.addToRow(headerCell);
                    }
                }
                //创建内容行
                for (int dsColIndex = 0; dsColIndex < 4; ++dsColIndex) {
                    // Columns 0–2 copy name, value and unit; column 3 is derived from the min, max
                    // and plain reference fields.
                    PDFTextView dsContentCell = this.createCellText();
                    dsContentCell.setPadding(20, 6, 20, 6);
                    String dsContentText = null;
                    if (dsColIndex == 0) {
                        dsContentText = dsBean.getDSName();
                    } else if (dsColIndex == 1) {
                        dsContentText = dsBean.getDSValue();
                    } else if (dsColIndex == 2) {
                        dsContentText = dsBean.getDSUnit();
                    } else if (dsColIndex == 3) {
                        dsBean.getDSReference();
                        // Both limits give "min...max", for example "0.5...1.2"; only a max gives
                        // "<=1.2", only a min gives ">=0.5", and neither falls back to the
                        // reference text or "".
                        if (!TextUtils.isEmpty(dsBean.getDSReferenceMax()) && !TextUtils.isEmpty(dsBean.getDSReferenceMin())) {
                            dsContentText = String.format("%s...%s", dsBean.getDSReferenceMin(), dsBean.getDSReferenceMax());
                        } else if (!TextUtils.isEmpty(dsBean.getDSReferenceMax()) && TextUtils.isEmpty(dsBean.getDSReferenceMin())) {
                            dsContentText = String.format("<=%s", dsBean.getDSReferenceMax());
                        } else if (!TextUtils.isEmpty(dsBean.getDSReferenceMin()) && TextUtils.isEmpty(dsBean.getDSReferenceMax())) {
                            dsContentText = String.format(">=%s", dsBean.getDSReferenceMin());
                        } else if (TextUtils.isEmpty(dsBean.getDSReferenceMax()) && TextUtils.isEmpty(dsBean.getDSReferenceMin())) {
                            if (!TextUtils.isEmpty(dsBean.getDSReference())) {
                                dsContentText = dsBean.getDSReference();
                            } else {
                                dsContentText = "";
                            }
                        }
                    }
                    dsContentCell.setText(dsContentText);
                    dsRow.addToRow(dsContentCell);
                }
                dsRow.getView().setBackgroundResource(R.drawable.dashed_line_dotted);
                dataStreamTable.addRow(dsRow);
            }
            // Widths 46/18/18/18 leave nearly half of the row to the stream name.
            dataStreamTable.setColumnWidth(46, 18, 18, 18);
            body.addView(dataStreamTable);
        }
    }

    /**
     * Free text block in body colour with 10 units above and below, used for the note and the
     * disclaimer.
     */
    public final PDFView createTextBlock(String text) {
        PDFTextView desContentView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        desContentView.setTextColor(textColor);
        desContentView.setText(text);
        desContentView.getView().setPadding(0, 10, 0, 10);
        return desContentView;
    }

    /**
     * Centred notice in a 120 unit tall full-width band, shown when there is nothing to list.
     */
    public final PDFView createNoneTextView() {
        PDFTextView troubleNoneLabel = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        troubleNoneLabel.setText(getString(com.dorritro.ble.R.string.system_and_trouble_code_none));

        troubleNoneLabel.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        troubleNoneLabel.getView().setGravity(Gravity.CENTER);
        troubleNoneLabel.getView().setTextColor(textColor);
        return troubleNoneLabel;
    }

    /**
     * True for report type 1 with no systems and for type 2 with no trouble codes; every other
     * type, and a missing reportInfo, returns false.
     */
    public final boolean shouldShowNoneText() {
        if (reportInfo == null) {
            return false;
        }
        if (reportInfo.getReportType() == 1) {
            return systemDiagnoseList.isEmpty();
        } else if (reportInfo.getReportType() == 2) {
            return countDtcs() == 0;
        }
        return false;
    }

    /**
     * Sums the codes across systems, skipping null systems and null code lists; lists of 2, null
     * and 3 codes give 5.
     */
    public final int countDtcs() {
        int dtcCount = 0;
        for (DTCInfoBean dtcInfoBean : (List<DTCInfoBean>) dtcInfoList) {
            if (dtcInfoBean == null || dtcInfoBean.getDtcBeanList() == null) {
                continue;
            }
            dtcCount += dtcInfoBean.getDtcBeanList().size();
        }
        return dtcCount;
    }

    /**
     * Invisible spacer of the given height in layout units, used for vertical gaps between
     * sections.
     */
    public final PDFView createSeparator(int height) {
        PDFView linePart = new PDFLineSeparatorView(context).setBackgroundColor(Color.TRANSPARENT);
        linePart.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return linePart;
    }

    public final PDFView createSectionHeader(String sectionTitle) {
        // An empty title yields a plain separator view, so callers can pass an unset title without
        // getting an empty bar.
        if (TextUtils.isEmpty(sectionTitle)) {
            return new PDFLineSeparatorView(this);
        }

        PDFVerticalView mPDFVerticalView = new PDFVerticalView(context);

        //添加标题部分
        PDFTextView diagnosticReportTextView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.H4);
        diagnosticReportTextView.setText(sectionTitle);
        RelativeLayout.LayoutParams textViewlayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        diagnosticReportTextView.getView().setGravity(Gravity.CENTER_VERTICAL);
        diagnosticReportTextView.getView().setLayoutParams(textViewlayoutParams);
        // Minimum width 150 and height 20 keep short titles readable on the title background
        // image.
        diagnosticReportTextView.setPadding(15, 4, 25, 3);
        diagnosticReportTextView.getView().setMinWidth(150);
        diagnosticReportTextView.getView().setMinHeight(20);
        if (DiagnoseTool.isSecondOemObd()) {
            diagnosticReportTextView.setTextColor(Color.BLACK);
        } else {
            diagnosticReportTextView.setTextColor(Color.WHITE);
        }

        // Text colour is black on the second OEM OBD build and white otherwise, for contrast with
        // this background.
        diagnosticReportTextView.getView().setBackgroundResource(R.mipmap.diagnostic_report_title_bg);
        mPDFVerticalView.addView(diagnosticReportTextView);

        //添加底部横线部分
        PDFVerticalView sliderPdfView = new PDFVerticalView(context);
        // Theme-coloured bar 4 units tall under the title, spanning the full width.
        sliderPdfView.setBackgroundColor(getColor(com.dorritro.ble.R.color.color_theme));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                4
        );
        sliderPdfView.getView().setLayoutParams(layoutParams);
        mPDFVerticalView.addView(sliderPdfView);

        return mPDFVerticalView;
    }

    /**
     * Builds the output path, asks the base class to write the PDF, and finishes with RESULT_OK
     * plus the path or with RESULT_CANCELED.
     */
    public final void generatePdf(int pdf) {
        try {
            // pdf's path
            String reportName = PDFUtils.toFileName(reportJson.getReportInfoBean().getReportName());

            // Path pattern is basePath + name + "_" + time formatted as yyyy-MM-dd_HH-mm-ss, with
            // no extension at this point.
            outputPath = basePath + reportName + "_" + TimeUtil.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd_HH-mm-ss");

            LLog.logInfo("PDF", "run: path = " + outputPath);
            createPdf(outputPath, new PDFUtil.PDFUtilListener() {
                @Override
                public void onSuccess(File pdfFile) {
                    LLog.logInfo("PDF", "PDF 生成成功---" + pdfFile.getAbsolutePath());
                    // The returned path is outputPath plus ".pdf", built here rather than taken
                    // from pdfFile.
                    setResult(android.app.Activity.RESULT_OK, new Intent().putExtra("path", outputPath+".pdf"));
                    finish();
                }

                @Override
                public void onFailure(Exception e) {
                    LLog.logInfo("PDF", "PDF ---生成失败");
                    // Both failure routes end the activity with RESULT_CANCELED and no path, so
                    // the caller treats them the same.
                    setResult(android.app.Activity.RESULT_CANCELED);
                    finish();
                }
            });
        } catch (Exception | OutOfMemoryError e) {
            // Catches synchronous failures from path building or createPdf, including
            // OutOfMemoryError while laying out large reports.
            LogUtils.logError("PDF", "PDF生成失败，结束导出");
            setResult(android.app.Activity.RESULT_CANCELED);
            finish();
        }
    }

    //创建表格内容文本
    public final PDFTextView createCellText() {
        // Shared style for table body cells: normal text size, body colour and 6 units of vertical
        // padding.
        PDFTextView cellText = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        cellText.getView().setTextColor(textColor);
        cellText.setPadding(0, 6, 0, 6);
        return cellText;
    }

    /**
     * Derives the header bean from store info, the label-to-value map, the section title and the
     * overview summary, and marks whether system data exists.
     */
    public final void fillReportHead() {
        // A new bean is created even when the report cannot be read, so createHeaderView and
        // createBody always have one to use.
        headBean = new ReportHeadBean();
        if (reportJson != null) {
            // getStoreInfo is dereferenced directly, so an empty report without store info throws
            // here and onCreate ends with RESULT_CANCELED.
            StoreInfoBean storeInfoBean = reportJson.getStoreInfo();
            headBean.setStoreName(storeInfoBean.getStoreName());
            headBean.setReportNo(storeInfoBean.getReportNo());
            headBean.setPhoneNo(storeInfoBean.getPhoneNo());
            headBean.setCreateDate(storeInfoBean.getCreateDate());
            headBean.setStoreAddress(storeInfoBean.getStoreAddress());
            headBean.setDescribeTitle(describeInfo.getDescribeTitle());
            headBean.setReportTitle(reportInfo.getReportTitle());
            headBean.setArrDesTitles(titles);
            // The diagnosis time is a string of seconds, multiplied by 1000 for milliseconds; "5"
            // becomes 5000 ms, and a non-numeric value throws into onCreate's catch.
            String time = TimeUtil.formatMillis(Long.parseLong(describeInfo.getDiagnosisTime())*1000, "yyyy-MM-dd HH:mm:ss");
            describeMap = new HashMap();
            // Same test as in initData: the short layout fills 6 keys, the long layout 11, matched
            // by position to the chosen titles array.
            if ((reportInfo.getReportType() == 1) || ((reportInfo.getReportType() == 2) && (reportInfo.getReportFuntion() != 1))) {
                describeMap.put(titles[0], describeInfo.getPlateNumber());
                describeMap.put(titles[1], describeInfo.getMileage());
                describeMap.put(titles[2], time);
                describeMap.put(titles[3], describeInfo.getUserVIN());
                describeMap.put(titles[4], describeInfo.getCustomerName());
                describeMap.put(titles[5], describeInfo.getCustomerCall());
            } else {
                describeMap.put(titles[0], describeInfo.getPlateNumber());
                describeMap.put(titles[1], describeInfo.getBrand());
                describeMap.put(titles[2], describeInfo.getModel());
                describeMap.put(titles[3], describeInfo.getYear());
                describeMap.put(titles[4], describeInfo.getMileage());
                describeMap.put(titles[5], describeInfo.getEngine());
                describeMap.put(titles[6], describeInfo.getEngineSubType());
                describeMap.put(titles[7], time);
                describeMap.put(titles[8], describeInfo.getUserVIN());
                describeMap.put(titles[9], describeInfo.getCustomerName());
                describeMap.put(titles[10], describeInfo.getCustomerCall());
            }
            headBean.setDescribeMap(describeMap);
            // The report type picks the section title below, and the value 1 also enables the
            // summary.
            headBean.setReportType(reportInfo.getReportType());

            //处理故障码数量
            int troubleDataCount = countDtcs();

            //处理数据流数量
            int dataStreamDataCount = 0;
            // Sums stream items across systems for the type 3 title; each system must carry a
            // non-null stream list.
            for (DSInfoBean systemDS : (List<DSInfoBean>) dsInfoList) {
                dataStreamDataCount += systemDS.getDsBeanList().size();
            }

            //如果是完整系统报告
            if (reportInfo.getReportType() == 1) {
                // Type 1 titles show the system count, for example "name(12)", with the
                // isTp005Vci() and isCarpalVci() builds using a different label.
                if (DiagnoseTool.isTp005Vci() || DiagnoseTool.isCarpalVci()) {
                    headBean.setReportTypeTitle(String.format("%s(%s)", getString(R.string.system_scan_report), this.systemDiagnoseList.size()));
                } else {
                    headBean.setReportTypeTitle(String.format("%s(%s)", getString(com.dorritro.ble.R.string.full_system_report), this.systemDiagnoseList.size()));
                }
            } else if (reportInfo.getReportType() == 2) {
                // History fault-code reports show the title without a count; live ones append the
                // total from countDtcs.
                if (this.isHistory == 1) {
                    headBean.setReportTypeTitle(getString(com.dorritro.ble.R.string.fault_code_report));
                } else {
                    headBean.setReportTypeTitle(String.format("%s(%s)", getString(com.dorritro.ble.R.string.fault_code_report), troubleDataCount));
                }
            } else if (reportInfo.getReportType() == 3) {
                // Type 3 titles show the stream item count; only the isTp005Vci() build uses the
                // data list label.
                if (DiagnoseTool.isTp005Vci()) {
                    headBean.setReportTypeTitle(String.format("%s(%s)", getString(R.string.data_list), dataStreamDataCount));
                } else {
                    headBean.setReportTypeTitle(String.format("%s(%s)", getString(com.dorritro.ble.R.string.data_flow_report), dataStreamDataCount));
                }
            }

            //生成摘要
            int totalSystems;
            // Only report type 1 computes a summary, leaving it unset for other types so
            // addSummarySection skips them.
            int totalDtcSystems;
            if (reportInfo.getReportType() == 1) {
                if (systemDiagnoseList != null) {
                    totalSystems = systemDiagnoseList.size();
                    totalDtcSystems = 0;
                    int totalDtcCount = 0;
                    // Counts systems whose current count is above zero; 999 counts toward the
                    // systems but not the code total, so counts 2, 0, 999 and 1 give 4 systems, 3
                    // with codes and 3 codes.
                    for (SystemDiagnoseInfoBean.SystemDiagnoseBean systemDiagnoseInfoBean : (List<SystemDiagnoseInfoBean.SystemDiagnoseBean>) systemDiagnoseList) {
                        if (systemDiagnoseInfoBean.getCurrentDTC() > 0) {
                            totalDtcSystems += 1;
                            if (systemDiagnoseInfoBean.getCurrentDTC() == 999) continue;
                            totalDtcCount += systemDiagnoseInfoBean.getCurrentDTC();
                        }
                    }
                    String diagSystemsStr = String.valueOf(totalSystems);
                    String dtcSystemsStr = String.valueOf(totalDtcSystems);
                    String dtcCountStr = String.valueOf(totalDtcCount);
                    String summaryText = getString(com.dorritro.ble.R.string.report_overview_content);
                    // The placeholders are replaced as literal text rather than through
                    // String.format, so a translation may order or omit them freely.
                    summaryText = summaryText.replace("%1$d", diagSystemsStr);
                    summaryText = summaryText.replace("%2$d", dtcSystemsStr);
                    summaryText = summaryText.replace("%3$d", dtcCountStr);
                    headBean.setSummarizeContent(summaryText);
                }
            }
            // Records whether any system data exists, along with its type and history flag, only
            // when the list is non-empty.
            if (systemDiagnoseList != null && systemDiagnoseList.size() > 0) {
                headBean.setHasSystemDiagnose(true);
                headBean.setSystemType(systemDiagnoseInfo.getSystemType());
                headBean.setIsHistoryData(systemDiagnoseInfo.getIsHistoryData());
            } else {
                headBean.setHasSystemDiagnose(false);
            }
        }

        // Appended even when the report could not be read, so headBeanList always gains an entry
        // per call.
        headBeanList.add(headBean);
    }

    /**
     * Logs the requested language and the locale before and after applying it; an empty or missing
     * language leaves the configuration untouched.
     */
    public final void applyLanguage(String lang) {
        LLog.logError("lang", "语言设置PDF--language=" + lang);
        LLog.logError("lang", "语言设置PDF--country1111=" + getResources().getConfiguration().getLocales().get(0).getLanguage());
        if (!TextUtils.isEmpty(lang)) {
            LanguageUtil.createLocaleContext(this, lang);
        }
        LLog.logError("lang", "语言设置PDF--country2222=" + getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
