/*
 * Builds a diagnosis report as a PDF from report JSON held in app preferences, then hands the
 * output path back to the caller and closes. onCreate applies the requested language, initData
 * loads intent extras and the parsed JSON into fields, buildReportHead derives the describe map,
 * section title and summary text, and exportPdf starts the inherited createPdf. The overridden
 * createBody, createHeaderView and createFooterView supply the page content. createBody appends
 * sections to the shared body field in a fixed order, and every add helper writes into that same
 * field. The result goes back through setResult: RESULT_OK with a "path" extra, or
 * RESULT_CANCELED.
 */
package com.dorritro.diagnose.core.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.LogUtils;
import com.dorritro.commons.util.PDFUtils;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diagnose.core.module.diagnose.report.bean.ReportFuelMeterBean;
import com.dorritro.diagnose.core.module.diagnose.report.bean.ReportHeadBean;
import com.dorritro.diagnose.core.module.diagnose.report.bean.ReportTirePressureBean;
import com.dorritro.diagnose.core.module.diagnose.report.bean.ReportWheelBrowBean;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.diagnose.core.utils.StreamUtils;
import com.dorritro.diagnose.module.utils.TimeUtil;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AdasFuel;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AdasResult;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AdasTyrePressure;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AdasWheelBrowHeight;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DSInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DTCInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DescribeInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StoreInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemDiagnoseInfoBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.R;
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
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 诊断报告PDF生成
 */
public class CreatorPdfActivity extends PDFCreatorActivity {

  /**
   * Read from the "is_history" intent extra. A value of 1 hides the upper status strip of the
   * system table and drops the count from the fault code report title.
   */
  public int historyFlag = 0; //历史报告


  /**
   * Built by buildReportHead. It supplies the report number and creation date shown in every page
   * header, the section title above the tables, and the summary text.
   */
  public ReportHeadBean reportHeadBean;
  /**
   * Parsed from the "reportJsonData" preference in initData. When parsing gives null, onCreate
   * stops before any report data is built.
   */
  public ReportJsonBean reportJson;
  public ReportInfoBean reportInfo;
  public DescribeInfoBean describeInfo;
  public SystemDiagnoseInfoBean systemDiagnoseInfo;

  /**
   * Raw list whose elements are cast to SystemDiagnoseInfoBean.SystemDiagnoseBean. initData
   * replaces null with an empty list so later size() calls and loops do not need their own null
   * checks.
   */
  public List systemDiagnoseList;
  /**
   * Elements are cast to DTCInfoBean, and each non-empty one becomes its own fault code table.
   * initData swaps null for an empty list.
   */
  public List dtcList;
  /**
   * Elements are cast to DSInfoBean, and each one becomes its own data stream table. initData
   * swaps null for an empty list.
   */
  public List dsList;
  /**
   * Filled in initData for calibration reports, and set again from reportJson each time
   * addAdasSection runs.
   */
  public List adasResultList;

  /**
   * Created fresh by createBody. All the add helpers append straight to it, so they only work
   * after createBody has assigned it.
   */
  public PDFBody body;
  /**
   * Computed in onCreate by integer division of the combined list sizes by 2000. For example, 4500
   * items give 2 and 1999 items give 0.
   */
  public int chunkCount; // 按2000条数据划分的pdf块数

  /**
   * Decoded from the "bp" byte-array extra. Only the header of the first page draws it, and when
   * it is null that image slot stays empty.
   */
  public Bitmap headerBitmap;
  //输出路径
  public String outputPath;

  /**
   * Taken from the "path" extra and joined directly to the file name with no separator, so it must
   * already end with one.
   */
  public String saveDirectory;//文件夹路径

  /**
   * Fixed to "N/A" in initData. It is the label for the fifth state flag in the older fault-state
   * format.
   */
  public String notAvailableText;//无可用文本
  /**
   * This label and the three after it are loaded from string resources in initData. addDtcTables
   * joins them with "&" when a fault code carries only a numeric state.
   */
  public String statusCurrentText;//当前文本
  public String statusHistoryText;//历史文本
  public String statusPendingText;//待定文本
  public String statusTemporaryText;//暂时的

  /**
   * True for report types 17 and 20. It turns on the ADAS section, the wheel tables and the fuel
   * section, and switches the system table's before/after labels to their calibration wording.
   */
  public boolean isCalibrationReport;//校验报告

  /**
   * Resolved once from txt_333 in initData. Table cells, notes, the empty-report text, the title
   * and the footer all use it.
   */
  public int textColor;
  /**
   * Chosen in initData by device build and report type. Each entry is both a label and a key into
   * describeMap. buildReportHead indexes up to entry 14, 10 or 5 depending on the layout, so the
   * array must be at least that long.
   */
  public String[] describeTitles;//描述标题
  /**
   * Maps each describe title to its value. It is rebuilt in buildReportHead and read by
   * addDescribeTable, where a missing value prints as empty.
   */
  public Map describeMap;

  /**
   * From the "isVCIConnectDevice" extra. It decides whether the header shows connectSn or the
   * serial number stored in DBUtils.
   */
  public boolean isVciConnectDevice;//vci连接设备
  public String connectSn;//连接sn

  /**
   * Set to this in onCreate, after super.onCreate and before initData. Views created with it
   * before that point would receive null.
   */
  public Context context;//上下文

  /**
   * After-calibration readings copied from reportJson in initData, only for calibration reports. A
   * null value leaves the matching after column as "-".
   */
  public AdasTyrePressure tyrePressureAfter;//轮胎气压后
  public AdasWheelBrowHeight wheelBrowHeightAfter;//车轮高度之后
  public AdasFuel fuelAfter; //燃料之后

  /**
   * These three beans are recreated on each call of addCalibrationTable or addFuelSection, which
   * fills them with the before and after readings.
   */
  public ReportTirePressureBean tyrePressureReport;//轮压
  public ReportWheelBrowBean wheelBrowHeightReport;//轮眉高度
  public ReportFuelMeterBean fuelMeterReport;//油表

  /**
   * These four fields are written by setCalibrationValues and read by createCalibrationRow.
   * Despite their names they hold whichever wheel pair the current direction selects: right front
   * and right rear for the top half, left front and left rear for the bottom half.
   */
  public String leftFrontBeforeValue;//左前前值
  public String rightFrontBeforeValue;//右前前值
  public String leftFrontAfterValue;//左前后值
  public String rightFrontAfterValue;//右前之后值
  /**
   * Reset to "" at the start of each addCalibrationTable call. A non-empty before unit is used
   * first, and a non-empty after unit then replaces it.
   */
  public String adasUnit;//adas单位

  /**
   * Assembles the whole report body in a fixed order: title, describe table, summary, ADAS
   * results, section title, system table, fault code tables, data stream tables, note, images,
   * calibration sections and disclaimer. When the report counts as empty, a placeholder is added,
   * but the table helpers still run. With empty lists they add no rows.
   */
  @Override
  public PDFBody createBody() {
    // A new body replaces any earlier one, so sections from a previous call are not carried over.
    body = new PDFBody();

    //报告标题
    PDFTextView titleView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.H2);
    titleView.setText(getString(R.string.diagnosis_report));
    titleView.getView().setTextColor(textColor);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60);
    titleView.setLayout(params);
    titleView.getView().setGravity(Gravity.CENTER);
    body.addView(titleView);
    //添加描述表
    addDescribeTable();
    body.addView(createSeparator(20));
    //添加汇总信息
    addSummarySection();
    //添加ADAS执行信息
    addAdasSection();
    body.addView(createSeparator(20));

    //添加标题
    body.addView(createSectionTitle(reportHeadBean.getReportTypeTitle()));
    body.addView(createSeparator(4));
    //空视图
    if (isReportEmpty()) {
      body.addView(createNoneView());
    }
    //添加系统诊断信息
    addSystemTable();
    addDtcTables();//故障码表
    addDataStreamTables();//数据流表
    //备注
    if (!TextUtils.isEmpty(describeInfo.getNote())) {
      LLogNoWrite.logW("ReportPdf", "CreatorPdfActivity---生成备注="+describeInfo.getNote());
      body.addView(createSeparator(15));
      body.addView(createSectionTitle(getString(R.string.report_remark)));
      body.addView(createNoteView(describeInfo.getNote()));
    }
    //添加图片
    addImagesSection();
    //添加校验表
    if (isCalibrationReport) {
      //轮胎，轮眉高度
      addCalibrationTable(0);
      addCalibrationTable(1);
      //燃油表
      addFuelSection();
    }
    //添加免责声明
    body.addView(createSeparator(80));
    body.addView(createSectionTitle(getString(R.string.set_disclaimer)));
    body.addView(createNoteView(getString(R.string.report_disclaimer_content_one) + "\n" + getString(R.string.report_disclaimer_content_two)));
    return body;
  }

  // 创建标题视图
  private PDFView createTitleView(String index, String title) {
    // Makes an H4 heading in txt_333 that holds only the title text, padded 10 above and below.
    // Fault code and data stream tables place it above each system.
    PDFTextView view = new PDFTextView(
            context, PDFTextView.PDF_TEXT_SIZE.H4
    );
    view.setText(title);
    view.setPadding(0, 10, 0, 10);
    view.setTextColor(getColor(R.color.txt_333));
    return view;
  }


  //*** 表格 ***
  //故障码表
  private void addDtcTables() {
    // For each DTCInfoBean, writes a system heading and then a three-column table (code,
    // description, state) with widths 20/60/20. Null entries and entries with a null or empty list
    // are skipped without a heading. The header cells are filled while the first fault code is
    // processed, so the header and heading only appear once rows exist.
    int dtcCount;
    int systemCount = dtcList.size();
    DTCInfoBean dtcInfoBean;
    for (int k = 0; k < systemCount; k++) {
      dtcInfoBean = (DTCInfoBean) dtcList.get(k);
      if (dtcInfoBean == null) continue;
      List<DTCInfoBean.DTCBean> dtcBeanList = dtcInfoBean.getDtcBeanList();
      if (dtcBeanList == null || dtcBeanList.isEmpty()) continue;
      dtcCount = dtcBeanList.size();

      // 表头
      PDFTableView.PDFTableRowView header = new PDFTableView.PDFTableRowView(context);
      header.getView().setBackgroundResource(R.color.indicator_normal_color);
      header.setPadding(20, 5, 20, 5);
      header.getView().setGravity(Gravity.CENTER_VERTICAL);
      PDFTableView pdfTableView = new PDFTableView(context, header, new PDFTableView.PDFTableRowView(context));

      DTCInfoBean.DTCBean dtcBean;
      for (int i = 0; i < dtcCount; i++) {

        if (i == 0) {
          //添加系统标题
          if (TextUtils.isEmpty(dtcInfoBean.getSystemId())) {
            // When the system id is empty, the 1-based position of the system in dtcList is passed
            // as the index, for example "3." for the third entry.
            body.addView(createTitleView((k + 1) + ".", dtcInfoBean.getSystemName()));
          } else {
            body.addView(createTitleView(dtcInfoBean.getSystemId(), dtcInfoBean.getSystemName()));
          }
          //title
          for (int j = 0; j < 3; j++) {
            PDFTextView textView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
            textView.getView().setTextColor(getColor(R.color.txt_666));
            if (j == 0) {
              textView.setText(getString(R.string.report_fault_code));
            } else if (j == 1) {
              textView.setPadding(10, 0, 0, 0);
              textView.setText(getString(R.string.trouble_desc));
            } else if (j == 2) {
              textView.setPadding(30, 0, 0, 0);
              textView.setText(getString(R.string.vci_status));
            }

            // On the second OEM build, each header cell gets a light grey background of its own.
            if (DiagnoseTool.isSecondOemObd()){
              textView.getView().setBackgroundResource(R.color.color_F5F5F5);
            }

            header.addToRow(textView);
          }
        }

        //内容
        LLog.logDebug("CreatorPdfActivity", "---内容行------------");
        PDFTableView.PDFTableRowView rowView = new PDFTableView.PDFTableRowView(context);
        dtcBean = dtcBeanList.get(i);
        for (int l = 0; l < 3; l++) {
          PDFTextView view = createCellText();
          view.setPadding(20, 6, 20, 6);
          // Null content becomes an empty string further down, so a column that produced no text
          // renders as a blank cell.
          String content = null;
          if (l == 0) {
            content = dtcBean.getDTCCode();
          } else if (l == 1) {
            content = dtcBean.getDTCDescribe();
          } else if (l == 2) {
            view.getView().setTextColor(context.getResources().getColor(R.color.pdf_other_status_color));

            int type = dtcBean.getDTCStateType();
            String stateStr = dtcBean.getDTCStateStr();
            // The state integer is split into a per-bit array. Elements 7 down to 3 are the five
            // state flags tested below.
            byte[] readinessStatus = StreamUtils.toBits(type);
            StringBuilder sb = new StringBuilder();

            // dtcStateStr为空，为老版诊断软件，需自行判断
            // dtcStateStr不为空，为新版诊断软件，直接展示即可
            if (TextUtils.isEmpty(stateStr)) {
              // -1 means no state was reported. The builder stays empty and the cell ends up
              // blank.
              if (type != -1) {
                // 如果当前状态=1,为字体颜色高
                if (readinessStatus[7] == 1) {
                  view.getView().setTextColor(context.getResources().getColor(R.color.pdf_current_status_color));
                  sb.append(statusCurrentText).append("&");
                }

                if (readinessStatus[6] == 1) {
                  sb.append(statusHistoryText).append("&");
                }

                if (readinessStatus[5] == 1) {
                  sb.append(statusPendingText).append("&");
                }

                if (readinessStatus[4] == 1) {
                  sb.append(statusTemporaryText).append("&");
                }

                if (readinessStatus[3] == 1) {
                  sb.append(notAvailableText).append("&");
                }
              }

              // Content is cleared here so that only the joined flag labels can fill the cell in
              // this branch.
              content = null;
            } else {
              // Newer-format states: the text is shown as given, and the type only picks the
              // colour, with the current-status colour when element 7 is set.
              if (type != -1) {
                // 如果当前状态=1,为字体颜色高
                if (readinessStatus[7] == 1) {
                  view.getView().setTextColor(context.getResources().getColor(R.color.pdf_current_status_color));
                } else {
                  view.getView().setTextColor(context.getResources().getColor(R.color.pdf_other_status_color));
                }
              } else {
                view.getView().setTextColor(context.getResources().getColor(R.color.pdf_other_status_color));
              }

              content = stateStr;
              LLog.logDebug("DtcState", "dtcStateStr=" + stateStr);
            }

            // The builder is only filled in the older-format branch. Removing the final "&" turns
            // "A&B&" into "A&B", and that text becomes the cell content.
            if (!TextUtils.isEmpty(sb)) {
              int lastSeparator = sb.lastIndexOf("&");
              sb.delete(lastSeparator, lastSeparator + 1);
              content = sb.toString();
            }
          }
          if (TextUtils.isEmpty(content)) content = "";
          view.setText(content);
          rowView.addToRow(view);
        }

        rowView.getView().setBackgroundResource(R.drawable.report_underline);
        pdfTableView.addRow(rowView);
      }
      // Column weights 20/60/20 give the description three times the width of the code and state
      // columns.
      pdfTableView.setColumnWidth(20, 60, 20);
      body.addView(pdfTableView);
    }
  }

  // 将其他数据添加到数据流表中
  private void addDataStreamTables() {
    // For each DSInfoBean, writes a system heading and a four-column table (name, value, unit,
    // reference) with widths 46/18/18/18. No element or list is null-checked, so every entry and
    // its bean list must be non-null. A system with an empty list gets no heading, but its empty
    // table is still added.
    int dataCount;
    int systemCount = dsList.size();
    DSInfoBean dsInfoBean;
    for (int k = 0; k < systemCount; k++) {
      dsInfoBean = (DSInfoBean) dsList.get(k);
      List<DSInfoBean.DSBean> dsBeanList = ((DSInfoBean) dsList.get(k)).getDsBeanList();
      dataCount = dsBeanList.size();

      // 表头
      PDFTableView.PDFTableRowView header = new PDFTableView.PDFTableRowView(context);
      header.getView().setBackgroundResource(R.color.indicator_normal_color);
      header.getView().setGravity(Gravity.CENTER_VERTICAL);

      PDFTableView pdfTableView = new PDFTableView(context, header, new PDFTableView.PDFTableRowView(context));

      DSInfoBean.DSBean dsBean;
      for (int i = 0; i < dataCount; i++) {
        PDFTableView.PDFTableRowView rowView = new PDFTableView.PDFTableRowView(context);
        dsBean = dsBeanList.get(i);
        if (i == 0) {
          //添加系统标题
          body.addView(createTitleView(TextUtils.isEmpty(dsInfoBean.getSystemId()) ? (k + 1) + "." : dsInfoBean.getSystemId(), dsInfoBean.getSystemName()));
          //title
          for (int j = 0; j < 4; j++) {
            PDFTextView textView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
            textView.setPadding(20, 5, 20, 5);
            textView.getView().setTextColor(getColor(R.color.txt_666));
            //根据不同空格，显示不同的标题
            switch (j) {
              case 0:
                textView.setText(getString(R.string.diagnosis_name));
                break;
              case 1:
                textView.setText(getString(R.string.report_data_stream_number));
                break;
              case 2:
                textView.setText(getString(R.string.diagnosis_unit));
                break;
              case 3:
                textView.setText(getString(R.string.report_data_stream_reference));
                break;
              default:
                break;
            }
            header.addToRow(textView);
          }

        }

        //内容
        for (int l = 0; l < 4; l++) {
          PDFTextView view = createCellText();
          view.setPadding(20, 6, 20, 6);
          String content = null;
          if (l == 0) {
            content = dsBean.getDSName();
          } else if (l == 1) {
            content = dsBean.getDSValue();
          } else if (l == 2) {
            content = dsBean.getDSUnit();
          } else if (l == 3) {

            //判断最大值和最小值是否为空
            String dsReference = dsBean.getDSReference();
            if (TextUtils.isEmpty(dsBean.getDSReferenceMax()) && TextUtils.isEmpty(dsBean.getDSReferenceMin()) && !TextUtils.isEmpty(dsBean.getDSReference())) {
              content = dsReference;
            } else if (!TextUtils.isEmpty(dsBean.getDSReferenceMax()) && !TextUtils.isEmpty(dsBean.getDSReferenceMin())) {
              //判断最大值和最小值是否为空 都有值
              content = String.format("%s...%s",
                      dsBean.getDSReferenceMin(),
                      dsBean.getDSReferenceMax()
              );
            } else if (!TextUtils.isEmpty(dsBean.getDSReferenceMax()) && TextUtils.isEmpty(dsBean.getDSReferenceMin())) {
              content = String.format("<=%s", dsBean.getDSReferenceMax());
            } else if (TextUtils.isEmpty(dsBean.getDSReferenceMax()) && !TextUtils.isEmpty(dsBean.getDSReferenceMin())) {
              content = String.format(">=%s", dsBean.getDSReferenceMin());
            } else if (TextUtils.isEmpty(dsBean.getDSReferenceMax()) && TextUtils.isEmpty(dsBean.getDSReferenceMin())) {
              content = "";
            }

          }
          view.setText(content);
          rowView.addToRow(view);
        }
        rowView.getView().setBackgroundResource(R.drawable.report_underline);
        pdfTableView.addRow(rowView);
      }
      pdfTableView.setColumnWidth(46, 18, 18, 18);
      body.addView(pdfTableView);
    }
  }

  //创建空视图
  private PDFView createNoneView() {
    // A centred 120-high line of text that stands in for the tables when isReportEmpty says there
    // is nothing to list.
    PDFTextView view = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
    view.setText(getString(R.string.system_and_trouble_code_none));
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120);
    view.setLayout(params);
    view.getView().setGravity(Gravity.CENTER);
    view.getView().setTextColor(textColor);
    return view;
  }

  //添加汇总信息
  private void addSummarySection() {
    // Renders the summary block only when summary text exists, which buildReportHead sets only for
    // type 1 reports. Top to bottom: shaded title, underline, summary text, bottom border line,
    // then a tips row with a 12×12 icon. The background colour depends on the build.
    String summarizeContent = reportHeadBean.getSummarizeContent();
    if (reportHeadBean != null && !TextUtils.isEmpty(summarizeContent)) {
      //汇总标题
      PDFTextView titleView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.H4);
      titleView.setText(getString(R.string.report_generalize));
      titleView.setLayout(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      titleView.setPadding(10, 5, 10, 5);
      if (DiagnoseTool.isSecondOemObd()) {
        titleView.getView().setBackgroundResource(R.color.color_F5F5F5);
      } else {
        titleView.getView().setBackgroundResource(R.color.color_f8f8f8);
      }
      titleView.setTextColor(getColor(R.color.txt_333));
      body.addView(titleView);

      // These separators are built on the application context rather than the activity context
      // used by most other views.
      PDFView underline = new PDFLineSeparatorView(getApplicationContext());
      underline.setPadding(10, 0, 10, 0);
      underline.getView().setBackgroundResource(R.drawable.report_underline);
      body.addView(underline);

      //汇总内容
      PDFTextView contentView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.SMALL);
      contentView.getView().setTextColor(textColor);
      contentView.setText(summarizeContent);
      contentView.setPadding(10, 6, 10, 15);
      if (DiagnoseTool.isSecondOemObd()) {
        contentView.getView().setBackgroundResource(R.color.color_F5F5F5);
      } else {
        contentView.getView().setBackgroundResource(R.color.color_f8f8f8);
      }
      body.addView(contentView);

      PDFView bottomLine = new PDFLineSeparatorView(getApplicationContext());
      bottomLine.setPadding(10, 0, 10, 0);
      bottomLine.getView().setBackgroundResource(R.drawable.report_line_bottom);
      body.addView(bottomLine);

      //提示信息
      PDFHorizontalView tipsLayout = new PDFHorizontalView(getApplicationContext());
      if (DiagnoseTool.isSecondOemObd()) {
        tipsLayout.getView().setBackgroundResource(R.color.color_f8fbff);
      } else {
        tipsLayout.getView().setBackgroundResource(R.color.color_f8f8f8);
      }
      PDFImageView tipsIcon = new PDFImageView(getApplicationContext());
      // A fixed 12×12 icon with margins 10/8/6/8 keeps the tip text aligned next to it.
      ViewGroup.MarginLayoutParams iconParams = new LinearLayout.LayoutParams(12, 12);
      iconParams.setMargins(10, 8, 6, 8);
      tipsIcon.setLayout(iconParams);
      tipsIcon.setImageResource(R.mipmap.ic_tips);
      PDFTextView tipsView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.SMALL);
      tipsView.getView().setTextColor(getColor(R.color.txt_666));
      tipsView.setText(getString(R.string.report_summarize_tips));
      tipsView.setPadding(0, 6, 10, 8);
      tipsLayout.addView(tipsIcon);
      tipsLayout.addView(tipsView);
      body.addView(tipsLayout);
    }
  }

  /**
   * Draws two header strips followed by one row per diagnosed system. The column count starts at
   * 2, for the name and a blank second column. System types 1 or 3, or type 2 with isHistoryData
   * 0, give layout 1 with 3 columns. Type 2 with isHistoryData 1 gives layout 2 with 4 columns.
   * Any other combination keeps 2 columns and sets no widths. An empty or null list adds nothing.
   */
  private void addSystemTable() {
    int systemCount;
    if (systemDiagnoseList == null || systemDiagnoseList.size() < 1) return;
    systemCount = 2; //状态+标题
    // 表头
    int layoutModel = 0;
    PDFTableView.PDFTableRowView header = new PDFTableView.PDFTableRowView(context);
    if (systemDiagnoseInfo.getSystemType() == 1 || systemDiagnoseInfo.getSystemType() == 3 || (systemDiagnoseInfo.getSystemType() == 2 && systemDiagnoseInfo.getIsHistoryData() == 0)) {
      systemCount += 1;
      layoutModel = 1;//多模式1
    } else if (systemDiagnoseInfo.getSystemType() == 2 && systemDiagnoseInfo.getIsHistoryData() == 1) {
      systemCount += 2;
      layoutModel = 2;//多模式2
    }

    //*******绘制系统标题
    PDFHorizontalView horLayout = new PDFHorizontalView(this);
    horLayout.getView().setGravity(Gravity.CENTER);
    horLayout.getView().setBackgroundResource(R.color.indicator_normal_color);
    // A single weighted LayoutParams is shared by every strip cell, so each column gets an equal
    // width of 27.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,  27, 1f);

    PDFHorizontalView horLayout2 = new PDFHorizontalView(this);
    horLayout.getView().setGravity(Gravity.CENTER);
    horLayout.getView().setBackgroundResource(R.color.indicator_normal_color);

    for (int j = 0; j < systemCount; j++) {

      PDFTextView textView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
      textView.getView().setGravity(Gravity.CENTER);
      textView.getView().setLayoutParams(layoutParams);
      textView.setTextColor(Color.WHITE);


      PDFTextView textViewParent = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
      textViewParent.getView().setGravity(Gravity.CENTER);
      textViewParent.getView().setLayoutParams(layoutParams);
      if (DiagnoseTool.isSecondOemObd()){
        textViewParent.setTextColor(getColor(R.color.txt_666));
      }else {
        textViewParent.setTextColor(Color.BLACK);
      }


      // Column 1 has no case and stays blank in both strips. Column 2 says "before" for types 1
      // and 2, or the "in progress" label for type 3. Column 3 says "after". In calibration
      // reports the before/after labels switch to the calibration wording.
      switch (j) {
        case 0:
          textViewParent.setText(getString(R.string.tsb_notice_system));
          break;
        case 2:
          textView.setBackgroundColor(getColor(R.color.color_theme));
          if (systemDiagnoseInfo.getSystemType() == 1 || systemDiagnoseInfo.getSystemType() == 2) {
            if (isCalibrationReport) {//校验
              textView.setText(getString(R.string.before_calibration));
            } else {
              textView.setText(getString(R.string.report_system_type_before));
            }
          } else if (systemDiagnoseInfo.getSystemType() == 3) {
            textView.setText(getString(R.string.report_system_type_ing));
          }
          textViewParent.setText(getString(R.string.report_system_status));
          break;
        case 3:
          textView.setBackgroundColor(getColor(R.color.color_theme));
          if (isCalibrationReport) {//校验
            textView.setText(getString(R.string.after_calibration));
          } else {
            textView.setText(getString(R.string.report_system_type_after));
          }
          textViewParent.setText(getString(R.string.report_system_status));
          break;
        default:
          break;
      }

      horLayout.addView(textView);
      horLayout2.addView(textViewParent);
    }

    // For history reports and for the three special device builds the upper strip is left out, and
    // only the lower label strip is shown above the table.
    if(historyFlag == 1 ||DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()){
      //历史报告不显示标题

    }else {
      body.addView(horLayout);
    }
    body.addView(horLayout2);
    PDFView pdfView = createSeparator(6);
    body.addView(pdfView);

    // The header passed here stays empty, because the column headings come from the strips added
    // above.
    PDFTableView pdfTableView = new PDFTableView(context, header, new PDFTableView.PDFTableRowView(context));

    SystemDiagnoseInfoBean.SystemDiagnoseBean systemDiagnoseBean;
    for (int k = 0; k < this.systemDiagnoseList.size(); k++) {

      PDFTableView.PDFTableRowView rowView = new PDFTableView.PDFTableRowView(context);

      for (int i = 0; i < systemCount; i++) {

        PDFTextView view = createCellText();
        systemDiagnoseBean = (SystemDiagnoseInfoBean.SystemDiagnoseBean) this.systemDiagnoseList.get(k);

        int historyDTC = systemDiagnoseBean.getHistoryDTC();
        int currentDTC = systemDiagnoseBean.getCurrentDTC();
        //内容
        SpannableString content = null;
        // Column 0 is the system name and column 1 stays blank. Layout 1 puts the current fault
        // count in column 2. Layout 2 puts the history count in column 2 and the current count in
        // column 3, centred horizontally.
        if (i == 0) {
          content = SpannableString.valueOf(systemDiagnoseBean.getSystemName());
        }
        else if (i == 2) {
          if (layoutModel == 1) {
            content = buildFaultText(currentDTC, false);
          }
          else if (layoutModel == 2) {
            content = buildFaultText(historyDTC, true);
          }
        }
        else if (i == 3) {
          view.getView().setGravity(Gravity.CENTER_HORIZONTAL);
          content = buildFaultText(currentDTC, false);
        }
        if (content != null) view.setText(content);
        rowView.addToRow(view);
      }
      rowView.getView().setBackgroundResource(R.drawable.report_underline);
      pdfTableView.addRow(rowView);
    }
    //多模式1
    if (layoutModel == 1) {
      // Layout 1 weights are 60/28/22 and layout 2 weights are 44/30/26/26. Layout 0 keeps
      // whatever default the table applies.
      pdfTableView.setColumnWidth(60, 28, 22);
    }
    //多模式2
    else if (layoutModel == 2) {
      pdfTableView.setColumnWidth(44, 30, 26, 26);
    }

    body.addView(pdfTableView);
  }

  private SpannableString buildFaultText(int dtc, boolean type) {
    SpannableString content = null;
    StringBuilder sbFaultValue;
    if (type && dtc == -1) {
      return new SpannableString("");
    }
    //故障码等于999，则显示故障
    if (dtc == 999) {
      content = new SpannableString(getString(R.string.fault));
      ForegroundColorSpan fontColor = new ForegroundColorSpan(getColor(R.color.pdf_fault_color));
      content.setSpan(fontColor, 0, content.length(), 0);
    } else if (dtc == 0) {
      sbFaultValue = new StringBuilder(getString(R.string.trouble_free))
              .append("　").append(dtc);
      content = new SpannableString(sbFaultValue);
      ForegroundColorSpan fontColor = new ForegroundColorSpan(getColor(R.color.pdf_fault_normal_color));
      content.setSpan(fontColor, 0, content.length(), 0);
    } else {
      sbFaultValue = new StringBuilder(getString(R.string.fault)).append("　　").append(dtc);
      content = new SpannableString(sbFaultValue);

      // The split point is the label length, so the label and the spaces plus number take
      // different colours.
      int faultLength = getString(R.string.fault).length();

      ForegroundColorSpan fontColor1 = new ForegroundColorSpan(getColor(R.color.pdf_fault_color));
      ForegroundColorSpan fontColor2 = new ForegroundColorSpan(getColor(R.color.pdf_fault_code_color));
      content.setSpan(fontColor1, 0, faultLength, 0);
      content.setSpan(fontColor2, faultLength, content.length(), 0);
    }
    return content;
  }

  @Override
  public void onPdfFileReady(File file) {

  }

  @Override
  public boolean isPreviewEnabled() {
    return false;
  }


  //生成页眉
  @Override
  public PDFHeaderView createHeaderView(final int index) {
    // Builds each page header, 70 high, over the pdf_head background. From left to right: the
    // fixed logo, the report number and date column, the SN/ID column (190 wide), and on the first
    // page only the store logo. The text columns are added only when reportHeadBean exists.
    PDFHeaderView header = new PDFHeaderView(context);
    header.setLayout(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 70));
    header.getView().setGravity(Gravity.TOP);
    //头部布局
    PDFHorizontalView horizontalView = new PDFHorizontalView(context);
    horizontalView.setLayout(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    horizontalView.getView().setGravity(Gravity.CENTER_VERTICAL);
    horizontalView.getView().setBackgroundResource(R.mipmap.pdf_head);

    //*****头
    //logo
    PDFImageView imageView = new PDFImageView(context);
    imageView.setLayout(new LinearLayout.LayoutParams(85, ViewGroup.LayoutParams.MATCH_PARENT));
    imageView.setPadding(25, 0, 20, 0);
    imageView.setImageResource(R.mipmap.report_icon_head);
    horizontalView.addView(imageView);

    //包含有内容 设备信息和报告编号信息
    if (reportHeadBean != null) {
      //*****设备信息
      PDFVerticalView vertLayoutLeft = new PDFVerticalView(context);
      LinearLayout.LayoutParams layoutParamsLeft = new LinearLayout.LayoutParams(190, ViewGroup.LayoutParams.MATCH_PARENT);
      vertLayoutLeft.setPadding(20, 10, 0, 0);
      vertLayoutLeft.setLayout(layoutParamsLeft);//设备信息左对齐

      // Serial number choice: with no connectSn, the DBUtils serial number is used, or "--" when
      // that is empty. With connectSn present, it is shown only when isVciConnectDevice is true.
      // Otherwise the same DBUtils fallback applies.
      if (TextUtils.isEmpty(connectSn)) {
        if (TextUtils.isEmpty(DBUtils.getVciSn())) {
          vertLayoutLeft.addView(createEllipsizedText(String.format("%s：%s", "SN", "--")));
        } else {
          vertLayoutLeft.addView(createEllipsizedText(String.format("%s：%s", "SN", DBUtils.getVciSn())));
        }
      } else {
        if (isVciConnectDevice) {
          vertLayoutLeft.addView(createEllipsizedText(String.format("%s：%s", "SN", connectSn)));
        } else {
          if (TextUtils.isEmpty(DBUtils.getVciSn())) {
            vertLayoutLeft.addView(createEllipsizedText(String.format("%s：%s", "SN", "--")));
          } else {
            vertLayoutLeft.addView(createEllipsizedText(String.format("%s：%s", "SN", DBUtils.getVciSn())));
          }
        }
      }

      // An account ID line is added only on the three special builds. The first build uses a
      // longer label and the two OEM builds use the short "ID" label.
      if(DiagnoseTool.isCarpalVci()) {
        vertLayoutLeft.addView(createEllipsizedText(String.format("%s：%s", "EXAMPLEDIAG ID", LMS.getInstance().getDorritroId())));
      }else if (DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()){
        vertLayoutLeft.addView(createEllipsizedText(String.format("%s：%s", "ID", LMS.getInstance().getDorritroId())));
      }

      vertLayoutLeft.setLayout(layoutParamsLeft);

      PDFVerticalView vertLayoutRight = new PDFVerticalView(context);
      LinearLayout.LayoutParams layoutParamsRight = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
      vertLayoutRight.setPadding(0, 10, 10, 0);
      vertLayoutRight.setLayout(layoutParamsRight);//设备信息右对齐
      if (!TextUtils.isEmpty(reportHeadBean.getReportNo())) {
        String printNumber = getString(R.string.report_head_number);
        if(DiagnoseTool.isSecondOemObd()){
          // On the second OEM build, String.replace swaps every occurrence of the long prefix in
          // the report number for its two-letter form before display.
          String shortReportNo = reportHeadBean.getReportNo().replace("EXAMPLEDIAG", "ED");
          vertLayoutRight.addView(createEllipsizedText(String.format("%s：%s",
                  printNumber,
                  shortReportNo)));
        }else {
          vertLayoutRight.addView(createEllipsizedText(String.format("%s：%s",
                  printNumber,
                  reportHeadBean.getReportNo())));
        }
      }

      if (!TextUtils.isEmpty(reportHeadBean.getCreateDate())) {
        String printNumber = getString(R.string.report_head_create_date);
        vertLayoutRight.addView(createEllipsizedText(String.format("%s：%s",
                printNumber,
                reportHeadBean.getCreateDate())));
      }

      // The right-named column is added first, so the report number and date sit next to the logo
      // and the serial number block follows them.
      horizontalView.addView(vertLayoutRight);
      horizontalView.addView(vertLayoutLeft);
    }

    // Only page index 0 gets the store logo slot, so later pages show just the fixed logo and
    // text.
    if (index == 0) {
      PDFImageView imageView2 = new PDFImageView(context);
      imageView2.setLayout(new LinearLayout.LayoutParams(60, 60));
      imageView2.setPadding(1, 0, 15, 0);
      if (headerBitmap != null) imageView2.setImageBitmap(headerBitmap);//门店logo
      horizontalView.addView(imageView2);
    }
    header.addView(horizontalView);
    return header;
  }

  //创建单元格文本视图
  private PDFTextView createCellText() {
    // Standard table cell: P size, the report text colour and 6 padding above and below. Callers
    // often replace the padding afterwards.
    PDFTextView view = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
    view.getView().setTextColor(textColor);
    view.setPadding(0, 6, 0, 6);
    return view;
  }

  /**
   * Builds a centred, 25-high page number footer over the pdf_footer image. The zero-based index
   * gets 1 added before it is formatted into pages_no, so index 0 prints as page 1.
   */
  @Override
  public PDFFooterView createFooterView(int index) {
    PDFFooterView view = new PDFFooterView(getApplicationContext());
    PDFTextView footerView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
    footerView.getView().setTextColor(textColor);
    String page = String.format(Locale.getDefault(), getString(R.string.pages_no), index + 1);
    footerView.setText(page);
    footerView.setLayout(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 25, 0));
    footerView.getView().setGravity(Gravity.CENTER);
    footerView.getView().setBackgroundResource(R.mipmap.pdf_footer);
    view.addView(footerView);
    return view;
  }

  //创建描述视图
  private void addDescribeTable() {
    // Lays the describe titles out two per row, each cell showing the key in black and its value
    // in grey. With 15 titles, 7 pair rows are built from entries 0–13 and the odd entry 14 gets a
    // row of its own. With 6 titles, 3 pair rows and no extra row.
    int cellCount = 2;
    PDFTableView.PDFTableRowView row1 = new PDFTableView.PDFTableRowView(context);
    PDFTableView.PDFTableRowView row2 = new PDFTableView.PDFTableRowView(context);
    PDFTableView pdfTableView = new PDFTableView(context, row1, row2);
    for (int k = 0; k < describeTitles.length / cellCount; k++) {
      PDFTableView.PDFTableRowView rowView = new PDFTableView.PDFTableRowView(context);
      if (k == 0) {
        // Only the first row gets 15 of top padding. Later rows get 2 above and below.
        rowView.setPadding(0, 15, 0, 0);//第一个表格空出来一行
      } else {
        rowView.setPadding(0, 2, 0, 2);
      }
      for (int i = 0; i < cellCount; i++) {
        PDFTextView textView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.SMALL);
        String key;
        if (i == 0) {
          key = describeTitles[k * cellCount];
        } else {
          key = describeTitles[k * cellCount + 1];
        }
        // A title missing from describeMap, or a null or empty value, prints as just the key.
        String value = (String) describeMap.get(key);
        SpanUtils.with(textView.getView())
                .append(key)
                .setForegroundColor(Color.BLACK)
                .append(String.valueOf((TextUtils.isEmpty(value) ? "" : value)))
                .setForegroundColor(ContextCompat.getColor(this, R.color.txt_666))
                .create();
        rowView.addToRow(textView);
      }
      pdfTableView.addRow(rowView);
    }

    //如果描述行不是2的倍数 则创建一条独立描述
    if (describeTitles.length % cellCount != 0) {
      PDFTableView.PDFTableRowView rowView = new PDFTableView.PDFTableRowView(context);
      rowView.setPadding(0, 2, 0, 2);
      PDFTextView textView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.SMALL);
      String key = describeTitles[describeTitles.length - 1];
      String value = (String) describeMap.get(key);
      SpanUtils.with(textView.getView())
              .append(key)
              .setForegroundColor(Color.BLACK)
              .append(String.valueOf(TextUtils.isEmpty(value) ? "" : value))
              .setForegroundColor(ContextCompat.getColor(this, R.color.txt_666))
              .create();
      rowView.addToRow(textView);
      pdfTableView.addRow(rowView);
    }
    // 列宽度
    pdfTableView.setColumnWidth(20, 20, 20, 40);
    body.addView(pdfTableView);
  }

  /**
   * One-line header text that ends in an ellipsis when it overflows. It is white over the header
   * image, except on the second OEM build where it is black.
   */
  private PDFView createEllipsizedText(String text) {
    PDFTextView view = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.SMALL);
    view.getView().setMaxLines(1);
    view.getView().setEllipsize(TextUtils.TruncateAt.END);
    if (DiagnoseTool.isSecondOemObd()){
      view.setTextColor(Color.BLACK);
    }else {
      view.setTextColor(Color.WHITE);
    }
    view.setText(text);
    view.getView().setPadding(0, 3, 0, 3);
    return view;
  }

  /**
   * Adds one block per ADAS result, but only for calibration reports with a non-empty list. Each
   * block has the system name, a status strip (status 0 means success, anything else failure), the
   * duration, the start and stop times, and a parameter table when parameters exist. A divider is
   * placed between blocks, not before the first.
   */
  public final void addAdasSection() {
    // 判断校验并有adas数据
    List<AdasResult> adasBeanList = reportJson.getAdasBeanList();
    this.adasResultList = adasBeanList;
    if (this.isCalibrationReport && adasBeanList != null && adasBeanList.size() != 0 ) {
      body.addView(createSeparator(20));
      body.addView(createSectionTitle(getString(R.string.adas_execution_info)));
      for (int i = 0; i < this.adasResultList.size(); i++) {
        AdasResult adasResult = (AdasResult) this.adasResultList.get(i);
        if (i > 0) {
          body.addView(createSeparator(18));
          body.addView(createDivider(0));
        }
        PDFTextView view = new PDFTextView(
                this, PDFTextView.PDF_TEXT_SIZE.H4
        );
        view.setPadding(0, 18, 0, 15);//文字下面 留出间距
        view.getView().setTextColor(getColor(R.color.txt_333));
        view.getView().setTypeface(Typeface.DEFAULT_BOLD);
        view.setText(TextUtils.isEmpty(adasResult.getAdasStrSysName()) ? "" : adasResult.getAdasStrSysName());
        body.addView(view);

        // * 绘制状态的
        PDFHorizontalView horizontalView = new PDFHorizontalView(this);
        horizontalView.setLayout(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 67));
        horizontalView.getView().setBackgroundResource(R.color.f4f7fb);
        horizontalView.getView().setGravity(Gravity.CENTER_VERTICAL);

        PDFImageView imageView = new PDFImageView(this);
        LinearLayout.LayoutParams layoutParamsImg = new LinearLayout.LayoutParams(57, 57);
        imageView.setLayout(layoutParamsImg);
        imageView.setPadding(18, 0, 0, 0);
        imageView.setImageResource(adasResult.getAdasUStatus() == 0 ? R.mipmap.adas_pic_secuess : R.mipmap.adas_pic_failed);

        // 校验结果
        PDFTextView textView = new PDFTextView(this, PDFTextView.PDF_TEXT_SIZE.H4);
        textView.setPadding(16, 0, 0, 0);
        textView.getView().setTextColor(getColor(R.color.txt_333));
        textView.getView().setTypeface(Typeface.DEFAULT_BOLD);
        textView.setText(adasResult.getAdasUStatus() == 0 ? getString(R.string.calibration_success) : getString(R.string.calibration_fail));

        horizontalView.addView(imageView);
        horizontalView.addView(textView);
        body.addView(horizontalView);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 16);
        PDFHorizontalView horizontalView2 = new PDFHorizontalView(this);
        layoutParams1.setMargins(0, 15, 0, 15);
        horizontalView2.setLayout(layoutParams1);

        //校验时长
        PDFTextView textViewTimeSmall = new PDFTextView(this, PDFTextView.PDF_TEXT_SIZE.SMALL);
        textViewTimeSmall.setLayout(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        textViewTimeSmall.getView().setTextColor(getColor(R.color.txt_666));
        textViewTimeSmall.setText(getString(R.string.calibration_duration));
        horizontalView2.addView(textViewTimeSmall);

        PDFTextView textViewTimeValue = new PDFTextView(this, PDFTextView.PDF_TEXT_SIZE.SMALL);
        LinearLayout.LayoutParams layoutParamsValue = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParamsValue.gravity = Gravity.END;
        textViewTimeValue.setLayout(layoutParamsValue);
        textViewTimeValue.getView().setTextColor(getColor(R.color.txt_333));
        // Total seconds are split into minutes modulo 60 and leftover seconds. For example, 3725 s
        // gives 62 min, which becomes "2min5s", so whole hours are not shown.
        long minute = adasResult.getAdasUTotalTimeS() / 60 % 60;
        long second = adasResult.getAdasUTotalTimeS() % 60;
        textViewTimeValue.setText(minute + "min" + second + "s");
        horizontalView2.addView(textViewTimeValue);
        body.addView(horizontalView2);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 16);
        PDFHorizontalView horizontalView3 = new PDFHorizontalView(this);
        horizontalView3.setLayout(layoutParams2);

        //校验起止时间

        PDFTextView textViewRangeSmall = new PDFTextView(this, PDFTextView.PDF_TEXT_SIZE.SMALL);
        textViewRangeSmall.setLayout(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        textViewRangeSmall.getView().setTextColor(getColor(R.color.txt_666));
        textViewRangeSmall.setText(getString(R.string.calibration_time));
        horizontalView3.addView(textViewRangeSmall);

        PDFTextView textViewRangeValue = new PDFTextView(this, PDFTextView.PDF_TEXT_SIZE.SMALL);
        LinearLayout.LayoutParams layoutParamsRight1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParamsRight1.gravity = Gravity.END;
        textViewRangeValue.setLayout(layoutParamsValue);
        textViewRangeValue.getView().setTextColor(getColor(R.color.txt_333));
        // Start and stop times appear on two lines, with the second line starting with "~".
        textViewRangeValue.setText(adasResult.getAdasStrStartTime() + "\n~" + adasResult.getAdasStrStopTime());
        horizontalView3.addView(textViewRangeValue);
        body.addView(horizontalView3);

        // The parameter heading and table are added only when the result carries at least one data
        // stream entry.
        if (adasResult.getDsBeanList() != null && adasResult.getDsBeanList().size() > 0) {
          PDFTextView textViewParamTitle = new PDFTextView(
                  this, PDFTextView.PDF_TEXT_SIZE.SMALL
          );
          textViewParamTitle.getView().setTextColor(getColor(R.color.txt_666));
          textViewParamTitle.setText(getString(R.string.calibration_param));
          textViewParamTitle.setPadding(0, 15, 0, 0);
          body.addView(textViewParamTitle);

          addAdasDataStreamTable(adasResult.getDsBeanList());
        }
      }
    }
  }

  /**
   * Builds a weighted ADAS table cell. Type 1 (name) takes weight 0.775, left-aligned with 11 of
   * padding. Type 2 (value) takes 0.09 and type 3 (range) takes 0.135, both centred. The three
   * weights add up to 1.0. Any other type gets weight 0 and a zero base width.
   */
  public final PDFTextView createAdasCell(String text, int type) {
    PDFTextView cell = new PDFTextView(this, PDFTextView.PDF_TEXT_SIZE.SMALL);
    cell.getView().setTextColor(getColor(R.color.txt_666));
    float weight = 0f;
    int gravity = Gravity.CENTER;
    switch (type) {
      case 1: {
        weight = 0.775f;
        cell.setPadding(11, 0, 0, 0);
        gravity = Gravity.CENTER_VERTICAL;
        break;
      }
      case 2: {
        weight = 0.09f;
        break;
      }
      case 3: {
        weight = 0.135f;
        break;
      }
    }
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            0, ViewGroup.LayoutParams.MATCH_PARENT, weight
    );
    cell.getView().setGravity(gravity);
    cell.setLayout(layoutParams);
    cell.setText(text);
    return cell;
  }

  /**
   * * 创建分割线
   *
   * @param mode 0横向、1竖向
   */
  public final PDFLineSeparatorView createDivider(int mode) {
    PDFLineSeparatorView divider = new PDFLineSeparatorView(context);
    divider.setLayout(new LinearLayout.LayoutParams(
            mode == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : 1,
            mode == 0 ? 1 : ViewGroup.LayoutParams.MATCH_PARENT
    ));

    divider.setBackgroundColor(context.getColor(R.color.txt_ccc));
    return divider;
  }

  //adas数据流表

  public final void addAdasDataStreamTable(List dsList) {
    // Draws an ADAS parameter table inside a grey container with 1 of padding, so the grey shows
    // as an outer border. Rows are fixed at 30 high: a tinted header row, then one white row per
    // entry, each followed by a horizontal divider. Vertical dividers between cells are 1 wide and
    // take no weight.
    PDFVerticalView table = new PDFVerticalView(this);
    table.getView().setBackgroundColor(getColor(R.color.txt_ccc));
    table.setPadding(1, 1, 1, 1);
    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.setMargins(0, 12, 0, 0);
    table.setLayout(params);
    AdasResult.DSBean dsDate;
    //表头
    PDFHorizontalView headerRow = new PDFHorizontalView(this);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 30);
    headerRow.getView().setGravity(Gravity.CENTER_VERTICAL);
    headerRow.setLayout(layoutParams);
    headerRow.getView().setBackgroundColor(getColor(R.color.f4));
    headerRow.addView(createAdasCell(getString(R.string.diagnosis_name), 1));
    headerRow.addView(createDivider(1));
    headerRow.addView(createAdasCell(getString(R.string.report_data_stream_number), 2));
    headerRow.addView(createDivider(1));
    headerRow.addView(createAdasCell(getString(R.string.reference_range), 3));
    table.addView(headerRow);
    table.addView(createDivider(0));

    // 表格数据
    for (int i = 0; i < dsList.size(); i++) {
      dsDate = (AdasResult.DSBean) dsList.get(i);
      PDFHorizontalView dateRow = new PDFHorizontalView(this);
      LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 30);
      dateRow.getView().setGravity(Gravity.CENTER_VERTICAL);
      dateRow.setLayout(params1);
      dateRow.getView().setBackgroundColor(getColor(R.color.white));
      dateRow.addView(createAdasCell(TextUtils.isEmpty(dsDate.getDSName()) ? "" : dsDate.getDSName(), 1));
      dateRow.addView(createDivider(1));
      dateRow.addView(createAdasCell(TextUtils.isEmpty(dsDate.getDSValue()) ? "" : dsDate.getDSValue(), 2));
      dateRow.addView(createDivider(1));
      StringBuilder builder = new StringBuilder();
      // The range column is filled only when both bounds exist: "min~max unit", for example min
      // "10", max "20" and unit "mm" give "10~20 mm". Otherwise it is blank.
      if (!TextUtils.isEmpty(dsDate.getDSReferenceMin()) && (!TextUtils.isEmpty(dsDate.getDSReferenceMax()))) {
        builder.append(dsDate.getDSReferenceMin()).append("~").append(dsDate.getDSReferenceMax()).append(" ");
        builder.append(TextUtils.isEmpty(dsDate.getDSUnit()) ? "" : dsDate.getDSUnit());
      }

      dateRow.addView(createAdasCell(String.valueOf(builder), 3));
      table.addView(dateRow);
      table.addView(createDivider(0));
    }
    body.addView(table);
  }

  //创建校验表格
  public final void addCalibrationTable(int mode) {
    // Builds one wheel table: mode 0 for tyre pressure, mode 1 for wheel brow height.
    // Before-values come from JSON stored in preferences and are used only when the system type is
    // 2. After-values come from the reportJson fields. Both arrays default to "-" in left-front,
    // right-front, left-rear, right-rear order. Both modes also fill the matching report bean.
    body.addView(createSeparator(18));
    PDFVerticalView table = new PDFVerticalView(this);
    table.getView().setBackgroundColor(getColor(R.color.txt_ccc));
    table.setPadding(1, 1, 1, 1);
    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.setMargins(0, 12, 0, 0);
    table.setLayout(params);

    //存储表格数据 判断是否有校验前数据
    boolean hasData = false;
    // 顺序：左前、右前、左后、右后
    String[] beforeValues = {"-", "-", "-", "-"};
    String[] afterValues = {"-", "-", "-", "-"};
    // Resetting the unit keeps the unit from the previous table, or from the other mode, out of
    // this one.
    adasUnit = "";
    if (mode == 0) {
      AdasTyrePressure lastAdasTyrePressure = GsonUtils.fromJson(SPUtils.getInstance().getString("key_his_Adas_Tyre_Pressure"), AdasTyrePressure.class);
      tyrePressureReport = new ReportTirePressureBean();
      // The stored before-readings are used only for system type 2. Only that case sets hasData,
      // which adds the before rows to the table.
      if (reportJson.getSystemDiagnoseInfoBean().getSystemType() == 2 && lastAdasTyrePressure != null) {//历史报告 && 校验前不为空
        hasData = true;
        tyrePressureReport.setLeftFrontBefore(valueOrDash(lastAdasTyrePressure.getADASTyrePressureLF()));
        tyrePressureReport.setRightFrontBefore(valueOrDash(lastAdasTyrePressure.getADASTyrePressureRF()));
        tyrePressureReport.setLeftRearBefore(valueOrDash(lastAdasTyrePressure.getADASTyrePressureLR()));
        tyrePressureReport.setRightRearBefore(valueOrDash(lastAdasTyrePressure.getADASTyrePressureRR()));
        tyrePressureReport.setBeforeUnit(valueOrDash(lastAdasTyrePressure.getADASTyrePressureUnit()));
        beforeValues = new String[]{valueOrDash(lastAdasTyrePressure.getADASTyrePressureLF()), valueOrDash(lastAdasTyrePressure.getADASTyrePressureRF()),
                valueOrDash(lastAdasTyrePressure.getADASTyrePressureLR()), valueOrDash(lastAdasTyrePressure.getADASTyrePressureRR())};
        adasUnit = TextUtils.isEmpty(lastAdasTyrePressure.getADASTyrePressureUnit()) ? "" : lastAdasTyrePressure.getADASTyrePressureUnit();
      }
      if (tyrePressureAfter != null) {
        tyrePressureReport.setLeftFrontAfter(valueOrDash(tyrePressureAfter.getADASTyrePressureLF()));
        tyrePressureReport.setRightFrontAfter(valueOrDash(tyrePressureAfter.getADASTyrePressureRF()));
        tyrePressureReport.setLeftRearAfter(valueOrDash(tyrePressureAfter.getADASTyrePressureLR()));
        tyrePressureReport.setRightRearAfter(valueOrDash(tyrePressureAfter.getADASTyrePressureRR()));
        tyrePressureReport.setAfterUnit(valueOrDash(tyrePressureAfter.getADASTyrePressureUnit()));
        afterValues = new String[]{valueOrDash(tyrePressureAfter.getADASTyrePressureLF()), valueOrDash(tyrePressureAfter.getADASTyrePressureRF()),
                valueOrDash(tyrePressureAfter.getADASTyrePressureLR()), valueOrDash(tyrePressureAfter.getADASTyrePressureRR())};
        // A non-empty after unit replaces any unit taken from the before readings. An empty one
        // keeps it.
        if (!TextUtils.isEmpty(tyrePressureAfter.getADASTyrePressureUnit())) adasUnit = tyrePressureAfter.getADASTyrePressureUnit();
      }
    } else if (mode == 1) {
      AdasWheelBrowHeight lastAdasWheelBrowHeight = GsonUtils.fromJson(SPUtils.getInstance().getString("key_his_Adas_Wheel_Brow_Height"), AdasWheelBrowHeight.class);
      wheelBrowHeightReport = new ReportWheelBrowBean();
      if (reportJson.getSystemDiagnoseInfoBean().getSystemType() == 2 && lastAdasWheelBrowHeight != null) {//历史报告 && 校验前不为空
        hasData = true;
        wheelBrowHeightReport.setLeftFrontBefore(valueOrDash(lastAdasWheelBrowHeight.getADASWheelBrowHeightLF()));
        wheelBrowHeightReport.setRightFrontBefore(valueOrDash(lastAdasWheelBrowHeight.getADASWheelBrowHeightRF()));
        wheelBrowHeightReport.setLeftRearBefore(valueOrDash(lastAdasWheelBrowHeight.getADASWheelBrowHeightLR()));
        wheelBrowHeightReport.setRightRearBefore(valueOrDash(lastAdasWheelBrowHeight.getADASWheelBrowHeightRR()));
        wheelBrowHeightReport.setBeforeUnit(valueOrDash(lastAdasWheelBrowHeight.getADASWheelBrowHeightUnit()));
        beforeValues = new String[]{valueOrDash(lastAdasWheelBrowHeight.getADASWheelBrowHeightLF()), valueOrDash(lastAdasWheelBrowHeight.getADASWheelBrowHeightRF()),
                valueOrDash(lastAdasWheelBrowHeight.getADASWheelBrowHeightLR()), valueOrDash(lastAdasWheelBrowHeight.getADASWheelBrowHeightRR())};
        adasUnit = TextUtils.isEmpty(lastAdasWheelBrowHeight.getADASWheelBrowHeightUnit()) ? "" : lastAdasWheelBrowHeight.getADASWheelBrowHeightUnit();
      }
      if (wheelBrowHeightAfter != null) {
        wheelBrowHeightReport.setLeftFrontAfter(valueOrDash(wheelBrowHeightAfter.getADASWheelBrowHeightLF()));
        wheelBrowHeightReport.setRightFrontAfter(valueOrDash(wheelBrowHeightAfter.getADASWheelBrowHeightRF()));
        wheelBrowHeightReport.setLeftRearAfter(valueOrDash(wheelBrowHeightAfter.getADASWheelBrowHeightLR()));
        wheelBrowHeightReport.setRightRearAfter(valueOrDash(wheelBrowHeightAfter.getADASWheelBrowHeightRR()));
        wheelBrowHeightReport.setAfterUnit(valueOrDash(wheelBrowHeightAfter.getADASWheelBrowHeightUnit()));
        afterValues = new String[]{valueOrDash(wheelBrowHeightAfter.getADASWheelBrowHeightLF()), valueOrDash(wheelBrowHeightAfter.getADASWheelBrowHeightRF()),
                valueOrDash(wheelBrowHeightAfter.getADASWheelBrowHeightLR()), valueOrDash(wheelBrowHeightAfter.getADASWheelBrowHeightRR())};
        if (!TextUtils.isEmpty(wheelBrowHeightAfter.getADASWheelBrowHeightUnit())) adasUnit = wheelBrowHeightAfter.getADASWheelBrowHeightUnit();
      }
    }

    // The top half needs the right-hand wheels, so direction 0 loads indices 1 and 3 into the
    // value fields before its rows are built. The call with direction 1 loads indices 0 and 2 for
    // the bottom half. The rows read those fields when they are created, so each call must come
    // before its own rows.
    setCalibrationValues(beforeValues, afterValues, 0);
    // Without before-data, each half is a title row plus one bold after-value row. With
    // before-data, each half is a title row, a labelled before row and a labelled after row.
    if (!hasData) { //若是无数据

      // 表格内容
      table.addView(createCalibrationRow(0, 0));
      table.addView(createDivider(0));
      //数据行
      table.addView(createCalibrationRow(1, 0));
      table.addView(createDivider(0));
      setCalibrationValues(beforeValues, afterValues, 1);
      table.addView(createCalibrationRow(0, 1));
      table.addView(createDivider(0));
      table.addView(createCalibrationRow(1, 1));


    } else { //若是有数据
      table.addView(createCalibrationRow(0, 0));
      table.addView(createDivider(0));
      table.addView(createCalibrationRow(2, 0));
      table.addView(createDivider(0));
      table.addView(createCalibrationRow(3, 0));
      table.addView(createDivider(0));
      setCalibrationValues(beforeValues, afterValues, 1);
      table.addView(createCalibrationRow(0, 1));
      table.addView(createDivider(0));
      table.addView(createCalibrationRow(2, 1));
      table.addView(createDivider(0));
      table.addView(createCalibrationRow(3, 1));
    }

    body.addView(table);
  }

  /**
   * 校验表格行：0是轮位标题，1是数值，2是校验前数据，3是校验后数据
   * @param direction 0是上面左右，1是下面左右
   */
  public final PDFHorizontalView createCalibrationRow(int type, int direction) {
    // Builds one 30-high row of the wheel table. Type 0 holds wheel titles (right pair when
    // direction is 0, left pair otherwise). Type 1 shows the after values as bold cells. Type 2
    // shows labelled before values and any other type shows labelled after values. The direction
    // only affects type 0. The values come from whatever setCalibrationValues loaded last.
    PDFHorizontalView quadRow = new PDFHorizontalView(this);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 30);
    quadRow.getView().setGravity(Gravity.CENTER_VERTICAL);
    quadRow.setLayout(layoutParams);
    if (type == 0) {
      if (direction == 0) {
        quadRow.addView(createCalibrationCell(0, getString(R.string.right_front_wheel),null));
        quadRow.addView(createDivider(1));
        quadRow.addView(createCalibrationCell(0, getString(R.string.right_rear_wheel),null));
      } else {
        quadRow.addView(createCalibrationCell(0, getString(R.string.left_front_wheel),null));
        quadRow.addView(createDivider(1));
        quadRow.addView(createCalibrationCell(0, getString(R.string.left_rear_wheel),null));
      }
    } else if (type == 1) {
      quadRow.addView(createCalibrationCell(2, leftFrontAfterValue,adasUnit));
      quadRow.addView(createDivider(1));
      quadRow.addView(createCalibrationCell(2, rightFrontAfterValue,adasUnit));
    } else if (type == 2) {

      quadRow.addView(createCalibrationCell(1, getString(R.string.before_calibration),null));
      quadRow.addView(createCalibrationCell(3, leftFrontBeforeValue,adasUnit));
      quadRow.addView(createDivider(1));

      quadRow.addView(createCalibrationCell(1, getString(R.string.before_calibration),null));
      quadRow.addView(createCalibrationCell(3, rightFrontBeforeValue,adasUnit));
    } else {
      quadRow.addView(createCalibrationCell(1, getString(R.string.after_calibration),null));
      quadRow.addView(createCalibrationCell(3, leftFrontAfterValue,adasUnit));
      quadRow.addView(createDivider(1));
      quadRow.addView(createCalibrationCell(1, getString(R.string.after_calibration),null));
      quadRow.addView(createCalibrationCell(3, rightFrontAfterValue,adasUnit));
    }

    return quadRow;
  }

  /**
   * 创建校验表格 单元格视图
   * @param type
   * 0 轮位标题
   * 1 普通文本
   * 2 数值与单位
   * 3 右对齐的数值与单位
   */
  public final PDFTextView createCalibrationCell(int type, String text,String unit) {
    // Every cell gets equal weight, white background, 9 of side padding and vertical centring.
    // Type 0 uses a tinted background and grey text. Types 2 and 3 show the value in bold at size
    // 12, or "-" when it is empty, followed by a space and the unit at size 10, for example "230
    // kPa". Type 3 also aligns to the end. Other types show plain text.
    PDFTextView cell = new PDFTextView(this, PDFTextView.PDF_TEXT_SIZE.SMALL);
    cell.setPadding(9, 0, 9, 0);
    cell.getView().setTextColor(getColor(R.color.txt_333));
    cell.getView().setBackgroundColor(getColor(R.color.white));
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
    cell.getView().setGravity(Gravity.CENTER_VERTICAL);
    cell.setLayout(params);
    if (type == 0) {//轮位标题
      cell.getView().setBackgroundColor(getColor(R.color.f4));
      cell.getView().setTextColor(getColor(R.color.txt_666));
      cell.setText(text);
    }
    else if (type == 2) {
      SpanUtils.with(cell.getView())
              .append(TextUtils.isEmpty(text) ? "-" : text)
              .setFontSize(12)
              .setTypeface(Typeface.DEFAULT_BOLD)
              .append(" "+unit)
              .setFontSize(10)
              .create();
    } else if (type == 3) {//数值12，单位10
      cell.getView().setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
      SpanUtils.with(cell.getView())
              .append(TextUtils.isEmpty(text) ? "-" : text)
              .setFontSize(12)
              .setTypeface(Typeface.DEFAULT_BOLD)
              .append(" "+unit)
              .setFontSize(10)
              .create();
    }else {
      cell.setText(text);
    }
    return cell;
  }

  /**
   * Adds the fuel meter section and fills fuelMeterReport. Stored before-data from preferences
   * counts only for system type 2. An empty before level becomes 0. Any non-empty level is passed
   * to Integer.parseInt, so non-numeric text throws NumberFormatException. When before-data
   * exists, two titled meter blocks (before and after) are added instead of one untitled one.
   */
  public final void addFuelSection() {
    body.addView(createSeparator(18));
    AdasFuel lastAdasFuel = GsonUtils.fromJson(SPUtils.getInstance().getString("key_his_adas_fuel"), AdasFuel.class);
    fuelMeterReport = new ReportFuelMeterBean();
    boolean hasData = false;
    int type = reportJson.getSystemDiagnoseInfoBean().getSystemType();
    if (type == 2 && lastAdasFuel != null) {
      hasData = true;
      fuelMeterReport.setLevelBefore(TextUtils.isEmpty(lastAdasFuel.getADASFuelLevel()) ? 0 : Integer.parseInt(lastAdasFuel.getADASFuelLevel()));
      fuelMeterReport.setImgUrlBefore(lastAdasFuel.getADASFuelPicture());
    }
    if (fuelAfter != null) {
      if(!TextUtils.isEmpty(fuelAfter.getADASFuelLevel())){
        fuelMeterReport.setLevelAfter(Integer.parseInt(fuelAfter.getADASFuelLevel()));
      }
      fuelMeterReport.setImgUrlAfter(fuelAfter.getADASFuelPicture());
    }
    if (!hasData) {//无前，只有后
      body.addView(createSectionTitle(getString(R.string.fuel_meter)));
      body.addView(createFuelMeter("", "50%"));
    } else {//有前，后
      body.addView(createSectionTitle(getString(R.string.fuel_meter) + "（" + getString(R.string.before_calibration) + "）"));
      body.addView(createFuelMeter("", "50%"));
      body.addView(createSeparator(28));
      body.addView(createSectionTitle(getString(R.string.fuel_meter) + "（" + getString(R.string.after_calibration) + "）"));
      body.addView(createFuelMeter("", "60%"));
    }
  }

  /**
   * Builds a 62-high row: a 62-wide image loaded from a file path when the path is non-empty, then
   * a bold value above the fuel-level label. A missing file is rethrown as RuntimeException, which
   * ends the body build.
   */
  public final PDFHorizontalView createFuelMeter(String imgUrl, String value) {
    PDFHorizontalView horLayout = new PDFHorizontalView(this);
    horLayout.setLayout(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 62));
    horLayout.getView().setGravity(Gravity.CENTER_VERTICAL);
    PDFImageView img = new PDFImageView(this);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(62, ViewGroup.LayoutParams.WRAP_CONTENT);
    img.setLayout(params);
    try {
      if (!TextUtils.isEmpty(imgUrl)) {
        img.setImageFile(new File(imgUrl));
      }
    } catch (FileNotFoundException e) {
      throw new RuntimeException(e);
    }
    horLayout.addView(img);

    PDFVerticalView vertLayout = new PDFVerticalView(this);//数值布局
    vertLayout.setPadding(20, 0, 0, 0);
    PDFTextView tvValue = new PDFTextView(this, PDFTextView.PDF_TEXT_SIZE.H4);
    tvValue.getView().setTextColor(getColor(R.color.txt_333));
    tvValue.getView().setTypeface(Typeface.DEFAULT_BOLD);
    tvValue.setText(value);

    PDFTextView tvFuleLevelTextName = new PDFTextView(this, PDFTextView.PDF_TEXT_SIZE.SMALL);
    tvFuleLevelTextName.getView().setTextColor(getColor(R.color.txt_999));
    tvFuleLevelTextName.setText(getString(R.string.fuel_level));

    vertLayout.addView(tvValue);
    vertLayout.addView(tvFuleLevelTextName);

    horLayout.addView(vertLayout);
    return horLayout;
  }

  /**
   * Null or empty input becomes "-", so table cells and report beans never hold a blank reading.
   */
  public final String valueOrDash(String value) {
    return TextUtils.isEmpty(value) ? "-" : value;
  }

  // 0 上面：右前、右后；1 下面：左前、左后（数组顺序：左前、右前、左后、右后）
  private void setCalibrationValues(String[] before, String[] after, int direction) {
    // first is 1 for direction 0 and 0 for direction 1. With the array {LF, RF, LR, RR}, direction
    // 0 puts RF and RR into the leftFront and rightFront fields, and direction 1 puts LF and LR
    // there.
    int first = direction == 0 ? 1 : 0;
    leftFrontBeforeValue = before[first];
    rightFrontBeforeValue = before[first + 2];
    leftFrontAfterValue = after[first];
    rightFrontAfterValue = after[first + 2];
  }


  // 创建标题栏
  private PDFView createSectionTitle(String title) {
    // An empty title returns a plain separator, so callers can add the result whether or not a
    // title exists. Otherwise it returns a 28-high H4 bar on the title background image, with
    // white text, or black on the second OEM build.
    if (!TextUtils.isEmpty(title)) {
      PDFTextView view = new PDFTextView(
              context, PDFTextView.PDF_TEXT_SIZE.H4
      );
      view.setText(title);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 28);
      view.getView().setGravity(Gravity.CENTER_VERTICAL);
      view.getView().setLayoutParams(params);
      view.setPadding(15, 0, 15, 0);
      if (DiagnoseTool.isSecondOemObd()){
        view.setTextColor(Color.BLACK);
      }else {
        view.setTextColor(Color.WHITE);
      }
      view.getView().setBackgroundResource(R.mipmap.bg_title_pdf);
      return view;
    } else {
      return new PDFLineSeparatorView(this);
    }
  }

  // 创建分割线
  private PDFView createSeparator(int height) {
    // A white block of the given height used as vertical spacing. Its width matches the parent.
    PDFView separator = new PDFLineSeparatorView(context).setBackgroundColor(Color.WHITE);
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    separator.getView().setLayoutParams(params);
    return separator;
  }

  //构建图片视图
  private void addImagesSection() {
    // Reads a JSON array of image file paths from the describe info and lays them out as 130×130
    // tiles, four per row in up to three rows. Entries after the twelfth fall into the default
    // case and are dropped. Any exception here, such as malformed JSON, sets result code 9999 and
    // finishes the activity.
    try {
      String imagesJson = describeInfo.getImages();
      LLogNoWrite.logW("ReportPdf", "CreatorPdfActivity---生成图片--imagesJson="+imagesJson);
      if (TextUtils.isEmpty(imagesJson)) return;

      Gson gson = new Gson();
      List<String> imagePathList = gson.fromJson(imagesJson, new TypeToken<List<String>>() {
      }.getType());

      if (imagePathList == null || imagePathList.size() <= 0) return;
      body.addView(createSeparator(15));
      body.addView(createSectionTitle(getString(R.string.picture)));

      PDFHorizontalView horizontalView1 = null;
      PDFHorizontalView horizontalView2 = null;
      PDFHorizontalView horizontalView3 = null;
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      LinearLayout.LayoutParams layoutImageParams = new LinearLayout.LayoutParams(130, 130);
      layoutImageParams.topMargin = 24;
      layoutImageParams.rightMargin = 16;
      // The same opaque light grey is behind every tile, with a 2.5 corner radius, so a tile whose
      // file is missing still shows as a blank box.
      String defaultColor = "#FFEEEEEE";
      int color = Color.parseColor(defaultColor);
      // 每行4张图片，最多3行
      for (int j = 0; j < imagePathList.size(); j++) {
        String path = imagePathList.get(j);
        PDFImageView imageView;
        switch (j) {

          case 0:
            horizontalView1 = new PDFHorizontalView(getApplicationContext());
            // Indexes 0, 4 and 8 start a new row. The row's -12 left padding is offset by the +12
            // padding on its first image, so the first tile lines up with the left edge.
            horizontalView1.setPadding(-12, 0, 0, 0);
            horizontalView1.getView().setGravity(Gravity.START);
            horizontalView1.setLayout(layoutParams);

            imageView = new PDFImageView(this);
            imageView.setImageScale(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setPadding(12, 0, 0, 0);
            imageView.setLayout(layoutImageParams);
            imageView.setRoundedBackground(color, 2.5f);
            // A missing file is only logged. The tile stays empty, and the remaining images still
            // load.
            try {
              imageView.setImageFile(new File(path));
            } catch (FileNotFoundException e) {
              LogUtils.logError("CreatorPdfActivity", "文件为null，默认不处理，空白占位");
            }

            horizontalView1.addView(imageView);
            break;
          case 1:
          case 2:
          case 3:
            imageView = new PDFImageView(this);
            imageView.setImageScale(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayout(layoutImageParams);
            imageView.setRoundedBackground(color, 2.5f);
            try {
              imageView.setImageFile(new File(path));
            } catch (FileNotFoundException e) {
              LogUtils.logError("CreatorPdfActivity", "文件为null，默认不处理，空白占位");
            }
            horizontalView1.addView(imageView);
            break;

          case 4:
            horizontalView2 = new PDFHorizontalView(getApplicationContext());
            horizontalView2.setPadding(-12, 0, 0, 0);
            horizontalView2.getView().setGravity(Gravity.START);
            horizontalView2.setLayout(layoutParams);

            imageView = new PDFImageView(this);
            imageView.setImageScale(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setPadding(12, 0, 0, 0);
            imageView.setLayout(layoutImageParams);
            imageView.setRoundedBackground(color, 2.5f);
            try {
              imageView.setImageFile(new File(path));
            } catch (FileNotFoundException e) {
              LogUtils.logError("CreatorPdfActivity", "文件为null，默认不处理，空白占位");
            }

            horizontalView2.addView(imageView);
            break;

          case 5:
          case 6:
          case 7:
            imageView = new PDFImageView(this);
            imageView.setImageScale(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayout(layoutImageParams);
            imageView.setRoundedBackground(color, 2.5f);
            try {
              imageView.setImageFile(new File(path));
            } catch (FileNotFoundException e) {
              LogUtils.logError("CreatorPdfActivity", "文件为null，默认不处理，空白占位");
            }

            horizontalView2.addView(imageView);
            break;

          case 8:

            horizontalView3 = new PDFHorizontalView(getApplicationContext());
            horizontalView3.setPadding(-12, 0, 0, 0);
            horizontalView3.getView().setGravity(Gravity.START);
            horizontalView3.setLayout(layoutParams);

            imageView = new PDFImageView(this);
            imageView.setImageScale(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setPadding(12, 0, 0, 0);
            imageView.setLayout(layoutImageParams);
            imageView.setRoundedBackground(color, 2.5f);
            try {
              imageView.setImageFile(new File(path));
            } catch (FileNotFoundException e) {
              LogUtils.logError("CreatorPdfActivity", "文件为null，默认不处理，空白占位");
            }

            horizontalView3.addView(imageView);
            break;

          case 9:
          case 10:
          case 11:
            imageView = new PDFImageView(this);
            imageView.setImageScale(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayout(layoutImageParams);
            imageView.setRoundedBackground(color, 2.5f);
            try {
              imageView.setImageFile(new File(path));
            } catch (FileNotFoundException e) {
              LogUtils.logError("CreatorPdfActivity", "文件为null，默认不处理，空白占位");
            }

            horizontalView3.addView(imageView);
            break;
          default:
            break;
        }
      }
      // Rows are added only if some image created them. For example, 5 paths give a full first row
      // and a second row with one tile.
      if (horizontalView1 != null) body.addView(horizontalView1);
      if (horizontalView2 != null) body.addView(horizontalView2);
      if (horizontalView3 != null) body.addView(horizontalView3);
    }catch (Exception e){
      setResult(9999);
      finish();
    }
  }

  //创建备注视图
  private PDFView createNoteView(String msg) {
    // Plain paragraph in the report text colour with 10 of padding above and below. It is used for
    // both the remark and the disclaimer.
    PDFTextView view = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
    view.setTextColor(textColor);
    view.setText(msg);
    view.getView().setPadding(0, 10, 0, 10);
    return view;
  }

  /**
   * Derives everything the header and body need from reportJson. It requires the store, describe
   * and report info beans to be non-null. diagnosisTime must be a numeric string of seconds, which
   * is multiplied by 1000 and formatted, so non-numeric text throws. The describe map has 11, 6 or
   * 15 entries depending on the build and report type. It also sets the section title and, for
   * type 1, the summary.
   */
  private void buildReportHead() {
    reportHeadBean = new ReportHeadBean();

    if (reportJson != null) {
      StoreInfoBean storeInfo = reportJson.getStoreInfo();
      reportHeadBean.setStoreName(storeInfo.getStoreName());
      reportHeadBean.setReportNo(storeInfo.getReportNo());
      reportHeadBean.setPhoneNo(storeInfo.getPhoneNo());
      reportHeadBean.setCreateDate(storeInfo.getCreateDate());
      reportHeadBean.setStoreAddress(storeInfo.getStoreAddress());
      reportHeadBean.setDescribeTitle(describeInfo.getDescribeTitle());
      reportHeadBean.setReportTitle(reportInfo.getReportTitle());
      reportHeadBean.setArrDesTitles(describeTitles);

      //设置报告描述
      String timeStamp = TimeUtil.formatMillis(Long.parseLong(describeInfo.getDiagnosisTime()) * 1000L, "yyyy-MM-dd HH:mm:ss");
      describeMap = new HashMap<>();
      if(DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()){
        if (reportInfo.getReportType() == 1 || (reportInfo.getReportType() == 2 && reportInfo.getReportFuntion() != 1)) {
          describeMap.put(describeTitles[0], describeInfo.getPlateNumber());
          describeMap.put(describeTitles[1], describeInfo.getBrand());
          describeMap.put(describeTitles[2], describeInfo.getModel());
          describeMap.put(describeTitles[3], describeInfo.getYear());
          describeMap.put(describeTitles[4], describeInfo.getMileage());
          describeMap.put(describeTitles[5], describeInfo.getEngine());
          describeMap.put(describeTitles[6], describeInfo.getEngineSubType());
          describeMap.put(describeTitles[7], timeStamp);
          describeMap.put(describeTitles[8], describeInfo.getUserVIN());
          describeMap.put(describeTitles[9], describeInfo.getCustomerName());
          describeMap.put(describeTitles[10], describeInfo.getCustomerCall());
        }else {
          describeMap.put(describeTitles[0], describeInfo.getPlateNumber());
          describeMap.put(describeTitles[1], describeInfo.getMileage());
          describeMap.put(describeTitles[2], timeStamp);
          describeMap.put(describeTitles[3], describeInfo.getUserVIN());
          describeMap.put(describeTitles[4], describeInfo.getCustomerName());
          describeMap.put(describeTitles[5], describeInfo.getCustomerCall());
        }
      }else {
        describeMap.put(describeTitles[0], describeInfo.getPlateNumber());
        describeMap.put(describeTitles[1], describeInfo.getBrand());
        describeMap.put(describeTitles[2], describeInfo.getModel());
        describeMap.put(describeTitles[3], describeInfo.getYear());
        describeMap.put(describeTitles[4], describeInfo.getMileage());
        describeMap.put(describeTitles[5], describeInfo.getEngine());
        describeMap.put(describeTitles[6], describeInfo.getEngineSubType());
        describeMap.put(describeTitles[7], timeStamp);
        describeMap.put(describeTitles[8], describeInfo.getModelSoftVersion());
        describeMap.put(describeTitles[9], describeInfo.getDiagnosisSoftVersion());
        describeMap.put(describeTitles[10], describeInfo.getUserVIN());
        describeMap.put(describeTitles[11], describeInfo.getDiagnosisPath());
        describeMap.put(describeTitles[12], describeInfo.getCustomerName());
        describeMap.put(describeTitles[13], describeInfo.getCustomerCall());
        // The maintenance number is stored with a leading space in front of it.
        describeMap.put(describeTitles[14], " " + describeInfo.getMaintenanceNo());
      }

      reportHeadBean.setDescribeMap(describeMap);

      reportHeadBean.setReportType(reportInfo.getReportType());
      //计算故障码个数
      int dtcCount = countDtcs();
      int dsCount = 0;

      // Adds up the entries of every data stream system for the data flow title. Each DSInfoBean's
      // list must be non-null here.
      for (DSInfoBean dsInfoBean : (List<DSInfoBean>) dsList) {
        dsCount += dsInfoBean.getDsBeanList().size();
      }

      //设置报告标题
      if (reportInfo.getReportType() == 1) {
        if(DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()){
          reportHeadBean.setReportTypeTitle(String.format("%s(%s)", getString(R.string.func_system_scan_report), systemDiagnoseList.size()));
        }else {
          reportHeadBean.setReportTypeTitle(String.format("%s(%s)", getString(R.string.full_system_report), systemDiagnoseList.size()));
        }
      } else if (reportInfo.getReportType() == 2) {
        //历史报告，故障码报告不带数量
        if (historyFlag == 1) {
          reportHeadBean.setReportTypeTitle(getString(R.string.fault_code_report));
        } else {
          reportHeadBean.setReportTypeTitle(String.format("%s(%s)", getString(R.string.fault_code_report), dtcCount));
        }
      } else if (reportInfo.getReportType() == 3) {
        reportHeadBean.setReportTypeTitle(String.format("%s(%s)", getString(R.string.data_flow_report), dsCount));
      }

      //设置汇总信息
      if (reportInfo.getReportType() == 1 && systemDiagnoseList != null) {
        String systemSum = String.valueOf(systemDiagnoseList.size());//总数量
        int errorSystemSum = 0;
        int faultCodeSum = 0;

        //计算有故障的系统数量
        for (Object o : systemDiagnoseList) {
          SystemDiagnoseInfoBean.SystemDiagnoseBean bean = (SystemDiagnoseInfoBean.SystemDiagnoseBean) o;
          if (bean.getCurrentDTC() <= 0) continue;
          errorSystemSum++;
          if (bean.getCurrentDTC() == 999) continue;
          faultCodeSum += bean.getCurrentDTC();
        }

        String errorSystemCnt = String.valueOf(errorSystemSum);
        String faultCodeCnt = String.valueOf(faultCodeSum);

        // The positional %1$d–%3$d placeholders are replaced as plain text with the
        // already-stringified counts, rather than passed through String.format.
        String content = getString(R.string.report_overview_content)
                .replace("%1$d", systemSum)
                .replace("%2$d", errorSystemCnt)
                .replace("%3$d", faultCodeCnt);

        reportHeadBean.setSummarizeContent(content);
      }

      // These flags copy the system type and history flag only when at least one system exists.
      // Otherwise only hasSystemDiagnose is set, to false.
      if (systemDiagnoseList != null && systemDiagnoseList.size() > 0) {
        reportHeadBean.setHasSystemDiagnose(true);
        reportHeadBean.setSystemType(systemDiagnoseInfo.getSystemType());
        reportHeadBean.setIsHistoryData(systemDiagnoseInfo.getIsHistoryData());
      } else {
        reportHeadBean.setHasSystemDiagnose(false);
      }
    }
  }

  /**
   * A null reportInfo counts as not empty. Type 1 is empty when no systems exist and type 2 when
   * countDtcs returns 0. Every other type is never considered empty.
   */
  private boolean isReportEmpty() {
    if (reportInfo == null) return false;
    boolean isEmpty = false;
    if (reportInfo.getReportType() == 1) {
      isEmpty = systemDiagnoseList.isEmpty();
    } else if (reportInfo.getReportType() == 2) {
      isEmpty = countDtcs() == 0;
    }

    return isEmpty;
  }

  /**
   * Adds up the list sizes across dtcList, skipping null entries and null lists. For example,
   * systems with 2, null and 3 codes give 5.
   */
  private int countDtcs() {
    int dtcCount = 0;
    for (Object o : dtcList) {
      DTCInfoBean dtcInfoBean = (DTCInfoBean) o;
      if (dtcInfoBean == null || dtcInfoBean.getDtcBeanList() == null) continue;
      dtcCount += dtcInfoBean.getDtcBeanList().size();
    }
    return dtcCount;
  }

  /**
   * The file name is saveDirectory, then the sanitized report name, "_", and a yyyy-MM-dd_HH-mm-ss
   * timestamp. On success the caller receives that path plus ".pdf" in the "path" extra. On a
   * failure callback or a synchronous exception it receives RESULT_CANCELED. Every outcome
   * finishes the activity.
   */
  private void exportPdf(final int printType) {
    String fileNameSuffix = TimeUtil.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd_HH-mm-ss");
    String outputFilePrefix = PDFUtils.toFileName(reportJson.getReportInfoBean().getReportName());
    outputPath = saveDirectory + outputFilePrefix + "_" + fileNameSuffix;
    LLog.logInfo("CreatorPdfActivity","run: path = " + outputPath);
    try {
        createPdf(outputPath, new PDFUtil.PDFUtilListener() {

          @Override
          public void onSuccess(File outputFile) {
            LLog.logInfo("CreatorPdfActivity","PDF 生成成功---" + outputFile.getAbsolutePath());
            setResult(RESULT_OK,new Intent().putExtra("path", outputPath + ".pdf"));
            finish();
          }

          @Override
          public void onFailure(Exception e) {
            LLog.logInfo("CreatorPdfActivity","PDF ---生成失败");
            setResult(RESULT_CANCELED);
            finish();
          }
        });
    }catch (Exception e){
      setResult(RESULT_CANCELED);
      finish();
    }

  }

  /**
   * 拦截所有触摸事件，避免点击穿透到下层界面
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    return true;
  }


  /**
   * Loads everything from the intent and preferences. getExtras() is called directly, so the
   * intent must carry extras. If the stored JSON does not parse, the activity finishes and returns
   * early, and onCreate checks reportJson to stop as well. The three device builds use one of two
   * carpal title arrays; every other build uses the core array.
   */
  private void initData() {
    isVciConnectDevice = getIntent().getBooleanExtra("isVCIConnectDevice", false);
    connectSn = getIntent().getExtras().getString("connectSn");
    //记录当前是否为历史报告
    historyFlag = getIntent().getIntExtra("is_history",0);

    String json = PreUtil.getInstance(getApplicationContext()).getString("reportJsonData");
    LLogNoWrite.logChunked("ReportPdf", "CreatorPdfActivity--json=" + json);

    reportJson = GsonUtils.fromJson(json, ReportJsonBean.class);


    if (reportJson == null) {
      LLogNoWrite.logE("ReportPdf", "CreatorPdfActivityreportJsonBean数据为空");
      finish();
      return;
    }

    reportInfo = reportJson.getReportInfoBean();
    describeInfo = reportJson.getDescribeInfoBean();
    systemDiagnoseInfo = reportJson.getSystemDiagnoseInfoBean();

    dtcList = reportJson.getDtcInfoBeanList();
    dsList = reportJson.getDsInfoBeanList();

    if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
        if (reportInfo.getReportType() == 1 || (reportInfo.getReportType() == 2 && reportInfo.getReportFuntion() != 1)) {
          describeTitles = getResources().getStringArray(R.array.report_describe_title_carpal);
        } else {
          describeTitles = getResources().getStringArray(R.array.report_describe_title_carpal_obd);
        }
    } else {
      describeTitles = getResources().getStringArray(R.array.core_report_describe_title);
    }

    //是否为校验报告
    isCalibrationReport = (reportInfo.getReportType() == 17) || (reportInfo.getReportType() == 20);

    //若是数据为空则新建
    systemDiagnoseList = systemDiagnoseInfo.getSystemDiagnoseBeanList();
    if (systemDiagnoseList == null) {
      systemDiagnoseList = new ArrayList<>();
    }
    if (dtcList == null) {
      dtcList = new ArrayList<>();
    }
    if (dsList == null) {
      dsList = new ArrayList<>();
    }

    //获取头Bitmap
    byte[] bytes = getIntent().getByteArrayExtra("bp");
    if (bytes != null) {
      headerBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    saveDirectory = getIntent().getExtras().getString("path");

    statusCurrentText = getString(R.string.report_trouble_code_status_curr);
    statusHistoryText = getString(R.string.report_trouble_code_status_his);
    statusPendingText = getString(R.string.report_trouble_code_status_pending);
    statusTemporaryText = getString(R.string.report_trouble_code_status_temporary);
    notAvailableText = "N/A";
    textColor = getApplicationContext().getResources().getColor(R.color.txt_333);

    if (isCalibrationReport) {
      adasResultList = reportJson.getAdasBeanList();

      tyrePressureAfter = reportJson.getAdasTyrePressure();

      wheelBrowHeightAfter = reportJson.getAdasWheelBrowHeight();

      fuelAfter = reportJson.getAdasFuel();
    }

  }

  /**
   * Order matters here. The language is applied before super.onCreate, and context is set before
   * initData, because the views built later use it. The method stops when no report JSON loaded.
   * Otherwise it builds the head data, hides the action bar, computes chunkCount and starts the
   * export in the same call.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    setLanguage(getIntent().getStringExtra("lan"));
    super.onCreate(savedInstanceState);
    this.context = this;

    initData();
    if (reportJson == null) return;
    buildReportHead();

    if (getSupportActionBar() != null) getSupportActionBar().hide();

    //按每2000条数据计算pdf块数
    chunkCount = (systemDiagnoseList.size() + dtcList.size() + dsList.size()) / 2000;

    //生成 PDF文件
    exportPdf(1);
  }

  /**
   * 语言切换设置
   * @param language 语言，为空时不切换
   */
  private void setLanguage(String language) {
    // Logs the locale before and after the language step. LanguageUtil.createLocaleContext is only
    // called when a language string was passed.
    LLog.logError("ReportPdf", "语言设置PDF--language=" + language);
    LLog.logError("ReportPdf","语言设置PDF--country1111="+getResources().getConfiguration().getLocales().get(0).getLanguage());
    if (!TextUtils.isEmpty(language) ) {
      LanguageUtil.createLocaleContext(this, language);
    }
    LLog.logError("ReportPdf","语言设置PDF--country2222="+getResources().getConfiguration().getLocales().get(0).getLanguage());
  }


  /**
   * After normal teardown, the whole process is terminated with killProcess. Anything else running
   * in it ends along with this activity.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    LLog.logError("ReportPdf", "语言设置--杀死进程--");
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  /**
   * Every context this activity uses, resources included, comes from the base context wrapped by
   * LanguageUtil.wrapWithThemeContext.
   */
  @Override
  public void attachBaseContext(Context newBase) {
    super.attachBaseContext(LanguageUtil.wrapWithThemeContext(newBase));
  }
}
